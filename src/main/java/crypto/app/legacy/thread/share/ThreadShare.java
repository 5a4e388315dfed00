/*
 * Parcelable description of content shared into a thread, in two forms: a file with a name, an
 * optional size and an attached TimedMessage, or plain text. Each form has its own Creator, which
 * must read fields in exactly the order its writeToParcel writes them. equals, hashCode and
 * toString compare and print field values, and all of them handle null fields.
 */
package crypto.app.legacy.thread.share;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import app.chat.message2.TimedMessage;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stops code shrinking from removing or renaming this class, so names used for parceling survive
 * release builds.
 */
@Keep
public abstract class ThreadShare implements Parcelable {

    public static final class FileShare extends ThreadShare {
        /**
         * Parcelable needs this static CREATOR field to rebuild instances from a Parcel.
         */
        public static final Creator CREATOR = new FileShareCreator();
        public final String name;
        /**
         * A boxed Long, so an unknown size is null; on the parcel it is written as a presence flag
         * followed by an optional long.
         */
        public final Long size;
        public final TimedMessage message;

        public static final class FileShareCreator implements Creator {
            @Override
            public final FileShare[] newArray(int count) {
                return new FileShare[count];
            }

            @Override
            public final FileShare createFromParcel(Parcel in) {
                Intrinsics.checkNotNullParameter(in, "in");
                // Read order must match writeToParcel: name, the size flag, the long only if the
                // flag is set, and then the message.
                String name = in.readString();
                Long size = null;
                // A nonzero flag means a long follows; for example, 1 then 2048 gives size 2048,
                // while 0 gives null and no long is read.
                if (in.readInt() != 0) {
                    size = in.readLong();
                }
                // Uses FileShare's class loader to rebuild the message; the cast throws
                // ClassCastException if the parcel holds a different Parcelable type.
                Parcelable message = in.readParcelable(FileShare.class.getClassLoader());
                return new FileShare(name, size, (TimedMessage) message);
            }
        }

        public FileShare(String name, Long size, TimedMessage message) {
            // Passes null for the marker, which the base constructor ignores.
            super(null);
            this.name = name;
            this.size = size;
            this.message = message;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof FileShare) {
                    FileShare fileShare = (FileShare) obj;
                    // areEqual is null-safe, so two shares whose fields are all null count as
                    // equal.
                    if (Intrinsics.areEqual(this.name, fileShare.name) && Intrinsics.areEqual(this.size, fileShare.size) && Intrinsics.areEqual(this.message, fileShare.message)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String name = this.name;
            int messageHash = 0;
            // Combines field hashes with 31; for example, a name hash of 5 with null size and
            // message gives (5*31+0)*31+0 = 4805.
            int nameHash = (name != null ? name.hashCode() : 0) * 31;
            Long size = this.size;
            int sizeHash = (nameHash + (size != null ? size.hashCode() : 0)) * 31;
            TimedMessage message = this.message;
            if (message != null) {
                messageHash = message.hashCode();
            }
            return sizeHash + messageHash;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("File(name=");
            builder.append(this.name);
            builder.append(", size=");
            builder.append(this.size);
            builder.append(", message=");
            builder.append(this.message);
            builder.append(")");
            return builder.toString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            parcel.writeString(this.name);
            Long size = this.size;
            // Writes 1 then the value, or 0 alone, which is the flag createFromParcel checks.
            if (size != null) {
                parcel.writeInt(1);
                parcel.writeLong(size.longValue());
            } else {
                parcel.writeInt(0);
            }
            // A null message is written as a null marker, and readParcelable returns null for it.
            parcel.writeParcelable(this.message, flags);
        }
    }

    public static final class TextShare extends ThreadShare {
        public static final Creator CREATOR = new TextShareCreator();
        public final String text;

        public static final class TextShareCreator implements Creator {
            @Override
            public final TextShare[] newArray(int count) {
                return new TextShare[count];
            }

            @Override
            public final TextShare createFromParcel(Parcel in) {
                Intrinsics.checkNotNullParameter(in, "in");
                // A null text survives the round trip, because readString returns null where null
                // was written.
                return new TextShare(in.readString());
            }
        }

        public TextShare(String text) {
            super(null);
            this.text = text;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                // Equal only when obj is a TextShare whose text matches by null-safe comparison.
                if (!(obj instanceof TextShare) || !Intrinsics.areEqual(this.text, ((TextShare) obj).text)) {
                    return false;
                }
                return true;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String text = this.text;
            if (text != null) {
                return text.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("Text(text=");
            builder.append(this.text);
            builder.append(")");
            return builder.toString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            parcel.writeString(this.text);
        }
    }

    /**
     * Private, so it can only be reached from inside this class through the marker constructor
     * below.
     */
    private ThreadShare() {
    }

    /**
     * The marker argument is ignored; it only gives the nested subclasses a constructor they can
     * call.
     */
    public ThreadShare(DefaultConstructorMarker marker) {
        this();
    }
}
