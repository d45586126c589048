/*
 * Builds the version 1 SQLite schema for the ReportDay, ReportWeek and ReportMonth tables and
 * gives out one DAO of each kind per database instance. createOpenHelper sets up a RoomOpenHelper
 * delegate that creates or drops the tables. When the database opens, the delegate records the
 * connection and starts the invalidation tracker. The tracker watches the same TABLES list that
 * clearAllTables empties. Each DAO is built on its first request and reused after that.
 */
package com.daltania.sleeproom.model.sql;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.daltania.sleeproom.model.sql.dao.ReportDayDao;
import com.daltania.sleeproom.model.sql.dao.ReportDayDao_Impl;
import com.daltania.sleeproom.model.sql.dao.ReportMonthDao;
import com.daltania.sleeproom.model.sql.dao.ReportMonthDao_Impl;
import com.daltania.sleeproom.model.sql.dao.ReportWeekDao;
import com.daltania.sleeproom.model.sql.dao.ReportWeekDao_Impl;
import java.util.HashMap;

/**
 * The database that Room.databaseBuilder(..., AppDatabase.class, ...) loads by name: the schema of
 * the three report tables, as the DAO implementations read and write them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Dropping, clearing and invalidation tracking all go through this list, so each name must match
  // a table created in createAllTables.
  private static final String[] TABLES = {"ReportDay", "ReportWeek", "ReportMonth"};

  // The week and month tables share these columns. The average and compare counters are NOT NULL
  // integers, and each stage column is nullable text.
  private static final String STAGE_COLUMNS = "`sleepScoreStage` TEXT, `sleepCycleStage` TEXT, `sleepSnoreStage` TEXT, `sleepInterventionStage` TEXT, `sleepApneaStage` TEXT, `averageScore` INTEGER NOT NULL, `averageSleepTime` INTEGER NOT NULL, `averageSnoreTime` INTEGER NOT NULL, `averageInterventionTime` INTEGER NOT NULL, `averageApneaTime` INTEGER NOT NULL, `compareScore` INTEGER NOT NULL, `compareSleepTime` INTEGER NOT NULL, `compareSnoreTime` INTEGER NOT NULL, `compareInterventionTime` INTEGER NOT NULL, `compareApneaTime` INTEGER NOT NULL, `compareSleepScoreStage` TEXT, `compareSleepCycleStage` TEXT, `compareSleepSnoreStage` TEXT, `compareSleepInterventionStage` TEXT, `compareSleepApneaStage` TEXT";

  // volatile makes the double-checked locking in reportDayDao work: another thread sees either
  // null or a fully built DAO, never a half-built one.
  private volatile ReportDayDao _reportDayDao;

  private volatile ReportWeekDao _reportWeekDao;

  private volatile ReportMonthDao _reportMonthDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version that Room stores in the database and
    // checks on each open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Rows are keyed by dayDate, so inserting the same day twice hits the primary key. Every
        // other column may hold null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ReportDay` (`dayDate` TEXT NOT NULL, `audioInfo` TEXT, `id` INTEGER, `userId` INTEGER, `startSleepTime` INTEGER, `endSleepTime` INTEGER, `asleepTime` INTEGER, `sleepDuration` INTEGER, `bedDuration` INTEGER, `date` TEXT, `score` INTEGER, `sleepData` TEXT, `deepDuration` INTEGER, `lightDuration` INTEGER, `awakeDuration` INTEGER, `audioData` TEXT, `abnormalAudioData` TEXT, `snoreNumber` INTEGER, `apneaNumber` INTEGER, `apneaList` TEXT, `interventionNumber` INTEGER, `createZone` TEXT, `effectiveInterventionNumber` INTEGER, PRIMARY KEY(`dayDate`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ReportWeek` (`date` TEXT NOT NULL, " + STAGE_COLUMNS + ", PRIMARY KEY(`date`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ReportMonth` (`date` TEXT NOT NULL, " + STAGE_COLUMNS + ", PRIMARY KEY(`date`))");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets the loop run on a database where some of these tables were never created.
        for (String _table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker starts, because the tracker runs its setup on this
        // connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "sleeproom-reports-1", "sleeproom-reports-1");
    // The database file name comes from the builder's configuration. A null name gives an
    // in-memory database.
    return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name).callback(_openCallback).build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The two empty maps mean there are no shadow tables and no views, so the tracker follows only
    // the three report tables.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), TABLES);
  }

  @Override
  public void clearAllTables() {
    // Room throws here when the call comes from the main thread, unless the builder allowed
    // main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All three deletes run in one transaction, so either every table is emptied or, on failure,
    // none is.
    try {
      super.beginTransaction();
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public ReportDayDao reportDayDao() {
    // The first check skips the lock once the DAO exists. The second check, inside the lock, stops
    // two racing threads from each building a DAO.
    if (_reportDayDao == null) {
      synchronized (this) {
        if (_reportDayDao == null) {
          _reportDayDao = new ReportDayDao_Impl(this);
        }
      }
    }
    return _reportDayDao;
  }

  @Override
  public ReportWeekDao reportWeekDao() {
    // Same double-checked pattern as reportDayDao, for the week table.
    if (_reportWeekDao == null) {
      synchronized (this) {
        if (_reportWeekDao == null) {
          _reportWeekDao = new ReportWeekDao_Impl(this);
        }
      }
    }
    return _reportWeekDao;
  }

  @Override
  public ReportMonthDao reportMonthDao() {
    // Same double-checked pattern as reportDayDao, for the month table.
    if (_reportMonthDao == null) {
      synchronized (this) {
        if (_reportMonthDao == null) {
          _reportMonthDao = new ReportMonthDao_Impl(this);
        }
      }
    }
    return _reportMonthDao;
  }
}
