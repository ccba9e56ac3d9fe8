/*
 * Pre-order payment fields read by Gson; the JSON key package maps to packageX because package is
 * a Java keyword.
 */
package com.eltevio.domain;

import com.google.gson.annotations.SerializedName;

/**
 * 预订单信息
 * 微信支付
 */
public class GetPreOrder {
    public String appid;
    public String noncestr;
    @SerializedName("package")
    public String packageX;
    public String partnerid;
    public String prepayid;
    public String timestamp;
    public String paySign;
    public String orderNo;
}
