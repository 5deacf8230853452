package com.solberix.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorHelper {

    /**
     * Builds the {"code", "message"} object that every failCallback receives.
     */
    public static JSONObject createError(String code, String message) {
        JSONObject error = new JSONObject();
        try {
            error.put("code", code);
            error.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return error;
    }
}
