/*
 * Creates the FirebaseAnalytics instance on first request and returns that same instance
 * afterwards.
 */
package ro.dorralix.imnulnational.application;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

public class MyApp extends Application {
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Synchronized, so two threads that both find the field null cannot each fetch an instance.
     */
    synchronized public FirebaseAnalytics getFirebaseAnalytics() {
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }

        return mFirebaseAnalytics;
    }
}
