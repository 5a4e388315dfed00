/*
 * A TextWatcher for a ThreadInput's text field. Before each change it refreshes keyboard safety
 * when the safeKeyboards flag is set. On each change it passes the whole current text and the
 * number of inserted characters to the input's optional onTextChanged callback. afterTextChanged
 * only checks its argument for null.
 */
package app.chat.thread;

import android.text.Editable;
import android.text.TextWatcher;

import app.auth.session.NativeBridge;
import crypto.app.legacy.thread.ThreadInput;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadInputTextWatcher implements TextWatcher {
    public final ThreadInput threadInput;

    public ThreadInputTextWatcher(ThreadInput input) {
        threadInput = input;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Intrinsics.checkNotNullParameter(s, "s");
        if (NativeBridge.baseBuildConfig.safeKeyboards) {
            threadInput.updateKeyboardSafety();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Function2<String, Integer, Unit> l;
        Intrinsics.checkNotNullParameter(s, "s");
        // The callback is optional, and changes are simply not reported while it is unset.
        l = threadInput.getOnTextChanged();
        if (l != null) {
            // The full text of mInput is sent, not only the changed span; for example, typing "i"
            // after "h" sends "hi" with a count of 1.
            l.invoke(String.valueOf(threadInput.mInput.getText()), count);
        }
    }


    @Override
    public void afterTextChanged(Editable s) {
        Intrinsics.checkNotNullParameter(s, "s");
    }
}
