/*
 * Compound view telling the user that a permission is missing, with an icon, a title, a
 * description and a button that opens the settings. It inflates its own layout into itself, keeps
 * references to the child views, and then fills them from optional XML attributes. Any attribute
 * that is not set leaves the text or image that the inflated layout already has.
 */
package crypto.app.legacy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biokoda.biocoded.R;

import app.core.AttrIds;
import app.ui.drag.NoPermissionClickListener;

public class NoPermissionView extends LinearLayout {
    public static final int defaultValue = 0;
    public TextView descriptionView;
    public ImageView icon;
    public TextView settingsButton;
    public TextView titleView;

    public NoPermissionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Adds the layout's views as children of this LinearLayout, so the findViewById calls
        // below look inside them.
        inflate(getContext(), R.layout.crypto_no_permission, this);

        icon = (ImageView) findViewById(R.id.noPermissionIcon);
        titleView = (TextView) findViewById(R.id.noPermissionTitle);
        descriptionView = (TextView) findViewById(R.id.noPermissionDescription);
        settingsButton = (TextView) findViewById(R.id.openSettings);
        // The listener gets this view, so clicks on the button are handled outside this class.
        settingsButton.setOnClickListener(new NoPermissionClickListener(this));
        if (attrs != null) {
            // Attribute indexes used below: 0 is the description, 1 the icon and 2 the title; -1
            // means the attribute is not set.
            final TypedArray attributes = context.obtainStyledAttributes(attrs, AttrIds.noPermissionView);
            final int iconRes = attributes.getResourceId(1, -1);
            if (iconRes != -1) {
                // mutate() lets the black tint change only this copy, not other views that share
                // the same drawable resource.
                Drawable drawable = context.getDrawable(iconRes).mutate();
                drawable.setTint(Color.BLACK);
                icon.setImageDrawable(drawable);
            }

            final int titleRes = attributes.getResourceId(2, -1);
            if (titleRes != -1) titleView.setText(titleRes);

            final int descriptionRes = attributes.getResourceId(0, -1);
            if (descriptionRes != -1) descriptionView.setText(descriptionRes);
            // The TypedArray must be recycled once all attributes are read.
            attributes.recycle();
        }
    }

}
