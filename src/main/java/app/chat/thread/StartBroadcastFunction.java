package app.chat.thread;

import android.content.Intent;

import app.auth.session.ReflectCache;
import crypto.app.legacy.chat.ChatObject;

/**
 * Bound reference to ThreadNavigator.startBroadcast, which takes no arguments.
 */
public final class StartBroadcastFunction extends j1.s.b.j implements j1.s.a.a {
    public StartBroadcastFunction(ThreadNavigator threadNavigator) {
        super(0, threadNavigator, ThreadNavigator.class, "startBroadcast", "startBroadcast()V", 0);
    }

    @Override
    public Object d() {
        ThreadNavigator navigator = (ThreadNavigator) this.g_3;
        Class sessionClazz = ReflectCache.sessionClass;
        // Nothing starts unless the session class is set and the chat object is loaded.
        if (sessionClazz != null) {
            Intent intent = new Intent(navigator.context, sessionClazz);
            ChatObject chatObject = navigator.viewModel.chatObject.d();
            if (chatObject != null) {
                intent.putExtra("chatObject", chatObject);
                // Request code 3 identifies this result when it comes back to the fragment.
                navigator.fragment.startActivityForResult(intent, 3);
            }
        }
        return j1.m.a;
    }
}
