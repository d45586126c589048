/*
 * Declares Room access to the report_month table, mirroring the day DAO. Inserts overwrite
 * conflicting rows, and deletes here return nothing instead of a row count.
 */
package com.daltania.sleeproom.model.sql.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.daltania.sleeproom.model.bean.report.ReportMonthRoom

@Dao
interface ReportMonthDao {
    /**
     * Null when no month row matches.
     */
    @Query("select * from report_month where date = :da")
    fun findByDate(da: String): ReportMonthRoom?


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(day: ReportMonthRoom)

    /**
     * 插入一个或多个月
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    open fun inserts(vararg day: ReportMonthRoom)

    /**
     * 插入一个或多个月
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    open fun inserts(day: List<ReportMonthRoom>)


    /**
     * Matches by primary key, so a month that is not stored stays absent rather than being
     * inserted.
     */
    @Update
    fun updateDay(day: ReportMonthRoom)

    @Update
    open fun updateDays(vararg day: ReportMonthRoom)

    /**
     * Returns Unit, so callers cannot tell whether a row was actually removed.
     */
    @Delete
    fun deleteDay(day: ReportMonthRoom)

    @Delete
    open fun deleteDays(vararg days: ReportMonthRoom)

    /**
     * Removes every month row and returns how many were removed.
     */
    @Query("delete from report_month")
    fun deleteAll(): Int

    @Query("select * from report_month")
    fun loadAll(): List<ReportMonthRoom>

    /**
     * Months missing from the table are left out of the result, so it may be shorter than the
     * array.
     */
    @Query("select * from report_month where date in (:userIds)")
    fun loadAllByDates(userIds: Array<String>): List<ReportMonthRoom>

    /**
     * Returns the number of deleted rows, 0 when no date in the array matches.
     */
    @Query("delete from report_month where date in (:userIds)")
    fun deleteByDates(userIds: Array<String>): Int
}
