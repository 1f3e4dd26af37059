/*
 * One named job: it takes the values sent from Lua and answers the values sent back.
 */
package com.quanolor.android.plugins.jvbridge;

/** A Java job that the Lua scripts call by name through {@link JVBridge}. */
public interface JVBridgeCallback {
    JVBridgeParams run(JVBridgeParams param);
}
