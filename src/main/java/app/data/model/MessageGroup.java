/*
 * Models a named group with a label, a pinned flag and a list of Part entries, loadable from a
 * cursor or from a Parcel. The parts travel inside the group's Parcel through writeTypedList and
 * createTypedArrayList with Part.CREATOR. The cursor constructor fills only the group's own fields
 * and leaves parts as the empty list created at declaration. Group equality includes the parts
 * list, while Part equality looks only at token.
 */
package app.data.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MessageGroup implements Parcelable {

    public String name;
    public String label;
    public boolean pinned;
    public List<Part> parts = new ArrayList<>();

    public MessageGroup(Parcel in) {
        name = in.readString();
        label = in.readString();
        pinned = in.readByte() != 0;
        // Replaces the initial empty list with the list read back from the Parcel.
        parts = in.createTypedArrayList(Part.CREATOR);
    }

    public MessageGroup(Cursor cursor) {
        // Reads columns 1, 2 and 6; Part(Cursor) also reads column 6, as kind.
        name = cursor.getString(1);
        label = cursor.getString(2);
        // Any value of 10 or more counts as pinned: 10 or 12 give true, and 9 gives false.
        pinned = cursor.getInt(6) >= 10;
    }

    public static final Creator<MessageGroup> CREATOR = new Creator<MessageGroup>() {
        @Override
        public MessageGroup createFromParcel(Parcel in) {
            return new MessageGroup(in);
        }

        @Override
        public MessageGroup[] newArray(int size) {
            return new MessageGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || MessageGroup.class != obj.getClass()) return false;
        MessageGroup that = (MessageGroup) obj;

        // equals and hashCode call methods on name and label, so both must be non-null.
        if (!name.equals(that.name)) return false;
        if (!label.equals(that.label)) return false;
        if (pinned != that.pinned) return false;
        // List equality compares parts in order with Part.equals, so the same tokens in a
        // different order make the groups unequal.
        return parts.equals(that.parts);
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + label.hashCode();
        result = 31 * result + parts.hashCode();
        result = 31 * result + (pinned ? 1 : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(label);
        dest.writeByte((byte) (pinned ? 1 : 0));
        // Each Part is written through Part.writeToParcel, which is read back with Part.CREATOR on
        // the other side.
        dest.writeTypedList(parts);
    }

    public static class Part implements Parcelable {

        public String token;
        public int offset = 0;
        public int length = 0;
        public int flags = 0;
        public int kind;
        public byte[] data;

        /**
         * Reads in the order Part.writeToParcel writes: token, offset, length, flags, kind, data.
         */
        public Part(Parcel in) {
            token = in.readString();
            offset = in.readInt();
            length = in.readInt();
            flags = in.readInt();
            kind = in.readInt();
            data = in.createByteArray();
        }

        /**
         * Uses columns 0 and 3 to 7, skipping 1 and 2, which MessageGroup(Cursor) reads as name
         * and label.
         */
        public Part(Cursor cursor) {
            token = cursor.getString(0);
            offset = cursor.getInt(3);
            length = cursor.getInt(4);
            flags = cursor.getInt(5);
            kind = cursor.getInt(6);
            data = cursor.getBlob(7);
        }

        public static final Creator<Part> CREATOR = new Creator<Part>() {
            @Override
            public Part createFromParcel(Parcel in) {
                return new Part(in);
            }

            @Override
            public Part[] newArray(int size) {
                return new Part[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || Part.class != obj.getClass()) return false;
            Part part = (Part) obj;

            // Only token decides equality, so two parts with the same token but different offsets
            // or data are equal; token must be non-null.
            return token.equals(part.token);
        }

        @Override
        public int hashCode() {
            return token.hashCode();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(token);
            dest.writeInt(offset);
            dest.writeInt(length);
            // this.flags is needed because the flags parameter hides the field.
            dest.writeInt(this.flags);
            dest.writeInt(kind);
            dest.writeByteArray(data);
        }
    }
}
