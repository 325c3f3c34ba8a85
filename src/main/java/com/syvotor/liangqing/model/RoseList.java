/*
 * Rose option holding money and ios_money strings, a BigDecimal give_rose and a vip-day string.
 */
package com.syvotor.liangqing.model;

import java.math.BigDecimal;

/**
 * Rose
 */
public class RoseList {
    public int id;
    public String name;
    public String money;
    public BigDecimal give_rose;
    public String rose;
    public String ios_money;
    public String give_vip_day;
    /**
     * Boxed flag that starts false and marks the option chosen in the list.
     */
    public Boolean isClick=false; //默认不选中
}
