/*
 * Dialog button callback that starts sharing the user's live location in the thread. It builds a
 * LocationLive record for the signed-in user and device, wraps it in a LiveLocationMessage, and
 * hands it to the ChatViewModel2 location-share request together with the host activity.
 */
package app.chat.thread;

import app.auth.session.DeviceInfo2;
import app.auth.session.NativeBridge;
import app.chat.message2.LiveLocationMessage;
import crypto.app.legacy.thread.ThreadFragment;
import crypto.app.proto.LocationLive;
import crypto.app.proto.LocationMetadata;
import androidx.fragment.app.FragmentActivity;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocationSender implements MaterialDialog.SingleButtonCallback {
    public final ThreadFragment fragment;

    public ThreadLocationSender(ThreadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(MaterialDialog messageBuilder, DialogAction targetDevice) {
        LocationLive.Builder locationLiveBuilder = new LocationLive.Builder();
        // The signed-in user's data must be initialized; its getOsVersion value becomes user_id
        // and its getLocale value becomes device_id.
        DeviceInfo2 deviceInfo = NativeBridge.baseUserData;
        if (deviceInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("baseUserData");
            throw null;
        }
        // As built here, the metadata carries epoch 0 and coordinates 0.0, 0.0.
        LocationLive locationLive = locationLiveBuilder
                .user_id(deviceInfo.getOsVersion())
                .device_id(deviceInfo.getLocale())
                .location_meta(new LocationMetadata.Builder()
                        .epoch(0)
                        .latitude(0D)
                        .longitude(0D)
                        .build())
                .build();

        // this code is responsible for sending location
        ChatViewModel v = fragment.viewModel;
        // viewModel must be initialized; a view model that is not a ChatViewModel2 skips the
        // request without notice.
        if (v == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        ChatViewModel2 vm = v instanceof ChatViewModel2 ? (ChatViewModel2) v : null;
        if (vm != null) {
            // requireActivity throws if the fragment is detached when the button is pressed.
            FragmentActivity activity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            vm.requestLocationShare(activity, false, null, new LiveLocationMessage(locationLive, null, 0));
        }
    }
}
