package app.core.cipher;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import net.sqlcipher.database.SupportFactory;

/**
 * Open helper factory for the Room databases: keyed with the given key through SQLCipher when
 * encrypted is set, a plain SQLite file otherwise.
 */
public final class SqlCipherFactory implements SupportSQLiteOpenHelper.Factory {
    private final byte[] key;
    private final boolean encrypted;

    public SqlCipherFactory(byte[] key, boolean encrypted) {
        this.key = key;
        this.encrypted = encrypted;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        if (encrypted) {
            return new SupportFactory(key).create(configuration);
        }
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }
}
