/*
 * Turns the text of a delete-history reply, posted by CometChat.deleteHistory, into a call on the
 * app's Callbacks; a transport failure gives 107 and a lost connection gives 100.
 */
package com.solberix.cometchat.sdk;

import com.solberix.callbacks.Callbacks;
import com.solberix.callbacks.VolleyAjaxCallbacks;
import com.solberix.utils.ErrorHelper;

import org.json.JSONObject;

/**
 * Handles a delete-history response. Result "1" passes {"id": ...} to the caller; any other result
 * gives error 302.
 */
class DeleteHistoryHandler implements VolleyAjaxCallbacks {
	final CometChat chat;
	private final Callbacks callbacks;
	
	DeleteHistoryHandler(CometChat chat, Callbacks callbacks){
		this.chat = chat;
		this.callbacks = callbacks;
		
	}

	@Override
	public void successCallback(final String response) {

		try {
			JSONObject jsonObject = new JSONObject(
					response);
			// A missing "result" or "id" key throws, so the caller gets 107 rather than 302.
			if (jsonObject.getString("result").equals("1")) {
				// A new object is built so the caller sees only the id, e.g. a reply
				// {"result":"1","id":"42"} becomes {"id":"42"}.
				JSONObject obj = new JSONObject();
				obj.put("id",
						jsonObject.getString("id"));
				callbacks.successCallback(obj);
				
			} else {
				callbacks.failCallback(ErrorHelper.createError("302", "An error occurred while deleting history of user"));
			}
		} catch (Exception e) {
			// An exception thrown by the caller's success callback is also caught here and
			// reported as 107.
			e.printStackTrace();
			callbacks.failCallback(ErrorHelper.createError("107", "An exception has occured. Please check the stacktrace."));
		}
	}

	@Override
	public void failCallback(String response) {
		// The response text is not read, so every transport failure gives the same 107.
		callbacks.failCallback(ErrorHelper.createError("107", "An exception has occured. Please check the stacktrace."));
	}

	@Override
	public void noInternetCallback() {
		callbacks.failCallback(ErrorHelper.createError("100", "Please check your internet connection"));
	}

}
