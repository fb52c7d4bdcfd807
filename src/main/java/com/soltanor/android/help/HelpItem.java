package com.soltanor.android.help;

import android.support.annotation.DrawableRes;

/**
 * One entry of the help list: its picture, the page it opens and its title.
 */
public class HelpItem {

    @DrawableRes
    private final int resId;
    private final String linkUrl;
    private final String name;

    public HelpItem(@DrawableRes int resId, String linkUrl, String name) {
        this.resId = resId;
        this.linkUrl = linkUrl;
        this.name = name;
    }

    @DrawableRes
    public int getResId() {
        return resId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getName() {
        return name;
    }
}
