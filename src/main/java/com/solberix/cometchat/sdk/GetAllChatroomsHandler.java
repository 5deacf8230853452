/*
 * Hands the chatroom list that CometChat.getAllChatrooms fetches to the app's Callbacks; a lost
 * connection gives 100.
 */
package com.solberix.cometchat.sdk;

import com.solberix.callbacks.Callbacks;
import com.solberix.callbacks.VolleyAjaxCallbacks;
import com.solberix.utils.ErrorHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wraps a JSON array response as {"response": [...]} for the caller.
 */
class GetAllChatroomsHandler implements VolleyAjaxCallbacks {
	final CometChat chat;
	private final Callbacks callbacks;
	
	GetAllChatroomsHandler(CometChat chat, Callbacks callbacks){
		this.chat = chat;
		this.callbacks = callbacks;
		
	}

	@Override
	public void successCallback(final String response) {

		try {
			JSONObject result = new JSONObject();
			// A body that is not a JSON array is reported as 103.
			JSONArray jsonArray = new JSONArray(response);
			// Callbacks takes a JSONObject, so the array is nested: [{"id":"5"}] becomes
			// {"response":[{"id":"5"}]}.
			result.put("response", jsonArray);
			// An exception from the caller's callback is also caught below and reported as 103.
			callbacks.successCallback(result);
		} catch (Exception e) {
			callbacks.failCallback(ErrorHelper.createError("103", "Error at parsing json"));
			e.printStackTrace();
		}
	}

	@Override
	public void failCallback(String response) {
		
	}

	@Override
	public void noInternetCallback() {
		callbacks.failCallback(ErrorHelper.createError("100", "Please check your internet connection"));
	}

}
