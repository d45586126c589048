/*
 * Declares the Room database that holds day, week and month report tables and stores their list
 * columns through ListConverter. Room generates each abstract accessor to return the matching DAO.
 */
package com.daltania.sleeproom.model.sql

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.daltania.sleeproom.model.bean.report.ReportDayRoom
import com.daltania.sleeproom.model.bean.report.ReportMonthRoom
import com.daltania.sleeproom.model.bean.report.ReportWeekRoom
import com.daltania.sleeproom.model.sql.dao.ReportDayDao
import com.daltania.sleeproom.model.sql.dao.ReportMonthDao
import com.daltania.sleeproom.model.sql.dao.ReportWeekDao

/**
 * Schema version 1 has no migrations, so changing any entity needs a version bump and a migration,
 * or Room throws when it opens an existing database.
 */
@Database(
    entities = [ReportDayRoom::class, ReportWeekRoom::class, ReportMonthRoom::class], version = 1, exportSchema = false
)
@TypeConverters(ListConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun reportDayDao(): ReportDayDao
    abstract fun reportWeekDao(): ReportWeekDao
    abstract fun reportMonthDao(): ReportMonthDao
}
