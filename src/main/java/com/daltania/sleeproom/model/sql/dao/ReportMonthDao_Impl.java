/*
 * Implements ReportMonthDao against the ReportMonth table by pairing each DAO method with a
 * prepared SQL statement and mapping ReportMonthRoom objects to and from its 21 columns. Writes go
 * through adapter objects built once in the constructor: two insert adapters that differ only in
 * conflict policy, a delete adapter and an update adapter keyed on the date column, and a shared
 * statement that clears the table. A single ListConverter turns the ten list-valued fields into
 * strings on the way in and back into lists on the way out, while the ten numeric fields are
 * stored as integers. Every write runs in its own transaction that is marked successful only after
 * its statement finishes, and every read closes its cursor in a finally block.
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

import com.daltania.sleeproom.model.bean.report.ReportMonthRoom;
import com.daltania.sleeproom.model.sql.ListConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses unchecked and deprecation warnings for the whole class, so new code added here will
 * not surface those warnings either.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReportMonthDao_Impl implements ReportMonthDao {
  // Database that every statement is compiled against and whose transactions wrap each write. It
  // is also the lock holder for the reads, which run through DBUtil.query without an explicit
  // transaction.
  private final RoomDatabase __db;

  // Insert adapter whose statement uses INSERT OR REPLACE. It backs insert and the List overload
  // of inserts, so a row that hits a uniqueness conflict is replaced instead of raising an error.
  private final EntityInsertionAdapter<ReportMonthRoom> __insertionAdapterOfReportMonthRoom;

  // Insert adapter whose statement uses INSERT OR ABORT. It backs only the varargs overload of
  // inserts, so there a conflicting row throws and the whole batch is rolled back.
  private final EntityInsertionAdapter<ReportMonthRoom> __insertionAdapterOfReportMonthRoom_1;

  // Delete adapter that matches rows by the date column alone. None of the other fields of the
  // passed object affect which row is removed.
  private final EntityDeletionOrUpdateAdapter<ReportMonthRoom> __deletionAdapterOfReportMonthRoom;

  // Update adapter that rewrites all 21 columns of the row whose date equals the object's date.
  private final EntityDeletionOrUpdateAdapter<ReportMonthRoom> __updateAdapterOfReportMonthRoom;

  // Reusable statement that deletes every row. It is acquired and released around each deleteAll
  // call so that its compiled form can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Single converter shared by all three full-row bind methods and all three read methods. The
  // string it writes for a list must be one that stringToObject can read back, or stored stage
  // lists will not round-trip.
  private final ListConverter __listConverter = new ListConverter();

  // Builds every adapter once per DAO instance. Each adapter supplies its SQL through createQuery
  // and fills the placeholders in bind, and the binding order must match the column order in that
  // SQL.
  public ReportMonthDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Bind order for this adapter: date at 1, the five current stage lists at 2 to 6, the ten
    // numeric fields at 7 to 16, and the five comparison stage lists at 17 to 21.
    this.__insertionAdapterOfReportMonthRoom = new EntityInsertionAdapter<ReportMonthRoom>(__db) {
      @Override
      public String createQuery() {
        // Lists 21 columns and 21 placeholders. Adding a field to ReportMonthRoom means extending
        // this column list, the placeholders, and the bind method together.
        return "INSERT OR REPLACE INTO `ReportMonth` (`date`,`sleepScoreStage`,`sleepCycleStage`,`sleepSnoreStage`,`sleepInterventionStage`,`sleepApneaStage`,`averageScore`,`averageSleepTime`,`averageSnoreTime`,`averageInterventionTime`,`averageApneaTime`,`compareScore`,`compareSleepTime`,`compareSnoreTime`,`compareInterventionTime`,`compareApneaTime`,`compareSleepScoreStage`,`compareSleepCycleStage`,`compareSleepSnoreStage`,`compareSleepInterventionStage`,`compareSleepApneaStage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportMonthRoom value) {
        // A null date is written as SQL NULL rather than rejected here. Whether the table accepts
        // that depends on the ReportMonth schema.
        if (value.getDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDate());
        }
        final String _tmp;
        // Each stage list is flattened to one string by the shared converter. A null converter
        // result is stored as SQL NULL, and any other result, including an empty string, is stored
        // as text.
        _tmp = __listConverter.objectToString(value.getSleepScoreStage());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __listConverter.objectToString(value.getSleepCycleStage());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __listConverter.objectToString(value.getSleepSnoreStage());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __listConverter.objectToString(value.getSleepInterventionStage());
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __listConverter.objectToString(value.getSleepApneaStage());
        if (_tmp_4 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_4);
        }
        // The ten numeric fields are bound as longs. They are read back with getInt, so values
        // survive the round trip only if they fit in an int, as the getter types suggest.
        stmt.bindLong(7, value.getAverageScore());
        stmt.bindLong(8, value.getAverageSleepTime());
        stmt.bindLong(9, value.getAverageSnoreTime());
        stmt.bindLong(10, value.getAverageInterventionTime());
        stmt.bindLong(11, value.getAverageApneaTime());
        stmt.bindLong(12, value.getCompareScore());
        stmt.bindLong(13, value.getCompareSleepTime());
        stmt.bindLong(14, value.getCompareSnoreTime());
        stmt.bindLong(15, value.getCompareInterventionTime());
        stmt.bindLong(16, value.getCompareApneaTime());
        // The five comparison stage lists follow the same null-or-string pattern as the current
        // stage lists, at placeholders 17 to 21.
        final String _tmp_5;
        _tmp_5 = __listConverter.objectToString(value.getCompareSleepScoreStage());
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = __listConverter.objectToString(value.getCompareSleepCycleStage());
        if (_tmp_6 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = __listConverter.objectToString(value.getCompareSleepSnoreStage());
        if (_tmp_7 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_7);
        }
        final String _tmp_8;
        _tmp_8 = __listConverter.objectToString(value.getCompareSleepInterventionStage());
        if (_tmp_8 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_8);
        }
        final String _tmp_9;
        _tmp_9 = __listConverter.objectToString(value.getCompareSleepApneaStage());
        if (_tmp_9 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_9);
        }
      }
    };
    // Binds exactly like the REPLACE adapter above; only the conflict clause of its SQL differs. A
    // change to either bind method has to be made in both.
    this.__insertionAdapterOfReportMonthRoom_1 = new EntityInsertionAdapter<ReportMonthRoom>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint conflict makes insert throw. Because
        // setTransactionSuccessful is then skipped, endTransaction rolls back every row inserted
        // earlier in the same call.
        return "INSERT OR ABORT INTO `ReportMonth` (`date`,`sleepScoreStage`,`sleepCycleStage`,`sleepSnoreStage`,`sleepInterventionStage`,`sleepApneaStage`,`averageScore`,`averageSleepTime`,`averageSnoreTime`,`averageInterventionTime`,`averageApneaTime`,`compareScore`,`compareSleepTime`,`compareSnoreTime`,`compareInterventionTime`,`compareApneaTime`,`compareSleepScoreStage`,`compareSleepCycleStage`,`compareSleepSnoreStage`,`compareSleepInterventionStage`,`compareSleepApneaStage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportMonthRoom value) {
        if (value.getDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDate());
        }
        final String _tmp;
        _tmp = __listConverter.objectToString(value.getSleepScoreStage());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __listConverter.objectToString(value.getSleepCycleStage());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __listConverter.objectToString(value.getSleepSnoreStage());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __listConverter.objectToString(value.getSleepInterventionStage());
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __listConverter.objectToString(value.getSleepApneaStage());
        if (_tmp_4 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_4);
        }
        stmt.bindLong(7, value.getAverageScore());
        stmt.bindLong(8, value.getAverageSleepTime());
        stmt.bindLong(9, value.getAverageSnoreTime());
        stmt.bindLong(10, value.getAverageInterventionTime());
        stmt.bindLong(11, value.getAverageApneaTime());
        stmt.bindLong(12, value.getCompareScore());
        stmt.bindLong(13, value.getCompareSleepTime());
        stmt.bindLong(14, value.getCompareSnoreTime());
        stmt.bindLong(15, value.getCompareInterventionTime());
        stmt.bindLong(16, value.getCompareApneaTime());
        final String _tmp_5;
        _tmp_5 = __listConverter.objectToString(value.getCompareSleepScoreStage());
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = __listConverter.objectToString(value.getCompareSleepCycleStage());
        if (_tmp_6 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = __listConverter.objectToString(value.getCompareSleepSnoreStage());
        if (_tmp_7 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_7);
        }
        final String _tmp_8;
        _tmp_8 = __listConverter.objectToString(value.getCompareSleepInterventionStage());
        if (_tmp_8 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_8);
        }
        final String _tmp_9;
        _tmp_9 = __listConverter.objectToString(value.getCompareSleepApneaStage());
        if (_tmp_9 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_9);
        }
      }
    };
    // Deletes by key only. An object whose date matches no row deletes nothing and does not raise
    // an error.
    this.__deletionAdapterOfReportMonthRoom = new EntityDeletionOrUpdateAdapter<ReportMonthRoom>(__db) {
      @Override
      public String createQuery() {
        // Exactly one placeholder is bound, with the object's date.
        return "DELETE FROM `ReportMonth` WHERE `date` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportMonthRoom value) {
        // When date is null, NULL is bound, and `date` = NULL is never true in SQL, so no row is
        // deleted.
        if (value.getDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDate());
        }
      }
    };
    // Updates a row in place, keyed on its current date. Because the same date fills both the SET
    // clause and the WHERE clause, the update can change every column except the key.
    this.__updateAdapterOfReportMonthRoom = new EntityDeletionOrUpdateAdapter<ReportMonthRoom>(__db) {
      @Override
      public String createQuery() {
        // Has 22 placeholders: 21 for the SET list in column order and one more for the WHERE
        // clause. OR ABORT makes a constraint violation throw rather than skip the row.
        return "UPDATE OR ABORT `ReportMonth` SET `date` = ?,`sleepScoreStage` = ?,`sleepCycleStage` = ?,`sleepSnoreStage` = ?,`sleepInterventionStage` = ?,`sleepApneaStage` = ?,`averageScore` = ?,`averageSleepTime` = ?,`averageSnoreTime` = ?,`averageInterventionTime` = ?,`averageApneaTime` = ?,`compareScore` = ?,`compareSleepTime` = ?,`compareSnoreTime` = ?,`compareInterventionTime` = ?,`compareApneaTime` = ?,`compareSleepScoreStage` = ?,`compareSleepCycleStage` = ?,`compareSleepSnoreStage` = ?,`compareSleepInterventionStage` = ?,`compareSleepApneaStage` = ? WHERE `date` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportMonthRoom value) {
        // Placeholders 1 to 21 are bound in the same order as the insert adapters, so the three
        // bind methods have to stay in step.
        if (value.getDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDate());
        }
        final String _tmp;
        _tmp = __listConverter.objectToString(value.getSleepScoreStage());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __listConverter.objectToString(value.getSleepCycleStage());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __listConverter.objectToString(value.getSleepSnoreStage());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __listConverter.objectToString(value.getSleepInterventionStage());
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __listConverter.objectToString(value.getSleepApneaStage());
        if (_tmp_4 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_4);
        }
        // The numeric fields again occupy placeholders 7 to 16 in the SET list.
        stmt.bindLong(7, value.getAverageScore());
        stmt.bindLong(8, value.getAverageSleepTime());
        stmt.bindLong(9, value.getAverageSnoreTime());
        stmt.bindLong(10, value.getAverageInterventionTime());
        stmt.bindLong(11, value.getAverageApneaTime());
        stmt.bindLong(12, value.getCompareScore());
        stmt.bindLong(13, value.getCompareSleepTime());
        stmt.bindLong(14, value.getCompareSnoreTime());
        stmt.bindLong(15, value.getCompareInterventionTime());
        stmt.bindLong(16, value.getCompareApneaTime());
        final String _tmp_5;
        _tmp_5 = __listConverter.objectToString(value.getCompareSleepScoreStage());
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = __listConverter.objectToString(value.getCompareSleepCycleStage());
        if (_tmp_6 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = __listConverter.objectToString(value.getCompareSleepSnoreStage());
        if (_tmp_7 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_7);
        }
        final String _tmp_8;
        _tmp_8 = __listConverter.objectToString(value.getCompareSleepInterventionStage());
        if (_tmp_8 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_8);
        }
        final String _tmp_9;
        _tmp_9 = __listConverter.objectToString(value.getCompareSleepApneaStage());
        if (_tmp_9 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_9);
        }
        // Binding the date a second time, at 22, fills the WHERE clause. For example, an object
        // dated D rewrites only the row whose date is D; if none exists, nothing changes and no
        // error is raised.
        if (value.getDate() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDate());
        }
      }
    };
    // Clears the table with no arguments. It is shared so that repeated deleteAll calls reuse one
    // compiled statement instead of compiling again.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ReportMonth";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ReportMonthRoom option) {
    // Throws if this blocking call is made from a context inherited from a suspending transaction,
    // before any statement runs.
    __db.assertNotSuspendingTransaction();
    // Opens a transaction for the single row so that the write is atomic and can join an outer
    // transaction on the same thread.
    __db.beginTransaction();
    try {
      // Goes through the REPLACE adapter, so inserting an object whose key already exists
      // overwrites the stored row.
      __insertionAdapterOfReportMonthRoom.insert(option);
      // Only reached if the insert did not throw. Without it, the endTransaction below rolls the
      // write back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, so the transaction is never left open. It commits only
      // if the transaction was marked successful.
      __db.endTransaction();
    }
  }

  @Override
  public void inserts(final List<ReportMonthRoom> options) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts each list element through the REPLACE adapter inside one transaction. An empty
      // list inserts nothing, but the transaction still commits.
      __insertionAdapterOfReportMonthRoom.insert(options);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void inserts(final ReportMonthRoom... options) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the ABORT adapter, unlike the List overload. For example, if the second of three
      // objects conflicts, the exception escapes before setTransactionSuccessful and the first
      // insert is undone as well.
      __insertionAdapterOfReportMonthRoom_1.insert(options);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDay(final ReportMonthRoom option) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the row whose date matches option. The count of deleted rows returned by handle is
      // discarded, so callers cannot tell whether anything matched.
      __deletionAdapterOfReportMonthRoom.handle(option);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDays(final ReportMonthRoom... options) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each object's row inside one transaction. Dates that match nothing are skipped
      // silently, and the affected-row total is discarded.
      __deletionAdapterOfReportMonthRoom.handleMultiple(options);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDay(final ReportMonthRoom option) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rewrites the stored row that shares option's date. The number of rows changed is not
      // returned, so a missing row goes unnoticed.
      __updateAdapterOfReportMonthRoom.handle(option);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDays(final ReportMonthRoom... options) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Applies every update in one transaction, so an OR ABORT failure on any element rolls back
      // the updates before it.
      __updateAdapterOfReportMonthRoom.handleMultiple(options);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement. It must be handed back with release, which the
    // finally block below does after the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows deleted, for example 0 on an already empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Releases the statement only after endTransaction, so it stays reserved for the whole
      // transaction and is returned even if the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<ReportMonthRoom> loadAll() {
    // Reads every row without ordering. The list order follows whatever order SQLite returns rows
    // in.
    final String _sql = "SELECT * FROM ReportMonth";
    // Takes a pooled query object with zero bind arguments. It is handed back with release in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without cancellation support. The cursor stays open until the finally block
    // closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looks up each column index once, before the loop, and throws if a column is missing. This
      // makes a schema that lacks any of these names fail fast instead of producing partial
      // objects.
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfSleepScoreStage = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepScoreStage");
      final int _cursorIndexOfSleepCycleStage = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepCycleStage");
      final int _cursorIndexOfSleepSnoreStage = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepSnoreStage");
      final int _cursorIndexOfSleepInterventionStage = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepInterventionStage");
      final int _cursorIndexOfSleepApneaStage = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepApneaStage");
      final int _cursorIndexOfAverageScore = CursorUtil.getColumnIndexOrThrow(_cursor, "averageScore");
      final int _cursorIndexOfAverageSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "averageSleepTime");
      final int _cursorIndexOfAverageSnoreTime = CursorUtil.getColumnIndexOrThrow(_cursor, "averageSnoreTime");
      final int _cursorIndexOfAverageInterventionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "averageInterventionTime");
      final int _cursorIndexOfAverageApneaTime = CursorUtil.getColumnIndexOrThrow(_cursor, "averageApneaTime");
      final int _cursorIndexOfCompareScore = CursorUtil.getColumnIndexOrThrow(_cursor, "compareScore");
      final int _cursorIndexOfCompareSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "compareSleepTime");
      final int _cursorIndexOfCompareSnoreTime = CursorUtil.getColumnIndexOrThrow(_cursor, "compareSnoreTime");
      final int _cursorIndexOfCompareInterventionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "compareInterventionTime");
      final int _cursorIndexOfCompareApneaTime = CursorUtil.getColumnIndexOrThrow(_cursor, "compareApneaTime");
      final int _cursorIndexOfCompareSleepScoreStage = CursorUtil.getColumnIndexOrThrow(_cursor, "compareSleepScoreStage");
      final int _cursorIndexOfCompareSleepCycleStage = CursorUtil.getColumnIndexOrThrow(_cursor, "compareSleepCycleStage");
      final int _cursorIndexOfCompareSleepSnoreStage = CursorUtil.getColumnIndexOrThrow(_cursor, "compareSleepSnoreStage");
      final int _cursorIndexOfCompareSleepInterventionStage = CursorUtil.getColumnIndexOrThrow(_cursor, "compareSleepInterventionStage");
      final int _cursorIndexOfCompareSleepApneaStage = CursorUtil.getColumnIndexOrThrow(_cursor, "compareSleepApneaStage");
      // Sizes the list to the row count up front. An empty table yields an empty list, never null.
      final List<ReportMonthRoom> _result = new ArrayList<ReportMonthRoom>(_cursor.getCount());
      // Visits each row once, reading every column by its cached index and building one
      // ReportMonthRoom per row.
      while(_cursor.moveToNext()) {
        final ReportMonthRoom _item;
        final String _tmpDate;
        // On a NULL column, getString returns null, so a stored NULL date comes back as a null
        // date.
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final List<String> _tmpSleepScoreStage;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSleepScoreStage);
        // Each stored string is turned back into a list by the same converter used when writing. A
        // NULL column passes null to stringToObject, and the result depends on that converter.
        _tmpSleepScoreStage = __listConverter.stringToObject(_tmp);
        final List<String> _tmpSleepCycleStage;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSleepCycleStage);
        _tmpSleepCycleStage = __listConverter.stringToObject(_tmp_1);
        final List<String> _tmpSleepSnoreStage;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfSleepSnoreStage);
        _tmpSleepSnoreStage = __listConverter.stringToObject(_tmp_2);
        final List<String> _tmpSleepInterventionStage;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfSleepInterventionStage);
        _tmpSleepInterventionStage = __listConverter.stringToObject(_tmp_3);
        final List<String> _tmpSleepApneaStage;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfSleepApneaStage);
        _tmpSleepApneaStage = __listConverter.stringToObject(_tmp_4);
        final int _tmpAverageScore;
        // On a NULL column, getInt returns 0, so a missing number reads back as 0.
        _tmpAverageScore = _cursor.getInt(_cursorIndexOfAverageScore);
        final int _tmpAverageSleepTime;
        _tmpAverageSleepTime = _cursor.getInt(_cursorIndexOfAverageSleepTime);
        final int _tmpAverageSnoreTime;
        _tmpAverageSnoreTime = _cursor.getInt(_cursorIndexOfAverageSnoreTime);
        final int _tmpAverageInterventionTime;
        _tmpAverageInterventionTime = _cursor.getInt(_cursorIndexOfAverageInterventionTime);
        final int _tmpAverageApneaTime;
        _tmpAverageApneaTime = _cursor.getInt(_cursorIndexOfAverageApneaTime);
        final int _tmpCompareScore;
        _tmpCompareScore = _cursor.getInt(_cursorIndexOfCompareScore);
        final int _tmpCompareSleepTime;
        _tmpCompareSleepTime = _cursor.getInt(_cursorIndexOfCompareSleepTime);
        final int _tmpCompareSnoreTime;
        _tmpCompareSnoreTime = _cursor.getInt(_cursorIndexOfCompareSnoreTime);
        final int _tmpCompareInterventionTime;
        _tmpCompareInterventionTime = _cursor.getInt(_cursorIndexOfCompareInterventionTime);
        final int _tmpCompareApneaTime;
        _tmpCompareApneaTime = _cursor.getInt(_cursorIndexOfCompareApneaTime);
        final List<String> _tmpCompareSleepScoreStage;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfCompareSleepScoreStage);
        _tmpCompareSleepScoreStage = __listConverter.stringToObject(_tmp_5);
        final List<String> _tmpCompareSleepCycleStage;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfCompareSleepCycleStage);
        _tmpCompareSleepCycleStage = __listConverter.stringToObject(_tmp_6);
        final List<String> _tmpCompareSleepSnoreStage;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfCompareSleepSnoreStage);
        _tmpCompareSleepSnoreStage = __listConverter.stringToObject(_tmp_7);
        final List<String> _tmpCompareSleepInterventionStage;
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfCompareSleepInterventionStage);
        _tmpCompareSleepInterventionStage = __listConverter.stringToObject(_tmp_8);
        final List<String> _tmpCompareSleepApneaStage;
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfCompareSleepApneaStage);
        _tmpCompareSleepApneaStage = __listConverter.stringToObject(_tmp_9);
        // Passes the 21 values to the constructor positionally, in column order. Reordering the
        // constructor parameters of ReportMonthRoom would silently swap fields here.
        _item = new ReportMonthRoom(_tmpDate,_tmpSleepScoreStage,_tmpSleepCycleStage,_tmpSleepSnoreStage,_tmpSleepInterventionStage,_tmpSleepApneaStage,_tmpAverageScore,_tmpAverageSleepTime,_tmpAverageSnoreTime,_tmpAverageInterventionTime,_tmpAverageApneaTime,_tmpCompareScore,_tmpCompareSleepTime,_tmpCompareSnoreTime,_tmpCompareInterventionTime,_tmpCompareApneaTime,_tmpCompareSleepScoreStage,_tmpCompareSleepCycleStage,_tmpCompareSleepSnoreStage,_tmpCompareSleepInterventionStage,_tmpCompareSleepApneaStage);
        _result.add(_item);
      }
      // The list is complete only after the cursor is exhausted. The finally block then frees both
      // the cursor and the pooled query.
      return _result;
    } finally {
      // Closing the cursor and then releasing the statement runs whether or not reading threw, so
      // neither resource leaks.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ReportMonthRoom findByDate(final String date) {
    // Looks up one row by exact date. The single placeholder keeps the date value out of the SQL
    // text.
    final String _sql = "SELECT * FROM ReportMonth WHERE date=(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument is bound as NULL. Since date=NULL never matches, findByDate(null) always
    // returns null.
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor may hold several rows if dates are not unique, but only the first one is read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfSleepScoreStage = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepScoreStage");
      final int _cursorIndexOfSleepCycleStage = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepCycleStage");
      final int _cursorIndexOfSleepSnoreStage = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepSnoreStage");
      final int _cursorIndexOfSleepInterventionStage = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepInterventionStage");
      final int _cursorIndexOfSleepApneaStage = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepApneaStage");
      final int _cursorIndexOfAverageScore = CursorUtil.getColumnIndexOrThrow(_cursor, "averageScore");
      final int _cursorIndexOfAverageSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "averageSleepTime");
      final int _cursorIndexOfAverageSnoreTime = CursorUtil.getColumnIndexOrThrow(_cursor, "averageSnoreTime");
      final int _cursorIndexOfAverageInterventionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "averageInterventionTime");
      final int _cursorIndexOfAverageApneaTime = CursorUtil.getColumnIndexOrThrow(_cursor, "averageApneaTime");
      final int _cursorIndexOfCompareScore = CursorUtil.getColumnIndexOrThrow(_cursor, "compareScore");
      final int _cursorIndexOfCompareSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "compareSleepTime");
      final int _cursorIndexOfCompareSnoreTime = CursorUtil.getColumnIndexOrThrow(_cursor, "compareSnoreTime");
      final int _cursorIndexOfCompareInterventionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "compareInterventionTime");
      final int _cursorIndexOfCompareApneaTime = CursorUtil.getColumnIndexOrThrow(_cursor, "compareApneaTime");
      final int _cursorIndexOfCompareSleepScoreStage = CursorUtil.getColumnIndexOrThrow(_cursor, "compareSleepScoreStage");
      final int _cursorIndexOfCompareSleepCycleStage = CursorUtil.getColumnIndexOrThrow(_cursor, "compareSleepCycleStage");
      final int _cursorIndexOfCompareSleepSnoreStage = CursorUtil.getColumnIndexOrThrow(_cursor, "compareSleepSnoreStage");
      final int _cursorIndexOfCompareSleepInterventionStage = CursorUtil.getColumnIndexOrThrow(_cursor, "compareSleepInterventionStage");
      final int _cursorIndexOfCompareSleepApneaStage = CursorUtil.getColumnIndexOrThrow(_cursor, "compareSleepApneaStage");
      final ReportMonthRoom _result;
      // Builds an object only if at least one row exists, using the same column mapping as
      // loadAll.
      if(_cursor.moveToFirst()) {
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final List<String> _tmpSleepScoreStage;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSleepScoreStage);
        _tmpSleepScoreStage = __listConverter.stringToObject(_tmp);
        final List<String> _tmpSleepCycleStage;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSleepCycleStage);
        _tmpSleepCycleStage = __listConverter.stringToObject(_tmp_1);
        final List<String> _tmpSleepSnoreStage;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfSleepSnoreStage);
        _tmpSleepSnoreStage = __listConverter.stringToObject(_tmp_2);
        final List<String> _tmpSleepInterventionStage;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfSleepInterventionStage);
        _tmpSleepInterventionStage = __listConverter.stringToObject(_tmp_3);
        final List<String> _tmpSleepApneaStage;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfSleepApneaStage);
        _tmpSleepApneaStage = __listConverter.stringToObject(_tmp_4);
        final int _tmpAverageScore;
        _tmpAverageScore = _cursor.getInt(_cursorIndexOfAverageScore);
        final int _tmpAverageSleepTime;
        _tmpAverageSleepTime = _cursor.getInt(_cursorIndexOfAverageSleepTime);
        final int _tmpAverageSnoreTime;
        _tmpAverageSnoreTime = _cursor.getInt(_cursorIndexOfAverageSnoreTime);
        final int _tmpAverageInterventionTime;
        _tmpAverageInterventionTime = _cursor.getInt(_cursorIndexOfAverageInterventionTime);
        final int _tmpAverageApneaTime;
        _tmpAverageApneaTime = _cursor.getInt(_cursorIndexOfAverageApneaTime);
        final int _tmpCompareScore;
        _tmpCompareScore = _cursor.getInt(_cursorIndexOfCompareScore);
        final int _tmpCompareSleepTime;
        _tmpCompareSleepTime = _cursor.getInt(_cursorIndexOfCompareSleepTime);
        final int _tmpCompareSnoreTime;
        _tmpCompareSnoreTime = _cursor.getInt(_cursorIndexOfCompareSnoreTime);
        final int _tmpCompareInterventionTime;
        _tmpCompareInterventionTime = _cursor.getInt(_cursorIndexOfCompareInterventionTime);
        final int _tmpCompareApneaTime;
        _tmpCompareApneaTime = _cursor.getInt(_cursorIndexOfCompareApneaTime);
        final List<String> _tmpCompareSleepScoreStage;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfCompareSleepScoreStage);
        _tmpCompareSleepScoreStage = __listConverter.stringToObject(_tmp_5);
        final List<String> _tmpCompareSleepCycleStage;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfCompareSleepCycleStage);
        _tmpCompareSleepCycleStage = __listConverter.stringToObject(_tmp_6);
        final List<String> _tmpCompareSleepSnoreStage;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfCompareSleepSnoreStage);
        _tmpCompareSleepSnoreStage = __listConverter.stringToObject(_tmp_7);
        final List<String> _tmpCompareSleepInterventionStage;
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfCompareSleepInterventionStage);
        _tmpCompareSleepInterventionStage = __listConverter.stringToObject(_tmp_8);
        final List<String> _tmpCompareSleepApneaStage;
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfCompareSleepApneaStage);
        _tmpCompareSleepApneaStage = __listConverter.stringToObject(_tmp_9);
        _result = new ReportMonthRoom(_tmpDate,_tmpSleepScoreStage,_tmpSleepCycleStage,_tmpSleepSnoreStage,_tmpSleepInterventionStage,_tmpSleepApneaStage,_tmpAverageScore,_tmpAverageSleepTime,_tmpAverageSnoreTime,_tmpAverageInterventionTime,_tmpAverageApneaTime,_tmpCompareScore,_tmpCompareSleepTime,_tmpCompareSnoreTime,_tmpCompareInterventionTime,_tmpCompareApneaTime,_tmpCompareSleepScoreStage,_tmpCompareSleepCycleStage,_tmpCompareSleepSnoreStage,_tmpCompareSleepInterventionStage,_tmpCompareSleepApneaStage);
      } else {
        // No matching row gives null instead of an exception, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ReportMonthRoom> loadAllByDates(final String[] dates) {
    // Builds the SQL per call because the number of placeholders depends on the array length.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM ReportMonth WHERE date IN (");
    final int _inputSize = dates.length;
    // Writes one comma-separated placeholder per date. For example, three dates produce IN
    // (?,?,?). A null array fails earlier, at dates.length.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The query has no fixed arguments, so the bind count equals the number of dates. For example,
    // 3 dates need 3 bound values.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds dates to placeholders 1 to n in array order. Null entries bind NULL, which never
    // matches IN, and duplicate dates still yield each matching row only once.
    for (String _item : dates) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    // An empty array produces IN (), which SQLite accepts and which matches nothing, so the result
    // is an empty list.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfSleepScoreStage = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepScoreStage");
      final int _cursorIndexOfSleepCycleStage = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepCycleStage");
      final int _cursorIndexOfSleepSnoreStage = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepSnoreStage");
      final int _cursorIndexOfSleepInterventionStage = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepInterventionStage");
      final int _cursorIndexOfSleepApneaStage = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepApneaStage");
      final int _cursorIndexOfAverageScore = CursorUtil.getColumnIndexOrThrow(_cursor, "averageScore");
      final int _cursorIndexOfAverageSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "averageSleepTime");
      final int _cursorIndexOfAverageSnoreTime = CursorUtil.getColumnIndexOrThrow(_cursor, "averageSnoreTime");
      final int _cursorIndexOfAverageInterventionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "averageInterventionTime");
      final int _cursorIndexOfAverageApneaTime = CursorUtil.getColumnIndexOrThrow(_cursor, "averageApneaTime");
      final int _cursorIndexOfCompareScore = CursorUtil.getColumnIndexOrThrow(_cursor, "compareScore");
      final int _cursorIndexOfCompareSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "compareSleepTime");
      final int _cursorIndexOfCompareSnoreTime = CursorUtil.getColumnIndexOrThrow(_cursor, "compareSnoreTime");
      final int _cursorIndexOfCompareInterventionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "compareInterventionTime");
      final int _cursorIndexOfCompareApneaTime = CursorUtil.getColumnIndexOrThrow(_cursor, "compareApneaTime");
      final int _cursorIndexOfCompareSleepScoreStage = CursorUtil.getColumnIndexOrThrow(_cursor, "compareSleepScoreStage");
      final int _cursorIndexOfCompareSleepCycleStage = CursorUtil.getColumnIndexOrThrow(_cursor, "compareSleepCycleStage");
      final int _cursorIndexOfCompareSleepSnoreStage = CursorUtil.getColumnIndexOrThrow(_cursor, "compareSleepSnoreStage");
      final int _cursorIndexOfCompareSleepInterventionStage = CursorUtil.getColumnIndexOrThrow(_cursor, "compareSleepInterventionStage");
      final int _cursorIndexOfCompareSleepApneaStage = CursorUtil.getColumnIndexOrThrow(_cursor, "compareSleepApneaStage");
      // Rows come back in SQLite's order, not the order of the dates array, and dates with no row
      // are simply absent from the list.
      final List<ReportMonthRoom> _result = new ArrayList<ReportMonthRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportMonthRoom _item_1;
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final List<String> _tmpSleepScoreStage;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSleepScoreStage);
        _tmpSleepScoreStage = __listConverter.stringToObject(_tmp);
        final List<String> _tmpSleepCycleStage;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSleepCycleStage);
        _tmpSleepCycleStage = __listConverter.stringToObject(_tmp_1);
        final List<String> _tmpSleepSnoreStage;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfSleepSnoreStage);
        _tmpSleepSnoreStage = __listConverter.stringToObject(_tmp_2);
        final List<String> _tmpSleepInterventionStage;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfSleepInterventionStage);
        _tmpSleepInterventionStage = __listConverter.stringToObject(_tmp_3);
        final List<String> _tmpSleepApneaStage;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfSleepApneaStage);
        _tmpSleepApneaStage = __listConverter.stringToObject(_tmp_4);
        final int _tmpAverageScore;
        _tmpAverageScore = _cursor.getInt(_cursorIndexOfAverageScore);
        final int _tmpAverageSleepTime;
        _tmpAverageSleepTime = _cursor.getInt(_cursorIndexOfAverageSleepTime);
        final int _tmpAverageSnoreTime;
        _tmpAverageSnoreTime = _cursor.getInt(_cursorIndexOfAverageSnoreTime);
        final int _tmpAverageInterventionTime;
        _tmpAverageInterventionTime = _cursor.getInt(_cursorIndexOfAverageInterventionTime);
        final int _tmpAverageApneaTime;
        _tmpAverageApneaTime = _cursor.getInt(_cursorIndexOfAverageApneaTime);
        final int _tmpCompareScore;
        _tmpCompareScore = _cursor.getInt(_cursorIndexOfCompareScore);
        final int _tmpCompareSleepTime;
        _tmpCompareSleepTime = _cursor.getInt(_cursorIndexOfCompareSleepTime);
        final int _tmpCompareSnoreTime;
        _tmpCompareSnoreTime = _cursor.getInt(_cursorIndexOfCompareSnoreTime);
        final int _tmpCompareInterventionTime;
        _tmpCompareInterventionTime = _cursor.getInt(_cursorIndexOfCompareInterventionTime);
        final int _tmpCompareApneaTime;
        _tmpCompareApneaTime = _cursor.getInt(_cursorIndexOfCompareApneaTime);
        final List<String> _tmpCompareSleepScoreStage;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfCompareSleepScoreStage);
        _tmpCompareSleepScoreStage = __listConverter.stringToObject(_tmp_5);
        final List<String> _tmpCompareSleepCycleStage;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfCompareSleepCycleStage);
        _tmpCompareSleepCycleStage = __listConverter.stringToObject(_tmp_6);
        final List<String> _tmpCompareSleepSnoreStage;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfCompareSleepSnoreStage);
        _tmpCompareSleepSnoreStage = __listConverter.stringToObject(_tmp_7);
        final List<String> _tmpCompareSleepInterventionStage;
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfCompareSleepInterventionStage);
        _tmpCompareSleepInterventionStage = __listConverter.stringToObject(_tmp_8);
        final List<String> _tmpCompareSleepApneaStage;
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfCompareSleepApneaStage);
        _tmpCompareSleepApneaStage = __listConverter.stringToObject(_tmp_9);
        // Same positional mapping as loadAll and findByDate. A column change has to be made in all
        // three read methods.
        _item_1 = new ReportMonthRoom(_tmpDate,_tmpSleepScoreStage,_tmpSleepCycleStage,_tmpSleepSnoreStage,_tmpSleepInterventionStage,_tmpSleepApneaStage,_tmpAverageScore,_tmpAverageSleepTime,_tmpAverageSnoreTime,_tmpAverageInterventionTime,_tmpAverageApneaTime,_tmpCompareScore,_tmpCompareSleepTime,_tmpCompareSnoreTime,_tmpCompareInterventionTime,_tmpCompareApneaTime,_tmpCompareSleepScoreStage,_tmpCompareSleepCycleStage,_tmpCompareSleepSnoreStage,_tmpCompareSleepInterventionStage,_tmpCompareSleepApneaStage);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Frees the cursor and then the pooled query, even when reading a row fails.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteByDates(final String[] dates) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Uses the same placeholder scheme as loadAllByDates: one question mark per array element.
    _stringBuilder.append("DELETE FROM ReportMonth WHERE date IN (");
    // An empty array yields IN (), which deletes nothing and returns 0.
    StringUtil.appendPlaceholders(_stringBuilder, dates.length);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiles a fresh statement per call, since its SQL text depends on the array length.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Binds each date at positions 1 to n before the transaction opens. A null element binds NULL
    // and matches no row.
    for (String _item : dates) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The delete is the only step inside the transaction, so it commits or rolls back as one unit.
    __db.beginTransaction();
    try {
      // Returns the count of rows actually removed. For example, two dates of which one exists
      // give 1.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
