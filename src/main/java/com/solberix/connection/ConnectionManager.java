package com.solberix.connection;

/**
 * The SDK's live connection to the chat server. Nothing in this part of the SDK opens it; logout
 * disconnects it when CometChat has it enabled.
 */
public class ConnectionManager {
    private static ConnectionManager instance;
    private boolean connected;

    public static synchronized ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    public void disconnect() {
        connected = false;
    }
}
