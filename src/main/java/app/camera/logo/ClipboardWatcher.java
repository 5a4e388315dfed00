/*
 * Keeps a cached copy of the primary clipboard's text. A listener registered in the constructor
 * refreshes the cache on every clip change, and getText rereads the clipboard only while the cache
 * is empty. setText overwrites the cache without touching the system clipboard.
 */
package app.camera.logo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;

public class ClipboardWatcher {
    /**
     * Never null: it starts empty, setText maps null to empty, and readClipboard returns empty
     * rather than null.
     */
    public String text = "";
    public final ClipboardManager clipboard;

    public ClipboardWatcher(ClipboardManager clipboardManager) {
        this.clipboard = clipboardManager;
        clipboardManager.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override // android.content.ClipboardManager.OnPrimaryClipChangedListener
            public void onPrimaryClipChanged() {
                ClipboardWatcher clipboardWatcher = ClipboardWatcher.this;
                clipboardWatcher.text = clipboardWatcher.readClipboard();
            }
        });
    }

    public String getText() {
        if (TextUtils.isEmpty(this.text)) {
            // An empty cache can mean the listener has not fired yet, so the clipboard is read
            // directly; if it holds no text, the cache stays empty and the read repeats on the
            // next call.
            this.text = readClipboard();
        }
        return this.text;
    }

    public final String readClipboard() {
        String clipText = "";
        if (this.clipboard.hasPrimaryClip() && this.clipboard.getPrimaryClip().getItemCount() > 0) {
            ClipData.Item item = this.clipboard.getPrimaryClip().getItemAt(0);
            if (item.getText() != null) {
                clipText = item.getText().toString();
            }
        }
        return clipText;
    }

    public void setText(String newText) {
        if (newText == null) {
            this.text = "";
        } else {
            this.text = newText;
        }
    }

    /** The app clipboard's text, as getText gives it. */
    public String read() {
        return getText();
    }

    /** Keeps text in the app clipboard, as setText does. */
    public void write(String newText) {
        setText(newText);
    }
}
