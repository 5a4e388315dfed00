/*
 * Handles taps on the location screen's toolbar menu. One item toggles live location sharing for
 * the chat, and another starts LocationActionMode's action mode for adding an event. The toggle
 * state lives in LocationActionMode.pinFilled, and the menu is refreshed before the service is
 * asked to start or stop.
 */
package app.location.gui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.biokoda.biocoded.R;

import crypto.app.legacy.chat.ChatObject;
import crypto.app.legacy.service.BiocodedService;

import java.util.Objects;

public final class ToolbarMenuListener implements Toolbar.OnMenuItemClickListener {
    public final LocationActionMode fragment;

    public ToolbarMenuListener(LocationActionMode locationActionMode) {
        this.fragment = locationActionMode;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The flag is flipped and the menu redrawn first, so the icon changes even when no stop
        // request is sent below.
        if (itemId == R.id.action_toggle_location) {
            LocationActionMode locationActionMode = this.fragment;
            locationActionMode.pinFilled = !locationActionMode.pinFilled;
            locationActionMode.updateMenu();
            if (locationActionMode.pinFilled) {
                locationActionMode.actions.startLocationService(locationActionMode.viewModel.getChatId());
            } else {
                LocationActions locationActions = locationActionMode.actions;
                String chatId = locationActionMode.viewModel.getChatId();
                ChatObject chatObject = locationActionMode.viewModel.chatObject.getValue();
                Objects.requireNonNull(locationActions);
                // A stop request is sent only with a non-empty chat id. With a null or empty id
                // the flag stays cleared and nothing is sent.
                if (chatId != null && chatId.length() != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("chatId", chatId);
                    bundle.putParcelable("chatObject", chatObject);
                    // The intent is built with the fragment's context but started through
                    // LocationActions' own context.
                    Intent intent = new Intent("crypto.app.ACTION_LOCATION_DISABLE", null, locationActions.locationFragment.requireContext(), BiocodedService.class);
                    intent.putExtras(bundle);
                    locationActions.context.startService(intent);
                }
            }
            return true;
        } else if (itemId != R.id.action_add_event) {
            return false;
        } else {
            this.fragment.startActionMode();
            return true;
        }
    }
}
