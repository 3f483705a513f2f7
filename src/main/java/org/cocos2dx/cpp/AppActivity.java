/*
 * Keeps the app-wide analytics instance in a static field and logs a named event through it with
 * an empty parameter bundle.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The game's activity. Its engine is not part of this project; only the analytics members that the
 * splash uses are here.
 */
public class AppActivity extends Activity {

    public static FirebaseAnalytics mFirebaseAnalytics;

    public static void firebaseEventForUninstall(String eventName) {
        // Assumes mFirebaseAnalytics was assigned beforehand; while it is still null this call
        // throws a NullPointerException.
        mFirebaseAnalytics.logEvent(eventName, new Bundle());
    }
}
