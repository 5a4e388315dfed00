package app.gallery.links;

import app.gallery.ThreadGalleryViewModel;

import crypto.app.legacy.data.message.Message;

import j1.m;
import j1.s.a.l;
import j1.s.b.j;

/**
 * Binds deleteMessage on one view model as a one-argument function. The message is passed without
 * a null check and dispatched as a DeleteMessage action.
 */
public final class DeleteMessageFunction extends j implements l {
    public DeleteMessageFunction(ThreadGalleryViewModel threadGalleryViewModel) {
        super(1, threadGalleryViewModel, ThreadGalleryViewModel.class, "deleteMessage", "deleteMessage(Lcrypto/app/legacy/data/message/Message;)V", 0);
    }

    @Override
    public Object n(Object obj) {
        Message message = (Message) obj;
        ((ThreadGalleryViewModel) this.g_3).dispatch(new ThreadGalleryViewModel.Action.DeleteMessage(message));
        return m.a;
    }
}
