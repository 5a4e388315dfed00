/*
 * Stand-in for the app's native crypto library behind crypto.app.legacy.BiocodedNative (the
 * library is not part of the project): a Robolectric shadow giving its native methods Java bodies.
 * Crypto lives in Crypto, Axol, SignatureScheme; the conference media engine is the plain
 * ConferenceEngine; the root/hook checks report a clean device. Callbacks (logNative,
 * saveAxolState, conferenceCallConnected) go to the instance registered through initCallbacks
 * (BiocodedNative.createInstance).
 */
package stubs.nativecrypto;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.bouncycastle.crypto.digests.Blake2bDigest;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

@Implements(className = "crypto.app.legacy.BiocodedNative")
public class ShadowBiocodedNative {
    private static final int LOG_WARN = 5, LOG_INFO = 4;

    public static final ConferenceEngine engine = new ConferenceEngine();
    private static Object callbacks;
    private static boolean initialized, ephemeral;
    private static int serverVersion;
    private static final Map<Integer, Blake2bDigest> hashes = new HashMap<>();
    private static int nextHash = 1;

    @RealObject
    private Object realObject;

    /** The registered callback instance stays, as BiocodedNative keeps its single instance. */
    @Resetter
    public static synchronized void reset() {
        engine.close();
        initialized = ephemeral = false;
        serverVersion = 0;
        hashes.clear();
    }

    // ---- callbacks into the app ----

    @Implementation
    protected void initCallbacks(Context context) {
        callbacks = realObject;
    }

    static void callback(String name, Class<?>[] types, Object... args) {
        Object target = callbacks;
        if (target == null) return;
        try {
            Method m = target.getClass().getMethod(name, types);
            m.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("callback " + name + " failed", e.getCause() != null ? e.getCause() : e);
        }
    }

    static void log(int level, String msg) {
        callback("logNative", new Class<?>[]{int.class, String.class}, level, msg);
    }

