/*
 * Room entity for one sensor-use record: the package, the sensor type, the start and end times of
 * the use, and when the row was written.
 */
package data;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One recorded use of a sensor by a package. entryType is one of AppState.TYPE_MICROPHONE,
 * TYPE_CAMERA or TYPE_LOCATION.
 */
@Entity
public class AppsDataModel {
    /**
     * An id of 0 lets the insert assign a new one.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String packageName;
    public String entryType;
    public long entryTime;
    public long exitTime;
    public long updatedAt;

    public long getStartTime() {
        return entryTime;
    }

    public long getEndTime() {
        return exitTime;
    }

    /**
     * The time the record was last written. Records are grouped into days by this value.
     */
    public long getDate() {
        return updatedAt;
    }
}
