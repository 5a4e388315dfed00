/*
 * Navigation arguments for the location screen: a chat object, a startNewPin flag and a
 * showPinMessageId string. fromBundle rebuilds them from an argument bundle and falls back to
 * null, false and null for keys that are absent. equals, hashCode and toString cover all three
 * fields, so two instances with equal fields compare equal and hash alike.
 */
package app.location.gui;

import android.os.Bundle;
import android.os.Parcelable;

import crypto.app.legacy.chat.ChatObject;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import androidx.navigation.NavArgs;
import app.ui.helpers.UiHelpers;

public final class LocationFragmentArgs implements NavArgs {
    public final ChatObject chatObject;
    public final boolean startNewPin;
    public final String showPinMessageId;

    /**
     * Gives the same defaults that fromBundle uses for missing keys.
     */
    public LocationFragmentArgs() {
        this(null, false, null);
    }

    public static final LocationFragmentArgs fromBundle(Bundle bundle) {
        ChatObject chatObject;
        // chatObject is read only when this check reports the key as present.
        boolean hasChatObject = UiHelpers.prepareBundleAndCheckKey(bundle, "bundle", LocationFragmentArgs.class, "chatObject");
        if (hasChatObject) {
            // Checks at runtime that ChatObject is Parcelable or Serializable, and throws
            // UnsupportedOperationException before reading the bundle if it is neither.
            if (!Parcelable.class.isAssignableFrom(ChatObject.class)
                    && !Serializable.class.isAssignableFrom(ChatObject.class)) {
                throw new UnsupportedOperationException(new StringBuilder().append(ChatObject.class.getName()).append(" must implement Parcelable or Serializable or must be an Enum.").toString());
            }
            // The cast throws ClassCastException if the bundle holds another type under this key.
            // A stored null passes through.
            chatObject = (ChatObject) bundle.get("chatObject");
        } else {
            chatObject = null;
        }
        // Each optional key is tested with containsKey first, so an absent key explicitly yields
        // the declared default.
        boolean startNewPin = bundle.containsKey("startNewPin") ? bundle.getBoolean("startNewPin") : false;
        String showPinMessageId = bundle.containsKey("showPinMessageId") ? bundle.getString("showPinMessageId") : null;
        return new LocationFragmentArgs(chatObject, startNewPin, showPinMessageId);
    }

    public LocationFragmentArgs(ChatObject chatObject, boolean startNewPin, String showPinMessageId) {
        this.chatObject = chatObject;
        this.startNewPin = startNewPin;
        this.showPinMessageId = showPinMessageId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LocationFragmentArgs) {
                LocationFragmentArgs locationFragmentArgs = (LocationFragmentArgs) obj;
                if (!Intrinsics.areEqual(this.chatObject, locationFragmentArgs.chatObject) || this.startNewPin != locationFragmentArgs.startNewPin || !Intrinsics.areEqual(this.showPinMessageId, locationFragmentArgs.showPinMessageId)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ChatObject chatObject = this.chatObject;
        int messageIdHash = 0;
        // Uses the usual 31-multiplier chain. For example, a null chatObject, startNewPin true and
        // a null id give (0*31 + 1)*31 + 0 = 31.
        int hashCode = (chatObject != null ? chatObject.hashCode() : 0) * 31;
        int startNewPinHash = this.startNewPin ? 1 : 0;
        int combined = (hashCode + startNewPinHash) * 31;
        String messageId = this.showPinMessageId;
        if (messageId != null) {
            messageIdHash = messageId.hashCode();
        }
        return combined + messageIdHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("LocationFragmentArgs(chatObject=");
        builder.append(this.chatObject);
        builder.append(", startNewPin=");
        builder.append(this.startNewPin);
        builder.append(", showPinMessageId=");
        String messageId = this.showPinMessageId;
        return builder.append(messageId).append(")").toString();
    }
}
