/*
 * createRenderer, subscribe and unsubscribe supply the per-index parts, and streams holds the
 * renderers keyed by conference index. pollFrame blocks for the next native frame, offers it to
 * the renderer for that frame's index, and stamps lastSentTimes.
 */
package app.conference.video;

import crypto.app.legacy.BiocodedNative;
import crypto.app.legacy.conference.BcavVideoFrame;

import app.conference.ConferenceCall;
import app.conference.ConferenceCallStore;
import app.conference.data.ConferenceState;

import java.util.concurrent.ConcurrentHashMap;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps one BcavVideoRenderer per conference index and feeds it frames pulled from the native
 * layer.
 */
public final class StreamManager extends ActionDispatcher<BcavVideoRenderer> {
    public final ConcurrentHashMap<Integer, BcavVideoRenderer> streams = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, Long> lastSentTimes = new ConcurrentHashMap<>();

    public StreamManager(CoroutineScope scope) {
        super(scope);
        Intrinsics.checkNotNullParameter(scope, "scope");
    }

    @Override
    public Object createRenderer(int confIndex, Continuation<? super BcavVideoRenderer> continuation) {
        // The continuation is not used; the renderer is returned directly and shares the manager's
        // scope.
        return new BcavVideoRenderer(confIndex, getScope());
    }

    @Override
    public int subscribe(int confIndex) {
        // Passes 0 as the second argument and returns the native result unchanged; unsubscribe
        // mirrors this.
        return BiocodedNative.confVideoSubscribe(confIndex, 0);
    }

    @Override
    public int unsubscribe(int confIndex) {
        return BiocodedNative.confVideoUnsubscribe(confIndex, 0);
    }

    @Override
    public void onRendererRemoved(int confIndex) {
    }

    @Override
    public ConcurrentHashMap<Integer, BcavVideoRenderer> getVideoRenderers() {
        return streams;
    }

    @Override
    public Object pollFrame(Continuation<? super Boolean> continuation) {
        boolean isActive;
        ConferenceCallStore store = ConferenceCallStore.INSTANCE;
        ConferenceCall value = ConferenceCallStore.activeCall.getValue();
        // With no call at all, polling continues. A call counts as live only while both its state
        // and its connection state are before DISCONNECTED.
        if (value == null) {
            isActive = true;
        } else {
            isActive = (value.getState().compareTo(ConferenceState.DISCONNECTED) < 0 && value.getConnectionState().compareTo(ConferenceState.DISCONNECTED) < 0);
        }

        if (!isActive) {
            // Returns false without reading a frame.
            return false;
        }

        // Blocks until the native layer yields a frame or null. A null frame, or a frame for an
        // index with no renderer, is dropped, and true is still returned.
        BcavVideoFrame blocking = BiocodedNative.confBcavVideoFrameGetBlocking();
        if (blocking != null) {
            BcavVideoRenderer avcVideoRenderer = streams.get(
            new Integer(blocking.getConfIndex()));
            if (avcVideoRenderer != null) {
                avcVideoRenderer.offer(new EncoderEvent.Packet(blocking));
                // Wall-clock milliseconds of the last frame offered, per index; only delivered
                // frames update it.
                lastSentTimes.put(new Integer(blocking.getConfIndex()), new Long(System.currentTimeMillis()));
            }
        }
        return true;
    }
}
