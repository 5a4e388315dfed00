/*
 * Stand-in for the request-signing / response-checking scheme of the app's native crypto library
 * (BiocodedNative.signMethod / checkResponseSignature), shared by the native stand-in (client) and
 * the server stand-in (stubs/server). Plain Java, JDK only.
 *
 * Scheme "v1" (HMAC-SHA256, all strings UTF-8, "|" below is one 0x00 byte):
 *   secret = UTF-8 of system property "biocoded.signing.secret", else DEFAULT_SECRET
 *   K      = HMAC(secret, "app-sign-v1" | session)          session = x-biocoded-session value ("" if none)
 *   request header  x-biocoded-signature = "v1:" + epoch + ":" + b64url(HMAC(K, "req"  | method | epoch | SHA-256(body)))
 *   response header x-biocoded-signature = "v1:" + b64url(HMAC(K, "resp" | method | SHA-256(body)))
 * method is the endpoint's signMethod ("user/auth_pb", ...), epoch the client's TimeSync seconds,
 * body the raw request / response body bytes (empty array when there is none), b64url unpadded.
 * The server compares the request epoch with its clock itself (412 time_verification_failed).
 */
package stubs.nativecrypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class SignatureScheme {
    public static final String ID = "v1";
    public static final String DEFAULT_SECRET = "stand-in-signing-secret";

    private SignatureScheme() {
    }

    public static String signRequest(String method, String session, long epoch, byte[] body) {
        return ID + ":" + epoch + ":" + mac(session, "req", method, Long.toString(epoch), body);
    }

    public static boolean verifyRequest(String signature, String method, String session, byte[] body) {
        long epoch = requestEpoch(signature);
        return epoch >= 0 && same(signature, signRequest(method, session, epoch, body));
    }

    /** The epoch a request signature was made at, or -1 when it is not a v1 request signature. */
    public static long requestEpoch(String signature) {
        String[] parts = signature == null ? new String[0] : signature.split(":");
        if (parts.length != 3 || !ID.equals(parts[0])) return -1;
        try {
            return Long.parseLong(parts[1]);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static String signResponse(String method, String session, byte[] body) {
        return ID + ":" + mac(session, "resp", method, null, body);
    }

    public static boolean verifyResponse(String signature, String method, String session, byte[] body) {
        return signature != null && same(signature, signResponse(method, session, body));
    }

    private static String mac(String session, String kind, String method, String epoch, byte[] body) {
        try {
            byte[] secret = utf8(System.getProperty("biocoded.signing.secret", DEFAULT_SECRET));
            Mac k = Mac.getInstance("HmacSHA256");
            k.init(new SecretKeySpec(secret, "HmacSHA256"));
            k.update(utf8("app-sign-v1\0" + (session == null ? "" : session)));
            Mac m = Mac.getInstance("HmacSHA256");
            m.init(new SecretKeySpec(k.doFinal(), "HmacSHA256"));
            m.update(utf8(kind + "\0" + method + "\0" + (epoch == null ? "" : epoch + "\0")));
            m.update(MessageDigest.getInstance("SHA-256").digest(body == null ? new byte[0] : body));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(m.doFinal());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static boolean same(String a, String b) {
        return MessageDigest.isEqual(utf8(a), utf8(b));
    }
}
