/*
 * Wraps the optional file message passed to the gallery screen as a navigation argument, read back
 * from a Bundle by fromBundle. A missing "message" key yields a null message rather than an error,
 * and equality, hashing and the string form all depend only on that message.
 */
package app.player.args;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import app.ui.helpers.UiHelpers;

import crypto.app.legacy.data.message.FileMessage;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class GalleryFragmentArgs implements NavArgs {
    public final FileMessage message;

    public GalleryFragmentArgs() {
        this(null);
    }


    public GalleryFragmentArgs(FileMessage fileMessage) {
        this.message = fileMessage;
    }

    public static final GalleryFragmentArgs fromBundle(Bundle bundle) {
        FileMessage fileMessage;
        // true when the bundle holds a "message" entry
        if (!UiHelpers.prepareBundleAndCheckKey(bundle, "bundle", GalleryFragmentArgs.class, "message")) {
            fileMessage = null;
        } else if (Parcelable.class.isAssignableFrom(FileMessage.class) || Serializable.class.isAssignableFrom(FileMessage.class)) {
            // Bundle.get returns the stored object uncast, so a value under "message" that is not
            // a FileMessage fails here with ClassCastException.
            fileMessage = (FileMessage) bundle.get("message");
        } else {
            throw new UnsupportedOperationException(new StringBuilder().append(FileMessage.class.getName()).append(" must implement Parcelable or Serializable or must be an Enum.").toString());
        }
        return new GalleryFragmentArgs(fileMessage);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Intrinsics.areEqual is null-safe: two args with null messages are equal, and a null
        // message against a non-null one is not.
        return (obj instanceof GalleryFragmentArgs) && Intrinsics.areEqual(this.message, ((GalleryFragmentArgs) obj).message);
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
        // A null message prints as "GalleryFragmentArgs(message=null)".
        StringBuilder v = new StringBuilder("GalleryFragmentArgs(message=");
        v.append(this.message);
        v.append(')');
        return v.toString();
    }
}
