/* Stand-in for ShareSDK (not served here): hands out share platforms by name and keeps a record of
 * what was shared; nothing leaves the device. */
package cn.sharesdk.framework;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();
    private static final List<Pair<String, Platform.ShareParams>> SHARED = new ArrayList<>();

    private ShareSDK() {
    }

    /** The platform with this name (the same object for the same name). */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = new Platform(name);
            PLATFORMS.put(name, platform);
        }
        return platform;
    }

    /**
     * Every share so far, oldest first: first is the platform name, second a copy of the params
     * as they were when shared. The list itself is returned, so clear() resets it.
     */
    public static List<Pair<String, Platform.ShareParams>> getShared() {
        return SHARED;
    }

    static synchronized void record(String platformName, Platform.ShareParams params) {
        SHARED.add(Pair.create(platformName, params));
    }
}
