/*
 * Draws a filled pie wedge that starts at the top (-90 degrees) and sweeps progress times 360
 * degrees, over a grey disc with an optional outline, all configured from styled attributes. When
 * inverse is set, the stored progress is already inverted, and setProgress and setInverse keep
 * that relation. onSizeChanged has to run before drawing, since it sets the center, the radius and
 * the arc bounds.
 */
package crypto.app.legacy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.biokoda.biocoded.R;

import app.core.AttrIds;

public class SimplePieChart extends View {
	public RectF bounds = new RectF();
	public RectF arcBounds = new RectF();
	public Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public float radius = 0;
	public float center = 0;
	public final float inset;
	public final float strokeWidth;
	public float progress = 0;
	public int direction = 0;
	public boolean inverse = false;

	public SimplePieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are read by position in AttrIds.simplePieChartAttrs; missing values fall back
		// to 0, false or black.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AttrIds.simplePieChartAttrs, 0, 0);
		inset = a.getDimension(3, 0);
		strokeWidth = a.getDimension(6, 0);

		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(a.getColor(2, Color.BLACK));

		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setColor(a.getColor(5, Color.BLACK));
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);

		this.backgroundPaint.setStyle(Paint.Style.FILL);
		this.backgroundPaint.setColor(ContextCompat.getColor(context, R.color.crypto_grey_solitude));

		// A true attribute 0 gives direction -1, a counter-clockwise sweep.
		this.setClockwiseDirection(!a.getBoolean(0, false));
		// setProgress runs while inverse is still false, so the inversion is applied by hand once
		// inverse is read; for example, an attribute of 0.3 with inverse set is stored as 0.7.
		this.setProgress(a.getFloat(4, 0f));
		this.inverse = a.getBoolean(1, false);
		if (this.inverse) {
			// apply inversion
			this.progress = 1 - this.progress;
		}

		a.recycle();
	}

	public Boolean getClockwiseDirection() {
		return this.direction == 1;
	}

	public boolean getInverse() {
		return this.inverse;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawCircle(center, center, radius, backgroundPaint);
		// The outline is drawn only when a stroke width is configured.
		if (strokeWidth != 0) {
			canvas.drawCircle(center, center, radius, strokePaint);
		}

		// A negative direction gives a negative sweep; for example, progress 0.25 clockwise sweeps
		// 90 degrees from the top.
		float progressInDegrees = this.direction * (360f * progress);
		canvas.drawArc(arcBounds, -90, progressInDegrees, true, fillPaint);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Bounds shrink by strokeWidth on each side so the outline fits inside the view, and the
		// wedge is inset further by inset.
		bounds.set(strokeWidth, strokeWidth, w - strokeWidth, h - strokeWidth);
		arcBounds = new RectF(bounds);
		arcBounds.inset(inset, inset);

		// center serves as both x and y and comes from the width alone, using integer division.
		center = w / 2;
		radius = bounds.width() / 2;
	}

	public void setClockwiseDirection(Boolean left) {
		this.direction = left ? 1 : -1;
	}

	public void setInverse(boolean inverse) {
		// Recovers the raw value under the old flag before switching; for example, 0.7 stored with
		// inverse on becomes 0.3 after setInverse(false).
		float raw = this.inverse ? 1 - progress : progress;
		this.inverse = inverse;
		this.setProgress(raw);
	}

	public void setProgress(float progress) {
		this.progress = this.inverse ? 1 - progress : progress;
		invalidate();
	}
}
