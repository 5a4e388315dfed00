/*
 * Represents a group event in a chat, chosen by mType: 8 is a rename, 9 a member added, 10 a
 * member removed. getIconResId and getEventText map that type to a drawable and to localized text.
 * For removals, the text depends on whether the author is the removed member. Every constructor
 * first sets participants to null and groupName to an empty string, and only the copy constructor
 * replaces them.
 */
package app.chat.message2;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.biokoda.biocoded.R;

import crypto.app.legacy.data.message.Message;
import crypto.app.proto.DataStoreChatInfo;

import app.chat.db.ChatEntity;
import app.chat.message.IndexedMessage;
import app.data.message.ThreadEntity;

public class GroupEventMessage extends SpecialMessage {
    public static final Parcelable.Creator<GroupEventMessage> CREATOR = new Parcelable.Creator<GroupEventMessage>() {
        @Override
        public GroupEventMessage createFromParcel(Parcel parcel) {
            return new GroupEventMessage(parcel);
        }

        @Override
        public GroupEventMessage[] newArray(int i) {
            return new GroupEventMessage[i];
        }
    };
    public DataStoreChatInfo chatInfo;
    public String groupName;
    public String[] participants;

    /**
     * Reads only chatInfo after the superclass state, matching writeToParcel, so participants and
     * groupName are not carried through a parcel.
     */
    public GroupEventMessage(Parcel parcel) {
        super(parcel);
        this.participants = null;
        this.groupName = "";
        this.chatInfo = (DataStoreChatInfo) parcel.readParcelable(DataStoreChatInfo.class.getClassLoader());
    }

    public GroupEventMessage(GroupEventMessage groupEventMessage, ChatEntity chatEntity, String ownerId) {
        super(groupEventMessage, chatEntity, ownerId);
        this.participants = null;
        this.groupName = "";
        this.chatInfo = groupEventMessage.chatInfo;
        // Overwrites the defaults set just above, so the copy shares the source's participants
        // array.
        this.participants = groupEventMessage.participants;
        this.groupName = groupEventMessage.groupName;
    }

    public GroupEventMessage(ThreadEntity threadEntity, String ownerId) {
        super(threadEntity, ownerId);
        this.participants = null;
        this.groupName = "";
    }

    public GroupEventMessage(IndexedMessage indexedMessage, String ownerId) {
        super(indexedMessage, indexedMessage.position, ownerId);
        this.participants = null;
        this.groupName = "";
    }

    public GroupEventMessage(ChatInfoMessage chatInfoMessage, String ownerId, int status, int flags, String senderId) {
        // The chat info version is passed as the type argument of the superclass constructor.
        super(chatInfoMessage, chatInfoMessage.version, ownerId, status, flags, senderId);
        this.participants = null;
        this.groupName = "";
        this.chatInfo = chatInfoMessage.chatInfo;
    }

    public GroupEventMessage(Cursor cursor, String ownerId) {
        super(cursor, ownerId);
        this.participants = null;
        this.groupName = "";
    }

    @Override
    public int getIconResId() {
        // Any type other than 8, 9 or 10 yields -1, which is not a valid drawable id.
        int i = this.mType;
        if (i == 8) {
            return R.drawable.crypto_ic_chat_renamed_vector;
        }
        if (i == 9) {
            return R.drawable.crypto_ic_user_added_vector;
        }
        if (i == 10) {
            return R.drawable.crypto_ic_user_removed_vector;
        }
        return -1;
    }

    /**
     * name fills the format string. Example: mType 8 with an empty name gives the name-reset
     * string instead of the rename string. Any type other than 8, 9 or 10 returns name unchanged.
     */
    public String getEventText(Context context, String name) {
        int i = this.mType;
        if (i != 8) {
            if (i != 9) {
                // For a removal, the leave string is used when mAuthorId equals the message body
                // text, and the removed string otherwise.
                return i != 10 ? name : this.mAuthorId.equals(this.mMessage.utf8()) ? context.getString(R.string.crypto_axol_group_user_leave, name) : context.getString(R.string.crypto_axol_group_user_removed, name);
            }
            return context.getString(R.string.crypto_axol_group_user_added, name);
        } else if (TextUtils.isEmpty(name)) {
            return context.getString(R.string.crypto_axol_group_name_reset);
        } else {
            return context.getString(R.string.crypto_axol_group_rename, name);
        }
    }

    @Override
    public Message copy(String ownerId, ChatEntity chatEntity, String referenceId) {
        return new GroupEventMessage(this, chatEntity, ownerId);
    }

    @Override
    public String getMessageDescription(Context context) {
        return "";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeParcelable(this.chatInfo, i);
    }
}
