/*
 * Implements NativeCrypto by forwarding to BiocodedNative. initDatabase returns the int from
 * checkResponseSignature, and encryptPayload returns the string from signMethod. Each passes its
 * arguments through unchanged.
 */
package app.core;

import app.auth.session.NativeCrypto;

import crypto.app.legacy.BiocodedNative;

public class NativeSignatureBridge implements NativeCrypto {
    @Override
    public int initDatabase(String signature, byte[] data, String hashType, String signatureHash) {
        int result = BiocodedNative.checkResponseSignature(signature, data, hashType, signatureHash);
        return result;
    }

    @Override
    public String encryptPayload(String hashType, String signature, String signatureHash, String data, int value, byte[] bytes) {
        String result = BiocodedNative.signMethod(hashType, signature, signatureHash, data, value, bytes);
        return result;
    }
}
