/*
 * Settings row that inflates its layout into itself, then reads an icon, a title and two show
 * flags from XML attributes to decide which optional controls appear. The optional switch and
 * reload icon each get a click listener bound to this view, and the root view gets another. The
 * reload icon can spin: the animation is loaded only when the reload flag is set, and setRunning
 * starts or clears it. Callers supply click callbacks through the property setters and update
 * title, subtitle, enabled state and switch state after construction.
 */
package crypto.app.settings.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.biokoda.biocoded.R;

import app.settings.ResourceIds;
import app.settings.adapter.ItemClickListener;
import app.settings.adapter.SwitchClickListener;
import app.settings.adapter.TextClickListener;
import app.core.FileUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CryptoSettingsItemView extends RelativeLayout {
    public TextView itemText;
    public TextView itemSubtitleText;
    /**
     * Spinning state last set through setRunning; the field starts false.
     */
    public boolean running;
    /**
     * Null until set; the getter returns it cast to a plain Boolean-taking function.
     */
    public Function1<? super Boolean, Unit> onItemClicked;
    public Function0<Unit> onRootClicked;
    public SwitchCompat switchView;
    public ImageView itemIcon;
    public ImageView ivReload;
    public ImageView ivRemove;
    public View rootItemView;
    public Animation spinnerAnimation;

    public CryptoSettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        // Inflating with this as root adds the layout under this view, so the lookups below find
        // the row's children.
        View view = View.inflate(getContext(), R.layout.crypto_st_item_view, this);
        view.setClickable(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        View iconView = findViewById(R.id.img_settings_root_view);
        Intrinsics.checkNotNullExpressionValue(iconView, "findViewById(R.id.img_settings_root_view)");
        this.itemIcon = (ImageView) iconView;
        View titleView = findViewById(R.id.tv_setting_info_title);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(R.id.tv_setting_info_title)");
        this.itemText = (TextView) titleView;
        View subtitleView = findViewById(R.id.tv_setting_info_subtitle);
        Intrinsics.checkNotNullExpressionValue(subtitleView, "findViewById(R.id.tv_setting_info_subtitle)");
        this.itemSubtitleText = (TextView) subtitleView;
        View toggleView = findViewById(R.id.sw_settings_switch);
        Intrinsics.checkNotNullExpressionValue(toggleView, "findViewById(R.id.sw_settings_switch)");
        this.switchView = (SwitchCompat) toggleView;
        View reloadView = findViewById(R.id.iv_settings_animations);
        Intrinsics.checkNotNullExpressionValue(reloadView, "findViewById(R.id.iv_settings_animations)");
        this.ivReload = (ImageView) reloadView;
        View removeView = findViewById(R.id.iv_settings_remove);
        Intrinsics.checkNotNullExpressionValue(removeView, "findViewById(R.id.iv_settings_remove)");
        this.ivRemove = (ImageView) removeView;
        View root = view.findViewById(R.id.root_view);
        Intrinsics.checkNotNullExpressionValue(root, "view.findViewById(R.id.root_view)");
        this.rootItemView = root;
        // The root view gets this listener whatever flags are set.
        root.setOnClickListener(new TextClickListener(this));
        // Values are read by index into ResourceIds.attrIds: 0 is the reload flag, 1 the switch
        // flag, 2 the icon and 4 the title; index 3 is read only by the root item view.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, ResourceIds.attrIds, 0, 0);
        Drawable drawable = attributes.getDrawable(2);
        CharSequence text = attributes.getText(4);
        boolean showSwitch = attributes.getBoolean(1, false);
        boolean showReload = attributes.getBoolean(0, false);
        // Recycled only after every value is read, since the array may not be used afterwards.
        attributes.recycle();
        if (drawable != null) {
            setDrawableIcon(drawable);
        }
        if (text != null) {
            setTitle(text.toString());
        }
        if (showSwitch) {
            // The switch gets a listener only when it is shown, so hidden switches have none.
            FileUtils.showView(this.switchView);
            this.switchView.setOnClickListener(new SwitchClickListener(this));
        }
        if (showReload) {
            FileUtils.showView(this.ivReload);
            this.ivReload.setOnClickListener(new ItemClickListener(this));
            // Loaded only on this path, so startReloadAnimation does nothing for rows declared
            // without the reload flag.
            this.spinnerAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.crypto_anim_spinner);
            if (this.running) {
                startReloadAnimation();
            } else {
                this.ivReload.clearAnimation();
            }
        }
    }

    /**
     * With mask 2, flag is replaced by false; either way only checked is passed to the switch.
     */
    public static void setSwitchChecked$default(CryptoSettingsItemView cryptoSettingsItemView, boolean checked, boolean flag, int mask) {
        if ((mask & 2) != 0) {
            flag = false;
        }
        cryptoSettingsItemView.switchView.setChecked(checked);
    }

    /**
     * Records the state and starts or stops the spin right away; starting has no effect if the
     * animation was never loaded.
     */
    public final void setRunning(boolean value) {
        this.running = value;
        if (value) {
            startReloadAnimation();
        } else {
            this.ivReload.clearAnimation();
        }
    }

    private final void setDrawableIcon(Drawable drawable) {
        this.itemIcon.setImageDrawable(drawable);
        FileUtils.showView(this.itemIcon);
    }

    public final void startReloadAnimation() {
        Animation animation = this.spinnerAnimation;
        if (animation != null) {
            this.ivReload.startAnimation(animation);
        }
    }

    public final Function1<Boolean, Unit> getOnItemClicked() {
        // Cast from the stored wildcard type to a plain Boolean function type.
        return (Function1<Boolean, Unit>) this.onItemClicked;
    }

    public final Function0<Unit> getOnRootClicked() {
        return this.onRootClicked;
    }

    /**
     * The icon and remove button keep their enabled state; only the texts, the switch and the
     * reload icon change.
     */
    public final void setIsEnabled(boolean enabled) {
        this.itemText.setEnabled(enabled);
        this.itemSubtitleText.setEnabled(enabled);
        this.switchView.setEnabled(enabled);
        this.ivReload.setEnabled(enabled);
    }

    public final void setOnItemClicked(Function1<? super Boolean, Unit> value) {
        this.onItemClicked = value;
    }

    public final void setOnRootClicked(Function0<Unit> value) {
        this.onRootClicked = value;
    }

    /**
     * Null or empty hides the subtitle, and any other text shows it.
     */
    public final void setSubtitle(String subtitle) {
        if (subtitle != null) {
            if (subtitle.isEmpty()) {
                FileUtils.hideView(this.itemSubtitleText);
                return;
            }
            FileUtils.showView(this.itemSubtitleText);
            this.itemSubtitleText.setText(subtitle);
        } else {
            FileUtils.hideView(this.itemSubtitleText);
        }
    }

    /**
     * Null becomes an empty title rather than leaving the old text in place.
     */
    public final void setTitle(String text) {
        TextView textView = this.itemText;
        if (text == null) {
            text = "";
        }
        textView.setText(text);
    }
}
