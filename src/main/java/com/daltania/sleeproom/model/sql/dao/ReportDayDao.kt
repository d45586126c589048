/*
 * Declares Room access to the report_day table, looked up by its date column. Inserts replace any
 * row that conflicts on a key or unique constraint, and @Update and @Delete match rows by the
 * entity's primary key.
 */
package com.daltania.sleeproom.model.sql.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.daltania.sleeproom.model.bean.report.ReportDayRoom

@Dao
interface ReportDayDao {
    /**
     * Null when no row matches the date.
     */
    @Query("select * from report_day where date = :da")
    fun findByDate(da: String?): ReportDayRoom?


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDay(day: ReportDayRoom)

    /**
     * 插入一个或多个天
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    open fun insertDays(vararg day: ReportDayRoom)

    /**
     * 插入一个或多个天
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    open fun insertDays(day: List<ReportDayRoom>)


    /**
     * Matches on the primary key, so a row that is not stored yet is neither changed nor inserted.
     */
    @Update
    fun updateDay(day: ReportDayRoom)

    @Update
    open fun updateDays(vararg day: ReportDayRoom)

    /**
     * Returns how many rows were removed: 1 when the row was stored, 0 when it was not.
     */
    @Delete
    fun deleteDay(day: ReportDayRoom): Int

    @Delete
    open fun deleteDays(vararg days: ReportDayRoom): Int

    /**
     * Clears the whole table and returns the number of rows removed.
     */
    @Query("delete from report_day")
    fun deleteAll(): Int

    @Query("select * from report_day")
    fun loadAll(): List<ReportDayRoom>

    /**
     * Room expands the array into the IN list, and dates with no row are absent from the result;
     * for example, three dates with one stored row return one element.
     */
    @Query("select * from report_day where date in (:userIds)")
    fun loadAllByDates(userIds: Array<String>): List<ReportDayRoom>

    /**
     * An empty array matches nothing and returns 0.
     */
    @Query("delete from report_day where date in (:userIds)")
    fun deleteByDates(userIds: Array<String>): Int
}
