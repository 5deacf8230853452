package com.solberix.helpers;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ParamsStringRequest extends StringRequest {

    final VolleyAjaxClient owner;
    final Map<String, String> params;


    ParamsStringRequest(VolleyAjaxClient client, int method, String url, Response.Listener<String> stringListener, Response.ErrorListener errorListener) {
        super(method, url, stringListener, errorListener);
        owner = client;
        params = new HashMap<>(client.params);
    }

    /**
     * Returns a copy of the owner's params taken when the request was made, so the caller thread
     * never changes the map that Volley's thread reads.
     */
    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
