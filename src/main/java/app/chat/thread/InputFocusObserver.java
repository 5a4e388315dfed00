/*
 * RxJava consumer that turns a stream of visibility flags into focus changes on the thread input's
 * text field: true requests focus and false clears it.
 */
package app.chat.thread;

import android.widget.EditText;

import crypto.app.legacy.thread.ThreadInput;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class InputFocusObserver<T> implements Consumer {
    public final ThreadInput input;
    public InputFocusObserver(ThreadInput threadInput) {
        this.input = threadInput;
    }

    @Override
    public void accept(Object t) {
        // Each emitted value must be a non-null Boolean; another type fails the cast and null
        // fails the not-null check below.
        Boolean visible = (Boolean) t;
        ThreadInput input = this.input;
        Intrinsics.checkNotNullExpressionValue(visible, "visible");
        boolean test = visible;
        // The text field must be initialized before any value arrives, in either branch, or the
        // Kotlin uninitialized-property exception is thrown.
        EditText mInput = input.input;
        if (!test) {
            if (mInput != null) {
                mInput.clearFocus();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mInput");
                throw null;
            }
        } else {
            if (mInput != null) {
                mInput.requestFocus();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mInput");
                throw null;
            }
        }
    }
}
