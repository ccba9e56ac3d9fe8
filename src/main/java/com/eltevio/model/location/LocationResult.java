package com.eltevio.model.location;

/**
 * @DESC 高德定位信息
 */
public class LocationResult {
    //区域编码
    public String adCode;

    //地址
    public String address;

    //所在城市
    public String city;

    //城市编码
    public String cityCode;

    //国家
    public String country;

    //区
    public String district;

    //错误码
    public String errorCode;

    //错误信息
    public String errorInfo;

    //纬度
    public String latitude;

    //经度
    public String longitude;

    //门牌号
    public String number;

    //poiName;小区
    public String poiName;

    //省份
    public String province;

    //街道
    public String street;

    //乡镇
    public String township;
}
