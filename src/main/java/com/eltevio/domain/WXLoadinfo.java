/*
 * Carries the icon, nickname and uid of a third-party login, each set by its own setter. With no
 * getters, the fields can only be read by reflection, as Gson does, and Gson leaves out any field
 * still null.
 */
package com.eltevio.domain;

/**
 * 第三方登录用户信息，以JSON传给web页面
 */
public class WXLoadinfo {
    private String icon;
    private String nickname;
    private String uid;

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
