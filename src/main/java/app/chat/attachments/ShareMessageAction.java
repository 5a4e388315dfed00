/*
 * Adapts ThreadGalleryViewModel.shareMessage to a one-argument Kotlin function for
 * AttachmentAdapter.
 */
package app.chat.attachments;

import app.gallery.ThreadGalleryViewModel;

import crypto.app.legacy.data.message.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ShareMessageAction extends FunctionReferenceImpl implements Function1 {
    public ShareMessageAction(ThreadGalleryViewModel viewModel) {
        super(1, viewModel, ThreadGalleryViewModel.class,
                "shareMessage",
                "shareMessage(Lcrypto/app/legacy/data/message/Message;)V",
                0);
    }

    @Override
    public Object invoke(Object o) {
        // Unlike delete, save and rename, sharing calls shareMessage directly instead of
        // dispatching a ViewAction; the check rejects a null argument before the call.
        Message message = (Message) o;
        Intrinsics.checkNotNullParameter(message, "p1");
        ((ThreadGalleryViewModel) this.receiver).shareMessage(message);
        return Unit.INSTANCE;
    }
}
