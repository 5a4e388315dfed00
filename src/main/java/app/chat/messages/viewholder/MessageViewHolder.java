/*
 * Base RecyclerView holder for chat message rows. The constructor resolves three theme colors, the
 * font scale and the shared child views once, and subclasses supply content and width through the
 * three abstract bind methods. bindExpiration drives the expiring-message display: it starts a
 * per-row countdown and pie timer that, when finished, refresh the row and report the expiry to
 * ChatAdapter. Other helpers switch the date, footer and spacer views, paint the selection
 * background, load images with Glide and pick the delivery-state icon. Of the looked-up views,
 * only the date, footer, spacer and root views are null-checked before use.
 */
package app.chat.messages.viewholder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.auth.session.BaseBuildConfig;
import app.auth.session.NativeBridge;
import app.core.FileUtils;
import app.core.ServiceProvider;
import app.chat.messages.adapter.ChatAdapter;
import app.ui.drag.CountdownTextTimer;

import androidx.core.content.ContextCompat;

import com.biokoda.biocoded.R;

import crypto.app.legacy.data.message.Message;
import crypto.app.legacy.thread.reply.ChatItemReplyView;
import crypto.app.legacy.view.CountdownTextView;
import crypto.app.legacy.view.MessageTimer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public abstract class MessageViewHolder extends RecyclerView.ViewHolder {
    public final TextView messageText;
    public final TextView messageFile;
    public final ImageView messageImage;
    public final TextView messageDate;
    public final MessageTimer expireTimer;
    public final ImageView stateIcon;
    public final View messageBackground;
    public final CountdownTextView countdownView;
    public final View rootView;
    public final View footerView;
    public final View spaceView;
    public final ChatItemReplyView replyContent;
    /**
     * The colors are resolved once, in the constructor, so each bind can reuse them without a
     * resource lookup.
     */
    public final int primaryColor;
    public final int whiteColor;
    public final int failedColor;
    /**
     * The font scale is read when the holder is built, so a later preference change reaches only
     * holders created afterwards.
     */
    public final float fontScale;
    /**
     * SwipeController allows a swipe only on holders where this is true.
     */
    public boolean selected;

    /** The message text size in sp, as chosen in the settings (CryptoPreferences.getTextFontSize). */
    public float getMessageTextSize() {
        // Unlike fontScale, the preference is read again on every call.
        return ServiceProvider.getPrefsHelper().getTextFontSize();
    }

    public abstract void bindContent();
    public abstract void bindWidth(int width);
    /**
     * applyPadding calls this with a padding dimension already converted to whole pixels.
     */
    public abstract void bindMaxWidth(int maxWidth);

    public MessageViewHolder(View itemView) {
        super(itemView);
        primaryColor = ContextCompat.getColor(itemView.getContext(), R.color.primary);
        whiteColor = ContextCompat.getColor(itemView.getContext(), R.color.crypto_white);
        failedColor = ContextCompat.getColor(itemView.getContext(), R.color.crypto_failed_gray);
        fontScale = ServiceProvider.getPrefsHelper().getFontScale();

        messageText = itemView.findViewById(R.id.crypto_messageText);
        messageFile = itemView.findViewById(R.id.crypto_messageFile);
        messageImage = itemView.findViewById(R.id.crypto_messageImage);
        messageDate = itemView.findViewById(R.id.messageDate);
        expireTimer = itemView.findViewById(R.id.messageExpireTimer);
        messageBackground = itemView.findViewById(R.id.crypto_messageBackground);
        rootView = itemView.findViewById(R.id.crypto_rootView);
        itemView.findViewById(R.id.crypto_messageContent);
        countdownView = itemView.findViewById(R.id.chrono);
        stateIcon = itemView.findViewById(R.id.messageStateIcon);
        footerView = itemView.findViewById(R.id.crypto_footer);
        spaceView = itemView.findViewById(R.id.space);
        replyContent = itemView.findViewById(R.id.crypto_replyContent);
    }

    /**
     * Four cases are handled. With time left and expiration started, the countdown and pie show,
     * and the date is hidden. With time left but not started, the state icon shows and the timers
     * hide only when showStateIcon is set; otherwise nothing changes. With no time left, the
     * timers hide and reset and the date shows.
     */
    public final void bindExpiration(Message msg, boolean showStateIcon) {
        if (msg.getTimeToExpired() > 0L) {
            if (msg.hasExpirationStarted()) {
                countdownView.setVisibility(View.VISIBLE);
                CountdownTextView countdown = countdownView;
                long timeToExpired = msg.getTimeToExpired();
                // A recycled holder may still own a running timer from a previous message;
                // cancelling it keeps two timers from ticking on one view.
                CountDownTimer previousTimer = countdown.countDownTimer;
                if (previousTimer != null) {
                    previousTimer.cancel();
                }
                countdown.countDownTimer = null;
                // A fresh timer counts down from the remaining time and ticks every 1000 ms.
                countdown.countDownTimer = new CountdownTextTimer(countdown, timeToExpired, timeToExpired, 1000L);
                countdown.countDownTimer.start();

                // When the countdown ends, first calls adapter.notifyItemChanged with holder.getBindingAdapterPosition(), then
                // ChatAdapter.onMessageExpired with the message. Each step is skipped when the
                // holder has no adapter, the adapter is not a ChatAdapter, or the callback is
                // null.
                class ExpiryCallback extends Lambda implements Function0 {
                    @Override
                    public Object invoke() {
                        RecyclerView.ViewHolder holder = MessageViewHolder.this;
                        // The adapter is looked up when the countdown ends, not when binding, so
                        // the callback sees whatever adapter the holder is attached to at that
                        // moment.
                        RecyclerView.Adapter adapter = holder.getBindingAdapter();
                        if (adapter != null) {
                            adapter.notifyItemChanged(holder.getBindingAdapterPosition());
                        }
                        RecyclerView.Adapter adapter2 = MessageViewHolder.this.getBindingAdapter();
                        if (!(adapter2 instanceof ChatAdapter)) {
                            adapter2 = null;
                        }
                        ChatAdapter chatAdapter = (ChatAdapter) adapter2;
                        if (chatAdapter != null) {
                            Function1 function1 = chatAdapter.onMessageExpired;
                            if (function1 != null) {
                                function1.invoke(msg);
                            }
                        }
                        // Function0 must return a value, and Unit is the Kotlin no-result value.
                        return Unit.INSTANCE;
                    }

                    ExpiryCallback() {
                        super(0);
                    }
                }

                // Each bind replaces the finish callback, so only the message bound most recently
                // gets reported.
                countdownView.setOnCountDownFinished(new ExpiryCallback());
                setDateVisible(false);
                expireTimer.setVisibility(View.VISIBLE);
                MessageTimer timer = expireTimer;
                // The pie animates only when the timer has an animator; it restarts from zero
                // progress, running clockwise.
                if (timer.animator != null) {
                    timer.pieChart.setProgress(0.0F);
                    timer.pieChart.setClockwiseDirection(Boolean.TRUE);
                    // repeat forever
                    timer.animator.setRepeatCount(ValueAnimator.INFINITE);
                    timer.animator.start();
                }
                // While counting down, the state icon yields its place to the timer, but only in
                // rows that show a state icon.
                if (showStateIcon) {
                    stateIcon.setVisibility(View.GONE);
                }
            } else if (showStateIcon) {
                stateIcon.setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.GONE);
                expireTimer.setVisibility(View.GONE);
                setDateVisible(true);
            }
        } else {
            countdownView.setVisibility(View.GONE);
            setDateVisible(true);
            expireTimer.setVisibility(View.GONE);
            // Reset clears any pie progress left over from a message that was bound earlier.
            expireTimer.reset();
            if (showStateIcon) {
                stateIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A selected row gets a flat highlight color and returns at once. Otherwise the row gets a
     * ripple background whose base color depends on whether the light theme is on.
     */
    public final void setSelectedState(boolean selected) {
        View view = this.itemView;
        Context context = view.getContext();
        if (selected) {
            FileUtils.setDrawableBackground(rootView, R.color.crypto_item_selected);
            return;
        }

        View view2 = rootView;

        BaseBuildConfig config = NativeBridge.baseBuildConfig;
        FileUtils.setRippleBackground(
                view2,
                ContextCompat.getColor(context, config.lightTheme ?
                        R.color.crypto_white : R.color.crypto_grey_whisper),
                ContextCompat.getColor(context, R.color.crypto_grey_aluminium),
                ContextCompat.getColor(context, R.color.crypto_grey_aluminium)
        );
    }

    /**
     * A null uri changes nothing, not even visibility, so a caller that needs the view hidden must
     * do that itself. Glide.with ties the request to the lifecycle of the view's context, and the
     * placeholder shows until the load finishes.
     */
    public final void loadImage(Uri uri, ImageView imageView, int placeholder) {
        if (uri == null) {
            return;
        }
        RequestBuilder request = Glide.with(imageView.getContext()).load(uri);
        request.placeholder(placeholder);
        request.into(imageView);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the grouped or the normal item padding, truncates it to whole pixels and hands it to
     * bindMaxWidth; for example, a dimension of 12.5 px becomes 12. When the root view is absent,
     * nothing is bound.
     */
    public final void applyPadding(Context context, boolean grouped) {
        if (rootView == null) {
            return;
        }
        int resId;
        if (grouped) {
            resId = R.dimen.crypto_thread_item_grouped_padding;
        } else {
            resId = R.dimen.crypto_thread_item_padding;
        }
        int px = (int) context.getResources().getDimension(resId);
        bindMaxWidth(px);
    }

    /**
     * GONE also removes the date from the layout, so the space it used goes back to the other
     * views.
     */
    public final void setDateVisible(boolean visible) {
        if (messageDate != null) {
            messageDate.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void setFooterVisible(boolean visible) {
        if (footerView != null) {
            footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void setSpaceVisible(boolean visible) {
        if (spaceView != null) {
            spaceView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Zero receipts hide the icon. Outside a group the count is increased by one before comparing.
     * For example, a non-group row with countReceived 1 and readReportsCount 2 becomes 2, and
     * since 2 is at least 2 it gets the read icon; a group with 1 of 3 gets the read-by-someone
     * icon. Outgoing messages leave the icon as it is.
     */
    public void updateStateIcon(boolean incomingMessage, int readReportsCount, boolean group, int countReceived) {
        if (countReceived == 0) {
            stateIcon.setVisibility(View.GONE);
            return;
        }
        if (!group) {
            countReceived++;
        }
        if (incomingMessage) {
            stateIcon.setVisibility(View.VISIBLE);
            int newCount = countReceived;
            ImageView imageView = stateIcon;
            // The delivered icon is chosen only when the adjusted count is zero, which after the
            // early return needs countReceived of -1 outside a group.
            imageView.setImageResource(
                    newCount == 0 ? R.drawable.crypto_message_ic_delivered_vector :
                            newCount >= readReportsCount ? R.drawable.crypto_message_ic_read_vector :
                                    R.drawable.crypto_message_ic_read_someone_vector);
        }
    }
}
