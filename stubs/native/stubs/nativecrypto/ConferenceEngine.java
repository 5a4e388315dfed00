/*
 * Plain stand-in for the conference media engine of the app's native library (BiocodedNative conf*,
 * audio device, slots, live state). No audio or video codec: it keeps the call state (members,
 * slots, mute/hand/microphone live states, bytes counted) and talks to the other members through
 * the relay WebSocket that the app opens for it (confWsRecvDirect command 2 = connect to URL,
 * 1 = send frame; frames from the relay arrive through confWsSend).
 * Relay URL: the call's server address + "?conference_id=<id>&conf_index=<own index>"; the relay
 * passes each binary frame to the other sockets of the same conference_id.
 * Frame: "BCAV" | type (1) | sender conf index (4) | payload. Types: 1 hello, 2 hello reply,
 * 3 video (keyframe (4) | rotation (4) | data), 4 live state (ConferenceCallLiveState bytes),
 * 5 slot (position (4) | conf index (4)). The first frame from another member makes the call
 * connected (the onConnected callback gets the own conference index).
 */
package stubs.nativecrypto;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.IntConsumer;

public final class ConferenceEngine {
    public static final int CMD_NONE = 0, CMD_SEND = 1, CMD_CONNECT = 2;
    public static final int FREE_SLOT = 65535;
    private static final byte[] MAGIC = {'B', 'C', 'A', 'V'};
    private static final int HELLO = 1, HELLO_REPLY = 2, VIDEO = 3, LIVE_STATE = 4, SLOT = 5;

    /** A command for the app's WebSocket loop: type and data. */
    public static final class Command {
        public final int type;
        public final byte[] data;

        Command(int type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    /** A received video frame: sender conference index, data, keyframe flag, rotation. */
    public static final class Frame {
        public final int confIndex, keyframe, rotation;
        public final byte[] data;
        final long at = System.currentTimeMillis();

        Frame(int confIndex, byte[] data, int keyframe, int rotation) {
            this.confIndex = confIndex;
            this.data = data;
            this.keyframe = keyframe;
            this.rotation = rotation;
        }
    }

    private final LinkedBlockingQueue<Command> commands = new LinkedBlockingQueue<>();
    private final LinkedBlockingQueue<Frame> frames = new LinkedBlockingQueue<>();
    private final Map<Integer, byte[]> members = new LinkedHashMap<>();
    private final Map<Integer, byte[]> liveStates = new LinkedHashMap<>();
    private final Map<Integer, Long> bytesRecv = new LinkedHashMap<>();
    private final Map<Integer, Long> lastVideo = new LinkedHashMap<>();
    private final List<Integer> subscribed = new ArrayList<>();
    private IntConsumer onConnected;
    private boolean active, connected, audioPaused, publishing, micRequested;
    private int ownIndex = -1;
    private long totalSent, totalRecv, lastHello;
    private int[] slots;
    public int audioSampleRate, audioFrames;
    /** Whether the engine beeps when the microphone is toggled (the app's conferenceMicBeep setting); null before the first call. */
    public Boolean micBeep;

    public synchronized int create(String server, String conferenceId, int ownIndex, IntConsumer onConnected) {
        close();
        this.active = true;
        this.ownIndex = ownIndex;
        this.onConnected = onConnected;
        if (server != null && !server.isEmpty()) {
            String url = server + (server.contains("?") ? "&" : "?") + "conference_id=" + conferenceId + "&conf_index=" + ownIndex;
            commands.add(new Command(CMD_CONNECT, Crypto.utf8(url)));
        }
        return 0;
    }

    public synchronized void close() {
        active = false;
        connected = false;
        members.clear();
        liveStates.clear();
        bytesRecv.clear();
        lastVideo.clear();
        subscribed.clear();
        commands.clear();
        frames.clear();
        totalSent = totalRecv = 0;
        publishing = micRequested = audioPaused = false;
    }

    /** Waits up to 500 ms for a command; repeats the hello until another member answered. */
    public Command nextCommand() {
        synchronized (this) {
            long now = System.currentTimeMillis();
            if (active && !connected && ownIndex >= 0 && now - lastHello > 1000) {
                lastHello = now;
                send(HELLO, new byte[0]);
            }
        }
        try {
            Command c = commands.poll(500, TimeUnit.MILLISECONDS);
            return c != null ? c : new Command(CMD_NONE, new byte[0]);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return new Command(CMD_NONE, new byte[0]);
        }
    }

    /** A frame that came in on the relay WebSocket. */
    public void received(byte[] frame) {
        IntConsumer connectedNow = null;
        synchronized (this) {
            if (!active || frame == null || frame.length < 9 || !Arrays.equals(Arrays.copyOf(frame, 4), MAGIC)) return;
            ByteBuffer b = ByteBuffer.wrap(frame);
            int type = frame[4];
            int from = b.getInt(5);
            if (from == ownIndex) return;
            byte[] payload = Arrays.copyOfRange(frame, 9, frame.length);
            totalRecv += frame.length;
            bytesRecv.merge(from, (long) frame.length, Long::sum);
            if (type == HELLO) send(HELLO_REPLY, new byte[0]);
            if (type == VIDEO && payload.length >= 8) {
                lastVideo.put(from, System.currentTimeMillis());
                if (subscribed.contains(from)) {
                    frames.add(new Frame(from, Arrays.copyOfRange(payload, 8, payload.length), b.getInt(9), b.getInt(13)));
                }
            }
            if (type == LIVE_STATE) liveStates.merge(from, payload, Crypto::concat);
            if (type == SLOT && payload.length == 8 && slots != null) {
                int pos = b.getInt(9);
                if (pos >= 0 && pos < slots.length) slots[pos] = b.getInt(13);
            }
            if (!connected) {
                connected = true;
                connectedNow = onConnected;
            }
        }
        if (connectedNow != null) connectedNow.accept(ownIndex);
    }

    private void send(int type, byte[] payload) {
        byte[] frame = ByteBuffer.allocate(9 + payload.length).put(MAGIC).put((byte) type).putInt(ownIndex).put(payload).array();
        totalSent += frame.length;
        commands.add(new Command(CMD_SEND, frame));
    }

    public synchronized void addMember(int index, byte[] pub) {
        members.put(index, pub);
    }

    /** SHA-256 over the member keys in key order, the same for every member holding the same keys;
     *  null until a peer's key is in beside the own one. */
    public synchronized byte[] memberKeyDigest() {
        if (members.size() < 2) return null;
        byte[][] keys = members.values().toArray(new byte[0][]);
        Arrays.sort(keys, Arrays::compareUnsigned);
        return Crypto.sha256(Crypto.concat(keys));
    }

    public synchronized void removeMember(int index) {
        members.remove(index);
        liveStates.remove(index);
    }

    /** Own live-state change (mute, hand, microphone request, video sharing): kept and sent. */
    public synchronized void liveState(byte[] state) {
        if (!active || state == null) return;
        liveStates.merge(ownIndex, state, Crypto::concat);
        send(LIVE_STATE, state);
    }

    /** ConferenceCallAllLiveStates bytes (field 1, repeated ConferenceCallLiveState), or null. */
    public synchronized byte[] allLiveStates() {
        if (!active) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] s : liveStates.values()) {
            out.write(0x0A);
            FileCipher.varint(out, s.length);
            out.writeBytes(s);
        }
        return out.toByteArray();
    }

