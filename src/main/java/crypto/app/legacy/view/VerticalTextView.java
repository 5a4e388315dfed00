/*
 * A TextView drawn rotated a quarter turn counter-clockwise, so it reads bottom to top, with width
 * and height swapped at measure time.
 */
package crypto.app.legacy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

public final class VerticalTextView extends TextView {

	public VerticalTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (canvas != null) {
			canvas.save();
		}

		if (canvas != null) {
			// Moving the origin to the bottom-left and rotating by -90 makes the text run upward
			// from there.
			canvas.translate(0.0F, (float)canvas.getHeight());
			canvas.rotate(-90.0F);
		}

		Layout layout = this.getLayout();
		if (layout != null) {
			layout.draw(canvas);
		}

		if (canvas != null) {
			canvas.restore();
		}

	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = this.getMeasuredWidth();
		// Swaps the measured sizes so that the rotated text's length becomes the view's height.
		this.setMeasuredDimension(this.getMeasuredHeight(), width);
	}
}
