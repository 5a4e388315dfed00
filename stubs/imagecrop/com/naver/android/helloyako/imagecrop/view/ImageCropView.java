// Stand-in for com.naver.android.helloyako.imagecrop.view.ImageCropView (not served): shows a
// bitmap under a crop frame of the chosen aspect ratio; the image is moved and zoomed under the
// frame, and getCroppedImage() cuts the framed part out of the bitmap.
package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class ImageCropView extends ImageView {
    private static final float MAX_ZOOM = 4f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final RectF cropRect = new RectF();
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private int aspectRatioWidth = 1;
    private int aspectRatioHeight = 1;
    private float zoom = 1f;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public ImageCropView(Context context) {
        this(context, null);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageCropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
        shadePaint.setColor(Color.argb(160, 0, 0, 0));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                suppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float target = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                suppMatrix.postScale(target / zoom, target / zoom, detector.getFocusX(), detector.getFocusY());
                zoom = target;
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
        layoutCrop();
    }

    /** The bitmap being shown, uncropped. */
    public Bitmap getViewBitmap() {
        return bitmap;
    }

    public void setAspectRatio(int width, int height) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        aspectRatioWidth = width;
        aspectRatioHeight = height;
        layoutCrop();
        invalidate();
        requestLayout();
    }

    public Matrix getImageViewMatrix() {
        return new Matrix(displayMatrix);
    }

    /** The part of the bitmap inside the crop frame, or null when no bitmap is shown. */
    public Bitmap getCroppedImage() {
        if (bitmap == null || cropRect.isEmpty()) {
            return null;
        }
        Matrix inverse = new Matrix();
        displayMatrix.invert(inverse);
        RectF source = new RectF(cropRect);
        inverse.mapRect(source);
        int left = Math.max(0, Math.round(source.left));
        int top = Math.max(0, Math.round(source.top));
        int right = Math.min(bitmap.getWidth(), Math.round(source.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(source.bottom));
        if (right <= left || bottom <= top) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutCrop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect.isEmpty()) {
            return;
        }
        Path shade = new Path();
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        shade.addRect(cropRect, Path.Direction.CW);
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(cropRect, framePaint);
    }

    /** The largest frame of the aspect ratio that fits the view, with the image covering it. */
    private void layoutCrop() {
        if (baseMatrix == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        cropRect.setEmpty();
        baseMatrix.reset();
        suppMatrix.reset();
        zoom = 1f;
        if (width > 0 && height > 0) {
            float frameWidth = width;
            float frameHeight = width * (float) aspectRatioHeight / aspectRatioWidth;
            if (frameHeight > height) {
                frameHeight = height;
                frameWidth = height * (float) aspectRatioWidth / aspectRatioHeight;
            }
            cropRect.set((width - frameWidth) / 2f, (height - frameHeight) / 2f,
                    (width + frameWidth) / 2f, (height + frameHeight) / 2f);
            if (bitmap != null) {
                float scale = Math.max(frameWidth / bitmap.getWidth(), frameHeight / bitmap.getHeight());
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate(cropRect.centerX() - bitmap.getWidth() * scale / 2f,
                        cropRect.centerY() - bitmap.getHeight() * scale / 2f);
            }
        }
        applyMatrix();
    }

    private void applyMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        setImageMatrix(displayMatrix);
        invalidate();
    }
}
