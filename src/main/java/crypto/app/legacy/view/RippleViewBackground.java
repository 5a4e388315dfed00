/*
 * Background that draws rings around its centre as animated ripples. The constructor reads the
 * styling attributes, builds a shared Paint, and adds two sets of centred circle views of equal
 * size: one whose animators grow the rings and fade them out, and one whose animators shrink them
 * and fade them in. Each ring gets its own start delay, so the rings follow one another evenly
 * through each cycle. The circle views read the outer view's paint and stroke width when they
 * draw. The animator sets are only built here; nothing in this class starts them.
 */
package crypto.app.legacy.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.biokoda.biocoded.R;

import app.core.AttrIds;

import java.util.ArrayList;

public class RippleViewBackground extends RelativeLayout {
    public Paint paint;
    public float strokeWidth;
    public float rippleRadius;
    public int rippleColor;
    public int duration;
    public int rippleCount;
    public float maxScale;
    public int delayStep;
    public boolean running = false;
    public ArrayList<RippleCircleView> rippleViews = new ArrayList<>();
    public AnimatorSet animatorSet;
    public ArrayList<Animator> animators;
    public LayoutParams layoutParams;
    public boolean started = false;
    public int fillMode;
    public AnimatorSet reverseAnimatorSet;
    public ArrayList<RippleCircleView> reverseRippleViews = new ArrayList<>();
    public ArrayList<Animator> reverseAnimators;
    public LayoutParams reverseLayoutParams;

    public RippleViewBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor preview the view stops here, so no rings or animators are created.
        if (isInEditMode()) return;
        if (attrs == null)
            throw new IllegalArgumentException("Attributes should be provided to this view,");

        int defaultRippleColor = getResources().getColor(R.color.crypto_white);
        float defaultStrokeWidth = getResources().getDimension(R.dimen.crypto_rippleStrokeWidth);
        float defaultRippleRadius = getResources().getDimension(R.dimen.crypto_rippleRadius);
        int defaultDurationTime = 3000;
        int defaultRippleCount = 6;
        float defaultScale = 6.0f;
        int defaultFillType = 0;

        // Attribute indexes: 0 color, 1 duration in ms, 2 radius, 3 ring count, 4 maximum scale, 5
        // stroke width, 6 fill mode.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.rippleViewBackground);
        rippleColor = typedArray.getColor(0, defaultRippleColor);
        strokeWidth = typedArray.getDimension(5, defaultStrokeWidth);
        rippleRadius = typedArray.getDimension(2, defaultRippleRadius);
        duration = typedArray.getInt(1, defaultDurationTime);
        rippleCount = typedArray.getInt(3, defaultRippleCount);
        maxScale = typedArray.getFloat(4, defaultScale);
        fillMode = typedArray.getInt(6, defaultFillType);
        typedArray.recycle();

        // Defaults give 3000 / 6 = 500 ms between ring starts; the integer division throws
        // ArithmeticException if rippleCount is 0.
        delayStep = duration / rippleCount;

        paint = new Paint();
        paint.setAntiAlias(true);

        // Fill mode 0 paints solid discs and drops the stroke width, so it adds nothing to the
        // size or drawn radius below; any other value draws outlines.
        if (fillMode == 0) {
            strokeWidth = 0f;
            paint.setStyle(Paint.Style.FILL);
        } else paint.setStyle(Paint.Style.STROKE);

        paint.setColor(rippleColor);
        paint.setStrokeWidth(strokeWidth);
        // Leaves room for the stroke on both sides: radius 40 and stroke 4 give (40 + 4) * 2 = 88
        // pixels, truncated to an int.
        int diameter = (int) ((rippleRadius + strokeWidth) * 2);
        layoutParams = new LayoutParams(diameter, diameter);
        layoutParams.addRule(CENTER_IN_PARENT, TRUE);
        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animators = new ArrayList<>();
        // Each ring gets three animators with the same delay, i * delayStep; with the defaults the
        // delays are 0, 500, up to 2500 ms, and each animator restarts forever after it runs for
        // the full duration.
        for (int i = 0; i < rippleCount; i++) {
            final RippleCircleView rippleView = new RippleCircleView(getContext());
            addView(rippleView, layoutParams);
            rippleViews.add(rippleView);

            // The property name is resolved to the view's setScaleX setter; ScaleY and Alpha below
            // work the same way.
            final ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleX", 1.0f, maxScale);
            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleXAnimator.setStartDelay(i * delayStep);
            scaleXAnimator.setDuration(duration);
            animators.add(scaleXAnimator);

            final ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleY", 1.0f, maxScale);
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleYAnimator.setStartDelay(i * delayStep);
            scaleYAnimator.setDuration(duration);
            animators.add(scaleYAnimator);

            final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, "Alpha", 1.0f, 0f);
            alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnimator.setStartDelay(i * delayStep);
            alphaAnimator.setDuration(duration);
            animators.add(alphaAnimator);
        }
        // The delays are kept when the animators are played together, so the stagger survives.
        animatorSet.playTogether(animators);

        // Mirror image of the set above: the same delays and duration, but scale runs from
        // maxScale down to 1 and alpha from 0 up to 1, so the rings contract and appear.
        reverseAnimatorSet = new AnimatorSet();
        reverseAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        reverseAnimators = new ArrayList<>();
        int reverseDiameter = (int) ((rippleRadius + strokeWidth) * 2);
        reverseLayoutParams = new LayoutParams(reverseDiameter, reverseDiameter);
        reverseLayoutParams.addRule(CENTER_IN_PARENT, TRUE);
        for (int i = 0; i < rippleCount; i++) {
            final RippleCircleView rippleView = new RippleCircleView(getContext());
            // These rings are added after the growing ones, so they are drawn above them.
            addView(rippleView, reverseLayoutParams);
            reverseRippleViews.add(rippleView);

            final ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleX", maxScale, 1.0f);
            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleXAnimator.setStartDelay(i * delayStep);
            scaleXAnimator.setDuration(duration);
            reverseAnimators.add(scaleXAnimator);

            final ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleY", maxScale, 1.0f);
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleYAnimator.setStartDelay(i * delayStep);
            scaleYAnimator.setDuration(duration);
            reverseAnimators.add(scaleYAnimator);

            final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, "Alpha", 0f, 1.0f);
            alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnimator.setStartDelay(i * delayStep);
            alphaAnimator.setDuration(duration);
            reverseAnimators.add(alphaAnimator);
        }
        reverseAnimatorSet.playTogether(reverseAnimators);
    }

    /**
     * Inner, non-static class, because it draws with the outer view's paint and strokeWidth.
     */
    public class RippleCircleView extends View {
        @Override
        public void onDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            // With the 88 pixel view above and a stroke of 4, the radius is 44 - 4 = 40, which is
            // the configured rippleRadius.
            int radius = Math.min(width, height) / 2;

            canvas.drawCircle(width / 2, height / 2, radius - strokeWidth, paint);
        }

        public RippleCircleView(Context context) {
            super(context);
            // Starts hidden; the animators change only scale and alpha, so a ring stays unseen
            // until its visibility is set to VISIBLE.
            setVisibility(View.INVISIBLE);
        }
    }
}
