/*
 * Keeps one static list in creation order, so later entries are newer and lookups walk it from the
 * end. The list is not synchronized; only BaseActivity's lifecycle callbacks, which run on the
 * main thread, change it.
 */
package com.lenovo.psref.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are alive now; BaseActivity adds each one when it is created and removes it
 * when it is destroyed.
 */
public class ActivityUtils {
    private static final List<Activity> activities = new ArrayList<>();

    public static void add(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        // List.remove uses equals, which for activities is identity, and removes only the first
        // match.
        activities.remove(activity);
    }

    /**
     * The newest live activity of this class, or null.
     */
    public static Activity getActivityByClass(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            // The class must match exactly, so an instance of a subclass does not count as its
            // parent class.
            if (activities.get(i).getClass() == cls) {
                return activities.get(i);
            }
        }
        return null;
    }

    public static boolean isHasActivityByClass(Class<?> cls) {
        return getActivityByClass(cls) != null;
    }
}
