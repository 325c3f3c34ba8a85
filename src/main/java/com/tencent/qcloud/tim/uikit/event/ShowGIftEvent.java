/*
 * Empty class with no fields, only a public no-argument constructor.
 */
package com.tencent.qcloud.tim.uikit.event;

public class ShowGIftEvent {

    public ShowGIftEvent() {
    }
}
