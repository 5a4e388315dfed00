/*
 * Stand-in for the primitives inside the app's native crypto library (not shipped with the
 * project): SHA-256/512, HMAC, HKDF, AES-256-GCM, X25519 and Ed25519 from the JDK, BLAKE2b from
 * BouncyCastle. Keys travel as raw 32-byte arrays, as the app stores them. Plain Java, no
 * Robolectric, so the server stand-in may use it too.
 */
package stubs.nativecrypto;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.EdECPrivateKeySpec;
import java.security.spec.NamedParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.security.spec.XECPrivateKeySpec;
import java.security.spec.XECPublicKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.digests.Blake2bDigest;

public final class Crypto {
    public static final SecureRandom RANDOM = new SecureRandom();
    private static final byte[] ED25519_X509 = unhex("302a300506032b6570032100");
    // the JDK provider by name: under Robolectric another provider may come first
    private static final String EC = "SunEC";
    private static final BigInteger P = BigInteger.ONE.shiftLeft(255).subtract(BigInteger.valueOf(19));

    private Crypto() {
    }

    public static byte[] random(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    public static byte[] sha256(byte[]... parts) {
        return digest("SHA-256", parts);
    }

    public static byte[] sha512(byte[]... parts) {
        return digest("SHA-512", parts);
    }

    private static byte[] digest(String alg, byte[]... parts) {
        try {
            MessageDigest md = MessageDigest.getInstance(alg);
            for (byte[] p : parts) md.update(p);
            return md.digest();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Blake2bDigest blake2b() {
        return new Blake2bDigest(256);
    }

    public static byte[] hmac(byte[] key, byte[]... parts) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.length == 0 ? new byte[32] : key, "HmacSHA256"));
            for (byte[] p : parts) mac.update(p);
            return mac.doFinal();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** HKDF-SHA256 (RFC 5869), at most 32 bytes of output. */
    public static byte[] hkdf(byte[] ikm, byte[] salt, String info, int length) {
        byte[] prk = hmac(salt == null ? new byte[32] : salt, ikm);
        // Only the first HKDF-Expand block, T(1), is computed, so a length above 32 pads the
        // output with zero bytes from the 33rd on. RFC 5869 would instead go on to T(2) and later
        // blocks, up to 255 × 32 bytes.
        return Arrays.copyOf(hmac(prk, utf8(info), new byte[]{1}), length);
    }

    /** AES-256-GCM; the 16-byte tag is appended to the ciphertext. */
    public static byte[] seal(byte[] key, byte[] nonce12, byte[] aad, byte[] plain) {
        try {
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce12));
            if (aad != null) c.updateAAD(aad);
            return c.doFinal(plain);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Returns null when the key, nonce, associated data or ciphertext do not authenticate. */
    public static byte[] open(byte[] key, byte[] nonce12, byte[] aad, byte[] sealed) {
        try {
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce12));
            if (aad != null) c.updateAAD(aad);
            return c.doFinal(sealed);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** X25519 shared secret of a 32-byte private scalar and a 32-byte public u-coordinate. */
    public static byte[] x25519(byte[] sk, byte[] pk) {
        try {
            KeyFactory kf = KeyFactory.getInstance("XDH", EC);
            PrivateKey priv = kf.generatePrivate(new XECPrivateKeySpec(NamedParameterSpec.X25519, sk));
            byte[] le = pk.clone();
            le[31] &= 0x7f;
            PublicKey pub = kf.generatePublic(new XECPublicKeySpec(NamedParameterSpec.X25519, toBigLE(le)));
            KeyAgreement ka = KeyAgreement.getInstance("XDH", EC);
            ka.init(priv);
            ka.doPhase(pub, true);
            return ka.generateSecret();
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("bad X25519 key", e);
        }
    }

    public static byte[] x25519Public(byte[] sk) {
        byte[] base = new byte[32];
        base[0] = 9;
        return x25519(sk, base);
    }

    /** The X25519 private scalar that belongs to an Ed25519 seed (as libsodium derives it). */
    public static byte[] edSeedToX25519(byte[] seed) {
        byte[] h = Arrays.copyOf(sha512(seed), 32);
        h[0] &= (byte) 248;
        h[31] &= 127;
        h[31] |= 64;
        return h;
    }

    /** The X25519 public key of an Ed25519 public key: u = (1 + y) / (1 - y) mod p. */
    public static byte[] edPublicToX25519(byte[] edPk) {
        byte[] le = edPk.clone();
        le[31] &= 0x7f;
        BigInteger y = toBigLE(le);
        BigInteger u = BigInteger.ONE.add(y).multiply(BigInteger.ONE.subtract(y).mod(P).modInverse(P)).mod(P);
        return fromBigLE(u);
    }

    public static byte[] ed25519Public(byte[] seed) {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("Ed25519", EC);
            g.initialize(NamedParameterSpec.ED25519, new FixedRandom(seed));
            byte[] x509 = g.generateKeyPair().getPublic().getEncoded();
            return Arrays.copyOfRange(x509, x509.length - 32, x509.length);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] ed25519Sign(byte[] seed, byte[] msg) {
        try {
            KeyFactory kf = KeyFactory.getInstance("Ed25519", EC);
            Signature s = Signature.getInstance("Ed25519", EC);
            s.initSign(kf.generatePrivate(new EdECPrivateKeySpec(NamedParameterSpec.ED25519, seed)));
            s.update(msg);
            return s.sign();
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("bad Ed25519 key", e);
        }
    }

    public static boolean ed25519Verify(byte[] pk, byte[] msg, byte[] sig) {
        if (pk == null || msg == null || sig == null || pk.length != 32 || sig.length != 64) return false;
        try {
            PublicKey pub = KeyFactory.getInstance("Ed25519", EC).generatePublic(new X509EncodedKeySpec(concat(ED25519_X509, pk)));
            Signature s = Signature.getInstance("Ed25519", EC);
            s.initVerify(pub);
            s.update(msg);
            return s.verify(sig);
        } catch (GeneralSecurityException | RuntimeException e) {
            return false;
        }
    }

    public static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) if (p != null) out.write(p, 0, p.length);
        return out.toByteArray();
    }

    public static byte[] utf8(String s) {
        return s == null ? new byte[0] : s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    public static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte x : b) sb.append(Character.forDigit((x >> 4) & 15, 16)).append(Character.forDigit(x & 15, 16));
        return sb.toString();
    }

    public static byte[] unhex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    /** Human-readable fingerprint: the first 16 bytes of a digest as 8 upper-case groups. */
    public static String fingerprint(byte[] digest) {
        String h = hex(Arrays.copyOf(digest, 16)).toUpperCase(java.util.Locale.ROOT);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < h.length(); i += 4) sb.append(i == 0 ? "" : " ").append(h, i, i + 4);
        return sb.toString();
    }

    private static BigInteger toBigLE(byte[] le) {
        byte[] be = new byte[le.length];
        for (int i = 0; i < le.length; i++) be[i] = le[le.length - 1 - i];
        return new BigInteger(1, be);
    }

    private static byte[] fromBigLE(BigInteger v) {
        byte[] be = v.toByteArray();
        byte[] le = new byte[32];
        for (int i = 0; i < 32 && i < be.length; i++) le[i] = be[be.length - 1 - i];
        return le;
    }

    /** Hands a given seed to a key generator in place of random bytes. */
    private static final class FixedRandom extends SecureRandom {
        private final byte[] seed;

        FixedRandom(byte[] seed) {
            this.seed = seed;
        }

        @Override
        public void nextBytes(byte[] bytes) {
            System.arraycopy(seed, 0, bytes, 0, Math.min(seed.length, bytes.length));
        }
    }
}
