/*
 * Serializable bundle of one user's info, their picture list, their Requirement record and a Label
 * stored as guardLabel.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;
import java.util.List;

/**
 * 用户详情
 */
public class MineDetail implements Serializable {
    public UserInfo user;
    public List<Avatar> pics;
    public Requirement requirement;
    public Label guardLabel;
}
