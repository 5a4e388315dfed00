// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk; the served 9.2.1 AAR needs its native
// renderer, which does not load on the JVM). Replaces the whole SDK: drop the served artifact.
package com.mapbox.mapboxsdk;

import android.content.Context;

/** Holds the application context and access token. */
public final class Mapbox {
    private static Mapbox instance;

    private final Context context;
    private String accessToken;

    private Mapbox(Context context, String accessToken) {
        this.context = context;
        this.accessToken = accessToken;
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new Mapbox(app != null ? app : context, accessToken);
        } else {
            instance.accessToken = accessToken;
        }
        return instance;
    }

    public static synchronized String getAccessToken() {
        return instance == null ? null : instance.accessToken;
    }

    public static synchronized Context getApplicationContext() {
        return instance == null ? null : instance.context;
    }
}
