// Stand-in for the GDT ad SDK, which no registry here serves: every load brings an ad, later, on
// the main thread; showing it logs.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAD {
    private static final String TAG = "InterstitialAD";
    private final String posId;
    private AbstractInterstitialADListener listener;

    /**
     * Ignores the activity and appId, which GDT uses to request and show the ad.
     */
    public InterstitialAD(Activity activity, String appId, String posId) {
        this.posId = posId;
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        Log.i(TAG, "loadAD " + posId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onADReceive();
            }
        });
    }

    public void show() {
        Log.i(TAG, "show " + posId);
    }
}
