/*
 * Extracts the "buddylist" object from the online-users reply and passes only it to the caller;
 * transport failures give error 107 and no connection 100.
 */
package com.solberix.cometchat.sdk;

import com.solberix.callbacks.Callbacks;
import com.solberix.callbacks.VolleyAjaxCallbacks;
import com.solberix.utils.ErrorHelper;

import org.json.JSONObject;

class GetOnlineUsersHandler implements VolleyAjaxCallbacks {
	final CometChat chat;
	private final Callbacks callbacks;
	
	GetOnlineUsersHandler(CometChat chat, Callbacks callbacks){
		this.chat = chat;
		this.callbacks = callbacks;
		
	}

	@Override
	public void successCallback(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			// A reply without a "buddylist" key, or one where it is not an object, throws and is
			// reported as 103, the same as unparseable text.
			callbacks.successCallback(jsonObject
					.getJSONObject("buddylist"));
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
