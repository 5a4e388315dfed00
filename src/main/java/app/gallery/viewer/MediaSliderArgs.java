/*
 * Typed navigation arguments for the media slider: a viewModel string, a chat id and a start
 * position. fromBundle reads them from a Bundle and throws IllegalArgumentException when any key
 * is absent or either string is null. The value methods compare, hash and print all three fields.
 */
package app.gallery.viewer;

import android.os.Bundle;

import app.ui.helpers.UiHelpers;

import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.NavArgs;

public final class MediaSliderArgs implements NavArgs {
    public final String viewModel;
    public final String chatId;
    public final int position;

    public MediaSliderArgs(String viewModel, String chatId, int position) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        this.viewModel = viewModel;
        this.chatId = chatId;
        this.position = position;
    }

    public static final MediaSliderArgs fromBundle(Bundle bundle) {
        // The view_model check goes through UiHelpers, and a false result is reported as a missing
        // argument.
        if (!UiHelpers.prepareBundleAndCheckKey(bundle, "bundle", MediaSliderArgs.class, "view_model")) {
            throw new IllegalArgumentException("Required argument \"view_model\" is missing and does not have an android:defaultValue");
        }
        String viewModel = bundle.getString("view_model");
        if (viewModel == null) {
            throw new IllegalArgumentException("Argument \"view_model\" is marked as non-null but was passed a null value.");
        }
        // Key presence is checked before reading so that an absent chat_id and one stored as null
        // give different errors.
        if (!bundle.containsKey("chat_id")) {
            throw new IllegalArgumentException("Required argument \"chat_id\" is missing and does not have an android:defaultValue");
        }
        String chatId = bundle.getString("chat_id");
        if (chatId == null) {
            throw new IllegalArgumentException("Argument \"chat_id\" is marked as non-null but was passed a null value.");
        }
        // getInt returns 0 for an absent key, so only this presence check tells a missing position
        // from position 0.
        if (!bundle.containsKey("position")) {
            throw new IllegalArgumentException("Required argument \"position\" is missing and does not have an android:defaultValue");
        }
        int position = bundle.getInt("position");
        return new MediaSliderArgs(viewModel, chatId, position);
    }

    @Override
    public boolean equals(Object obj) {
        // The same instance is equal at once; otherwise the other object must be a MediaSliderArgs
        // with equal viewModel, chatId and position.
        if (this != obj) {
            if (obj instanceof MediaSliderArgs) {
                MediaSliderArgs mediaSliderArgs = (MediaSliderArgs) obj;
                if (!Intrinsics.areEqual(this.viewModel, mediaSliderArgs.viewModel) || !Intrinsics.areEqual(this.chatId, mediaSliderArgs.chatId) || this.position != mediaSliderArgs.position) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        String viewModel = this.viewModel;
        int chatIdHash = 0;
        // Null strings hash as 0. For example, a viewModel with hash 97, a chatId with hash 98 and
        // position 2 give (97 * 31 + 98) * 31 + 2 = 96257.
        int hashCode = (viewModel != null ? viewModel.hashCode() : 0) * 31;
        String chatId = this.chatId;
        if (chatId != null) {
            chatIdHash = chatId.hashCode();
        }
        return ((hashCode + chatIdHash) * 31) + this.position;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MediaSliderFragmentArgs(viewModel=");
        sb.append(this.viewModel);
        sb.append(", chatId=");
        sb.append(this.chatId);
        sb.append(", position=");
        return UiHelpers.appendIntAndString(sb, this.position, ")");
    }
}
