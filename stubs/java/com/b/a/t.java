package com.b.a;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/** Stand-in for Picasso under its short name: hands on to the real Picasso. */
public class t {
    private final Picasso picasso;

    private t(Picasso picasso) {
        this.picasso = picasso;
    }

    public static t a(Context context) {
        return new t(Picasso.with(context));
    }

    public Load a(String url) {
        return new Load(picasso.load(url));
    }

    /** The request for one image. */
    public static class Load {
        private final RequestCreator request;

        Load(RequestCreator request) {
            this.request = request;
        }

        public void a(ImageView target) {
            request.into(target);
        }
    }
}
