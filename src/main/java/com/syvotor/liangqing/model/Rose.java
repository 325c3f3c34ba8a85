/*
 * Pairs a user's info with a list of RoseList options.
 */
package com.syvotor.liangqing.model;

import java.util.List;

/**
 * Rose
 */
public class Rose {
    public UserInfo user;
    public List<RoseList> list;
}
