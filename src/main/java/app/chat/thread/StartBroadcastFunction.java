/*
 * Bound reference to ThreadNavigator.startBroadcast that opens the activity class cached in
 * ReflectCache.sessionClass for the current chat, passing the chat object as the "chatObject"
 * extra.
 */
package app.chat.thread;

import android.content.Intent;

import app.auth.session.ReflectCache;
import crypto.app.legacy.chat.ChatObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class StartBroadcastFunction extends FunctionReferenceImpl implements Function0 {
    public StartBroadcastFunction(ThreadNavigator threadNavigator) {
        super(0, threadNavigator, ThreadNavigator.class, "startBroadcast", "startBroadcast()V", 0);
    }

    @Override
    public Object invoke() {
        ThreadNavigator navigator = (ThreadNavigator) this.receiver;
        Class sessionClazz = ReflectCache.sessionClass;
        // Does nothing when no class is cached or the view model holds no chat object.
        if (sessionClazz != null) {
            Intent intent = new Intent(navigator.context, sessionClazz);
            ChatObject chatObject = navigator.viewModel.chatObjectLiveData.getValue();
            if (chatObject != null) {
                intent.putExtra("chatObject", chatObject);
                // Started for a result with request code 3, so the outcome comes back to the
                // thread fragment's onActivityResult under that code.
                navigator.fragment.startActivityForResult(intent, 3);
            }
        }
        return Unit.INSTANCE;
    }
}
