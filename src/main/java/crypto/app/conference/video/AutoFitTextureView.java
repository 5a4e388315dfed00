/*
 * Sizes a TextureView to keep the ratioWidth:ratioHeight aspect ratio within the space its parent
 * offers. When either ratio value is zero, it takes the full offered size. With fitContent true,
 * the ratio box fits inside that space. With fitContent false, the box covers the space and may
 * extend past one edge.
 */
package crypto.app.conference.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * TextureView with aspect ratio that can be updated.
 */
public class AutoFitTextureView extends TextureView {

	public AutoFitTextureView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	/**
	 * onMeasure reads these fields. Unlike setFitContent, assigning them does not request a
	 * layout, so the new ratio applies only on the next measure pass.
	 */
	public int ratioWidth=0;
	public int ratioHeight=0;

    public boolean fitContent=false;

    public void setFitContent(boolean fitContent) {
        this.fitContent = fitContent;
        requestLayout();
    }

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// This guard also keeps the divisions below from dividing by zero.
		if (0 == ratioWidth || 0 == ratioHeight) {
			setMeasuredDimension(width, height);
		} else {
            // Example: offered 1080x1920 with ratio 3:4 needs 1920*3/4 = 1440 wide. With
            // fitContent the result is 1080x1440, which fits inside. Without it the result is
            // 1440x1920, which covers the space.
            boolean useHeight = fitContent
                    ? width < (height * ratioWidth / ratioHeight)
                    : width > (height * ratioWidth / ratioHeight);
			if (useHeight) {
				setMeasuredDimension(width, width * ratioHeight / ratioWidth);
			} else {
				setMeasuredDimension(height * ratioWidth / ratioHeight, height);
			}
		}
	}
}
