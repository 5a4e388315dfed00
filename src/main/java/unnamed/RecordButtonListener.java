package unnamed;

import crypto.app.legacy.thread.ThreadFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The thread's record-button action for the inline voice recorder, run once the record-audio
 * permission is granted: ThreadVoiceRecorderLambda case 0 swaps the input for the recorder and
 * starts recording.
 */
public final class RecordButtonListener extends Lambda implements Function0 {
    public final ThreadFragment this$0;

    public RecordButtonListener(ThreadFragment fragment) {
        super(0);
        this.this$0 = fragment;
    }

    @Override
    public final Object invoke() {
        return new ThreadVoiceRecorderLambda(0, this).invoke();
    }
}
