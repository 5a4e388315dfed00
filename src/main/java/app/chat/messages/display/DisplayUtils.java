package app.chat.messages.display;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Display sizes the chat rows use. An image in a message row is at most two thirds of the screen's
 * shorter side, in pixels, on either axis.
 */
public final class DisplayUtils {
    public static int maxImageSize = computeMaxImageSize(Resources.getSystem().getDisplayMetrics());

    private DisplayUtils() {
    }

    static int computeMaxImageSize(DisplayMetrics metrics) {
        return Math.min(metrics.widthPixels, metrics.heightPixels) * 2 / 3;
    }
}
