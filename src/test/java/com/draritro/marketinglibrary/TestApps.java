/*
 * Shared helpers for MarketingHelperTest: store puts an app into the local list through
 * AppMaster.addApp, next pops the next activity start Robolectric recorded, and nextTarget reduces
 * that start to one string.
 */
package com.draritro.marketinglibrary;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.draritro.marketinglibrary.data.AppMaster;
import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.RuntimeEnvironment;

/** Test data: apps stored in the local list, and the next screen or page a test saw started. */
final class TestApps {
    private TestApps() {
    }

    /** Stores an app with a name, domain and descriptions, but no images (as the admin screen writes them). */
    static AppMaster store(String name) {
        AppMaster app = new AppMaster();
        app.setKEY_NAME(name);
        // The domain is the lowercased name under com.example, so store("Torch") gives
        // com.example.torch.
        app.setKEY_APP_DOMAIN("com.example." + name.toLowerCase());
        app.setKEY_DESCRIPTION(name + " does things");
        app.setKEY_LONG_DESCRIPTION(name + " in detail");
        AppMaster.addApp(app, RuntimeEnvironment.getApplication());
        return app;
    }

    static void emptyRemoteDatabase() {
        // Writing null removes the whole branch.
        FirebaseDatabase.getInstance().getReference("bhanuapps").setValue(null);
    }

    static Intent next() {
        // Each call consumes the start it returns, so two calls see two different starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The started screen's class name, or the page it opens ("market://..."), or null. */
    static String nextTarget() {
        Intent intent = next();
        if (intent == null) return null;
        // A chooser is unwrapped to the intent it offers; an intent with neither component nor
        // data yields its action, which may be null.
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        return intent.getComponent() != null ? intent.getComponent().getClassName()
                : intent.getData() != null ? intent.getDataString() : intent.getAction();
    }
}
