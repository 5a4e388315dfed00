/*
 * Frame that wraps one chat bubble. It inflates a holder layout holding a content frame and an
 * arrow image, then moves its own background onto the content frame. Children added after that go
 * into the frame. An optional styled padding is applied to all four sides of the content.
 */
package crypto.app.legacy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.biokoda.biocoded.R;

import app.core.AttrIds;

public class ChatItemHolderMe extends FrameLayout {
    public FrameLayout contentView;
    public ImageView arrowView;
    public Drawable backgroundDrawable;

    public ChatItemHolderMe(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.crypto_chat_item_me_holder, this);
        contentView = findViewById(R.id.content);
        arrowView = findViewById(R.id.arrow);
        // Index 0 of the attribute array is the padding, and -1 is the default for an absent
        // attribute, in which case the layout's own padding stays.
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.chatItemHolderAttrs);
        final int contentPadding = a.getDimensionPixelSize(0, -1);
        a.recycle();
        if (contentPadding != -1) {
            contentView.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
        }
        // The XML background is taken off the holder and put on the content frame, so it covers
        // only the bubble and not the arrow. The DrawableCompat wrapper is kept in
        // backgroundDrawable so callers can tint it later.
        Drawable bg = getBackground();
        setBackground(null);
        if (bg != null) {
            backgroundDrawable = DrawableCompat.wrap(bg);
            contentView.setBackground(backgroundDrawable);
        }

    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // contentView is still null while inflate() in the constructor adds the holder layout, so
        // those views go to the frame itself. Children added later, such as the XML children of
        // this view, land inside the content frame.
        if (contentView == null) {
            super.addView(child, index, params);
        } else {
            contentView.addView(child, index, params);
        }
    }
}
