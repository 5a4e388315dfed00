package app.chat.thread;

import app.chat.message2.LiveLocationMessage;

// sending location data in thread
public final class ReportTaskListener<TResult> implements d1.j.a.c.h.c<Boolean> {
    public final ChatViewModel2 viewModel;
    public final Integer count;
    public final LiveLocationMessage params;

    public ReportTaskListener(ChatViewModel2 chatViewModel2, Integer num, LiveLocationMessage liveLocationMessage) {
        this.viewModel = chatViewModel2;
        this.count = num;
        this.params = liveLocationMessage;
    }

    @Override
    public final void b(d1.j.a.c.h.g<Boolean> task) {
        j1.s.b.k.g(task, "task");
        Boolean result = task.h();
        boolean equals;
        boolean z;
        Integer num;

        if (!j1.s.b.k.c(result, Boolean.TRUE)) {
            equals = j1.s.b.k.c(result, Boolean.FALSE);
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
