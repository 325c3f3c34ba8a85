/*
 * Serializable pair of a user's info and that user's Avatar picture list.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;
import java.util.List;

/**
 * Mine
 */
public class MineModal implements Serializable {
    public UserInfo user;
    public List<Avatar> pics;
}
