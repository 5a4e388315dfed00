// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk; the served 9.2.1 AAR needs its native
// renderer, which does not load on the JVM). Replaces the whole SDK: drop the served artifact.
package com.mapbox.mapboxsdk.module.http;

import okhttp3.Call;

/** Map tile requests are made with this factory; the stand-in map draws no tiles, so it is kept only. */
public class HttpRequestUtil {
    private static Call.Factory callFactory;
    private static boolean logEnabled = true;

    public static void setOkHttpClient(Call.Factory factory) {
        callFactory = factory;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
