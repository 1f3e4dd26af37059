// Stand-in for the GDT ad SDK, which no registry here serves: once loaded, the banner is a
// plain solid bar with the word "AD".
package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class BannerView extends TextView {
    private static final String TAG = "BannerView";
    private final String posId;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.posId = posId;
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    /**
     * Only logs; GDT's banner rotates ads on this interval.
     */
    public void setRefresh(int seconds) {
        Log.i(TAG, "setRefresh " + seconds);
    }

    public void loadAD() {
        Log.i(TAG, "loadAD " + posId);
        post(new Runnable() {
            @Override
            public void run() {
                setBackgroundColor(Color.DKGRAY);
                setText("AD");
            }
        });
    }

    public void destroy() {
        Log.i(TAG, "destroy " + posId);
    }
}
