package com.solberix.heartbeats;

import android.content.Context;

/**
 * The one-on-one heartbeat's state: whether it runs and how often it beats. Nothing in this part
 * of the SDK starts it; calls reset its interval and logout stops it.
 */
public class HeartbeatOneOnOne {
    public static final int MIN_INTERVAL = 3000;
    private static HeartbeatOneOnOne instance;
    private int interval = MIN_INTERVAL;
    private boolean running;

    public static synchronized HeartbeatOneOnOne getInstance(Context context) {
        if (instance == null) {
            instance = new HeartbeatOneOnOne();
        }
        return instance;
    }

    public void resetInterval() {
        interval = MIN_INTERVAL;
    }

    public void stopHeartbeatOneOnOne() {
        running = false;
    }
}
