/*
 * Checks the WeChat jobs. coinPayOrder and wechatShare build requests for the WeChat SDK, whose
 * REFUSED log line shows that a request got as far as sendReq. The pay result travels from
 * WXPayEntryActivity back to MainActivity and on to Lua. It also checks Util's JPEG size cap.
 */
package com.quanolor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.quanolor.android.wxapi.WXPayEntryActivity;
import com.quanolor.util.Util;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Random;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class WechatJobsTest extends ActivityTestCase {
    /**
     * WeChat SDK's log line when sendReq is rejected here; seeing it proves a request was sent.
     */
    static final String REFUSED = "sendReq failed for wechat app signature check failed";

    @Test
    public void coinPayOrderSendsPayReqAndBadJsonSendsNothing() {
        ShadowLog.clear();
        call("coinPayOrder", "{\"appId\":\"wx1\",\"partnerId\":\"p1\",\"prepayId\":\"pp1\",\"packageValue\":\"Sign=WXPay\","
                + "\"nonceStr\":\"n1\",\"timeStamp\":\"123\",\"sign\":\"s1\"}");
        assertTrue(log(), log().contains(REFUSED));
        ShadowLog.clear();
        // JSON with only appId sends nothing.
        call("coinPayOrder", "{\"appId\":\"wx1\"}");
        assertFalse(log(), log().contains("sendReq"));
    }

    @Test
    public void payResultFromWechatReachesLua() {
        // Each pass pauses the main activity, lets the entry activity receive a response carrying
        // the code, and checks that it finishes. It then hands the entry's started intent to the
        // main activity as a new intent and resumes it.
        for (int errCode : new int[]{0, -2, -1}) {
            controller.pause();
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            PayResp resp = new PayResp();
            resp.errCode = errCode;
            entry.onResp(resp);
            assertTrue(entry.isFinishing());
            controller.newIntent(shadowOf(entry).getNextStartedActivity()).resume();
        }
        controller.pause().resume();
        // Every resume makes one pay-result call and then wechatShareOk. The setup resume and the
        // final resume, which bring no new code, give payOrderOther; codes 0, -2 and -1 give
        // payOrderOK, payOrderCancel and payOrderFail in that order.
        assertEquals(Arrays.asList("payOrderOther", "wechatShareOk", "payOrderOK", "wechatShareOk", "payOrderCancel",
                "wechatShareOk", "payOrderFail", "wechatShareOk", "payOrderOther", "wechatShareOk"), ShadowJVBridge.luaCalls);
    }

    @Test
    public void wechatShareSendsImageAndMissingFileToasts() throws Exception {
        Bitmap image = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // Saved under the files directory, because wechatShare is given only the bare name.
        try (FileOutputStream output = new FileOutputStream(activity.getFilesDir() + "/shot.png")) {
            image.compress(Bitmap.CompressFormat.PNG, 100, output);
        }
        ShadowLog.clear();
        call("wechatShare", "shot.png");
        assertTrue(log(), log().contains(REFUSED));
        ShadowLog.clear();
        call("wechatShare", "none.png");
        // A missing file shows this toast and sends no request.
        assertEquals("分享异常，找不到分享的文件", ShadowToast.getTextOfLatestToast());
        assertFalse(log(), log().contains("sendReq"));
    }

    @Test
    public void bmpToByteArrayLowersQualityToFitAndRecyclesWhenAsked() {
        Bitmap bmp = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        // Seeded random noise compresses poorly, so JPEG size drops clearly with quality, and the
        // seed keeps runs repeatable.
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bmp.setPixel(x, y, 0xff000000 | random.nextInt(0xffffff));
            }
        }
        // An unreachable cap stops after quality 100, so this is the largest size.
        int best = Util.bmpToByteArrayAutoQuality(bmp, Integer.MAX_VALUE, false).length;
        // Half that size forces the loop down to lower qualities.
        int capped = Util.bmpToByteArrayAutoQuality(bmp, best / 2, false).length;
        assertTrue(capped <= best / 2);
        assertFalse(bmp.isRecycled());
        // The bitmap is recycled only when asked.
        Util.bmpToByteArrayAutoQuality(bmp, best, true);
        assertTrue(bmp.isRecycled());
    }
}
