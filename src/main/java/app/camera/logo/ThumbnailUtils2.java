/*
 * Decodes images from four kinds of source into down-scaled, optionally rotated bitmaps, and
 * writes them as JPEG into an encrypted file, an IOCipher file or a byte array. Every decode runs
 * two passes. A bounds-only pass fills outWidth and outHeight, calculateInSampleSize picks a
 * power-of-two subsampling, and density fields scale the longer side to its bound. A second pass
 * then produces the pixels, which rotateBitmap can turn. The writers also record the final width
 * and height on the ImageInfo.
 */
package app.camera.logo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import info.guardianproject.iocipher.File;
import info.guardianproject.iocipher.FileOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import app.chat.message2.ImageInfo;
import app.core.AppController;
import app.core.FileUtils;
import app.data.model.EncryptedFile;
import app.storage.DetachableByteArrayOutputStream;
import androidx.core.content.ContextCompat;
import timber.log.Timber;

public class ThumbnailUtils2 {
    /**
     * At -1, calculateInSampleSize's bound check fails, so createThumbnail never subsamples.
     */
    public static int defaultSize = -1;

    /**
     * Decodes with defaultSize as both bounds, then writes the result as an encrypted JPEG at
     * quality 60 under the given hash and key.
     */
    public static void createThumbnail(String source, int sourceType, ImageInfo imageInfo, int rotation, String hash, byte[] key) throws OutOfMemoryError, FileNotFoundException {
        writeEncryptedThumbnail(decodeBitmap(source, sourceType, defaultSize, defaultSize, rotation, key), imageInfo, 60, hash, key);
    }

