/*
 * Declares Room access to the report_week table with the same shape as the month DAO. Inserts
 * replace conflicting rows, and the single and bulk deletes give no count back.
 */
package com.daltania.sleeproom.model.sql.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.daltania.sleeproom.model.bean.report.ReportWeekRoom

@Dao
interface ReportWeekDao {
    /**
     * Null when no week row matches.
     */
    @Query("select * from report_week where date = :da")
    fun findByDate(da: String): ReportWeekRoom?


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(day: ReportWeekRoom)

    /**
     * 插入一个或多个周
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    open fun inserts(vararg day: ReportWeekRoom)

    /**
     * 插入一个或多个周
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    open fun inserts(day: List<ReportWeekRoom>)


    /**
     * Keyed by primary key, so updating a week that was never inserted changes nothing.
     */
    @Update
    fun updateDay(day: ReportWeekRoom)

    @Update
    open fun updateDays(vararg day: ReportWeekRoom)

    /**
     * No return value, unlike the day DAO's deleteDay, so the removed count is not reported.
     */
    @Delete
    fun deleteDay(day: ReportWeekRoom)

    @Delete
    open fun deleteDays(vararg days: ReportWeekRoom)

    /**
     * Wipes all week rows and returns the count removed.
     */
    @Query("delete from report_week")
    fun deleteAll(): Int

    @Query("select * from report_week")
    fun loadAll(): List<ReportWeekRoom>

    /**
     * Returns only the weeks whose date appears in the array; unknown dates produce no entries.
     */
    @Query("select * from report_week where date in (:userIds)")
    fun loadAllByDates(userIds: Array<String>): List<ReportWeekRoom>

    /**
     * Returns how many week rows were deleted; an empty array deletes none.
     */
    @Query("delete from report_week where date in (:userIds)")
    fun deleteByDates(userIds: Array<String>): Int
}
