/*
 * Immutable navigation action to the add-participants destination. Two boolean flags fixed at
 * construction are handed to the navigation library as an action id plus an argument bundle. The
 * same flags also define equality, hashing and the debug string, so two actions built with the
 * same flags are interchangeable.
 */
package app.core;

import android.os.Bundle;

import com.biokoda.biocoded.R;

import androidx.navigation.NavDirections;

public final class ActionToAddParticipantsFragment implements NavDirections {
    public final boolean isChatRoom;
    public final boolean adminArg;

    /**
     * Default action with both flags false, the same as passing (false, false) to the other
     * constructor.
     */
    public ActionToAddParticipantsFragment() {
        this.isChatRoom = false;
        this.adminArg = false;
    }

    public ActionToAddParticipantsFragment(boolean isChatRoom, boolean adminArg) {
        this.isChatRoom = isChatRoom;
        this.adminArg = adminArg;
    }

    @Override
    public int getActionId() {
        // The resource id of the navigation action; the navigation controller resolves it to the
        // destination.
        return R.id.action_to_add_participants_fragment;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity returns true at once. Otherwise the result is true only when obj is this class
        // and both flags match. A null obj fails the instanceof test and gives false.
        if (this != obj) {
            if (obj instanceof ActionToAddParticipantsFragment) {
                ActionToAddParticipantsFragment actionToAddParticipantsFragment = (ActionToAddParticipantsFragment) obj;
                if (this.isChatRoom == actionToAddParticipantsFragment.isChatRoom) {
                    if (this.adminArg == actionToAddParticipantsFragment.adminArg) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int chatRoomHash = this.isChatRoom ? 1 : 0;
        // The hash is isChatRoom*31 + adminArg, which gives 0, 1, 31 or 32. Each of the four flag
        // combinations gets its own hash; for example, (true, false) gives 1*31 + 0 = 31.
        int result = chatRoomHash * 31;
        int adminHash = this.adminArg ? 1 : 0;
        return result + adminHash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ActionToAddParticipantsFragment(isChatRoom=");
        sb.append(this.isChatRoom);
        sb.append(", adminArg=");
        sb.append(this.adminArg);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public Bundle getArguments() {
        // Each call builds a fresh bundle. The keys are the field names, so the receiving side has
        // to read these exact strings.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isChatRoom", this.isChatRoom);
        bundle.putBoolean("adminArg", this.adminArg);
        return bundle;
    }
}
