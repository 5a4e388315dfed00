/*
 * Holds the key material for one named secret store and reports whether it is initialized, locked
 * or open. With AppFlags.useSyvoVia set, state comes from a SecretsManager and the cached
 * PassphraseSecrets that unlock installs. getEncodedKey then hands BaseDatabaseHelper its database
 * key. Otherwise state comes from secretsName and the raw encryptionKey, from which deriveSubKey
 * derives per-database keys. wipe clears the name, the cached secrets and the key so that later
 * isLocked calls report locked.
 */
package app.syvovia;

import android.content.Context;
import android.util.Log;

import app.auth.session.NativeBridge;
import app.auth.session.NativeBridge.AppFlags;

import crypto.app.legacy.BiocodedNative;

import info.guardianproject.syvovia.ICachedSecrets;
import info.guardianproject.syvovia.PassphraseSecrets;
import info.guardianproject.syvovia.SecretsManager;

import java.security.GeneralSecurityException;
import java.util.Arrays;

/**
 * Holds the secrets for one named store. With AppFlags.useSyvoVia set, the state comes from
 * SecretsManager and cachedSecrets. Otherwise it comes from secretsName and the raw encryptionKey.
 */
public class SyvoVia {

    /**
     * getState maps to UNINITIALIZED when secrets are not initialized, LOCKED when initialized but
     * without a key, and OPENED otherwise.
     */
    public enum State {
        UNINITIALIZED,
        LOCKED,
        OPENED
    }

    /**
     * Written by unlock and read by getEncodedKey, both under this object's lock; null means
     * locked in SyvoVia mode.
     */
    public ICachedSecrets cachedSecrets = null;

    public PassphraseSecrets passphraseSecrets;

    public SecretsManager secretsManager;

    public Context context;

    /**
     * Set to null by wipe, which makes isSecretsInitialized false in both modes.
     */
    public String secretsName;

    // Old crypto
    public byte[] encryptionKey;

    public SyvoVia(Context context, String secretsName) {
        this.context = context;
        this.secretsName = secretsName;

        if(AppFlags.useSyvoVia) {
            // The name "database" maps to a null SecretsManager name; any other name is passed
            // through.
            secretsManager = new SecretsManager(secretsName.equals("database") ? null : secretsName);
            passphraseSecrets = new PassphraseSecrets(secretsManager);
        }
    }

    /**
     * Returns early when already wiped, which is a null secretsManager in SyvoVia mode or a null
     * secretsName in legacy mode, so a second call does nothing.
     */
    public void wipe() {
        if(AppFlags.useSyvoVia) {
            if(secretsManager == null) {
                return;
            }
        } else if(secretsName == null) {
            return;
        }

        // Cleared first, so isSecretsInitialized and isLocked report uninitialized and locked from
        // here on.
        secretsName = null;

        if(AppFlags.useSyvoVia) {
            secretsManager.setInitialized(context, false);
        }

        if(AppFlags.useSyvoVia) {
            if (cachedSecrets != null) {
                cachedSecrets.destroy();
                cachedSecrets = null;
            }
        }

        // Zeroed in place before the reference is dropped, in either mode.
        if (encryptionKey != null) {
            Arrays.fill(encryptionKey, (byte)0);
            encryptionKey = null;
        }
    }

    public void deinit() {
        wipe();
    }

    /**
     * Copies the field under the lock, then reads outside it; returns null while locked or when
     * the cached secrets are not PassphraseSecrets.
     */
    public byte[] getEncodedKey() {
        ICachedSecrets sec;
        synchronized (this) {
            sec = cachedSecrets;
        }
        if (sec instanceof PassphraseSecrets)
            return ((PassphraseSecrets) sec).getSecretKey().getEncoded();
        return null;
    }

    public State getState() {
        State returnState = State.UNINITIALIZED;

        // Patterns 0, 1 and 2 come from the checks in that order, so an uninitialized store is
        // never reported as LOCKED.
        int statePattern;
        if (!isSecretsInitialized()) {
            statePattern = 0x0;
        } else if (isLocked()) {
            statePattern = 0x1;
        } else {
            statePattern = 0x2;
        }

        switch (statePattern) {
            case 0x0:
                break;
            case 0x1:
                returnState = State.LOCKED;
                break;
            case 0x2:
                returnState = State.OPENED;
                break;
            default:
                Log.e("SyvoViaHandler", "Unknown SyvoVia state entered!");
        }

        return returnState;
    }

    public final boolean isSecretsInitialized() {
        if(AppFlags.useSyvoVia) {
            // True only when the manager exists, reports itself initialized, and the store has not
            // been wiped.
            return secretsManager != null && !(!secretsManager.isInitialized(context) || secretsName == null);
        } else {
            return secretsName != null;
        }
    }

    /** Whether the databases keyed from this SyvoVia are encrypted (the build's setting). */
    public boolean isEncrypted() {
        return NativeBridge.baseBuildConfig.encrypted;
    }

    /**
     * An uninitialized store always counts as locked; an initialized one is locked until its key
     * or cached secrets are present.
     */
    public boolean isLocked() {
        if(AppFlags.useSyvoVia) {
            return (!isSecretsInitialized() || cachedSecrets == null);
        } else {
            return (!isSecretsInitialized() || encryptionKey == null);
        }
    }

    /**
     * Does nothing when useSyvoVia is off. Passphrases under 8 chars are rejected before storage
     * is touched. Existing secrets are fetched; otherwise new ones are created, and a null result
     * from creation is an error.
     */
    public void unlock(char[] passphrase) throws GeneralSecurityException {
        if(!AppFlags.useSyvoVia) {
            return;
        }

        // Checked before secretsManager is touched, so a 7-character passphrase fails without
        // reading or creating any secrets.
        if (passphrase.length < 8) {
            throw new GeneralSecurityException("passphrase too short.");
        }
        PassphraseSecrets secrets;
        // Existing secrets are fetched with the passphrase; only a store not yet initialized gets
        // new secrets.
        if (secretsManager.isInitialized(context)) {
            secrets = passphraseSecrets.fetchSecrets(context, passphrase);
        }
        else {
            secrets = passphraseSecrets.initializeSecrets(context, passphrase);

            if (secrets == null) {
                throw new GeneralSecurityException("initializeSecrets could not save the secrets.");
            }
        }
        // Published under the same lock getEncodedKey reads with; only a null result from creation
        // throws, not a null from fetching.
        synchronized (this) {
            cachedSecrets = secrets;
        }

    }

    /**
     * Uses the raw encryptionKey, so this is the legacy-mode path; BaseDatabaseHelper passes the
     * database file name as the purpose and treats a null result as locked.
     */
    public byte[] deriveSubKey(String purpose) {
        return BiocodedNative.deriveSubKey(purpose, encryptionKey);
    }


}
