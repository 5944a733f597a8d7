package com.evsafen.cricsmithdata.database;

import androidx.room.j0_2;
import androidx.room.j_2;
import androidx.room.p_2;

import app.dao.MatchDao;
import app.dao.MatchDaoImpl;
import app.dao.TeamDao;
import app.dao.TeamDaoImpl;

import e1.g_2;
import e1.h_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Built lazily by matchDao(). It is volatile so the unlocked first read sees a fully built
  // instance.
  private volatile MatchDao _matchDao;

  private volatile TeamDao _teamDao;

  @Override
  protected p_2 g() {
    // There are no shadow tables or views. Only Matches and Teams are passed to p_2.
    final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
    return new p_2(this, _shadowTablesMap, _viewTables, "Matches",
        "Teams");
  }

  @Override
  protected h_2 h(j_2 config) {
    // Schema version 1. The first hash passed below is the same string written into
    // room_master_table on creation, so the two must change together.
    final j0_2 _openCallback = new j0_2(config, new j0_2.a_2(1) {
      @Override
      public void a(g_2 db) {
        // Column names, types and NOT NULL flags here must agree with the expected columns in g(),
        // which checks the table on open.
        db.u("CREATE TABLE IF NOT EXISTS `Matches` (`details` TEXT NOT NULL, `event` TEXT NOT NULL, `venue` TEXT NOT NULL, `teamA` TEXT NOT NULL, `teamB` TEXT NOT NULL, `notes` TEXT NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.u("CREATE TABLE IF NOT EXISTS `Teams` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bigIcon` TEXT, `dnm` TEXT NOT NULL, `eventTitle` TEXT NOT NULL, `icon` TEXT, `teamName` TEXT NOT NULL)");
        db.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row id 42 holds the schema identity hash.
        db.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '65006611a30273a95b319e198cde492e')");
      }

      @Override
      public void b(g_2 db) {
        // Both tables are dropped before the callbacks are notified.
        db.u("DROP TABLE IF EXISTS `Matches`");
        db.u("DROP TABLE IF EXISTS `Teams`");
        // h may be null. Callbacks are notified only when a list was supplied.
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).b(db);
          }
        }
      }

      @Override
      protected void c(g_2 db) {
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(g_2 db) {
        // The open database is stored before w(db) and the callbacks run, so they can reach it
        // through this instance.
        AppDatabase_Impl.this.a = db;
        AppDatabase_Impl.this.w(db);
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).c(db);
          }
        }
      }

      @Override
      public void e(g_2 db) {
      }

      @Override
      public void f(g_2 db) {
        d1.c_2.b(db);
      }

      @Override
      protected j0_2.b_2 g(g_2 db) {
        // Expected shape of Matches: every column is TEXT NOT NULL, only id has primary-key
        // position 1, and there are no foreign keys or indices.
        final HashMap<String, d1.g_2.a_2> _columnsMatches = new HashMap<String, d1.g_2.a_2>(7);
        _columnsMatches.put("details", new d1.g_2.a_2("details", "TEXT", true, 0, null, 1));
        _columnsMatches.put("event", new d1.g_2.a_2("event", "TEXT", true, 0, null, 1));
        _columnsMatches.put("venue", new d1.g_2.a_2("venue", "TEXT", true, 0, null, 1));
        _columnsMatches.put("teamA", new d1.g_2.a_2("teamA", "TEXT", true, 0, null, 1));
        _columnsMatches.put("teamB", new d1.g_2.a_2("teamB", "TEXT", true, 0, null, 1));
        _columnsMatches.put("notes", new d1.g_2.a_2("notes", "TEXT", true, 0, null, 1));
        _columnsMatches.put("id", new d1.g_2.a_2("id", "TEXT", true, 1, null, 1));
        final HashSet<d1.g_2.b_2> _foreignKeysMatches = new HashSet<d1.g_2.b_2>(0);
        final HashSet<d1.g_2.d_2> _indicesMatches = new HashSet<d1.g_2.d_2>(0);
        final d1.g_2 _infoMatches = new d1.g_2("Matches", _columnsMatches, _foreignKeysMatches, _indicesMatches);
        final d1.g_2 _existingMatches = d1.g_2.a(db, "Matches");
        // A mismatch returns a failed result holding both descriptions, and Teams is then not
        // checked.
        if (!_infoMatches.equals(_existingMatches)) {
          return new j0_2.b_2(false, "Matches(com.evsafen.cricsmithdata.model.Matches).\n"
                  + " Expected:\n" + _infoMatches + "\n"
                  + " Found:\n" + _existingMatches);
        }
        final HashMap<String, d1.g_2.a_2> _columnsTeams = new HashMap<String, d1.g_2.a_2>(6);
        // id is the only primary-key column. bigIcon and icon are the only nullable columns,
        // matching the CREATE TABLE in a().
        _columnsTeams.put("id", new d1.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsTeams.put("bigIcon", new d1.g_2.a_2("bigIcon", "TEXT", false, 0, null, 1));
        _columnsTeams.put("dnm", new d1.g_2.a_2("dnm", "TEXT", true, 0, null, 1));
        _columnsTeams.put("eventTitle", new d1.g_2.a_2("eventTitle", "TEXT", true, 0, null, 1));
        _columnsTeams.put("icon", new d1.g_2.a_2("icon", "TEXT", false, 0, null, 1));
        _columnsTeams.put("teamName", new d1.g_2.a_2("teamName", "TEXT", true, 0, null, 1));
        final HashSet<d1.g_2.b_2> _foreignKeysTeams = new HashSet<d1.g_2.b_2>(0);
        final HashSet<d1.g_2.d_2> _indicesTeams = new HashSet<d1.g_2.d_2>(0);
        final d1.g_2 _infoTeams = new d1.g_2("Teams", _columnsTeams, _foreignKeysTeams, _indicesTeams);
        final d1.g_2 _existingTeams = d1.g_2.a(db, "Teams");
        if (!_infoTeams.equals(_existingTeams)) {
          return new j0_2.b_2(false, "Teams(com.evsafen.cricsmithdata.model.Teams).\n"
                  + " Expected:\n" + _infoTeams + "\n"
                  + " Found:\n" + _existingTeams);
        }
        // Reached only when both tables match what was read from db.
        return new j0_2.b_2(true, null);
      }
    }, "65006611a30273a95b319e198cde492e", "35943f62efc00aa78f04dc1ac6fd6380");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.b).c(config.c).b(_openCallback).a();
    final h_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<c1.b_2> j(
      Map<Class<? extends c1.a_2>, c1.a_2> autoMigrationSpecsMap) {
    // No auto-migrations are defined, so the spec map is ignored.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends c1.a_2>> o() {
    final HashSet<Class<? extends c1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends c1.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> p() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Converter classes are keyed by DAO type.
    _typeConvertersMap.put(MatchDao.class, MatchDaoImpl.getConverterClasses());
    _typeConvertersMap.put(TeamDao.class, TeamDaoImpl.getConverterClasses());
    return _typeConvertersMap;
  }

  // Uses double-checked locking on this instance, so at most one MatchDaoImpl is built and later
  // calls skip the lock.
  @Override
  public MatchDao matchDao() {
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

  // Uses the same double-checked locking as matchDao(), with one TeamDaoImpl per database.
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
