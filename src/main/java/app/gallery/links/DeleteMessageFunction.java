/*
 * Wraps ThreadGalleryViewModel's delete action as a one-argument Kotlin function, so LinkAdapter
 * can call it from its overflow menu without depending on the ViewModel type. Invoking it does not
 * call deleteMessage directly: it wraps the message in a DeleteMessage view action and sends it
 * through onViewAction.
 */
package app.gallery.links;

import app.gallery.ThreadGalleryViewModel;

import crypto.app.legacy.data.message.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class DeleteMessageFunction extends FunctionReferenceImpl implements Function1 {
    public DeleteMessageFunction(ThreadGalleryViewModel threadGalleryViewModel) {
        // The arity of 1 and the bound ViewModel given here are what invoke later reads back as
        // this.receiver.
        super(1, threadGalleryViewModel, ThreadGalleryViewModel.class, "deleteMessage", "deleteMessage(Lcrypto/app/legacy/data/message/Message;)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        Message message = (Message) obj;
        ((ThreadGalleryViewModel) this.receiver).onViewAction(new ThreadGalleryViewModel.ViewAction.DeleteMessage(message));
        return Unit.INSTANCE;
    }
}
