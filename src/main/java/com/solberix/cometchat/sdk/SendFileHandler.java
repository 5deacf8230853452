/*
 * Receives upload replies as Android Handler messages and reads the message's obj as text: a
 * "success" object goes to the caller, while a "failed" object has its "status" renamed to "code"
 * before being reported. A reply with neither key triggers no callback, and any exception,
 * including a null obj, gives error 107.
 */
package com.solberix.cometchat.sdk;

import android.os.Handler;
import android.os.Message;

import com.solberix.callbacks.Callbacks;
import com.solberix.utils.ErrorHelper;

import org.json.JSONObject;

class SendFileHandler extends Handler {
	final CometChat chat;
	private final Callbacks callbacks;
	
	SendFileHandler(CometChat chat, Callbacks callbacks){
		this.chat = chat;
		this.callbacks = callbacks;
		
	}
	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		try {
			String response = msg.obj.toString();
			JSONObject jsonObject = new JSONObject(response);
			// has() decides the branch, so a reply with both keys is treated as success.
			if (jsonObject.has("success")) {
				JSONObject jsonObject2 = jsonObject.getJSONObject("success");
				callbacks.successCallback(jsonObject2);
			} else if (jsonObject.has("failed")) {
				JSONObject jsonObject2 = jsonObject.getJSONObject("failed");
				jsonObject2.put("code", jsonObject2.getString("status"));
				jsonObject2.put("message", jsonObject2.getString("message"));
				jsonObject2.remove("status");
				callbacks.failCallback(jsonObject2);
			}

		} catch (Exception e) {
			e.printStackTrace();
			callbacks.failCallback(ErrorHelper.createError("107", "An exception has occured. Please check the stacktrace."));

		}

	}
}
