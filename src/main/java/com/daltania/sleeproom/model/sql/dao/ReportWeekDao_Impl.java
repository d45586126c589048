/*
 * Implements ReportWeekDao over a Room database for the ReportWeek table, where each row holds one
 * date, ten list columns stored as text and ten integer columns. The constructor builds reusable
 * statement adapters once. These are an insert that replaces a conflicting row, an insert that
 * aborts on conflict, a delete and an update that both match on date, and a shared delete-all
 * statement. Every write method runs its adapter or statement inside begin,
 * setTransactionSuccessful and endTransaction, so an exception rolls the whole call back. Reads
 * bind their arguments, resolve column indices by name, and rebuild each ReportWeekRoom through
 * the same ListConverter that the writes use to encode the list columns.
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

import com.daltania.sleeproom.model.bean.report.ReportWeekRoom;
import com.daltania.sleeproom.model.sql.ListConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * All public methods run synchronously on the calling thread. Each one first calls
 * assertNotSuspendingTransaction, which makes Room reject a blocking call made while a
 * coroutine-based transaction is open on the database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReportWeekDao_Impl implements ReportWeekDao {
  // The database every adapter and statement is created against. Transactions are begun and ended
  // on it, and read queries are run through it.
  private final RoomDatabase __db;

  // Insert adapter with the REPLACE conflict policy, used by insert(ReportWeekRoom) and
  // inserts(List). A row that clashes with an existing one replaces it instead of failing.
  private final EntityInsertionAdapter<ReportWeekRoom> __insertionAdapterOfReportWeekRoom;

  // Insert adapter with the ABORT conflict policy, used only by the varargs inserts overload. Its
  // binding must stay column-for-column identical to the REPLACE adapter above.
  private final EntityInsertionAdapter<ReportWeekRoom> __insertionAdapterOfReportWeekRoom_1;

  // Delete adapter whose statement matches on date alone, so every other field of the passed
  // object is ignored when deleting.
  private final EntityDeletionOrUpdateAdapter<ReportWeekRoom> __deletionAdapterOfReportWeekRoom;

  // Update adapter that rewrites all 21 columns of the row whose date equals the object's date.
  private final EntityDeletionOrUpdateAdapter<ReportWeekRoom> __updateAdapterOfReportWeekRoom;

  // Parameterless delete-all statement. deleteAll acquires it and must release it afterwards so it
  // can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // One converter instance shared by all three writing adapters and all three readers.
  // objectToString encodes each List<String> field into a single text column, and stringToObject
  // turns it back, so both directions must agree on the format.
  private final ListConverter __listConverter = new ListConverter();

  // Only creates the adapter objects. Each adapter keeps its SQL and compiles it against __db when
  // it is first used.
  public ReportWeekDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The REPLACE variant of the insert adapter.
    this.__insertionAdapterOfReportWeekRoom = new EntityInsertionAdapter<ReportWeekRoom>(__db) {
      @Override
      public String createQuery() {
        // The 21 column names and 21 placeholders are in the same order, so placeholder n is the
        // nth column. Every bind index in bind() below relies on this order; adding or moving a
        // column means renumbering all later indices.
        return "INSERT OR REPLACE INTO `ReportWeek` (`date`,`sleepScoreStage`,`sleepCycleStage`,`sleepSnoreStage`,`sleepInterventionStage`,`sleepApneaStage`,`averageScore`,`averageSleepTime`,`averageSnoreTime`,`averageInterventionTime`,`averageApneaTime`,`compareScore`,`compareSleepTime`,`compareSnoreTime`,`compareInterventionTime`,`compareApneaTime`,`compareSleepScoreStage`,`compareSleepCycleStage`,`compareSleepSnoreStage`,`compareSleepInterventionStage`,`compareSleepApneaStage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportWeekRoom value) {
        // bindString is given only non-null text, so a null date is bound explicitly as SQL NULL.
        if (value.getDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDate());
        }
        final String _tmp;
        // The list is encoded to text first. If the converter yields null, the column is stored as
        // NULL rather than as a string.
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
        // The ten numeric fields are bound as longs from int getters, so a value such as 420 is
        // stored as 420. These columns (7 to 16) never receive NULL from this method.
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
        // The five compare lists fill the last positions, 17 to 21, in the same order as their
        // names in the column list.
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
    // The ABORT variant. It is kept separately because Room picks the conflict policy per
    // statement.
    this.__insertionAdapterOfReportWeekRoom_1 = new EntityInsertionAdapter<ReportWeekRoom>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a conflicting row makes this statement fail with an exception. The
        // caller's transaction then ends without being marked successful, so its earlier inserts
        // are undone too.
        return "INSERT OR ABORT INTO `ReportWeek` (`date`,`sleepScoreStage`,`sleepCycleStage`,`sleepSnoreStage`,`sleepInterventionStage`,`sleepApneaStage`,`averageScore`,`averageSleepTime`,`averageSnoreTime`,`averageInterventionTime`,`averageApneaTime`,`compareScore`,`compareSleepTime`,`compareSnoreTime`,`compareInterventionTime`,`compareApneaTime`,`compareSleepScoreStage`,`compareSleepCycleStage`,`compareSleepSnoreStage`,`compareSleepInterventionStage`,`compareSleepApneaStage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportWeekRoom value) {
        // This binding mirrors the REPLACE adapter index for index. If one is changed without the
        // other, the two insert paths would store different columns.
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
    // The deletion adapter only needs the key column, since its WHERE clause is the only
    // placeholder.
    this.__deletionAdapterOfReportWeekRoom = new EntityDeletionOrUpdateAdapter<ReportWeekRoom>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by date alone. An object whose date is not stored deletes nothing and
        // raises no error.
        return "DELETE FROM `ReportWeek` WHERE `date` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportWeekRoom value) {
        // The date is the single argument at index 1, and a null date is bound as NULL.
        if (value.getDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDate());
        }
      }
    };
    // The update adapter binds 22 values: the 21 SET values followed by the key for the WHERE
    // clause.
    this.__updateAdapterOfReportWeekRoom = new EntityDeletionOrUpdateAdapter<ReportWeekRoom>(__db) {
      @Override
      public String createQuery() {
        // The SET list covers every column including date, and the WHERE clause also uses date.
        // Both are filled from the same getter, so this statement cannot move a row to a new date;
        // it only overwrites the row that already has that date. If none does, zero rows change.
        return "UPDATE OR ABORT `ReportWeek` SET `date` = ?,`sleepScoreStage` = ?,`sleepCycleStage` = ?,`sleepSnoreStage` = ?,`sleepInterventionStage` = ?,`sleepApneaStage` = ?,`averageScore` = ?,`averageSleepTime` = ?,`averageSnoreTime` = ?,`averageInterventionTime` = ?,`averageApneaTime` = ?,`compareScore` = ?,`compareSleepTime` = ?,`compareSnoreTime` = ?,`compareInterventionTime` = ?,`compareApneaTime` = ?,`compareSleepScoreStage` = ?,`compareSleepCycleStage` = ?,`compareSleepSnoreStage` = ?,`compareSleepInterventionStage` = ?,`compareSleepApneaStage` = ? WHERE `date` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportWeekRoom value) {
        // Indices 1 to 21 follow the SET order, which matches the insert column order. The same
        // list encoding and null handling as the inserts apply.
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
        // The numeric SET values occupy indices 7 to 16, exactly as in the insert adapters.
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
        // Index 22 is the WHERE date = ? argument. It repeats the value bound at index 1, so the
        // date column itself is left unchanged.
        if (value.getDate() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDate());
        }
      }
    };
    // A shared statement with no arguments. Acquiring it reuses one compiled statement across
    // deleteAll calls.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of the table is removed.
        final String _query = "DELETE FROM ReportWeek";
        return _query;
      }
    };
  }

  // Inserts one row with the REPLACE policy, so an existing row with the same key is overwritten
  // instead of raising an error.
  @Override
  public void insert(final ReportWeekRoom room) {
    __db.assertNotSuspendingTransaction();
    // Even a single insert is wrapped in a transaction. If the adapter throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfReportWeekRoom.insert(room);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts every list element with the REPLACE policy inside one transaction. Either all rows are
  // written, or an exception leaves the table as it was.
  @Override
  public void inserts(final List<ReportWeekRoom> rooms) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfReportWeekRoom.insert(rooms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Unlike the List overload, this varargs overload uses the ABORT adapter. For example, passing
  // two objects where the second has a date already stored throws, and the first insert is rolled
  // back as well, while the same pair given as a List would overwrite the stored row.
  @Override
  public void inserts(final ReportWeekRoom... rooms) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfReportWeekRoom_1.insert(rooms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row whose date matches room's date. The affected-row count that handle returns is
  // discarded, so a missing row is silent.
  @Override
  public void deleteDay(final ReportWeekRoom room) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfReportWeekRoom.handle(room);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each given object's row by date inside one transaction. Either all deletions commit
  // together or an exception undoes them all.
  @Override
  public void deleteDays(final ReportWeekRoom... rooms) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfReportWeekRoom.handleMultiple(rooms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the row with room's date. When no row has that date the call changes nothing and
  // still succeeds.
  @Override
  public void updateDay(final ReportWeekRoom room) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfReportWeekRoom.handle(room);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the update statement once per element inside one shared transaction. The count of updated
  // rows is not returned.
  @Override
  public void updateDays(final ReportWeekRoom... rooms) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfReportWeekRoom.handleMultiple(rooms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows removed, which is 0 for an empty table.
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts, and it is released in the finally
    // block only after endTransaction. This way it is handed back even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports how many rows the DELETE affected. That number is the method's
      // return value.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Reads every row. No ORDER BY is given, so the list order is whatever SQLite returns.
  @Override
  public List<ReportWeekRoom> loadAll() {
    final String _sql = "SELECT * FROM ReportWeek";
    // The query has no arguments, so it is acquired with an argument count of 0. It must be
    // released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query directly. The false flag asks for no copy of the cursor, and the null
    // argument means there is no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name, so the mapping does not depend on the table's
      // physical column order. A missing column makes getColumnIndexOrThrow throw instead of
      // reading the wrong data.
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
      // The list is presized to the cursor's row count, so adding each mapped row does not need to
      // grow it.
      final List<ReportWeekRoom> _result = new ArrayList<ReportWeekRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportWeekRoom _item;
        final String _tmpDate;
        // A NULL date comes back as null from getString and is passed on unchanged.
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final List<String> _tmpSleepScoreStage;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSleepScoreStage);
        // Each text column is decoded back into a List<String> with the converter that encoded it
        // on insert.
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
        // The numeric columns are read with getInt, matching the int getters that the insert and
        // update adapters bind.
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
        // The constructor arguments must be in the entity's parameter order, which here is the
        // same order as the insert column list.
        _item = new ReportWeekRoom(_tmpDate,_tmpSleepScoreStage,_tmpSleepCycleStage,_tmpSleepSnoreStage,_tmpSleepInterventionStage,_tmpSleepApneaStage,_tmpAverageScore,_tmpAverageSleepTime,_tmpAverageSnoreTime,_tmpAverageInterventionTime,_tmpAverageApneaTime,_tmpCompareScore,_tmpCompareSleepTime,_tmpCompareSnoreTime,_tmpCompareInterventionTime,_tmpCompareApneaTime,_tmpCompareSleepScoreStage,_tmpCompareSleepCycleStage,_tmpCompareSleepSnoreStage,_tmpCompareSleepInterventionStage,_tmpCompareSleepApneaStage);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the query returns the statement to Room's pool. This
      // happens on success and on exceptions alike.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the single row whose date equals da, or null when none matches. Because the delete and
  // update statements treat date as the key, at most one row is expected.
  @Override
  public ReportWeekRoom findByDate(final String da) {
    final String _sql = "SELECT * FROM ReportWeek WHERE date=(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument is bound as NULL. In SQL, date = NULL is never true, so a null da always
    // yields a null result.
    if (da == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, da);
    }
    __db.assertNotSuspendingTransaction();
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
      final ReportWeekRoom _result;
      // Only the first row is mapped. An empty cursor makes moveToFirst return false, and the
      // method returns null instead of throwing.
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
        _result = new ReportWeekRoom(_tmpDate,_tmpSleepScoreStage,_tmpSleepCycleStage,_tmpSleepSnoreStage,_tmpSleepInterventionStage,_tmpSleepApneaStage,_tmpAverageScore,_tmpAverageSleepTime,_tmpAverageSnoreTime,_tmpAverageInterventionTime,_tmpAverageApneaTime,_tmpCompareScore,_tmpCompareSleepTime,_tmpCompareSnoreTime,_tmpCompareInterventionTime,_tmpCompareApneaTime,_tmpCompareSleepScoreStage,_tmpCompareSleepCycleStage,_tmpCompareSleepSnoreStage,_tmpCompareSleepInterventionStage,_tmpCompareSleepApneaStage);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds a query with one placeholder per array element. For example, three dates produce WHERE
  // date IN (?,?,?) with an argument count of 3, bound at indices 1, 2 and 3. A null array throws
  // at dates.length.
  @Override
  public List<ReportWeekRoom> loadAllByDates(final String[] dates) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    // The IN list is built at run time, so this SQL text is not fixed and its length depends on
    // the number of dates.
    _stringBuilder.append(" FROM ReportWeek WHERE date IN (");
    final int _inputSize = dates.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The IN list supplies all arguments; there are no fixed placeholders before it, hence the
    // zero.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Arguments are bound in array order, starting at index 1. Null elements are bound as NULL and
    // therefore match no row.
    for (String _item : dates) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      // The index moves on for every element, including nulls, so it always matches the
      // placeholder count built above.
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    // Repeated dates in the array do not repeat rows, because IN tests each row once against the
    // whole list.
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
      // The result is presized to the matched row count and filled in cursor order, not in the
      // order of the dates array.
      final List<ReportWeekRoom> _result = new ArrayList<ReportWeekRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportWeekRoom _item_1;
        final String _tmpDate;
        // Mapping is the same as in loadAll. The loop variable is named _item_1 only because _item
        // is already used for the argument loop above.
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
        _item_1 = new ReportWeekRoom(_tmpDate,_tmpSleepScoreStage,_tmpSleepCycleStage,_tmpSleepSnoreStage,_tmpSleepInterventionStage,_tmpSleepApneaStage,_tmpAverageScore,_tmpAverageSleepTime,_tmpAverageSnoreTime,_tmpAverageInterventionTime,_tmpAverageApneaTime,_tmpCompareScore,_tmpCompareSleepTime,_tmpCompareSnoreTime,_tmpCompareInterventionTime,_tmpCompareApneaTime,_tmpCompareSleepScoreStage,_tmpCompareSleepCycleStage,_tmpCompareSleepSnoreStage,_tmpCompareSleepInterventionStage,_tmpCompareSleepApneaStage);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released whether mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes every row whose date appears in the array and returns the number removed. Unmatched or
  // null entries simply remove nothing.
  @Override
  public int deleteByDates(final String[] dates) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // As in loadAllByDates, one placeholder is appended per element, so the statement text changes
    // with the array length.
    _stringBuilder.append("DELETE FROM ReportWeek WHERE date IN (");
    final int _inputSize = dates.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled on every call instead of being shared, because its text depends on
    // the number of dates.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // All arguments are bound before the transaction begins. Only the execution below runs inside
    // it.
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
      // The returned count is the number of rows the DELETE matched. Duplicate dates in the array
      // are not counted twice.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ending the transaction without setTransactionSuccessful, after an exception, rolls the
      // deletion back.
      __db.endTransaction();
    }
  }
}
