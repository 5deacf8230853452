package com.solberix.helpers;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class ParamsStringRequest extends StringRequest {

    final VolleyAjaxClient owner;


    ParamsStringRequest(VolleyAjaxClient client, int method, String url, Response.Listener<String> stringListener, Response.ErrorListener errorListener) {
        super(method, url, stringListener, errorListener);
        owner = client;
    }

    /**
     * Returns the owner's live map, so entries present at send time form the body.
     */
    @Override
    protected Map getParams() {
        return owner.params;
    }
}
