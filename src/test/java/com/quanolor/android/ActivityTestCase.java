/*
 * Base for the Robolectric tests. Each test starts MainActivity through the controller's full
 * setup, gives it window focus and drains the main looper, so posted work has already run.
 * JVBridge.callLua is shadowed to record only the names called. call() plays the Lua side by
 * sending string arguments to callJava. log() and frame() let tests read the Android log and the
 * views MainActivity shows.
 */
package com.quanolor.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.quanolor.android.plugins.jvbridge.JVBridge;
import com.quanolor.android.plugins.jvbridge.JVBridgeParams;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

/** Runs MainActivity under Robolectric; Lua's side of the bridge is played by the calls below. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ActivityTestCase.ShadowJVBridge.class)
public abstract class ActivityTestCase {
    /** Records the calls to Lua that the jvbridge library would hand on. */
    @Implements(JVBridge.class)
    public static class ShadowJVBridge {
        /**
         * Static, so shared by all tests and cleared in setUp. It keeps names in call order.
         */
        static final List<String> luaCalls = new ArrayList<String>();

        @Implementation
        protected void callLua(String name, JVBridgeParams params) {
            luaCalls.add(name);
        }
    }

    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUp() {
        // Cleared before setup, so the calls Lua receives during start-up are recorded too.
        ShadowJVBridge.luaCalls.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Focus is delivered by hand, and the looper is then drained so that anything the activity
        // posted during start runs before the test.
        activity.onWindowFocusChanged(true);
        idle();
    }

    static void idle() {
        // Runs every task now due on the main looper, including Handler posts such as the stub ad
        // loads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls a job by name as the Lua side does. */
    static JVBridgeParams call(String name, String... args) {
        JVBridgeParams params = new JVBridgeParams();
        // Each argument becomes a string value, in order.
        for (String arg : args) {
            params.addString(arg);
        }
        JVBridgeParams answer = JVBridge.callJava(name, params);
        // Draining after the call lets work the job posted finish before the test asserts.
        idle();
        return answer;
    }

    /** The app's log since the last ShadowLog.clear(), a line an entry. */
    static String log() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Example: tag BannerView and message "destroy X" give the line "BannerView: destroy
            // X".
            log.append(item.tag).append(": ").append(item.msg).append('\n');
        }
        return log.toString();
    }

    /** The activity's frame: the GL view, then the banner while one is shown. */
    ViewGroup frame() {
        // The content view's first child is the layout MainActivity sets; inside it, child 0 is
        // the GL view and child 1 is the banner holder.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
