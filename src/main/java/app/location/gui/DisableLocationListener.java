/*
 * Handles the confirm button of the dialog that turns live location off for the current chat. It
 * starts BiocodedService with a disable action and the chat's id and object, then swaps the
 * fragment's bottom panel from the live-sharing views back to the send panel. All state is read
 * from the wrapped LocationFragment.
 */
package app.location.gui;

import android.content.Intent;
import android.os.Bundle;

import crypto.app.legacy.chat.ChatObject;
import crypto.app.legacy.service.BiocodedService;
import crypto.app.location.gui.LocationFragment;

import app.core.FileUtils;
import app.location.live.ui.LiveLocationLayout;
import app.location.live.ui.LiveSharingList;
import app.location.live.ui.LocationSendLayout;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class DisableLocationListener implements MaterialDialog.SingleButtonCallback {
    public final LocationFragment fragment;

    public DisableLocationListener(LocationFragment locationFragment) {
        this.fragment = locationFragment;
    }

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        // Both arguments must be non-null, because the Kotlin checks throw otherwise, but neither
        // is used after this.
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(which, "which");
        LocationFragment locationFragment = this.fragment;
        Objects.requireNonNull(locationFragment);
        // The explicit component class addresses BiocodedService directly. No chatId check is made
        // here, so the request is sent even when the view model holds a null id.
        Intent intent = new Intent("crypto.app.ACTION_LOCATION_DISABLE", null, locationFragment.requireContext(), BiocodedService.class);
        Bundle bundle = new Bundle();
        bundle.putString("chatId", locationFragment.getViewModel().getChatId());
        // LiveData.getValue returns null until the view model has posted a chat, and the bundle
        // then carries a null.
        bundle.putParcelable("chatObject", locationFragment.getViewModel().chatObject.getValue());
        intent.putExtras(bundle);
        locationFragment.requireContext().startService(intent);
        // The send panel is shown and the sharer list and stopShareView are hidden. Each view is
        // skipped while it is still null.
        LocationSendLayout locationSendLayout = locationFragment.shareView;
        if (locationSendLayout != null) {
            FileUtils.showView(locationSendLayout);
        }
        LiveSharingList liveSharingList = locationFragment.liveUsersView;
        if (liveSharingList != null) {
            FileUtils.hideView(liveSharingList);
        }
        LiveLocationLayout liveLocationLayout = locationFragment.stopShareView;
        if (liveLocationLayout != null) {
            FileUtils.hideView(liveLocationLayout);
        }
    }
}
