/*
 * Runs one coroutine step that opens a one-to-one chat with a contact and passes shared text to
 * the share screen. The Bundle gets the chat object under chatObject and the text under
 * share_text, then ShareViewModel.startShareActivity is called with true. Two routes perform these
 * same steps: invokeSuspend, reached on an instance made by create, and invoke, which does the
 * work itself on the captured fields and returns Unit without building a new instance.
 */
package app.chat.share;

import android.os.Bundle;

import app.core.ServiceProvider;
import app.chat.ChatUseCase;
import app.contact.CryptoContact;
import app.auth.session.BaseData;
import app.auth.session.DeviceInfo2;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.chat.share.ShareViewModel$sendTextMessage$2", f = "ShareViewModel.kt", l = {}, m = "invokeSuspend")
public final class SendTextMessageContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final String text;
    public final CryptoContact user;
    public final ShareViewModel viewModel;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The completion is only null-checked and its context read; the work below finishes before
        // invoke returns, and Unit is returned directly.
        Continuation continuation = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(continuation, "completion");
        ShareViewModel viewModel = this.viewModel;
        CryptoContact cryptoContact = this.user;
        String text = this.text;
        continuation.getContext();
        CoroutineScope scope = (CoroutineScope) obj;
        Unit unit = Unit.INSTANCE;
        CoroutineUtils.throwOnFailure(unit);
        Bundle bundle = new Bundle();
        ChatUseCase chatUseCase = ServiceProvider.getChatUseCase();
        DeviceInfo2 baseUserData = BaseData.baseUserData;
        // Requires BaseData.baseUserData to be initialised; otherwise an uninitialized-property
        // exception is thrown before any bundle entry is made.
        if (baseUserData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("baseUserData");
            throw null;
        }
        String userName = baseUserData.getUserName();
        Intrinsics.checkNotNullExpressionValue(userName, "BaseData.baseUserData.userName");
        bundle.putParcelable("chatObject", chatUseCase.createSingleChat(cryptoContact, userName));
        // Throws NullPointerException when the view model is null, before the text is stored or
        // the activity started.
        Objects.requireNonNull(viewModel);
        bundle.putString("share_text", text);
        ShareViewModel.startShareActivity(viewModel, bundle, true);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        Bundle bundle = new Bundle();
        ChatUseCase chatUseCase = ServiceProvider.getChatUseCase();
        CryptoContact cryptoContact = this.user;
        DeviceInfo2 baseUserData = BaseData.baseUserData;
        if (baseUserData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("baseUserData");
            throw null;
        }
        String userName = baseUserData.getUserName();
        Intrinsics.checkNotNullExpressionValue(userName, "BaseData.baseUserData.userName");
        // The chat object is stored first, so the bundle holds both chatObject and share_text
        // before the activity starts.
        bundle.putParcelable("chatObject", chatUseCase.createSingleChat(cryptoContact, userName));
        ShareViewModel viewModel = this.viewModel;
        String text = this.text;
        Objects.requireNonNull(viewModel);
        bundle.putString("share_text", text);
        ShareViewModel.startShareActivity(viewModel, bundle, true);
        return Unit.INSTANCE;
    }

    public SendTextMessageContinuation(ShareViewModel shareViewModel, CryptoContact cryptoContact, String str, Continuation continuation) {
        super(2, continuation);
        this.viewModel = shareViewModel;
        this.user = cryptoContact;
        this.text = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Each run gets its own instance carrying the same view model, contact and text, with the
        // given scope stored on it.
        SendTextMessageContinuation sendTextMessageContinuation = new SendTextMessageContinuation(this.viewModel, this.user, this.text, completion);
        sendTextMessageContinuation.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) sendTextMessageContinuation;
    }
}
