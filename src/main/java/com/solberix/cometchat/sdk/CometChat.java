package com.solberix.cometchat.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.volley.DefaultRetryPolicy;
import com.solberix.callbacks.Callbacks;
import com.solberix.callbacks.VolleyAjaxCallbacks;
import com.solberix.heartbeats.HeartbeatOneOnOne;
import com.solberix.helpers.PreferenceHelper;
import com.solberix.helpers.VolleyAjaxClient;
import com.solberix.utils.NetworkUtils;
import com.solberix.utils.SessionData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The SDK's entry point. Each call posts to the chat server given to initialize and hands the
 * reply to its handler (LogoutHandler for logout, and so on), which reports to the caller's
 * Callbacks.
 */
public class CometChat {
	private static CometChat cometChat;
	private Context context;
	private String url;
	boolean connectionManagerEnabled;
	int searchAttempt = 1;
	String searchBaseUrl = "";
	/** When set, the text of a sent message comes back with the server's HTML entities decoded. */
	public static boolean decodeMessages;

	/**
	 * Returns the one CometChat, handing the context to the helpers that need it.
	 */
	public static synchronized CometChat getInstance(Context context) {
		if (cometChat == null) {
			cometChat = new CometChat();
		}
		cometChat.context = context;
		PreferenceHelper.initialize(context);
		NetworkUtils.initialize(context);
		return cometChat;
	}

	/**
	 * Fetches the settings of the chat server at url, which every later call talks to.
	 */
	public void initialize(String url, Callbacks callbacks) {
		this.url = url;
		post(url + "settings.php", new InitializeHandler(this, callbacks));
	}

	/**
	 * Looks for the chat at url, then at the usual install paths below it.
	 */
	public void searchCometChat(String url, Callbacks callbacks) {
		if (searchAttempt == 1) {
			searchBaseUrl = url;
		}
		post(url, new SearchCometChatHandler(this, url, callbacks));
	}

	public void logout(Callbacks callbacks) {
		post(url + "logout.php", new LogoutHandler(this, callbacks));
	}

	public void sendMessage(String to, String message, Callbacks callbacks) {
		post(url + "send.php", new SendMessageHandler(this, callbacks), "to", to, "message", message);
	}

	public void setStatus(String status, Callbacks callbacks) {
		post(url + "status.php", new SetStatusHandler(this, callbacks), "status", status);
	}

	public void setStatusMessage(String statusMessage, Callbacks callbacks) {
		post(url + "statusmessage.php", new SetStatusMessageHandler(this, callbacks), "statusmessage", statusMessage);
	}

	public void getUserInfo(String userId, Callbacks callbacks) {
		post(url + "userinfo.php", new GetUserInfoHandler(this, callbacks), "id", userId);
	}

	public void getOnlineUsers(Callbacks callbacks) {
		post(url + "buddylist.php", new GetOnlineUsersHandler(this, callbacks));
	}

	public void blockUser(String userId, Callbacks callbacks) {
		post(url + "block.php", new BlockUserHandler(this, callbacks), "to", userId);
	}

	public void unblockUser(String userId, Callbacks callbacks) {
		post(url + "unblock.php", new UnblockUserHandler(this, callbacks), "to", userId);
	}

	public void getBlockedUsers(Callbacks callbacks) {
		post(url + "blockedusers.php", new GetBlockedUsersHandler(this, callbacks));
	}

	public void deleteHistory(String userId, Callbacks callbacks) {
		post(url + "deletehistory.php", new DeleteHistoryHandler(this, callbacks), "to", userId);
	}

	public void getChatHistory(String userId, Callbacks callbacks) {
		post(url + "history.php", new GetChatHistoryHandler(this, callbacks), "to", userId);
	}

	public void getAllChatrooms(Callbacks callbacks) {
		post(url + "chatrooms.php", new GetAllChatroomsHandler(this, callbacks));
	}

	public void createChatroom(String name, Callbacks callbacks) {
		post(url + "createchatroom.php", new CreateChatroomHandler(this, callbacks), "name", name);
	}

	public void joinChatroom(String roomId, Callbacks callbacks) {
		post(url + "joinchatroom.php", new JoinChatroomHandler(this, callbacks), "id", roomId);
	}

	public void leaveChatroom(String roomId, Callbacks callbacks) {
		post(url + "leavechatroom.php", new LeaveChatroomHandler(this, callbacks), "id", roomId);
	}

	public void sendImage(String to, File image, Callbacks callbacks) {
		upload("sendimage.php", to, image, new SendImageHandler(this, callbacks));
	}

	public void sendFile(String to, File file, Callbacks callbacks) {
		upload("sendfile.php", to, file, new SendFileHandler(this, callbacks));
	}

	void resetOneOnOneHeartbeatInterval() {
		HeartbeatOneOnOne.getInstance(context).resetInterval();
	}

	/**
	 * Posts fields, given as name and value pairs, to address and hands the reply to handler.
	 */
	private void post(String address, VolleyAjaxCallbacks handler, String... fields) {
		VolleyAjaxClient client = new VolleyAjaxClient(context, address, handler);
		for (int i = 0; i < fields.length; i += 2) {
			client.addParam(fields[i], fields[i + 1]);
		}
		client.execute();
	}

	/**
	 * Posts the file's bytes from a thread of its own and hands the reply text, or the failure's
	 * text, to handler, which was made on the calling thread. It waits as long as Volley's calls do.
	 */
	private void upload(String endpoint, String to, File file, Handler handler) {
		String address = url + endpoint;
		String baseData = SessionData.getInstance().getBaseData();
		new Thread(() -> {
			Message message = handler.obtainMessage();
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(address + "?basedata=" + URLEncoder.encode(baseData, "UTF-8")
						+ "&to=" + URLEncoder.encode(to, "UTF-8") + "&name=" + URLEncoder.encode(file.getName(), "UTF-8")).openConnection();
				connection.setConnectTimeout(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS);
				connection.setReadTimeout(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS);
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				OutputStream body = connection.getOutputStream();
				copy(new FileInputStream(file), body);
				body.close();
				ByteArrayOutputStream reply = new ByteArrayOutputStream();
				copy(connection.getInputStream(), reply);
				message.obj = reply.toString("UTF-8");
			} catch (Exception e) {
				message.obj = e.toString();
			}
			handler.sendMessage(message);
		}).start();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		for (int count; (count = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, count);
		}
		in.close();
	}
}
