/*
 * Immutable pairing of a participant with the 1-based grid position that UserListMapper gave it.
 * It has value equality, so two instances are equal when both position and user are equal.
 */
package app.conference.cube;

import app.conference.data.ConferenceUser;

import kotlin.jvm.internal.Intrinsics;

public final class CubeData {
    public final int position;
    public final ConferenceUser user;

    public CubeData(ConferenceUser conferenceUser, int position) {
        this.position = position;
        this.user = conferenceUser;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CubeData)) {
            return false;
        }
        CubeData cubeData = (CubeData) obj;
        if (this.position != cubeData.position || !Intrinsics.areEqual(this.user, cubeData.user)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: position 2 with a user whose hash is 5 gives 2*31+5 = 67; a null user adds 0.
        int hash = this.position * 31;
        ConferenceUser conferenceUser = this.user;
        return hash + (conferenceUser != null ? conferenceUser.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("position ");
        builder.append(this.position);
        builder.append(" ,conferenceUser ");
        builder.append(this.user);
        return builder.toString();
    }
}
