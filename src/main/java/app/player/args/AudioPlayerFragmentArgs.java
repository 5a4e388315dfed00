/*
 * Holds the one navigation argument of the audio player screen, an optional file message, and
 * rebuilds it from a Bundle. fromBundle leaves the message null when the "message" key is absent,
 * and equals, hashCode and toString depend on that field alone, so instances with equal messages
 * are interchangeable.
 */
package app.player.args;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import app.ui.helpers.UiHelpers;

import crypto.app.legacy.data.message.FileMessage;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class AudioPlayerFragmentArgs implements NavArgs {
    public final FileMessage message;

    /**
     * Same result as fromBundle on a bundle without the "message" key.
     */
    public AudioPlayerFragmentArgs() {
        this(null);
    }


    public AudioPlayerFragmentArgs(FileMessage fileMessage) {
        this.message = fileMessage;
    }

    public static final AudioPlayerFragmentArgs fromBundle(Bundle bundle) {
        FileMessage fileMessage;
        // true when the bundle holds a "message" entry
        if (!UiHelpers.prepareBundleAndCheckKey(bundle, "bundle", AudioPlayerFragmentArgs.class, "message")) {
            fileMessage = null;
        } else if (Parcelable.class.isAssignableFrom(FileMessage.class) || Serializable.class.isAssignableFrom(FileMessage.class)) {
            fileMessage = (FileMessage) bundle.get("message");
        } else {
            // Reached only if FileMessage is neither Parcelable nor Serializable, a check on the
            // class rather than on the stored value.
            throw new UnsupportedOperationException(new StringBuilder().append(FileMessage.class.getName()).append(" must implement Parcelable or Serializable or must be an Enum.").toString());
        }
        return new AudioPlayerFragmentArgs(fileMessage);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof AudioPlayerFragmentArgs) && Intrinsics.areEqual(this.message, ((AudioPlayerFragmentArgs) obj).message);
    }

    @Override
    public int hashCode() {
        FileMessage fileMessage = this.message;
        // A null message hashes to 0, in step with equals, which treats two null messages as
        // equal.
        if (fileMessage == null) {
            return 0;
        }
        return fileMessage.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder v = new StringBuilder("AudioPlayerFragmentArgs(message=");
        v.append(this.message);
        v.append(')');
        return v.toString();
    }
}
