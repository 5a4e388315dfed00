/*
 * Navigation arguments for the chats screen, carrying one optional string under the bundle key
 * "chat_load_data". fromBundle builds an instance from a destination's argument bundle. Equality
 * and hashing depend on that string value alone.
 */
package app.chat.list;

import android.os.Bundle;
import androidx.navigation.NavArgs;
import kotlin.jvm.internal.Intrinsics;
import app.ui.helpers.UiHelpers;

public final class ChatsFragmentArgs implements NavArgs {
    public final String chatLoadData;

    public ChatsFragmentArgs() {
        this.chatLoadData = null;
    }

    public static final ChatsFragmentArgs fromBundle(Bundle bundle) {
        String str = null;
        // The string is read only when the helper returns true. Otherwise chatLoadData is null, as
        // with the no-argument constructor.
        if (UiHelpers.prepareBundleAndCheckKey(bundle, "bundle", ChatsFragmentArgs.class, "chat_load_data")) {
            str = bundle.getString("chat_load_data");
        }
        return new ChatsFragmentArgs(str);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ChatsFragmentArgs) && Intrinsics.areEqual(this.chatLoadData, ((ChatsFragmentArgs) obj).chatLoadData);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null value hashes to 0, which keeps two null-argument instances consistent with
        // equals.
        String str = this.chatLoadData;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return new StringBuilder("ChatsFragmentArgs(chatLoadData=").append(this.chatLoadData).append(")").toString();
    }

    public ChatsFragmentArgs(String str) {
        this.chatLoadData = str;
    }
}
