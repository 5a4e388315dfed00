/*
 * Holds the state of one open chat thread for its screen: the current chat in a LiveData, one-shot
 * ChatAction events, a paging configuration and a selected message. Its concrete methods answer
 * questions about the current ChatObject, such as its title, subtitle, participants, type, mute
 * and location-sharing state and whether it is inactive. From those answers they build the
 * thread's overflow menu and the day separators of the message list. Loading, reading and sending
 * messages are left to subclasses through the abstract hooks, and sendMessage and handlePinMessage
 * both lead into updateDraft. The queries that read chatObjectLiveData return null, empty or false
 * until setChatObject has stored a chat.
 */
package app.chat.thread;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.core.ServiceProvider;
import app.contact.CryptoContact;
import app.chat.message2.BaseMessage;
import app.chat.message2.GroupEventMessage;
import app.chat.message2.LocationMessage;
import app.chat.message2.LocationMessage2;
import app.chat.message2.WarningMessage2;
import app.chat.db.ChatEntity;
import app.camera.logo.SingleLiveEvent;
import app.chat.ChatSummary;
import app.settings.CoroutineUtils;
import app.auth.session.BaseBuildConfig;
import app.auth.session.NativeBridge;

import androidx.lifecycle.AndroidViewModel;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;

import com.biokoda.biocoded.R;

import crypto.app.legacy.chat.ChatObject;
import crypto.app.legacy.data.message.FileMessage;
import crypto.app.legacy.data.message.Message;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.flow.Flow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import androidx.lifecycle.MutableLiveData;

/**
 * Extends AndroidViewModel so it is built with the Application. Subclasses supply the data side by
 * implementing the abstract methods near the end of the class.
 */
public abstract class ChatViewModel extends AndroidViewModel {
    /**
     * Uses the androidx argument order: pages of 20 items, a prefetch distance of 20, placeholders
     * enabled, and a first load of 40 items.
     */
    public final PagingConfig pagingConfig = new PagingConfig(20, 20, true, 40);
    /**
     * The application context, used for plural resources in getSubtitle and for starting the sync
     * service in retryConnection. It is not tied to any single activity.
     */
    public final Context context;
    /**
     * One-shot UI events. postAction writes to it, and the screen reacts to each ChatAction it
     * receives.
     */
    public final SingleLiveEvent<ChatAction> actions = new SingleLiveEvent<>();
    /**
     * The current chat. setChatObject writes it and the queries below read it. The chatObject
     * field is the same instance, so observers of either field see every value.
     */
    public final MutableLiveData<ChatObject> chatObjectLiveData = new MutableLiveData<>();
    /** chatObjectLiveData under the name the paging and expiry helpers read. */
    public final MutableLiveData<ChatObject> chatObject = chatObjectLiveData;
    public final MutableLiveData<ChatEntity> conversationState = new MutableLiveData<>();
    public final MutableLiveData<Message> selectedMessage = new MutableLiveData<>();
    public Flow<PagingData<ListItem>> pagingFlow;
    public long lastUpdated;
    public boolean loadingFlag;

    public ChatViewModel(Application application) {
        super(application);
        // Keeps the application context rather than the Application itself, so resource lookups
        // and startService use a context that lives as long as the process.
        Context applicationContext = application.getApplicationContext();
        context = applicationContext;
    }

    /**
     * Delivers the action at once through setValue on the actions event.
     */
    public final void postAction(ChatAction chatAction) {
        actions.setValue(chatAction);
    }

