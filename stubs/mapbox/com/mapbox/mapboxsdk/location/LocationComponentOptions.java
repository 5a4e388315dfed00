// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk; the served 9.2.1 AAR needs its native
// renderer, which does not load on the JVM). Replaces the whole SDK: drop the served artifact.
package com.mapbox.mapboxsdk.location;

import android.content.Context;
import android.graphics.Color;

/** How the user's location is shown. */
public class LocationComponentOptions {
    private final int styleRes;
    private final boolean enableStaleState;
    private final int accuracyColor;

    private LocationComponentOptions(int styleRes, boolean enableStaleState, int accuracyColor) {
        this.styleRes = styleRes;
        this.enableStaleState = enableStaleState;
        this.accuracyColor = accuracyColor;
    }

    public static LocationComponentOptions createFromAttributes(Context context, int styleRes) {
        return new LocationComponentOptions(styleRes, true, Color.argb(40, 66, 133, 244));
    }

    public boolean enableStaleState() {
        return enableStaleState;
    }

    public int accuracyColor() {
        return accuracyColor;
    }

    public Builder toBuilder() {
        return new Builder(this);
    }

    public static final class Builder {
        private final int styleRes;
        private boolean enableStaleState;
        private int accuracyColor;

        Builder(LocationComponentOptions options) {
            styleRes = options.styleRes;
            enableStaleState = options.enableStaleState;
            accuracyColor = options.accuracyColor;
        }

        public Builder enableStaleState(boolean enabled) {
            enableStaleState = enabled;
            return this;
        }

        public Builder accuracyColor(int color) {
            accuracyColor = color;
            return this;
        }

        public LocationComponentOptions build() {
            return new LocationComponentOptions(styleRes, enableStaleState, accuracyColor);
        }
    }
}
