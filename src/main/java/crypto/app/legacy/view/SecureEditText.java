/*
 * Text field whose copy, cut and paste can go through the app's own clipboard object instead of
 * the system clipboard. Whether they do is set from a preference when the view is built and can be
 * changed later with setCustomActionEnabled. When it is on, two paths lead to the same helpers:
 * the selection action menu, built from the app's own menu, and onTextContextMenuItem for the
 * platform's text actions. Both read or write AppController's clipboard and edit the text through
 * replaceSelection.
 */
package crypto.app.legacy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatEditText;

import com.biokoda.biocoded.R;

import app.core.AppController;
import app.core.ServiceProvider;

public class SecureEditText extends AppCompatEditText {
    public static final int defaultValue = 0;
    public boolean customActionEnabled;

    public final ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Clearing the menu first removes the system's items, so only the app's copy, cut and
            // paste items are shown.
            menu.clear();
            mode.getMenuInflater().inflate(R.menu.crypto_thread_input_contextual, menu);
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.item_copy:
                    copySelection(SecureEditText.this);
                    break;
                case R.id.item_cut:
                    cutSelection(SecureEditText.this);
                    break;
                case R.id.item_paste:
                    final String clipboard = AppController.getInstance().clipboard.read();
                    replaceSelection(clipboard);
                    break;
            }
            // The action mode is closed after every click, including ids that no case handles.
            mode.finish();
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework that the menu was not changed here.
            return false;
        }
    };

    public SecureEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The app clipboard is used only when the preference says not to use the system clipboard.
        setCustomActionEnabled(!ServiceProvider.getPrefsHelper().useSystemClipboard());
    }

    /**
     * Selecting backwards can put start after end, so min and max give the right order; with no
     * selection the result is empty.
     */
    private String getTextSelection() {
        if (!hasSelection()) return "";
        final int start = getSelectionStart();
        final int end = getSelectionEnd();
        return getText().subSequence(Math.min(start, end), Math.max(start, end)).toString();
    }

    public static void copySelection(SecureEditText secureEditText) {
        final String selection = secureEditText.getTextSelection();
        AppController.getInstance().clipboard.write(selection);
    }

    public static void cutSelection(SecureEditText secureEditText) {
        final String selection = secureEditText.getTextSelection();
        AppController.getInstance().clipboard.write(selection);
        // The selection is written to the app clipboard before it is deleted by replacing it with
        // an empty string.
        secureEditText.replaceSelection("");
    }

    /**
     * Positions of -1, meaning no cursor, are clamped to 0; a selection from 5 back to 2 replaces
     * 2..5, and with no selection start equals end, so the text is inserted at the cursor.
     */
    public final void replaceSelection(String text) {
        final int start = Math.max(getSelectionStart(), 0);
        final int end = Math.max(getSelectionEnd(), 0);
        getText().replace(Math.min(start, end), Math.max(start, end), text, 0, text.length());
    }

    public void setCustomActionEnabled(boolean customActionEnabled) {
        this.customActionEnabled = customActionEnabled;
        // Passing null puts back the platform's default selection menu.
        if (customActionEnabled) setCustomSelectionActionModeCallback(actionModeCallback);
        else setCustomSelectionActionModeCallback(null);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // When custom actions are off, every id goes to the platform's own handling.
        if (!customActionEnabled) return super.onTextContextMenuItem(id);
        // Copy, cut and both paste ids are handled here and return true, so the platform never
        // touches the system clipboard for them; other ids fall through to the default.
        if (id == android.R.id.copy) {
            copySelection(this);
            return true;
        }
        if (id == android.R.id.cut) {
            cutSelection(this);
            return true;
        }
        if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
            final String clipboard = AppController.getInstance().clipboard.read();
            replaceSelection(clipboard);
            return true;
        }
        return super.onTextContextMenuItem(id);
    }
}
