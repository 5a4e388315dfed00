/*
 * Holds the navigation arguments for the share fragment: an optional message, an optional chat id
 * and a forward flag. fromBundle rebuilds them from a Bundle, treating any absent key as null or
 * false. The value methods compare, hash and print all three fields.
 */
package app.chat.share;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import crypto.app.legacy.data.message.Message;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class ShareFragmentArgs implements NavArgs {
    public final String chatId;
    public final boolean forward;
    public final Message message;

    public ShareFragmentArgs() {
        this.message = null;
        this.chatId = null;
        this.forward = false;
    }

    public ShareFragmentArgs(Message message, String chatId, boolean forward) {
        this.message = message;
        this.chatId = chatId;
        this.forward = forward;
    }

    public static final ShareFragmentArgs fromBundle(Bundle bundle) {
        String str = "bundle";
        Intrinsics.checkNotNullParameter(bundle, str);
        // Set before any lookup so the Message value in the bundle can be unmarshalled with this
        // class's loader.
        bundle.setClassLoader(ShareFragmentArgs.class.getClassLoader());
        String key = "message";
        Message message;
        if (bundle.containsKey(key)) {
            // Checks the Message type itself, not the stored value, and throws
            // UnsupportedOperationException if Message is neither Parcelable nor Serializable.
            if (!Parcelable.class.isAssignableFrom(Message.class) && !Serializable.class.isAssignableFrom(Message.class)) {
                throw new UnsupportedOperationException(Message.class.getName()
                        + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A key that is present but maps to null also yields a null message.
            message = (Message) bundle.get(key);
        } else {
            message = null;
        }
        String chatId = null;
        key = "chatId";
        if (bundle.containsKey(key)) {
            chatId = bundle.getString(key);
        }
        key = "forward";
        // An empty bundle gives message null, chatId null and forward false, the same values as
        // the no-argument constructor.
        return new ShareFragmentArgs(message, chatId, bundle.containsKey(key) ? bundle.getBoolean(key) : false);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ShareFragmentArgs)
                    && Intrinsics.areEqual(this.message, ((ShareFragmentArgs) obj).message)
                    && Intrinsics.areEqual(this.chatId, ((ShareFragmentArgs) obj).chatId)
                    && this.forward == ((ShareFragmentArgs) obj).forward;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        Message message = this.message;
        int hashCode = (message != null ? message.hashCode() : 0) * 31;
        String str = this.chatId;
        int i = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        boolean z = this.forward;
        // forward adds 1 when true; with message and chatId both null and forward true the hash is
        // (0 * 31 + 0) * 31 + 1 = 1.
        return i + (z ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ShareFragmentArgs(message=");
        stringBuilder.append(this.message);
        stringBuilder.append(", chatId=");
        stringBuilder.append(this.chatId);
        stringBuilder.append(", forward=");
        stringBuilder.append(this.forward);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
