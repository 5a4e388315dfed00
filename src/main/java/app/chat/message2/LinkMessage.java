/*
 * A text message that can point to a web link. `getLink` finds the first web URL in the body using
 * `Patterns.WEB_URL` the first time it is called, and caches it in `firstLink`. `matchesPattern`
 * records whether the whole body matches a pattern the caller supplies. Only the thread-entity and
 * cursor constructors set it, and the copy constructor and `Parcel` keep it.
 */
package app.chat.message2;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Patterns;

import app.chat.db.ChatEntity;
import app.chat.message.TextMessage;

import com.biokoda.biocoded.R;

import crypto.app.legacy.data.message.Message;

import app.data.message.ThreadEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkMessage extends Message {
    /**
     * null means not yet looked up. An empty value means the lookup found no URL, so the search is
     * not run again.
     */
    public String firstLink = null;
    /**
     * Uses `matches()`, so it is true only when the entire body matches, not just a part of it.
     */
    public boolean matchesPattern = false;
    public LinkMessage(final ThreadEntity threadEntity, final String sendTo, Pattern pattern) {
        super(threadEntity, sendTo);
        Matcher matcher = pattern.matcher(mMessage.utf8());
        matchesPattern = matcher.matches();
    }

    public LinkMessage(final TextMessage nickEntity, final String sendTo) {
        // This constructor and the plain-message one leave `firstLink` null and `matchesPattern`
        // false.
        super(nickEntity, 0, sendTo);
    }

    public LinkMessage(final LinkMessage linkMessage, final ChatEntity nickEntity, final String newUploadId, final String sendToRaw) {
        super(linkMessage, nickEntity, newUploadId, sendToRaw);
        firstLink = linkMessage.firstLink;
        matchesPattern = linkMessage.matchesPattern;
    }
    public LinkMessage(final Cursor cursor, final String sendTo, Pattern pattern) {
        super(cursor, sendTo);
        Matcher matcher = pattern.matcher(mMessage.utf8());
        matchesPattern = matcher.matches();
    }
    public LinkMessage(final Parcel parcel) {
        super(parcel);
        firstLink = parcel.readString();
        matchesPattern = parcel.readByte() != 0;
    }
    public LinkMessage(PlainMessage plainMessage, String from, int type, int expiry, String uploadId, String key) {
        super(plainMessage, 0, from, type, expiry, uploadId, key);
    }

    @Override
    public String getMessageDescription(final Context context) {
        // The expirational check comes first, so the body text is shown only when the message is
        // neither expirational nor expired.
        if (this.isExpirational()) {
            return context.getString(R.string.crypto_message_expirational);
        } else if (this.isExpired()) {
            return context.getString(R.string.crypto_message_expired);
        } else {
            final String text = mMessage.utf8();
            return text;
        }
    }

    public String getText(){
        return mMessage.utf8();
    }

    /**
     * Every match is collected, but only the first is used. For a body with two URLs, the first
     * one, trimmed, is cached and returned. With no URL, an empty value is cached.
     */
    public String getLink(){
        if(firstLink != null){
            return firstLink;
        }
        String text = getText();

        List<String> links = new ArrayList<>();
        Matcher m = Patterns.WEB_URL.matcher(text);
        int start;
        while (m.find()) {
            int end = m.end(0);
            start = m.start(0);
            links.add(text.substring(start, end));
        }
        firstLink = links.isEmpty() ? "" :links.get(0).trim();

        return firstLink;
    }
    @Override
    public Message copy(final String bytesRaw, final ChatEntity chatEntity, final String newUploadId) {
        return new LinkMessage(this, chatEntity, bytesRaw, newUploadId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // `writeString` accepts null, so a link not yet looked up comes back as null after
        // unparceling and is computed again.
        dest.writeString(firstLink);
        dest.writeByte((byte) (matchesPattern ? 1 : 0));
    }

    public static final Parcelable.Creator<LinkMessage> CREATOR = new Parcelable.Creator<LinkMessage>() {

        @Override
        public LinkMessage createFromParcel(final Parcel source) {
            return new LinkMessage(source);
        }

        @Override
        public LinkMessage[] newArray(final int size) {
            return new LinkMessage[size];
        }
    };
}
