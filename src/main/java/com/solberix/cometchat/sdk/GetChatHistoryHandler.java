/*
 * Hands the parsed chat-history reply to the caller as a whole JSON object, with no field picked
 * out; transport failures become error 101 and no connection 100.
 */
package com.solberix.cometchat.sdk;

import com.solberix.callbacks.Callbacks;
import com.solberix.callbacks.VolleyAjaxCallbacks;
import com.solberix.utils.ErrorHelper;

import org.json.JSONObject;

class GetChatHistoryHandler implements VolleyAjaxCallbacks {
	final CometChat chat;
	private final Callbacks callbacks;
	
	GetChatHistoryHandler(CometChat chat, Callbacks callbacks){
		this.chat = chat;
		this.callbacks = callbacks;
		
	}

	@Override
	public void successCallback(final String response) {

		try {
			// A body that is not a JSON object is reported as 103.
			callbacks.successCallback(new JSONObject(
					response));
		} catch (Exception e) {
			callbacks.failCallback(ErrorHelper.createError("103", "Error at parsing json"));
			e.printStackTrace();
		}
	}

	@Override
	public void failCallback(String response) {
		// The failure body is ignored; every transport failure gets the same fixed 101 error.
		callbacks.failCallback(ErrorHelper.createError("101", "Error in connection"));
	}

	@Override
	public void noInternetCallback() {
		callbacks.failCallback(ErrorHelper.createError("100", "Please check your internet connection"));
	}

}
