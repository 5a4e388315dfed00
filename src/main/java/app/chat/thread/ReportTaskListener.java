/*
 * Completion handler for a Boolean task that maps its outcome onto the view model's location
 * action for the stored live-location message.
 */
package app.chat.thread;

import app.chat.message2.LiveLocationMessage;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import kotlin.jvm.internal.Intrinsics;

// sending location data in thread
public final class ReportTaskListener implements OnCompleteListener<Boolean> {
    public final ChatViewModel2 viewModel;
    public final Integer count;
    public final LiveLocationMessage params;

    public ReportTaskListener(ChatViewModel2 chatViewModel2, Integer num, LiveLocationMessage liveLocationMessage) {
        this.viewModel = chatViewModel2;
        this.count = num;
        this.params = liveLocationMessage;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        Intrinsics.checkNotNullParameter(task, "task");
        // A failed task is treated the same as a successful one that yields null.
        Boolean result = task.isSuccessful() ? task.getResult() : null;
        boolean equals;
        boolean z;
        Integer num;

        // TRUE calls sendLocationAction(true, count, params) and FALSE calls
        // sendLocationAction(false, null, params). A failure or a null result returns without
        // calling it, so the stored count is passed on only for a successful TRUE.
        if (!Intrinsics.areEqual(result, Boolean.TRUE)) {
            equals = Intrinsics.areEqual(result, Boolean.FALSE);
            z = false;
            num = null;
        } else {

            z = true;
            num = this.count;
            equals = true;
        }
        if (!equals) {
            return;
        }
        this.viewModel.sendLocationAction(z, num, this.params);
    }
}
