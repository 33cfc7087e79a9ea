package com.norvitor.abp.aneu.ui.entity;

import android.graphics.drawable.Drawable;

/**
 * An installed app (type 0) or an ad row (type 1, 2) in the installed-apps list.
 */
public class AppInfo {

    /** True when the app is not a system app. */
    public boolean userApp;

    private int type;
    private String packagename;
    private String label;
    private Drawable icon;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
