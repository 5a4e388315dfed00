package app.syvovia;

import android.content.Context;

import app.auth.session.NativeBridge.AppFlags;

import java.lang.reflect.Method;
import java.nio.CharBuffer;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Opens SQLCipher databases keyed from a SyvoVia, in either SyvoVia mode or legacy mode.
 */
public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {

    public static final boolean nativeKeySupported;

    static {
        // The quoting of the hex key literal depends on whether SQLCipher has native_key
        boolean ret = false;
        // Matches by name only, so any declared overload called native_key counts. The check runs
        // once, at class load.
        for (Method method : SQLiteDatabase.class.getDeclaredMethods()) {
            if (method.getName().equals("native_key")) {
                ret = true;
                break;
            }
        }
        nativeKeySupported = ret;
    }

    public Context context;

    public SyvoVia syvoVia;

    public String databaseName;

    public BaseDatabaseHelper(SyvoVia syvoVia, Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The factory argument is not forwarded; the superclass always receives null.
        super(context, name, null, version, null);
        if (syvoVia == null)
            throw new IllegalArgumentException("SyvoViaHandler is null");
        this.context = context;
        this.syvoVia = syvoVia;
        databaseName = name;
    }

    /**
     * Get a handle on the encrypted database based on the key held by the
     * SyvoVia instance.
     *
     * @return A handle to the secure database
     * @throws SQLiteException if SyvoVia is locked or no key is available
     */
    public synchronized SQLiteDatabase getEncryptedDatabase() {
        if(AppFlags.useSyvoVia) {
            // SyvoVia mode keys with the encoded secret key. Legacy mode below derives a subkey
            // from databaseName.
            if (syvoVia.isLocked() || syvoVia.getEncodedKey() == null)
                throw new SQLiteException("Database locked. Decryption key unavailable.");

            return super.getWritableDatabase(toHexKey(syvoVia.getEncodedKey()));
        }

        if (syvoVia.isLocked() || syvoVia.deriveSubKey(databaseName) == null)
            throw new SQLiteException("Database locked. Decryption key unavailable.");

        return super.getWritableDatabase(toHexKey(syvoVia.deriveSubKey(databaseName)));
    }

    public static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * Builds a SQLCipher hex key literal from exactly 32 bytes. For bytes ab 01 …, the result is
     * x'ab01…' (67 chars). Without native_key the quotes are doubled, giving x''ab01…'' (69
     * chars).
     */
    public static char[] toHexKey(byte[] key)
    {
        if (key.length != 32)
            throw new IllegalArgumentException("provided key not 32 bytes (256 bits) wide");

        String prefix, postfix;
        if (nativeKeySupported) {
            prefix = "x'";
            postfix = "'";
        } else {
            prefix = "x''";
            postfix = "''";
        }

        final char[] chars = hexDigits;
        // Two hex chars per byte: 32 bytes give 64 chars.
        char[] raw = new char[ key.length << 1 ];
        for ( int i = 0, j = 0; i < key.length; i++ ) {
            // Masking before the shift drops sign extension. For example, byte 0xAB gives index
            // 0xA, which is 'a'.
            raw[j++] = chars[(key[i] & 0xF0) >>> 4];
            raw[j++] = chars[ key[i] & 0x0F];
        }

        // Given the 32-byte check above, this always holds.
        if (raw.length != 64)
            throw new IllegalStateException("encoded key is not 64 bytes wide");

        char[] prefixChars = prefix.toCharArray();
        char[] postfixChars = postfix.toCharArray();

        CharBuffer buffer = CharBuffer.allocate(raw.length + prefixChars.length + postfixChars.length);
        buffer.put(prefixChars);
        buffer.put(raw);
        buffer.put(postfixChars);

        // The buffer is sized to the exact total, so array() holds the literal with no spare
        // chars.
        return buffer.array();
    }

}
