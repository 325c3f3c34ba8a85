/*
 * Public-field holder for a payment order.
 */
package com.syvotor.liangqing.model;

import com.google.gson.annotations.SerializedName;

/**
 * 支付订单：微信支付参数或支付宝订单串
 */
public class Pay {
    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * package is a Java keyword, so the field is named packages and mapped to the JSON key package
     * by Gson.
     */
    @SerializedName("package")
    public String packages;
    public String noncestr;
    public String timestamp;
    public String sign;
    public String query;
}
