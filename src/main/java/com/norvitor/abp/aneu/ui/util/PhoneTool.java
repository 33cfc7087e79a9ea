/*
 * Turns the package manager's list of installed packages into AppInfo rows, loading the label and
 * icon for each. Rows come back in the order the package manager gives them.
 */
package com.norvitor.abp.aneu.ui.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.norvitor.abp.aneu.ui.entity.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the installed packages from the package manager.
 */
public class PhoneTool {

    /** Every installed package as a type 0 AppInfo; userApp is set when it lacks FLAG_SYSTEM. */
    public static List<AppInfo> getPackages(Context context) {
        PackageManager pm = context.getPackageManager();
        List<AppInfo> infos = new ArrayList<>();
        // Flags 0 ask for no extra package details; only the basic PackageInfo is needed here.
        for (PackageInfo packageInfo : pm.getInstalledPackages(0)) {
            ApplicationInfo app = packageInfo.applicationInfo;
            AppInfo info = new AppInfo();
            info.setType(0);
            info.setPackagename(packageInfo.packageName);
            // Without ApplicationInfo the label falls back to the package name, the icon stays
            // null, and userApp stays false.
            if (app != null) {
                info.setLabel(app.loadLabel(pm).toString());
                info.setIcon(app.loadIcon(pm));
                // A system app carries FLAG_SYSTEM, so the masked value is non-zero and userApp is
                // false.
                info.userApp = (app.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
            } else {
                info.setLabel(packageInfo.packageName);
            }
            infos.add(info);
        }
        return infos;
    }
}
