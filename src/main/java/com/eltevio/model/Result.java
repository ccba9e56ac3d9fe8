package com.eltevio.model;

/**
 * @DESC 公共参数
 */
public class Result {
    //返回码
    public String resultCode;

    //返回信息
    public String resultMsg;

    //错误码
    public String error;
}
