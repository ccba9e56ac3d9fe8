/*
 * Ad page data on top of the common result fields; countDown is kept as a string.
 */
package com.eltevio.model.advImage;

import com.eltevio.model.Result;

/**
 * @DESC 广告页信息
 */
public class AdvImageResult extends Result {

    public String imageUrl;

    public String jumpUrl;

    //广告停留时间
    public String countDown;

}
