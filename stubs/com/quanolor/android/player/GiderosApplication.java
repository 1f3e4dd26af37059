// Stand-in for the game engine's Java entry: the engine, its native libraries and its Lua
// scripts are not here. It logs what the activity and the GL view hand it.
package com.quanolor.android.player;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.KeyEvent;

import java.util.Arrays;

public class GiderosApplication {
    private static final String TAG = "GiderosApplication";
    private static GiderosApplication instance;

    public static void onCreate(String[] externalClasses, GLSurfaceView view) {
        Log.i(TAG, "onCreate " + Arrays.toString(externalClasses));
        instance = new GiderosApplication();
    }

    public static GiderosApplication getInstance() {
        return instance;
    }

    public static void onDestroy() {
        Log.i(TAG, "onDestroy");
        instance = null;
    }

    private static void log(String event, Object... args) {
        Log.i(TAG, event + Arrays.deepToString(args));
    }

    public void onStart() {
        log("onStart");
    }

    public void onRestart() {
        log("onRestart");
    }

    public void onStop() {
        log("onStop");
    }

    public void onPause() {
        log("onPause");
    }

    public void onResume() {
        log("onResume");
    }

    public void onLowMemory() {
        log("onLowMemory");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult", requestCode, resultCode);
    }

    public void onTouchesBegin(int size, int[] id, int[] x, int[] y, float[] pressure, int actionIndex) {
        log("onTouchesBegin", size, Arrays.copyOf(id, size), Arrays.copyOf(x, size), Arrays.copyOf(y, size), Arrays.copyOf(pressure, size), actionIndex);
    }

    public void onTouchesMove(int size, int[] id, int[] x, int[] y, float[] pressure) {
        log("onTouchesMove", size, Arrays.copyOf(id, size), Arrays.copyOf(x, size), Arrays.copyOf(y, size), Arrays.copyOf(pressure, size));
    }

    public void onTouchesCancel(int size, int[] id, int[] x, int[] y, float[] pressure) {
        log("onTouchesCancel", size, Arrays.copyOf(id, size), Arrays.copyOf(x, size), Arrays.copyOf(y, size), Arrays.copyOf(pressure, size));
    }

    public void onTouchesEnd(int size, int[] id, int[] x, int[] y, float[] pressure, int actionIndex) {
        log("onTouchesEnd", size, Arrays.copyOf(id, size), Arrays.copyOf(x, size), Arrays.copyOf(y, size), Arrays.copyOf(pressure, size), actionIndex);
    }

    /** The engine takes BACK and leaves other keys to the system. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        log("onKeyDown", keyCode);
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        log("onKeyUp", keyCode);
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        log("onKeyMultiple", keyCode, repeatCount);
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    public void onSurfaceCreated() {
        log("onSurfaceCreated");
    }

    public void onSurfaceChanged(int width, int height) {
        log("onSurfaceChanged", width, height);
    }

    /**
     * Draws nothing here, while the engine's onDrawFrame renders a frame of the game.
     */
    public void onDrawFrame() {
    }
}
