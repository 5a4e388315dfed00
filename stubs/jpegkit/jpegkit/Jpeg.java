// Stand-in for CameraKit's jpegkit.Jpeg (not served; the real one works in native code): JPEG
// bytes that can be rotated and flipped. The image is decoded once, turned with a Matrix and
// encoded again (quality 100) when its bytes are asked for.
package jpegkit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

public class Jpeg {
    private byte[] jpegBytes;
    private Bitmap bitmap;

    public Jpeg(byte[] jpegBytes) {
        this.jpegBytes = jpegBytes;
    }

    public synchronized byte[] getJpegBytes() {
        if (jpegBytes == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            jpegBytes = out.toByteArray();
        }
        return jpegBytes;
    }

    /** Turns the image clockwise by degrees (a multiple of 90). */
    public synchronized void rotate(int degrees) {
        if (degrees % 360 == 0) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        transform(matrix);
    }

    public synchronized void flipHorizontal() {
        Matrix matrix = new Matrix();
        matrix.postScale(-1f, 1f);
        transform(matrix);
    }

    public synchronized void flipVertical() {
        Matrix matrix = new Matrix();
        matrix.postScale(1f, -1f);
        transform(matrix);
    }

    synchronized Bitmap getBitmap() {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length);
            if (bitmap == null) {
                throw new IllegalStateException("Not a decodable JPEG");
            }
        }
        return bitmap;
    }

    private void transform(Matrix matrix) {
        Bitmap source = getBitmap();
        bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        jpegBytes = null;
    }
}
