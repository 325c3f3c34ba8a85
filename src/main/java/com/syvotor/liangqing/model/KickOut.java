/*
 * Serializable record of the kicked user's id, name and sex strings.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;

/**
 * KickOut
 */
public class KickOut implements Serializable {
    public String kick_userid;
    public String kickUserName;
    public String kick_userSex;
}
