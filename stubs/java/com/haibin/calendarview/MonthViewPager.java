// Stand-in for CalendarView's MonthViewPager (com.haibin.calendarview): holds the month view and
// the month it shows, and moves it to a month or a day.
package com.haibin.calendarview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MonthViewPager extends FrameLayout {
    private final CalendarView calendarView;
    private final MonthView monthView;
    private int year;
    private int month;

    MonthViewPager(Context context, CalendarView calendarView, MonthView monthView) {
        super(context);
        this.calendarView = calendarView;
        this.monthView = monthView;
        monthView.mCalendarView = calendarView;
        addView(monthView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Shows the month of the day and selects the day; invokeListener also reports it as picked (not clicked). */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll, boolean invokeListener) {
        // smoothScroll is ignored and the month shows at once; CalendarView animates when it is
        // true.
        Calendar calendar = calendarView.makeDay(year, month, day, month);
        calendarView.selected = calendar;
        showMonth(year, month);
        if (invokeListener) {
            calendarView.notifySelect(calendar, false);
        }
    }

    void showMonth(int year, int month) {
        int oldYear = this.year;
        boolean changed = year != this.year || month != this.month;
        this.year = year;
        this.month = month;
        monthView.setup(year, month);
        if (changed && oldYear != 0) {
            calendarView.onMonthShown(oldYear, year, month);
        }
    }

    void moveBy(int months) {
        int m = year * 12 + (month - 1) + months;
        int newYear = m / 12;
        int newMonth = m % 12 + 1;
        if (calendarView.canShowMonth(newYear, newMonth)) {
            showMonth(newYear, newMonth);
        }
    }

    void refresh() {
        monthView.setup(year, month);
    }
}
