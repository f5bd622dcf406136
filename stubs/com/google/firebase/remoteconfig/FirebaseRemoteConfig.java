// Stand-in for Firebase Remote Config: it fetches nothing; values are those set (by a test), else 0.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private final Map<String, Double> values = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public double getDouble(String key) {
        Double value = values.get(key);
        return value == null ? 0 : value;
    }

    public void setDefaults(Map<String, Double> defaults) {
        values.putAll(defaults);
    }
}
