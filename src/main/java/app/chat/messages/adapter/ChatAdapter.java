/*
 * Renders a paged chat thread in a RecyclerView where each row is either a date separator or a
 * message. getItemViewType maps each row to a numeric layout code, onCreateViewHolder inflates the
 * matching holder, and bindMessage fills it with text, media, reply preview, dates, state icons
 * and click listeners. Contacts are read from the view model's chat object and looked up by id to
 * show sender names, avatars and reply authors. Row selection is a position-keyed sparse array
 * kept in step with inserts, removals and moves, and its changes reach the view model as actions
 * and reach rows as ChatPayload partial binds. Each bind also recomputes how a message groups with
 * its neighbours, which drives padding, footers, avatars and state visibility.
 */
package app.chat.messages.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Pair;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;

import com.biokoda.biocoded.R;

import crypto.app.legacy.chat.ChatObject;
import crypto.app.legacy.data.message.FileMessage;
import crypto.app.legacy.data.message.Message;
import crypto.app.legacy.thread.reply.ChatItemReplyView;
import crypto.app.legacy.view.CountdownTextView;

import app.auth.session.BaseData;
import app.core.FileUtils;
import app.data.model.ReplyData;
import app.contact.CryptoContact;
import app.chat.message2.FileTransferMessage;
import app.chat.message2.GroupEventMessage;
import app.chat.message2.ImageInfo;
import app.chat.message2.ImageMessage;
import app.chat.message2.ImageMessage2;
import app.chat.message2.LinkMessage;
import app.chat.message2.LocationMessage;
import app.chat.message2.LocationMessage2;
import app.chat.message2.SpecialMessage;
import app.chat.message2.VoiceMessage;
import app.chat.message2.WarningMessage;
import app.chat.message2.WarningMessage2;
import app.chat.messages.display.DisplayUtils;
import app.ui.drag.AvatarPlaceholder;
import app.ui.drag.CircleLetterDrawable;
import app.chat.thread.ChatViewModel;
import app.chat.messages.viewholder.AudioMessageHolder;
import app.chat.messages.viewholder.ExpiringMessageAltViewHolder;
import app.chat.messages.viewholder.ExpiringMessageViewHolder;
import app.chat.messages.viewholder.ImageMessageHolder;
import app.chat.messages.viewholder.LocationListener;
import app.chat.messages.viewholder.LocationMessageHolder;
import app.chat.messages.viewholder.LocationViewHolder;
import app.chat.messages.thread.adapter.viewholder.MeLinkMessageViewHolder;
import app.chat.messages.viewholder.MeMessageViewHolder;
import app.chat.messages.viewholder.MessageViewActions;
import app.chat.messages.viewholder.MessageViewHolder;
import app.chat.messages.thread.adapter.viewholder.OtherLinkMessageViewHolder;
import app.chat.messages.viewholder.OtherMessageViewHolder;
import app.chat.messages.viewholder.SpacerViewHolder;
import app.chat.messages.viewholder.StatusMessageHolder;
import app.chat.messages.viewholder.TextMessageHolder;
import app.chat.messages.viewholder.VoiceMessageHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.joda.time.Days;

import unnamed.AudioFileMissingHandler;
import unnamed.MessageLongClickListener;
import unnamed.MessageClickListener;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import org.joda.time.DateTime;

public final class ChatAdapter extends PagingDataAdapter {
  /**
   * Two rows count as the same item when both are messages with equal message ids, or both are
   * separators with the same epoch. Contents are compared with the list items' own equals, so an
   * edited message in the same row is rebound in place instead of being removed and reinserted.
   */
  public static final DiffUtil.ItemCallback DIFF_CALLBACK = new DiffUtil.ItemCallback() {
    @Override public boolean areContentsTheSame(Object old_, Object new_) {
      ChatViewModel.ListItem old = (ChatViewModel.ListItem)old_;
      ChatViewModel.ListItem new_2 = (ChatViewModel.ListItem)new_;
      return Objects.equals(old, new_2);
    }

    @Override public boolean areItemsTheSame(Object old_, Object new_) {
      ChatViewModel.ListItem old = (ChatViewModel.ListItem)old_;
      ChatViewModel.ListItem new_2 = (ChatViewModel.ListItem)new_;
      // A message row never matches a separator row, even when the values being compared happen to
      // be equal.
      boolean sameMessage = old instanceof ChatViewModel.ListItem.ItemModel
          && new_2 instanceof ChatViewModel.ListItem.ItemModel
          && Objects.equals(((ChatViewModel.ListItem.ItemModel)old).message.mMessageId,
              ((ChatViewModel.ListItem.ItemModel)new_2).message.mMessageId);
      boolean sameSeparator = old instanceof ChatViewModel.ListItem.SeparatorModel
          && new_2 instanceof ChatViewModel.ListItem.SeparatorModel
          && ((ChatViewModel.ListItem.SeparatorModel)old).epoch == ((ChatViewModel.ListItem.SeparatorModel)new_2).epoch;
      return sameMessage || sameSeparator;
    }
  };
  /**
   * Set back to false by toggleSelection when the last selected row is cleared, and by
   * clearSelection; nothing in this class sets it to true.
   */
  public boolean isSelectionMode;
  /**
   * True only after setChatObject has received a ChatRoom2 or GroupChat. It turns on avatars and
   * sender names, picks the file icon tint, and is passed to updateStateIcon.
   */
  public boolean isChatLoaded;
  /**
   * Size of the room or group contact list from the last ChatRoom2 or GroupChat; other chat
   * objects leave it unchanged. It is passed to updateStateIcon with each message's read report
   * count.
   */
  public int contactCount;
  public final Context appContext;
  public final ChatViewModel viewModel;
  /**
   * Invoked from bindMessage whenever checkIfExpired reports true for the bound message, so a
   * message can trigger it on more than one rebind.
   */
  public final Function1<Message, Unit> onMessageExpired;
  /**
   * Keys are adapter positions, not message ids; the observer registered in the constructor moves
   * them with their rows when items are inserted, removed or moved above them.
   */
  public final SparseBooleanArray selectedItems;
  /**
   * Keyed by each contact's cryptoId and rebuilt completely by every setContacts call.
   */
  public final HashMap<String, CryptoContact> contactsById = new HashMap<>(2);
  /**
   * Read once at construction; later comparisons against message authors all use this captured
   * value.
   */
  public final String currentUserId;
  /**
   * Copied once from DisplayUtils and applied to image views when their holders are created.
   */
  public final int maxImageSize;

