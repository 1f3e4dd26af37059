/*
 * A thread that turns the ad switch on when run, unless close() came first. Both methods lock the
 * task, so whichever order they run in, the switch ends off once close() has run.
 */
package com.quanolor.task;

import com.quanolor.util.AdUtil;

/** The start-up task: turns the ad switch on; close() ends it and turns the switch off. */
public class InitTask extends Thread {
    private boolean closed;

    @Override
    public synchronized void run() {
        if (!closed) {
            AdUtil.setDisplayAd(true);
        }
    }

    public synchronized void close() {
        closed = true;
        AdUtil.setDisplayAd(false);
    }
}
