// Stand-in for CameraKit's jpegkit.JpegImageView (not served): an ImageView showing a Jpeg.
package jpegkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class JpegImageView extends ImageView {
    private Jpeg jpeg;

    public JpegImageView(Context context) {
        super(context);
    }

    public JpegImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJpeg(Jpeg jpeg) {
        this.jpeg = jpeg;
        setImageBitmap(jpeg == null ? null : jpeg.getBitmap());
    }

    public Jpeg getJpeg() {
        return jpeg;
    }
}
