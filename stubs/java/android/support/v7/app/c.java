package android.support.v7.app;

import android.app.Activity;

/** Stand-in for the support library's AppCompatActivity: a plain Activity. */
public class c extends Activity {
    public a g() {
        // Never null here, unlike AppCompatActivity's.
        return new a(getActionBar());
    }
}
