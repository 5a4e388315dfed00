/*
 * Coroutine body that serializes a DataStoreChatInfo with its protobuf adapter and encrypts the
 * bytes with a secret and salt. It returns the ciphertext as a byte array, or null if encryption
 * throws an IOException. create copies the captured info, secret and salt into a fresh instance
 * bound to the given scope, and invoke runs that instance's body at once.
 */
package app.service.messages;

import crypto.app.proto.DataStoreChatInfo;

import app.core.FileUtils;
import app.settings.CoroutineUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import timber.log.Timber;

@DebugMetadata(c = "crypto.app.legacy.messages.ServiceMessageHelper$encryptDatastoreInfo$2", f = "ServiceMessageHelper.kt", l = {}, m = "invokeSuspend")
public final class EncryptDatastoreInfoTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope p$;
    public final DataStoreChatInfo $info;
    public final byte[] $salt;
    public final String $secret;

    public EncryptDatastoreInfoTask(DataStoreChatInfo info, String secret, byte[] salt, Continuation completion) {
        super(2, completion);
        this.$info = info;
        this.$secret = secret;
        this.$salt = salt;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        EncryptDatastoreInfoTask encryptDatastoreInfoTask = new EncryptDatastoreInfoTask(this.$info, this.$secret, this.$salt, completion);
        encryptDatastoreInfoTask.p$ = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) encryptDatastoreInfoTask;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((EncryptDatastoreInfoTask) (Continuation) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure carried by the resumption result before any work starts.
        CoroutineUtils.throwOnFailure(result);
        byte[] encoded = DataStoreChatInfo.ADAPTER.encode(this.$info);
        // The cipher output is collected in memory, so the whole encrypted payload is held on the
        // heap before it is returned.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            FileUtils.encryptBytes(encoded, byteArrayOutputStream, this.$secret, this.$salt);
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            // The failure is only logged, so callers must treat a null return as failed
            // encryption.
            Timber.w(e);
            return null;
        }
    }
}
