/*
 * Keeps one chat's message list in a RecyclerView in step with service broadcasts, with subclasses
 * supplying the chat id. setupAdapter must run after messageList is assigned and before any
 * broadcast arrives, since the handlers use adapter and layoutManager. A new-message broadcast
 * asks the service to load the chat's messages, a loaded broadcast merges the list into messages,
 * and an update broadcast replaces or appends one message. Authors are resolved through
 * contactCache, which getContact reads and CryptoIdLoadTask fills.
 */
package app.fenlerix;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.auth.session.NativeBridge;
import app.auth.session.TimeSync;
import app.history.MessageAdapter;
import app.data.model.ContactProfile;
import app.contact.CryptoContact;
import app.chat.message2.ImageMessage2;
import app.camera.logo.ProfileStore;
import app.client.softreal.base.BroadcastReceiverActivity;
import crypto.app.legacy.data.message.Message;
import crypto.app.legacy.service.BiocodedService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class ChatMessagesActivity extends BroadcastReceiverActivity implements MessageAdapter.AuthorProvider {
    /**
     * Once setupAdapter or the first load runs, the adapter holds this same list object, so
     * changes here must be followed by an adapter notify call.
     */
    public List<Message> messages;
    /**
     * Sent with each load request; refreshEpoch sets it from TimeSync.
     */
    public int epoch;
    /**
     * Own profile, loaded lazily by getSession.
     */
    public ContactProfile session;
    /**
     * Authors by crypto id; getContact adds the own entry, CryptoIdLoadTask adds the others.
     */
    public HashMap<String, CryptoContact> contactCache;
    /**
     * When true, messages written by the current device user are dropped from loads and updates.
     */
    public boolean filterOwn;
    public MessageAdapter adapter;
    public RecyclerView messageList;
    public LinearLayoutManager layoutManager;
    /**
     * Set by a move event and cleared on the next release, so that release is not taken as a tap.
     */
    public boolean userScrolling;

    public abstract String getChatId();

    public ChatMessagesActivity() {
        messages = new ArrayList<>();
        epoch = 0;
        session = null;
        contactCache = new HashMap<>();
        filterOwn = false;
        userScrolling = false;
    }

    /**
     * Returns a cached author, builds and caches one for the own id from the session profile, and
     * returns null for any other id not yet cached. The session is loaded on the first call even
     * when the cache already holds the id.
     */
    public CryptoContact getContact(String cryptoId) {
        ContactProfile ownAccount = getSession();
        String ownCryptoId = ownAccount.avatarId;
        CryptoContact cachedContact;

        if (contactCache.containsKey(cryptoId)) {
            return contactCache.get(cryptoId);
        } else if (ownCryptoId.equals(cryptoId)) {
            String ownDisplayName = ownAccount.fullName;
            cachedContact = new CryptoContact(ownCryptoId, ownDisplayName, null, 0L, 12);
            contactCache.put(ownCryptoId, cachedContact);

            return cachedContact;
        } else {
            return null;
        }
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onHidden() {
    }


    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

    /**
     * The three actions that handleBroadcast handles.
     */
    @Override
    public String[] getBroadcastActions() {
        return new String[] {
                "crypto.app.BIOCODED_MESSAGES_LOADED",
                "crypto.app.BIOCODED_NEW_MESSAGE",
                "crypto.app.BIOCODED_MESSAGE_UPDATE"
        };
    }

    @Override
    public boolean handleBroadcast(String action, Intent intent) {
        // Returns true for each case it consumes; an update for another chat or with no message,
        // and any ImageMessage2 update, end in false.
        switch(action) {
            case "crypto.app.BIOCODED_NEW_MESSAGE": {
                String chatId = intent.getStringExtra("chatId");
                // Only broadcasts for this chat trigger a reload.
                if (getChatId().equals(chatId)) {
                    loadStreamMessages(chatId);
                }

                return true;
            }
            case "crypto.app.BIOCODED_MESSAGES_LOADED": {
                String chatId = intent.getStringExtra("chatId");
                if (!getChatId().equals(chatId)) {
                    return true;
                }

                List<Message> messageList = intent.getParcelableArrayListExtra("messageList");

                // An empty or absent load hides the list and leaves messages as they are.
                if (messageList == null || messageList.isEmpty()) {
                    this.messageList.setVisibility(View.GONE);
                    return true;
                }

                List<Message> unsupportedTypes = new ArrayList<>();

                // Drop own messages when filtering and all video stream messages
                for (Iterator<Message> i = messageList.iterator(); i.hasNext();) {
                    Message o = i.next();
                    if ((!filterOwn || !o.mAuthorId.equals(NativeBridge.deviceInfo.getUserId())) && !(o instanceof ImageMessage2)) {
                        continue;
                    }

                    unsupportedTypes.add(o);
                }

                messageList.removeAll(unsupportedTypes);

                // First load: the adapter takes the same list object and redraws in full.
                if (messages.isEmpty()) {
                    messages.addAll(messageList);
                    adapter.messages = messages;
                    adapter.notifyDataSetChanged();
                } else {
                    List<Message> addable = new ArrayList<>(messageList);
                    int newLength = messageList.size();

                    int originalSize = messages.size();
                    // The scan stops at originalSize minus the loaded count, floored at 0;
                    // recipient starts one past the end so the pre-decrement makes originalSize
                    // the first insert position, which add accepts because it equals the list
                    // size.
                    int visibleLimit = originalSize - newLength;
                    visibleLimit = Math.max(visibleLimit, 0);

                    int recipient = originalSize + 1;
                    int inserted = 0;

                    // Merge the loaded messages into the tail of the list, newest first
                    Collections.reverse(addable);
                    // Each insert at the same index pushes the one before it right, so the
                    // reversed batch ends up in its loaded order; a message already present is
                    // dropped and moves the position one back. Example: messages [A,B,C], loaded
                    // [B,C,D,E]: limit 0, addable [E,D,C,B]; at index 3, E then D give
                    // [A,B,C,D,E]; C is found; at 2, B is found; inserted is 2.
                    while (--recipient >= visibleLimit) {
                        Iterator<Message> i1 = addable.iterator();
                        while (i1.hasNext()) {
                            Message n = i1.next();
                            if (messages.indexOf(n) != -1) {
                                i1.remove();
                                break;
                            }

                            inserted++;
                            messages.add(recipient, n);
                            adapter.notifyItemRangeInserted(recipient, 1);
                            i1.remove();
                        }
                    }

                    // Scrolls only when something new was added.
                    if (inserted > 0) {
                        scrollToBottom();
                    }
                }

                this.messageList.setVisibility(View.VISIBLE);

                return true;
            }
            case "crypto.app.BIOCODED_MESSAGE_UPDATE": {
                String chatId = intent.getStringExtra("chatId");
                Message newMessage = intent.getParcelableExtra("msgobj");
                if (chatId != null && chatId.equals(getChatId()) && newMessage != null) {
                    // Own messages are consumed without change when filtering.
                    if (filterOwn && newMessage.mAuthorId.equals(NativeBridge.deviceInfo.getUserId())) {
                        return true;
                    }

                    // ImageMessage2 updates are left unhandled.
                    if (newMessage instanceof ImageMessage2) {
                        return false;
                    }

                    int messageCount = messages.size();
                    boolean changed = false;
                    // Only the last 30 messages are searched for the one to replace
                    for (int i = messageCount - 1; i >= 0; i--) {
                        if (i < messageCount - 30) {
                            break;
                        } else {
                            Message m = messages.get(i);
                            if (!m.mMessageId.equals(newMessage.mMessageId)) {
                                continue;
                            }

                            messages.set(i, newMessage);
                            adapter.notifyItemChanged(i);
                            changed = true;
                            break;
                        }
                    }

                    // A message not found in that window is appended as new.
                    if (!changed) {
                        messages.add(newMessage);
                        adapter.notifyItemRangeInserted(messages.size()-1,1);
                    }

                    scrollToBottom();

                    messageList.setVisibility(View.VISIBLE);

                    return true;
                }

                break;
            }
        }
        return false;
    }

    /**
     * Asks BiocodedService to load this chat's messages for the current epoch.
     */
    public void loadStreamMessages(String id) {
        Intent intent = new Intent(
                "crypto.app.ACTION_LOAD_VIDEO_STREAM_MSG",
                null,
                this,
                BiocodedService.class
        );
        intent.putExtra("chatId", id);
        intent.putExtra("epoch", epoch);
        startService(intent);
    }

    /**
     * Loads the own profile on the first call and reuses it afterwards.
     */
    public ContactProfile getSession() {
        if (session != null) {
            return session;
        }

        return session = new ProfileStore().loadProfile(this);
    }

    /**
     * messageList must already be set. The vertical layout manager stacks from the end, so a short
     * list sits at the bottom.
     */
    public void setupAdapter() {
        adapter = new MessageAdapter(this, getSession().avatarId, this);

        layoutManager = new LinearLayoutManager(this, 1, false);
        layoutManager.setStackFromEnd(true);

        messageList.setLayoutManager(layoutManager);
        messageList.setAdapter(adapter);

        // A tap that is not part of a scroll is passed on to the activity
        messageList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    userScrolling = true;

                    return false;
                }

                // On release, a gesture that moved only clears the flag and is not consumed; one
                // without movement calls onContentTapped and consumes the event.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (userScrolling) {
                        userScrolling = false;
                    } else {
                        ChatMessagesActivity.this.onContentTapped();

                        return true;
                    }
                }
                return false;
            }
        });

        // Hands the shared list to the adapter, so later loads merge into what is shown.
        adapter.messages = messages;
        adapter.notifyDataSetChanged();
    }

    /** Starts the screen's message list empty, with no cached authors. */
    public void initMessages() {
        messages.clear();
        contactCache.clear();
    }

    /** A tap on a message in the list acts like a tap on the content: it toggles the controls. */
    public void onMessageClicked() {
        onContentTapped();
    }

    /**
     * Needs layoutManager, so it works only after setupAdapter; does nothing on an empty list.
     */
    public void scrollToBottom() {
        if (messages != null && messages.size() > 0) {
            layoutManager.scrollToPosition(messages.size() - 1);
        }
    }

    /**
     * Later load requests carry this epoch.
     */
    public void refreshEpoch() {
        epoch = TimeSync.currentEpoch();
    }
}
