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
 * Keeps one AvcVideoRenderer per conference index and feeds it frames pulled from the native
 * layer.
 */
public final class StreamManager extends ActionDispatcher<AvcVideoRenderer> {
    public final ConcurrentHashMap<Integer, AvcVideoRenderer> streams = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, Long> lastSentTimes = new ConcurrentHashMap<>();

    public StreamManager(CoroutineScope scope) {
        super(scope);
        Intrinsics.checkNotNullParameter(scope, "scope");
    }

    @Override
    public Object b(int confIndex, Continuation<? super AvcVideoRenderer> continuation) {
        return new AvcVideoRenderer(confIndex, scope);
    }

    @Override
    public int d(int confIndex) {
        return BiocodedNative.confVideoSubscribe(confIndex, 0);
    }

    @Override
    public int e(int confIndex) {
        return BiocodedNative.confVideoUnsubscribe(confIndex, 0);
    }

    @Override
    public void c(int confIndex) {
    }

    @Override
    public ConcurrentHashMap<Integer, AvcVideoRenderer> f() {
        return streams;
    }

    @Override
    public Object g(Continuation<? super Boolean> continuation) {
        boolean isActive;
        ConferenceCallStore store = ConferenceCallStore.INSTANCE;
        ConferenceCall value = ConferenceCallStore.activeCall.d();
        // With no call, polling continues. It stops only once either state reaches DISCONNECTED or
        // any enum constant declared after it.
        if (value == null) {
            isActive = true;
        } else {
            isActive = (value.state.compareTo(ConferenceState.DISCONNECTED) < 0 && value.connectionState.compareTo(ConferenceState.DISCONNECTED) < 0);
        }

        if (!isActive) {
            return false;
        }

        // Blocks until a frame is available. A null result still returns true, so polling goes on.
        BcavVideoFrame blocking = BiocodedNative.confBcavVideoFrameGetBlocking();
        if (blocking != null) {
            AvcVideoRenderer avcVideoRenderer = (AvcVideoRenderer) streams.get(
            new Integer(blocking.getConfIndex()));
            // Frames for an index without a renderer are dropped and not timestamped.
            if (avcVideoRenderer != null) {
                avcVideoRenderer.d(new EncoderEvent.Packet(blocking));
                // Records the wall-clock milliseconds of the last delivery per index.
                lastSentTimes.put(new Integer(blocking.getConfIndex()), new Long(System.currentTimeMillis()));
            }
        }
        return true;
    }
}
