package com.solberix.callbacks;

import org.json.JSONObject;

/**
 * Implemented by the app: receives the result of each CometChat call.
 */
public interface Callbacks {

    void successCallback(JSONObject response);

    void failCallback(JSONObject response);
}
