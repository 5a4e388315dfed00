/*
 * Holds the two navigation arguments of the message info screen and reads them from a Bundle. When
 * a key is absent, the message defaults to null and showReadReports defaults to true. equals,
 * hashCode and toString all work over both fields, so two argument sets with equal values compare
 * as equal.
 */
package app.messageinfo;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import app.ui.helpers.UiHelpers;

import crypto.app.legacy.data.message.Message;

import java.io.Serializable;

/**
 * Navigation arguments of MessageInfoFragment.
 */
public final class MessageInfoFragmentArgs implements NavArgs {
    /**
     * May be null, both from the no-argument constructor and when the bundle has no message key.
     */
    public final Message message;

    public final boolean showReadReports;

    /**
     * These defaults match what fromBundle uses for missing keys.
     */
    public MessageInfoFragmentArgs() {
        this.message = null;
        this.showReadReports = true;
    }

    public MessageInfoFragmentArgs(Message message,
            boolean showReadReports) {
        this.message = message;
        this.showReadReports = showReadReports;
    }

    /**
     * @param bundle containing navigation arguments
     * @return arguments read from the bundle
     */
    public static final MessageInfoFragmentArgs fromBundle(Bundle bundle) {
        Message message;
        // The message is read only when the helper reports that the key is present.
        if (UiHelpers.prepareBundleAndCheckKey(bundle,
                "bundle",
                MessageInfoFragmentArgs.class,
                "message")) {
            // A Bundle can only hold a Message that is Parcelable or Serializable. The test is on
            // the class, so every call takes the same branch.
            if (Parcelable.class.isAssignableFrom(Message.class) || Serializable.class.isAssignableFrom(Message.class)) {
                // A key that is present but holds null still gives a null message.
                message = (Message)bundle.get("message");
            } else {
                throw new UnsupportedOperationException(UiHelpers.appendClassName(Message.class, new StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."));
            }
        } else {
            message = null;
        }
        boolean showReadReports;
        if (bundle.containsKey("showReadReports")) {
            showReadReports = bundle.getBoolean("showReadReports");
        } else {
            showReadReports = true;
        }
        return new MessageInfoFragmentArgs(message, showReadReports);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MessageInfoFragmentArgs)) return false;
        MessageInfoFragmentArgs that = (MessageInfoFragmentArgs) other;
        // Compares the messages safely when either one is null: two null messages count as equal.
        if (this.message != null ? !message.equals(that.message) : that.message != null) return false;
        if (this.showReadReports != that.showReadReports) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // For example, a null message with the flag true gives 31*0+0 = 0, then 31*0+1 = 1.
        result = 31 * result + (this.message != null ? message.hashCode() : 0);
        result = 31 * result + (this.showReadReports ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder b =     UiHelpers.builderOfString("MessageInfoFragmentArgs(message=").append(message).append(", showReadReports=");
    return     UiHelpers.appendBooleanAndString(b, showReadReports, ")");}
}
