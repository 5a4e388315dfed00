/*
 * Base for bottom sheet dialogs that gives subclasses two helpers: one makes the sheet's parent
 * container transparent, the other opens the sheet fully expanded.
 */
package app.location.live.ui

import android.app.Dialog
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class BottomSheetBase : BottomSheetDialogFragment() {

    protected fun clearBackground(view: View) {
        // Skipped for a view without a parent. A parent that is not a View would fail the cast.
        if (view.parent != null) {
            (view.parent as View).setBackgroundColor(Color.TRANSPARENT)
        }
    }
    
    protected fun expandSheet(dialog: Dialog, view: View) {
        val behavior: BottomSheetBehavior<FrameLayout> = (dialog as BottomSheetDialog).behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
