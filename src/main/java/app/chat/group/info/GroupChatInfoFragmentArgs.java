/*
 * Navigation arguments for the group chat info screen, holding one optional chatId read from a
 * Bundle and compared by value.
 */
package app.chat.group.info;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class GroupChatInfoFragmentArgs implements NavArgs {

    public final String chatId;

    public GroupChatInfoFragmentArgs() {
        this.chatId = null;
    }

    public static final GroupChatInfoFragmentArgs fromBundle(Bundle bundle) {
        String str;
        // The class loader is set first so the bundle can unparcel its contents.
        bundle.setClassLoader(GroupChatInfoFragmentArgs.class.getClassLoader());
        // A missing key and a key stored as null both yield a null chatId.
        if (bundle.containsKey("chatId")) {
            str = bundle.getString("chatId");
        } else {
            str = null;
        }
        return new GroupChatInfoFragmentArgs(str);
    }

    public GroupChatInfoFragmentArgs(String str) {
        this.chatId = str;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GroupChatInfoFragmentArgs) {
                GroupChatInfoFragmentArgs groupChatInfoFragmentArgs = (GroupChatInfoFragmentArgs) obj;
                if (Intrinsics.areEqual(this.chatId, groupChatInfoFragmentArgs.chatId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Using 0 for a null chatId keeps hashCode consistent with equals, which treats two nulls as
     * equal.
     */
    @Override
    public int hashCode() {
        String str = this.chatId;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("GroupChatInfoFragmentArgs(chatId=");
        return builder.append(this.chatId).append(")").toString();
    }
}
