/*
 * Keeps the running application and its context in static fields set in onCreate, so static
 * helpers elsewhere (toasts, preferences, screen metrics, resources) can reach a Context without
 * being passed one. These fields stay null until onCreate has run.
 */
package com.dh.commonlibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Base application: keeps the application context and the live activities by name.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;
    private static Context context;

    /**
     * Keyed by name, so adding a second activity under the same name replaces the first.
     */
    private final Map<String, Activity> activities = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public void addActivity(String name, Activity activity) {
        activities.put(name, activity);
    }

    public void removeActivity(String name) {
        activities.remove(name);
    }
}
