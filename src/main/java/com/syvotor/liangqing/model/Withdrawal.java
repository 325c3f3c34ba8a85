/*
 * Serializable withdrawal of a money string to an Account.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;

/**
 * Withdrawal
 */
public class Withdrawal implements Serializable {
    public String money;
    public Account account;
}
