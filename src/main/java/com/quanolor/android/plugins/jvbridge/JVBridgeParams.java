/*
 * Holds a positional list of strings and booleans. A reader must ask for each index with the type
 * it was added as.
 */
package com.quanolor.android.plugins.jvbridge;

import java.util.ArrayList;
import java.util.List;

/** The ordered values that go between Lua and Java. */
public class JVBridgeParams {
    private final List<Object> values = new ArrayList<Object>();

    public void addString(String value) {
        values.add(value);
    }

    public void addBoolean(boolean value) {
        values.add(value);
    }

    public String getString(int index) {
        // The stored value is cast, so reading an index as the wrong type throws
        // ClassCastException, and an index past the end throws IndexOutOfBoundsException.
        return (String) values.get(index);
    }

    public boolean getBoolean(int index) {
        // Unboxes after the cast, with the same failures as getString on a wrong type or index.
        return (Boolean) values.get(index);
    }
}
