/*
 * Stores, reads and deletes sleep-report rows in the SQLite table `ReportDay` through Room, keyed
 * by the `dayDate` text column. Every write goes through one of four entity adapters (two inserts
 * with different conflict rules, one delete, one update), or through a shared delete-all
 * statement, each built once in the constructor over the same `RoomDatabase`. Each write method
 * opens a transaction, marks it successful only after the statement runs, and always ends it in
 * `finally`, so a thrown exception rolls the write back. The reads build `ReportDayRoom` objects
 * by hand from a cursor: the two top-level columns become constructor arguments, and the remaining
 * 21 columns are folded back into a nested `DayReport`, or into null when all 21 are null.
 */
package com.daltania.sleeproom.model.sql.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.daltania.sleeproom.model.bean.report.DayReport;
import com.daltania.sleeproom.model.bean.report.ReportDayRoom;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements `ReportDayDao` by mapping each method to a fixed or placeholder-expanded SQL
 * statement; the column list and binding positions are repeated in every adapter and reader, so
 * adding or renaming a column means changing all of them in step.
 */
@SuppressWarnings("unchecked")
public final class ReportDayDao_Impl implements ReportDayDao {
  /**
   * The one database that every adapter, statement and query in this class is bound to, and the
   * owner of every transaction opened here.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter with `INSERT OR REPLACE`, used by `insertDay` and the `List` overload of
   * `insertDays`, so a row that breaks a uniqueness constraint replaces the stored row instead of
   * failing.
   */
  private final EntityInsertionAdapter<ReportDayRoom> __insertionAdapterOfReportDayRoom;

  /**
   * Insert adapter with `INSERT OR ABORT`, used only by the varargs `insertDays`; a constraint
   * conflict makes the statement throw, which then rolls back the caller's transaction.
   */
  private final EntityInsertionAdapter<ReportDayRoom> __insertionAdapterOfReportDayRoom_1;

  /**
   * Delete adapter that matches rows by `dayDate` alone, whatever the other fields of the passed
   * entity hold.
   */
  private final EntityDeletionOrUpdateAdapter<ReportDayRoom> __deletionAdapterOfReportDayRoom;

  /**
   * Update adapter that rewrites all 23 columns of the row whose `dayDate` matches the entity's
   * own `dayDate`.
   */
  private final EntityDeletionOrUpdateAdapter<ReportDayRoom> __updateAdapterOfReportDayRoom;

