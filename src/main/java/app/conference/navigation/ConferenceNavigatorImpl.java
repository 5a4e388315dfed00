/*
 * Implements the conference call navigator by building intents for ConferenceCallService and the
 * host activity, and by reading or writing shared state in ConferenceCallStore. Outgoing and room
 * calls first try to claim the store's pending-call slot through setPendingCallIfIdle and return
 * null if it is taken; otherwise they return a holder that pairs an activity intent with a service
 * intent. Call state is exposed as LiveData mapped from the store's callInfo through
 * ActiveStateMapper. Several methods only delegate to others here, such as isCallActive to answer
 * and getAnswerIntent to createSettingsIntent.
 */
package app.conference.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import androidx.lifecycle.Transformations;

import crypto.app.conference.ConferenceCallService;

import app.conference.ConferenceCallStore;
import app.conference.GroupChatCall;
import app.conference.GroupChatCallConnectedLoop;
import app.conference.call.ConferenceCallFragment;
import app.conference.data.ConferenceCall;
import app.conference.data.ConferenceCallModel;
import app.conference.data.ConferenceState;
import app.conference.data.ConferenceUser;
import app.core.ServiceProvider;
import app.conference.model.ConferenceCallNavigator;
import app.conference.model.ConferenceIntentHolder;
import app.conference.model.ConferenceMissedCall;
import app.contact.CryptoContact;
import app.chat.message.CallRingMessage;
import app.auth.session.ReflectCache;
import app.settings.CoroutineUtils;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;

import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.Continuation;

public final class ConferenceNavigatorImpl implements ConferenceCallNavigator {
    @Override // app.conference.model.ConferenceCallNavigator
    public boolean answer(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ConferenceCallModel callModel = ConferenceCallStore.callInfo.getValue();
        ConferenceState conferenceState = callModel != null ? callModel.myState : null;
        // Only when the current model's own state is RINGING is a stopRinging action sent to the
        // service and true returned; a null model or any other state returns false and starts
        // nothing.
        if (conferenceState != ConferenceState.RINGING) {
            return false;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent("stopRinging", null, context, ConferenceCallService.class);
        context.startService(intent);
        return true;
    }

    @Override // app.conference.model.ConferenceCallNavigator
    public ConferenceIntentHolder createConferenceIntent(Context context, String roomId, String title, boolean autoStartVideo) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        Intrinsics.checkNotNullParameter(title, "title");
        ConferenceCallStore conferenceCallStore = ConferenceCallStore.INSTANCE;
        // roomId is written to the store before the idle check, so it changes even when the method
        // then returns null.
        ConferenceCallStore.roomId = roomId;
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        Intrinsics.checkNotNullParameter(title, "title");
        // The RoomCall takes the given video flag and false for its last field; the method returns
        // null when the store is not idle and refuses it.
        if (!conferenceCallStore.setPendingCallIfIdle(new ConferenceCall.RoomCall(roomId, title, autoStartVideo, false))) {
            return null;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        // The activity intent targets the class cached in ReflectCache, and the service intent
        // carries the roomId, chatTitle and autoStartVideo extras under the roomCall action.
        Class<?> activityClass = ReflectCache.activityClass;
        Intent intent = new Intent(context, activityClass);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        Intrinsics.checkNotNullParameter(title, "title");
        Intent serviceIntent = new Intent("roomCall", null, context, ConferenceCallService.class);
        serviceIntent.putExtra("roomId", roomId);
        serviceIntent.putExtra("chatTitle", title);
        serviceIntent.putExtra("autoStartVideo", autoStartVideo);
        // Both intents are only built here; starting them is up to the caller.
        return new ConferenceIntentHolder(intent, serviceIntent);
    }

    @Override // app.conference.model.ConferenceCallNavigator
    public Intent createCallIntent(Context context, CallRingMessage axolConferenceMessage) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(axolConferenceMessage, "axolConferenceMessage");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(axolConferenceMessage, "message");
        // The message is sent as the msgobj extra under the keyReceived action, so CallRingMessage
        // must be a type that Intent.putExtra accepts.
        Intent intent = new Intent("keyReceived", null, context, ConferenceCallService.class);
        intent.putExtra("msgobj", axolConferenceMessage);
        return intent;
    }

