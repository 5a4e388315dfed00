package app.chat.thread;

import android.content.Intent;
import android.os.Bundle;

import app.auth.session.DeviceInfo2;
import app.auth.session.NativeBridge;
import app.auth.session.TimeSync;
import app.chat.thread2.MessageTable;
import app.core.AppController;
import app.data.model.MessageLists;
import app.settings.CoroutineUtils;
import crypto.app.legacy.chat.ChatObject;
import crypto.app.legacy.data.message.Message;
import crypto.app.legacy.service.BiocodedService;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Bound reference to ChatViewModel2.loadMessagesSynchronously(int, int). It returns the messages
 * read from the local table.
 */
public final class LoadMessagesFunction extends j1.s.b.j implements j1.s.a.p {
    public LoadMessagesFunction(ChatViewModel2 viewModel) {
        super(2, viewModel, ChatViewModel2.class, "loadMessagesSynchronously", "loadMessagesSynchronously(II)Ljava/util/List;", 0);
    }

    @Override
    public Object l(Object arg1, Object p2) {

        int startIndex = ((Number) arg1).intValue();
        // Despite its name, endIndex is used as a limit, not an end position. (20, 20) asks for 20
        // messages after skipping 20.
        int endIndex = ((Number) p2).intValue();
        ChatViewModel2 viewModel = (ChatViewModel2) this.g_3;

        p1.a.a.b logger = p1.a.a.d;
        logger.e("loadMessagesSynchronously: %d, %d, %s", new Object[]{startIndex, endIndex, Thread.currentThread()});

        AppController baseApplication = AppController.companion.getInstance();
        String currentChatId = viewModel.currentChatId();
        // Returned unchanged when there is no current chat id.
        List emptyList = j1.n.i.f;
        if (currentChatId != null) {
            MessageTable messageTable = baseApplication.getChatStore(currentChatId);
            DeviceInfo2 deviceInfo = NativeBridge.baseUserData;
            if (deviceInfo == null) {
                j1.s.b.k.m("baseUserData");
                throw null;
            }
            MessageLists threadData = messageTable.getMessages(
                    deviceInfo.getOsVersion(), startIndex, endIndex, false);
            j1.s.b.k.f(threadData, "baseApplication\n        \u2026Name, skip, limit, false)");
            Bundle bundle = new Bundle();
            bundle.putString("chatId", viewModel.currentChatId());
            // The first page (skip 0) sends no messageSkip extra at all.
            if (startIndex > 0) {
                bundle.putInt("messageSkip", startIndex);
            }
            bundle.putInt("messageLimit", endIndex);
            Intent loadIntent = new Intent("crypto.app.ACTION_LOAD_MSGS", null, viewModel.context, BiocodedService.class);
            loadIntent.putExtras(bundle);
            // Asks the service to load the same range. The list returned below comes only from the
            // local table and does not wait for the service.
            viewModel.context.startService(loadIntent);
            // In group chats, each message gets the number of report rows that mention its id.
            if (viewModel.isGroup()) {
                List<Message> inbox = threadData.inbox;
                j1.s.b.k.f(inbox, "threadData.mMessages");
                logger.e("loadMessagesSynchronously updateMessagesWithReports:  %d, %s",
                        new Object[]{inbox.size(), Thread.currentThread()});

                List<String> reportMessages = AppController.companion.getInstance().getMessageReportTable()
                        .getReportMessageIds(currentChatId, inbox);
                j1.s.b.k.f(reportMessages, "reports");
                // Counts how often each id occurs. For ids [a, a, b] this gives a=2, b=1.
                Map<String, Integer> reportCounts = CoroutineUtils.eachCount(new IterableMapper(reportMessages));
                for (Message message : inbox) {
                    j1.s.b.k.f(message, "message");
                    Integer reportCount = reportCounts.get(message.mMessageId);
                    // Messages with no report entries get 0.
                    message.setReadReportCount(reportCount != null ? reportCount : 0);
                }
            }
            ChatObject chatObject = viewModel.chatObject.d();
            // In single chats, messages from other users with expire type 1 become type 2. Their
            // stored duration becomes an absolute time: 30 read at epoch 1000 becomes 1030.
            if (chatObject instanceof ChatObject.SingleChat) {
                for (Message message : threadData.inbox) {
                    String authorId = message.mAuthorId;
                    DeviceInfo2 ownInfo = NativeBridge.baseUserData;
                    if (ownInfo == null) {
                        j1.s.b.k.m("baseUserData");
                        throw null;
                    }

                    // Only type 1 is converted, so a message already switched to type 2 is not
                    // shifted again on a later load.
                    if (!j1.s.b.k.c(authorId, ownInfo.getOsVersion()) && message.mExpireType == 1) {
                        message.mExpireType = 2;
                        message.mExpireTime = TimeSync.currentEpoch() + message.mExpireTime;

                    }
                }
            }
            List<Message> messages = threadData.inbox;
            j1.s.b.k.f(messages, "threadData.mMessages");
            j1.s.b.k.g(messages, "$this$reverse");
            // Reversed in place. The returned list is the same inbox object, in reversed order.
            Collections.reverse(messages);
            emptyList = threadData.inbox;
            j1.s.b.k.f(emptyList, "threadData.mMessages");
        }
        return emptyList;
    }
}
