package app.conference.model;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import app.contact.CryptoContact;
import app.chat.message.CallRingMessage;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface ConferenceCallNavigator {
   void setVideoEnabled(boolean enabled);

   void setPictureInPictureMode(boolean enabled);

   /** Intent that answers the ringing call (the same as createSettingsIntent). */
   Intent getAnswerIntent(Context context);

   /** Whether a call is in progress (the same as getCallStateLiveData). */
   LiveData<Boolean> getCallInProgress();

   /** True while a call rings; the ringing is then stopped (the same as answer). */
   boolean isCallActive(Context context);

   LiveData<Boolean> getCallStateLiveData();

   Fragment createCallFragment(boolean enabled);

   boolean answer(Context context);

   /**
    * From Java this is a Kotlin suspend function. It returns either the ConferenceMissedCall or
    * the coroutine suspension marker; in the second case the result arrives through the
    * continuation.
    */
   Object fetchMissedCalls(List<String> ids, Continuation<? super ConferenceMissedCall> continuation);

   Intent createSettingsIntent(Context context);

   Intent createHistoryIntent(Context context);

   Intent createCallReportIntent(Context context, String callId, int entryType);

   Intent createPhoneCallIntent(Context context, String number, String type);

   ConferenceIntentHolder createGroupConferenceIntent(Context context, String groupId, String chatName, boolean isVideo);

   ConferenceIntentHolder createConferenceIntent(Context context, String meetingId, String userToken, boolean fullScreen);

   ConferenceIntentHolder createGroupCallIntent(Context context, List<CryptoContact> contacts, String conversationName, boolean voiceCallType);

   void notifyStatus(int status);

   Intent createCallIntent(Context context, CallRingMessage message);

   Intent createChatIntent(Context context, String chatID);
}
