// Stand-in for the Pangle ad SDK, which no registry here serves.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    public static TTAdManager init(Context context, String appId) {
        Log.i("TTAdSdk", "init " + appId);
        return new TTAdManager();
    }
}
