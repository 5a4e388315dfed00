/*
 * Base fragment whose dialog is a Material BottomSheetDialog with a dimmed background and a
 * translucent status bar. onLeftClick and onRightClick are default handlers that only dismiss, and
 * subclasses override them. expandSheet forces a sheet into its fully expanded state.
 */
package app.account;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base class for bottom sheet dialogs
 */
public class BottomSheetBase extends BottomSheetDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built with the fragment's theme. Subclasses such as BaseSimpleDialog cast this dialog to
        // BottomSheetDialog, so it must stay that type.
        Dialog dialog = new BottomSheetDialog(getContext(), getTheme());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        return dialog;
    }

    public void onLeftClick(View view) {
        // override me
        dismiss();
    }

    public void onRightClick(View view) {
        // override me
        dismiss();
    }

    /**
     * Works only with dialogs created by onCreateDialog above; any other Dialog type fails the
     * cast.
     */
    public void expandSheet(Dialog dialog) {
        ((BottomSheetDialog) dialog).getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }


}
