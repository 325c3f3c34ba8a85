/*
 * Serializable balance holding a wallet string plus suspend and income ints.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;

/**
 * Wallet
 */
public class Wallet implements Serializable {
    public String wallet;
    public int suspend;
    public int income;
}
