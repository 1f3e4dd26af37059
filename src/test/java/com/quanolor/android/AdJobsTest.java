/*
 * Checks the ad jobs that Lua calls: the bottom banner (displayMd and removeMd), the interstitial
 * and the reward video, with the stub ad SDKs answering on the main looper. Banners and
 * interstitials depend on the network state set through the ConnectivityManager shadow and on the
 * AdUtil switch. InitTask sets that switch from its own thread, so each test first waits for it.
 */
package com.quanolor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quanolor.util.AdUtil;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AdJobsTest extends ActivityTestCase {
    ConnectivityManager connectivity;

    @Before
    public void waitForInitTask() throws InterruptedException {
        connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Polls up to 500 times at 10 ms, about five seconds. It does not fail if the switch never
        // turns on.
        for (int i = 0; i < 500 && !AdUtil.isDisplayAd(); i++) {
            Thread.sleep(10);
        }
    }

    void setNetwork(NetworkInfo network) {
        // Null means no active network, which NetUtil reads as offline.
        shadowOf(connectivity).setActiveNetworkInfo(network);
    }

    @Test
    public void displayMdAddsOneBannerAtBottomAndRemoveMdRemovesIt() {
        call("displayMd");
        call("displayMd");
        // Two displayMd calls still give only the GL view plus one banner holder.
        assertEquals(2, frame().getChildCount());
        ViewGroup adView = (ViewGroup) frame().getChildAt(1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adView.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        // The banner is as wide as the shorter side of the frame; on a 480x800 frame that is 480.
        assertEquals(Math.min(frame().getWidth(), frame().getHeight()), params.width);
        // The stub's "AD" text shows that the load posted by loadAD has run.
        assertEquals("AD", ((TextView) adView.getChildAt(0)).getText().toString());

        call("removeMd");
        assertEquals(1, frame().getChildCount());
        // Removal also destroys the banner under its position id.
        assertTrue(log().contains("BannerView: destroy YOUR_GDT_BANNER_POS_ID"));
        // A banner can be shown again after removal.
        call("displayMd");
        assertEquals(2, frame().getChildCount());
    }

    @Test
    public void noBannerWhileNetworkDownOrAfterDestroy() {
        // Saved so the network can be restored after the offline check.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        setNetwork(null);
        call("displayMd");
        assertEquals(1, frame().getChildCount());

        setNetwork(network);
        assertTrue(AdUtil.isDisplayAd());
        // Destroying the activity turns the ad switch off. After that, displayMd adds nothing even
        // with a network.
        controller.pause().stop().destroy();
        assertFalse(AdUtil.isDisplayAd());
        call("displayMd");
        assertEquals(1, frame().getChildCount());
    }

    @Test
    public void showInterstitialAdShowsLoadedAdOnlyWithNetwork() {
        ShadowLog.clear();
        call("showInterstitialAD");
        // The log passed as the message is printed if the assertion fails.
        assertTrue(log(), log().contains("InterstitialAD: show YOUR_GDT_INTERSTITIAL_POS_ID"));
        setNetwork(null);
        ShadowLog.clear();
        call("showInterstitialAD");
        assertFalse(log(), log().contains("InterstitialAD"));
    }

    @Test
    public void rewardVideoIsPreloadedShownAndAnsweredToLua() {
        // The reward video is loaded during start-up, so it is ready before any request.
        assertTrue(call("vWatchIsReady").getBoolean(0));
        ShadowLog.clear();
        ShadowJVBridge.luaCalls.clear();
        call("vWatchRequest");
        // The stub reports the slot's reward amount 3 and name 金币 as verified.
        assertTrue(log(), log().contains("verify:true amount:3 name:金币"));
        // Exactly one Lua call, vWatchRespond, answers the finished video.
        assertEquals(Arrays.asList("vWatchRespond"), ShadowJVBridge.luaCalls);
        // The job reports ready again after the shown ad closed.
        assertTrue(call("vWatchIsReady").getBoolean(0));
    }
}
