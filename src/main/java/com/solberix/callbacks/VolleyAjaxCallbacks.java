package com.solberix.callbacks;

/**
 * Receives the raw outcome of a VolleyAjaxClient request.
 */
public interface VolleyAjaxCallbacks {

    void successCallback(String response);

    void failCallback(String response);

    void noInternetCallback();
}
