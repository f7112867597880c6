/*
 * Robolectric tests of f and l from this package. The f tests hand it a container view, a delegate
 * that appends whatever it receives to delivered, and one of two anonymous ads, then check
 * delivered or ShadowLog. The l tests write an l to a Parcel and read it back through CREATOR.
 */
package com.google.android.gms.ads.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.internal.ads.avp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {
    /**
     * Two distinct empty objects, so identity in delivered shows which ad was handed on.
     */
    private final com.google.android.gms.a.a installWrapper = new com.google.android.gms.a.a() {
    };
    private final com.google.android.gms.a.a unifiedWrapper = new com.google.android.gms.a.a() {
    };
    private final c installAd = new c() {
        @Override
        public Object a() {
            return installWrapper;
        }
    };
    private final m unifiedAd = new m() {
        @Override
        public Object k() {
            return unifiedWrapper;
        }
    };
    private final List<com.google.android.gms.a.a> delivered = new ArrayList<>();
    /**
     * Appends each object it is called with, so delivered keeps call order.
     */
    private final avp delegate = delivered::add;

    private static boolean logged(String message) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals(message));
    }

    /**
     * Two f objects share one container; both wrappers are expected in delivered in call order,
     * and f.a.get(container) is still expected to give the first one.
     */
    @Test
    public void eitherAdKindReachesTheDelegateAndTheFirstHolderStays() {
        View container = new View(RuntimeEnvironment.getApplication());
        f first = new f(container, delegate);
        first.a(installAd);
        new f(container, delegate).a(unifiedAd);
        assertEquals(List.of(installWrapper, unifiedWrapper), delivered);
        assertSame(first, f.a.get(container));
    }

    /**
     * A null container is expected to deliver nothing and to log the quoted message.
     */
    @Test
    public void withTheViewGoneNothingReachesTheDelegate() {
        new f(null, delegate).a(installAd);
        assertTrue(delivered.isEmpty());
        assertTrue(logged("NativeAdViewHolder.setNativeAd containerView doesn't exist, returning"));
    }

    /**
     * The delegate throws RemoteException; the test passes only if a(unifiedAd) returns normally
     * and the message is logged.
     */
    @Test
    public void aRemoteExceptionIsLoggedNotThrown() {
        new f(new View(RuntimeEnvironment.getApplication()), wrapper -> {
            throw new RemoteException();
        }).a(unifiedAd);
        assertTrue(logged("Unable to call setNativeAd on delegate"));
    }

    private static l throughParcel(l written) {
        Parcel parcel = Parcel.obtain();
        written.writeToParcel(parcel, 0);
        // Rewinds the parcel, so that createFromParcel reads from the start what writeToParcel
        // just wrote instead of from its end.
        parcel.setDataPosition(0);
        return l.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void flagAndBinderSurviveTheParcel() {
        IBinder binder = new Binder();
        l read = throughParcel(new l(true, binder));
        assertTrue(read.a());
        // Within one process the same Binder object is expected to come back from asBinder().
        assertSame(binder, read.b().asBinder());
    }

    @Test
    public void noBinderStaysNone() {
        // false and null go in, and false and null are expected to come out.
        l read = throughParcel(new l(false, null));
        assertFalse(read.a());
        assertNull(read.b());
    }
}
