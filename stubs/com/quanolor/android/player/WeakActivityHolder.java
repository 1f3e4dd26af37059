// Stand-in for the game engine's WeakActivityHolder: the engine itself is not here.
package com.quanolor.android.player;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class WeakActivityHolder {
    private static WeakReference<Activity> activity;

    public static void set(Activity value) {
        activity = new WeakReference<Activity>(value);
    }

    public static Activity get() {
        return activity.get();
    }
}
