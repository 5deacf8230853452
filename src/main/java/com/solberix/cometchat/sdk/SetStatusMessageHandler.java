/*
 * Answers a completed set-status-message request with a fixed "Status message changed." object,
 * without reading the response body, then sets the session's user-info heartbeat flag to "1".
 * Transport failures give error 107 and no connection 100.
 */
package com.solberix.cometchat.sdk;

import com.solberix.callbacks.Callbacks;
import com.solberix.callbacks.VolleyAjaxCallbacks;
import com.solberix.utils.SessionData;
import com.solberix.utils.ErrorHelper;

import org.json.JSONException;
import org.json.JSONObject;

class SetStatusMessageHandler implements VolleyAjaxCallbacks {
	final CometChat chat;
	private final Callbacks callbacks;
	
	SetStatusMessageHandler(CometChat chat, Callbacks callbacks){
		this.chat = chat;
		this.callbacks = callbacks;
		
	}

	@Override
	public void successCallback(String response) {

		try {
			JSONObject jsonObject= new JSONObject();
			jsonObject.put("message", "Status message changed.");
			callbacks.successCallback(jsonObject);
			// Runs after the success callback, so if that callback throws a JSONException the flag
			// stays unset and the exception is only printed.
			SessionData.getInstance().setUserInfoHeartBeatFlag("1");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void failCallback(String response) {
		callbacks.failCallback(ErrorHelper.createError("107", "An exception has occured. Please check the stacktrace."));
	}

	@Override
	public void noInternetCallback() {
		callbacks.failCallback(ErrorHelper.createError("100", "Please check your internet connection"));
	}

}
