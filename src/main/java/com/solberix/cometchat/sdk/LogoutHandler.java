/*
 * Tears down local session state once the server answers a logout request: both heartbeats are
 * stopped, the connection manager is disconnected when the CometChat instance has it enabled, and
 * preferences are cleaned, before the caller receives a fixed "Logout successful" message. The
 * response body is not read. A transport failure calls nothing back; no connection gives error
 * 100.
 */
package com.solberix.cometchat.sdk;

import com.solberix.callbacks.Callbacks;
import com.solberix.callbacks.VolleyAjaxCallbacks;
import com.solberix.connection.ConnectionManager;
import com.solberix.heartbeats.HeartbeatChatroom;
import com.solberix.heartbeats.HeartbeatOneOnOne;
import com.solberix.helpers.PreferenceHelper;
import com.solberix.utils.ErrorHelper;

import org.json.JSONObject;

class LogoutHandler implements VolleyAjaxCallbacks {
	
	final CometChat chat;
	private final Callbacks callbacks;
	
	LogoutHandler(CometChat chat, Callbacks callbacks){
		this.chat = chat;
		this.callbacks = callbacks;
		
	}

	@Override
	public void successCallback(String response) {
		// Teardown runs before the try, so an exception from it propagates out of this method
		// instead of reaching the caller as 107.
		HeartbeatOneOnOne.getInstance(null).stopHeartbeatOneOnOne();
		HeartbeatChatroom.getInstance(null).stopHeartbeatChatroom();
		if(chat.connectionManagerEnabled){
		 ConnectionManager.getInstance().disconnect();
		
		}
	 
		PreferenceHelper.cleanUp();
		try {
			JSONObject responseObject=new JSONObject();
			responseObject.put("message", "Logout successful");
			callbacks.successCallback(responseObject);
		} catch (Exception e) {
			e.printStackTrace();
			callbacks.failCallback(ErrorHelper
					.createError("107",
							"An exception has occured. Please check the stacktrace."));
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
