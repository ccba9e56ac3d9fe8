package com.eltevio.jpush;

/**
 * 自定义接受消息
 */
public class MyReceiver {
}
