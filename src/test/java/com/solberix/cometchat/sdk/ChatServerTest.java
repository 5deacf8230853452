package com.solberix.cometchat.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solberix.callbacks.Callbacks;
import com.solberix.utils.SessionData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

import stubs.ChatServer;

/**
 * Starts the chat server stand-in at /chat/ and initializes CometChat against it as "alice".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ChatServerTest {
    ChatServer server;
    String url;
    CometChat chat;

    /** What a call reported to its Callbacks. */
    static class Reply implements Callbacks {
        JSONObject success;
        JSONObject failure;

        @Override
        public void successCallback(JSONObject response) {
            success = response;
        }

        @Override
        public void failCallback(JSONObject response) {
            failure = response;
        }

        String code() throws Exception {
            return failure.getString("code");
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new ChatServer(0, "/chat/");
        url = "http://127.0.0.1:" + server.port() + "/chat/";
        chat = CometChat.getInstance(RuntimeEnvironment.getApplication());
        CometChat.decodeMessages = false;
        as("alice");
        call(c -> chat.initialize(url, c));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    void as(String user) {
        SessionData.getInstance().setBaseData(user);
    }

    /** Makes the call and runs the main looper until it has reported. */
    static Reply call(Consumer<Callbacks> action) throws InterruptedException {
        Reply reply = new Reply();
        action.accept(reply);
        for (int i = 0; i < 500 && reply.success == null && reply.failure == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reply;
    }
}
