/*
 * Room entity with a single column, the package name, which is also the table's primary key.
 */
package data;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One stored package name. The primary key keeps each package at most once.
 */
@Entity
public class InstallAppEntity {
    @PrimaryKey
    @NonNull
    public String packageName;

    public InstallAppEntity(@NonNull String packageName) {
        this.packageName = packageName;
    }

    @NonNull
    public String getPackageName() {
        return packageName;
    }
}
