// Stand-in for the CacheWord-style secrets library used under the name
// info.guardianproject.syvovia (not served): a random 256-bit secret key, stored wrapped with a
// key derived from the passphrase (PBKDF2-HMAC-SHA256, AES-GCM), so only the right passphrase
// fetches it back.
package info.guardianproject.syvovia;

import android.content.Context;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class PassphraseSecrets implements ICachedSecrets {
    private static final int ITERATIONS = 10000;
    private static final int KEY_BITS = 256;
    private static final String SALT = "salt";
    private static final String IV = "iv";
    private static final String WRAPPED = "wrapped_key";
    private static final String ITERATION_COUNT = "iterations";

    private final SecretsManager secretsManager;
    private byte[] secretKey;

    public PassphraseSecrets(SecretsManager secretsManager) {
        this.secretsManager = secretsManager;
    }

    private PassphraseSecrets(SecretsManager secretsManager, byte[] secretKey) {
        this.secretsManager = secretsManager;
        this.secretKey = secretKey;
    }

    /** Makes a new secret key, stores it wrapped with the passphrase; null if it can't be stored. */
    public PassphraseSecrets initializeSecrets(Context context, char[] passphrase) throws GeneralSecurityException {
        SecureRandom random = new SecureRandom();
        byte[] key = new byte[KEY_BITS / 8];
        byte[] salt = new byte[16];
        byte[] iv = new byte[12];
        random.nextBytes(key);
        random.nextBytes(salt);
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, wrappingKey(passphrase, salt, ITERATIONS), new GCMParameterSpec(128, iv));
        byte[] wrapped = cipher.doFinal(key);
        boolean saved = secretsManager.saveBytes(context, SALT, salt)
                && secretsManager.saveBytes(context, IV, iv)
                && secretsManager.saveBytes(context, WRAPPED, wrapped)
                && secretsManager.saveBytes(context, ITERATION_COUNT, ByteBuffer.allocate(4).putInt(ITERATIONS).array());
        if (!saved) {
            Arrays.fill(key, (byte) 0);
            return null;
        }
        secretsManager.setInitialized(context, true);
        return new PassphraseSecrets(secretsManager, key);
    }

    /** Unwraps the stored secret key; a wrong passphrase fails with a GeneralSecurityException. */
    public PassphraseSecrets fetchSecrets(Context context, char[] passphrase) throws GeneralSecurityException {
        byte[] salt = secretsManager.getBytes(context, SALT);
        byte[] iv = secretsManager.getBytes(context, IV);
        byte[] wrapped = secretsManager.getBytes(context, WRAPPED);
        byte[] iterations = secretsManager.getBytes(context, ITERATION_COUNT);
        if (salt == null || iv == null || wrapped == null || iterations == null) {
            throw new GeneralSecurityException("No secrets stored");
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, wrappingKey(passphrase, salt, ByteBuffer.wrap(iterations).getInt()),
                new GCMParameterSpec(128, iv));
        return new PassphraseSecrets(secretsManager, cipher.doFinal(wrapped));
    }

    public SecretKey getSecretKey() {
        if (secretKey == null) {
            throw new IllegalStateException("Secrets were destroyed");
        }
        return new SecretKeySpec(secretKey, "AES");
    }

    @Override
    public void destroy() {
        if (secretKey != null) {
            Arrays.fill(secretKey, (byte) 0);
            secretKey = null;
        }
    }

    private static SecretKey wrappingKey(char[] passphrase, byte[] salt, int iterations) throws GeneralSecurityException {
        PBEKeySpec spec = new PBEKeySpec(passphrase, salt, iterations, KEY_BITS);
        try {
            byte[] derived = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            return new SecretKeySpec(derived, "AES");
        } finally {
            spec.clearPassword();
        }
    }
}
