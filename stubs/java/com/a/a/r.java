package com.a.a;

/** Stand-in for Volley's VolleyError: wraps the error that Volley reports. */
public class r extends Exception {
    public r(Throwable cause) {
        super(cause);
    }
}
