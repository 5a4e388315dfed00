/*
 * Adapts ThreadGalleryViewModel.deleteMessage to a one-argument Kotlin function for
 * AttachmentAdapter.
 */
package app.chat.attachments;

import app.gallery.ThreadGalleryViewModel;

import crypto.app.legacy.data.message.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class DeleteMessageAction
        extends FunctionReferenceImpl implements Function1 {

    public DeleteMessageAction(ThreadGalleryViewModel viewModel) {
        super(1, viewModel, ThreadGalleryViewModel.class, "deleteMessage", "deleteMessage(Lcrypto/app/legacy/data/message/Message;)V", 0);
    }

    /**
     * The argument is cast to Message and wrapped in a DeleteMessage action, so the deletion runs
     * through the view model's dispatch rather than a direct call.
     */
    @Override
    public Object invoke(Object o) {
        Message message = (Message) o;
        ((ThreadGalleryViewModel) this.receiver).dispatch(new ThreadGalleryViewModel.ViewAction.DeleteMessage(message));
        return Unit.INSTANCE;
    }
}
