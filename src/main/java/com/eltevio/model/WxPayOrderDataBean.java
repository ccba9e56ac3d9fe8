/*
 * Payment order fields parsed by Gson; the JSON key package lands in packageX, as package is
 * reserved in Java.
 */
package com.eltevio.model;

import com.google.gson.annotations.SerializedName;

public class WxPayOrderDataBean {


    public String noncestr;
    @SerializedName("package")
    public String packageX;
    public String partnerid;
    public String prepayid;
    public String timestamp;
    public String paySign;
    public String orderNo;
    public String appid;
}
