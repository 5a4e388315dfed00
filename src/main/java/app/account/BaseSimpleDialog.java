/*
 * Builds a bottom sheet from a fixed layout whose title, description, two buttons and warning icon
 * all come from the fragment's argument Bundle. When the framework sets up the dialog, setupDialog
 * fills each view from its key, hides parts whose text is empty, logs the title and opens the
 * sheet fully expanded. Button taps go through LeftButtonListener and RightButtonListener into
 * onLeftClick and onRightClick, which subclasses override; by default both only dismiss.
 */
package app.account;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.biokoda.biocoded.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import timber.log.Timber;

public class BaseSimpleDialog extends BottomSheetBase {

    public TextView titleView;
    public TextView leftButton;
    public TextView rightButton;
    public TextView descriptionView;
    public ImageView warningIcon;

    @Override
    public void setupDialog(Dialog dialog, int style) {

        View contentView = View.inflate(getContext(), R.layout.crypto_dialog_simple, null);
        dialog.setContentView(contentView);
        // Arguments are read without a null check, so a Bundle must be set with setArguments
        // before the dialog is built; absent keys fall back to the defaults given in each call
        // below.
        Bundle args = this.getArguments();

        titleView = (TextView) contentView.findViewById(R.id.dialog_title);
        if (titleView != null) {
            titleView.setText(args.getString("title", ""));
        }

        descriptionView = (TextView) contentView.findViewById(R.id.dialog_description);
        if (descriptionView != null) {
            // Read as a CharSequence so styled text, such as parsed HTML, keeps its spans. An
            // empty description is set GONE rather than left as blank space, and the alignment is
            // applied only when text is shown.
            descriptionView.setText(args.getCharSequence("description", ""));
            if (TextUtils.isEmpty(descriptionView.getText())) {
                descriptionView.setVisibility(View.GONE);
            } else {
                descriptionView.setGravity(args.getInt("descriptionAlignment", Gravity.CENTER));
            }
        }

        // Unlike the title and description, the buttons and warning icon are used without null
        // checks, so the layout must contain them. A button with no text is set GONE, so passing
        // only btnRightText gives a single-button dialog.
        leftButton = (TextView) contentView.findViewById(R.id.dialog_btn_left);
        leftButton.setText(args.getString("btnLeftText", ""));
        leftButton.setOnClickListener(new LeftButtonListener(this));
        if (TextUtils.isEmpty(leftButton.getText())) {
            leftButton.setVisibility(View.GONE);
        }

        rightButton = (TextView) contentView.findViewById(R.id.dialog_btn_right);
        rightButton.setText(args.getString("btnRightText", ""));
        rightButton.setOnClickListener(new RightButtonListener(this));
        if (TextUtils.isEmpty(rightButton.getText())) {
            rightButton.setVisibility(View.GONE);
        }

        warningIcon = (ImageView) contentView.findViewById(R.id.dialog_warning);

        // The icon is only ever made visible here; with the flag false its visibility stays
        // whatever the layout declares.
        if (args.getBoolean("warning", false)) {
            warningIcon.setVisibility(View.VISIBLE);
        }

        logPopupShown(args.getString("title", ""));

        ((BottomSheetDialog) dialog).getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Log pop up shown
     */
    public void logPopupShown(String title) {
        Timber.d("[analytics] popupShown: %s", new Object[]{title});
    }

    @Override
    public void onLeftClick(View view) {
        // override me
        dismiss();
    }

    @Override
    public void onRightClick(View view) {
        // override me
        dismiss();
    }

}
