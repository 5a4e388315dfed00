package app.chat.thread;

import android.widget.EditText;

import crypto.app.legacy.thread.ThreadInput;

/**
 * Mirrors a visibility stream onto the text field: true requests focus and false clears it.
 */
public final class InputFocusObserver<T> implements f1.a.h.c {
    public final ThreadInput input;
    public InputFocusObserver(ThreadInput threadInput) {
        this.input = threadInput;
    }

    @Override
    public void a(Object t) {
        Boolean visible = (Boolean) t;
        ThreadInput input = this.input;
        j1.s.b.k.f(visible, "visible");
        boolean test = visible;
        EditText mInput = input.input;
        if (!test) {
            // Both branches need the EditText. Without it this ends in an exception.
            if (mInput != null) {
                mInput.clearFocus();
            } else {
                j1.s.b.k.m("mInput");
                throw null;
            }
        } else {
            if (mInput != null) {
                mInput.requestFocus();
            } else {
                j1.s.b.k.m("mInput");
                throw null;
            }
        }
    }
}
