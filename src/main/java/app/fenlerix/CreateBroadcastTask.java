/*
 * Creates a real-time broadcast for a chat and then starts the broadcast service. In the
 * background it gathers the chat members' ids, and an empty result finishes the activity. On the
 * main thread it sends a create request with those ids as targets. If the response reports "ok",
 * it stores the returned id and maximum duration on the activity before starting the service. Any
 * other outcome finishes the activity.
 */
package app.fenlerix;

import android.os.AsyncTask;

import com.squareup.wire.Wire;

import crypto.app.proto.RealTimeCreateReq;
import crypto.app.proto.RealTimeCreateResp;
import crypto.app.fenlerix.FenleRixBroadcastActivity;

import app.core.AppController;
import app.core.ServiceProvider;
import app.location.CoroutineFutureKt;
import app.contact.CryptoContact;
import app.data.model.Participant;

import java.util.ArrayList;
import java.util.List;
import com.haroldadmin.cnradapter.NetworkResponse;
import java9.util.concurrent.CompletableFuture;
import timber.log.Timber;

public class CreateBroadcastTask extends AsyncTask<Void, Void, List<String>> {

    public final FenleRixBroadcastActivity activity;

    public CreateBroadcastTask(FenleRixBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<String> doInBackground(Void... voids) {

        List<String> chatContacts = new ArrayList<>();

        if (!AppController.getInstance().isDatabaseOpen()) {
            List<CryptoContact> contacts = activity.chatObject.getChatContacts();

            // Contacts already on the chat object are used first; the participant repository is
            // queried only when that list is empty.
            if (!contacts.isEmpty()) {
                for (CryptoContact contact : contacts) {
                    chatContacts.add(contact.cryptoId);
                }
            } else {
                List<Participant> chatUsers = ServiceProvider.getChatUserRepository().getAllChatsWithUser(activity.chatObject.getChatId());

                if (!chatUsers.isEmpty()) {

                    for (Participant chatUser : chatUsers) {
                        chatContacts.add(chatUser.mContactId);
                    }
                }
            }
        }

        // With no id from either source, the activity is finished and null is returned, so
        // onPostExecute sends no request.
        if (chatContacts.isEmpty()) {
            Timber.w("No chat users");
            activity.finish();

            return null;
        }

        return chatContacts;
    }

    @Override
    public void onPostExecute(List<String> chatContacts) {

        if (chatContacts != null) {
            // Every collected id becomes a target of the new broadcast.
            RealTimeCreateReq realTimeCreateReq = new RealTimeCreateReq.Builder()
                    .target_ids(chatContacts)
                    .build();

            // The coroutine-based service call is wrapped in a CompletableFuture so that its
            // completion can be observed from Java.
            CompletableFuture future = CoroutineFutureKt.asCompletableFuture(ServiceProvider.getAppModule().realTimeService
                    .createRealTime(realTimeCreateReq));

            // The answer is taken on the main thread once it comes; the main thread does not wait for it.
            future.whenComplete((apiResult, error) -> activity.runOnUiThread(() -> {
                // Anything but a d1.l.a.d.c result, including the null left by a failed request,
                // finishes the activity.
                if (apiResult instanceof NetworkResponse.Success) {
                    RealTimeCreateResp createResp = (RealTimeCreateResp) ((NetworkResponse.Success) apiResult).getBody();

                    // Wire.get returns the given default when a proto field is null, so a missing
                    // status compares as "" and counts as a failure.
                    if (Wire.get(createResp.status, "").equals("ok")) {
                        // A missing rts_id yields an empty fenlerixId rather than null.
                        activity.fenlerixId = Wire.get(createResp.rts_id, "");
                        // When the server sends no max_duration, the limit falls back to 30 * 60 =
                        // 1800 seconds.
                        activity.maxDurationSeconds = Wire.get(createResp.max_duration, 30 * 60);
                        activity.startBroadcastService();
                    } else {
                        Timber.d("errorCreatingBroadcast");
                        activity.finish();
                    }
                } else {
                    Timber.d("errorCreatingBroadcast");
                    activity.finish();
                }
            }));
        }
    }
}
