/*
 * Maps icon names to drawable resource ids and encodes a drawable as PNG bytes. Each map registers
 * only "default". iconResource returns the default vector drawable for any unknown name, even when
 * the gray map was chosen.
 */
package app.camera.logo

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.biokoda.biocoded.R
import java.io.ByteArrayOutputStream

/** Bundled logo resources and their PNG bytes. */
object LogoIcons {

    val grayIcons: HashMap<String, Int> = hashMapOf("default" to R.drawable.crypto_ic_pin_gray)
    val vectorIcons: HashMap<String, Int> = hashMapOf("default" to R.drawable.crypto_ic_pin_default_vector)

    fun iconResource(icon: String, vector: Boolean): Int {
        val map = if (vector) vectorIcons else grayIcons
        return map[icon] ?: R.drawable.crypto_ic_pin_default_vector
    }

    fun resourceToPng(resources: Resources, resource: Int): ByteArray {
        val bitmap = BitmapFactory.decodeResource(resources, resource)
        val baos = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
        return baos.toByteArray()
    }
}