    static Object newAppObject(String className, Class<?>[] types, Object... args) {
        try {
            return Class.forName(className, true, ShadowBiocodedNative.class.getClassLoader()).getConstructor(types).newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- device checks: a clean device ----

    @Implementation protected static boolean isDetectedTestKeys() { return false; }
    @Implementation protected static boolean isAccessedSuperuserApk() { return false; }
    @Implementation protected static boolean isFoundDangerousProps() { return false; }
    @Implementation protected static boolean isFoundResetprop() { return false; }
    @Implementation protected static boolean isFoundWrongPathPermission() { return false; }
    @Implementation protected static boolean isFoundHooks() { return false; }
    @Implementation protected static boolean isDetectedDevKeys() { return false; }
    @Implementation protected static boolean isFoundSuBinary() { return false; }
    @Implementation protected static boolean isFoundBusyboxBinary() { return false; }
    @Implementation protected static boolean isSuExists() { return false; }
    @Implementation protected static boolean isPermissiveSelinux() { return false; }
    @Implementation protected static boolean isFoundXposed() { return false; }
    @Implementation protected static boolean isNotFoundReleaseKeys() { return false; }

    // ---- library state ----

    @Implementation
    protected static int cryptoMajorVersion() {
        return 1;
    }

    /**
     * The app passes (signed public key, secret key, public key, server version). The stand-in's
     * channels and signatures need none of the keys; it keeps the session state.
     */
    @Implementation
    protected static synchronized int init(byte[] signedPublicKey, byte[] sk, byte[] pk, int version) {
        serverVersion = version;
        initialized = true;
        ephemeral = false;
        log(LOG_INFO, "crypto core initialised, server version " + version);
        return 0;
    }

    @Implementation
    protected static int reinit(byte[] signedPublicKey, byte[] sk, byte[] pk, int version) {
        return init(signedPublicKey, sk, pk, version);
    }

    /** App-lock mode: the same keys, still encrypted; the session stays ephemeral. */
    @Implementation
    protected static synchronized int ephemeralInit(byte[] signedPublicKey, byte[] encryptedSk, byte[] encryptedPk, int version) {
        init(signedPublicKey, encryptedSk, encryptedPk, version);
        ephemeral = true;
        return 0;
    }

    @Implementation
    protected static synchronized void shutdown() {
        if (initialized) log(LOG_INFO, (ephemeral ? "ephemeral " : "") + "crypto core shut down, server version " + serverVersion);
        initialized = ephemeral = false;
    }

    @Implementation
    protected static synchronized void updateServerVersion(int version) {
        serverVersion = version;
    }

    @Implementation
    protected static int seraInit(byte[] userId) {
        return 0;
    }

    @Implementation
    protected static void seraInitHosted(long accountId, long deviceId) {
    }

    // ---- keys, hashes, ids ----

    @Implementation
    protected static byte[] nonce() {
        return Crypto.random(24);
    }

    @Implementation
    protected static byte[] conferenceKey() {
        return Crypto.random(32);
    }

    @Implementation
    protected static byte[] messageKey() {
        return Crypto.random(32);
    }

    @Implementation
    protected static byte[] generateChatKey() {
        return Crypto.random(32);
    }

    @Implementation
    protected static byte[] deriveStateKey(String accountId, String deviceId, byte[] seed) {
        if (seed == null) return null;
        return Crypto.hkdf(seed, Crypto.utf8("app-state"), accountId + "\0" + deviceId, 32);
    }

    @Implementation
    protected static byte[] deriveMasterKey(byte[] seed) {
        return seed == null ? null : Crypto.hkdf(seed, Crypto.utf8("app-master"), "master", 32);
    }

    @Implementation
    protected static byte[] deriveSubKey(String label, byte[] key) {
        return key == null ? null : Crypto.hkdf(key, Crypto.utf8("app-subkey"), label, 32);
    }

    /** PBKDF2-HMAC-SHA256, 100000 rounds, fixed salt: the same PIN gives the same hash to compare. */
    @Implementation
    protected static String hashPassword(String password) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), Crypto.utf8("app-pin-v1"), 100000, 256);
            return Crypto.hex(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded());
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected static String calculateKeyHash(byte[] key) {
        return key == null ? "" : Crypto.fingerprint(Crypto.sha256(key));
    }

    @Implementation
    protected static String sha256(String data) {
        return Crypto.hex(Crypto.sha256(Crypto.utf8(data)));
    }

    @Implementation
    protected static byte[] sha256bytes(String data) {
        return Crypto.sha256(Crypto.utf8(data));
    }

    /** BLAKE2b-256 in steps, hex: the ref names the running hash. */
    @Implementation
    protected static synchronized int generichashInit() {
        hashes.put(nextHash, Crypto.blake2b());
        return nextHash++;
    }

    @Implementation
    protected static synchronized void generichashUpdate(int ref, byte[] data, int size) {
        hashes.get(ref).update(data, 0, Math.min(size, data.length));
    }

    @Implementation
    protected static synchronized String generichashFinal(int ref) {
        Blake2bDigest d = hashes.remove(ref);
        byte[] out = new byte[d.getDigestSize()];
        d.doFinal(out, 0);
        return Crypto.hex(out);
    }

    @Implementation
    protected static String createGroupChatId() {
        return Crypto.hex(Crypto.random(16));
    }

    /** The same for both users in either order (names compared without case). */
    @Implementation
    protected static String createSingleChatId(String deviceIdA, String deviceIdB) {
        String a = deviceIdA.toLowerCase(Locale.ROOT), b = deviceIdB.toLowerCase(Locale.ROOT);
        String pair = a.compareTo(b) <= 0 ? a + "\0" + b : b + "\0" + a;
        return Crypto.hex(Arrays.copyOf(Crypto.sha256(Crypto.utf8("single\0" + pair)), 16));
    }

    @Implementation
    protected static String createMessageId(String sendId, String peerId, long messageStamp) {
        return Crypto.hex(Arrays.copyOf(Crypto.sha256(Crypto.utf8(sendId + "\0" + peerId + "\0" + messageStamp),
                Crypto.random(16)), 16));
    }

