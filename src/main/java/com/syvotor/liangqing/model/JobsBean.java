/*
 * Occupation picker entry that shows its name and may hold child occupations of the same type,
 * forming a tree.
 */
package com.syvotor.liangqing.model;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 职业（含子职业）
 */
public class JobsBean implements IPickerViewData {
    public String pid;
    public String name;
    public List<JobsBean> child;

    public String getName() {
        return name;
    }

    public List<JobsBean> getChild() {
        return child;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
