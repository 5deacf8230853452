/*
 * Probes candidate URLs one request at a time, using the searchAttempt counter and searchBaseUrl
 * kept on the CometChat instance as shared state. A reply containing an HTML tag counts as a miss,
 * and failCallback then advances the counter and asks the instance to search the next path. On a
 * hit the answering URL is returned as "cometchat_url"; after the last path misses, error 108 is
 * reported.
 */
package com.solberix.cometchat.sdk;

import com.solberix.callbacks.Callbacks;
import com.solberix.callbacks.VolleyAjaxCallbacks;
import com.solberix.utils.ErrorHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

class SearchCometChatHandler implements VolleyAjaxCallbacks {
	final CometChat chat;
	private final String url;
	private final Callbacks callbacks;
	
	SearchCometChatHandler(CometChat chat, String url, Callbacks callbacks){
		this.chat = chat;
		this.url = url;
		this.callbacks = callbacks;
		
	}

	@Override
	public void successCallback(final String response) {

		try {
			// A response containing HTML tags means CometChat was not found at this URL
			Matcher matcher = Pattern
					.compile(".*\\<[^>]+>.*",
							Pattern.DOTALL)
					.matcher(response);

			if (matcher.matches()) {
				failCallback(response);

			} else {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("cometchat_url",
						url);
				// Resetting the counter to 1 and clearing the base URL readies the shared state
				// for a fresh search.
				chat.searchAttempt = 1;
				chat.searchBaseUrl = "";
				callbacks.successCallback(jsonObject);

			}
		} catch (Exception e) {
			callbacks.failCallback(ErrorHelper.createError("107", "An exception has occured. Please check the stacktrace."));
		}
	}

	@Override
	public void failCallback(String response) {
		// Try the next candidate install path below the base URL
		switch (chat.searchAttempt) {
		case 1:
			// Starting from 1, misses probe base+"cometchat/", "chat/", "plugins/cometchat/", then
			// "plugins/chat/"; a miss at 5 or higher falls to default, resets to 1 and reports
			// 108.
			chat.searchAttempt++;
			chat.searchCometChat(
					chat.searchBaseUrl
							+ "cometchat/",
					callbacks);
			break;

		case 2:
			chat.searchAttempt++;
			chat.searchCometChat(
					chat.searchBaseUrl + "chat/",
					callbacks);

			break;

		case 3:
			chat.searchAttempt++;
			chat.searchCometChat(
					chat.searchBaseUrl + "plugins/"
							+ "cometchat/",
					callbacks);

			break;

		case 4:
			chat.searchAttempt++;
			chat.searchCometChat(
					chat.searchBaseUrl + "plugins/"
							+ "chat/",
					callbacks);

			break;

		default:
			chat.searchAttempt = 1;
			callbacks.failCallback(ErrorHelper.createError("108", "CometChat is not installed at specified url")
			);
			break;

		}
	}

	@Override
	public void noInternetCallback() {
		callbacks.failCallback(ErrorHelper.createError("100", "Please check your internet connection"));
	}

}
