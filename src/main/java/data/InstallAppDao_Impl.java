/*
 * Room's implementation of InstallAppDao over one RoomDatabase. Inserts go through prebuilt
 * insertion adapters, and each call is wrapped in its own transaction that commits only if the
 * insert finishes. Queries acquire a pooled statement, bind arguments by 1-based position and map
 * cursor rows to objects. They always close the cursor and release the statement in finally, and
 * both AppsDataModel queries share one row mapper.
 */
package data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InstallAppDao_Impl implements InstallAppDao {
  private final RoomDatabase __db;

  // Each adapter holds the insert SQL and the way to bind an object's fields to it; it is built
  // once per DAO and reused by every insert.
  private final EntityInsertionAdapter<InstallAppEntity> __insertionAdapterOfInstallAppEntity;

  private final EntityInsertionAdapter<AppsDataModel> __insertionAdapterOfAppsDataModel;

  public InstallAppDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInstallAppEntity = new EntityInsertionAdapter<InstallAppEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE with the packageName primary key means inserting a package that is already
        // stored leaves the row as it is and throws nothing.
        return "INSERT OR IGNORE INTO `InstallAppEntity` (`packageName`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InstallAppEntity value) {
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
      }
    };
    this.__insertionAdapterOfAppsDataModel = new EntityInsertionAdapter<AppsDataModel>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next row id; a non-zero id that
        // already exists makes OR ABORT fail the insert with an exception.
        return "INSERT OR ABORT INTO `AppsDataModel` (`id`,`packageName`,`entryType`,`entryTime`,`exitTime`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppsDataModel value) {
        // Positions 1 to 6 follow the column list in the SQL above.
        stmt.bindLong(1, value.id);
        if (value.packageName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.packageName);
        }
        if (value.entryType == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.entryType);
        }
        stmt.bindLong(4, value.entryTime);
        stmt.bindLong(5, value.exitTime);
        stmt.bindLong(6, value.updatedAt);
      }
    };
  }

  @Override
  public void insertInstalled(final InstallAppEntity entity) {
    // Room rejects this blocking call while a suspending transaction is open.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfInstallAppEntity.insert(entity);
      // Marked successful only after the insert returns; if the insert throws, endTransaction in
      // finally rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertUsage(final AppsDataModel record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppsDataModel.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AppsDataModel> getUsageRecords(final String type, final String pkg,
      final long since) {
    final String _sql = "SELECT * FROM AppsDataModel WHERE entryType=? AND packageName=? AND updatedAt>=? ORDER BY updatedAt";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null type or package binds SQL NULL, and a comparison with NULL is never true, so the
    // query then returns an empty list.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 2;
    if (pkg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkg);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, since);
    return __queryAppsDataModels(_statement);
  }

  @Override
  public List<AppsDataModel> getUsageSince(final long since) {
    final String _sql = "SELECT * FROM AppsDataModel WHERE updatedAt>=? ORDER BY updatedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, since);
    return __queryAppsDataModels(_statement);
  }

  // Both AppsDataModel queries read their rows here; the statement is released afterwards.
  private List<AppsDataModel> __queryAppsDataModels(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied, and null means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once per query; a missing column throws before any
      // row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "entryType");
      final int _cursorIndexOfEntryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "entryTime");
      final int _cursorIndexOfExitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "exitTime");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final List<AppsDataModel> _result = new ArrayList<AppsDataModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppsDataModel _item;
        _item = new AppsDataModel();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _item.packageName = null;
        } else {
          _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        if (_cursor.isNull(_cursorIndexOfEntryType)) {
          _item.entryType = null;
        } else {
          _item.entryType = _cursor.getString(_cursorIndexOfEntryType);
        }
        _item.entryTime = _cursor.getLong(_cursorIndexOfEntryTime);
        _item.exitTime = _cursor.getLong(_cursorIndexOfExitTime);
        _item.updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws; after release the statement goes back to Room's pool and
      // must not be used again.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getInstalledPackages() {
    final String _sql = "SELECT packageName FROM InstallAppEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only one column is selected, so each row is read from index 0.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every column maps to a primitive or a String.
    return Collections.emptyList();
  }
}
