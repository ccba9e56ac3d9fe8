/*
 * Response wrapper holding status and message plus the order data object.
 */
package com.eltevio.model;

public class WxPayOrderModel {
    public WxPayOrderDataBean data;
    public String status;
    public String msg;
}
