/*
 * Passes the parsed user-info reply to the caller as one JSON object; unparseable text gives error
 * 103, transport failure 107, and no connection 100.
 */
package com.solberix.cometchat.sdk;

import com.solberix.callbacks.Callbacks;
import com.solberix.callbacks.VolleyAjaxCallbacks;
import com.solberix.utils.ErrorHelper;

import org.json.JSONObject;

class GetUserInfoHandler implements VolleyAjaxCallbacks {
	final CometChat chat;
	private final Callbacks callbacks;
	
	GetUserInfoHandler(CometChat chat, Callbacks callbacks){
		this.chat = chat;
		this.callbacks = callbacks;
		
	}

	@Override
	public void successCallback(String response) {

		try {
			// No fields are checked, so any JSON object, even {}, reaches the success callback.
			callbacks.successCallback(new JSONObject(response));
		} catch (Exception e) {
			callbacks.failCallback(ErrorHelper.createError("103", "Error at parsing json"));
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
