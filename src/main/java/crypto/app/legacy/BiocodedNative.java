/*
 * Bridges Java and the native crypto library. Its instance methods, which log through Timber, save
 * per-call state through the call DAO and report a connected conference, are the Java side of the
 * callbacks that initCallbacks registers. createInstance builds the one instance they run on.
 * Everything else is a static native method: environment checks, conference session, audio and
 * video control, session setup, key derivation, message encryption, fingerprints and hashing.
 * @Keep stops code shrinking from renaming or removing these members, since JNI finds them by
 * name.
 */
package crypto.app.legacy;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import crypto.app.legacy.conference.BcavVideoDelays;
import crypto.app.legacy.conference.BcavVideoFrame;
import crypto.app.legacy.conference.ConferenceWsRecv;
import crypto.app.legacy.conference.ConferenceWsRecvDirect;
import crypto.app.legacy.data.KeyPair;
import crypto.app.legacy.data.axol.AxolIdKeys;
import crypto.app.legacy.data.axol.AxolInit;

import app.core.ServiceProvider;
import app.auth.session.NativeBridge;

import timber.log.Timber;

/**
 * Native calls into the crypto library.
 */
@Keep
public class BiocodedNative {

	/**
	 * Maps Android Log priority constants onto Timber. Only ERROR, WARN and INFO are forwarded;
	 * DEBUG, VERBOSE and any other level are dropped without output.
	 */
	public void logNative(int level, String msg) {
		switch (level) {
			case Log.ERROR:
				Timber.e(msg);
				break;
			case Log.WARN:
				Timber.w(msg);
				break;
			case Log.INFO:
				Timber.i(msg);
				break;
		}
	}

	/**
	 * ensureInitialized runs first so the DAO lookup does not depend on the app having set up
	 * ServiceProvider already. The state bytes then replace the stored state for callId through
	 * updateState.
	 */
	public void saveAxolState(long callId, byte[] state) {
		ServiceProvider.ensureInitialized();
		ServiceProvider.getCallDao().updateState(callId, state);
	}

	/**
	 * Keeps the single instance reachable for the life of the process, along with the callbacks
	 * registered on it.
	 */
	private static BiocodedNative _instance;

	/**
	 * Only the first call creates the instance and registers callbacks with its context. Later
	 * calls return at once and ignore their context.
	 */
	public static void createInstance(Context context) {
		if (_instance != null) {
			return;
		}
		_instance = new BiocodedNative();
		_instance.initCallbacks(context);
	}

	/**
	 * Register Java callbacks
	 */
	public native void initCallbacks(Context context);

	private static String SIGNATURE_DEBUG = "7d6788d73216d4b3ce8d79e4ed8b3970efb53aa05b915447c635d0faf4317515";

	private static String getObfSignature() {
		return NativeBridge.baseBuildConfig.obfSignature;
	}


	/**
	 * Each check takes no input and keeps all its logic in native code, returning a single
	 * boolean.
	 */
	public static native boolean isDetectedTestKeys();
	public static native boolean isAccessedSuperuserApk();
	public static native boolean isFoundDangerousProps();
	public static native boolean isFoundResetprop();
	public static native boolean isFoundWrongPathPermission();
	public static native boolean isFoundHooks();
	public static native boolean isDetectedDevKeys();
	public static native boolean isFoundSuBinary();
	public static native boolean isFoundBusyboxBinary();
	public static native boolean isSuExists();
	public static native boolean isPermissiveSelinux();
	public static native boolean isFoundXposed();
	public static native boolean isNotFoundReleaseKeys();

	/**
	 * Pass the slots in use to native
	 */
	public static native void activeSlots(final int[] ids);

	public static native void confClose();

	public static native boolean confIsUdp();

	/**
	 * Returns an int result. The sids array and the account and call keys are handed to native
	 * code together with the host, ns and flags for video, screen sharing and camera specs.
	 */
	public static native int confCreateCall(String host, String ns, int id, boolean video, String callKey, String accountKey, String[] sids, String appId, int version, boolean sharedScreen, boolean cameraSpecs);

	public static native void confLeftMember(int id);

	public static native int confNormalBitrate();

	public static native long confBytesRecv(int id);

	public static native long confTotalBytesRecv();

	public static native long confTotalBytesSent();

	/**
	 * Members are addressed by int id. Adding and updating both take the member's public key
	 * bytes, and confLeftMember takes only the id.
	 */
	public static native void confAddMember(int id, byte[] pub);

	public static native void confUpdateMember(int id, byte[] pub);
	public static native boolean confPauseAudio();
	public static native boolean confResumeAudio();

	/**
	 * Forwards the connected call id to the conference module's notifyStatus. Unlike
	 * saveAxolState, it does not call ensureInitialized first.
	 */
	public void conferenceCallConnected(int id) {
		ServiceProvider.getConferenceModule().notifyStatus(id);
	}
	public static native boolean confVideoPublishInit();
	public static native boolean confVideoPublishClose();
	public static native byte[] confGetLiveState();
	public static native String confVerificationWords();
	public static native int confOboeDebugInfo();
	public static native void confVideoDelays(BcavVideoDelays bcavVideoDelays);
	public static native void confVideoFrameSend(byte[] frame, int width, int height);

	public static native int confVideoActiveChannels();

	/**
	 * Subscribing and unsubscribing both take an sid and an id and return an int.
	 * confVideoGetChannelId maps a slot to a channel.
	 */
	public static native int confVideoSubscribe(int sid, int id);

	public static native int confVideoGetChannelId(int slot);

