/*
 * Stand-in for an outside library (Firebase Remote Config) that the package registries do not
 * serve, written for this project. It has only the members the project calls, plus
 * setDefaultsAsync so that a test or a run can set values as the console would.
 */
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Remote Config is a server; this stand-in holds no values until setDefaultsAsync gives some.
 */
public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;
    private final Map<String, String> values = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * Sets the values, each as its String form. The real method returns a Task; nothing here
     * waits on it.
     */
    public void setDefaultsAsync(Map<String, Object> defaults) {
        values.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    /**
     * The value of key, or "" when none is set.
     */
    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
