package app.chat.attachments;

import app.gallery.ThreadGalleryViewModel;

import crypto.app.legacy.data.message.FileMessage;

import j1.m;
import j1.s.a.l;

public final class RenameFileAction
        extends j1.s.b.j implements l {

    public RenameFileAction(ThreadGalleryViewModel viewModel) {
        super(1, viewModel, ThreadGalleryViewModel.class, "renameFile", "renameFile(Lcrypto/app/legacy/data/message/FileMessage;)V", 0);
    }

    /**
     * The cast to FileMessage throws ClassCastException for a plain Message. The argument is
     * checked as p1 before RenameFile is dispatched.
     */
    @Override
    public Object n(Object o) {
        FileMessage fileMessage = (FileMessage) o;
        j1.s.b.k.g(fileMessage, "p1");
        ((ThreadGalleryViewModel) this.g_3).dispatch(new ThreadGalleryViewModel.ViewAction.RenameFile(fileMessage));
        return m.a;
    }
}
