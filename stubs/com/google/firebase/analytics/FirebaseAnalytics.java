// Stand-in for Firebase Analytics: it sends nothing and writes each logged event to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Logs an event. */
    public void o2Gia5(String name, Bundle params) {
        Log.i("FirebaseAnalytics", name + " " + params);
    }
}
