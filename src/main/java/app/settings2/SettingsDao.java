/*
 * Data-access contract for the Settings table, covering single and bulk writes and lookup of one
 * row by key.
 */
package app.settings2;

import app.main.legacy.database.migration.SettingsMigration;

import java.util.List;

public interface SettingsDao {
    void insert(SettingsEntity entity);

    void insertSettings(List<? extends SettingsMigration.Entry> list);

    SettingsEntity getSetting(String key);
}
