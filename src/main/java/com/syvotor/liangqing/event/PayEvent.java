/*
 * Carries an Alipay SDK result map and which payment channel produced it.
 */
package com.syvotor.liangqing.event;

import java.util.Map;

public class PayEvent {
    public Map<String, String> result;
    public int payType;//1：weixin , 2:alipay
}
