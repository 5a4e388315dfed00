/*
 * Kotlin function reference bound to a CryptoActivity's onInviteSent, for code that takes a
 * one-argument function. invoke casts its argument to ContactInvited, forwards it and returns
 * Unit.
 */
package app.link;

import crypto.app.legacy.activity.CryptoActivity;
import app.contacts.usecase.ContactsUseCase;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class InviteSentHandler extends FunctionReferenceImpl implements Function1 {
    public InviteSentHandler(CryptoActivity cryptoActivity) {
        super(1, cryptoActivity, CryptoActivity.class, "onInviteSent", "onInviteSent(Lcrypto/app/legacy/contacts/ContactsUseCase$ContactInvited;)V", 0);
    }

    @Override
    public Object invoke(Object o) {
        ((CryptoActivity) receiver).onInviteSent((ContactsUseCase.ContactInvited) o);
        return Unit.INSTANCE;
    }
}