  public ChatAdapter(Context appContext,
      ChatViewModel viewModel, Function1<? super Message, Unit> onMessageExpired) {
    super(ChatAdapter.DIFF_CALLBACK);
    this.appContext = appContext;
    this.viewModel = viewModel;
    // The unchecked cast only narrows the generic type; the function still receives whatever
    // Message bindMessage passes it.
    this.onMessageExpired = (Function1<Message, Unit>)onMessageExpired;
    selectedItems = new SparseBooleanArray();
    // A message arriving or a page loading shifts the rows: the selected keys follow their
    // messages, and a removed row's key is dropped.
    registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override public void onItemRangeInserted(int positionStart, int itemCount) {
        shiftSelection(positionStart, itemCount);
      }

      @Override public void onItemRangeRemoved(int positionStart, int itemCount) {
        // Example: removing 2 rows at position 5 calls shiftSelection(7, -2), so key 7 becomes 5,
        // keys 5 and 6 are dropped, and key 3 stays.
        shiftSelection(positionStart + itemCount, -itemCount);
      }

      @Override public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        // A move is handled as a single row. The flag at the source is remembered, the gap left at
        // fromPosition is closed, a slot is opened at toPosition, and then the flag is restored
        // there. Example: keys {2,4} moving 2 to 5 become {3} after the first shift, stay {3}
        // after the second, and end as {3,5}.
        boolean selected = selectedItems.get(fromPosition);
        shiftSelection(fromPosition + 1, -1);
        shiftSelection(toPosition, 1);
        if (selected) {
          selectedItems.put(toPosition, true);
        }
      }
    });
    currentUserId = BaseData.baseUserData.getUserName();
    maxImageSize = DisplayUtils.maxImageSize;
    // Only the chat object current at construction is read here; a later one reaches the adapter
    // only through a call to setChatObject.
    ChatObject chatObject = viewModel.chatObjectLiveData.getValue();
    setChatObject(chatObject);
  }

  /**
   * For event types other than 9 and 10, the raw payload goes straight to getEventText. For 9 and
   * 10 the payload is a comma-separated list of user ids. With several ids, names come from
   * contacts or fall back to the raw id; only type 9 joins them into the multi-added string, which
   * is cached in groupName. With one id, the current user gets a left, removed or joined string;
   * anyone else gets getEventText with their display name or raw id. The holder's status icon is
   * then shown or hidden.
   */
  public final void bindTextMessage(MessageViewHolder holder, GroupEventMessage message) {
    String text;
    if (message.mType != 9 && message.mType != 10) {
      text = message.getEventText(this.appContext, message.mMessage.utf8());
    } else {
      String participantIds = message.mMessage.utf8();
      String[] userIds;
      // Without cached participants and without a comma, the payload is one id and is wrapped
      // without caching. Example: "abc" becomes ["abc"], while "a,b" is split into ["a","b"] and
      // stored in message.participants, so later binds skip the split.
      if (message.participants == null && !message.mMessage.utf8().contains(",")) {
        userIds = new String[]{participantIds};
      } else {
        userIds = message.participants;
        if (userIds == null) {
          userIds = TextUtils.split(participantIds, ",");
          message.participants = userIds;
        }
      }

      text = "";
      if (userIds.length != 1) {
        String[] names = new String[userIds.length];
        for (int i = 0; i < userIds.length; i++) {
          CryptoContact contact = this.findContactById(userIds[i]);
          if (contact != null) {
            names[i] = contact.displayName;
          } else {
            names[i] = userIds[i];
          }
        }

        // With several ids only type 9 produces text; a cached groupName is reused before the
        // names are formatted again.
        if (message.mType == 9) {
          if (!TextUtils.isEmpty(message.groupName)) {
            text = message.groupName;
          } else {
            text = this.appContext.getString(R.string.crypto_axol_group_multi_added, TextUtils.join(", ", names));
            message.groupName = text;
          }
        }
      } else {
        // The single id is read from the raw payload again, not from userIds.
        String userId = message.mMessage.utf8();
        if (Objects.equals(this.currentUserId, userId)) {
          // For type 10 aimed at the current user, "left" is chosen when they also authored the
          // event, and "removed" otherwise.
          if (message.mType == 10) {
            if (Objects.equals(message.mAuthorId, this.currentUserId)) {
              text = this.appContext.getString(R.string.crypto_axol_group_i_left);
            } else {
              text = this.appContext.getString(R.string.crypto_axol_group_i_removed);
            }
          } else if (message.mType == 9) {
            text = this.appContext.getString(R.string.crypto_axol_group_i_joined);
          }
        } else {
          CryptoContact contact = this.findContactById(userId);
          if (contact != null) {
            text = message.getEventText(this.appContext, contact.displayName);
          } else {
            text = message.getEventText(this.appContext, message.mMessage.utf8());
          }
        }
      }
    }

    TextView messageText = holder.messageText;
    if (messageText != null) {
      messageText.setText(text);
    }
    // An icon id of -1 means no icon. The view is hidden explicitly, so a recycled holder does not
    // keep a previous row's icon.
    int groupStateIcon = message.getIconResId();
    if (holder instanceof StatusMessageHolder) {
      StatusMessageHolder statusHolder = (StatusMessageHolder)holder;
      if (groupStateIcon != -1) {
        statusHolder.statusIcon.setVisibility(View.VISIBLE);
        statusHolder.statusIcon.setImageResource(groupStateIcon);
      } else {
        statusHolder.statusIcon.setVisibility(View.GONE);
      }
    }
  }

  /**
   * The map is cleared before filling. If two contacts share a cryptoId, the later one in the list
   * wins.
   */
  public final void setContacts(final List<CryptoContact> list) {
    this.contactsById.clear();
    for (final CryptoContact cryptoContact : list) {
      this.contactsById.put(cryptoContact.cryptoId, cryptoContact);
    }
  }

  /**
   * Returns null for separator rows and for rows whose page is not loaded yet, because getItem
   * yields null for such placeholders.
   */
  public final Message getMessageAt(int position) {
    Message msg = null;
    ChatViewModel.ListItem item = (ChatViewModel.ListItem)this.getItem(position);
    if (item instanceof ChatViewModel.ListItem.ItemModel) {
      msg = ((ChatViewModel.ListItem.ItemModel)item).message;
    }

    return msg;
  }

  /**
   * SparseBooleanArray keys iterate in ascending order, so messages come back in row order.
   * Selected separators and unloaded rows are skipped, and an empty selection returns a new empty
   * list.
   */
  public final ArrayList<Message> getSelectedMessages() {
    ArrayList<Message> selectedMessages = new ArrayList<>();
    if (this.getSelectedCount() == 0) {
      return selectedMessages;
    }
    int count = this.getSelectedCount();
    for (int i = 0; i < count; ++i) {
      ChatViewModel.ListItem item = (ChatViewModel.ListItem)this.getItem(this.selectedItems.keyAt(i));
      if (item != null && item instanceof ChatViewModel.ListItem.ItemModel) {
        selectedMessages.add(((ChatViewModel.ListItem.ItemModel)item).message);
      }
    }
    return selectedMessages;
  }

  /**
   * Maps the message's group type to the outgoing bubble's layout. Types 0 and 3 show the spacer
   * and footer. Types 1 and 2 show the footer only when groupedFooterVisible is set. The state row
   * appears only for 2 and 3, and only 3 passes false to applyPadding. A null group type, from a
   * missing message, changes nothing on the holder.
   */
  public final void bindOutgoingGroupState(final MeMessageViewHolder holder, final int position) {
    final Message message = this.getMessageAt(position);
    Integer groupType;
    if (message != null) {
      groupType = message.groupType;
    } else {
      groupType = null;
    }
    if (groupType != null && groupType == 0) {
      holder.setMessageStateVisible(false);
      holder.setFooterVisible(true);
      holder.applyPadding(this.appContext, true);
      holder.setSpaceVisible(true);
    } else if (groupType != null && groupType == 1) {
      holder.setMessageStateVisible(false);
      holder.setFooterVisible(BaseData.baseBuildConfig.groupedFooterVisible);
      holder.applyPadding(this.appContext, true);
      holder.setSpaceVisible(false);
    } else if (groupType != null && groupType == 2) {
      holder.setMessageStateVisible(true);
      holder.setFooterVisible(BaseData.baseBuildConfig.groupedFooterVisible);
      holder.applyPadding(this.appContext, true);
      holder.setSpaceVisible(false);
    } else if (groupType != null && groupType == 3) {
      holder.setMessageStateVisible(true);
      holder.setFooterVisible(true);
      holder.applyPadding(this.appContext, false);
      holder.setSpaceVisible(true);
    }
  }

  /**
   * Follows the same table as the outgoing version, plus avatar and sender name. These appear only
   * for types 2 and 3. The avatar depends on isChatLoaded, and the name is hidden when
   * hideSenderNameInDirectChats is set and no room or group has been loaded.
   */
  public final void bindIncomingGroupState(OtherMessageViewHolder holder, int position) {
    Message message = this.getMessageAt(position);
    Integer groupType = null;
    if (message != null) {
      groupType = message.groupType;
    }

    if (groupType != null && groupType == 0) {
      holder.setMessageStateVisible(false);
      holder.applyPadding(this.appContext, true);
      holder.setSpaceVisible(true);
      holder.setAvatarVisible(false, this.isChatLoaded);
      holder.setSenderNameVisible(false);
      holder.setFooterVisible(true);
    } else if (groupType != null && groupType == 1) {
      holder.setMessageStateVisible(false);
      holder.applyPadding(this.appContext, true);
      holder.setSpaceVisible(false);
      holder.setAvatarVisible(false, this.isChatLoaded);
      holder.setSenderNameVisible(false);
      holder.setFooterVisible(BaseData.baseBuildConfig.groupedFooterVisible);
    } else if (groupType != null && groupType == 2) {
      holder.setMessageStateVisible(true);
      holder.applyPadding(this.appContext, true);
      holder.setSpaceVisible(false);
      holder.setAvatarVisible(this.isChatLoaded, false);
      if (BaseData.baseBuildConfig.hideSenderNameInDirectChats && !this.isChatLoaded) {
        holder.setSenderNameVisible(false);
      } else {
        holder.setSenderNameVisible(true);
      }
      holder.setFooterVisible(BaseData.baseBuildConfig.groupedFooterVisible);
    } else if (groupType != null && groupType == 3) {
      holder.setMessageStateVisible(true);
      holder.applyPadding(this.appContext, false);
      holder.setSpaceVisible(true);
      holder.setAvatarVisible(this.isChatLoaded, false);
      if (BaseData.baseBuildConfig.hideSenderNameInDirectChats && !this.isChatLoaded) {
        holder.setSenderNameVisible(false);
      } else {
        holder.setSenderNameVisible(true);
      }
      holder.setFooterVisible(true);
    }
  }

  /**
   * ChatRoom2 and GroupChat fill the contacts, set isChatLoaded and record the contact count.
   * SingleChat takes its contacts from getChatContacts. Any other value, including null, empties
   * the contact map. The early return leaves isChatLoaded and contactCount as they were.
   */
  public final void setChatObject(ChatObject chatObject) {
    List<CryptoContact> contacts;
    if (chatObject instanceof ChatObject.ChatRoom2) {
      ChatObject.ChatRoom2 room2 = (ChatObject.ChatRoom2)chatObject;
      this.setContacts(room2.contacts);
      this.isChatLoaded = true;
      contacts = room2.contacts;
    } else if (chatObject instanceof ChatObject.GroupChat) {
      ChatObject.GroupChat groupChat = (ChatObject.GroupChat)chatObject;
      this.setContacts(groupChat.contacts);
      this.isChatLoaded = true;
      contacts = groupChat.contacts;
    } else {
      if (chatObject instanceof ChatObject.SingleChat) {
        this.setContacts(chatObject.getChatContacts());
      } else {
        this.setContacts(Collections.<CryptoContact>emptyList());
      }
      return;
    }
    this.contactCount = contacts.size();
  }

  /**
   * Separator rows get a date label and return. Message rows first get their group type and the
   * expiry check. Group events and special messages return before any listener or date work. Other
   * messages get a reply preview and type-specific content, or the expired text. The common tail
   * then sets click listeners, sender avatar or outgoing state icon, the date line, the read
   * state, and finally the group visibility.
   */
  public void bindMessage(final MessageViewHolder holder, int position) {
    final ChatViewModel.ListItem listItem = (ChatViewModel.ListItem)this.getItem(position);
    String result = "";
    if (listItem instanceof ChatViewModel.ListItem.SeparatorModel) {
      int epoch = ((ChatViewModel.ListItem.SeparatorModel)listItem).epoch;
      TextView textView = holder.messageText;
      if (textView != null) {
        // Epochs are in seconds; a non-positive epoch leaves the label empty. Multiplying by 1000L
        // makes the product a long before it can overflow an int.
        if (epoch > 0) {
          Date date = new Date(epoch * 1000L);
          DateTime now = new DateTime();
          // Days are counted between calendar dates, so 23:59 yesterday and 00:01 today are 1 day
          // apart. A gap of 0 or 1 day, or a future date, gets DateUtils relative day text. A gap
          // of 2 to 6 days gets the full weekday name from "cccc". A gap of 7 or more uses
          // FileUtils.formatDate. Example: a separator from 3 days ago shows its weekday.
          int days = Days.daysBetween(new DateTime(date).toLocalDate(), now.toLocalDate()).getDays();
          if (days < 7) {
            if (days <= 1) {
              long millis = Calendar.getInstance().getTimeInMillis();
              result = DateUtils.getRelativeTimeSpanString(date.getTime(), millis, DateUtils.DAY_IN_MILLIS,
                  DateUtils.FORMAT_SHOW_DATE).toString();
            } else {
              result = new SimpleDateFormat("cccc", Locale.getDefault()).format(date);
            }
          } else {
            result = FileUtils.formatDate(date, appContext);
          }
        }
        textView.setText(result);
      }
      return;
    }

    final Message msg = getMessageAt(position);
    if (msg != null) {
      // The group type is computed before anything else, because the group-state binds at the end
      // and the expired path read message.groupType.
      computeGroupType(msg, position);
      if (msg.checkIfExpired()) {
        onMessageExpired.invoke(msg);
      }

      String authorId = msg.mAuthorId;
      CryptoContact contact = findContactById(authorId);
      // Authorship here ignores case, while getItemViewType compares ids exactly.
      boolean isMe = currentUserId.equalsIgnoreCase(msg.mAuthorId);
      // The highlight is re-applied on every bind, because a recycled holder may still show
      // another row's selection.
      if (holder.rootView != null) {
        holder.setSelectedState(selectedItems.get(position));
      }

      // Event rows get no root click handler and skip dates, state icons and grouping entirely.
      if (msg instanceof GroupEventMessage) {
        if (holder.rootView != null) {
          holder.rootView.setOnClickListener(null);
        }
        bindTextMessage(holder, (GroupEventMessage)msg);
        return;
      }

      // Special messages show their content id and icon. Only WarningMessage2 makes a root tap
      // open the selection menu through the view model.
      if (msg instanceof SpecialMessage) {
        SpecialMessage specialMessage = (SpecialMessage)msg;
        TextView textView = holder.messageText;
        if (textView != null) {
          textView.setText(specialMessage.getContentId());
        }

        int icon = specialMessage.getIconResId();
        if (holder instanceof StatusMessageHolder) {
          ((StatusMessageHolder)holder).statusIcon.setImageResource(icon);
        }
        if (msg instanceof WarningMessage2) {
          holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
              ChatAdapter.this.viewModel.postAction(ChatViewModel.ChatAction.ShowSelectionMenu.INSTANCE);
            }
          });
        }
        return;
      }

      // The location action posts a request to stop live sharing for this specific message,
      // captured by the final msg.
      if (holder instanceof LocationMessageHolder && msg instanceof LocationMessage) {
        TextView locationView = ((LocationMessageHolder)holder).locationActionText;
        if (locationView != null) {
          locationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
              ChatAdapter.this.viewModel.postAction(
                  new ChatViewModel.ChatAction.OpenStopLiveLocationSharing((LocationMessage)msg));
            }
          });
        }
      }

      View messageBackground = holder.messageBackground;
      if (messageBackground != null) {
        messageBackground.setTag(holder);
      }

      View rootView = holder.rootView;
      if (rootView != null) {
        rootView.setTag(holder);
      }

      // Stops any countdown still running from the message this recycled holder showed before.
      CountdownTextView countdownTextView = holder.countdownView;
      if (countdownTextView != null) {
        CountDownTimer countDownTimer = countdownTextView.countDownTimer;
        if (countDownTimer != null) {
          countDownTimer.cancel();
        }
      }

      boolean expired = msg.isExpired();
      if (!expired) {
        ReplyData replyData = msg.replyData;
        Message message = replyData != null ? replyData.replyMessage : null;
        String replyMessageAuthorId;
        // With no reply, or a reply without an author, the id becomes an empty string so the
        // contact lookup gets a non-null key.
        if (message == null || (replyMessageAuthorId = message.mAuthorId) == null) {
          replyMessageAuthorId = "";
        }

        CryptoContact replyMessageAuthor = findContactById(replyMessageAuthorId);
        String userName = BaseData.baseUserData.getUserName();
        String replyAuthorId = message != null ? message.mAuthorId : null;
        // Reply authorship ignores case. With no user name, it counts as mine only when the
        // reply's author id is also null.
        boolean isReplyMe = userName == null ? replyAuthorId == null : userName.equalsIgnoreCase(replyAuthorId);
        // The preview is hidden when there is no reply, so a recycled holder does not keep an
        // earlier reply.
        if (message == null) {
          ChatItemReplyView replyContent = holder.replyContent;
          if (replyContent != null) {
            FileUtils.hideView(replyContent);
          }
        } else {
          ChatItemReplyView replyContent = holder.replyContent;
          if (replyContent != null) {
            Context context = holder.itemView.getContext();
            FileUtils.bindReplyPreview(replyContent, context, message, isReplyMe, replyMessageAuthor);
          }

          replyContent = holder.replyContent;
          if (replyContent != null) {
            FileUtils.showView(replyContent);
          }
        }

        // Link messages show their text and hide the file label that a recycled holder may have
        // shown.
        if (msg instanceof LinkMessage) {
          LinkMessage textMessage = (LinkMessage)msg;
          TextView textView = holder.messageText;
          if (textView != null) {
            textView.setText(textMessage.getText());
          }

          textView = holder.messageText;
          if (textView != null) {
            FileUtils.showView(textView);
          }

          holder.messageFile.setVisibility(View.GONE);
          holder.selected = true;
        } else if (msg instanceof ImageMessage2) {
          // Timed media: the thumbnail size is applied only when both dimensions are positive,
          // otherwise the view keeps its current size. The rest runs only for the two expiring
          // holders created for view types 11 and 12.
          ImageMessage2 fenleRixMessage = (ImageMessage2)msg;
          ImageInfo info = fenleRixMessage.thumbnail;
          if (info != null && info.width > 0 && info.height > 0) {
            ViewGroup.LayoutParams lp = holder.messageImage.getLayoutParams();
            lp.width = info.width;
            lp.height = info.height;
            holder.messageImage.setLayoutParams(lp);
          }

          boolean isExpiringMe = holder instanceof ExpiringMessageViewHolder;
          if (isExpiringMe || holder instanceof ExpiringMessageAltViewHolder) {
            MessageViewActions actions = (MessageViewActions)holder;
            String label;
            // A pending item shows the live label, collapsed and not highlighted. Otherwise the
            // label is the formatted duration of uploadState. The icon is a grey download icon for
            // expire type 3 or for progress below 1, and a primary-coloured downloaded icon once
            // progress reaches 1.
            if (fenleRixMessage.isPending()) {
              label = this.appContext.getString(R.string.crypto_fenlerix_live);
              actions.setExpanded(false);
              actions.setHighlighted(false);
            } else {
              label = FileUtils.formatDuration(fenleRixMessage.uploadState);
              CircleLetterDrawable icon;
              if (fenleRixMessage.mExpireType == 3) {
                CircleLetterDrawable.Builder builder = (CircleLetterDrawable.Builder) CircleLetterDrawable.newBuilder(this.appContext);
                int color = ContextCompat.getColor(this.appContext, R.color.crypto_grey);
                icon = builder.createDrawable(R.drawable.crypto_ic_video_download, color);
              } else {
                int color;
                CircleLetterDrawable.Builder iconBuilder;
                int iconRes;
                if (fenleRixMessage.getProgress() < 1) {
                  CircleLetterDrawable.Builder builder = (CircleLetterDrawable.Builder) CircleLetterDrawable.newBuilder(this.appContext);
                  color = ContextCompat.getColor(this.appContext, R.color.crypto_grey);
                  iconBuilder = builder;
                  iconRes = R.drawable.crypto_ic_video_download;
                } else {
                  CircleLetterDrawable.Builder builder = (CircleLetterDrawable.Builder) CircleLetterDrawable.newBuilder(this.appContext);
                  color = ContextCompat.getColor(this.appContext, R.color.primary);
                  iconBuilder = builder;
                  iconRes = R.drawable.crypto_ic_video_downloaded;
                }
                icon = iconBuilder.createDrawable(iconRes, color);
              }

              actions.setHighlighted(true);
              actions.setIcon(icon);
              // For expire type 3 the expiry date is formatted as dd.MM.yyyy from mExpireTime
              // seconds. Only the alt holder expands to show the expiry text; the
              // ExpiringMessageViewHolder stays collapsed.
              if (fenleRixMessage.mExpireType == 3) {
                Date expirationDate = new Date(fenleRixMessage.mExpireTime * 1000L);
                String expiration = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(expirationDate);
                String expiresText = this.appContext.getString(R.string.crypto_fenlerix_content_expires, expiration);
                if (!isExpiringMe) {
                  actions.setExpanded(true);
                  actions.setText(expiresText);
                } else {
                  actions.setExpanded(false);
                }
              } else {
                actions.setExpanded(false);
              }
            }

            TextView statusView;
            int background;
            int placeholder;
            // ExpiringMessageViewHolder gets the "me" background and placeholder, and the alt
            // holder gets the "other" ones. The thumbnail path is always turned into a URI with
            // path type 3.
            if (isExpiringMe) {
              statusView = ((ExpiringMessageViewHolder)holder).statusView;
              background = R.drawable.crypto_chat_item_image_me;
              placeholder = R.drawable.crypto_message_thumb_me;
            } else {
              statusView = ((ExpiringMessageAltViewHolder)holder).statusView;
              background = R.drawable.crypto_chat_item_image_other;
              placeholder = R.drawable.crypto_message_thumb_other;
            }

            statusView.setText(label);
            holder.messageImage.setBackgroundResource(background);
            Uri uri = FileUtils.toUri(fenleRixMessage.getThumbnailPath(), 3);
            holder.loadImage(uri, holder.messageImage, placeholder);
          }
        } else if (msg instanceof ImageMessage) {
          // Plain images use the same sizing rule. The URI comes from the (path, path type) pair
          // that getFileLocation returns. The bubble background is set only when mPathType is 3,
          // and the placeholder still depends on authorship.
          ImageMessage imageMessage = (ImageMessage)msg;
          ImageInfo info = imageMessage.imageFile;
          if (info != null && info.width > 0 && info.height > 0) {
            ViewGroup.LayoutParams lp = holder.messageImage.getLayoutParams();
            lp.width = info.width;
            lp.height = info.height;
            holder.messageImage.setLayoutParams(lp);
          }

          int background;
          int placeholder;
          if (isMe) {
            background = R.drawable.crypto_chat_item_image_me;
            placeholder = R.drawable.crypto_message_thumb_me;
          } else {
            background = R.drawable.crypto_chat_item_image_other;
            placeholder = R.drawable.crypto_message_thumb_other;
          }

          Pair fileLocation = imageMessage.getFileLocation();
          String path = (String)fileLocation.first;
          Integer pathType = (Integer)fileLocation.second;
          Uri uri = FileUtils.toUri(path, pathType);
          if (imageMessage.mPathType == 3) {
            holder.messageImage.setBackgroundResource(background);
          }

          holder.loadImage(uri, holder.messageImage, placeholder);
          holder.selected = true;
        } else {
          // White is the default tint, kept for outgoing files and for incoming files once a room
          // or group is loaded.
          int tintColor = R.color.crypto_white;
          if (msg instanceof FileTransferMessage) {
            FileMessage fileMessage = (FileTransferMessage)msg;
            boolean isChatLoaded = this.isChatLoaded;
            holder.messageFile.setText(fileMessage.mFileName);
            holder.messageFile.setVisibility(View.VISIBLE);
            FileUtils.hideView(holder.messageText);
            Context context = holder.itemView.getContext();
            boolean altMessageStyle = BaseData.baseBuildConfig.altMessageStyle;
            // In the alt style, the start icon is chosen from the file name. Otherwise the
            // existing first compound drawable is wrapped and mutated before tinting, so the tint
            // does not spread to other views sharing that drawable's state.
            if (altMessageStyle) {
              int iconRes = FileUtils.getFileIconRes(fileMessage.mFileName);
              holder.messageFile.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getDrawable(iconRes), null, null, null);
            } else if (!altMessageStyle) {
              Drawable[] compoundDrawables = holder.messageFile.getCompoundDrawables();
              Drawable drawable;
              if (compoundDrawables.length != 0) {
                Drawable wrapped = DrawableCompat.wrap(holder.messageFile.getCompoundDrawables()[0]);
                if (wrapped != null) {
                  drawable = wrapped.mutate();
                } else {
                  drawable = null;
                }
              } else {
                drawable = null;
              }

              if (!isMe) {
                if (drawable != null) {
                  // Incoming files before a room or group is loaded get the grey pink swan tint
                  // instead of white.
                  if (!isChatLoaded) {
                    tintColor = R.color.crypto_grey_pink_swan;
                  }
                  drawable.setTint(ContextCompat.getColor(context, tintColor));
                }
              } else if (drawable != null) {
                drawable.setTint(ContextCompat.getColor(context, tintColor));
              }
            }

            holder.selected = true;
          } else if (msg instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage)msg;
            // Outgoing voice rows use AudioMessageHolder, view type 4, and incoming ones use
            // VoiceMessageHolder, view type 5. Each gets its own AudioFileMissingHandler mode, and
            // the alt style recolours the player background and seek bar.
            if (holder instanceof AudioMessageHolder) {
              AudioMessageHolder audioHolder = (AudioMessageHolder)holder;
              AudioFileMissingHandler listener = new AudioFileMissingHandler(0, this);
              audioHolder.audioPlayer.setData(voiceMessage);
              audioHolder.audioPlayer.setOnAudioFileMissing(listener);
              if (BaseData.baseBuildConfig.altMessageStyle) {
                audioHolder.audioPlayer.setPlayerBackgroundColor(R.color.crypto_white);
                audioHolder.audioPlayer.setPlayerSeekBarColor(R.drawable.crypto_audio_player_progress_other_grouped);
              }

              audioHolder.selected = true;
            } else if (holder instanceof VoiceMessageHolder) {
              VoiceMessageHolder voiceHolder = (VoiceMessageHolder)holder;
              AudioFileMissingHandler listener = new AudioFileMissingHandler(1, this);
              voiceHolder.voicePlayer.setData(voiceMessage);
              voiceHolder.voicePlayer.setOnAudioFileMissing(listener);
              if (BaseData.baseBuildConfig.altMessageStyle) {
                voiceHolder.voicePlayer.setPlayerBackgroundColor(R.color.crypto_white);
                voiceHolder.voicePlayer.setPlayerSeekBarColor(R.drawable.crypto_audio_player_progress_other_grouped);
              }

              voiceHolder.selected = true;
            }
          } else if (msg instanceof LocationMessage2) {
            if (holder instanceof LocationListener) {
              ((LocationListener)holder).bindLocation((LocationMessage2)msg);
            }
          } else if (msg instanceof LocationMessage) {
            if (holder instanceof LocationListener) {
              ((LocationListener)holder).onLocationChanged((LocationMessage)msg);
            }
          }
        }

        // Expiring messages let the holder drive the timer, told whether the row is outgoing.
        // Others show the date and hide the expire timer a recycled holder may still display.
        if (msg.isExpirational()) {
          holder.bindExpiration(msg, holder instanceof MeMessageViewHolder);
        } else {
          holder.setDateVisible(true);
          holder.expireTimer.setVisibility(View.GONE);
        }
      } else if (expired) {
        boolean isOutgoing = holder instanceof MeMessageViewHolder;
        TextView textView = holder.messageText;
        if (textView != null) {
          textView.setText(R.string.crypto_message_expired);
        }

        FileUtils.showView(holder.messageText);
        holder.expireTimer.setVisibility(View.GONE);
        holder.expireTimer.reset();
        holder.countdownView.setVisibility(View.GONE);
        holder.messageDate.setVisibility(View.VISIBLE);
        if (isOutgoing) {
          holder.stateIcon.setVisibility(View.VISIBLE);
        }

        if (holder.messageImage != null) {
          holder.messageImage.setVisibility(View.GONE);
        }

        if (holder.messageFile != null) {
          holder.messageFile.setVisibility(View.GONE);
        }

        this.refreshGroupState(holder, position);
        holder.setDateVisible(true);
      }

      View messageBackgroundx;
      MessageClickListener clickListener;
      // Messages in state 2, the state the date line labels as failed, get click listener mode 0
      // on the bubble; every other state gets mode 1.
      if (msg.mState == 2) {
        messageBackgroundx = holder.messageBackground;
        clickListener = new MessageClickListener(0, this, holder);
      } else {
        messageBackgroundx = holder.messageBackground;
        clickListener = new MessageClickListener(1, this, holder);
      }
      messageBackgroundx.setOnClickListener(clickListener);
      holder.messageBackground.setOnLongClickListener(new MessageLongClickListener(0, this, holder));
      holder.rootView.setOnClickListener(new MessageClickListener(2, this, holder));
      holder.rootView.setOnLongClickListener(new MessageLongClickListener(1, this, holder));
      holder.bindContent();

      boolean isIncoming = holder instanceof OtherMessageViewHolder;
      if (isIncoming) {
        OtherMessageViewHolder senderHolder = (OtherMessageViewHolder)holder;
        // The avatar and sender name are filled only for a loaded room or group whose author is a
        // known contact. When colorSenderNames is set, the name uses the avatar colour.
        if (this.isChatLoaded && contact != null) {
          senderHolder.bindWidth(contact.getAvatarColor());
          String initials = contact.getInitials();
          int avatarColor = contact.getAvatarColor();
          AvatarPlaceholder placeholder = FileUtils.createOvalAvatar(initials, avatarColor);
          AppCompatImageView avatarView = senderHolder.avatarView;
          if (avatarView != null) {
            avatarView.setImageDrawable(placeholder);
          }

          if (BaseData.baseBuildConfig.colorSenderNames) {
            String name = contact.displayName;
            int nameColor = contact.getAvatarColor();
            TextView senderNameView = senderHolder.senderNameView;
            if (senderNameView != null) {
              senderNameView.setText(name);
              senderHolder.senderNameView.setTextColor(nameColor);
            }
          } else {
            String name = contact.displayName;
            TextView senderNameView = senderHolder.senderNameView;
            if (senderNameView != null) {
              senderNameView.setText(name);
            }
          }
        }
      } else if (holder instanceof MeMessageViewHolder) {
        MeMessageViewHolder outgoingHolder = (MeMessageViewHolder)holder;
        int state = msg.mState;
        boolean expirational = msg.isExpirational();
        // While an expiration countdown is running, the state icon is left alone so the expiration
        // display is not replaced.
        boolean expirationRunning = msg.hasExpirationStarted() && msg.getTimeToExpired() > 0L;
        ImageView stateIcon = outgoingHolder.stateIcon;
        if (stateIcon != null && !expirationRunning) {
          // Hiding for hideMessageStateIcon happens first. An expirational message in state 1 or 4
          // shows the icon again below.
          if (BaseData.baseBuildConfig.hideMessageStateIcon) {
            FileUtils.hideView(stateIcon);
          }

          // States map to icons: 0 sending; 1 and 4 delivered, or the expiration icon when
          // expirational; 2 failed; 5 read. Other states leave the previous image.
          if (state == 0) {
            outgoingHolder.stateIcon.setImageResource(R.drawable.crypto_message_ic_sending_vector);
          } else if (state == 1 || state == 4) {
            if (expirational) {
              FileUtils.showView(outgoingHolder.stateIcon);
              outgoingHolder.stateIcon.setImageResource(R.drawable.crypto_message_ic_expiration_vector);
            } else if (!expirational) {
              outgoingHolder.stateIcon.setImageResource(R.drawable.crypto_message_ic_delivered_vector);
            }
          } else if (state == 2) {
            outgoingHolder.stateIcon.setImageResource(R.drawable.crypto_message_ic_failed_vector);
          } else if (state == 5) {
            outgoingHolder.stateIcon.setImageResource(R.drawable.crypto_message_ic_read_vector);
          }
        }

        // Non-image outgoing bubbles take the failed colour in state 2 and the normal content
        // binding otherwise.
        if (!(msg instanceof ImageMessage)) {
          if (msg.mState == 2) {
            holder.bindWidth(holder.failedColor);
          } else {
            holder.bindContent();
          }
        }
      }

      // stateText is "sending" for state 0, "failed" for state 2, and empty for every other state.
      // The middle condition is true for all values except 2.
      if (holder.messageDate != null) {
        Context ctx = holder.itemView.getContext();
        int dateState = msg.mState;
        String stateText;
        if (dateState != -1) {
          if (dateState != 0) {
            if (dateState == 1 || dateState != 2) {
              stateText = "";
            } else {
              stateText = ctx.getString(R.string.crypto_message_state_failed);
            }
          } else {
            stateText = ctx.getString(R.string.crypto_message_state_sending);
          }
        } else {
          stateText = "";
        }

        // States 0 and 2 show only their label. Others show the time alone, since their stateText
        // is empty. That time is the full date-time when showFullMessageDate is set and the epoch
        // is positive, and the compact timestamp otherwise.
        if (msg.mState != 0 && msg.mState != 2) {
          StringBuilder builder = new StringBuilder(stateText.length() > 0 ? stateText + ", " : stateText);
          boolean showFullMessageDate = BaseData.baseBuildConfig.showFullMessageDate;
          String time;
          if (showFullMessageDate) {
            int epoch = msg.mEpoch;
            time = epoch > 0 ? FileUtils.formatDateTime(new Date(epoch * 1000L), ctx) : "";
          } else {
            time = FileUtils.formatTimestamp(msg.mEpoch, ctx);
          }
          holder.messageDate.setText(builder.append(time).toString());
        } else {
          holder.messageDate.setText(stateText);
        }
      }

      holder.updateStateIcon(this.isChatLoaded, this.contactCount, isMe, msg.getReadReportCount());
      // Group visibility is applied last, so its choices for the state row, footer and avatar are
      // final for this bind.
      if (holder instanceof MeMessageViewHolder) {
        this.bindOutgoingGroupState((MeMessageViewHolder)holder, position);
      } else if (isIncoming) {
        this.bindIncomingGroupState((OtherMessageViewHolder)holder, position);
      }
    }
  }

  // Group types: 0 = grouped with the next item only, 1 = with both neighbours,
  // 2 = with the previous item only, 3 = with neither.
  public final void computeGroupType(final Message message, int position) {
    Message previous;
    // Position 0, or -1 for a holder without a position, has no previous row. The last row has no
    // next row. A separator or unloaded neighbour gives null from getMessageAt and so breaks the
    // group.
    if (position != -1 && position != 0) {
      previous = this.getMessageAt(position - 1);
    } else {
      previous = null;
    }
    Message next;
    if (position >= this.getItemCount() - 1) {
      next = null;
    } else {
      next = this.getMessageAt(position + 1);
    }
    final ChatViewModel viewModel = this.viewModel;
    boolean groupsWithNext;
    if (next == null) {
      groupsWithNext = false;
    } else {
      groupsWithNext = viewModel.canGroupMessages(message, next);
    }
    boolean groupsWithPrevious;
    if (previous == null) {
      groupsWithPrevious = false;
    } else {
      groupsWithPrevious = viewModel.canGroupMessages(message, previous);
    }
    // Both neighbours grouping keeps the default 1. Example: grouping with the previous row only
    // reaches 2, and with the next row only returns early with 0.
    int groupType = 1;
    if (!groupsWithNext && !groupsWithPrevious) {
      groupType = 3;
    } else if (!groupsWithNext || !groupsWithPrevious) {
      if (groupsWithNext) {
        message.groupType = 0;
        return;
      }
      if (!groupsWithPrevious) {
        return;
      }
      groupType = 2;
    }
    message.groupType = groupType;
  }

  /**
   * A deselected position is deleted rather than stored as false, so the array's size stays equal
   * to the selected count. The SelectionUpdate payload makes the row rebind only its highlight.
   * The view model is then told either to exit action mode, when nothing is left selected, or the
   * new count.
   */
  public final void toggleSelection(int position) {
    boolean selected = !this.selectedItems.get(position);
    SparseBooleanArray selectedItems = this.selectedItems;
    if (selected) {
      selectedItems.put(position, true);
    } else {
      selectedItems.delete(position);
    }
    ChatPayload.SelectionUpdate payload = new ChatPayload.SelectionUpdate(selected);
    this.notifyItemChanged(position, payload);
    int count = this.getSelectedCount();
    if (count == 0) {
      this.isSelectionMode = false;
      this.viewModel.postAction(ChatViewModel.ChatAction.ExitActionMode.INSTANCE);
    } else {
      this.viewModel.postAction(new ChatViewModel.ChatAction.UpdateActionMode(count));
    }
  }

  /**
   * Separator rows are 17, and unloaded placeholders are -1. An expired message always gets the
   * plain 0 or 1 layout, whatever its type, so the expired branch of bindMessage binds into a
   * basic text holder. Checks run in order, so WarningMessage takes 7 before the 8 test. Link
   * messages get 15 or 16 only when matchesPattern is set.
   */
  @Override
  public int getItemViewType(int position) {
    ChatViewModel.ListItem item = (ChatViewModel.ListItem)this.getItem(position);
    if (item != null) {
      if (!(item instanceof ChatViewModel.ListItem.ItemModel)) {
        return 17;
      }

      Message msg = ((ChatViewModel.ListItem.ItemModel)item).message;
      boolean isMe = Objects.equals(msg.mAuthorId, this.currentUserId);
      if (msg.isExpired()) {
        return isMe ? 0 : 1;
      }

      if (msg instanceof WarningMessage) {
        return 7;
      }

      if (msg instanceof GroupEventMessage || msg instanceof WarningMessage2) {
        return 8;
      }

      if (msg instanceof ImageMessage) {
        return isMe ? 2 : 3;
      }

      if (msg instanceof ImageMessage2) {
        return isMe ? 11 : 12;
      }

      if (msg instanceof VoiceMessage) {
        return isMe ? 4 : 5;
      }

      if (msg instanceof LocationMessage || msg instanceof LocationMessage2) {
        return isMe ? 13 : 14;
      }

      if (msg instanceof LinkMessage) {
        return ((LinkMessage)msg).matchesPattern ? (isMe ? 15 : 16) : (isMe ? 0 : 1);
      }

      return isMe ? 0 : 1;
    }

    return -1;
  }

  /**
   * With no payloads the row is fully bound. SelectionUpdate touches only the highlight, and
   * Refresh only re-evaluates grouping. Any other payload triggers a full bind, once for each such
   * payload in the list.
   */
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
    MessageViewHolder holder = (MessageViewHolder)viewHolder;
    if (payloads.isEmpty()) {
      this.bindMessage(holder, position);
    } else {
      for (Object payload : payloads) {
        if (payload instanceof ChatPayload.SelectionUpdate) {
          holder.setSelectedState(((ChatPayload.SelectionUpdate)payload).selected);
          continue;
        }
        if (payload instanceof ChatPayload.Refresh) {
          this.refreshGroupState(holder, position);
          continue;
        }
        this.bindMessage(holder, position);
      }
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    MessageViewHolder holder;
    ImageMessageHolder imageHolder;
    // Cases that break, rather than return, are the image-capable holders, and all of them get the
    // max image size after the switch. Type 3 returns its own holder after setting the image's max
    // width and height directly. The default, reached by -1 and any unlisted code, inflates the
    // info layout.
    switch (viewType) {
      case 0:
        return new MeMessageViewHolder(
            LayoutInflater.from(appContext).inflate(R.layout.crypto_chat_item_me, parent, false));
      case 1:
        return new OtherMessageViewHolder(
            LayoutInflater.from(appContext).inflate(R.layout.crypto_chat_item_other, parent, false));
      case 2:
        imageHolder = new ImageMessageHolder(
            LayoutInflater.from(appContext).inflate(R.layout.crypto_chat_item_image_me, parent, false));
        holder = imageHolder;
        break;
      case 3: {
        holder = new TextMessageHolder(
            LayoutInflater.from(appContext).inflate(R.layout.crypto_chat_item_image_other, parent, false));
        int maxSize = this.maxImageSize;
        holder.messageImage.setMaxWidth(maxSize);
        holder.messageImage.setMaxHeight(maxSize);
        return holder;
      }
      case 4:
        return new AudioMessageHolder(
            LayoutInflater.from(appContext).inflate(R.layout.crypto_chat_item_audio_me, parent, false));
      case 5:
        return new VoiceMessageHolder(
            LayoutInflater.from(appContext).inflate(R.layout.crypto_chat_item_audio_other, parent, false));
      case 7:
        return new StatusMessageHolder(
            LayoutInflater.from(appContext).inflate(R.layout.crypto_chat_item_info, parent, false));
      case 8:
        return new StatusMessageHolder(
            LayoutInflater.from(appContext).inflate(R.layout.crypto_chat_item_info, parent, false));
      case 11:
        imageHolder = new ExpiringMessageViewHolder(
            LayoutInflater.from(appContext).inflate(R.layout.crypto_chat_item_soft_real_video_me, parent, false));
        holder = imageHolder;
        break;
      case 12:
        imageHolder = new ExpiringMessageAltViewHolder(
            LayoutInflater.from(appContext).inflate(R.layout.crypto_chat_item_soft_real_video_other, parent, false));
        holder = imageHolder;
        break;
      case 13:
        return new LocationMessageHolder(
            LayoutInflater.from(appContext).inflate(R.layout.crypto_chat_item_me_location, parent, false));
      case 14:
        return new LocationViewHolder(
            LayoutInflater.from(appContext).inflate(R.layout.crypto_chat_item_other_location, parent, false));
      case 15:
        return new MeLinkMessageViewHolder(
            LayoutInflater.from(appContext).inflate(R.layout.crypto_chat_item_me, parent, false));
      case 16:
        return new OtherLinkMessageViewHolder(
            LayoutInflater.from(appContext).inflate(R.layout.crypto_chat_item_other, parent, false));
      case 17:
        return new SpacerViewHolder(
            LayoutInflater.from(appContext).inflate(R.layout.crypto_chat_item_separator, parent, false));
      default:
        return new StatusMessageHolder(
            LayoutInflater.from(appContext).inflate(R.layout.crypto_chat_item_info, parent, false));
    }
    imageHolder.setImageMaxSize(this.maxImageSize);
    return holder;
  }

  /**
   * Recomputes the group type and re-applies only the grouping visuals, without a full bind. It is
   * used by the Refresh payload and by the expired path of bindMessage.
   */
  public final void refreshGroupState(final MessageViewHolder holder, final int position) {
    final Message message = this.getMessageAt(position);
    if (message != null) {
      this.computeGroupType(message, position);
    }
    if (holder instanceof OtherMessageViewHolder) {
      this.bindIncomingGroupState((OtherMessageViewHolder)holder, position);
    } else if (holder instanceof MeMessageViewHolder) {
      this.bindOutgoingGroupState((MeMessageViewHolder)holder, position);
    }
  }

  /**
   * Keys from start on move by delta; with a negative delta the -delta keys just before start
   * (the removed rows) are dropped.
   */
  private void shiftSelection(int start, int delta) {
    // The old keys are cloned and the array rebuilt from them. Example: inserting 2 rows at 4
    // calls shiftSelection(4, 2), turning keys {1,4,6} into {1,6,8}.
    SparseBooleanArray previous = selectedItems.clone();
    selectedItems.clear();
    for (int i = 0; i < previous.size(); ++i) {
      int key = previous.keyAt(i);
      if (key >= start) {
        selectedItems.put(key + delta, true);
      } else if (delta > 0 || key < start + delta) {
        selectedItems.put(key, true);
      }
    }
  }

  public final void clearSelection() {
    // Each selected row is notified before the array is cleared, so those rows still get their
    // highlight removed. No exit action is posted here.
    for (int size = this.selectedItems.size(), i = 0; i < size; ++i) {
      this.notifyItemChanged(this.selectedItems.keyAt(i), new ChatPayload.SelectionUpdate(false));
    }
    this.selectedItems.clear();
    this.isSelectionMode = false;
  }

  public final CryptoContact findContactById(String biocodedId) {
    // Returns null for any id that is not among the current contacts.
    return this.contactsById.get(biocodedId);
  }

  public final int getSelectedCount() {
    // Only selected positions are stored, so the size is the selection count.
    return this.selectedItems.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    this.bindMessage((MessageViewHolder)holder, position);
  }

  /**
   * Payload objects passed with notifyItemChanged, which onBindViewHolder uses to choose a partial
   * rebind instead of a full one.
   */
  public abstract static class ChatPayload {
    public static final class SelectionUpdate extends ChatPayload {
      public final boolean selected;

      public SelectionUpdate(boolean selected) {
        this.selected = selected;
      }

      @Override
      public boolean equals(final Object o) {
        // Two updates are equal when their selected flags match.
        if (this != o) {
          if (o instanceof ChatPayload.SelectionUpdate) {
            final ChatPayload.SelectionUpdate selectionUpdate = (ChatPayload.SelectionUpdate)o;
            if (this.selected == selectionUpdate.selected) {
              return true;
            }
          }
          return false;
        }
        return true;
      }

      @Override
      public int hashCode() {
        final boolean selected = this.selected;
        // Traced: selected true keeps 1, and selected false sets n to 0, consistent with equals.
        int n = 1;
        if (!selected) {
          n = (selected ? 1 : 0);
        }
        return n;
      }

      @Override
      public String toString() {
        final StringBuilder out = new StringBuilder("SelectionUpdate(selected=");
        out.append(this.selected).append(")");
        return out.toString();
      }
    }

    public static final class Refresh extends ChatPayload {
      /**
       * Shared instance. Refresh does not override equals, and onBindViewHolder recognises it by
       * type, not by identity.
       */
      public static final ChatPayload.Refresh INSTANCE = new ChatPayload.Refresh();

      public Refresh() {
      }
    }
  }
}
