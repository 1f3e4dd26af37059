/*
 * Keeps one process-wide table from job names to callbacks. Java code registers jobs. The native
 * jvbridge library calls callJava to run a job by name and takes its answer back. callLua goes the
 * other way through native code.
 */
package com.quanolor.android.plugins.jvbridge;

import java.util.HashMap;
import java.util.Map;

/** Joins the Lua scripts and the Java jobs: Lua calls a job by name, Java calls Lua by name. */
public class JVBridge {
    private static final JVBridge instance = new JVBridge();

    /**
     * A plain HashMap: registering a name again replaces the earlier callback.
     */
    private final Map<String, JVBridgeCallback> callbacks = new HashMap<String, JVBridgeCallback>();

    public static JVBridge getInstance() {
        return instance;
    }

    public void register(String name, JVBridgeCallback callback) {
        callbacks.put(name, callback);
    }

    /** Called from Lua, through the jvbridge library: runs the job and answers its result. */
    public static JVBridgeParams callJava(String name, JVBridgeParams params) {
        JVBridgeCallback callback = instance.callbacks.get(name);
        // An unknown name gives null instead of throwing.
        return callback == null ? null : callback.run(params);
    }

    /** Calls the Lua function of that name, in the jvbridge library. */
    public native void callLua(String name, JVBridgeParams params);
}