    /**
     * Decides from the chat's stored state whether the thread can still be used. It returns true
     * only for group chats and rooms in one of the listed states, and any other kind of chat
     * always counts as active.
     */
    public final boolean isInactive(ChatObject chatObject) {
        ChatEntity.ChatState chatState = ChatEntity.ChatState.ReadOnly;
        ChatEntity.ChatState chatState2 = ChatEntity.ChatState.LeftConversation;
        boolean SEMI = false;
        if (chatObject instanceof ChatObject.GroupChat) {
            ChatEntity.ChatState state = ((ChatObject.GroupChat) chatObject).chatState;
            // A group is inactive only when it is LeftConversation or ReadOnly, and any other
            // state returns false.
            if (state != chatState2 && state != chatState) {
                return SEMI;
            }
        } else if (chatObject instanceof ChatObject.ChatRoom2) {
            ChatEntity.ChatState state = ((ChatObject.ChatRoom2) chatObject).chatState;
            // A room is also inactive while ChatRoomUnitialized, besides the two states that apply
            // to groups.
            if (!(state == chatState2 || state == chatState || state == ChatEntity.ChatState.ChatRoomUnitialized)) {
                return SEMI;
            }
        } else {
            // Single chats and any other subtype are never inactive.
            return SEMI;
        }
        return true;
    }

    // Two messages are grouped when they come from the same author within five minutes and have equal read reports.
    public final boolean canGroupMessages(Message message, Message message2) {
        boolean SEMI = false;
        // With no neighbour to compare against, the messages are never grouped. The first argument
        // is read without a null check, so it must not be null.
        if (message2 != null) {
            int state = message.mState;
            // Messages with mState 0 or 2 on either side, and group-event or warning messages on
            // either side, never group.
            if (!(state == 2 || message2.mState == 2 || state == 0 || message2.mState == 0 || (message instanceof GroupEventMessage) || (message instanceof WarningMessage2) || (message2 instanceof GroupEventMessage) || (message2 instanceof WarningMessage2))) {
                // An expiring message that has not expired yet stays on its own. Once it has
                // expired it may group again.
                if (message.isExpirational() && !message.isExpired()) {
                    return SEMI;
                }
                if (message2.isExpirational() && !message2.isExpired()) {
                    return SEMI;
                }
                // Authors are compared ignoring case, so two ids that differ only in letter case
                // still count as the same author.
                boolean a = StringsKt.equals(message.mAuthorId, message2.mAuthorId, true);
                // The epochs are in seconds. For example, 1000 and 1250 differ by 250 and pass
                // this check, while 1000 and 1400 differ by 400 and fail it.
                boolean b = Math.abs(message.mEpoch - message2.mEpoch) <= 300;
                boolean d = message.getReadReportCount() == message2.getReadReportCount();
                return a && b && d;
            }
        }
        return SEMI;
    }

    /**
     * Never returns null. A null chat or a chat without a title gives an empty string.
     */
    public final String getChatTitle(ChatObject chatObject) {
        if (chatObject != null) {
            String title = chatObject.getTitle();
            if (title != null) {
                return title;
            }
        }
        return "";
    }

    /**
     * Single chats get the contact's local part only when that contact's name is in conflict, and
     * otherwise null. Groups and rooms get a participant-count plural, and a null chat gives an
     * empty string.
     */
    public final String getSubtitle(ChatObject chatObject) {
        String str;
        if (chatObject == null) {
            str = "";
        } else if (chatObject instanceof ChatObject.SingleChat) {
            CryptoContact cryptoContact = ((ChatObject.SingleChat) chatObject).contact;
            str = cryptoContact.nameInConflict ? cryptoContact.getLocalPart() : null;
        } else {
            // The count is taken from the argument's contacts. A
            // room adds one to its contact list, so three contacts give a quantity of four.
            int size = getParticipantsOf(chatObject).size();
            if (chatObject instanceof ChatObject.ChatRoom2) {
                size++;
            }
            // The count is passed twice: once to pick the plural form and once as the format
            // argument.
            str = context.getResources().getQuantityString(R.plurals.crypto_chat_participants, size, Integer.valueOf(size));
        }
        return str;
    }