    // ---- request signing (SignatureScheme) ----

    /** The app passes (signing key, signing identity, session, signMethod, epoch, body). */
    @Implementation
    protected static String signMethod(String signingKey, String identity, String session, String method, int epoch, byte[] body) {
        return SignatureScheme.signRequest(method, session, epoch, body);
    }

    /** The app passes (signature header, body, signMethod, session); 0 = valid. */
    @Implementation
    protected static int checkResponseSignature(String signature, byte[] body, String method, String session) {
        if (SignatureScheme.verifyResponse(signature, method, session, body)) return 0;
        log(LOG_WARN, "response signature mismatch for " + method);
        return 1;
    }

    // ---- symmetric data (conference client state) ----

    /** The app passes (data, size, key, nonce): AES-256-GCM with the first 12 bytes of SHA-256(nonce). */
    @Implementation
    protected static byte[] encryptData(byte[] data, int size, byte[] key, byte[] nonce) {
        if (data == null || key == null || key.length != 32 || nonce == null) return null;
        return Crypto.seal(key, Arrays.copyOf(Crypto.sha256(nonce), 12), null, Arrays.copyOf(data, size));
    }

    @Implementation
    protected static byte[] decryptData(byte[] data, int size, byte[] key, byte[] nonce) {
        if (data == null || key == null || key.length != 32 || nonce == null) return null;
        return Crypto.open(key, Arrays.copyOf(Crypto.sha256(nonce), 12), null, Arrays.copyOf(data, size));
    }

    // ---- channels (Axol) ----

    @Implementation
    protected static Object generateIdKeys() {
        byte[][] k = Axol.identityKeys();
        return newAppObject("crypto.app.legacy.data.axol.AxolIdKeys",
                new Class<?>[]{byte[].class, byte[].class, byte[].class, byte[].class}, k[0], k[1], k[2], k[3]);
    }

    /** The app passes the identity X25519 key pair. */
    @Implementation
    protected static Object axolGenerate(byte[] idkSk, byte[] idkPk) {
        byte[][] k = Axol.generate(idkSk, idkPk);
        return newAppObject("crypto.app.legacy.data.axol.AxolInit",
                new Class<?>[]{byte[].class, byte[].class, byte[].class, byte[].class}, k[0], k[1], k[2], k[3]);
    }

    /** The app passes (Ed25519 seed, channel state). */
    @Implementation
    protected static byte[] axolSignature(byte[] edSeed, byte[] state) {
        return Axol.sign(edSeed, state);
    }

    /** The app passes (signature, Ed25519 pk, pub_idk, pub_hk, pub_rk); 0 = valid. */
    @Implementation
    protected static int axolValidatePubKey(byte[] signature, byte[] edPk, byte[] idk, byte[] hk, byte[] rk) {
        return Crypto.ed25519Verify(edPk, Axol.signedPart(idk, hk, rk), signature) ? 0 : 1;
    }

    /** The app passes (own channel state, peer pub_idk, pub_hk, pub_rk, proto version). */
    @Implementation
    protected static byte[] axolHandshake(byte[] state, byte[] idk, byte[] hk, byte[] rk, int version) {
        return Axol.handshake(state, idk, hk, rk, version);
    }

    @Implementation
    protected static Object generateKey() {
        byte[] sk = Crypto.random(32);
        return newAppObject("crypto.app.legacy.data.KeyPair", new Class<?>[]{byte[].class, byte[].class}, sk, Crypto.x25519Public(sk));
    }

    /** The app passes (plaintext, channel index, peer pub_idk). */
    @Implementation
    protected static byte[] encryptMessage(byte[] data, long index, byte[] peerIdk) {
        try {
            return Axol.encrypt(data, peerIdk);
        } catch (RuntimeException e) {
            log(LOG_WARN, "encrypt: bad peer key on channel " + index);
            return null;
        }
    }

