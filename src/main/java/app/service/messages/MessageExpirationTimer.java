/*
 * Watches messages with timed expiry on one scheduled background thread. Adding messages through
 * trackMessages starts an immediate check. Each check fires the callback on the Handler's thread
 * for messages that just expired, and drops those that are now expired. It then reschedules itself
 * for about a second after the earliest remaining expiry. The tracked list and the pending check
 * are guarded by the timer's monitor, and only one pending check is kept.
 */
package app.service.messages;

import android.os.Handler;

import app.auth.session.TimeSync;

import crypto.app.legacy.data.message.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A helper class that checks messages on a regular interval. If a message is detected to
 * be expired, {@link #onMessageExpired} will be called.
 *
 * Messages given to {@link #trackMessages} will be checked regularly until they are
 * expired.
 */
public final class MessageExpirationTimer {

    /**
     * The latest pending check; scheduleCheck cancels it if it has not finished before replacing
     * it.
     */
    public ScheduledFuture<?> scheduledCheck;
    public final Function1<Message, Unit> onMessageExpired;
    public final ScheduledExecutorService executor;
    public final ArrayList<Message> expiringMessages;
    public final Handler handler;
    public final Runnable checkTask;

    /**
     * @param onMessageExpired A function that will be called when a message is confirmed to be
     * expired.
     */
    public MessageExpirationTimer(Function1<? super Message, Unit> onMessageExpired) {
        this.onMessageExpired = (Function1<Message, Unit>) onMessageExpired;
        executor = Executors.newSingleThreadScheduledExecutor();
        expiringMessages = new ArrayList<>();
        // A no-argument Handler binds to the Looper of the constructing thread, so the timer must
        // be built on a thread with a Looper, and callbacks run there.
        handler = new Handler();
        checkTask = new Runnable() {
            @Override
            public final void run() {
                // Locks the timer itself, so the check excludes trackMessages and scheduleCheck;
                // the nested scheduleCheck call re-enters the same lock.
                synchronized (MessageExpirationTimer.this) {
                if (expiringMessages.isEmpty()) {
                    return;
                }
                long nextCheck = Long.MAX_VALUE;
                ListIterator<Message> iterator = expiringMessages.listIterator();
                while (iterator.hasNext()) {
                    Message message = iterator.next();
                    boolean wasExpired = message.checkIfExpired();
                    if (wasExpired) {
                        // The callback is posted, not called, so it runs on the Handler's thread
                        // after this check has moved on.
                        handler.post(() -> MessageExpirationTimer.this.onMessageExpired.invoke(message));
                    }
                    // Removal depends on isExpired after the check; a message that stays tracked
                    // adds its expiry to the next delay.
                    if (message.isExpired()) {
                        iterator.remove();
                    } else {
                        // Converts mExpireTime from seconds to milliseconds; for example, 100
                        // becomes 100000.
                        long nextCheckTime = message.mExpireTime * 1000L;
                        if (nextCheckTime < nextCheck) {
                            nextCheck = nextCheckTime;
                        }
                    }
                }
                if (!expiringMessages.isEmpty()) {
                    // Aims one second past the earliest expiry, with abs turning a past time into
                    // a positive delay. With earliest 100000 and now 99500 the delay is 1500 ms;
                    // with now 103000 it is 2000 ms.
                    long waitTime = Math.abs(nextCheck + 1000 - TimeSync.currentEpochMillis());
                    // Raises short waits to one second; for example, now 100400 gives 600 ms,
                    // which becomes 1000 ms.
                    long nextCheckDelay = RangesKt.coerceAtLeast(waitTime, 1000L);
                    scheduleCheck(nextCheckDelay);
                }
                }
            }
        };
    }

    public final synchronized void trackMessages(List<? extends Message> messageList) {
        if (messageList.isEmpty()) {
            return;
        }
        boolean checkScheduled = false;
        for (Message message : messageList) {
            // Tracks only messages with expire type 2 whose expiration state is not 2; contains
            // uses Message.equals to skip duplicates.
            if (message.mExpireType == 2 && message.mExpirationState != 2 && !expiringMessages.contains(message)) {
                expiringMessages.add(message);
                checkScheduled = true;
            }
        }
        if (checkScheduled) {
            // A delay of 0 runs a check as soon as the executor thread is free, and any pending
            // check is cancelled.
            scheduleCheck(0L);
        }
    }

    public final synchronized void scheduleCheck(long delay) {
        // With nothing tracked, no check is scheduled and any pending one is left in place.
        if (expiringMessages.isEmpty()) {
            return;
        }
        if (scheduledCheck != null && !scheduledCheck.isDone()) {
            scheduledCheck.cancel(false);
        }
        scheduledCheck = executor.schedule(checkTask, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * Interrupts a check that is running, through cancel(true). The tracked list is not cleared,
     * so the next trackMessages call that adds a message schedules checks again.
     */
    public final void cancelCheck() {
        ScheduledFuture<?> check = scheduledCheck;
        if (check != null) {
            check.cancel(true);
        }
    }
}