    /**
     * Reads the current chat from the live data. Null and unknown subtypes give an empty list, and
     * a single chat gives a one-element list holding its contact.
     */
    public final List<CryptoContact> getParticipants() {
        ChatObject value = chatObjectLiveData.getValue();
        return value instanceof ChatObject.GroupChat ? ((ChatObject.GroupChat) value).contacts : value instanceof ChatObject.ChatRoom2 ? ((ChatObject.ChatRoom2) value).contacts : value instanceof ChatObject.SingleChat ? CoroutineUtils.singletonList(((ChatObject.SingleChat) value).contact) : (List) CollectionsKt.emptyList();
    }

    /**
     * Same mapping as getParticipants, but for the given chat. An unknown subtype throws here
     * instead of returning an empty list, while null still gives an empty list.
     */
    public final List<CryptoContact> getParticipantsOf(ChatObject chatObject) {
        List<CryptoContact> contacts;
        if (chatObject == null) {
            contacts = (List) CollectionsKt.emptyList();
        } else if (chatObject instanceof ChatObject.GroupChat) {
            contacts = ((ChatObject.GroupChat) chatObject).contacts;
        } else if (chatObject instanceof ChatObject.ChatRoom2) {
            contacts = ((ChatObject.ChatRoom2) chatObject).contacts;
        } else if (chatObject instanceof ChatObject.SingleChat) {
            contacts = CoroutineUtils.singletonList(((ChatObject.SingleChat) chatObject).contact);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return contacts;
    }

    /**
     * Returns true as soon as any participant of the current chat is not accepted or is still
     * pending, and false for an empty list.
     */
    public final boolean getHasActiveParticipants() {
        for (CryptoContact cryptoContact : getParticipants()) {
            if (!cryptoContact.isAccepted || cryptoContact.isPending) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null when no chat is set. isIntentForCurrentChat and onMessagesLoaded rely on this.
     */
    public final String currentChatId() {
        ChatObject chatSummary = chatObjectLiveData.getValue();
        String str = chatSummary != null ? chatSummary.getChatId() : null;
        return str;
    }

    public final boolean isChatRoom() {
        return chatObjectLiveData.getValue() instanceof ChatObject.ChatRoom2;
    }

    public final boolean isGroup() {
        return chatObjectLiveData.getValue() instanceof ChatObject.GroupChat;
    }

    /**
     * True for groups and rooms. It is false for single chats and while no chat is set.
     */
    public final boolean isMultiParty() {
        return chatObjectLiveData.getValue() instanceof ChatObject.GroupChat || chatObjectLiveData.getValue() instanceof ChatObject.ChatRoom2;
    }

    /**
     * Without a current chat the thread is reported as not muted, so the menu's notification
     * toggle shows as on.
     */
    public final boolean isMuted() {
        ChatObject chatSummary = chatObjectLiveData.getValue();
        boolean a;
        if (chatSummary != null) {
            a = chatSummary.isChatMuted();
        } else {
            a = false;
        }
        return a;
    }

    public final boolean isLocationSharingEnabled() {
        ChatObject chatSummary = chatObjectLiveData.getValue();

        Integer locationSharing = null;
        if (chatSummary != null) {
            locationSharing = chatSummary.getLocationSharing();
        }

        // Only a stored value of exactly 1 counts as enabled. Null, 0 or any other number gives
        // false.
        if (locationSharing != null && locationSharing.intValue() == 1) {
            return true;
        }
        return false;
    }

    /**
     * With no chat set this returns false, so the menu then shows the items meant for active
     * chats.
     */
    public final boolean isCurrentChatInactive() {
        ChatObject value = chatObjectLiveData.getValue();
        return value != null ? isInactive(value) : false;
    }

    public void setChatObject(ChatObject chatObject) {
        chatObjectLiveData.setValue(chatObject);
    }

    /**
     * Compares the intent's chatId extra with the open chat. A null intent, a missing extra or no
     * current chat all give false.
     */
    public final boolean isIntentForCurrentChat(Intent intent) {
        if (intent != null) {
            String stringExtra = intent.getStringExtra("chatId");
            return stringExtra != null && Intrinsics.areEqual(stringExtra, currentChatId());
        }
        return false;
    }

    /**
     * Builds the overflow menu in display order. The inactive checks, mute state, location state
     * and participant list all read chatObjectLiveData, not the argument, so the argument should
     * be the chat currently stored there.
     */
    public final List<MenuEntry> buildMenuItems(ChatObject chatObject) {
        ArrayList<MenuEntry> result;

        if (chatObject instanceof ChatObject.SingleChat) {
            // The header row with the chat title appears only when the build config enables
            // profiles.
            if (NativeBridge.baseBuildConfig.profileEnabled) {
                String title = getChatTitle(chatObject);
                result = new ArrayList<>();
                result.add(new MenuEntry.HeaderEntry(R.id.crypto_action_open_profile, title, R.drawable.crypto_ic_menu_profile, R.drawable.crypto_ic_menu_info));
            } else {
                result = new ArrayList<>();
            }
            if (!isCurrentChatInactive()) {
                // This five-argument constructor always leaves checked null, so the row has no
                // toggle.
                result.add(new MenuEntry.ItemEntry(R.id.crypto_action_group_upgrade_add, R.string.crypto_action_group_add, R.drawable.crypto_ic_menu_add_participants, null, 8));
            }

            result.add(new MenuEntry.ItemEntry(R.id.crypto_action_open_media, R.string.crypto_media_tab_title, R.drawable.crypto_ic_menu_media, null, 8));
            MenuEntry divider = MenuEntry.DividerEntry.INSTANCE;
            result.add(divider);
            result.add(new MenuEntry.ItemEntry(R.id.crypto_action_open_security_info, R.string.crypto_contact_security_info, R.drawable.crypto_ic_menu_security_information, null, 8));
            // A checkable row whose checked value is the opposite of isMuted, so it is on while
            // notifications are not muted.
            result.add(new MenuEntry.ItemEntry(R.id.crypto_action_notifications_thread, R.string.crypto_chat_notifications, R.drawable.crypto_ic_menu_notifications, Boolean.valueOf(!isMuted())));

            // Location sharing needs an active chat, the locationTracking preference turned on (it
            // defaults to false) and the item not hidden by the build config.
            if (!isCurrentChatInactive() && ServiceProvider.getPrefsHelper().preferences.getBoolean("locationTracking", false)) {
                if (!NativeBridge.baseBuildConfig.locationShareHidden) {
                    result.add(new MenuEntry.ItemEntry(R.id.crypto_action_upgrade_share_location, R.string.crypto_share_location, R.drawable.crypto_ic_menu_share_location, Boolean.valueOf(isLocationSharingEnabled())));
                }
            }

            result.add(divider);
            result.add(new MenuEntry.ItemEntry(R.id.crypto_action_clear_expired, R.string.crypto_action_clear_expired, R.drawable.crypto_ic_menu_clear_expired, null, 8));
            result.add(new MenuEntry.ItemEntry(R.id.crypto_action_delete_thread, R.string.crypto_action_thread_delete, R.drawable.crypto_ic_menu_delete, null, 8));
            return result;
        }

        // A null chat or any other subtype throws, so buildMenuItems must be given a chat.
        if (!(chatObject instanceof ChatObject.GroupChat) && !(chatObject instanceof ChatObject.ChatRoom2)) {
            throw new NoWhenBranchMatchedException();
        }

        // Everything below differs between rooms and groups only by this flag: icons and strings
        // are picked by type, and rooms never get the add-participants or location rows.
        boolean isRoom = chatObject instanceof ChatObject.ChatRoom2;
        int i2;

        if (isRoom) {
            i2 = R.drawable.crypto_ic_chatroom_primary;
        } else if (isRoom) {
            throw new NoWhenBranchMatchedException();

        } else {
            i2 = R.drawable.crypto_ic_menu_group_profile;
        }

        ArrayList<MenuEntry> arrayList = new ArrayList<>();

        if (NativeBridge.baseBuildConfig.profileEnabled) {
            String title = getChatTitle(chatObject);
            arrayList.add(new MenuEntry.HeaderEntry(R.id.crypto_action_open_profile, title, i2, R.drawable.crypto_ic_menu_info));
        }

        if (!isCurrentChatInactive() && !isRoom) {
            arrayList.add(new MenuEntry.ItemEntry(R.id.crypto_action_group_add, R.string.crypto_action_group_add, R.drawable.crypto_ic_menu_add_participants, null, 8));
        }

        int i;
        if (isRoom) {
            i = R.string.crypto_room_media;
        } else if (isRoom) {
            throw new NoWhenBranchMatchedException();

        } else {
            i = R.string.crypto_group_media;
        }

        arrayList.add(new MenuEntry.ItemEntry(R.id.crypto_action_open_media, i, R.drawable.crypto_ic_menu_media, null, 8));
        MenuEntry.DividerEntry dividerEntry = MenuEntry.DividerEntry.INSTANCE;
        arrayList.add(dividerEntry);
        arrayList.add(new MenuEntry.ItemEntry(R.id.crypto_action_notifications_thread, R.string.crypto_chat_notifications, R.drawable.crypto_ic_menu_notifications, Boolean.valueOf(!isMuted())));

        if (!isCurrentChatInactive() && ServiceProvider.getPrefsHelper().preferences.getBoolean("locationTracking", false) && !isRoom) {
            if (!NativeBridge.baseBuildConfig.locationShareHidden) {
                arrayList.add(new MenuEntry.ItemEntry(R.id.crypto_action_share_location, R.string.crypto_share_location, R.drawable.crypto_ic_menu_share_location, Boolean.valueOf(isLocationSharingEnabled())));
            }
        }

        arrayList.add(dividerEntry);

        if (isRoom) {
            i = R.string.crypto_chat_room_delete;
        } else if (isRoom) {
            throw new NoWhenBranchMatchedException();
        } else {
            i = R.string.crypto_chat_group_delete;
        }

        arrayList.add(new MenuEntry.ItemEntry(R.id.crypto_action_delete_thread, i, R.drawable.crypto_ic_menu_delete, null, 8));
        // The leave row appears only while the chat is active and the current chat has at least
        // one participant.
        if (!isCurrentChatInactive() && !getParticipants().isEmpty()) {
            if (isRoom) {
                i = R.string.crypto_chat_room_leave;
            } else if (isRoom) {
                throw new NoWhenBranchMatchedException();
            } else {
                i = R.string.crypto_chat_group_leave;
            }

            arrayList.add(new MenuEntry.ItemEntry(R.id.crypto_action_group_leave, i, R.drawable.crypto_ic_menu_leave_group, null, 8));
        }

        return arrayList;
    }

    /**
     * Turns epoch seconds into a yyyyMMdd day key in the default locale and time zone. With the
     * time zone set to UTC, 86400 gives 19700102. Null stays null.
     */
    public final String formatEpochDay(Integer epoch) {
        if (epoch == null) {
            return null;
        }
        epoch.intValue();
        // Multiplying by the long 1000L widens to long first, so large second counts do not
        // overflow int while being converted to milliseconds.
        Date date = new Date(epoch.intValue() * 1000L);
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date);
    }

    /**
     * Returns a separator carrying the first epoch when the two epochs fall on different local
     * days, and null when they fall on the same day. With UTC, 86399 and 86400 give a separator
     * for 86399, and two nulls give null.
     */
    public final ListItem.SeparatorModel dateSeparator(Integer epoch, Integer epoch2) {
        boolean a = Intrinsics.areEqual(formatEpochDay(epoch), formatEpochDay(epoch2));
        ListItem.SeparatorModel separatorModel;
        if (a) {
            separatorModel = null;
        } else {
            // A null first epoch with a non-null second one still differs by day, but there is no
            // epoch to show, so no separator is made.
            separatorModel = epoch != null ? new ListItem.SeparatorModel(epoch.intValue()) : null;
        }

        return separatorModel;
    }

    /**
     * Rows of the thread's overflow menu as built by buildMenuItems: a header, plain or checkable
     * items, and dividers.
     */
    public static abstract class MenuEntry {
        public MenuEntry() {
        }

        /**
         * The title row, compared by value on all four fields.
         */
        public final static class HeaderEntry extends MenuEntry {

            public final String title;
            public final int icon;
            public final int id;
            public final int rightIcon;


            public HeaderEntry(int id, String title, int icon, int rightIcon) {
                super();
                this.id = id;
                this.title = title;
                this.icon = icon;
                this.rightIcon = rightIcon;
            }

            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (o instanceof HeaderEntry) {
                    HeaderEntry headerEntry = (HeaderEntry) o;
                    if (id == headerEntry.id &&
                            Intrinsics.areEqual(title, headerEntry.title) &&
                            icon == headerEntry.icon &&
                            rightIcon == headerEntry.rightIcon) {
                        return true;
                    }
                }
                return false;
            }

            public int hashCode() {
                // Combines the fields with a factor of 31. For example, id 1, a null title, icon 2
                // and rightIcon 3 give ((1*31+0)*31+2)*31+3 = 29856.
                int b = id * 31 + (title != null ? title.hashCode() : 0);
                int c = b * 31 + icon;
                return c * 31 + rightIcon;
            }

            public String toString() {
                return "Header(id=" + id + ", title=" + title + ", icon=" + icon + ", rightIcon=" + rightIcon + ")";
            }
        }

        /**
         * A menu row with a string resource title. When checked is non-null the row shows a toggle
         * in that state.
         */
        public final static class ItemEntry extends MenuEntry {

            public final Boolean checked;
            public final int icon;
            public final int id;
            public final int title;


            // Default-arguments form: checked always ends up null.
            public ItemEntry(int id, int title, int icon, Boolean checked, int mask) {
                super();
                if ((mask & 8) != 0) {
                    checked = null;
                }
                this.id = id;
                this.title = title;
                this.icon = icon;
                this.checked = null;
            }

            /**
             * The only constructor that keeps checked, used for the notification and location
             * rows.
             */
            public ItemEntry(int id, int title, int icon, Boolean checked) {
                super();

                this.id = id;
                this.title = title;
                this.icon = icon;
                this.checked = checked;
            }

            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (o instanceof ItemEntry) {
                    ItemEntry itemEntry = (ItemEntry) o;
                    return id == itemEntry.id && title == itemEntry.title && icon == itemEntry.icon && Intrinsics.areEqual(checked, itemEntry.checked);
                }
                return false;
            }

            public int hashCode() {
                // For example, id 1, title 2, icon 3 and a null checked give ((1*31+2)*31+3)*31 =
                // 31806.
                int b = (id * 31) + title;
                int c = (b * 31 + icon) * 31;

                Boolean bool2 = checked;
                return c + (bool2 != null ? bool2.hashCode() : 0);
            }
            public String toString() {
                return "Item(id=" + id + ", title=" + title + ", icon=" + icon + ", checked=" + checked + ")";
            }

        }

        /**
         * Has no fields, and buildMenuItems adds the shared INSTANCE more than once to the same
         * list.
         */
        public final static class DividerEntry extends MenuEntry {
            public final static DividerEntry INSTANCE = new DividerEntry();

            public DividerEntry() {
                super();

            }
        }
    }


