/*
 * An immutable pair of a label and an icon resource. The icon is stored, but no getter exposes it.
 */
package com.zendavo.nulleLibrary.activity.model;

/**
 * 个人中心列表项: label and icon.
 */
public class ItemModel {
    private String name;
    private int icon;

    public ItemModel(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }
}
