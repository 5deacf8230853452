package com.solberix.cometchat.sdk;

import com.solberix.callbacks.Callbacks;
import com.solberix.callbacks.VolleyAjaxCallbacks;
import com.solberix.utils.ErrorHelper;

import org.json.JSONObject;

/**
 * Forwards the response as a JSON object. Transport failures map to 101.
 */
class CometChat$15 implements VolleyAjaxCallbacks {
	final CometChat chat;
	private final Callbacks callbacks;
	
	CometChat$15(CometChat chat, Callbacks callbacks){
		this.chat = chat;
		this.callbacks = callbacks;
		
	}

	@Override
	public void successCallback(final String response) {

		try {
			// If the body does not parse, the stack trace is printed and the caller receives no
			// callback.
			callbacks.successCallback(new JSONObject(
					response));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void failCallback(String response) {
		callbacks.failCallback(ErrorHelper.createError("101", "Error in connection"));
	}

	@Override
	public void noInternetCallback() {
		callbacks.failCallback(ErrorHelper.createError("100", "Please check your internet connection"));
	}

}
