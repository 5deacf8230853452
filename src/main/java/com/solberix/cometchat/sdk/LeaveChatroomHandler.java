/*
 * Maps the leave-chatroom reply to callbacks: a "success" object reaches the caller directly,
 * while a reply without one is reparsed in failCallback as a "failed" object, with "status" moved
 * to "code" before reporting. Unreadable replies of either kind yield error 101, and no connection
 * yields 100.
 */
package com.solberix.cometchat.sdk;

import com.solberix.callbacks.Callbacks;
import com.solberix.callbacks.VolleyAjaxCallbacks;
import com.solberix.utils.ErrorHelper;

import org.json.JSONException;
import org.json.JSONObject;

class LeaveChatroomHandler implements VolleyAjaxCallbacks {
	final CometChat chat;
	private final Callbacks callbacks;
	
	LeaveChatroomHandler(CometChat chat, Callbacks callbacks){
		this.chat = chat;
		this.callbacks = callbacks;
		
	}
	@Override
	public void successCallback(final String response) {

		try {
			JSONObject jsonObject = new JSONObject(
					response);
			JSONObject jsonObject2 = jsonObject
					.getJSONObject("success");
			callbacks.successCallback(jsonObject2);

		} catch (JSONException e) {
			// failCallback is also the transport-failure entry, so both routes share one parser.
			failCallback(response);
		} catch (Exception e) {
			callbacks.failCallback(ErrorHelper.createError("103", "Error at parsing json"));
		}


	}

	@Override
	public void failCallback(String response) {
		
		try {
			JSONObject jsonObject = new JSONObject(
					response);
			JSONObject jsonObject2 = jsonObject
					.getJSONObject("failed");
			jsonObject2.put("code", jsonObject2
					.getString("status"));
			jsonObject2.put("message", jsonObject2
					.getString("message"));
			// Dropping "status" once copied means the caller sees "code" and "message" plus any
			// other fields the server sent.
			jsonObject2.remove("status");
			callbacks.failCallback(jsonObject2);

		} catch (Exception e) {
			callbacks.failCallback(ErrorHelper.createError("101", "Error in connection"));
		}

	}

	@Override
	public void noInternetCallback() {
		callbacks.failCallback(ErrorHelper.createError("100", "Please check your internet connection"));
	}

}
