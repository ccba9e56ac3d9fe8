/*
 * One guide page: image address and link target.
 */
package com.eltevio.model.guideImage;

public class GuideImage {
    // 引导页图
    public String imageUrl;

    // 引导图跳转连接
    public String jumpUrl;
}
