// Stand-in for the Weex host's BasicComponentData: the page's description of one component.
package com.taobao.weex.ui.action;

public class BasicComponentData {
    private final String ref;
    private final String componentType;

    public BasicComponentData(String ref, String componentType) {
        this.ref = ref;
        this.componentType = componentType;
    }

    public String getRef() {
        return ref;
    }

    public String getComponentType() {
        return componentType;
    }
}
