package com.solberix.helpers;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.solberix.callbacks.VolleyAjaxCallbacks;
import com.solberix.utils.NetworkUtils;
import com.solberix.utils.SessionData;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Collects request parameters, adds the fixed session fields on execute and sends them through one
 * shared Volley queue. Results reach the callbacks only when callbacks were passed in.
 */
public class VolleyAjaxClient {
    HashMap<String, String> params = new HashMap<>();
    VolleyAjaxCallbacks callbacks;
    private String url;
    private Context context;
    /**
     * Static, so every client shares one queue. It is built on first use from whichever context
     * arrives first.
     */
    private static RequestQueue requestQueue;
    private int method = Request.Method.POST;
    private boolean callbackEnabled = true;

    public VolleyAjaxClient(Context context, String url, VolleyAjaxCallbacks callbacks) {
        this.callbacks = callbacks;
        this.context = context;
        requestQueue = getRequestQueue(context);
        this.url = url;
    }

    /**
     * Volley AJAX Client
     */
    public VolleyAjaxClient(Context context, String url) {
        requestQueue = getRequestQueue(context);
        this.url = url;
    }

    /**
     * Synchronized so that two concurrent first calls cannot each create a queue.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    public void addParam(String param, String value) {
        // A null value is stored as an empty string, so the key is still sent.
        if (value == null) {
            params.put(param, "");
        } else {
            params.put(param, value);
        }

    }

    public void addParam(String param, Integer value) {
        if (value == null) {
            params.put(param, "");
        } else {
            params.put(param, String.valueOf(value));
        }
    }

    public void addParam(String param, Long value) {
        if (value == null) {
            params.put(param, "");
        } else {
            params.put(param, String.valueOf(value));
        }
    }

    /**
     * Executes the AJAX call
     */
    public void execute() {
        try {
            if (NetworkUtils.isInternetAvailable()) {
                if (url.startsWith("https")) {
                    NetworkUtils.prepareHttps();
                }
                params.put("basedata", SessionData.getInstance().getBaseData());
                params.put("callbackfn", "mobileapp");
                params.put("v2", "1");
                params.put("v3", "1");
                params.put("platform", "a");
                params.put("cc_sdk", "1");
                if (callbackEnabled)
                    params.put("callback", "jqcc17108543446448165930_" + System.currentTimeMillis());

                // Timestamp parameter keeps responses from being served from cache
                final StringBuilder finalURL = new StringBuilder(url);
                // Uses "&" when the URL already has a query string and "?" otherwise.
                if (url.contains("?")) {
                    finalURL.append("&t=").append(System.currentTimeMillis());
                } else {
                    finalURL.append("?t=").append(System.currentTimeMillis());
                }
                // Volley sends no body with GET, so a GET carries its params in the query string.
                if (method == Request.Method.GET) {
                    for (String key : params.keySet()) {
                        finalURL.append('&').append(URLEncoder.encode(key, "UTF-8"))
                                .append('=').append(URLEncoder.encode(params.get(key), "UTF-8"));
                    }
                }
                // The request takes a copy of this client's params, which are then cleared, so a
                // later execute sends only the params added for it.
                ParamsStringRequest request = new ParamsStringRequest(this, method, finalURL.toString(), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (callbacks != null) {
                            callbacks.successCallback(response);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("VOLLEY RRROR", "error == " + finalURL.toString());
                        if (callbacks != null) {
                            callbacks.failCallback(error.toString());
                        }
                    }
                });
                // Volley's default timeout and zero retries, so a failed or unanswered request
                // reaches failCallback once and is not resent.
                request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(request);
                params.clear();
            } else {
                // Clearing here stops values added for this call from reaching a later execute.
                params.clear();
                if (callbacks != null) {
                    callbacks.noInternetCallback();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Call this method if you do not want to enable callback support (default is true)
     *
     * @param flag true or false
     */
    public void setCallbackEnabled(Boolean flag) {
        callbackEnabled = flag;
    }


    /**
     * Sets the request method as GET, POST, etc
     */
    public void setMethod(int method) {
        this.method = method;
    }
}
