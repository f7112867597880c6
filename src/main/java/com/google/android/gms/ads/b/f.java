/*
 * Links a container View to a delegate of type avp and keeps a static weak map from each container
 * view to the first f registered for it. Both public a overloads cast the native ad's wrapper to
 * com.google.android.gms.a.a and pass it to the private a. That method checks the view still
 * exists, registers it, then forwards the wrapper to the delegate.
 */
package com.google.android.gms.ads.b;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.internal.ads.avp;
import com.google.android.gms.internal.ads.mt;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class f {
    /**
     * WeakHashMap keys let a registered view be collected once nothing else refers to it, which
     * drops its entry.
     */
    public static WeakHashMap<View, f> a = new WeakHashMap();
    private avp delegate;
    /**
     * Held weakly, so keeping an f does not keep the view alive.
     */
    private WeakReference<View> containerView;

    public f(View view, avp delegate) {
        this.delegate = delegate;
        this.containerView = new WeakReference<>(view);
    }

    private final void a(com.google.android.gms.a.a wrapper) {
        View view = null;
        if (this.containerView != null) {
            view = this.containerView.get();
        }
        // If the view has been collected, the call stops before registering or reaching the
        // delegate.
        if (view == null) {
            mt.e("NativeAdViewHolder.setNativeAd containerView doesn't exist, returning");
            return;
        }
        // A view already in the map keeps its earlier f, but a later f for the same view still
        // calls its own delegate.
        if (!a.containsKey(view)) {
            a.put(view, this);
        }
        if (this.delegate != null) {
            try {
                // A RemoteException is caught and passed to mt.b, so it does not propagate to the
                // caller.
                this.delegate.a(wrapper);
            } catch (RemoteException e) {
                mt.b("Unable to call setNativeAd on delegate", e);
            }
        }
    }

    public final void a(c nativeAd) {
        a((com.google.android.gms.a.a) nativeAd.a());
    }

    public final void a(m nativeAd) {
        a((com.google.android.gms.a.a) nativeAd.k());
    }
}
