/*
 * Takes an EncryptedFile and opens a VoiceConfirmDialog for it inside the thread fragment. The
 * dialog's arguments are the fragment's confirm bundle plus the file, and it is shown through the
 * fragment's child fragment manager.
 */
package app.chat.thread;

import android.os.Bundle;

import app.data.model.EncryptedFile;
import app.attachment.confirm.VoiceConfirmDialog;
import crypto.app.legacy.thread.ThreadFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ShowConfirmVoiceDialog extends Lambda implements Function1 {
    public final ThreadFragment fragment;

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        EncryptedFile encryptedFile = (EncryptedFile) obj;
        Intrinsics.checkNotNullParameter(encryptedFile, "result");
        ThreadFragment threadFragment = this.fragment;
        int i = ThreadFragment.DEFAULT_ZERO;
        // The file is added to this same bundle, so the dialog receives both the confirm values
        // and the file under "encryptedFile".
        Bundle buildConfirmBundle = threadFragment.buildConfirmBundle(0);
        buildConfirmBundle.putSerializable("encryptedFile", encryptedFile);
        VoiceConfirmDialog voiceConfirmDialog = new VoiceConfirmDialog();
        voiceConfirmDialog.setArguments(buildConfirmBundle);
        // Using the child fragment manager scopes the dialog to the thread fragment; the tag
        // identifies it in that manager.
        voiceConfirmDialog.show(threadFragment.getChildFragmentManager(), "ConfirmVoiceThreadDialog");
        return Unit.INSTANCE;
    }

    public ShowConfirmVoiceDialog(ThreadFragment threadFragment) {
        super(1);
        this.fragment = threadFragment;
    }
}
