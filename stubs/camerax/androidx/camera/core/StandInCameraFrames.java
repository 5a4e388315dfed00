// Stand-in for CameraX (androidx.camera, not served at any version here; a camera is a device).
// Not a CameraX class: the picture the stand-in camera sees. It is the image file named by the
// system property "camerax.standin.image" (PNG or JPEG), else a generated grey gradient 640x480.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class StandInCameraFrames {
    public static final String IMAGE_PROPERTY = "camerax.standin.image";

    private static String loadedPath;
    private static Bitmap frame;

    private StandInCameraFrames() {
    }

    /** The current picture (reloaded when the property changes). */
    public static synchronized Bitmap frame() {
        String path = System.getProperty(IMAGE_PROPERTY);
        if (frame == null || !java.util.Objects.equals(path, loadedPath)) {
            Bitmap loaded = path == null ? null : BitmapFactory.decodeFile(path);
            frame = loaded != null ? loaded : gradient(640, 480);
            loadedPath = path;
        }
        return frame;
    }

    private static Bitmap gradient(int width, int height) {
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int level = (x + y) * 255 / (width + height);
                pixels[y * width + x] = Color.rgb(level, level, level);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** The picture as JPEG: the image file itself when it is one, else the frame encoded. */
    static byte[] jpeg() {
        Bitmap bitmap = frame();
        String path = System.getProperty(IMAGE_PROPERTY);
        if (path != null && (path.endsWith(".jpg") || path.endsWith(".jpeg"))) {
            try {
                return Files.readAllBytes(Paths.get(path));
            } catch (IOException e) {
                // falls back to encoding the frame
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /** The frame as YUV_420_888: a full-size luma plane and two half-size chroma planes. */
    static ImageProxy yuvImage(Runnable onClose) {
        Bitmap bitmap = frame();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        byte[] luma = new byte[width * height];
        byte[] u = new byte[chromaWidth * chromaHeight];
        byte[] v = new byte[chromaWidth * chromaHeight];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = pixels[y * width + x];
                int r = Color.red(c);
                int g = Color.green(c);
                int b = Color.blue(c);
                luma[y * width + x] = (byte) clamp((66 * r + 129 * g + 25 * b + 128 >> 8) + 16);
                if (y % 2 == 0 && x % 2 == 0) {
                    int i = (y / 2) * chromaWidth + x / 2;
                    u[i] = (byte) clamp((-38 * r - 74 * g + 112 * b + 128 >> 8) + 128);
                    v[i] = (byte) clamp((112 * r - 94 * g - 18 * b + 128 >> 8) + 128);
                }
            }
        }
        return new Image(ImageFormat.YUV_420_888, width, height, onClose,
                new Plane(luma, width), new Plane(u, chromaWidth), new Plane(v, chromaWidth));
    }

    /** The picture as one JPEG plane. */
    static ImageProxy jpegImage(Runnable onClose) {
        Bitmap bitmap = frame();
        byte[] bytes = jpeg();
        return new Image(ImageFormat.JPEG, bitmap.getWidth(), bitmap.getHeight(), onClose, new Plane(bytes, bytes.length));
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    private static final class Plane implements ImageProxy.PlaneProxy {
        private final ByteBuffer buffer;
        private final int rowStride;

        Plane(byte[] data, int rowStride) {
            this.buffer = ByteBuffer.wrap(data);
            this.rowStride = rowStride;
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return 1;
        }

        @Override
        public ByteBuffer getBuffer() {
            return buffer;
        }
    }

    private static final class Image implements ImageProxy, ImageInfo {
        private final int format;
        private final int width;
        private final int height;
        private final Runnable onClose;
        private final PlaneProxy[] planes;
        /**
         * The timestamp is taken with System.nanoTime when the image is built, whereas CameraX
         * reports the sensor's capture time.
         */
        private final long timestamp = System.nanoTime();
        private boolean closed;

        Image(int format, int width, int height, Runnable onClose, PlaneProxy... planes) {
            this.format = format;
            this.width = width;
            this.height = height;
            this.onClose = onClose;
            this.planes = planes;
        }

        @Override
        public synchronized void close() {
            if (!closed) {
                closed = true;
                if (onClose != null) {
                    onClose.run();
                }
            }
        }

        @Override
        public int getFormat() {
            return format;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public PlaneProxy[] getPlanes() {
            if (closed) {
                throw new IllegalStateException("Image is already closed");
            }
            return planes;
        }

        @Override
        public ImageInfo getImageInfo() {
            return this;
        }

        /** The stand-in's frames are upright already. */
        @Override
        public int getRotationDegrees() {
            // This is 0 whatever the use case's target rotation is, unlike CameraX, which reports
            // the rotation that turns the buffer upright for that target rotation.
            return 0;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }
    }
}
