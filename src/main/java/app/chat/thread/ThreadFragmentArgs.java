/*
 * Navigation arguments for the thread screen: an optional chat object and an optional share
 * payload, read from a Bundle by fromBundle and compared by value. Either field is null when its
 * key is absent from the bundle.
 */
package app.chat.thread;

import android.os.Bundle;
import android.os.Parcelable;

import crypto.app.legacy.chat.ChatObject;
import crypto.app.legacy.thread.share.ThreadShare;

import java.io.Serializable;
import androidx.navigation.NavArgs;
import kotlin.jvm.internal.Intrinsics;
import app.ui.helpers.UiHelpers;

public final class ThreadFragmentArgs implements NavArgs {
    /**
     * Null when the bundle held no "chatObject" entry or held null under that key.
     */
    public final ChatObject chatObject;
    public final ThreadShare share;

    /**
     * Yields both fields null and equals new ThreadFragmentArgs(null, null).
     */
    public ThreadFragmentArgs() {
        this.chatObject = null;
        this.share = null;
    }

    /**
     * Reads "chatObject" only when the helper reports the key as present, and reads "share"
     * whenever containsKey finds it; a value of the wrong type under either key fails the cast
     * with ClassCastException.
     */
    public static final ThreadFragmentArgs fromBundle(Bundle bundle) {
        boolean hasChatObject = UiHelpers.prepareBundleAndCheckKey(bundle, "bundle", ThreadFragmentArgs.class, "chatObject");
        ThreadShare share = null;
        ChatObject chatObject;
        if (hasChatObject) {
            // This check depends only on the class, so it either throws
            // UnsupportedOperationException on every call or never does.
            if (!Parcelable.class.isAssignableFrom(ChatObject.class) && !Serializable.class.isAssignableFrom(ChatObject.class)) {
                throw new UnsupportedOperationException(new StringBuilder().append(ChatObject.class.getName()).append(" must implement Parcelable or Serializable or must be an Enum.").toString());
            }

            chatObject = (ChatObject) bundle.get("chatObject");
        } else {
            chatObject = null;
        }

        if (bundle.containsKey("share")) {
            if (!Parcelable.class.isAssignableFrom(ThreadShare.class) && !Serializable.class.isAssignableFrom(ThreadShare.class)) {
                throw new UnsupportedOperationException(new StringBuilder().append(ThreadShare.class.getName()).append(" must implement Parcelable or Serializable or must be an Enum.").toString());
            }

            share = (ThreadShare) bundle.get("share");
        }

        return new ThreadFragmentArgs(chatObject, share);
    }

    public ThreadFragmentArgs (ChatObject chatObject, ThreadShare threadShare) {
        this.chatObject = chatObject;
        this.share = threadShare;
    }

    @Override
    public boolean equals(Object object) {
        // The same instance is always equal; otherwise both fields must match under null-safe
        // equality, so two instances with a null chat object and a null share are equal.
        if (this != object) {
            if (object instanceof ThreadFragmentArgs) {
                ThreadFragmentArgs other = (ThreadFragmentArgs)object;
                if (Intrinsics.areEqual(this.chatObject, other.chatObject) && Intrinsics.areEqual(this.share, other.share)) {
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
        // Null fields hash as 0, so equal instances get equal hashes; for example, a chat object
        // hash of 2 and a share hash of 5 give 2 * 31 + 5 = 67.
        int shareHash = 0;
        ChatObject chatObject = this.chatObject;
        int chatObjectHash;
        if (chatObject != null) {
            chatObjectHash = chatObject.hashCode();
        } else {
            chatObjectHash = 0;
        }

        ThreadShare share = this.share;
        if (share != null) {
            shareHash = share.hashCode();
        }

        return (chatObjectHash * 31 + shareHash);
    }

    @Override
    public String toString() {
        // Produces text such as ThreadFragmentArgs(chatObject=null, share=null) for empty
        // arguments.
        StringBuilder builder = new StringBuilder("ThreadFragmentArgs(chatObject=");
        builder.append(this.chatObject);
        builder.append(", share=");
        builder.append(this.share);
        builder.append(")");
        return builder.toString();
    }
}
