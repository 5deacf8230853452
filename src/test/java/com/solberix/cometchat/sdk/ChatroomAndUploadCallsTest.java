package com.solberix.cometchat.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

public class ChatroomAndUploadCallsTest extends ChatServerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void createdChatroomIsListedAndItsNameTaken() throws Exception {
        String id = call(c -> chat.createChatroom("lobby", c)).success.getString("id");
        Reply again = call(c -> chat.createChatroom("lobby", c));
        JSONObject listed = call(c -> chat.getAllChatrooms(c)).success.getJSONArray("response").getJSONObject(0);

        assertEquals("409", again.code());
        assertEquals("A chatroom of that name exists", again.failure.getString("message"));
        assertEquals(id + "|lobby", listed.getString("id") + "|" + listed.getString("name"));
    }

    @Test
    public void membersJoinAndLeaveRealRoomsOnly() throws Exception {
        String id = call(c -> chat.createChatroom("lobby", c)).success.getString("id");
        as("bob");

        assertEquals(id, call(c -> chat.joinChatroom(id, c)).success.getString("id"));
        assertEquals(id, call(c -> chat.leaveChatroom(id, c)).success.getString("id"));
        Reply leftTwice = call(c -> chat.leaveChatroom(id, c));
        assertEquals("400", leftTwice.code());
        assertTrue(leftTwice.failure.has("message"));
        Reply noRoom = call(c -> chat.joinChatroom("999", c));
        assertEquals("404", noRoom.code());
        assertEquals("No such chatroom", noRoom.failure.getString("message"));
    }

    @Test
    public void sentImageShowsInTheRecipientsHistory() throws Exception {
        as("bob");
        call(c -> chat.getOnlineUsers(c));
        as("alice");
        File image = folder.newFile("photo.png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        File emptyFile = folder.newFile("empty.txt");

        JSONObject sent = call(c -> chat.sendImage("bob", image, c)).success;
        Reply empty = call(c -> chat.sendFile("bob", emptyFile, c));
        as("bob");
        JSONObject history = call(c -> chat.getChatHistory("alice", c)).success;

        assertEquals("photo.png", sent.getString("m"));
        assertEquals("photo.png", history.getJSONObject(sent.getString("id")).getString("m"));
        assertEquals("400", empty.code());
        assertEquals("The file is empty", empty.failure.getString("message"));
    }

    @Test
    public void handlersReportBrokenFailures() throws Exception {
        Reply noMessage = new Reply();
        new SendImageHandler(chat, noMessage).handleMessage(Message.obtain(null, 0, "{\"failed\":{\"status\":\"400\"}}"));
        Reply notJson = new Reply();
        new CreateChatroomHandler(chat, notJson).successCallback("<html>");

        assertEquals("107", noMessage.code());
        assertEquals("101", notJson.code());
    }
}