  /**
   * Reusable `DELETE FROM ReportDay` statement; `deleteAll` must acquire it before use and release
   * it afterwards so it can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds every adapter and the shared statement up front; each one only stores its SQL text and
   * binding code here, so no database work happens at construction time.
   */
  public ReportDayDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReportDayRoom = new EntityInsertionAdapter<ReportDayRoom>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order matches the column list: position 1 is `dayDate`, 2 is `audioInfo`,
        // and 3 to 23 are the 21 fields of the nested `DayReport`, in the same order the `bind`
        // method below fills them.
        return "INSERT OR REPLACE INTO `ReportDay` (`dayDate`,`audioInfo`,`id`,`userId`,`startSleepTime`,`endSleepTime`,`asleepTime`,`sleepDuration`,`bedDuration`,`date`,`score`,`sleepData`,`deepDuration`,`lightDuration`,`awakeDuration`,`audioData`,`abnormalAudioData`,`snoreNumber`,`apneaNumber`,`apneaList`,`interventionNumber`,`createZone`,`effectiveInterventionNumber`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportDayRoom entity) {
        // Nullable strings are bound with `bindNull` rather than passed through, because
        // `bindString` does not take a null value; the same pattern repeats for every text column.
        if (entity.getDayDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getDayDate());
        }
        if (entity.getAudioInfo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getAudioInfo());
        }
        // The nested `DayReport` has no table of its own; its fields are stored flat in the same
        // row, so a null report still needs placeholders 3 to 23 bound, in the else branch below.
        final DayReport _tmpDayReport = entity.getDayReport();
        if (_tmpDayReport != null) {
          // Numeric getters are bound with `bindLong`, which widens each value to a 64-bit
          // integer; only the text fields of the report are checked for null.
          stmt.bindLong(3, _tmpDayReport.getId());
          stmt.bindLong(4, _tmpDayReport.getUserId());
          stmt.bindLong(5, _tmpDayReport.getStartSleepTime());
          stmt.bindLong(6, _tmpDayReport.getEndSleepTime());
          stmt.bindLong(7, _tmpDayReport.getAsleepTime());
          stmt.bindLong(8, _tmpDayReport.getSleepDuration());
          stmt.bindLong(9, _tmpDayReport.getBedDuration());
          // Text fields of the report may be null independently; a report with a null `date` but a
          // numeric `score` still gives a non-null report when read back, because not every column
          // is null.
          if (_tmpDayReport.getDate() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpDayReport.getDate());
          }
          stmt.bindLong(11, _tmpDayReport.getScore());
          if (_tmpDayReport.getSleepData() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpDayReport.getSleepData());
          }
          stmt.bindLong(13, _tmpDayReport.getDeepDuration());
          stmt.bindLong(14, _tmpDayReport.getLightDuration());
          stmt.bindLong(15, _tmpDayReport.getAwakeDuration());
          if (_tmpDayReport.getAudioData() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpDayReport.getAudioData());
          }
          if (_tmpDayReport.getAbnormalAudioData() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpDayReport.getAbnormalAudioData());
          }
          stmt.bindLong(18, _tmpDayReport.getSnoreNumber());
          stmt.bindLong(19, _tmpDayReport.getApneaNumber());
          if (_tmpDayReport.getApneaList() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpDayReport.getApneaList());
          }
          stmt.bindLong(21, _tmpDayReport.getInterventionNumber());
          if (_tmpDayReport.getCreateZone() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpDayReport.getCreateZone());
          }
          stmt.bindLong(23, _tmpDayReport.getEffectiveInterventionNumber());
        } else {
          // With no report, all 21 report columns are stored as NULL; the readers treat exactly
          // this all-NULL pattern as "no report" and rebuild a null `DayReport`, so the two sides
          // must stay in agreement.
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
      }
    };
    this.__insertionAdapterOfReportDayRoom_1 = new EntityInsertionAdapter<ReportDayRoom>(__db) {
      @Override
      public String createQuery() {
        // Same columns and placeholder order as the REPLACE adapter; only the conflict clause
        // differs, so on a duplicate key the insert fails instead of overwriting.
        return "INSERT OR ABORT INTO `ReportDay` (`dayDate`,`audioInfo`,`id`,`userId`,`startSleepTime`,`endSleepTime`,`asleepTime`,`sleepDuration`,`bedDuration`,`date`,`score`,`sleepData`,`deepDuration`,`lightDuration`,`awakeDuration`,`audioData`,`abnormalAudioData`,`snoreNumber`,`apneaNumber`,`apneaList`,`interventionNumber`,`createZone`,`effectiveInterventionNumber`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportDayRoom entity) {
        // Binding is the same as in the REPLACE adapter, position for position; any change to one
        // `bind` method has to be copied into the other two.
        if (entity.getDayDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getDayDate());
        }
        if (entity.getAudioInfo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getAudioInfo());
        }
        // The report is read from the entity once and held locally, so all 21 bindings come from
        // the same object even if the getter builds a new one on each call.
        final DayReport _tmpDayReport = entity.getDayReport();
        if (_tmpDayReport != null) {
          stmt.bindLong(3, _tmpDayReport.getId());
          stmt.bindLong(4, _tmpDayReport.getUserId());
          stmt.bindLong(5, _tmpDayReport.getStartSleepTime());
          stmt.bindLong(6, _tmpDayReport.getEndSleepTime());
          stmt.bindLong(7, _tmpDayReport.getAsleepTime());
          stmt.bindLong(8, _tmpDayReport.getSleepDuration());
          stmt.bindLong(9, _tmpDayReport.getBedDuration());
          if (_tmpDayReport.getDate() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpDayReport.getDate());
          }
          stmt.bindLong(11, _tmpDayReport.getScore());
          if (_tmpDayReport.getSleepData() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpDayReport.getSleepData());
          }
          stmt.bindLong(13, _tmpDayReport.getDeepDuration());
          stmt.bindLong(14, _tmpDayReport.getLightDuration());
          stmt.bindLong(15, _tmpDayReport.getAwakeDuration());
          if (_tmpDayReport.getAudioData() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpDayReport.getAudioData());
          }
          if (_tmpDayReport.getAbnormalAudioData() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpDayReport.getAbnormalAudioData());
          }
          stmt.bindLong(18, _tmpDayReport.getSnoreNumber());
          stmt.bindLong(19, _tmpDayReport.getApneaNumber());
          if (_tmpDayReport.getApneaList() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpDayReport.getApneaList());
          }
          stmt.bindLong(21, _tmpDayReport.getInterventionNumber());
          if (_tmpDayReport.getCreateZone() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpDayReport.getCreateZone());
          }
          stmt.bindLong(23, _tmpDayReport.getEffectiveInterventionNumber());
        } else {
          // No report means NULL in every report column, matching the layout the readers recognise
          // as an absent report.
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
      }
    };
    this.__deletionAdapterOfReportDayRoom = new EntityDeletionOrUpdateAdapter<ReportDayRoom>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on `dayDate` only; a null `dayDate` is bound as NULL, and since `=
        // NULL` is never true in SQL, such an entity deletes nothing and counts 0.
        return "DELETE FROM `ReportDay` WHERE `dayDate` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportDayRoom entity) {
        // Only placeholder 1 exists in the delete query, so only the key is bound here.
        if (entity.getDayDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getDayDate());
        }
      }
    };
    this.__updateAdapterOfReportDayRoom = new EntityDeletionOrUpdateAdapter<ReportDayRoom>(__db) {
      @Override
      public String createQuery() {
        // 24 placeholders: 1 to 23 set the new values in the same order as the insert adapters,
        // and 24 is the `WHERE` key; `UPDATE OR ABORT` makes a constraint conflict throw rather
        // than being ignored.
        return "UPDATE OR ABORT `ReportDay` SET `dayDate` = ?,`audioInfo` = ?,`id` = ?,`userId` = ?,`startSleepTime` = ?,`endSleepTime` = ?,`asleepTime` = ?,`sleepDuration` = ?,`bedDuration` = ?,`date` = ?,`score` = ?,`sleepData` = ?,`deepDuration` = ?,`lightDuration` = ?,`awakeDuration` = ?,`audioData` = ?,`abnormalAudioData` = ?,`snoreNumber` = ?,`apneaNumber` = ?,`apneaList` = ?,`interventionNumber` = ?,`createZone` = ?,`effectiveInterventionNumber` = ? WHERE `dayDate` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportDayRoom entity) {
        // Positions 1 to 23 are bound exactly as in the insert adapters, so the SET list and the
        // insert column list must keep the same order.
        if (entity.getDayDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getDayDate());
        }
        if (entity.getAudioInfo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getAudioInfo());
        }
        // A null report turns the update into a write of NULL across all report columns, which the
        // readers later read back as a null report.
        final DayReport _tmpDayReport = entity.getDayReport();
        if (_tmpDayReport != null) {
          stmt.bindLong(3, _tmpDayReport.getId());
          stmt.bindLong(4, _tmpDayReport.getUserId());
          stmt.bindLong(5, _tmpDayReport.getStartSleepTime());
          stmt.bindLong(6, _tmpDayReport.getEndSleepTime());
          stmt.bindLong(7, _tmpDayReport.getAsleepTime());
          stmt.bindLong(8, _tmpDayReport.getSleepDuration());
          stmt.bindLong(9, _tmpDayReport.getBedDuration());
          if (_tmpDayReport.getDate() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpDayReport.getDate());
          }
          stmt.bindLong(11, _tmpDayReport.getScore());
          if (_tmpDayReport.getSleepData() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpDayReport.getSleepData());
          }
          stmt.bindLong(13, _tmpDayReport.getDeepDuration());
          stmt.bindLong(14, _tmpDayReport.getLightDuration());
          stmt.bindLong(15, _tmpDayReport.getAwakeDuration());
          if (_tmpDayReport.getAudioData() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpDayReport.getAudioData());
          }
          if (_tmpDayReport.getAbnormalAudioData() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpDayReport.getAbnormalAudioData());
          }
          stmt.bindLong(18, _tmpDayReport.getSnoreNumber());
          stmt.bindLong(19, _tmpDayReport.getApneaNumber());
          if (_tmpDayReport.getApneaList() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpDayReport.getApneaList());
          }
          stmt.bindLong(21, _tmpDayReport.getInterventionNumber());
          if (_tmpDayReport.getCreateZone() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpDayReport.getCreateZone());
          }
          stmt.bindLong(23, _tmpDayReport.getEffectiveInterventionNumber());
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
        // Placeholder 24 is the row to match; it gets the same `dayDate` as position 1, so the key
        // column is rewritten with its own value and an update can never move a row to a new key.
        if (entity.getDayDate() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, entity.getDayDate());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No `WHERE` clause, so every row of the table is removed.
        final String _query = "DELETE FROM ReportDay";
        return _query;
      }
    };
  }

  @Override
  public void insertDay(final ReportDayRoom day) {
    // Room's check that this blocking call is not made while a suspending transaction is active on
    // this thread; it runs before the transaction opens, so a failure here leaves nothing to roll
    // back.
    __db.assertNotSuspendingTransaction();
    // Begin, mark successful, then end: the write is committed only if `setTransactionSuccessful`
    // ran, so an exception from the insert skips it and `endTransaction` rolls back.
    __db.beginTransaction();
    try {
      // Uses the REPLACE adapter, so inserting a day that conflicts with a stored one overwrites
      // the stored row instead of throwing.
      __insertionAdapterOfReportDayRoom.insert(day);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDays(final List<ReportDayRoom> days) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All list elements are inserted inside one transaction with REPLACE; if two elements
      // conflict with each other, the one later in the list is the one that remains.
      __insertionAdapterOfReportDayRoom.insert(days);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDays(final ReportDayRoom... days) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Unlike the `List` overload, this varargs form uses the ABORT adapter: one conflicting
      // element throws, and because the transaction is then never marked successful, none of the
      // elements, even those before it, are kept.
      __insertionAdapterOfReportDayRoom_1.insert(days);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteDay(final ReportDayRoom day) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handle` runs the delete once and returns the number of rows it removed; for example 1
      // when a stored row has that `dayDate`, and 0 when none does.
      int _result = __deletionAdapterOfReportDayRoom.handle(day);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteDays(final ReportDayRoom... days) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handleMultiple` runs the delete once per element and adds up the counts; passing the same
      // `dayDate` twice counts 1 for the first and 0 for the second.
      int _result = __deletionAdapterOfReportDayRoom.handleMultiple(days);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDay(final ReportDayRoom day) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from `handle` is dropped, so a caller cannot tell whether a row
      // with that `dayDate` existed; an update of a missing day does nothing and does not throw.
      __updateAdapterOfReportDayRoom.handle(day);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDays(final ReportDayRoom... days) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element updates its own row in one shared transaction; a conflict on any of them
      // throws and undoes the updates already made in this call.
      __updateAdapterOfReportDayRoom.handleMultiple(days);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in `finally` after
    // `endTransaction`, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns how many rows were removed, for example 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<ReportDayRoom> loadAll() {
    // Reads every row with no filter or ordering, so the list follows whatever order SQLite
    // returns.
    final String _sql = "SELECT * FROM ReportDay";
    // Acquires a pooled query holder sized for 0 arguments; it must be released once the cursor is
    // done, which the `finally` block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cursor copy and no cancellation signal; the cursor is closed in
    // `finally`, whether mapping succeeds or throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws here,
      // so a schema without one of these names fails at once instead of on each row.
      final int _cursorIndexOfDayDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dayDate");
      final int _cursorIndexOfAudioInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "audioInfo");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfStartSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startSleepTime");
      final int _cursorIndexOfEndSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endSleepTime");
      final int _cursorIndexOfAsleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "asleepTime");
      final int _cursorIndexOfSleepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepDuration");
      final int _cursorIndexOfBedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "bedDuration");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfSleepData = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepData");
      final int _cursorIndexOfDeepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "deepDuration");
      final int _cursorIndexOfLightDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "lightDuration");
      final int _cursorIndexOfAwakeDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "awakeDuration");
      final int _cursorIndexOfAudioData = CursorUtil.getColumnIndexOrThrow(_cursor, "audioData");
      final int _cursorIndexOfAbnormalAudioData = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalAudioData");
      final int _cursorIndexOfSnoreNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "snoreNumber");
      final int _cursorIndexOfApneaNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "apneaNumber");
      final int _cursorIndexOfApneaList = CursorUtil.getColumnIndexOrThrow(_cursor, "apneaList");
      final int _cursorIndexOfInterventionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "interventionNumber");
      final int _cursorIndexOfCreateZone = CursorUtil.getColumnIndexOrThrow(_cursor, "createZone");
      final int _cursorIndexOfEffectiveInterventionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "effectiveInterventionNumber");
      // The cursor's row count sets the list's starting capacity; an empty table gives an empty
      // list, never null.
      final List<ReportDayRoom> _result = new ArrayList<ReportDayRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportDayRoom _item;
        final String _tmpDayDate;
        _tmpDayDate = _cursor.getString(_cursorIndexOfDayDate);
        final String _tmpAudioInfo;
        _tmpAudioInfo = _cursor.getString(_cursorIndexOfAudioInfo);
        final DayReport _tmpDayReport;
        // A report is treated as absent only when all 21 report columns are NULL, the exact
        // pattern the adapters write for a null `DayReport`; if even one column holds a value, a
        // full report is built.
        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfStartSleepTime) && _cursor.isNull(_cursorIndexOfEndSleepTime) && _cursor.isNull(_cursorIndexOfAsleepTime) && _cursor.isNull(_cursorIndexOfSleepDuration) && _cursor.isNull(_cursorIndexOfBedDuration) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfScore) && _cursor.isNull(_cursorIndexOfSleepData) && _cursor.isNull(_cursorIndexOfDeepDuration) && _cursor.isNull(_cursorIndexOfLightDuration) && _cursor.isNull(_cursorIndexOfAwakeDuration) && _cursor.isNull(_cursorIndexOfAudioData) && _cursor.isNull(_cursorIndexOfAbnormalAudioData) && _cursor.isNull(_cursorIndexOfSnoreNumber) && _cursor.isNull(_cursorIndexOfApneaNumber) && _cursor.isNull(_cursorIndexOfApneaList) && _cursor.isNull(_cursorIndexOfInterventionNumber) && _cursor.isNull(_cursorIndexOfCreateZone) && _cursor.isNull(_cursorIndexOfEffectiveInterventionNumber)) {
          _tmpDayReport = null;
        } else {
          // When the report is built, a NULL integer column comes back from `getInt` as 0 in
          // SQLite, and a NULL text column comes back as null.
          _tmpDayReport = new DayReport();
          _tmpDayReport.setId(_cursor.getInt(_cursorIndexOfId));
          _tmpDayReport.setUserId(_cursor.getInt(_cursorIndexOfUserId));
          _tmpDayReport.setStartSleepTime(_cursor.getInt(_cursorIndexOfStartSleepTime));
          _tmpDayReport.setEndSleepTime(_cursor.getInt(_cursorIndexOfEndSleepTime));
          _tmpDayReport.setAsleepTime(_cursor.getInt(_cursorIndexOfAsleepTime));
          _tmpDayReport.setSleepDuration(_cursor.getInt(_cursorIndexOfSleepDuration));
          _tmpDayReport.setBedDuration(_cursor.getInt(_cursorIndexOfBedDuration));
          _tmpDayReport.setDate(_cursor.getString(_cursorIndexOfDate));
          _tmpDayReport.setScore(_cursor.getInt(_cursorIndexOfScore));
          _tmpDayReport.setSleepData(_cursor.getString(_cursorIndexOfSleepData));
          _tmpDayReport.setDeepDuration(_cursor.getInt(_cursorIndexOfDeepDuration));
          _tmpDayReport.setLightDuration(_cursor.getInt(_cursorIndexOfLightDuration));
          _tmpDayReport.setAwakeDuration(_cursor.getInt(_cursorIndexOfAwakeDuration));
          _tmpDayReport.setAudioData(_cursor.getString(_cursorIndexOfAudioData));
          _tmpDayReport.setAbnormalAudioData(_cursor.getString(_cursorIndexOfAbnormalAudioData));
          _tmpDayReport.setSnoreNumber(_cursor.getInt(_cursorIndexOfSnoreNumber));
          _tmpDayReport.setApneaNumber(_cursor.getInt(_cursorIndexOfApneaNumber));
          _tmpDayReport.setApneaList(_cursor.getString(_cursorIndexOfApneaList));
          _tmpDayReport.setInterventionNumber(_cursor.getInt(_cursorIndexOfInterventionNumber));
          _tmpDayReport.setCreateZone(_cursor.getString(_cursorIndexOfCreateZone));
          _tmpDayReport.setEffectiveInterventionNumber(_cursor.getInt(_cursorIndexOfEffectiveInterventionNumber));
        }
        // The constructor takes `dayDate`, then the report, then `audioInfo`, an order different
        // from the column order; swapping the two strings here would compile and silently mix them
        // up.
        _item = new ReportDayRoom(_tmpDayDate,_tmpDayReport,_tmpAudioInfo);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query holder is released, and both happen even when
      // reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ReportDayRoom findByDate(final String date) {
    // `(?)` is a single placeholder in parentheses, the same as `= ?`; at most one row is expected
    // back.
    final String _sql = "SELECT * FROM ReportDay WHERE dayDate=(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null date is bound as NULL, and `dayDate = NULL` matches no row, so `findByDate(null)`
    // always returns null.
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    __db.assertNotSuspendingTransaction();
    // Same query call as `loadAll`, with the cursor closed and the holder released in `finally`.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The column lookup repeats the one in `loadAll`; both readers, and `loadAllByDates`, must
      // follow the same column set.
      final int _cursorIndexOfDayDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dayDate");
      final int _cursorIndexOfAudioInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "audioInfo");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfStartSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startSleepTime");
      final int _cursorIndexOfEndSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endSleepTime");
      final int _cursorIndexOfAsleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "asleepTime");
      final int _cursorIndexOfSleepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepDuration");
      final int _cursorIndexOfBedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "bedDuration");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfSleepData = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepData");
      final int _cursorIndexOfDeepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "deepDuration");
      final int _cursorIndexOfLightDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "lightDuration");
      final int _cursorIndexOfAwakeDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "awakeDuration");
      final int _cursorIndexOfAudioData = CursorUtil.getColumnIndexOrThrow(_cursor, "audioData");
      final int _cursorIndexOfAbnormalAudioData = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalAudioData");
      final int _cursorIndexOfSnoreNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "snoreNumber");
      final int _cursorIndexOfApneaNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "apneaNumber");
      final int _cursorIndexOfApneaList = CursorUtil.getColumnIndexOrThrow(_cursor, "apneaList");
      final int _cursorIndexOfInterventionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "interventionNumber");
      final int _cursorIndexOfCreateZone = CursorUtil.getColumnIndexOrThrow(_cursor, "createZone");
      final int _cursorIndexOfEffectiveInterventionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "effectiveInterventionNumber");
      final ReportDayRoom _result;
      // Only the first row is mapped; if several rows shared a `dayDate` the rest would be
      // ignored, and with no match the method returns null rather than throwing.
      if (_cursor.moveToFirst()) {
        final String _tmpDayDate;
        _tmpDayDate = _cursor.getString(_cursorIndexOfDayDate);
        final String _tmpAudioInfo;
        _tmpAudioInfo = _cursor.getString(_cursorIndexOfAudioInfo);
        final DayReport _tmpDayReport;
        // Same all-NULL test as in `loadAll`, so a row written with a null report reads back with
        // a null report here too.
        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfStartSleepTime) && _cursor.isNull(_cursorIndexOfEndSleepTime) && _cursor.isNull(_cursorIndexOfAsleepTime) && _cursor.isNull(_cursorIndexOfSleepDuration) && _cursor.isNull(_cursorIndexOfBedDuration) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfScore) && _cursor.isNull(_cursorIndexOfSleepData) && _cursor.isNull(_cursorIndexOfDeepDuration) && _cursor.isNull(_cursorIndexOfLightDuration) && _cursor.isNull(_cursorIndexOfAwakeDuration) && _cursor.isNull(_cursorIndexOfAudioData) && _cursor.isNull(_cursorIndexOfAbnormalAudioData) && _cursor.isNull(_cursorIndexOfSnoreNumber) && _cursor.isNull(_cursorIndexOfApneaNumber) && _cursor.isNull(_cursorIndexOfApneaList) && _cursor.isNull(_cursorIndexOfInterventionNumber) && _cursor.isNull(_cursorIndexOfCreateZone) && _cursor.isNull(_cursorIndexOfEffectiveInterventionNumber)) {
          _tmpDayReport = null;
        } else {
          _tmpDayReport = new DayReport();
          _tmpDayReport.setId(_cursor.getInt(_cursorIndexOfId));
          _tmpDayReport.setUserId(_cursor.getInt(_cursorIndexOfUserId));
          _tmpDayReport.setStartSleepTime(_cursor.getInt(_cursorIndexOfStartSleepTime));
          _tmpDayReport.setEndSleepTime(_cursor.getInt(_cursorIndexOfEndSleepTime));
          _tmpDayReport.setAsleepTime(_cursor.getInt(_cursorIndexOfAsleepTime));
          _tmpDayReport.setSleepDuration(_cursor.getInt(_cursorIndexOfSleepDuration));
          _tmpDayReport.setBedDuration(_cursor.getInt(_cursorIndexOfBedDuration));
          _tmpDayReport.setDate(_cursor.getString(_cursorIndexOfDate));
          _tmpDayReport.setScore(_cursor.getInt(_cursorIndexOfScore));
          _tmpDayReport.setSleepData(_cursor.getString(_cursorIndexOfSleepData));
          _tmpDayReport.setDeepDuration(_cursor.getInt(_cursorIndexOfDeepDuration));
          _tmpDayReport.setLightDuration(_cursor.getInt(_cursorIndexOfLightDuration));
          _tmpDayReport.setAwakeDuration(_cursor.getInt(_cursorIndexOfAwakeDuration));
          _tmpDayReport.setAudioData(_cursor.getString(_cursorIndexOfAudioData));
          _tmpDayReport.setAbnormalAudioData(_cursor.getString(_cursorIndexOfAbnormalAudioData));
          _tmpDayReport.setSnoreNumber(_cursor.getInt(_cursorIndexOfSnoreNumber));
          _tmpDayReport.setApneaNumber(_cursor.getInt(_cursorIndexOfApneaNumber));
          _tmpDayReport.setApneaList(_cursor.getString(_cursorIndexOfApneaList));
          _tmpDayReport.setInterventionNumber(_cursor.getInt(_cursorIndexOfInterventionNumber));
          _tmpDayReport.setCreateZone(_cursor.getString(_cursorIndexOfCreateZone));
          _tmpDayReport.setEffectiveInterventionNumber(_cursor.getInt(_cursorIndexOfEffectiveInterventionNumber));
        }
        // Argument order is `dayDate`, report, `audioInfo`, as in `loadAll`.
        _result = new ReportDayRoom(_tmpDayDate,_tmpDayReport,_tmpAudioInfo);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ReportDayRoom> loadAllByDates(final String[] dates) {
    // The `IN` list is built at call time because its length depends on the input; one `?` is
    // added per date.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM ReportDay WHERE dayDate IN (");
    // A null array throws `NullPointerException` here; an empty array gives `IN ()`, which SQLite
    // accepts and which matches nothing, so the result is an empty list.
    final int _inputSize = dates.length;
    // With three dates the SQL becomes `SELECT * FROM ReportDay WHERE dayDate IN (?,?,?)`, and the
    // holder below is sized for 3 arguments.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    // Arguments are bound from index 1 in array order; a null element becomes NULL, which never
    // matches in `IN`, and duplicate dates do not repeat rows, since each row is tested once.
    for (String _item : dates) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    // Rows come back in SQLite's order, not in the order of the `dates` array.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDayDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dayDate");
      final int _cursorIndexOfAudioInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "audioInfo");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfStartSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startSleepTime");
      final int _cursorIndexOfEndSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endSleepTime");
      final int _cursorIndexOfAsleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "asleepTime");
      final int _cursorIndexOfSleepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepDuration");
      final int _cursorIndexOfBedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "bedDuration");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfSleepData = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepData");
      final int _cursorIndexOfDeepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "deepDuration");
      final int _cursorIndexOfLightDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "lightDuration");
      final int _cursorIndexOfAwakeDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "awakeDuration");
      final int _cursorIndexOfAudioData = CursorUtil.getColumnIndexOrThrow(_cursor, "audioData");
      final int _cursorIndexOfAbnormalAudioData = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalAudioData");
      final int _cursorIndexOfSnoreNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "snoreNumber");
      final int _cursorIndexOfApneaNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "apneaNumber");
      final int _cursorIndexOfApneaList = CursorUtil.getColumnIndexOrThrow(_cursor, "apneaList");
      final int _cursorIndexOfInterventionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "interventionNumber");
      final int _cursorIndexOfCreateZone = CursorUtil.getColumnIndexOrThrow(_cursor, "createZone");
      final int _cursorIndexOfEffectiveInterventionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "effectiveInterventionNumber");
      // Capacity comes from the matched row count, which can be smaller than the number of dates
      // when some are missing.
      final List<ReportDayRoom> _result = new ArrayList<ReportDayRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportDayRoom _item_1;
        final String _tmpDayDate;
        _tmpDayDate = _cursor.getString(_cursorIndexOfDayDate);
        final String _tmpAudioInfo;
        _tmpAudioInfo = _cursor.getString(_cursorIndexOfAudioInfo);
        final DayReport _tmpDayReport;
        // Same all-NULL rule as the other readers decides whether each row carries a report.
        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfStartSleepTime) && _cursor.isNull(_cursorIndexOfEndSleepTime) && _cursor.isNull(_cursorIndexOfAsleepTime) && _cursor.isNull(_cursorIndexOfSleepDuration) && _cursor.isNull(_cursorIndexOfBedDuration) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfScore) && _cursor.isNull(_cursorIndexOfSleepData) && _cursor.isNull(_cursorIndexOfDeepDuration) && _cursor.isNull(_cursorIndexOfLightDuration) && _cursor.isNull(_cursorIndexOfAwakeDuration) && _cursor.isNull(_cursorIndexOfAudioData) && _cursor.isNull(_cursorIndexOfAbnormalAudioData) && _cursor.isNull(_cursorIndexOfSnoreNumber) && _cursor.isNull(_cursorIndexOfApneaNumber) && _cursor.isNull(_cursorIndexOfApneaList) && _cursor.isNull(_cursorIndexOfInterventionNumber) && _cursor.isNull(_cursorIndexOfCreateZone) && _cursor.isNull(_cursorIndexOfEffectiveInterventionNumber)) {
          _tmpDayReport = null;
        } else {
          _tmpDayReport = new DayReport();
          _tmpDayReport.setId(_cursor.getInt(_cursorIndexOfId));
          _tmpDayReport.setUserId(_cursor.getInt(_cursorIndexOfUserId));
          _tmpDayReport.setStartSleepTime(_cursor.getInt(_cursorIndexOfStartSleepTime));
          _tmpDayReport.setEndSleepTime(_cursor.getInt(_cursorIndexOfEndSleepTime));
          _tmpDayReport.setAsleepTime(_cursor.getInt(_cursorIndexOfAsleepTime));
          _tmpDayReport.setSleepDuration(_cursor.getInt(_cursorIndexOfSleepDuration));
          _tmpDayReport.setBedDuration(_cursor.getInt(_cursorIndexOfBedDuration));
          _tmpDayReport.setDate(_cursor.getString(_cursorIndexOfDate));
          _tmpDayReport.setScore(_cursor.getInt(_cursorIndexOfScore));
          _tmpDayReport.setSleepData(_cursor.getString(_cursorIndexOfSleepData));
          _tmpDayReport.setDeepDuration(_cursor.getInt(_cursorIndexOfDeepDuration));
          _tmpDayReport.setLightDuration(_cursor.getInt(_cursorIndexOfLightDuration));
          _tmpDayReport.setAwakeDuration(_cursor.getInt(_cursorIndexOfAwakeDuration));
          _tmpDayReport.setAudioData(_cursor.getString(_cursorIndexOfAudioData));
          _tmpDayReport.setAbnormalAudioData(_cursor.getString(_cursorIndexOfAbnormalAudioData));
          _tmpDayReport.setSnoreNumber(_cursor.getInt(_cursorIndexOfSnoreNumber));
          _tmpDayReport.setApneaNumber(_cursor.getInt(_cursorIndexOfApneaNumber));
          _tmpDayReport.setApneaList(_cursor.getString(_cursorIndexOfApneaList));
          _tmpDayReport.setInterventionNumber(_cursor.getInt(_cursorIndexOfInterventionNumber));
          _tmpDayReport.setCreateZone(_cursor.getString(_cursorIndexOfCreateZone));
          _tmpDayReport.setEffectiveInterventionNumber(_cursor.getInt(_cursorIndexOfEffectiveInterventionNumber));
        }
        // The loop variable is `_item_1` because `_item` is already used by the binding loop
        // above; the two hold different things.
        _item_1 = new ReportDayRoom(_tmpDayDate,_tmpDayReport,_tmpAudioInfo);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled holder released whether or not mapping threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteByDates(final String[] dates) {
    // The threading check comes before the statement is compiled, so a wrong-context call fails
    // before any SQL work.
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Same placeholder expansion as `loadAllByDates`; for two dates the SQL is `DELETE FROM
    // ReportDay WHERE dayDate IN (?,?)`.
    _stringBuilder.append("DELETE FROM ReportDay WHERE dayDate IN (");
    final int _inputSize = dates.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // A new statement is compiled on every call because the SQL text changes with the number of
    // dates, so it cannot be shared like the delete-all statement.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // Arguments are bound before the transaction begins; only the execution runs inside it.
    int _argIndex = 1;
    for (String _item : dates) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // Returns the number of rows removed; dates with no stored row add nothing, so the count can
      // be lower than `dates.length`.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