    @Override // app.conference.model.ConferenceCallNavigator
    public Intent createPhoneCallIntent(Context context, String conferenceId, String deviceId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(conferenceId, "conferenceId");
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(conferenceId, "conferenceId");
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intent intent = new Intent("keyReady", null, context, ConferenceCallService.class);
        // The conference id is stored under the biocodedId key, not under conferenceId.
        intent.putExtra("biocodedId", conferenceId);
        intent.putExtra("deviceId", deviceId);
        return intent;
    }

    @Override // app.conference.model.ConferenceCallNavigator
    public Intent createCallReportIntent(Context context, String conferenceId, int conferenceIndex) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(conferenceId, "conferenceId");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(conferenceId, "conferenceId");
        // Uses the same incomingCall action as createHistoryIntent, but also adds the conferenceId
        // and conferenceIndex extras.
        Intent intent = new Intent("incomingCall", null, context, ConferenceCallService.class);
        intent.putExtra("conferenceId", conferenceId);
        intent.putExtra("conferenceIndex", conferenceIndex);
        return intent;
    }

    @Override // app.conference.model.ConferenceCallNavigator
    public LiveData<Boolean> getCallStateLiveData() {
        // Each call creates a new mapped LiveData over callInfo that emits true only while the
        // user's own state is between UNKNOWN and DISCONNECTED; the mapping runs only while that
        // LiveData is observed.
        LiveData liveData = Transformations.map(ConferenceCallStore.callInfo, ActiveStateMapper.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(liveData, "Transformations.map(Conf\u2026te.DISCONNECTED\n        }");
        return liveData;
    }

    @Override // app.conference.model.ConferenceCallNavigator
    public Intent createHistoryIntent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(context, "context");
        // The bare incomingCall action, with no extras.
        return new Intent("incomingCall", null, context, ConferenceCallService.class);
    }

    @Override // app.conference.model.ConferenceCallNavigator
    public ConferenceIntentHolder createGroupConferenceIntent(Context context, String biocodedId, String displayName, boolean autoStartVideo) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(biocodedId, "biocodedId");
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        Intrinsics.checkNotNullParameter(biocodedId, "biocodedId");
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        // A single ConferenceUser built from the id and the display name makes up the whole
        // outgoing call.
        List users = CoroutineUtils.listOf(new ConferenceUser(biocodedId, displayName, 0, null, null, null, null, null, false, false, null, null, null, null, 16380));
        GroupChatCall groupChatCall = GroupChatCall.NULL_INSTANCE;
        String joinUserNames = GroupChatCall.joinUserNames(users);
        // The call's title is the users' names joined by GroupChatCall.joinUserNames, and the call
        // starts in state UNKNOWN.
        ConferenceCall.OutgoingCall outgoingCall = new ConferenceCall.OutgoingCall(users, autoStartVideo, joinUserNames, ConferenceState.UNKNOWN);
        // If another call already holds the store, the method returns null without building any
        // intent.
        if (!ConferenceCallStore.INSTANCE.setPendingCallIfIdle(outgoingCall)) {
            return null;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        Class<?> activityClass = ReflectCache.activityClass;
        Intent intent = new Intent(context, activityClass);
        // The service intent comes from ConferenceCallService.createOutgoingCallIntent for this
        // same OutgoingCall object.
        Intent createOutgoingCallIntent = ConferenceCallService.createOutgoingCallIntent(context, outgoingCall);
        return new ConferenceIntentHolder(intent, createOutgoingCallIntent);
    }

    @Override // app.conference.model.ConferenceCallNavigator
    public ConferenceIntentHolder createGroupCallIntent(Context context, List<CryptoContact> users, String roomId, boolean autoStartVideo) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(users, "users");
        // roomId has no null check and is stored before the idle check, so it can be set to null,
        // and it is set even when the method later returns null.
        ConferenceCallStore.roomId = roomId;
        Intrinsics.checkNotNullParameter(users, "users");
        // at most the configured maximum minus the caller
        Iterable iterable = CollectionsKt.take(users, ServiceProvider.getPrefsHelper().preferences.getInt("maxConferenceUsers", 16) - 1);
        // The list is presized to the iterable's size when that is known, and to 10 otherwise.
        int collectionSizeOrDefault = CoroutineUtils.collectionSizeOrDefault(iterable, 10);
        ArrayList<ConferenceUser> conferenceUsers = new ArrayList<>(collectionSizeOrDefault);
        for (CryptoContact contact : (Iterable<CryptoContact>) iterable) {
            // Each kept contact's cryptoId and displayName become one ConferenceUser, in list
            // order.
            conferenceUsers.add(new ConferenceUser(contact.cryptoId, contact.displayName, 0, null, null, null, null, null, false, false, null, null, null, null, 16380));
        }
        GroupChatCall groupChatCall = GroupChatCall.NULL_INSTANCE;
        String joinUserNames = GroupChatCall.joinUserNames(conferenceUsers);
        ConferenceCall.OutgoingCall outgoingCall = new ConferenceCall.OutgoingCall(conferenceUsers, autoStartVideo, joinUserNames, ConferenceState.UNKNOWN);
        // As in the single-user case, a busy store yields null.
        if (!ConferenceCallStore.INSTANCE.setPendingCallIfIdle(outgoingCall)) {
            return null;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        Class<?> activityClass = ReflectCache.activityClass;
        Intent intent = new Intent(context, activityClass);
        Intent createOutgoingCallIntent = ConferenceCallService.createOutgoingCallIntent(context, outgoingCall);
        return new ConferenceIntentHolder(intent, createOutgoingCallIntent);
    }

    @Override // app.conference.model.ConferenceCallNavigator
    public void setVideoEnabled(boolean enabled) {
        // Writes the store's speakerOn LiveData; setValue must be called on the main thread.
        ConferenceCallStore.INSTANCE.getSpeakerOn().setValue(enabled);
    }

    @Override // app.conference.model.ConferenceCallNavigator
    public void setPictureInPictureMode(boolean enabled) {
        // The same main-thread rule applies to the picture-in-picture LiveData.
        ConferenceCallStore.INSTANCE.getPictureInPictureMode().setValue(enabled);
    }

    @Override // app.conference.model.ConferenceCallNavigator
    public Intent getAnswerIntent(Context context) {
        // Delegates to createSettingsIntent, which returns the service's answer intent.
        return createSettingsIntent(context);
    }

    @Override // app.conference.model.ConferenceCallNavigator
    public LiveData<Boolean> getCallInProgress() {
        // Backed by the same source as getCallStateLiveData, and gets a new mapped instance on
        // each call.
        return getCallStateLiveData();
    }

    @Override // app.conference.model.ConferenceCallNavigator
    public boolean isCallActive(Context context) {
        // Delegates to answer, so a ringing call is both reported as active and told to stop
        // ringing; every other state returns false.
        return answer(context);
    }

    @Override // app.conference.model.ConferenceCallNavigator
    public Fragment createCallFragment(boolean answer) {
        // The answer flag reaches the fragment through its arguments Bundle under the answer key.
        Fragment conferenceCallFragment = new ConferenceCallFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("answer", answer);
        conferenceCallFragment.setArguments(bundle);
        return conferenceCallFragment;
    }

    @Override // app.conference.model.ConferenceCallNavigator
    public Intent createChatIntent(Context context, String roomId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        // The roomKeyReceived action carries the room id as its only extra.
        Intent intent = new Intent("roomKeyReceived", null, context, ConferenceCallService.class);
        intent.putExtra("roomId", roomId);
        return intent;
    }

    @Override // app.conference.model.ConferenceCallNavigator
    public void notifyStatus(int status) {
        // The active call is used only if it is a GroupChatCall; any other value, or none, leaves
        // the method doing nothing.
        Object activeValue = ConferenceCallStore.activeCall.getValue();
        if (!(activeValue instanceof GroupChatCall)) {
            activeValue = null;
        }
        GroupChatCall groupChatCall = (GroupChatCall) activeValue;
        if (groupChatCall != null) {
            // Launches GroupChatCallConnectedLoop on the main dispatcher inside the call's own
            // coroutine scope, so the loop ends when that scope is cancelled.
            CoroutineUtils.launch$default(groupChatCall.getCoroutineScope(), Dispatchers.getMain(), null, new GroupChatCallConnectedLoop(groupChatCall, null), 2, null);
        }
    }

    @Override // app.conference.model.ConferenceCallNavigator
    public Object fetchMissedCalls(List<String> list, Continuation<? super ConferenceMissedCall> continuation) {
        // A suspending delegate: it returns either the store's result or the coroutine suspension
        // marker, resuming through the continuation.
        return ConferenceCallStore.INSTANCE.generateMissedCall(list, continuation);
    }

    @Override // app.conference.model.ConferenceCallNavigator
    public Intent createSettingsIntent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Any caller reaching this through getAnswerIntent gets the same answer intent.
        return ConferenceCallService.createAnswerIntent(context);
    }
}
