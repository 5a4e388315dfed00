package app.chat.attachments;

import app.gallery.ThreadGalleryViewModel;

import crypto.app.legacy.data.message.Message;

import j1.m;
import j1.s.a.l;

/**
 * Unlike the other actions, this calls shareMessage directly instead of dispatching. The message
 * is checked as p1 before the call.
 */
public final class ShareMessageAction extends j1.s.b.j implements l {
    public ShareMessageAction(ThreadGalleryViewModel viewModel) {
        super(1, viewModel, ThreadGalleryViewModel.class,
                "shareMessage",
                "shareMessage(Lcrypto/app/legacy/data/message/Message;)V",
                0);
    }

    @Override
    public Object n(Object o) {
        Message message = (Message) o;
        j1.s.b.k.g(message, "p1");
        ((ThreadGalleryViewModel) this.g_3).shareMessage(message);
        return m.a;
    }
}
