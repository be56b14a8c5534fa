/*
 * Room DAO whose queries filter AppsDataModel rows by updatedAt, including rows at exactly the
 * given time, and whose inserts add package names and sensor-use records. All methods are
 * synchronous and return plain lists or nothing.
 */
package data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Reads the recorded sensor use and keeps the set of packages already seen.
 */
@Dao
public interface InstallAppDao {

    /**
     * One package's records of one type since the given time, oldest first. The per-day lists are
     * built in this order, each gap filled from the day before.
     */
    @Query("SELECT * FROM AppsDataModel WHERE entryType=:type AND packageName=:pkg AND updatedAt>=:since ORDER BY updatedAt")
    List<AppsDataModel> getUsageRecords(String type, String pkg, long since);

    /**
     * Every package's records since the given time, newest first.
     */
    @Query("SELECT * FROM AppsDataModel WHERE updatedAt>=:since ORDER BY updatedAt DESC")
    List<AppsDataModel> getUsageSince(long since);

    /**
     * There is no ORDER BY, so the packages come back in whatever order the database returns them.
     */
    @Query("SELECT packageName FROM InstallAppEntity")
    List<String> getInstalledPackages();

    // A package already stored is left as it is.
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertInstalled(InstallAppEntity entity);

    // One use of a sensor, written when the use ends.
    @Insert
    void insertUsage(AppsDataModel record);
}
