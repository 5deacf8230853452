package com.solberix.cometchat.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.android.volley.Request;
import com.solberix.helpers.PreferenceHelper;
import com.solberix.helpers.VolleyAjaxClient;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.ChatServer;

public class SetupCallsTest extends ChatServerTest {

    @Test
    public void initializeGivesAndSavesTheSettings() throws Exception {
        JSONObject settings = call(c -> chat.initialize(url, c)).success;

        assertEquals("/chat/", settings.getString("path"));
        assertEquals(settings.toString(), new JSONObject(PreferenceHelper.get("SDK_JSON_PHP_DATA")).toString());
    }

    @Test
    public void searchFindsTheChatBelowItsUrlOrEndsIn108() throws Exception {
        ChatServer site = new ChatServer(0, "/site/plugins/chat/");
        String base = "http://127.0.0.1:" + site.port() + "/";
        try {
            assertEquals(base + "site/plugins/chat/", call(c -> chat.searchCometChat(base + "site/", c)).success.getString("cometchat_url"));
            assertEquals("108", call(c -> chat.searchCometChat(base + "other/", c)).code());
            assertEquals(base + "site/plugins/chat/", call(c -> chat.searchCometChat(base + "site/", c)).success.getString("cometchat_url"));
        } finally {
            site.stop();
        }
    }

    @Test
    public void settingsReplyThatIsEmptyOrNotJsonGives104() throws Exception {
        Reply empty = new Reply();
        new InitializeHandler(chat, empty).successCallback("");
        Reply notJson = new Reply();
        new InitializeHandler(chat, notJson).successCallback("<html>");

        assertEquals("104", empty.code());
        assertEquals("104", notJson.code());
    }

    @Test
    public void serverThatNeverRepliesGivesAFailure() throws Exception {
        File image = File.createTempFile("photo", ".png");
        image.deleteOnExit();
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            assertEquals("101", call(c -> chat.initialize("http://127.0.0.1:" + silent.getLocalPort() + "/", c)).code());
            assertEquals("107", call(c -> chat.sendImage("bob", image, c)).code());
        }
    }

    @Test
    public void requestCarriesTheSessionFieldsAndNoneWithoutNetwork() throws Exception {
        List<String[]> requests = new ArrayList<>();
        HttpServer capture = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        capture.createContext("/", exchange -> {
            requests.add(new String[]{exchange.getRequestURI().getRawQuery(), new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)});
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        capture.start();
        String address = "http://127.0.0.1:" + capture.getAddress().getPort() + "/x.php";
        try {
            call(c -> {
                VolleyAjaxClient client = new VolleyAjaxClient(RuntimeEnvironment.getApplication(), address + "?a=b", new GetBlockedUsersHandler(chat, c));
                client.addParam("to", (String) null);
                client.setCallbackEnabled(false);
                client.execute();
            });
            call(c -> new VolleyAjaxClient(RuntimeEnvironment.getApplication(), address, new GetBlockedUsersHandler(chat, c)).execute());
            call(c -> {
                VolleyAjaxClient client = new VolleyAjaxClient(RuntimeEnvironment.getApplication(), address, new GetBlockedUsersHandler(chat, c));
                client.setMethod(Request.Method.GET);
                client.addParam("to", "bob");
                client.execute();
            });

            assertTrue(requests.get(0)[0].matches("a=b&t=\\d+"));
            Map<String, String> fields = form(requests.get(0)[1]);
            assertEquals("alice", fields.get("basedata"));
            assertEquals("", fields.get("to"));
            assertEquals("mobileapp|1|1|a|1|null", String.join("|", fields.get("callbackfn"), fields.get("v2"), fields.get("v3"),
                    fields.get("platform"), fields.get("cc_sdk"), fields.get("callback")));
            assertTrue(requests.get(1)[0].matches("t=\\d+"));
            assertTrue(form(requests.get(1)[1]).get("callback").startsWith("jqcc"));
            Map<String, String> query = form(requests.get(2)[0]);
            assertEquals("alice|bob", query.get("basedata") + "|" + query.get("to"));

            ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(connectivity).setActiveNetworkInfo(null);
            assertEquals("100", call(c -> chat.initialize(address, c)).code());
            Thread.sleep(100);
            assertEquals(3, requests.size());
        } finally {
            capture.stop(0);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            fields.put(parts[0], URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
        }
        return fields;
    }
}
