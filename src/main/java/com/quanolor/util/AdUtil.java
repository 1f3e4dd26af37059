/*
 * One process-wide flag for whether ads may be shown. It is volatile, so a write from InitTask's
 * thread is seen by readers on other threads.
 */
package com.quanolor.util;

/** The ad switch. */
public class AdUtil {
    private static volatile boolean displayAd;

    public static boolean isDisplayAd() {
        return displayAd;
    }

    public static void setDisplayAd(boolean display) {
        displayAd = display;
    }
}