    /**
     * Events sent through actions. Each singleton subtype uses identity equality, and each subtype
     * that carries data compares by its payload.
     */
    public static abstract class ChatAction {
        public ChatAction() {
        }

        public static final class ShowDetails extends ChatAction {
            public final static ShowDetails INSTANCE = new ShowDetails();

            public ShowDetails() {
                super();
            }
        }
        public static final class OpenFile extends ChatAction {
            public final FileMessage message;

            public OpenFile(FileMessage message) {
                super();
                this.message = message;
            }

            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                // Two OpenFile actions are equal when their messages are equal, and a null message
                // matches only another null message.
                return obj instanceof OpenFile && Intrinsics.areEqual(this.message, ((OpenFile) obj).message);
            }

            public int hashCode() {
                FileMessage fileMessage = this.message;
                return fileMessage != null ? fileMessage.hashCode() : 0;
            }

            public String toString() {
                return "OpenFile(message=" + message + ")";
            }

        }
        public static final class OpenLiveLocation extends ChatAction {

            public final LocationMessage message;

            public OpenLiveLocation(LocationMessage message) {
                super();

                this.message = message;
            }

            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                return other instanceof OpenLiveLocation && Intrinsics.areEqual(this.message, ((OpenLiveLocation) other).message);
            }

            public int hashCode() {
                return this.message != null ? this.message.hashCode() : 0;
            }

