/*
 * Wraps ThreadGalleryViewModel.shareMessage as a one-argument Kotlin function, which LinkAdapter
 * invokes from the share entry of its overflow menu. Unlike the delete wrapper, it calls the
 * ViewModel method directly, and it rejects a null message before making the call.
 */
package app.gallery.links;

import app.gallery.ThreadGalleryViewModel;

import crypto.app.legacy.data.message.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ShareMessageFunction extends FunctionReferenceImpl implements Function1 {
    public ShareMessageFunction(ThreadGalleryViewModel threadGalleryViewModel) {
        super(1, threadGalleryViewModel, ThreadGalleryViewModel.class, "shareMessage", "shareMessage(Lcrypto/app/legacy/data/message/Message;)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        Message message = (Message) obj;
        Intrinsics.checkNotNullParameter(message, "p1");
        ((ThreadGalleryViewModel) this.receiver).shareMessage(message);
        return Unit.INSTANCE;
    }
}
