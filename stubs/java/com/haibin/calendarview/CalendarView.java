// Stand-in for CalendarView (com.haibin.calendarview): a month of days drawn by the MonthView
// subclass that the layout names in the month_view attribute (a full class name), with scheme
// marks, moving between months within a range, and day picks reaching the listeners.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarInterceptListener {
        /** True keeps the day from being picked; a tap on it then goes to onCalendarInterceptClick. */
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearChangeListener;
    private OnMonthChangeListener monthChangeListener;
    OnCalendarInterceptListener interceptListener;

    // The range as yyyyMMdd numbers; open until setRange.
    private int minDay = 0;
    private int maxDay = Integer.MAX_VALUE;
    private Map<String, Calendar> schemes = new HashMap<>();
    Calendar selected;
    private int curYear;
    private int curMonth;
    private int curDay;

    private final MonthViewPager monthViewPager;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readToday();
        String monthViewClass = null;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("month_view".equals(attrs.getAttributeName(i))) {
                    monthViewClass = attrs.getAttributeValue(i);
                }
            }
        }
        // Without a month_view attribute this stub throws, whereas CalendarView falls back to its
        // own default month view.
        if (monthViewClass == null) {
            throw new IllegalStateException("CalendarView needs the month_view attribute naming its MonthView class");
        }
        MonthView monthView;
        try {
            monthView = (MonthView) Class.forName(monthViewClass, true, context.getClassLoader())
                    .getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the month view " + monthViewClass, e);
        }
        monthViewPager = new MonthViewPager(context, this, monthView);
        addView(monthViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        monthViewPager.showMonth(curYear, curMonth);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
        monthViewPager.refresh();
    }

    /** Today's year. */
    public int getCurYear() {
        return curYear;
    }

    /** Today's month, 1 to 12. */
    public int getCurMonth() {
        return curMonth;
    }

    /** Reads today's date again (the day may have changed since the view was made). */
    public void updateCurrentDate() {
        readToday();
        monthViewPager.refresh();
    }

    public MonthViewPager getMonthViewPager() {
        return monthViewPager;
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        minDay = minYear * 10000 + minYearMonth * 100 + minYearDay;
        maxDay = maxYear * 10000 + maxYearMonth * 100 + maxYearDay;
        monthViewPager.refresh();
    }

    /** Marks days with the scheme and colour of the map's Calendars, keyed on Calendar.toString(). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<String, Calendar>() : schemeDates;
        monthViewPager.refresh();
    }

    /**
     * Both scroll methods here ignore smoothScroll and change the month at once, whereas
     * CalendarView animates the page turn when smoothScroll is true.
     */
    public void scrollToNext(boolean smoothScroll) {
        monthViewPager.moveBy(1);
    }

    public void scrollToPre(boolean smoothScroll) {
        monthViewPager.moveBy(-1);
    }

    private void readToday() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
    }

    Calendar makeDay(int year, int month, int day, int shownMonth) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.currentMonth = month == shownMonth;
        calendar.currentDay = year == curYear && month == curMonth && day == curDay;
        applyScheme(calendar);
        return calendar;
    }

    void applyScheme(Calendar calendar) {
        Calendar mark = schemes.get(calendar.toString());
        calendar.setScheme(mark == null ? null : mark.getScheme());
        calendar.setSchemeColor(mark == null ? 0 : mark.getSchemeColor());
    }

    boolean isInRange(Calendar calendar) {
        int d = calendar.dayNumber();
        return d >= minDay && d <= maxDay;
    }

    boolean canShowMonth(int year, int month) {
        int m = year * 12 + month;
        return m >= (minDay / 10000) * 12 + (minDay / 100) % 100 && m <= (maxDay / 10000) * 12 + (maxDay / 100) % 100;
    }

    void onMonthShown(int oldYear, int year, int month) {
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
        if (oldYear != year && yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
    }

    void notifySelect(Calendar calendar, boolean isClick) {
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, isClick);
        }
    }

    // A tap on a day cell of the month view.
    void onDayClick(Calendar calendar) {
        if (!isInRange(calendar)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        if (interceptListener != null && interceptListener.onCalendarIntercept(calendar)) {
            interceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        selected = calendar;
        if (calendar.isCurrentMonth()) {
            monthViewPager.refresh();
        } else {
            monthViewPager.showMonth(calendar.getYear(), calendar.getMonth());
        }
        notifySelect(calendar, true);
    }
}
