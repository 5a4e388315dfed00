/*
 * Packages the optional file message that the raw file screen receives as its navigation argument,
 * decoding it from a Bundle in fromBundle. An absent "message" key gives a null message, and
 * equals, hashCode and toString consider only that field, so two instances with equal messages
 * compare and hash alike.
 */
package app.player.args;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import app.ui.helpers.UiHelpers;

import crypto.app.legacy.data.message.FileMessage;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class RawFileFragmentArgs implements NavArgs {
    public final FileMessage message;

    /**
     * Default with no message, matching what fromBundle returns when the bundle lacks the key.
     */
    public RawFileFragmentArgs() {
        this(null);
    }


    public RawFileFragmentArgs(FileMessage fileMessage) {
        this.message = fileMessage;
    }

    public static final RawFileFragmentArgs fromBundle(Bundle bundle) {
        FileMessage fileMessage;
        // true when the bundle holds a "message" entry
        if (!UiHelpers.prepareBundleAndCheckKey(bundle, "bundle", RawFileFragmentArgs.class, "message")) {
            fileMessage = null;
        } else if (Parcelable.class.isAssignableFrom(FileMessage.class) || Serializable.class.isAssignableFrom(FileMessage.class)) {
            fileMessage = (FileMessage) bundle.get("message");
        } else {
            // The check looks at the FileMessage class, not the stored value, so for bundles
            // holding the key it either throws every time or never.
            throw new UnsupportedOperationException(new StringBuilder().append(FileMessage.class.getName()).append(" must implement Parcelable or Serializable or must be an Enum.").toString());
        }
        return new RawFileFragmentArgs(fileMessage);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof RawFileFragmentArgs) && Intrinsics.areEqual(this.message, ((RawFileFragmentArgs) obj).message);
    }

    @Override
    public int hashCode() {
        FileMessage fileMessage = this.message;
        if (fileMessage == null) {
            return 0;
        }
        return fileMessage.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder v = new StringBuilder("RawFileFragmentArgs(message=");
        v.append(this.message);
        v.append(')');
        return v.toString();
    }
}
