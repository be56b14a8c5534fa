/*
 * Concrete InstallAppDb that Room's open helper drives. createAllTables builds a fresh version 3
 * database. After upgrade migrations run, onValidateSchema compares each table's real columns with
 * the expected definitions, and onOpen then records the open database and starts change tracking.
 * The identity hash written to room_master_table lets Room notice when the stored schema no longer
 * matches this class. The invalidation tracker watches the three tables, and getDao creates a
 * single DAO on first use.
 */
package com.lorronia.permissionmanages.utils.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import data.InstallAppDao;
import data.InstallAppDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InstallAppDb_Impl extends InstallAppDb {
  // volatile makes a DAO published inside the synchronized block visible to threads that read it
  // without locking in getDao.
  private volatile InstallAppDao dao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 3 here must equal the @Database version. Room compares the two hashes passed at the
    // end of this constructor with the one stored in room_master_table when the file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Table definitions for a fresh install. onValidateSchema expects exactly these column
        // types, nullability flags and primary keys.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `InstallAppEntity` (`packageName` TEXT NOT NULL, PRIMARY KEY(`packageName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BgAppsModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `packageName` TEXT, `camTime` TEXT, `micTime` TEXT, `locTime` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppsDataModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `packageName` TEXT, `entryType` TEXT, `entryTime` INTEGER NOT NULL, `exitTime` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)");
        // room_master_table keeps one row with a fixed id holding the schema identity hash. INSERT
        // OR REPLACE overwrites that row rather than adding another.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '07cbec4ee5568b2e5ed93b39824eb77a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive rebuilds. All three tables are dropped, and each registered
        // callback then hears onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `InstallAppEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `BgAppsModel`");
        _db.execSQL("DROP TABLE IF EXISTS `AppsDataModel`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Forwards creation to any callbacks registered on the builder; if none were registered,
        // mCallbacks is skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker set up before user callbacks run, so
        // callbacks can already issue tracked queries.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears full-text-search sync triggers before migrations run; this schema declares no
        // such tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table is checked the same way. Expected columns are listed with type, not-null flag
        // and primary-key position (1 for the key, 0 otherwise), and TableInfo.read loads the real
        // layout. The first mismatch returns a failure message showing both.
        final HashMap<String, TableInfo.Column> _columnsInstallAppEntity = new HashMap<String, TableInfo.Column>(1);
        _columnsInstallAppEntity.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInstallAppEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInstallAppEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInstallAppEntity = new TableInfo("InstallAppEntity", _columnsInstallAppEntity, _foreignKeysInstallAppEntity, _indicesInstallAppEntity);
        final TableInfo _existingInstallAppEntity = TableInfo.read(_db, "InstallAppEntity");
        if (! _infoInstallAppEntity.equals(_existingInstallAppEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "InstallAppEntity(com.lorronia.permissionmanages.utils.room.InstallAppEntity).\n"
                  + " Expected:\n" + _infoInstallAppEntity + "\n"
                  + " Found:\n" + _existingInstallAppEntity);
        }
        // BgAppsModel expects only id to be not null; the four text columns may hold null.
        final HashMap<String, TableInfo.Column> _columnsBgAppsModel = new HashMap<String, TableInfo.Column>(5);
        _columnsBgAppsModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBgAppsModel.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBgAppsModel.put("camTime", new TableInfo.Column("camTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBgAppsModel.put("micTime", new TableInfo.Column("micTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBgAppsModel.put("locTime", new TableInfo.Column("locTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBgAppsModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBgAppsModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBgAppsModel = new TableInfo("BgAppsModel", _columnsBgAppsModel, _foreignKeysBgAppsModel, _indicesBgAppsModel);
        final TableInfo _existingBgAppsModel = TableInfo.read(_db, "BgAppsModel");
        if (! _infoBgAppsModel.equals(_existingBgAppsModel)) {
          return new RoomOpenHelper.ValidationResult(false, "BgAppsModel(com.lorronia.permissionmanages.utils.room.BgAppsModel).\n"
                  + " Expected:\n" + _infoBgAppsModel + "\n"
                  + " Found:\n" + _existingBgAppsModel);
        }
        // AppsDataModel requires entryTime, exitTime and updatedAt to be not null, matching the
        // values the 2-to-3 migration always fills.
        final HashMap<String, TableInfo.Column> _columnsAppsDataModel = new HashMap<String, TableInfo.Column>(6);
        _columnsAppsDataModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppsDataModel.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppsDataModel.put("entryType", new TableInfo.Column("entryType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppsDataModel.put("entryTime", new TableInfo.Column("entryTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppsDataModel.put("exitTime", new TableInfo.Column("exitTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppsDataModel.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppsDataModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppsDataModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppsDataModel = new TableInfo("AppsDataModel", _columnsAppsDataModel, _foreignKeysAppsDataModel, _indicesAppsDataModel);
        final TableInfo _existingAppsDataModel = TableInfo.read(_db, "AppsDataModel");
        if (! _infoAppsDataModel.equals(_existingAppsDataModel)) {
          return new RoomOpenHelper.ValidationResult(false, "AppsDataModel(com.lorronia.permissionmanages.utils.room.AppsDataModel).\n"
                  + " Expected:\n" + _infoAppsDataModel + "\n"
                  + " Found:\n" + _existingAppsDataModel);
        }
        // Reached only when all three tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "07cbec4ee5568b2e5ed93b39824eb77a", "4383481cbb5fbd8c0593a6af5ffe417d");
    // The file name and the open helper factory come from the configuration that
    // InstallAppDb.buildDatabase set up, with "installApp.db" as the name.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no shadow tables or views; only the three named tables
    // are observed for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "InstallAppEntity","BgAppsModel","AppsDataModel");
  }

  @Override
  public void clearAllTables() {
    // This check returns at once when the builder allowed main-thread queries, as buildDatabase
    // does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction, so either every table is emptied or none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `InstallAppEntity`");
      _db.execSQL("DELETE FROM `BgAppsModel`");
      _db.execSQL("DELETE FROM `AppsDataModel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint copies the write-ahead log into the main file. VACUUM runs only when no
      // transaction is still open, because SQLite cannot vacuum inside one; it then reclaims the
      // freed space.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO interface to the type converters its implementation reports it needs.
    _typeConvertersMap.put(InstallAppDao.class, InstallAppDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because this database declares no auto-migration specs; getAutoMigrations below
    // likewise returns none.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public InstallAppDao getDao() {
    // Double-checked locking: the common path reads the volatile field without locking, and the
    // second null check inside the lock keeps two threads from each creating a DAO.
    if (dao != null) {
      return dao;
    } else {
      synchronized(this) {
        if(dao == null) {
          dao = new InstallAppDao_Impl(this);
        }
        return dao;
      }
    }
  }
}
