/*
 * Reports whether the active network is connected. It reaches the system service through the
 * activity that WeakActivityHolder holds, not through a passed context.
 */
package com.quanolor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quanolor.android.player.WeakActivityHolder;

public class NetUtil {
    public static boolean isNetActive() {
        ConnectivityManager manager = (ConnectivityManager) WeakActivityHolder.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as offline.
        return info != null && info.isConnected();
    }
}
