package app.gallery.links;

import app.gallery.ThreadGalleryViewModel;

import crypto.app.legacy.data.message.Message;

import j1.m;
import j1.s.a.l;
import j1.s.b.j;
import j1.s.b.k;

/**
 * Binds shareMessage on one view model as a one-argument function. Unlike the delete function, it
 * checks the message before calling the view model directly.
 */
public final class ShareMessageFunction extends j implements l {
    public ShareMessageFunction(ThreadGalleryViewModel threadGalleryViewModel) {
        super(1, threadGalleryViewModel, ThreadGalleryViewModel.class, "shareMessage", "shareMessage(Lcrypto/app/legacy/data/message/Message;)V", 0);
    }

    @Override
    public Object n(Object obj) {
        Message message = (Message) obj;
        k.g(message, "p1");
        ((ThreadGalleryViewModel) this.g_3).shareMessage(message);
        return m.a;
    }
}
