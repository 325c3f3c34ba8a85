/*
 * Holds gift data shared across the app in one lazily created instance: a GiftBean, null until
 * set, and a list of RoseList entries.
 */
package com.syvotor.liangqing.utils;

import com.syvotor.liangqing.model.GiftBean;
import com.syvotor.liangqing.model.RoseList;

import java.util.ArrayList;
import java.util.List;

public class GiftDataHelper {

    private static GiftDataHelper instance;
    private GiftBean mBeans = null;
    private List<RoseList> roseList = new ArrayList<>();

    public static GiftDataHelper getInstance() {
        if (instance == null) {
            instance = new GiftDataHelper();
        }
        return instance;
    }

    public GiftBean getBeans() {
        return mBeans;
    }

    public void setBeans(GiftBean mBeans) {
        this.mBeans = mBeans;
    }

    public List<RoseList> getRoseList() {
        return roseList;
    }

    public void setRoseList(List<RoseList> roseList) {
        // The same list object is refilled rather than replaced, so lists already taken from
        // getRoseList see the new entries; a null argument clears it and then throws.
        this.roseList.clear();
        this.roseList.addAll(roseList);
    }
}
