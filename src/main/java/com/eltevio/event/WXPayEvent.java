/*
 * Carries one integer result code as an event.
 */
package com.eltevio.event;

/**
 * 微信支付事件
 */
public class WXPayEvent {

    public int code;

    public WXPayEvent(int code) {
        this.code = code;
    }
}