    public synchronized void requestMicrophone(boolean ask) {
        micRequested = ask;
    }

    public synchronized boolean microphoneRequested() {
        return micRequested;
    }

    public synchronized void setSlots(int[] slots) {
        this.slots = slots;
    }

    /** Takes a free slot (add) or gives the own one back; 1 when the slots changed or hold it. */
    public synchronized int toggleSlot(boolean add) {
        if (slots == null || ownIndex < 0) return 0;
        int want = add ? ownIndex : FREE_SLOT;
        for (int i = 0; i < slots.length; i++) {
            if (add && slots[i] == ownIndex) return 1;
        }
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == (add ? FREE_SLOT : ownIndex)) {
                slots[i] = want;
                if (add) micRequested = false;
                if (active) send(SLOT, ByteBuffer.allocate(8).putInt(i).putInt(want).array());
                return 1;
            }
        }
        return 0;
    }

    public synchronized void sendVideo(byte[] data, int keyframe, int rotation) {
        if (active && publishing && data != null) {
            send(VIDEO, ByteBuffer.allocate(8 + data.length).putInt(keyframe).putInt(rotation).put(data).array());
        }
    }

    public synchronized boolean setPublishing(boolean on) {
        publishing = on && active;
        return active;
    }

    /** True while the own video is published (between confVideoPublishInit and confVideoPublishClose). */
    public synchronized boolean publishing() {
        return publishing;
    }

    public synchronized int subscribe(int confIndex, boolean on) {
        subscribed.remove((Integer) confIndex);
        if (on) subscribed.add(confIndex);
        return 0;
    }

    /** Members that sent video in the last 3 seconds, in order. */
    public synchronized List<Integer> activeVideo() {
        List<Integer> list = new ArrayList<>();
        long since = System.currentTimeMillis() - 3000;
        lastVideo.forEach((k, v) -> {
            if (v >= since) list.add(k);
        });
        return list;
    }

    public Frame nextFrame() {
        try {
            return frames.poll(500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    public synchronized boolean setAudioPaused(boolean paused) {
        audioPaused = paused;
        return active;
    }

    public synchronized long bytesRecv(int index) {
        return bytesRecv.getOrDefault(index, 0L);
    }

    public synchronized long totalRecv() {
        return totalRecv;
    }

    public synchronized long totalSent() {
        return totalSent;
    }
}
