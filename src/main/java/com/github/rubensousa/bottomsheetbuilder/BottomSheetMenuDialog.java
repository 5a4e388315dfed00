// Stand-in for bottomsheetbuilder's BottomSheetMenuDialog (com.github.rubensousa:bottomsheetbuilder,
// not served here): a material bottom sheet dialog that shows a menu list and hands the clicked
// MenuItem to its listener.
package com.github.rubensousa.bottomsheetbuilder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import bottomsheet.menu.OnMenuItemSelectedListener;

/**
 * Menu item clicks arrive in onMenuItemSelected. Depending on dismissOnItemClick and delayDismiss,
 * the listener is called at once, or only after the sheet has closed, through clickedItem and the
 * dismiss listener.
 */
public class BottomSheetMenuDialog extends BottomSheetDialog implements OnMenuItemSelectedListener {
    /** Hidden while the sheet is shown, shown again when it is dismissed; may be null. */
    public View appBar;
    public boolean expandOnStart;
    public boolean delayDismiss;
    public boolean dismissOnItemClick;
    public OnMenuItemSelectedListener itemClickListener;
    /**
     * Holds a delayed click's item between dismiss() and the dismiss listener; null at all other
     * times.
     */
    private MenuItem clickedItem;

    public BottomSheetMenuDialog(Context context, int theme) {
        super(context, theme);
        // Runs on each show; when expandOnStart is set, the sheet opens fully expanded instead of
        // in the behaviour's default state.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (expandOnStart) {
                    getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                if (appBar != null) {
                    appBar.setVisibility(View.GONE);
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (appBar != null) {
                    appBar.setVisibility(View.VISIBLE);
                }
                // The item is read and cleared before the listener runs, so a later dismissal,
                // such as a swipe, does not report it again.
                MenuItem item = clickedItem;
                clickedItem = null;
                if (item != null && itemClickListener != null) {
                    itemClickListener.onMenuItemSelected(item);
                }
            }
        });
    }

    @Override
    public void onMenuItemSelected(MenuItem menuItem) {
        // With both flags set, the click is reported only after dismissal, through the dismiss
        // listener; if itemClickListener is null by then, the item is dropped.
        if (dismissOnItemClick && delayDismiss) {
            clickedItem = menuItem;
            dismiss();
            return;
        }
        // Otherwise the listener hears the click first, and the sheet closes afterwards only when
        // dismissOnItemClick is set.
        if (itemClickListener != null) {
            itemClickListener.onMenuItemSelected(menuItem);
        }
        if (dismissOnItemClick) {
            dismiss();
        }
    }
}
