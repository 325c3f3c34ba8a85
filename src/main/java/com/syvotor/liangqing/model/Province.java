/*
 * A province entry for a picker wheel, which displays its name.
 */
package com.syvotor.liangqing.model;

import com.contrarywind.interfaces.IPickerViewData;

public class Province implements IPickerViewData {
    /**
     * Not shown on the wheel; only name is.
     */
    public String code;
    public String name;

    @Override
    public String getPickerViewText() {
        return name;
    }
}
