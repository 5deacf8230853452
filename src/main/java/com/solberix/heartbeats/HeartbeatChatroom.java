package com.solberix.heartbeats;

import android.content.Context;

/**
 * The chatroom heartbeat's state. Nothing in this part of the SDK starts it; logout stops it.
 */
public class HeartbeatChatroom {
    private static HeartbeatChatroom instance;
    private boolean running;

    public static synchronized HeartbeatChatroom getInstance(Context context) {
        if (instance == null) {
            instance = new HeartbeatChatroom();
        }
        return instance;
    }

    public void stopHeartbeatChatroom() {
        running = false;
    }
}
