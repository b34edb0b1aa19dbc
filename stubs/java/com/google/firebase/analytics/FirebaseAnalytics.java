// Stand-in for Firebase analytics (com.google.firebase.analytics): an outside service, not rebuilt.
package com.google.firebase.analytics;

import android.content.Context;

/**
 * Holds nothing and sends nothing; the app only keeps the instance.
 */
public final class FirebaseAnalytics {

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }
}
