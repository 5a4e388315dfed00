/*
 * Shows chat messages in a RecyclerView as a short preview line with the author's name and avatar.
 * getItemViewType picks type 0 for messages by currentUserId and 1 for everyone else, and
 * onCreateViewHolder inflates the matching layout. Author details come from the listener cast to
 * ChatMessagesActivity; when it has no contact yet the row shows a placeholder and a
 * CryptoIdLoadTask is started for that author and position. The payload overload of
 * onBindViewHolder does a full bind and then redraws the avatar when the first payload is a
 * MessagePayload.
 */
package app.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.biokoda.biocoded.R;
import com.google.android.material.imageview.ShapeableImageView;

import crypto.app.legacy.data.message.FileMessage;
import crypto.app.legacy.data.message.Message;

import com.squareup.picasso.Picasso;

import app.chat.message2.ImageMessage;
import app.chat.message2.LinkMessage;
import app.chat.message2.VoiceMessage;
import app.contact.CryptoContact;
import app.core.FileUtils;
import app.fenlerix.ChatMessagesActivity;
import app.fenlerix.CryptoIdLoadTask;
import app.ui.drag.AvatarPlaceholder;

import java.util.ArrayList;
import java.util.List;
import com.squareup.picasso.RequestCreator;
import timber.log.Timber;

public class MessageAdapter extends RecyclerView.Adapter {
    public List<Message> messages = new ArrayList<>();
    public Context context;
    /**
     * Must be a ChatMessagesActivity: it is cast to that type on every bind and every click.
     */
    public AuthorProvider listener;
    /**
     * Compared with each message's mAuthorId to choose between the two view types.
     */
    public String currentUserId;

    /**
     * Builds an oval placeholder from the contact's initials and color and hands it to a Picasso
     * request targeting userImage.
     */
    public final void bindAvatar( MessageViewHolder holder,  CryptoContact contact) {
        AvatarPlaceholder placeholder = FileUtils.createOvalAvatar(contact.getInitials(), contact.getAvatarColor());
        RequestCreator request = Picasso.with(context).load("test");
        request.placeholder(placeholder);
        request.into(holder.userImage, null);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MessageViewHolder holder = (MessageViewHolder) viewHolder;
        Message message = this.messages.get(position);
        String messageText;

        // Types are tested in this order and the first match wins; link messages show their own
        // text, the other known kinds a localized label, and any other type the generic
        // new-message string.
        if (message instanceof LinkMessage) {
            messageText = message.mMessage.utf8();
        } else if (message instanceof ImageMessage) {
            messageText = this.context.getString(R.string.crypto_fenlerix_new_image);
        } else if (message instanceof VoiceMessage) {
            messageText = this.context.getString(R.string.crypto_fenlerix_new_audio);
        } else if (message instanceof FileMessage) {
            messageText = this.context.getString(R.string.crypto_fenlerix_new_attachment);
        } else {
            messageText = this.context.getString(R.string.crypto_fenlerix_new_message);
        }

        holder.messageText.setText(messageText);
        holder.rootView.setOnClickListener(new OpenChatClickListener(this));

        // Null means the activity does not know this author yet.
        CryptoContact contact = ((ChatMessagesActivity) listener).getContact(message.mAuthorId);

        if (contact != null) {
            bindAvatar(holder, contact);
            holder.userName.setText(contact.displayName);
        } else {
            // Unknown author: show a gray placeholder and load the contact in the background
            AvatarPlaceholder placeholder = FileUtils.createOvalAvatar("U", -3355444);
            holder.userImage.setImageDrawable(     placeholder);
            holder.userName.setText(message.mAuthorId);
            // The author id and row position are handed to the task; a new task starts on each
            // bind of a row whose author is still unknown.
            new CryptoIdLoadTask((ChatMessagesActivity) listener, message.mAuthorId, position).execute(new String[0]);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        MessageViewHolder messageHolder = (MessageViewHolder) holder;
        // A full bind always runs first, so a payload never skips the normal work.
        this.onBindViewHolder(messageHolder, position);
        // isEmpty() ^ true is a non-empty test; only the first payload is inspected.
        if (payloads != null && payloads.isEmpty() ^ true && payloads.get(0) instanceof MessagePayload) {
            Message message = this.messages.get(position);
            CryptoContact contact = ((ChatMessagesActivity) listener).getContact(message.mAuthorId);
            if (contact != null) {
                this.bindAvatar(messageHolder, contact);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         LayoutInflater inflater = LayoutInflater.from(this.context);
        MessageViewHolder holder;
        // getItemViewType returns only 0 or 1; any other value is logged.
        switch (viewType) {
            case 0:
                holder = new MessageViewHolder(inflater.inflate(R.layout.crypto_item_video_message_me, parent, false));
                break;
            case 1:
                holder = new MessageViewHolder(inflater.inflate(R.layout.crypto_item_video_message_other, parent, false));
                break;
            default:
                Object[] args = new Object[]{viewType};
                Timber.e("unknown view type => %d", args);
                holder = null;
        }

        return holder;
    }

    public MessageAdapter(  Context context,   String currentUserId,
                           AuthorProvider listener) {
        this.context = context;
        this.listener = listener;
        this.currentUserId = currentUserId;
    }

    @Override
    public int getItemCount() {
        return this.messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Throws if mAuthorId is null; if currentUserId is null, equals returns false and every
        // message uses the other-user layout.
        if (this.messages.get(position).mAuthorId.equals(this.currentUserId)) {
            return 0;
        }
        return 1;
    }

    public interface AuthorProvider {
    }


/**
 * Marker type: the payload overload of onBindViewHolder reacts only to an instance of this class.
 */
public static class MessagePayload {
}

/**
 * An inner, non-static class; all four views are looked up by id without null checks.
 */
public class MessageViewHolder extends RecyclerView.ViewHolder {
         public View rootView;

         public TextView userName;

     public TextView messageText;

     public ShapeableImageView userImage;

    public MessageViewHolder( View view) {
        super(view);
        View found = view.findViewById(R.id.rootView);
        this.rootView = found;
        found = view.findViewById(R.id.userName);
        this.userName = (TextView)found;
        found = view.findViewById(R.id.message);
        this.messageText = (TextView)found;
        found = view.findViewById(R.id.userImage);
        this.userImage = (ShapeableImageView)found;



    }
}
}
