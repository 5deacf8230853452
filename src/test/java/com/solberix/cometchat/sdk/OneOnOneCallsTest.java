package com.solberix.cometchat.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solberix.utils.SessionData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class OneOnOneCallsTest extends ChatServerTest {

    /** Brings bob, then alice, online: the calls below are alice's unless a test says otherwise. */
    @Before
    public void bothOnline() throws Exception {
        as("bob");
        call(c -> chat.getOnlineUsers(c));
        as("alice");
        call(c -> chat.getOnlineUsers(c));
    }

    @Test
    public void logoutEndsTheSessionAndLeavesTheBuddyList() throws Exception {
        assertEquals("Logout successful", call(c -> chat.logout(c)).success.getString("message"));
        assertEquals("", SessionData.getInstance().getBaseData());

        as("bob");
        assertFalse(call(c -> chat.getOnlineUsers(c)).success.has("alice"));
    }

    @Test
    public void sentTextComesBackDecodedOnlyWhenAskedAndShowsInHistory() throws Exception {
        String text = "a<b & 'c'";
        assertEquals("a&lt;b &amp; &#039;c&#039;", call(c -> chat.sendMessage("bob", text, c)).success.getString("m"));
        CometChat.decodeMessages = true;
        JSONObject sent = call(c -> chat.sendMessage("bob", text, c)).success;
        assertEquals(text, sent.getString("m"));

        as("bob");
        JSONObject history = call(c -> chat.getChatHistory("alice", c)).success;
        assertEquals(2, history.length());
        assertEquals("alice", history.getJSONObject(sent.getString("id")).getString("from"));
    }

    @Test
    public void statusAndStatusMessageReachTheOtherUser() throws Exception {
        assertEquals("Status changed.", call(c -> chat.setStatus("busy", c)).success.getString("message"));
        assertEquals("Status message changed.", call(c -> chat.setStatusMessage("At lunch", c)).success.getString("message"));

        as("bob");
        JSONObject listed = call(c -> chat.getOnlineUsers(c)).success.getJSONObject("alice");
        JSONObject info = call(c -> chat.getUserInfo("alice", c)).success;
        assertEquals("busy|At lunch", listed.getString("s") + "|" + listed.getString("m"));
        assertEquals("busy|At lunch", info.getString("s") + "|" + info.getString("m"));
        assertEquals("107", call(c -> chat.getUserInfo("nobody", c)).code());
    }

    @Test
    public void blockedUserLeavesTheBuddyListUntilUnblocked() throws Exception {
        assertEquals("bob", call(c -> chat.blockUser("bob", c)).success.getString("id"));
        assertTrue(call(c -> chat.getBlockedUsers(c)).success.has("bob"));
        assertFalse(call(c -> chat.getOnlineUsers(c)).success.has("bob"));

        assertEquals("bob", call(c -> chat.unblockUser("bob", c)).success.getString("id"));
        assertTrue(call(c -> chat.getOnlineUsers(c)).success.has("bob"));
        assertEquals("300", call(c -> chat.blockUser("nobody", c)).code());
        assertEquals("301", call(c -> chat.unblockUser("bob", c)).code());
    }

    @Test
    public void deletedHistoryIsGone() throws Exception {
        call(c -> chat.sendMessage("bob", "hi", c));

        assertEquals("bob", call(c -> chat.deleteHistory("bob", c)).success.getString("id"));
        assertEquals(0, call(c -> chat.getChatHistory("bob", c)).success.length());
        assertEquals("302", call(c -> chat.deleteHistory("nobody", c)).code());
    }

    @Test
    public void handlersReportRepliesThatLackTheirKey() throws Exception {
        CometChat.decodeMessages = true;
        Reply noText = new Reply();
        new SendMessageHandler(chat, noText).successCallback("{\"id\":1}");
        Reply noBuddyList = new Reply();
        new GetOnlineUsersHandler(chat, noBuddyList).successCallback("{}");
        Reply noResult = new Reply();
        new BlockUserHandler(chat, noResult).successCallback("{\"id\":\"bob\"}");

        assertEquals("103", noText.code());
        assertEquals("103", noBuddyList.code());
        assertEquals("107", noResult.code());
    }
}
