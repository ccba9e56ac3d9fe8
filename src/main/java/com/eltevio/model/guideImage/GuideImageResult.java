package com.eltevio.model.guideImage;

import com.eltevio.model.Result;

import java.util.List;

/**
 * @DESC 引导页图
 */
public class GuideImageResult extends Result {

    // 引导页信息集合
    public List<GuideImage> listGuideImage;

    // 首页更新时的下载路径
    public String url;

    // app版本信息
    public String versonCode;
}
