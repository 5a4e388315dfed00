/*
 * Holds a ZXing reader set to try every barcode format, a result callback, and the screen size
 * read from the default display at construction. getFramingRect works out a centred scan rectangle
 * from that screen size the first time it is called and caches it.
 */
package app.contacts.add;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.WindowManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

public class ScannerFramer {
    public final ResultCallback resultCallback;
    public Rect previewRect;
    public Rect framingRect;
    public final Point screenSize = new Point();
    public final MultiFormatReader decoder;

    public interface ResultCallback {
        void onResult(Result zxingResult);
    }

    public ScannerFramer(Context context, ResultCallback resultCallback) {
        this.resultCallback = resultCallback;

        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getSize(this.screenSize);

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.allOf(BarcodeFormat.class));
        this.decoder = new MultiFormatReader();
        this.decoder.setHints(hints);
    }

    /**
     * Synchronized so that concurrent first calls compute and store only one rectangle; later
     * calls return the cached one. Each side is 5/8 of the screen, clamped to 240..675 wide and
     * 240..1200 high. For a 1080x1920 screen the width is 675, the height 1200, the left offset
     * (1080-675)/2 = 202 and the top offset 360, giving Rect(202, 360, 877, 1560). For a 320x480
     * screen the width 200 is raised to 240 and the height is 300, giving Rect(40, 90, 280, 390).
     */
    public synchronized Rect getFramingRect() {
        if (this.framingRect == null) {
            int width = 5 * this.screenSize.x / 8;
            if (width < 240) {
                width = 240;
            } else if (width > 675) {
                width = 675;
            }
            int height = 5 * this.screenSize.y / 8;
            if (height < 240) {
                height = 240;
            } else if (height > 1200) {
                height = 1200;
            }
            int leftOffset = (this.screenSize.x - width) / 2;
            int topOffset = (this.screenSize.y - height) / 2;
            this.framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
            String msg = "Calculated framing rect: " + this.framingRect;
        }
        return this.framingRect;
    }
}
