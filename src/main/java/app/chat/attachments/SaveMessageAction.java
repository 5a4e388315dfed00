package app.chat.attachments;

import app.gallery.ThreadGalleryViewModel;

import crypto.app.legacy.data.message.FileMessage;

import j1.m;
import j1.s.a.l;

public final class SaveMessageAction extends j1.s.b.j implements l {

    public SaveMessageAction(ThreadGalleryViewModel viewModel) {
        super(1, viewModel, ThreadGalleryViewModel.class, "saveMessage", "saveMessage(Lcrypto/app/legacy/data/message/FileMessage;)V", 0);
    }

    /**
     * The cast to FileMessage throws ClassCastException for a plain Message. The argument is
     * checked as p1 before SaveMessage is dispatched.
     */
    @Override
    public Object n(Object o) {
        FileMessage fileMessage = (FileMessage) o;
        j1.s.b.k.g(fileMessage, "p1");
        ((ThreadGalleryViewModel) this.g_3).dispatch(new ThreadGalleryViewModel.ViewAction.SaveMessage(fileMessage));
        return m.a;
    }
}
