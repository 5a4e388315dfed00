/*
 * Carries the two boolean navigation arguments for the add-participants screen. fromBundle reads
 * them from a Bundle, and equality is by value, so two instances with the same flags compare
 * equal.
 */
package app.chat.contact;

import android.os.Bundle;
import androidx.navigation.NavArgs;

public final class AddParticipantsArgs implements NavArgs
{
	public final boolean isChatRoom;
	public final boolean adminArg;

	public AddParticipantsArgs() {
		isChatRoom = false;
		adminArg = false;
	}

	public AddParticipantsArgs(boolean isChatRoom, boolean adminArg) {
		this.isChatRoom = isChatRoom;
		this.adminArg = adminArg;
	}

	public static final AddParticipantsArgs fromBundle(Bundle bundle) {
		// The class loader is set on the bundle before reading. A missing key falls back to false
		// rather than failing.
		bundle.setClassLoader(AddParticipantsArgs.class.getClassLoader());
		boolean isChatRoom = bundle.containsKey("isChatRoom") ? bundle.getBoolean("isChatRoom") : false;
		boolean adminArg = bundle.containsKey("adminArg") ? bundle.getBoolean("adminArg") : false;
		return new AddParticipantsArgs(isChatRoom, adminArg);
	}

	@Override
	public boolean equals(Object o) {
		if (this != o) {
			if (o instanceof AddParticipantsArgs) {
				AddParticipantsArgs other = (AddParticipantsArgs) o;
				if (isChatRoom == other.isChatRoom && adminArg == other.adminArg) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// The hash is isChatRoom*31 + adminArg. For example, true,false gives 31 and false,true
		// gives 1, so each of the four flag pairs gets a distinct hash.
		int result = (isChatRoom ? 1 : 0) * 31;
		return result + (adminArg ? 1 : 0);
	}

	@Override
	public String toString() {
		return "AddParticipantsFragmentArgs(isChatRoom=" + isChatRoom + ", adminArg=" + adminArg + ")";
	}
}
