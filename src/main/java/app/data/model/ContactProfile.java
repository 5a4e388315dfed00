/*
 * Describes a contact's name and avatar, built from a protobuf profile response or from a Parcel.
 * The response constructor scans the profile items, takes the value of the first item type as the
 * first name and of the second as the last name, and joins them into fullName. getAvatar then
 * draws an oval with the initial of fullName, coloured from avatarId. The Parcel form keeps all
 * four strings in a fixed order.
 */
package app.data.model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.squareup.wire.Wire;

import crypto.app.proto.UserProfileItem;
import crypto.app.proto.UserProfileResp;

import app.camera.logo.NameColorMapper;

import app.core.FileUtils;

import java.util.List;

public class ContactProfile implements Parcelable {

    public String firstName = "";
    public String lastName = "";
    public String fullName;
    public String avatarId;

    public static final Creator<ContactProfile> CREATOR = new Creator<ContactProfile>() {
        @Override
        public ContactProfile createFromParcel(Parcel in) {
            return new ContactProfile(in);
        }

        @Override
        public ContactProfile[] newArray(int size) {
            return new ContactProfile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public ContactProfile(String avatarId, UserProfileResp profileResponse) {
        // A missing item list leaves both names empty, so fullName becomes empty and getInitial
        // falls back to U.
        List<UserProfileItem> profileItems = Wire.get(profileResponse.profile_items, null);
        if (profileItems != null) {
            for (UserProfileItem item : profileItems) {
                // item types by position: first name, then last name
                if (item.getItem_type() == null) continue;
                // Switches on the enum ordinal, so the mapping follows the declaration order of
                // the item type enum; other types are skipped, and a later item of the same type
                // overwrites an earlier one.
                switch (Wire.get(item.getItem_type(), null).ordinal()) {
                    case 0:
                        this.firstName = Wire.get(item.getItem_value(), "");
                        break;
                    case 1:
                        this.lastName = Wire.get(item.getItem_value(), "");
                        break;
                    default:
                        break;
                }
            }
        }
        // trim drops the joining space when one name is empty: a first name Ann with an empty last
        // name gives Ann.
        this.fullName = (firstName + " " + lastName).trim();
        this.avatarId = avatarId;
    }

    public ContactProfile(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        fullName = in.readString();
        avatarId = in.readString();
    }

    public Drawable getAvatar() {
        // The letter comes from fullName, while the colour depends only on avatarId.
        return FileUtils.createOvalAvatar(getInitial(), NameColorMapper.INSTANCE.colorFor(avatarId));
    }

    public String getInitial() {
        // Takes the first character and upper-cases it, so bob smith gives B; a null or empty
        // fullName gives U.
        return !TextUtils.isEmpty(fullName) ? fullName.substring(0, 1).toUpperCase() : "U";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(fullName);
        dest.writeString(avatarId);

    }
}
