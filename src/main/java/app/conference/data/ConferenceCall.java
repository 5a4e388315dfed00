/*
 * Describes three kinds of conference call, each as a Parcelable value type that Android can pass
 * between components: joining an existing conference by id and index, placing an outgoing call to
 * a list of users, and opening a room. Each subclass writes its fields to a Parcel in a fixed
 * order, and its nested Creator reads them back in exactly that order, so the two must always be
 * changed together. Equality and hashing compare every field, so an instance rebuilt from a parcel
 * equals the one that wrote it. The abstract base holds no state and only fixes the common
 * Parcelable contract.
 */
package app.conference.data;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public abstract class ConferenceCall implements android.os.Parcelable {

    public static final class IncomingCall extends ConferenceCall {
        /**
         * Stores the three values as given, with no validation; a null conferenceId is allowed,
         * since hashCode and equals handle it and Parcel.writeString accepts null.
         */
        public IncomingCall(String conferenceId, int index, boolean isEphemeral) {
            super(null);
            this.conferenceId = conferenceId;
            this.conferenceIndex = index;
            this.isEphemeral = isEphemeral;
        }

        public final String conferenceId;
        public final int conferenceIndex;
        public final boolean isEphemeral;

        public String toString() {
            return "IncomingCall(conferenceId=" + conferenceId + ", conferenceIndex=" + conferenceIndex + ", isEphemeral=" + isEphemeral + ")";
        }

        /**
         * Android looks up this field by the name CREATOR when unparcelling. Because it uses the
         * raw Creator type, callers going through it receive Object and must cast.
         */
        public static final Parcelable.Creator CREATOR = new IncomingCallCreator();

        public int describeContents() {
            return 0;
        }

        public static final class IncomingCallCreator implements Parcelable.Creator {
            @Override
            public final IncomingCall createFromParcel(Parcel parcel) {
                // Reads in the same order writeToParcel writes: the id string, the index int, then
                // an int flag where any non-zero value means true.
                return new IncomingCall(
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readInt() != 0
                );
            }

            @Override
            public final IncomingCall[] newArray(int size) {
                return new IncomingCall[size];
            }
        }

        @Override
        public int hashCode() {
            String id = conferenceId;
            // Combines the fields as ((idHash * 31) + index) * 31 + flag, with a null id counting
            // as 0. For a null id, index 2 and isEphemeral true, this gives (0 + 2) * 31 + 1 = 63.
            return (((id != null ? id.hashCode() : 0) * 31 + conferenceIndex) * 31) + (isEphemeral ? 1 : 0);
        }

        @Override
        public boolean equals(Object other) {
            // The same reference gives true at once, any other type or null gives false, and
            // otherwise all three fields must match, with two null ids counting as equal.
            if (this != other) {
                if (other instanceof IncomingCall) {
                    IncomingCall that = (IncomingCall) other;
                    return Objects.equals(conferenceId, that.conferenceId)
                            && conferenceIndex == that.conferenceIndex
                            && isEphemeral == that.isEphemeral;
                }
                return false;
            }
            return true;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(conferenceId);
            dest.writeInt(conferenceIndex);
            // Booleans travel as 1 or 0, because the reader treats any non-zero int as true.
            dest.writeInt(isEphemeral ? 1 : 0);
        }
    }

    public static final class OutgoingCall extends ConferenceCall {
        public OutgoingCall(List<ConferenceUser> users, boolean autoStartVideo, String title, ConferenceState state) {
            super(null);
            // The list is kept by reference, not copied, so later changes the caller makes to it
            // show up in this call's equality, hash and parcel output.
            this.users = users;
            this.autoStartVideo = autoStartVideo;
            this.title = title;
            this.state = state;
        }

        public final List<ConferenceUser> users;
        public final boolean autoStartVideo;
        public final String title;
        /**
         * Unlike the other fields, state can be reassigned after construction. Since equals and
         * hashCode read it, changing it while the object is a key in a hash-based collection makes
         * it unreachable there.
         */
        public ConferenceState state;

        public String toString() {
            return "OutgoingCall(users=" + users + ", autoStartVideo=" + autoStartVideo + ", title=" + title + ", state=" + state + ")";
        }

        public static final Parcelable.Creator CREATOR = new OutgoingCallCreator();

        public int describeContents() {
            return 0;
        }

        public static final class OutgoingCallCreator implements Parcelable.Creator {
            @Override
            public final OutgoingCall createFromParcel(Parcel parcel) {
                // The parcel layout is a user count, that many users each read by
                // ConferenceUser.CREATOR, then the video flag, the title and the state's constant
                // name.
                int size = parcel.readInt();
                // A negative count makes the ArrayList constructor throw IllegalArgumentException
                // before any user is read.
                ArrayList<ConferenceUser> users = new ArrayList<>(size);
                for (; size != 0; size = size - 1) {
                    users.add((ConferenceUser) ConferenceUser.CREATOR.createFromParcel(parcel));
                }
                return new OutgoingCall(
                        users,
                        parcel.readInt() != 0,
                        parcel.readString(),
                        ConferenceState.valueOf(parcel.readString())
                );
            }

            @Override
            public final OutgoingCall[] newArray(int size) {
                return new OutgoingCall[size];
            }
        }

        @Override
        public int hashCode() {
            List<ConferenceUser> list = users;
            // Uses the same multiply-by-31 chain over users, autoStartVideo, title and state.
            // List.hashCode depends on each ConferenceUser's hash and on their order, so
            // reordering users changes the result.
            int hash = ((list != null ? list.hashCode() : 0) * 31);
            hash += (autoStartVideo ? 1 : 0);
            String title = this.title;
            hash = (hash * 31) + (title != null ? title.hashCode() : 0);
            ConferenceState state = this.state;
            return (hash * 31) + (state != null ? state.hashCode() : 0);
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof OutgoingCall) {
                    OutgoingCall that = (OutgoingCall) other;
                    return Objects.equals(this.users, that.users)
                            && this.autoStartVideo == that.autoStartVideo
                            && Objects.equals(this.title, that.title)
                            && Objects.equals(this.state, that.state);
                }
                return false;
            }
            return true;
        }

        public void writeToParcel(Parcel dest, int flags) {
            List<ConferenceUser> list = this.users;
            // The size is written before the users so the reader can allocate and loop. Each user
            // is written with flags 0 rather than the incoming flags. A null users list or null
            // state throws NullPointerException here.
            Iterator<ConferenceUser> ui = list.iterator();
            dest.writeInt(list.size());
            while (ui.hasNext()) {
                ui.next().writeToParcel(dest, 0);
            }
            dest.writeInt(autoStartVideo ? 1 : 0);
            dest.writeString(this.title);
            dest.writeString(this.state.name());
        }
    }

    public static final class RoomCall extends ConferenceCall {
        public RoomCall(String roomId, String title, boolean autoStartVideo, boolean alreadyInCallError) {
            super(null);
            this.roomId = roomId;
            this.title = title;
            this.autoStartVideo = autoStartVideo;
            this.alreadyInCallError = alreadyInCallError;
        }

        public final String roomId;
        public final String title;
        public final boolean autoStartVideo;
        public final boolean alreadyInCallError;

        public String toString() {
            return "RoomCall(roomId=" + roomId + ", title=" + title + ", autoStartVideo=" + autoStartVideo + ", alreadyInCallError=" + alreadyInCallError + ")";
        }

        public static final Parcelable.Creator CREATOR = new RoomCallCreator();

        public int describeContents() {
            return 0;
        }

        public static final class RoomCallCreator implements Parcelable.Creator {
            @Override
            public final RoomCall createFromParcel(Parcel parcel) {
                // Reads roomId, title, autoStartVideo and alreadyInCallError, matching the write
                // order in writeToParcel below.
                return new RoomCall(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0
                );
            }

            @Override
            public final RoomCall[] newArray(int size) {
                return new RoomCall[size];
            }
        }

        @Override
        public int hashCode() {
            String id = roomId;
            // roomId's hash times 31 plus title's hash, then two more times-31 steps for the
            // flags. With both strings null and both flags true, this gives ((0 * 31 + 1) * 31) +
            // 1 = 32.
            int hash = ((id != null ? id.hashCode() : 0) * 31);
            String name = title;
            hash = hash + (name != null ? name.hashCode() : 0);
            hash = (hash * 31);
            hash += (autoStartVideo ? 1 : 0);
            return (hash * 31) + (alreadyInCallError ? 1 : 0);
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof RoomCall) {
                    RoomCall that = (RoomCall) other;
                    return Objects.equals(roomId, that.roomId)
                            && Objects.equals(title, that.title)
                            && autoStartVideo == that.autoStartVideo
                            && alreadyInCallError == that.alreadyInCallError;
                }
                return false;
            }
            return true;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(roomId);
            dest.writeString(title);
            dest.writeInt(autoStartVideo ? 1 : 0);
            dest.writeInt(alreadyInCallError ? 1 : 0);
        }
    }

    public ConferenceCall() {
    }

    /**
     * Ignores its marker argument and delegates to the no-argument constructor; every subclass
     * calls it with null.
     */
    public /* synthetic */ ConferenceCall(DefaultConstructorMarker marker) {
        this();
    }
}
