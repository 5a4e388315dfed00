// Stand-in for SQLCipher's net.sqlcipher.database.SupportFactory: the Room / SupportSQLite open
// helper factory. Databases are Android's SQLite (framework helper); the passphrase keys each file
// as SQLiteDatabase describes (checked against the side file when the file is opened).
package net.sqlcipher.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportFactory implements SupportSQLiteOpenHelper.Factory {
    private final char[] passphrase;

    /**
     * The bytes are copied and the caller's array is never touched, so one factory can key any
     * number of opens. SQLCipher's factory by default zeroes the passphrase array after the first
     * open and then serves no further opens.
     */
    public SupportFactory(byte[] passphrase) {
        // Raw key bytes, one char per byte, as the digest input.
        this.passphrase = new char[passphrase == null ? 0 : passphrase.length];
        for (int i = 0; i < this.passphrase.length; i++) {
            this.passphrase[i] = (char) (passphrase[i] & 0xff);
        }
    }

    @NonNull
    @Override
    public SupportSQLiteOpenHelper create(@NonNull SupportSQLiteOpenHelper.Configuration configuration) {
        final SupportSQLiteOpenHelper.Callback callback = configuration.callback;
        SupportSQLiteOpenHelper.Callback keyed = new SupportSQLiteOpenHelper.Callback(callback.version) {
            @Override
            public void onConfigure(@NonNull SupportSQLiteDatabase db) {
                SQLiteDatabase.checkKey(db.getPath(), isNew(db), passphrase);
                callback.onConfigure(db);
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                callback.onCreate(db);
            }

            @Override
            public void onUpgrade(@NonNull SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onUpgrade(db, oldVersion, newVersion);
            }

            @Override
            public void onDowngrade(@NonNull SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onDowngrade(db, oldVersion, newVersion);
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                callback.onOpen(db);
            }

            @Override
            public void onCorruption(@NonNull SupportSQLiteDatabase db) {
                callback.onCorruption(db);
            }
        };
        return new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(keyed).noBackupDirectory(configuration.useNoBackupDirectory)
                .allowDataLossOnRecovery(configuration.allowDataLossOnRecovery).build());
    }

    private static boolean isNew(SupportSQLiteDatabase db) {
        if (db.getVersion() != 0) {
            return false;
        }
        try (Cursor cursor = db.query("SELECT count(*) FROM sqlite_master WHERE name != 'android_metadata'")) {
            return cursor.moveToFirst() && cursor.getLong(0) == 0;
        }
    }
}
