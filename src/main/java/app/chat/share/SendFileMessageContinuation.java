/*
 * Runs one coroutine step that opens a one-to-one chat with a contact and hands a shared file to
 * the share screen. invokeSuspend builds a Bundle with the chat object under chatObject, lets
 * ShareViewModel add the file details from uri and fileInfo, then starts the share activity with
 * true. create makes a fresh instance with the same captured fields plus the scope, and invoke
 * runs create and then invokeSuspend with Unit.
 */
package app.chat.share;

import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;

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

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.chat.share.ShareViewModel$sendFileMessage$2", f = "ShareViewModel.kt", l = {}, m = "invokeSuspend")
public final class SendFileMessageContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final Pair fileInfo;
    public final Uri uri;
    public final CryptoContact user;
    public final ShareViewModel viewModel;

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        Bundle bundle = new Bundle();
        ChatUseCase chatUseCase = ServiceProvider.getChatUseCase();
        CryptoContact cryptoContact = this.user;
        DeviceInfo2 baseUserData = BaseData.baseUserData;
        // BaseData.baseUserData must be set before this runs; when it is null the step throws an
        // uninitialized-property exception and no activity starts.
        if (baseUserData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("baseUserData");
            throw null;
        }
        String userName = baseUserData.getUserName();
        Intrinsics.checkNotNullExpressionValue(userName, "BaseData.baseUserData.userName");
        bundle.putParcelable("chatObject", chatUseCase.createSingleChat(cryptoContact, userName));
        // Must come after chatObject is stored and before startShareActivity, so the bundle
        // already holds both the chat and the file data when the activity is launched.
        ShareViewModel.buildShareBundle(this.viewModel, this.uri, this.fileInfo, bundle);
        ShareViewModel.startShareActivity(this.viewModel, bundle, true);
        return Unit.INSTANCE;
    }

    public SendFileMessageContinuation(ShareViewModel shareViewModel, CryptoContact cryptoContact, Uri uri, Pair pair, Continuation continuation) {
        // Arity 2 matches the two arguments, scope and completion, that invoke receives.
        super(2, continuation);
        this.viewModel = shareViewModel;
        this.user = cryptoContact;
        this.uri = uri;
        this.fileInfo = pair;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        SendFileMessageContinuation sendFileMessageContinuation = new SendFileMessageContinuation(this.viewModel, this.user, this.uri, this.fileInfo, completion);
        sendFileMessageContinuation.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) sendFileMessageContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SendFileMessageContinuation) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
