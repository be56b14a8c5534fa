/*
 * Room entity whose rows pair a package name with three JSON text columns, one per sensor.
 */
package data;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The version 2 usage table. Each time column holds a JSON array of DailyUsage; the 2→3 migration
 * turns them into AppsDataModel rows and empties this table.
 */
@Entity
public class BgAppsModel {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String packageName;
    public String camTime;
    public String micTime;
    public String locTime;
}
