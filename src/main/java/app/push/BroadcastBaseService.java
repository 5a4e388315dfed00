/*
 * Base for a lifecycle-aware Android service that reaches the app's message and group-chat stores
 * and posts broadcasts within the app process. Store getters go through the AppController
 * singleton, except the send store, which is built on first use from that controller and kept in a
 * static field. The broadcast manager is assigned only in onCreate, so sendBroadcast must not be
 * called before the service has been created.
 */
package app.push;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.LifecycleService;

import app.core.AppController;
import app.chat.thread2.DatabaseProvider;
import app.chat.thread2.GroupChatInfoStore;
import app.chat.thread2.MessageReportStore;
import app.chat.thread2.MessageSendStore;
import app.chat.thread2.MessageTable;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.CopyOnWriteArraySet;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public abstract class BroadcastBaseService extends LifecycleService implements DatabaseProvider {
    public LocalBroadcastManager broadcastManager;
    public final CopyOnWriteArraySet<Intent> recentIntents = new CopyOnWriteArraySet<>();

    /**
     * Returns the shared MessageSendStore, building it from the application controller on the
     * first call; every later call, including the alias methods below, reuses that same static
     * instance.
     */
    public MessageSendStore getMessageSendTable() {
        AppController appController = AppController.Companion.getInstance();
        if (MessageSendStore.instance == null) {
            MessageSendStore.instance = new MessageSendStore(appController);
        }
        MessageSendStore messageSendStore = MessageSendStore.instance;
        Intrinsics.checkNotNullExpressionValue(messageSendStore, "MessageSendTable.getInstance(this)");
        return messageSendStore;
    }

    /** getMessageSendTable under the names the send helpers use. */
    public MessageSendStore getMessageSendStore() {
        return getMessageSendTable();
    }

    public MessageSendStore messageTable() {
        return getMessageSendTable();
    }

    public MessageReportStore getRepository() {
        return AppController.Companion.getInstance().getMessageReportTable();
    }

    /**
     * Wraps the action string in a new Intent, copies extras only when a bundle is given, and
     * delivers it through the local manager, so only receivers registered in this process see it.
     */
    public final void sendBroadcast(String str, Bundle bundle) {
        Intent intent = new Intent(str);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        LocalBroadcastManager aVar = this.broadcastManager;
        // Throws if onCreate has not yet assigned the manager.
        Intrinsics.checkNotNull(aVar);
        aVar.sendBroadcast(intent);
    }

    @Override
    public GroupChatInfoStore getGroupChatInfoStore() {
        return AppController.Companion.getInstance().getGroupChatInfoStore();
    }

    @Override
    public MessageTable getChatStore(String str) {
        Intrinsics.checkNotNullParameter(str, "chatId");
        return AppController.Companion.getInstance().getChatStore(str);
    }

    /** getChatStore under the name the message jobs use. */
    public MessageTable getMessageTable(String chatId) {
        return getChatStore(chatId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.broadcastManager = LocalBroadcastManager.getInstance(this);
    }
}
