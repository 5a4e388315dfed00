/*
 * No-arg action that starts a call for the chat shown in the thread. A ChatRoom2 chat gets a
 * conference intent built from the chat id given at construction and the view model's title for
 * the chat. Any other chat gets a group-call intent built from the view model's participant list
 * and the chat object's own id. The intent goes to the activity's startService, and the step is
 * skipped when no holder or intent comes back or the fragment is no longer attached to an
 * activity.
 */
package app.chat.thread;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.chat.ChatSummary;
import app.contact.CryptoContact;
import app.core.ServiceProvider;
import app.conference.model.ConferenceCallNavigator;
import app.conference.model.ConferenceIntentHolder;
import crypto.app.legacy.chat.ChatObject;
import crypto.app.legacy.thread.ThreadFragment;

import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShareChatFunction extends Lambda implements Function0 {
    public final ThreadFragment fragment;
    public final ChatObject chatObject;
    public final String chatId;

    public ShareChatFunction(ThreadFragment threadFragment, ChatObject chatObject, String chatId) {
        super(0);
        this.fragment = threadFragment;
        this.chatObject = chatObject;
        this.chatId = chatId;
    }

    @Override
    public Object invoke() {
        // current viewmodel
        ChatViewModel viewModel = ThreadFragment.getViewModel(this.fragment);
        ChatObject chatObject = this.chatObject;
        Intrinsics.checkNotNullParameter(chatObject, "chatObject");
        ConferenceIntentHolder intentConfCall = null;

        if (!(chatObject instanceof ChatObject.ChatRoom2)) {
            if (!(chatObject instanceof ChatObject.ChatRoom2)) {
                ConferenceCallNavigator conferenceCallNavigator = ServiceProvider.getConferenceModule();
                // requireContext throws if the fragment is detached when the action runs, before
                // any intent is built.
                Context context = this.fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                List<CryptoContact> participantsOf = viewModel.getParticipantsOf(chatObject);
                ChatObject obj = this.chatObject;
                Intrinsics.checkNotNullParameter(obj, "chatObject");
                // Here the call id comes from the chat object itself, while the ChatRoom2 branch
                // below uses the chatId field passed to the constructor.
                intentConfCall = conferenceCallNavigator.createGroupCallIntent(context, participantsOf, obj.getChatId(),  false);
            } else {
                throw new NoWhenBranchMatchedException();
            }
        } else {
            ConferenceCallNavigator conferenceCallNavigator2 = ServiceProvider.getConferenceModule();
            Context context2 = this.fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context2, "requireContext()");
            intentConfCall = conferenceCallNavigator2.createConferenceIntent(context2, this.chatId
                    , viewModel.getChatTitle(this.chatObject),  false);
        }
        if (intentConfCall != null) {
            Intent i = intentConfCall.intent;
            if (i != null) {
                // getActivity is null once the fragment is detached, and the call is then dropped
                // without notice.
                Activity activity = this.fragment.getActivity();
                if (activity != null) {
                    activity.startService(i);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
