// Stand-in for the Pangle ad SDK, which no registry here serves: every load brings an ad,
// later, on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
                Log.i("TTAdNative", "loadRewardVideoAd " + slot.codeId);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
                        listener.onRewardVideoCached();
                    }
                });
            }
        };
    }

    /**
     * Only logs; in Pangle this may show the app's permission request.
     */
    public void requestPermissionIfNecessary(Context context) {
        Log.i("TTAdManager", "requestPermissionIfNecessary");
    }
}
