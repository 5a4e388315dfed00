package app.camera.preview

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect

/** Bitmap helpers of the camera edit pages. */
object BitmapUtils {

    /**
     * The drawing layer laid over the picture, both at the picture's size. The layer has an opaque
     * white background (CryptoDrawView.getBitmap), so it is multiplied in: white leaves the picture
     * as it is and only the strokes show.
     */
    fun combineBitmaps(picture: Bitmap, drawing: Bitmap): Bitmap {
        val result = picture.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(result)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
        canvas.drawBitmap(drawing, null, Rect(0, 0, result.width, result.height), paint)
        return result
    }
}