	public static native int confVideoUnsubscribe(int sid, int id);

	public static native int confVideoGetConferenceIndex(int index);

	public static native BcavVideoFrame confBcavVideoFrameGetBlocking();

	/**
	 * confWsSend returns an int, while the two receive calls take a receiver object; only the
	 * direct variant returns an int.
	 */
	public static native int confWsSend(byte[] data);

	public static native void confWsRecv(ConferenceWsRecv conferenceWsRecv);

	public static native int confWsRecvDirect(ConferenceWsRecvDirect conferenceWsRecvDirect);
	public static native boolean isMicrophoneRequested();
	public static native void initAudioDevice(int deviceIndex, int sampleRate);

	public static native void destroyAudioDevice();
	public static native void shareVideo(byte[] sid);
	public static native void sendMuteStatus(byte[] sid);
	public static native void microphoneRequest(byte[] sid, boolean ask);
	public static native void raiseHand(byte[] sid);
	/**
	 * The add flag chooses between adding and removing a slot, and the int result comes from
	 * native code.
	 */
	public static native int toggleSlot(boolean add);

	/**
	 * Native library version.
	 */
	public static native int cryptoMajorVersion();
	/**
	 * init and reinit take the same four arguments and both return an int. ephemeralInit takes
	 * ident and sep bytes in place of the server nonce and device id.
	 */
	public static native int init(byte[] serverNonce, byte[] deviceId, byte[] userId, int simId);
	public static native void shutdown();
	public static native int ephemeralInit(byte[] ident, byte[] sep, byte[] userId, int simId);
	public static native int reinit(byte[] serverNonce, byte[] deviceId, byte[] userId, int simId);
	public static native String calculateKeyHash(byte[] key);
	public static native byte[] conferenceKey();
	public static native byte[] messageKey();
	public static native void updateServerVersion(int version);

	/**
	 * Derive local state key
	 */
	public static native byte[] deriveStateKey(String accountId, String deviceId, byte[] seed);

	/**
	 * Derive main master key
	 */
	public static native byte[] deriveMasterKey(byte[] seed);

	/**
	 * Derive sub key based on specified label
	 *
	 * @param label Subkey context label
	 */
	public static native byte[] deriveSubKey(String label, byte[] key);

	public static native byte[] nonce();
	/**
	 * Signs a request built from method, path, body, peer id, the int tm and the session key.
	 * checkResponseSignature checks a response body and signature for a peer id and method,
	 * returning an int.
	 */
	public static native String signMethod(String method, String path, String body, String peerId, int tm, byte[] sessionKey);
	public static native int checkResponseSignature(String peerId, byte[] body, String signature, String method);
	public static native String hashPassword(String password);

	/**
	 * Generate chat key
	 */
	public static native byte[] generateChatKey();

	/**
	 * Create group chat id
	 */
	public static native String createGroupChatId();

	/**
	 * Create single chat id
	 */
	public static native String createSingleChatId(String deviceIdA, String deviceIdB);

	/**
	 * Create message id
	 */
	public static native String createMessageId(String sendId, String peerId, long messageStamp);

	/**
	 * The data variants take an explicit size and a byte-array message id. The message variants
	 * below take a long message id and no size.
	 */
	public static native byte[] encryptData(byte[] data, int size, byte[] messageId, byte[] sendKey);
	public static native byte[] decryptData(byte[] data, int size, byte[] messageId, byte[] sendKey);
	public static native byte[] encryptMessage(byte[] data, long messageId, byte[] sendKey);
	public static native byte[] decryptMessage(byte[] data, long messageId, byte[] sendKey);

	/**
	 * Generate axolotl identity keys
	 */
	public static native AxolIdKeys generateIdKeys();

	/**
	 * Axolotl public id signature
	 */
	public static native byte[] axolSignature(byte[] pub, byte[] sec);

	/**
	 * Generate axolotl keys
	 */
	public static native AxolInit axolGenerate(byte[] data, byte[] sig);

	/**
	 * Complete axolotl handshake
	 */
	public static native byte[] axolHandshake(byte[] pub, byte[] cipher, byte[] peerPub, byte[] peerId, int sig);
	/**
	 * Returns a KeyPair object built by native code.
	 */
	public static native KeyPair generateKey();


	/**
	 * Returns an int result for the check of a public key and signature against a peer and message
	 * id.
	 */
	public static native int axolValidatePubKey(byte[] key, byte[] pub, byte[] sig, byte[] peerId, byte[] messageId);

	/**
	 * The call variant takes an array of byte arrays and a keys flag. The contact variant also
	 * takes account bytes, and the server variant needs only data and salt.
	 */
	public static native String calculateCallFingerprint(byte[][] data, byte[] salt, byte[] chatKey, boolean keys);
	public static native String calculateContactFingerprint(byte[] data, byte[] salt, byte[] chatKey, byte[] account);
	public static native String calculateServerFingerprint(byte[] data, byte[] salt);

	public static native int seraInit(byte[] userId);

	/**
	 * Initialize hosted setup
	 */
	public static native void seraInitHosted(long accountId, long deviceId);
	/**
	 * Both take the same String input: one returns a String, the other raw bytes.
	 */
	public static native String sha256(String data);
	public static native byte[] sha256bytes(String data);

	/**
	 * generichashInit returns an int that generichashUpdate and generichashFinal take as ref.
	 * Update takes the data with an explicit size, and the final call returns the result as a
	 * String.
	 */
	public static native int generichashInit();
	public static native void generichashUpdate(int ref, byte[] data, int size);
	public static native String generichashFinal(int ref);
}
