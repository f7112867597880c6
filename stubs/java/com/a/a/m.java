package com.a.a;

/** Stand-in for Volley's Response: the two listener types a request reports to. */
public class m {
    public interface b<T> {
        void a(T response);
    }

    public interface a {
        void a(r error);
    }
}
