package app.main.legacy.database.migration;

import app.db.tables.SettingsColumns;

/**
 * Moving the legacy SettingsTable into Room: SettingsLoader reads the rows and
 * SettingsDao.insertSettings stores each Entry as a SettingsEntity.
 */
public final class SettingsMigration {

    private SettingsMigration() {
    }

    /** One legacy setting: key, value and the five raw value blobs. */
    public static class Entry {
        public String key;
        public String value;
        public byte[] rawValue1;
        public byte[] rawValue2;
        public byte[] rawValue3;
        public byte[] rawValue4;
        public byte[] rawValue5;

        public Entry(SettingsColumns.SettingsRow row) {
            key = row.key;
            value = row.value;
            rawValue1 = row.value1;
            rawValue2 = row.value2;
            rawValue3 = row.value3;
            rawValue4 = row.value4;
            rawValue5 = row.value5;
        }
    }
}
