package app.chat.attachments;

import app.gallery.ThreadGalleryViewModel;

import crypto.app.legacy.data.message.Message;

import j1.m;
import j1.s.a.l;

/**
 * Routes a delete through the gallery view model's dispatch as a DeleteMessage action. The message
 * is passed on as is.
 */
public final class DeleteMessageAction
        extends j1.s.b.j implements l {

    public DeleteMessageAction(ThreadGalleryViewModel viewModel) {
        super(1, viewModel, ThreadGalleryViewModel.class, "deleteMessage", "deleteMessage(Lcrypto/app/legacy/data/message/Message;)V", 0);
    }

    @Override
    public Object n(Object o) {
        Message message = (Message) o;
        ((ThreadGalleryViewModel) this.g_3).dispatch(new ThreadGalleryViewModel.ViewAction.DeleteMessage(message));
        return m.a;
    }
}