    /** The app passes (message, channel index, channel state); the new state goes back through saveAxolState. */
    @Implementation
    protected static byte[] decryptMessage(byte[] data, long index, byte[] state) {
        byte[] plain = Axol.decrypt(data, state);
        if (plain == null) {
            log(LOG_WARN, "decrypt failed on channel " + index);
            return null;
        }
        callback("saveAxolState", new Class<?>[]{long.class, byte[].class}, index, Axol.received(state));
        return plain;
    }

    // ---- fingerprints ----

    /** Verification words from (member device keys, own X25519 sk, peer key, peer key is X25519 not Ed25519). */
    @Implementation
    protected static String calculateCallFingerprint(byte[][] deviceKeys, byte[] sk, byte[] peerKey, boolean x25519) {
        try {
            byte[] dh = Crypto.x25519(sk, x25519 ? peerKey : Crypto.edPublicToX25519(peerKey));
            byte[][] sorted = deviceKeys.clone();
            Arrays.sort(sorted, Arrays::compareUnsigned);
            return words(Crypto.sha256(Crypto.concat(sorted), dh));
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Five two-syllable words from the first 10 bytes of a digest. */
    static String words(byte[] d) {
        String consonants = "bdfghjklmnprstvz", vowels = "aeio";
        StringBuilder words = new StringBuilder();
        for (int w = 0; w < 5; w++) {
            if (w > 0) words.append(' ');
            for (int s = 0; s < 2; s++) {
                int v = d[w * 2 + s] & 0xff;
                words.append(consonants.charAt(v >> 4)).append(vowels.charAt(v & 3));
            }
        }
        return words.toString();
    }

    /** From (own channel state, peer pub_idk, pub_hk, pub_rk): the same on both sides of the channel. */
    @Implementation
    protected static String calculateContactFingerprint(byte[] state, byte[] idk, byte[] hk, byte[] rk) {
        byte[] own = Axol.ownIdentity(state);
        if (own == null) return Crypto.fingerprint(Crypto.sha256(idk, hk, rk));
        byte[][] pair = {own, idk};
        Arrays.sort(pair, Arrays::compareUnsigned);
        return Crypto.fingerprint(Crypto.sha256(pair[0], pair[1]));
    }

    /** From (server key, server certificate). */
    @Implementation
    protected static String calculateServerFingerprint(byte[] key, byte[] certificate) {
        return Crypto.fingerprint(Crypto.sha256(key == null ? new byte[0] : key, certificate == null ? new byte[0] : certificate));
    }

    // ---- conference media engine (ConferenceEngine) ----

    /** The app passes (server, conference id, own conference index, is caller, two relay addresses, turn addresses, session, kind, config, mic beep). */
    @Implementation
    protected static int confCreateCall(String server, String conferenceId, int ownIndex, boolean caller, String firstAddress,
                                        String secondAddress, String[] turn, String session, int kind, boolean config, boolean micBeep) {
        engine.micBeep = micBeep;
        return engine.create(server, conferenceId, ownIndex, index ->
                callback("conferenceCallConnected", new Class<?>[]{int.class}, index));
    }

    @Implementation protected static void confClose() { engine.close(); }
    @Implementation protected static boolean confIsUdp() { return false; }
    @Implementation protected static int confNormalBitrate() { return 4000; }
    @Implementation protected static void confAddMember(int id, byte[] pub) { engine.addMember(id, pub); }
    @Implementation protected static void confUpdateMember(int id, byte[] pub) { engine.addMember(id, pub); }
    @Implementation protected static void confLeftMember(int id) { engine.removeMember(id); }
    @Implementation protected static long confBytesRecv(int id) { return engine.bytesRecv(id); }
    @Implementation protected static long confTotalBytesRecv() { return engine.totalRecv(); }
    @Implementation protected static long confTotalBytesSent() { return engine.totalSent(); }
    @Implementation protected static boolean confPauseAudio() { return engine.setAudioPaused(true); }
    @Implementation protected static boolean confResumeAudio() { return engine.setAudioPaused(false); }
    @Implementation protected static boolean confVideoPublishInit() { return engine.setPublishing(true); }
    @Implementation protected static boolean confVideoPublishClose() { return engine.setPublishing(false); }
    @Implementation protected static byte[] confGetLiveState() { return engine.allLiveStates(); }

    /** Called by GroupChatCall but not declared native yet; words over the call's member keys (none before a peer's key). */
    @Implementation
    protected static String confVerificationWords() {
        byte[] digest = engine.memberKeyDigest();
        return digest == null ? "" : words(digest);
    }
    @Implementation protected static int confOboeDebugInfo() { return 0; }

    @Implementation
    protected static void confVideoDelays(@ClassName("crypto.app.legacy.conference.BcavVideoDelays") Object delays) {
        try {
            delays.getClass().getField("send").setInt(delays, 0);
            delays.getClass().getField("recv").setInt(delays, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app passes (encoded frame, keyframe flag, rotation degrees). */
    @Implementation
    protected static void confVideoFrameSend(byte[] frame, int keyframe, int rotation) {
        engine.sendVideo(frame, keyframe, rotation);
    }

    @Implementation
    protected static int confVideoActiveChannels() {
        return engine.activeVideo().size();
    }

    @Implementation
    protected static int confVideoSubscribe(int sid, int id) {
        return engine.subscribe(sid, true);
    }

    @Implementation
    protected static int confVideoGetChannelId(int slot) {
        return 0;
    }

    @Implementation
    protected static int confVideoUnsubscribe(int sid, int id) {
        return engine.subscribe(sid, false);
    }

    @Implementation
    protected static int confVideoGetConferenceIndex(int index) {
        List<Integer> active = engine.activeVideo();
        return index >= 0 && index < active.size() ? active.get(index) : -1;
    }

    @Implementation
    protected static Object confBcavVideoFrameGetBlocking() {
        ConferenceEngine.Frame f = engine.nextFrame();
        if (f == null) return null;
        return newAppObject("crypto.app.legacy.conference.BcavVideoFrame",
                new Class<?>[]{int.class, byte[].class, int.class, int.class}, f.confIndex, f.data, f.keyframe, f.rotation);
    }

    /** A frame from the relay WebSocket. */
    @Implementation
    protected static int confWsSend(byte[] data) {
        engine.received(data);
        return 0;
    }

    @Implementation
    protected static void confWsRecv(@ClassName("crypto.app.legacy.conference.ConferenceWsRecv") Object recv) {
        ConferenceEngine.Command c = engine.nextCommand();
        try {
            recv.getClass().getMethod("updateData", int.class, byte[].class).invoke(recv, c.type, c.data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the next command for the WebSocket loop: 1 send data, 2 connect to URL, 0 none. */
    @Implementation
    protected static int confWsRecvDirect(@ClassName("crypto.app.legacy.conference.ConferenceWsRecvDirect") Object recv) {
        ConferenceEngine.Command c = engine.nextCommand();
        try {
            recv.getClass().getMethod("setData", byte[].class).invoke(recv, (Object) c.data);
            recv.getClass().getMethod("setLength", int.class).invoke(recv, c.data.length);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return c.type;
    }

    @Implementation protected static boolean isMicrophoneRequested() { return engine.microphoneRequested(); }

    /** The app passes (sample rate, frames per buffer). */
    @Implementation
    protected static void initAudioDevice(int sampleRate, int framesPerBuffer) {
        engine.audioSampleRate = sampleRate;
        engine.audioFrames = framesPerBuffer;
    }

    @Implementation
    protected static void destroyAudioDevice() {
        engine.audioSampleRate = engine.audioFrames = 0;
    }

    @Implementation protected static void shareVideo(byte[] sid) { engine.liveState(sid); }
    @Implementation protected static void sendMuteStatus(byte[] sid) { engine.liveState(sid); }
    @Implementation protected static void raiseHand(byte[] sid) { engine.liveState(sid); }

    @Implementation
    protected static void microphoneRequest(byte[] sid, boolean ask) {
        engine.requestMicrophone(ask);
        engine.liveState(sid);
    }

    @Implementation protected static void activeSlots(int[] ids) { engine.setSlots(ids); }
    @Implementation protected static int toggleSlot(boolean add) { return engine.toggleSlot(add); }
}
