/*
 * Checks that MainActivity forwards start-up, lifecycle, touch and key events to
 * GiderosApplication. The engine's log lines, tagged GiderosApplication and giving a method name
 * followed by its arguments in brackets, are the record of what it received. engineLog() cuts the
 * log down to those lines, so tests can compare the exact call sequence.
 */
package com.quanolor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.quanolor.android.player.GiderosApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class MainActivityTest extends ActivityTestCase {
    @Test
    public void startReachesEngineAndAnswersBridgeCalls() {
        String log = log();
        // The engine is created with JVBridge as the one class in its list.
        assertTrue(log, log.contains("GiderosApplication: onCreate [com.quanolor.android.plugins.jvbridge.JVBridge]"));
        assertTrue(log, log.contains("GiderosApplication: onResume[]"));
        assertTrue(frame().getChildAt(0) instanceof GiderosGLSurfaceView);
        // Sticky immersive mode is on in the decor view's flags.
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
        // "1.0.0" is the manifest's versionName.
        assertEquals("1.0.0", call("getVersionName").getString(0));
    }

    /** The engine's part of the log. */
    static String engineLog() {
        // Deletes every line not tagged GiderosApplication, then strips the tag, so
        // "GiderosApplication: onStop[]\nOther: x\n" becomes "onStop[]\n"; (?m) makes ^ match at
        // each line start.
        return log().replaceAll("(?m)^(?!GiderosApplication: ).*\n", "").replace("GiderosApplication: ", "");
    }

    @Test
    public void lifecycleReachesEngineAndPauseOnlyWhilePlaying() {
        ShadowLog.clear();
        controller.pause();
        // A second onPause while already paused, which the expected log shows reaching the engine
        // only once.
        activity.onPause();
        controller.stop().restart().resume();
        activity.onLowMemory();
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        controller.pause().stop().destroy();
        // -1 is RESULT_OK. onDestroy is logged without brackets.
        assertEquals("onPause[]\nonStop[]\nonRestart[]\nonStart[]\nonResume[]\nonLowMemory[]\n"
                + "onActivityResult[7, -1]\nonPause[]\nonStop[]\nonDestroy\n", engineLog());
        // Destroy also clears the engine's instance.
        assertNull(GiderosApplication.getInstance());
    }

    /**
     * Builds an event with pointer ids 5, 6 and so on, at (10,20), (20,40) and so on, each with
     * pressure 0.5.
     */
    static MotionEvent touch(int action, int pointers) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i + 5;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 10 * (i + 1);
            coords[i].y = 20 * (i + 1);
            coords[i].pressure = 0.5f;
        }
        // Arguments after the coords are metaState, buttonState, x and y precision 1, deviceId,
        // edgeFlags, source and flags, all 0.
        return MotionEvent.obtain(0, 0, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void touchesOnGlViewReachEngine() {
        View glView = frame().getChildAt(0);
        // Puts pointer index 1 in the action's index bits, so POINTER_DOWN with it means the
        // second pointer went down.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        ShadowLog.clear();
        glView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1));
        glView.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | second, 2));
        glView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 2));
        glView.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | second, 2));
        glView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 1));
        glView.dispatchTouchEvent(touch(MotionEvent.ACTION_CANCEL, 1));
        String one = "[5], [10], [20], [0.5]";
        String two = "[5, 6], [10, 20], [20, 40], [0.5, 0.5]";
        // Each line gives the pointer count, then ids, xs, ys and pressures. Begin and end lines
        // also give the index of the pointer that changed: the first pointer's DOWN gives 0 and
        // the second pointer's down gives 1. Move and cancel lines carry no index.
        assertEquals("onTouchesBegin[1, " + one + ", 0]\nonTouchesBegin[2, " + two + ", 1]\n"
                + "onTouchesMove[2, " + two + "]\nonTouchesEnd[2, " + two + ", 1]\n"
                + "onTouchesEnd[1, " + one + ", 0]\nonTouchesCancel[1, " + one + "]\n", engineLog());

        controller.pause().stop().destroy();
        // After destroy, touches are no longer handled and onTouch answers false.
        assertFalse(activity.onTouch(glView, touch(MotionEvent.ACTION_DOWN, 1)));
    }

    @Test
    public void engineTakesBackAndLeavesOtherKeysToActivity() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        ShadowLog.clear();
        // Key codes are 4 for back and 24 for volume up. Back is taken by the engine and the
        // activity does not finish.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, back));
        assertTrue(activity.onKeyMultiple(KeyEvent.KEYCODE_BACK, 2, back));
        assertFalse(activity.isFinishing());
        // Volume keys still reach the engine's log but are left to the activity, which answers
        // false.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume));
        assertFalse(activity.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, volume));
        assertFalse(activity.onKeyMultiple(KeyEvent.KEYCODE_VOLUME_UP, 2, volume));
        assertEquals("onKeyDown[4]\nonKeyUp[4]\nonKeyMultiple[4, 2]\nonKeyDown[24]\nonKeyUp[24]\nonKeyMultiple[24, 2]\n", engineLog());
    }
}
