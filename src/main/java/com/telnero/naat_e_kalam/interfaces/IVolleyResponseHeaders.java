/*
 * Callback handed a raw Volley NetworkResponse, such as its status and headers.
 */
package com.telnero.naat_e_kalam.interfaces;

import com.android.volley.NetworkResponse;

public interface IVolleyResponseHeaders {
    public void networkResponse(NetworkResponse response);
}
