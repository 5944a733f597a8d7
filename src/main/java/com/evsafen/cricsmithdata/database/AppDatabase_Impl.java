/*
 * Implements a Room database at schema version 1 with two tables, Matches (keyed by a TEXT id) and
 * Teams (keyed by an auto-incremented INTEGER id). createOpenHelper() wraps a RoomOpenHelper
 * delegate in the configured SQLite helper. The delegate creates and drops the tables, checks the
 * live schema against the expected columns, and passes create, open and destructive-migration
 * events to the registered callbacks. createInvalidationTracker() names the tables whose changes
 * are tracked. Each DAO is built lazily once per database instance, and clearAllTables() deletes
 * all rows from both tables in one transaction.
 */
package com.evsafen.cricsmithdata.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import app.dao.MatchDao;
import app.dao.MatchDaoImpl;
import app.dao.TeamDao;
import app.dao.TeamDaoImpl;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Filled lazily by matchDao(). It is volatile so that a thread reading it outside the lock sees
  // a fully built instance once another thread has set it.
  private volatile MatchDao _matchDao;

  // Uses the same lazy, volatile scheme as _matchDao and is filled by teamDao().
  private volatile TeamDao _teamDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views. Only Matches and Teams are passed to the tracker.
    final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
    // The tracker watches only the tables it is given, so these names must match the tables built
    // in createAllTables().
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Matches",
        "Teams");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The two strings after the delegate are the identity hash and the legacy hash. RoomOpenHelper
    // checks them against room_master_table on open, and the first must equal the value written in
    // createAllTables().
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Column names, types and NOT NULL flags here must agree with the expected columns in onValidateSchema(),
        // which checks the table on open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Matches` (`details` TEXT NOT NULL, `event` TEXT NOT NULL, `venue` TEXT NOT NULL, `teamA` TEXT NOT NULL, `teamB` TEXT NOT NULL, `notes` TEXT NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Teams` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bigIcon` TEXT, `dnm` TEXT NOT NULL, `eventTitle` TEXT NOT NULL, `icon` TEXT, `teamName` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE under a fixed id keeps exactly one master row, which holds the
        // identity hash given to RoomOpenHelper below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '65006611a30273a95b319e198cde492e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Only the two entity tables are dropped, and callbacks receive onDestructiveMigration
        // only after both drops.
        db.execSQL("DROP TABLE IF EXISTS `Matches`");
        db.execSQL("DROP TABLE IF EXISTS `Teams`");
        // mCallbacks may be null. Callbacks are notified only when a list was supplied.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Room runs this after createAllTables() on a newly created file, and it calls the
        // callbacks in list order.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The open database is stored before internalInitInvalidationTracker(db) and the callbacks run, so they can reach it
        // through this instance.
        AppDatabase_Impl.this.mDatabase = db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each Column gives the name, SQL type, NOT NULL flag, primary-key position (0 when the
        // column is not in the key) and default value (none here). TableInfo.read() describes the
        // live table, so equals() compares the expected shape with the actual one.
        final HashMap<String, TableInfo.Column> _columnsMatches = new HashMap<String, TableInfo.Column>(7);
        _columnsMatches.put("details", new TableInfo.Column("details", "TEXT", true, 0, null, 1));
        _columnsMatches.put("event", new TableInfo.Column("event", "TEXT", true, 0, null, 1));
        _columnsMatches.put("venue", new TableInfo.Column("venue", "TEXT", true, 0, null, 1));
        _columnsMatches.put("teamA", new TableInfo.Column("teamA", "TEXT", true, 0, null, 1));
        _columnsMatches.put("teamB", new TableInfo.Column("teamB", "TEXT", true, 0, null, 1));
        _columnsMatches.put("notes", new TableInfo.Column("notes", "TEXT", true, 0, null, 1));
        // Position 1 makes id the single-column primary key, so Matches rows are keyed by a string
        // rather than a generated number.
        _columnsMatches.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMatches = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMatches = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMatches = new TableInfo("Matches", _columnsMatches, _foreignKeysMatches, _indicesMatches);
        final TableInfo _existingMatches = TableInfo.read(db, "Matches");
        // Matches is checked first and the method returns at the first mismatch, so when both
        // tables differ only the Matches difference is reported.
        if (!_infoMatches.equals(_existingMatches)) {
          return new RoomOpenHelper.ValidationResult(false, "Matches(com.evsafen.cricsmithdata.model.Matches).\n"
                  + " Expected:\n" + _infoMatches + "\n"
                  + " Found:\n" + _existingMatches);
        }
        final HashMap<String, TableInfo.Column> _columnsTeams = new HashMap<String, TableInfo.Column>(6);
        // id is the only primary-key column. bigIcon and icon are the only nullable columns,
        // matching the CREATE TABLE in createAllTables().
        _columnsTeams.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTeams.put("bigIcon", new TableInfo.Column("bigIcon", "TEXT", false, 0, null, 1));
        _columnsTeams.put("dnm", new TableInfo.Column("dnm", "TEXT", true, 0, null, 1));
        _columnsTeams.put("eventTitle", new TableInfo.Column("eventTitle", "TEXT", true, 0, null, 1));
        _columnsTeams.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsTeams.put("teamName", new TableInfo.Column("teamName", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTeams = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTeams = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTeams = new TableInfo("Teams", _columnsTeams, _foreignKeysTeams, _indicesTeams);
        final TableInfo _existingTeams = TableInfo.read(db, "Teams");
        if (!_infoTeams.equals(_existingTeams)) {
          return new RoomOpenHelper.ValidationResult(false, "Teams(com.evsafen.cricsmithdata.model.Teams).\n"
                  + " Expected:\n" + _infoTeams + "\n"
                  + " Found:\n" + _existingTeams);
        }
        // A true result lets the open go on. A false result makes Room fail the open and report
        // the Expected/Found text built above.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "65006611a30273a95b319e198cde492e", "35943f62efc00aa78f04dc1ac6fd6380");
    // The helper opens the configured file name through the configured factory, with the Room
    // callback above handling create, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Empties both tables in one transaction; the schema stays.
  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread. The writable database is fetched before the
    // transaction begins.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs commit together or not at all. If either execSQL throws,
      // setTransactionSuccessful() is skipped and endTransaction() in finally rolls the work back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Matches`");
      _db.execSQL("DELETE FROM `Teams`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations are declared, so the map is ignored and an empty list is returned.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO interface maps to the converter classes that its implementation reports, which lets
    // Room check that they were supplied.
    _typeConvertersMap.put(MatchDao.class, MatchDaoImpl.getConverterClasses());
    _typeConvertersMap.put(TeamDao.class, TeamDaoImpl.getConverterClasses());
    return _typeConvertersMap;
  }

  @Override
  public MatchDao matchDao() {
    // The unlocked read is the fast path. The second check under the lock stops two threads from
    // both building a MatchDaoImpl, and teamDao() locks on the same instance.
    if (_matchDao != null) {
      return _matchDao;
    } else {
      synchronized(this) {
        if(_matchDao == null) {
          _matchDao = new MatchDaoImpl(this);
        }
        return _matchDao;
      }
    }
  }

  @Override
  public TeamDao teamDao() {
    if (_teamDao != null) {
      return _teamDao;
    } else {
      synchronized(this) {
        if(_teamDao == null) {
          _teamDao = new TeamDaoImpl(this);
        }
        return _teamDao;
      }
    }
  }
}
