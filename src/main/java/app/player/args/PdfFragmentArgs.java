/*
 * Carries the optional file message for the PDF viewer screen between navigation destinations,
 * recreated from a Bundle by fromBundle. When the "message" key is missing the message is null;
 * equals, hashCode and toString all work from that single field.
 */
package app.player.args;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import app.ui.helpers.UiHelpers;

import crypto.app.legacy.data.message.FileMessage;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class PdfFragmentArgs implements NavArgs {
    public final FileMessage message;

    public PdfFragmentArgs() {
        this(null);
    }


    /**
     * Stores the reference as given, null included; nothing is checked.
     */
    public PdfFragmentArgs(FileMessage fileMessage) {
        this.message = fileMessage;
    }

    public static final PdfFragmentArgs fromBundle(Bundle bundle) {
        FileMessage fileMessage;
        // true when the bundle holds a "message" entry
        if (!UiHelpers.prepareBundleAndCheckKey(bundle, "bundle", PdfFragmentArgs.class, "message")) {
            fileMessage = null;
        } else if (Parcelable.class.isAssignableFrom(FileMessage.class) || Serializable.class.isAssignableFrom(FileMessage.class)) {
            // Only runs when the key is present; a key stored with a null value still gives a null
            // message here.
            fileMessage = (FileMessage) bundle.get("message");
        } else {
            throw new UnsupportedOperationException(new StringBuilder().append(FileMessage.class.getName()).append(" must implement Parcelable or Serializable or must be an Enum.").toString());
        }
        return new PdfFragmentArgs(fileMessage);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof PdfFragmentArgs) && Intrinsics.areEqual(this.message, ((PdfFragmentArgs) obj).message);
    }

    @Override
    public int hashCode() {
        FileMessage fileMessage = this.message;
        // Null maps to 0 so that args equal under equals, including the both-null case, share a
        // hash code.
        if (fileMessage == null) {
            return 0;
        }
        return fileMessage.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder v = new StringBuilder("PdfFragmentArgs(message=");
        v.append(this.message);
        v.append(')');
        return v.toString();
    }
}
