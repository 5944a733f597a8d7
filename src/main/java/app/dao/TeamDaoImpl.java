/*
 * Implements TeamDao on Room. The constructor builds one insertion adapter and one shared DELETE
 * statement, and every call reuses them. Both writes go through DaoTransactions, so each runs in
 * its own transaction. Team rows hold only plain columns, so no type converter is fetched.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;


import com.evsafen.cricsmithdata.model.Teams;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TeamDaoImpl implements TeamDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Teams> __insertionAdapterOfTeams;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TeamDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTeams = new EntityInsertionAdapter<Teams>(__db) {
      @Override
      protected String createQuery() {
        // id is AUTOINCREMENT: nullif turns the model's default 0 into NULL, so SQLite assigns one.
        return "INSERT OR REPLACE INTO `Teams` (`id`,`bigIcon`,`dnm`,`eventTitle`,`icon`,`teamName`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Teams entity) {
        // A team with id 0 gets a new id. Any other id replaces the stored row with that id, so id
        // 7 overwrites row 7.
        stmt.bindLong(1, entity.getId());
        // bigIcon and icon may be null and are bound as NULL. dnm, eventTitle and teamName go to
        // bindString with no null check.
        if (entity.getBigIcon() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getBigIcon());
        }
        stmt.bindString(3, entity.getDnm());
        stmt.bindString(4, entity.getEventTitle());
        if (entity.getIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getIcon());
        }
        stmt.bindString(6, entity.getTeamName());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM Teams";
      }
    };
  }

  @Override
  public Object insertTeams(final List<Teams> teams, final Continuation<? super Unit> $completion) {
    // The whole list is written in one transaction, so a failing row leaves none of the list
    // stored.
    return DaoTransactions.write(__db, () -> __insertionAdapterOfTeams.insert(teams), $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return DaoTransactions.execute(__db, __preparedStmtOfDeleteAll, $completion);
  }

  /**
   * TeamDao needs no type converter.
   */
  public static List<Class<?>> getConverterClasses() {
    return Collections.emptyList();
  }
}
