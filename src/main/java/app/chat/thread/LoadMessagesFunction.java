/*
 * Bound reference to ChatViewModel2.loadMessagesSynchronously that loads one page of the current
 * chat's messages from local storage on the calling thread. Alongside the local read it asks
 * BiocodedService to load the same range, then adjusts the returned messages: group chats get a
 * read-report count on each message, and single chats start the expiry timer on received messages.
 * The page is then reversed in place and returned; with no current chat an empty list comes back
 * instead.
 */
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
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class LoadMessagesFunction extends FunctionReferenceImpl implements Function2 {
    public LoadMessagesFunction(ChatViewModel2 viewModel) {
        super(2, viewModel, ChatViewModel2.class, "loadMessagesSynchronously", "loadMessagesSynchronously(II)Ljava/util/List;", 0);
    }

    @Override
    public Object invoke(Object arg1, Object p2) {

        // The first argument is used as the skip and the second as the limit, for both the local
        // query and the service request.
        int startIndex = ((Number) arg1).intValue();
        int endIndex = ((Number) p2).intValue();
        ChatViewModel2 viewModel = (ChatViewModel2) this.receiver;

        Timber.Tree logger = Timber.Forest;
        logger.e("loadMessagesSynchronously: %d, %d, %s", new Object[]{startIndex, endIndex, Thread.currentThread()});

        AppController baseApplication = AppController.Companion.getInstance();
        String currentChatId = viewModel.currentChatId();
        List emptyList = CollectionsKt.emptyList();
        if (currentChatId != null) {
            MessageTable messageTable = baseApplication.getChatStore(currentChatId);
            DeviceInfo2 deviceInfo = NativeBridge.baseUserData;
            // The signed-in user's data must be initialized before loading; its getOsVersion value
            // is passed to the message table query and, below, compared against message author
            // ids.
            if (deviceInfo == null) {
                Intrinsics.throwUninitializedPropertyAccessException("baseUserData");
                throw null;
            }
            MessageLists threadData = messageTable.getMessages(
                    deviceInfo.getOsVersion(), startIndex, endIndex, false);
            Intrinsics.checkNotNullExpressionValue(threadData, "baseApplication\n        \u2026Name, skip, limit, false)");
            Bundle bundle = new Bundle();
            bundle.putString("chatId", viewModel.currentChatId());
            // messageSkip is left out for the first page, so a request with startIndex 0 carries
            // only chatId and messageLimit.
            if (startIndex > 0) {
                bundle.putInt("messageSkip", startIndex);
            }
            bundle.putInt("messageLimit", endIndex);
            // The service request is sent for every load that has a current chat, group or single,
            // before the local page is adjusted.
            Intent loadIntent = new Intent("crypto.app.ACTION_LOAD_MSGS", null, viewModel.context, BiocodedService.class);
            loadIntent.putExtras(bundle);
            viewModel.context.startService(loadIntent);
            if (viewModel.isGroup()) {
                List<Message> inbox = threadData.inbox;
                Intrinsics.checkNotNullExpressionValue(inbox, "threadData.mMessages");
                logger.e("loadMessagesSynchronously updateMessagesWithReports:  %d, %s",
                        new Object[]{inbox.size(), Thread.currentThread()});

                List<String> reportMessages = AppController.Companion.getInstance().getMessageReportTable()
                        .getReadMessageIds(currentChatId, inbox);
                Intrinsics.checkNotNullExpressionValue(reportMessages, "reports");
                // Counts how often each message id appears among the read reports; for example,
                // reports ["m1","m1","m2"] give m1 = 2 and m2 = 1.
                Map<String, Integer> reportCounts = CoroutineUtils.eachCount(new IterableMapper(reportMessages));
                for (Message message : inbox) {
                    Intrinsics.checkNotNullExpressionValue(message, "message");
                    Integer reportCount = reportCounts.get(message.mMessageId);
                    // Messages with no report get 0, so an m3 in the example above ends with a
                    // count of 0.
                    message.setReadReportCount(reportCount != null ? reportCount : 0);
                }
            }
            ChatObject chatObject = viewModel.chatObject.getValue();
            if (chatObject instanceof ChatObject.SingleChat) {
                for (Message message : threadData.inbox) {
                    String authorId = message.mAuthorId;
                    DeviceInfo2 ownInfo = NativeBridge.baseUserData;
                    if (ownInfo == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("baseUserData");
                        throw null;
                    }

                    // Only messages from other authors whose expiry type is 1 are switched; own
                    // messages and messages with other types keep their values.
                    if (!Intrinsics.areEqual(authorId, ownInfo.getOsVersion()) && message.mExpireType == 1) {
                        message.mExpireType = 2;
                        // The stored expiry time is used as an offset and becomes an absolute
                        // epoch: with mExpireTime 30 and a current epoch of 1000, the message ends
                        // with type 2 and time 1030.
                        message.mExpireTime = TimeSync.currentEpoch() + message.mExpireTime;

                    }
                }
            }
            List<Message> messages = threadData.inbox;
            Intrinsics.checkNotNullExpressionValue(messages, "threadData.mMessages");
            Intrinsics.checkNotNullParameter(messages, "$this$reverse");
            // Reverses threadData.inbox itself rather than a copy, so the returned list is the
            // same object, in the opposite order from the one the table returned.
            Collections.reverse(messages);
            emptyList = threadData.inbox;
            Intrinsics.checkNotNullExpressionValue(emptyList, "threadData.mMessages");
        }
        return emptyList;
    }
}
