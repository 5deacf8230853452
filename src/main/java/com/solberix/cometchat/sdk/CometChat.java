package com.solberix.cometchat.sdk;

import android.content.Context;

import com.solberix.callbacks.Callbacks;
import com.solberix.callbacks.VolleyAjaxCallbacks;
import com.solberix.heartbeats.HeartbeatOneOnOne;
import com.solberix.helpers.PreferenceHelper;
import com.solberix.helpers.VolleyAjaxClient;
import com.solberix.utils.NetworkUtils;

/**
 * The SDK's entry point. Each call posts to the chat server given to initialize and hands the
 * reply to its handler, CometChat$N, which reports to the caller's Callbacks.
 * This class declares no anonymous class: javac would name it CometChat$1, as a handler is named.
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
		post(url + "settings.php", new CometChat$10(this, callbacks));
	}

	/**
	 * Looks for the chat at url, then at the usual install paths below it.
	 */
	public void searchCometChat(String url, Callbacks callbacks) {
		if (searchAttempt == 1) {
			searchBaseUrl = url;
		}
		post(url, new CometChat$16(this, url, callbacks));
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
}
