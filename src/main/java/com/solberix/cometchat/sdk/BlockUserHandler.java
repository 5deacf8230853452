/*
 * Turns the server's reply to a block-user request into a callback result. A "result" of "1"
 * passes on an object holding only the "id", then sets the session's user-info heartbeat flag and
 * resets the one-on-one heartbeat interval. Any other value gives error 300, unparseable replies
 * and transport failures give 107, and no connection gives 100.
 */
package com.solberix.cometchat.sdk;

import com.solberix.callbacks.Callbacks;
import com.solberix.callbacks.VolleyAjaxCallbacks;
import com.solberix.utils.SessionData;
import com.solberix.utils.ErrorHelper;

import org.json.JSONObject;

class BlockUserHandler implements VolleyAjaxCallbacks {
	final CometChat chat;
	private final Callbacks callbacks;
	
	BlockUserHandler(CometChat chat, Callbacks callbacks){
		this.chat = chat;
		this.callbacks = callbacks;
		
	}

	@Override
	public void successCallback(final String response) {

		try {
			JSONObject jsonObject = new JSONObject(
					response);
			// A missing "result" or "id" key throws and ends in the catch as 107, not 300.
			if (jsonObject.getString("result").equals("1")) {

				callbacks.successCallback(new JSONObject("{\"id\":\""
						+ jsonObject.getString("id")
						+ "\"}"));
				
				SessionData.getInstance().setUserInfoHeartBeatFlag("1");
				chat.resetOneOnOneHeartbeatInterval();
			} else {
				callbacks.failCallback(ErrorHelper.createError("300", "An error occurred while blocking user"));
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
