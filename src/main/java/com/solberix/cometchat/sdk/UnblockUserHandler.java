/*
 * Checks the unblock-user reply: a "result" of "1" passes on a new object holding just the "id",
 * and any other value gives error 301. Missing keys or unparseable text give 107, as do transport
 * failures; no connection gives 100. Success changes no session or heartbeat state.
 */
package com.solberix.cometchat.sdk;

import com.solberix.callbacks.Callbacks;
import com.solberix.callbacks.VolleyAjaxCallbacks;
import com.solberix.utils.ErrorHelper;

import org.json.JSONObject;

class UnblockUserHandler implements VolleyAjaxCallbacks {
	final CometChat chat;
	private final Callbacks callbacks;
	
	UnblockUserHandler(CometChat chat, Callbacks callbacks){
		this.chat = chat;
		this.callbacks = callbacks;
		
	}

	@Override
	public void successCallback(final String response) {

		try {
			JSONObject jsonObject = new JSONObject(
					response);
			// Comparing as strings means any value other than exactly "1", such as "0", takes the
			// 301 branch.
			if (jsonObject.getString("result").equals("1")) {
				JSONObject obj = new JSONObject();
				obj.put("id",
						jsonObject.getString("id"));
				callbacks.successCallback(obj);
				
			} else {
				callbacks.failCallback(ErrorHelper.createError("301", "An error occurred while unblocking user"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			callbacks.failCallback(ErrorHelper.createError("107", "An exception has occured. Please check the stacktrace."));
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