            public String toString() {
                return "OpenLiveLocation(message=" + this.message + ")";
            }
        }

        public static final class OpenPinnedLocation extends ChatAction {

            public final LocationMessage2 message;

            public OpenPinnedLocation(LocationMessage2 message) {
                super();

                this.message = message;
            }

            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                return other instanceof OpenPinnedLocation && Intrinsics.areEqual(this.message, ((OpenPinnedLocation) other).message);
            }

            public int hashCode() {
                Message message = this.message;
                return message != null ? message.hashCode() : 0;
            }

            public String toString() {
                return "OpenPinnedLocation(message=" + this.message + ")";
            }
        }

        public static final class OpenStopLiveLocationSharing extends ChatAction {

            public final LocationMessage message;

            public OpenStopLiveLocationSharing(LocationMessage message) {
                super();

                this.message = message;
            }

            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                return other instanceof OpenStopLiveLocationSharing && Intrinsics.areEqual(this.message, ((OpenStopLiveLocationSharing) other).message);
            }

            public int hashCode() {
                return this.message != null ? this.message.hashCode() : 0;
            }

            public String toString() {
                return "OpenStopLiveLocationSharing(message=" + this.message + ")";
            }
        }

        public final static class OpenUnsentMessageDialog extends ChatAction {

            public final Message message;

            public OpenUnsentMessageDialog(Message message) {
                super();

                this.message = message;
            }

            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                return other instanceof OpenUnsentMessageDialog && Intrinsics.areEqual(this.message, ((OpenUnsentMessageDialog) other).message);
            }

            public int hashCode() {
                return this.message != null ? this.message.hashCode() : 0;
            }

            public String toString() {
                return "OpenUnsentMessageDialog(message=" + this.message + ")";
            }
        }

        public final static class ShowSelectionMenu extends ChatAction {

            public final static ShowSelectionMenu INSTANCE = new ShowSelectionMenu();

            public ShowSelectionMenu() {
                super();
            }
        }

        public final static class ClearSelection extends ChatAction {
            public final static ClearSelection INSTANCE = new ClearSelection();

            public ClearSelection() {
                super();

            }
        }

        public final static class ExitActionMode extends ChatAction {
            public final static ExitActionMode INSTANCE = new ExitActionMode();


            public ExitActionMode() {
                super();

            }
        }

        public static final class UpdateActionMode extends ChatAction {
            /**
             * The number of selected messages, for the action mode to display.
             */
            public final int selectionCount;

            public UpdateActionMode(int selectionCount) {
                super();

                this.selectionCount = selectionCount;
            }


            public boolean equals(Object o) {
                return this == o ? true : o instanceof UpdateActionMode && selectionCount == ((UpdateActionMode) o).selectionCount;
            }

            public int hashCode() {
                // The hash is simply the selection count.
                return ((selectionCount * 1));
            }

            public String toString() {
                return "UpdateActionMode(selectionCount=" + selectionCount + ")";
            }
        }
    }

    public abstract void onMessagesUpdated(ArrayList<Message> arrayList);

    public abstract void leaveChat();

    /**
     * Follows the Kotlin suspend calling form: it takes a Continuation and returns either the flow
     * of list items or a suspension marker.
     */
    public abstract Object loadPagedMessages(Continuation<? super Flow<PagingData<ListItem>>> continuation);

    public abstract Object loadParticipants(Continuation<? super List<CryptoContact>> continuation);

    public abstract void refresh();

    public abstract void markRead();

    public abstract void handleAction(FileMessage fileMessage);

    /**
     * Every send path in this class ends here: sendMessage passes the message and the reply id as
     * the two arguments.
     */
    public abstract void updateDraft(android.os.Parcelable draftMessage, String draft);

    public abstract void handleMessage(Message message);
    
    public abstract void setItems(ArrayList<CryptoContact> contacts);

    /** The stored type of the current chat; null until the chat object is set. */
    public final ChatEntity.ChatType chatType() {
        ChatObject chat = chatObjectLiveData.getValue();
        if (chat instanceof ChatObject.ChatRoom2) {
            return ChatEntity.ChatType.ChatRoom;
        }
        if (chat instanceof ChatObject.GroupChat) {
            return ChatEntity.ChatType.Group;
        }
        // Rooms are checked first, then groups. Any other non-null chat is treated as Single.
        return chat != null ? ChatEntity.ChatType.Single : null;
    }

    /** Sends a message (or shared text) to the current chat, as a reply when replyMessageId is set. */
    public final void sendMessage(android.os.Parcelable message, String replyMessageId) {
        // Passes replyMessageId on as updateDraft's String argument without changing it.
        updateDraft(message, replyMessageId);
    }

    /** A location pin picked on the map is sent to the chat like any message. */
    public final void handlePinMessage(app.chat.message2.PinMessage pinMessage, String replyMessageId) {
        sendMessage(pinMessage, replyMessageId);
    }

    /** The missing-connection bar asks the service to sync the contacts, which fetches their keys again. */
    public final void retryConnection() {
        // Uses an explicit intent that names both the action and the service class, so only that
        // service receives it.
        context.startService(new Intent("crypto.app.ACTION_SYNC_CONTACTS", null, context, crypto.app.legacy.service.BiocodedService.class));
    }

    /** Once the thread shows its messages, the chat's notification is dropped. */
    public void onMessagesLoaded() {
        // With no current chat no notification is cancelled.
        String chatId = currentChatId();
        if (chatId != null) {
            app.core.AppController.Companion.getInstance().notificationsUseCase.cancelChatNotification(chatId);
        }
    }

    /** Events posted to actions besides the ChatAction list itself. */
    public static final class Action {
        /** Location sharing was asked for but the location permission was not given. */
        public static final class MissingLocationPermission extends ChatAction {
            /**
             * A shared singleton, so the screen can compare it by identity like the other
             * singleton actions.
             */
            public final static MissingLocationPermission INSTANCE = new MissingLocationPermission();
        }
    }

    /**
     * Entries of the paged message list, either a message or a day separator.
     */
    public static abstract class ListItem {
        public ListItem() {
        }

        /**
         * Wraps one message, and two items are equal when their messages are equal.
         */
        public static final class ItemModel extends ChatViewModel.ListItem {

            public final Message message;

            public ItemModel(Message message) {
                super();

                this.message = message;
            }

            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                return other instanceof ItemModel && Intrinsics.areEqual(this.message, ((ItemModel) other).message);
            }

            public int hashCode() {
                return this.message != null ? this.message.hashCode() : 0;
            }

            public String toString() {
                return "ItemModel(message=" + this.message + ")";
            }
        }

        /**
         * Marks the start of a day, holding the epoch seconds that dateSeparator received.
         * Equality and the hash both come from that epoch.
         */
        public final static class SeparatorModel extends ChatViewModel.ListItem {

            public final int epoch;

            public SeparatorModel(int epoch) {
                super();

                this.epoch = epoch;
            }


            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                return other instanceof SeparatorModel && this.epoch == ((SeparatorModel) other).epoch;
            }

            public int hashCode() {
                return this.epoch;
            }

            public String toString() {
                return "SeparatorModel(epoch=" + this.epoch + ")";
            }
        }
    }


}
