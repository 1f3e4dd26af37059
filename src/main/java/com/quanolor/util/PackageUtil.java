/*
 * Reads the UMENG_CHANNEL meta-data and the version name of the running package. Both answer null
 * if the package manager cannot find the app's own package.
 */
package com.quanolor.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil {
    public static String getChannelId(Context context) {
        try {
            // GET_META_DATA is needed for the metaData bundle to be filled. A manifest without the
            // UMENG_CHANNEL key gives null.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        try {
            // Flags 0 ask only for the basic PackageInfo, which already carries versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
