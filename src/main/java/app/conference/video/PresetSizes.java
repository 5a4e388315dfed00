package app.conference.video;

import android.util.Size;

/**
 * Fixed 4:3 sizes. Each landscape entry swaps the width and height of a portrait entry.
 */
public final class PresetSizes {
    public static final PresetSizes INSTANCE = new PresetSizes();
    public static final Size portrait360x480 = new Size(360, 480);
    public static final Size landscape480x360 = new Size(480, 360);
    public static final Size portrait480x640 = new Size(480, 640);
    public static final Size landscape640x480 = new Size(640, 480);
    /** Size a received stream's decoder is created with: the largest preset, so any of them fits. */
    public static final Size resolution = landscape640x480;
}
