/*
 * Stores the settings reply of an initialize request in three steps: as the JsonPhp singleton
 * built by Gson, in preferences under "SDK_JSON_PHP_DATA", and as a parsed JSONObject handed to
 * the caller. An empty reply or any failure along the way gives error 104; transport failures give
 * 101 and no connection 100.
 */
package com.solberix.cometchat.sdk;

import com.google.gson.Gson;
import com.solberix.callbacks.Callbacks;
import com.solberix.callbacks.VolleyAjaxCallbacks;
import com.solberix.helpers.PreferenceHelper;
import com.solberix.jsonphp.JsonPhp;
import com.solberix.utils.ErrorHelper;

import org.json.JSONObject;

class InitializeHandler implements VolleyAjaxCallbacks {
	final CometChat chat;
	private final Callbacks callbacks;
	
	InitializeHandler(CometChat chat, Callbacks callbacks){
		this.chat = chat;
		this.callbacks = callbacks;
		
	}

	@Override
	public void successCallback(String response) {

		if (response.length() > 0) {
			try {
				// If Gson parsing fails nothing is stored; if the later JSONObject parse fails,
				// the singleton and saved preference are already set while the caller gets 104.
				JsonPhp.setInstance(new Gson().fromJson(response,
						JsonPhp.class));
				PreferenceHelper.save(
						"SDK_JSON_PHP_DATA", response);
				
				JSONObject jsonObject = new JSONObject(response);
				callbacks.successCallback(jsonObject);
			} catch (Exception e) {
				callbacks.failCallback(ErrorHelper.createError("104", "Error at initializing settings"));
				e.printStackTrace();
			}
		} else {
			callbacks.failCallback(ErrorHelper.createError("104", "Error at initializing settings"));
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
