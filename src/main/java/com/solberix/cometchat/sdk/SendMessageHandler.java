/*
 * Passes the parsed send-message reply to the caller; when the static CometChat.decodeMessages
 * flag is set, the "m" field is first replaced by its MessageDecoder.decode result. Unparseable
 * replies give error 103, transport failures 101, no connection 100.
 */
package com.solberix.cometchat.sdk;

import com.solberix.callbacks.Callbacks;
import com.solberix.callbacks.VolleyAjaxCallbacks;
import com.solberix.encoding.MessageDecoder;
import com.solberix.utils.ErrorHelper;

import org.json.JSONObject;

class SendMessageHandler implements VolleyAjaxCallbacks {
	final CometChat chat;
	private final Callbacks callbacks;
	
	SendMessageHandler(CometChat chat, Callbacks callbacks){
		this.chat = chat;
		this.callbacks = callbacks;
		
	}

	@Override
	public void successCallback(String response) {
		try {
			if (CometChat.decodeMessages) {
				JSONObject jsonObject = new JSONObject(
						response);

				// With decoding on, a reply lacking "m" throws and is reported as 103, although
				// the same reply would pass with decoding off.
				jsonObject.put(
						"m",
						MessageDecoder.decode(jsonObject
								.getString("m")));
				callbacks.successCallback(jsonObject);
			} else {
				callbacks.successCallback(new JSONObject(
						response));

			}
		} catch (Exception e) {
			callbacks.failCallback(ErrorHelper.createError("103", "Error at parsing json"));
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
