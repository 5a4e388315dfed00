/*
 * Frame for the other side's chat bubble, built from its own holder layout. The layout has a
 * content frame and an arrow image, and the XML background is moved onto the content frame.
 * Padding is read from the same styled attribute as ChatItemHolderMe, and later children are
 * redirected into the content frame.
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

public class ChatItemHolderOther extends FrameLayout {
    public FrameLayout contentView;
    public ImageView arrowView;
    public Drawable backgroundDrawable;

    public ChatItemHolderOther(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.crypto_chat_item_other_holder, this);
        contentView = findViewById(R.id.content);
        arrowView = findViewById(R.id.arrow);
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.chatItemHolderAttrs);
        // -1 marks an absent padding attribute; any other value pads all four sides equally.
        final int contentPadding = a.getDimensionPixelSize(0, -1);
        a.recycle();
        if (contentPadding != -1) {
            contentView.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
        }
        // The background is cleared from the outer frame so it is not drawn twice. Its wrapped
        // form, placed on the content frame, stays reachable for tinting.
        Drawable bg = getBackground();
        setBackground(null);
        if (bg != null) {
            backgroundDrawable = DrawableCompat.wrap(bg);
            contentView.setBackground(backgroundDrawable);
        }

    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A null contentView means the constructor's inflate is still running, and those views
        // belong to the outer frame itself.
        if (contentView == null) {
            super.addView(child, index, params);
        } else {
            contentView.addView(child, index, params);
        }
    }
}
