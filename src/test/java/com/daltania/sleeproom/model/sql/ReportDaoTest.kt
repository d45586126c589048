/*
 * Saves a night with saveNight and inserts a week row and a month row through the DAOs from
 * DBHelper, then reads each back by its date text and compares whole objects; it also checks that
 * saving the same day again leaves a single row and that dates with no row read as null.
 * resetReports and endReports run before and after each test.
 */
package com.daltania.sleeproom.model.sql

import com.daltania.sleeproom.model.bean.report.ReportMonthRoom
import com.daltania.sleeproom.model.bean.report.ReportWeekRoom
import com.daltania.sleeproom.ui.fragment.report.at23
import com.daltania.sleeproom.ui.fragment.report.resetReports
import com.daltania.sleeproom.ui.fragment.report.endReports
import com.daltania.sleeproom.ui.fragment.report.saveNight
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReportDaoTest {
    @Before
    fun setUp() = resetReports()

    @After
    fun tearDown() = endReports()

    @Test
    fun savedReportsReadBackWholeAndAMissingDateReadsAsNone() {
        val db = DBHelper.getDB()
        val day = saveNight(at23(6, 18), 500, 85, snoreTime = 60, apneaLengths = listOf(5, 7),
            dbPoints = listOf(30.5f, 0f), clips = listOf("x_1_1718748000_12.wav", "x_4_1718750000_9.wav"))
        val week = ReportWeekRoom("06-22-2024", mutableListOf("70", "*"), mutableListOf("1718571600-1718596800", "*"),
            mutableListOf("100"), mutableListOf("0"), mutableListOf("3"), 81, 28000, 133, 0, 3, 21, 2800, 10, 0, -1,
            mutableListOf("*", "60"), mutableListOf("*"), mutableListOf("*"), mutableListOf("*"), mutableListOf("*"))
        // Only the stage list and the average score are given here, so the row's other lists are
        // never set.
        val month = ReportMonthRoom("06-01-2024", sleepScoreStage = mutableListOf("*", "85"), averageScore = 76)
        db.reportWeekDao().insert(week)
        db.reportMonthDao().insert(month)

        assertEquals(day, db.reportDayDao().findByDate("06-18-2024"))
        assertEquals(week, db.reportWeekDao().findByDate("06-22-2024"))
        // lists never given stay absent, not empty
        assertEquals(month, db.reportMonthDao().findByDate("06-01-2024"))

        // the same date saved again replaces the row
        val again = saveNight(at23(6, 18), 400, 60)
        // loadAll holding only the second save shows the first was replaced, not kept beside it.
        assertEquals(listOf(again), db.reportDayDao().loadAll())

        // Each lookup uses a date next to a saved one, so only an exact match may return a row.
        assertNull(db.reportDayDao().findByDate("06-19-2024"))
        assertNull(db.reportWeekDao().findByDate("06-15-2024"))
        assertNull(db.reportMonthDao().findByDate("05-01-2024"))
    }
}