    public static void writeEncryptedThumbnail(Bitmap bitmap, ImageInfo imageInfo, int quality, String hash, byte[] key) throws OutOfMemoryError, FileNotFoundException {
        // A null bitmap, which decodeBitmap returns on any failure, is logged and leaves imageInfo
        // untouched.
        if (bitmap == null) {
            Timber.w("Thumbnail creation failed", new Object[0]);
            return;
        }
        bitmap.getWidth();
        bitmap.getHeight();
        // Dimensions are recorded before any file work, so imageInfo holds them even if the write
        // below fails.
        imageInfo.width = bitmap.getWidth();
        imageInfo.height = bitmap.getHeight();
        // The JPEG is compressed fully into memory first and then encrypted from that buffer into
        // the target file.
        try (DetachableByteArrayOutputStream detachableByteArrayOutputStream = new DetachableByteArrayOutputStream()) {
            java.io.FileOutputStream fileOutputStream = new java.io.FileOutputStream(new EncryptedFile(imageInfo.path, hash, key));
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, detachableByteArrayOutputStream);
            // The bitmap is recycled here, so callers must not use it after this call.
            bitmap.recycle();
            FileUtils.encryptStreamWithHash(detachableByteArrayOutputStream.detachInputStream(), fileOutputStream, hash, key);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void writeThumbnail(Bitmap bitmap, ImageInfo imageInfo, int quality) throws OutOfMemoryError, FileNotFoundException {
        if (bitmap == null) {
            Timber.w("Thumbnail creation failed", new Object[0]);
            return;
        }
        bitmap.getWidth();
        bitmap.getHeight();
        imageInfo.width = bitmap.getWidth();
        imageInfo.height = bitmap.getHeight();
        // Writes the plain JPEG through an IOCipher stream instead of encrypting it with a hash
        // and key.
        try (FileOutputStream fileOutputStream = new FileOutputStream(new File(imageInfo.path))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream);
            bitmap.recycle();
        } catch (FileNotFoundException e) {
            // Unlike in the encrypted writer, a missing target path reaches the caller here. Other
            // I/O errors are only printed.
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static byte[] thumbnailBytes(String source, int sourceType, int rotation, byte[] key) throws OutOfMemoryError, FileNotFoundException {
        // Uses a fixed 150 by 150 bound and JPEG quality 80. A failed decode returns null.
        Bitmap decodeBitmap = decodeBitmap(source, sourceType, 150, 150, rotation, key);
        if (decodeBitmap != null) {
            decodeBitmap.getWidth();
            decodeBitmap.getHeight();
            // The buffer is presized to the bitmap's raw pixel byte count, which the JPEG output
            // normally fits inside.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(decodeBitmap.getAllocationByteCount());
            decodeBitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
            return byteArrayOutputStream.toByteArray();
        }
        return null;
    }

    /**
     * Decodes a scaled bitmap. sourceType 1 is a plain file path, 2 a content URI,
     * 3 an IOCipher file and 4 an encrypted file.
     */
    public static Bitmap decodeBitmap(String source, int sourceType, int maxWidth, int maxHeight, int rotation, byte[] key) throws OutOfMemoryError {
        // Stays null for any sourceType outside 1 to 4, or when the type-1 decode fails.
        Bitmap bitmap = null;
        if (sourceType == 1) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds-only pass fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source, options);
            options.inScaled = true;
            int calculateInSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
            options.inSampleSize = calculateInSampleSize;
            boolean portrait = options.outWidth < options.outHeight;
            options.inDensity = portrait ? options.outHeight : options.outWidth;
            // The density scale shrinks the longer side to its bound on top of subsampling. For
            // example, a 4000x3000 file with 500x500 bounds gets sample size 4, so it decodes at
            // 1000x750. With inDensity 4000 and inTargetDensity 4*500=2000, the 0.5 scale then
            // yields 500x375.
            options.inTargetDensity = calculateInSampleSize * (portrait ? maxHeight : maxWidth);
            // This flag must be cleared before the pixel pass, or the second decode would again
            // return no bitmap.
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(source, options);
            if (rotation != 0) {
                return rotateBitmap(bitmap, rotation);
            }
        } else if (sourceType == 2) {
            Uri uri = Uri.parse(source);
            Context appContext = AppController.getAppContext();
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            try {
                // The bounds pass consumes the content stream, so the URI is opened again below
                // for the pixel pass rather than rewound.
                try (InputStream stream = appContext.getContentResolver().openInputStream(uri)) {
                    // A null stream from the resolver yields a null bitmap.
                    if (stream == null) {
                        return null;
                    }
                    options2.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(stream, null, options2);
                    options2.inScaled = true;
                    int calculateInSampleSize2 = calculateInSampleSize(options2, maxWidth, maxHeight);
                    options2.inSampleSize = calculateInSampleSize2;
                    boolean portrait2 = options2.outWidth < options2.outHeight;
                    options2.inDensity = portrait2 ? options2.outHeight : options2.outWidth;
                    options2.inTargetDensity = calculateInSampleSize2 * (portrait2 ? maxHeight : maxWidth);
                    options2.inJustDecodeBounds = false;
                }
                try (InputStream stream2 = appContext.getContentResolver().openInputStream(uri)) {
                    if (stream2 == null) {
                        return null;
                    }
                    if (rotation != 0) {
                        return rotateBitmap(BitmapFactory.decodeStream(stream2, null, options2), rotation);
                    }
                    return BitmapFactory.decodeStream(stream2, null, options2);
                }
            } catch (IOException e) {
                // Any I/O failure on either stream yields null.
                e.printStackTrace();
                return null;
            }
        } else if (sourceType == 3) {
            info.guardianproject.iocipher.File file = new info.guardianproject.iocipher.File(source);
            BitmapFactory.Options options3 = new BitmapFactory.Options();
            options3.inJustDecodeBounds = true;
            try (info.guardianproject.iocipher.FileInputStream boundsStream = new info.guardianproject.iocipher.FileInputStream(file)) {
                BitmapFactory.decodeStream(boundsStream, null, options3);
            } catch (IOException e) {
                // If the bounds pass fails, the size fields keep their prior values, and the pixel
                // pass below is still attempted.
                e.printStackTrace();
            }
            options3.inScaled = true;
            int calculateInSampleSize3 = calculateInSampleSize(options3, maxWidth, maxHeight);
            options3.inSampleSize = calculateInSampleSize3;
            boolean portrait3 = options3.outWidth < options3.outHeight;
            options3.inDensity = portrait3 ? options3.outHeight : options3.outWidth;
            options3.inTargetDensity = calculateInSampleSize3 * (portrait3 ? maxHeight : maxWidth);
            options3.inJustDecodeBounds = false;
            try (info.guardianproject.iocipher.FileInputStream pixelStream = new info.guardianproject.iocipher.FileInputStream(file)) {
                if (rotation != 0) {
                    return rotateBitmap(BitmapFactory.decodeStream(pixelStream, null, options3), rotation);
                }
                return BitmapFactory.decodeStream(pixelStream, null, options3);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else if (sourceType == 4) {
            EncryptedFile encryptedFile = new EncryptedFile(source, "", key);
            try (DetachableByteArrayOutputStream detachableByteArrayOutputStream = new DetachableByteArrayOutputStream()) {
                // The whole file is decrypted into memory with the key before either decode pass.
                FileUtils.decryptFile(encryptedFile, detachableByteArrayOutputStream, encryptedFile.keyBytes);
                BitmapFactory.Options options4 = new BitmapFactory.Options();
                options4.inJustDecodeBounds = true;
                InputStream detachInputStream = detachableByteArrayOutputStream.detachInputStream();
                BitmapFactory.decodeStream(detachInputStream, null, options4);
                options4.inScaled = true;
                int calculateInSampleSize4 = calculateInSampleSize(options4, maxWidth, maxHeight);
                options4.inSampleSize = calculateInSampleSize4;
                boolean portrait4 = options4.outWidth < options4.outHeight;
                options4.inDensity = portrait4 ? options4.outHeight : options4.outWidth;
                options4.inTargetDensity = calculateInSampleSize4 * (portrait4 ? maxHeight : maxWidth);
                options4.inJustDecodeBounds = false;
                // The pixel pass reuses this same in-memory stream after reset instead of
                // decrypting the file a second time.
                detachInputStream.reset();
                if (rotation == 0) {
                    bitmap = BitmapFactory.decodeStream(detachInputStream, null, options4);
                } else {
                    bitmap = rotateBitmap(BitmapFactory.decodeStream(detachInputStream, null, options4), rotation);
                }
            } catch (IOException e) {
                // Decryption and stream errors yield null rather than propagating.
                e.printStackTrace();
                return null;
            }
        }
        return bitmap;
    }

    /**
     * Reads only the image bounds of an IOCipher file into imageInfo. Returns false and leaves
     * imageInfo unchanged when no positive width was decoded, for example for an unreadable or
     * non-image file.
     */
    public static boolean readImageSize(ImageInfo imageInfo) throws OutOfMemoryError, FileNotFoundException {
        info.guardianproject.iocipher.File file = new info.guardianproject.iocipher.File(imageInfo.path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (info.guardianproject.iocipher.FileInputStream sizeStream = new info.guardianproject.iocipher.FileInputStream(file)) {
            BitmapFactory.decodeStream(sizeStream, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int width = options.outWidth;
        if (width > 0) {
            imageInfo.width = width;
            imageInfo.height = options.outHeight;
            return true;
        }
        return false;
    }

    /**
     * Doubles the sample size while both halved dimensions, divided by it, still exceed their
     * bounds. For a 4000x3000 image with 500x500 bounds, the halves are 2000 and 1500, so the size
     * goes 1, 2, 4 and stops because 1500/4=375.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int sampleSize = 1;
        // Non-positive bounds, or an image already within both bounds, keep a sample size of 1.
        if (reqHeight > 0 && reqWidth > 0 && (height > reqHeight || width > reqWidth)) {
            int halfWidth = width / 2;
            while ((height / 2) / sampleSize > reqHeight && halfWidth / sampleSize > reqWidth) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) throws OutOfMemoryError {
        // A failed decode passes null on.
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        // createBitmap can return the same object when the transform changes nothing. The source
        // is recycled only when a new bitmap was made, so the returned bitmap is never a recycled
        // one.
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (bitmap != createBitmap) {
            bitmap.recycle();
            return createBitmap;
        }
        return bitmap;
    }

    /**
     * Uses the same two-pass scaling as decodeBitmap, but over a byte array. data must be
     * non-null, and the pixel pass reads it through a fresh stream.
     */
    public static Bitmap decodeByteArrayBitmap(byte[] data, int maxWidth, int maxHeight, int rotation) throws OutOfMemoryError {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inScaled = true;
        int calculateInSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
        options.inSampleSize = calculateInSampleSize;
        boolean portrait = options.outWidth < options.outHeight;
        options.inDensity = portrait ? options.outHeight : options.outWidth;
        options.inTargetDensity = calculateInSampleSize * (portrait ? maxHeight : maxWidth);
        options.inJustDecodeBounds = false;
        if (rotation == 0) {
            return BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, options);
        }
        return rotateBitmap(BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, options), rotation);
    }

    /**
     * Renders a drawable resource, stretched to exactly width by height, into a new ARGB_8888
     * bitmap. If getDrawable returns null, the bitmap is returned blank.
     */
    public static Bitmap drawableToBitmap(Context context, int id, int width, int height) {
        Drawable drawable = context.getDrawable(id);
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        return bmp;
    }
}
