/*
 * Holds the gallery screen's navigation arguments and builds them from a Bundle: chat_id is
 * optional and may be null, while chat_type must be present and non-null. equals, hashCode and
 * toString compare and print both fields, handling a null chatId.
 */
package app.gallery;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import app.ui.helpers.UiHelpers;

import kotlin.jvm.internal.Intrinsics;

/**
 * Navigation arguments of the thread gallery screen.
 */
public final class ThreadGalleryFragmentArgs implements NavArgs {

    public final String chatId;
    public final String chatType;

    public static final ThreadGalleryFragmentArgs fromBundle(Bundle bundle) {
        String chatId = null;
        // chatId stays null unless the helper reports the key usable; a missing chat_id raises no
        // exception.
        if (UiHelpers.prepareBundleAndCheckKey(bundle, "bundle", ThreadGalleryFragmentArgs.class, "chat_id")) {
            chatId = bundle.getString("chat_id");
        }
        // A missing key and a key holding null are rejected with separate messages.
        if (!bundle.containsKey("chat_type")) {
            throw new IllegalArgumentException("Required argument \"chat_type\" is missing and does not have an android:defaultValue");
        } else {
            String chatType = bundle.getString("chat_type");
            if (chatType == null) {
                throw new IllegalArgumentException("Argument \"chat_type\" is marked as non-null but was passed a null value.");
            } else {
                return new ThreadGalleryFragmentArgs(chatId, chatType);
            }
        }
    }

    public ThreadGalleryFragmentArgs(String chatId, String chatType) {
        Intrinsics.checkNotNullParameter(chatType, "chatType");
        this.chatId = chatId;
        this.chatType = chatType;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ThreadGalleryFragmentArgs) {
                ThreadGalleryFragmentArgs otherArgs = (ThreadGalleryFragmentArgs)other;
                // areEqual is null-safe, so two instances with null chatId and the same chatType
                // are equal.
                if (Intrinsics.areEqual(this.chatId, otherArgs.chatId) && Intrinsics.areEqual(this.chatType, otherArgs.chatType)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String chatId = this.chatId;
        // Combines the fields as chatId's hash times 31 plus chatType's hash; with chatId null the
        // result is just chatType's hash.
        int result = (chatId != null ? chatId.hashCode() : 0) * 31;
        String chatType = this.chatType;
        return result + (chatType != null ? chatType.hashCode() : 0);
    }

    @Override
    public String toString() {
        return UiHelpers.appendTwoStrings(UiHelpers.builderOfString("ThreadGalleryFragmentArgs(chatId=").append(this.chatId).append(", chatType="), this.chatType, ")");
    }
}
