/*
 * Pairs the text drawn in the icon font with a menu label.
 */
package com.eltevio.model;

/**
 * 菜单
 */
public class MenuModel {
    public MenuModel(String icon, String name) {
        this.icon = icon;
        this.name = name;
    }
    public String icon;
    public String name;
}
