/*
 * Value object for one user on a location screen: name, epoch, colour, whether the user is the
 * current one and whether they are sharing. equals, hashCode and toString cover all five fields.
 */
package app.location;

import app.ui.helpers.UiHelpers;

import kotlin.jvm.internal.Intrinsics;

public final class LocationUserData {
    public final String name;
    public final Integer epoch;
    public final String color;
    public final boolean isMe;
    public final boolean isSharing;

    public LocationUserData(String name, Integer epoch, String color, boolean isMe, boolean isSharing) {
        this.name = name;
        this.epoch = epoch;
        this.color = color;
        this.isMe = isMe;
        this.isSharing = isSharing;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LocationUserData) {
                LocationUserData locationUserData = (LocationUserData) obj;
                // Nullable fields compare with null-safe equality, so two nulls count as equal.
                if (Intrinsics.areEqual(this.name, locationUserData.name) && Intrinsics.areEqual(this.epoch, locationUserData.epoch) && Intrinsics.areEqual(this.color, locationUserData.color) && this.isMe == locationUserData.isMe && this.isSharing == locationUserData.isSharing) {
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
        // Nulls hash as 0 and booleans as 1 or 0. For example, all three nullable fields null with
        // isMe true and isSharing false give (0 + 1) * 31 + 0 = 31.
        int result = (name != null ? name.hashCode() : 0) * 31;
        Integer epoch = this.epoch;
        result = (result + (epoch != null ? epoch.hashCode() : 0)) * 31;
        String color = this.color;
        result = (result + (color != null ? color.hashCode() : 0)) * 31;
        result = (result + (this.isMe ? 1 : 0)) * 31;
        return result + (this.isSharing ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The printed label is LocationLiveUserData rather than the class name.
        sb.append("LocationLiveUserData(name=");
        sb.append(this.name);
        sb.append(", epoch=");
        sb.append(this.epoch);
        sb.append(", color=");
        sb.append(this.color);
        sb.append(", isMe=");
        sb.append(this.isMe);
        sb.append(", isSharing=");
        return UiHelpers.appendBooleanAndString(sb, this.isSharing, ")");
    }
}
