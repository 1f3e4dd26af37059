/*
 * Initialises the Pangle SDK the first time a manager is asked for, and hands every later caller
 * that same TTAdManager.
 */
package com.quanolor.android;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/** Inits the Pangle ad SDK once and hands out its manager. */
public class TTAdManagerHolder {
    private static TTAdManager manager;

    public static TTAdManager getInstance(Context context) {
        if (manager == null) {
            // The application context is passed so the manager does not keep the calling activity.
            manager = TTAdSdk.init(context.getApplicationContext(), "YOUR_PANGLE_APP_ID");
        }
        return manager;
    }
}
