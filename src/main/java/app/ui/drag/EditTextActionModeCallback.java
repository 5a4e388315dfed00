/*
 * Builds a text-selection action mode menu for a SecureEditTextNew with only cut, copy and paste,
 * each carried out by that edit text rather than by the platform. The item ids come from the edit
 * text's modeNumeric, modeStandard and modeSymbolic fields, so onCreateActionMode and
 * onActionItemClicked must keep the same mapping: modeNumeric cuts, modeStandard copies and
 * modeSymbolic pastes.
 */
package app.ui.drag;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.biokoda.biocoded.R;

import app.core.AppController;
import crypto.app.legacy.view.SecureEditTextNew;

public final class EditTextActionModeCallback implements ActionMode.Callback {
    public final SecureEditTextNew editText;

    @Override // android.view.ActionMode.Callback
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        SecureEditTextNew secureEditTextNew = this.editText;
        if (itemId == secureEditTextNew.modeStandard) {
            SecureEditTextNew.copySelection(secureEditTextNew);
        } else if (itemId == secureEditTextNew.modeSymbolic) {
            // Paste reads the text of the clipboard object held by AppController and replaces the
            // current selection with it.
            String clipboardText = AppController.companion.get().getClipboard().getText();
            this.editText.replaceSelection(clipboardText);
        } else if (itemId == secureEditTextNew.modeNumeric) {
            SecureEditTextNew.cutSelection(secureEditTextNew);
        }
        // Every click ends the action mode, so the menu closes after one action. Returning false
        // reports the click as not handled.
        actionMode.finish();
        return false;
    }

    @Override // android.view.ActionMode.Callback
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // Clearing first drops any items the platform already put in the menu. The group and order
        // values 0, 1 and 2 place the items as cut, copy, paste.
        menu.clear();
        SecureEditTextNew secureEditTextNew = this.editText;
        menu.add(0, secureEditTextNew.modeNumeric, 0, secureEditTextNew.getContext().getString(R.string.crypto_context_menu_cut));
        SecureEditTextNew secureEditTextNew2 = this.editText;
        menu.add(1, secureEditTextNew2.modeStandard, 1, secureEditTextNew2.getContext().getString(R.string.crypto_context_menu_copy));
        SecureEditTextNew secureEditTextNew3 = this.editText;
        menu.add(2, secureEditTextNew3.modeSymbolic, 2, secureEditTextNew3.getContext().getString(R.string.crypto_context_menu_paste));
        return true;
    }

    @Override // android.view.ActionMode.Callback
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Returning false tells the platform the menu was not changed.
        return false;
    }

    @Override // android.view.ActionMode.Callback
    public void onDestroyActionMode(ActionMode actionMode) {
    }

    public EditTextActionModeCallback(SecureEditTextNew secureEditTextNew) {
        this.editText = secureEditTextNew;
    }
}
