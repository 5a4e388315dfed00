package app.chat.thread;

import android.text.Editable;
import android.text.TextWatcher;

import app.auth.session.NativeBridge;
import crypto.app.legacy.thread.ThreadInput;

/**
 * Forwards edits in the thread input to its listener and, when the build enables safe keyboards,
 * refreshes keyboard safety before each change.
 */
public final class ThreadInputTextWatcher implements TextWatcher {
    public final ThreadInput threadInput;

    public ThreadInputTextWatcher(ThreadInput input) {
        threadInput = input;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        j1.s.b.k.g(s, "s");
        if (NativeBridge.baseBuildConfig.safeKeyboards) {
            threadInput.updateKeyboardSafety();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        j1.s.a.p<String, Integer, j1.m> l;
        j1.s.b.k.g(s, "s");
        l = threadInput.getOnTextChanged();
        if (l != null) {
            // Sends the whole current field text rather than the changed span s, together with
            // count, the number of characters just inserted at start.
            l.l(String.valueOf(threadInput.mInput.getText()), count);
        }
    }


    @Override
    public void afterTextChanged(Editable s) {
        j1.s.b.k.g(s, "s");
    }
}
