/*
 * Picker entry for education, shown by its name, with a numeric code.
 */
package com.syvotor.liangqing.model;

import com.contrarywind.interfaces.IPickerViewData;

public class EducationBean implements IPickerViewData {
    public int code;
    public String name;

    @Override
    public String getPickerViewText() {
        return name;
    }
}
