package com.a.a.a;

import com.a.a.m;
import com.a.a.r;
import com.android.volley.toolbox.StringRequest;

/** Stand-in for Volley's StringRequest: hands on to the real one. */
public class i extends StringRequest {
    public i(int method, String url, final m.b<String> listener, final m.a errorListener) {
        super(method, url, listener::a, error -> errorListener.a(new r(error)));
    }
}
