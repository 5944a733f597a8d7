/*
 * Implements MatchDao on Room and stores each match as seven text columns: six JSON texts made by
 * the converters, plus the id. The constructor takes the converter instances from the database and
 * prepares one insertion adapter and one shared DELETE statement, and every call reuses them.
 * Writes go through DaoTransactions, so each insert or delete runs in its own transaction. Reads
 * run a query and rebuild each Matches by parsing its columns back through the same converters.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converter.EventListConverter;
import app.converter.MatchDetailsConverter;
import app.converter.StringListConverter;
import app.converter.TeamAListConverter;
import app.converter.TeamBListConverter;
import app.converter.VenueListConverter;
import app.room.coroutines.CoroutinesRoom;

import com.evsafen.cricsmithdata.model.Matches;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MatchDaoImpl implements MatchDao {
  private final RoomDatabase __db;

  // bind fills the seven slots once for each entity, and insert runs the statement for every
  // element of the list.
  private final EntityInsertionAdapter<Matches> __insertionAdapterOfMatches;

  // The converters are the instances given to the database builder with addTypeConverter, so the
  // database must be built before its DAO.
  private final MatchDetailsConverter __matchDetailsConverter;

  private final EventListConverter __eventListConverter;

  private final VenueListConverter __venueListConverter;

  private final TeamAListConverter __teamAListConverter;

  private final TeamBListConverter __teamBListConverter;

  private final StringListConverter __stringListConverter;

  // deleteAll acquires this statement and releases it again, so repeated deletes reuse one
  // compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MatchDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__matchDetailsConverter = __db.getTypeConverter(MatchDetailsConverter.class);
    this.__eventListConverter = __db.getTypeConverter(EventListConverter.class);
    this.__venueListConverter = __db.getTypeConverter(VenueListConverter.class);
    this.__teamAListConverter = __db.getTypeConverter(TeamAListConverter.class);
    this.__teamBListConverter = __db.getTypeConverter(TeamBListConverter.class);
    this.__stringListConverter = __db.getTypeConverter(StringListConverter.class);
    this.__insertionAdapterOfMatches = new EntityInsertionAdapter<Matches>(__db) {
      @Override
      protected String createQuery() {
        // A match with an id already stored replaces the stored row.
        return "INSERT OR REPLACE INTO `Matches` (`details`,`event`,`venue`,`teamA`,`teamB`,`notes`,`id`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Matches entity) {
        // The slot order follows the column list in createQuery: the six JSON columns, then id in
        // slot 7. Every value goes to bindString with no null branch.
        stmt.bindString(1, __matchDetailsConverter.toJson(entity.getDetails()));
        stmt.bindString(2, __eventListConverter.toJson(entity.getEvent()));
        stmt.bindString(3, __venueListConverter.toJson(entity.getVenue()));
        stmt.bindString(4, __teamAListConverter.toJson(entity.getTeamA()));
        stmt.bindString(5, __teamBListConverter.toJson(entity.getTeamB()));
        stmt.bindString(6, __stringListConverter.toJson(entity.getNotes()));
        stmt.bindString(7, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM Matches";
      }
    };
  }

  @Override
  public Object insertMatches(final List<Matches> matches, final Continuation<? super Unit> $completion) {
    // The whole list is inserted inside one transaction. If any row fails, none of the list is
    // stored.
    return DaoTransactions.write(__db, () -> __insertionAdapterOfMatches.insert(matches), $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // The count of deleted rows is dropped. The caller resumes with Unit once the DELETE has run.
    return DaoTransactions.execute(__db, __preparedStmtOfDeleteAll, $completion);
  }

  @Override
  public Object getCachedMatches(final Continuation<? super List<Matches>> $completion) {
    // The query has no placeholders, so it takes 0 arguments. The finally below releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Matches", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Matches>>() {
      @Override
      public List<Matches> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once, before the loop. A missing column throws
          // IllegalArgumentException instead of reading a wrong index.
          final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
          final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
          final int _cursorIndexOfVenue = CursorUtil.getColumnIndexOrThrow(_cursor, "venue");
          final int _cursorIndexOfTeamA = CursorUtil.getColumnIndexOrThrow(_cursor, "teamA");
          final int _cursorIndexOfTeamB = CursorUtil.getColumnIndexOrThrow(_cursor, "teamB");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // getCount only sizes the list. An empty table gives an empty list, not null.
          final List<Matches> _result = new ArrayList<Matches>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // The constructor arguments follow the bind order of the insertion adapter: details,
            // event, venue, teamA, teamB, notes, id. Text that Moshi cannot parse makes fromJson
            // throw, and the whole read fails.
            _result.add(new Matches(
                __matchDetailsConverter.fromJson(_cursor.getString(_cursorIndexOfDetails)),
                __eventListConverter.fromJson(_cursor.getString(_cursorIndexOfEvent)),
                __venueListConverter.fromJson(_cursor.getString(_cursorIndexOfVenue)),
                __teamAListConverter.fromJson(_cursor.getString(_cursorIndexOfTeamA)),
                __teamBListConverter.fromJson(_cursor.getString(_cursorIndexOfTeamB)),
                __stringListConverter.fromJson(_cursor.getString(_cursorIndexOfNotes)),
                _cursor.getString(_cursorIndexOfId)));
          }
          return _result;
        } finally {
          // Both calls run even when parsing throws, so the cursor is closed and the query is
          // released.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * The converter classes this DAO needs; AppDatabase_Impl keys them by MatchDao.
   */
  public static List<Class<?>> getConverterClasses() {
    // Lists the same six classes that the constructor fetches with getTypeConverter.
    return Arrays.<Class<?>>asList(MatchDetailsConverter.class, EventListConverter.class,
        VenueListConverter.class, TeamAListConverter.class, TeamBListConverter.class,
        StringListConverter.class);
  }
}
