/*
 * Native calls that initialise a database, returning an int, and encrypt a payload.
 */
package app.auth.session;

public interface NativeCrypto {
   int initDatabase(String id, byte[] key, String user, String secret);

   String encryptPayload(String id, String user, String secret, String data, int flags, byte[] key);
}
