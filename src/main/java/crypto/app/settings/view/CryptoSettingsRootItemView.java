/*
 * Header row for settings that inflates its layout into itself and fills an icon and a title from
 * XML attributes. When the version flag, attribute index 3, is set, it shows the app version from
 * NativeBridge as a name and a number and paints a gray header background; otherwise it hides the
 * version text. All of this happens in the constructor, and the view exposes no public setters.
 */
package crypto.app.settings.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.biokoda.biocoded.R;

import app.settings.ResourceIds;
import app.core.FileUtils;
import app.auth.session.NativeBridge;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;

public final class CryptoSettingsRootItemView extends RelativeLayout {
    public TextView itemText;
    public TextView versionText;
    public ImageView itemIcon;

    public CryptoSettingsRootItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        View view = View.inflate(getContext(), R.layout.crypto_st_root_item_view, this);
        View iconView = view.findViewById(R.id.img_settings_root_view);
        Intrinsics.checkNotNullExpressionValue(iconView, "view.findViewById(R.id.img_settings_root_view)");
        this.itemIcon = (ImageView) iconView;
        View titleView = view.findViewById(R.id.tv_setting_info_title);
        Intrinsics.checkNotNullExpressionValue(titleView, "view.findViewById(R.id.tv_setting_info_title)");
        this.itemText = (TextView) titleView;
        // Unlike the icon and title, this lookup is not checked for null, which is why every later
        // use tests versionText first.
        this.versionText = (TextView) view.findViewById(R.id.crypto_settings_tv_version);
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, ResourceIds.attrIds, 0, 0);
        Drawable drawable = attributes.getDrawable(2);
        CharSequence text = attributes.getText(4);
        // Index 3 is the version flag; it defaults to false when the attribute is absent.
        boolean showVersion = attributes.getBoolean(3, false);
        attributes.recycle();
        if (drawable != null) {
            setDrawableIcon(drawable);
        }
        if (text != null) {
            setTitle(text.toString());
        }
        if (showVersion) {
            if (this.versionText != null) {
                FileUtils.showView(this.versionText);
            }
            // Formats the name followed by the number in parentheses, so a name of A and a number
            // of 7 give A (7).
            StringBuilder builder = new StringBuilder();
            String str = NativeBridge.applicationVersionName;
            if (str != null) {
                builder.append(str);
                builder.append(" (");
                builder.append(NativeBridge.applicationVersionNumber);
                builder.append(')');
                String appVersion = builder.toString();
                TextView textView = this.versionText;
                if (textView != null) {
                    textView.setText(appVersion);
                }
                // The gray background is applied only on this path, so rows without the version
                // flag keep their default background.
                setBackgroundColor(ContextCompat.getColor(context, R.color.crypto_gray_header));
                return;
            }
            // A null version name throws UninitializedPropertyAccessException here; the throw
            // below is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("applicationVersionName");
            throw null;
        } else if (!showVersion) {
            if (this.versionText != null) {
                FileUtils.hideView(this.versionText);
            }
        }
    }

    private final void setDrawableIcon(Drawable drawable) {
        this.itemIcon.setImageDrawable(drawable);
        FileUtils.showView(this.itemIcon);
    }

    private final void setTitle(String str) {
        TextView textView = this.itemText;
        // Null becomes an empty title.
        if (str == null) {
            str = "";
        }
        textView.setText(str);
    }
}
