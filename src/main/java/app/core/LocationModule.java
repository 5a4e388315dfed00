package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.data.model.StoredItem;

import crypto.app.proto.GroupChatInfo;

import d1.j.a.c.h.c;

import j1.p.d;

/**
 * Location feature contract, reached through ServiceProvider.getLocationModule(). Callers should
 * check isSupported before relying on the other calls.
 */
public interface LocationModule {
    boolean isSupported(Context context);

    void bindGroupChat(GroupChatInfo groupChatInfo);

    void start();

    void addItem(StoredItem item);

    void destroy();

    void handleIntent(Context context, Intent intent);

    /**
     * Returns an untyped Object and takes a continuation, so Java callers must supply one and cast
     * the result.
     */
    Object awaitReady(d<? super j1.m> continuation);

    void removeItem(StoredItem item);

    void requestPermission(Context context, c<Boolean> task);

    void open(Context context, Intent intent);

    void showDialog(Activity activity, j1.s.a.a<j1.m> onCancel, j1.s.a.l<? super Boolean, j1.m> onResult);

    /**
     * Single shared Instance with no state, passed to the listener constructors.
     */
    final class Instance {
        public static final Instance INSTANCE = new Instance();
    }
}
