/*
 * Holds the transaction wrapper that both DAOs use for every suspend write. write runs the body
 * between beginTransaction and endTransaction inside CoroutinesRoom.execute, and execute builds on
 * it for shared statements.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.room.coroutines.CoroutinesRoom;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** The suspend writes of both DAOs, each run in a transaction on the database's dispatcher. */
final class DaoTransactions {
  private DaoTransactions() {}

  static Object write(final RoomDatabase db, final Runnable body, final Continuation<? super Unit> completion) {
    return CoroutinesRoom.execute(db, true, () -> {
      db.beginTransaction();
      try {
        body.run();
        // This is reached only when body returns normally. If body throws, the endTransaction in
        // finally ends the transaction without it being marked successful, so the changes roll
        // back.
        db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        db.endTransaction();
      }
    }, completion);
  }

  /** Runs a shared statement, such as a DELETE, and hands it back for reuse. */
  static Object execute(final RoomDatabase db, final SharedSQLiteStatement statement,
      final Continuation<? super Unit> completion) {
    return write(db, () -> {
      final SupportSQLiteStatement _stmt = statement.acquire();
      try {
        _stmt.executeUpdateDelete();
      } finally {
        // The finally returns the statement even when the update throws.
        statement.release(_stmt);
      }
    }, completion);
  }
}
