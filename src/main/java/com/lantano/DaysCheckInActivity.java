/*
 * Shows a monthly check-in calendar in a seven-column grid and lets the user submit the daily
 * check-in. onCreate sizes the grid, takes today's date from SessionPrefs.currentTimeMillis(),
 * sets both the displayed and today's year and month from it, then calls loadData. loadData shows
 * the loading indicator and passes a CheckInLoadCallback to ApiClient.fetchCheckinHistory.
 * fillMonth rebuilds dayItems as blank leading cells followed by one cell per day, reading
 * displayYear and displayMonth to flag today. The static helpers take the activity as an argument
 * and reach its private methods and fields, such as loadData.
 */
package com.lantano;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import app.list.DaysCheckAdapter;
import com.lantano.model.CheckInDay;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;

import java.util.ArrayList;
import java.util.Date;

public class DaysCheckInActivity extends BaseActivity {
    /**
     * Moment read once in onCreate; all "today" fields are taken from it.
     */
    Date currentDate;
    /**
     * Full calendar year and 1-based month of the month on screen, unlike Date's years-since-1900
     * and 0-based month.
     */
    int displayYear;
    int displayMonth;
    int todayDay;
    int todayMonth;
    int todayYear;
    GridView calendarGrid;
    DaysCheckAdapter adapter;
    /**
     * Untyped list of CheckInDay cells, with the padding cells first and then days 1..n in order.
     */
    ArrayList dayItems;
    Button checkInButton;
    TextView monthTitle;
    int cellSize = 0;
    private Button nextButton;
    private Button prevButton;

    /**
     * year is a full year and month is 1-based, the same form as displayYear and displayMonth.
     */
    private void loadData(final int year, final int month) {
        showLoading(true);
        ApiClient.fetchCheckinHistory(context, year, month, new CheckInLoadCallback(this, year, month));
    }

    static void loadMonth(DaysCheckInActivity activity, int year, int month) {
        activity.loadData(year, month);
    }

    // Rebuilds the calendar cells for the month that starts at the given date.
    static void fillMonth(DaysCheckInActivity activity, Date date) {
        // Clearing rather than replacing keeps the same list object across months.
        if (activity.dayItems == null) {
            activity.dayItems = new ArrayList();
        } else {
            activity.dayItems.clear();
        }
        activity.addPaddingDays(date);
        activity.addMonthDays(date);
    }

    /**
     * Date.getDay returns 0 for Sunday through 6 for Saturday, so the grid weeks start on Sunday;
     * a month whose first day is a Wednesday (3) gets three blank cells.
     */
    private void addPaddingDays(Date date) {
        int weekday = date.getDay();
        for (int i = 0; i < weekday; i++) {
            CheckInDay day = new CheckInDay();
            day.padding = true;
            dayItems.add(day);
        }
    }

    /**
     * date must be the first day of the month being built, because the day count is measured from
     * it.
     */
    private void addMonthDays(Date date) {
        int year = date.getYear();
        int month = date.getMonth();
        // Date normalises an out-of-range month, so December (month 11) plus one becomes January
        // of the next year.
        Date nextMonth = new Date(date.getYear(), date.getMonth() + 1, 1);
        // The day count comes from the millisecond gap to the next month's first day, rounded to
        // whole days. For March this is about 31 × 86,400,000 ms, giving 31.
        int days = (int) Math.round((nextMonth.getTime() - date.getTime()) / 1000.0 / 3600 / 24);
        // Rounding keeps the count whole when a daylight-saving change makes the span an hour
        // short or long.
        for (int i = 0; i < days; i++) {
            CheckInDay day = new CheckInDay();
            day.padding = false;
            day.day = i + 1;
            day.weekday = new Date(year, month, i + 1).getDay();
            // month is stored 0-based as Date gives it, unlike the 1-based displayMonth.
            day.month = month;
            day.year = year;
            day.checked = false;
            // Today is flagged only when displayYear and displayMonth match today's, so those
            // fields must describe the same month as the date argument.
            if (todayMonth == displayMonth && todayYear == displayYear && todayDay == i + 1) {
                day.today = true;
            }
            dayItems.add(day);
        }
    }

    static void updateMonthTitle(DaysCheckInActivity activity) {
        // displayMonth is already 1-based, so March shows as 3月.
        activity.monthTitle.setText(Integer.toString(activity.displayYear) + "年"
                + Integer.toString(activity.displayMonth) + "月");
    }

    static void submitCheckIn(DaysCheckInActivity activity) {
        ApiClient.checkIn(activity.context, new CheckInCallback(activity));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dayscheckin);
        currentDate = new Date(SessionPrefs.currentTimeMillis());
        setBackButton();
        setTopbarTitle("每日签到");
        setItemTitleWithAvatar("每日签到", "每天签到一次，每次都能获得蚁币！", R.drawable.ic_launcher);
        calendarGrid = (GridView) findViewById(R.id.grids);
        checkInButton = (Button) findViewById(R.id.dayscheck_btn_checkin);
        monthTitle = (TextView) findViewById(R.id.dayscheck_whichmonth);
        nextButton = (Button) findViewById(R.id.dayscheck_btn_next);
        prevButton = (Button) findViewById(R.id.dayscheck_btn_prev);
        // Integer division: a 720 px screen gives (720 - 30) / 7 = 98, minus 3 = 95 px per cell;
        // the 3 matches the grid spacing.
        cellSize = (screenWidth - 30) / 7 - 3;
        calendarGrid.setNumColumns(7);
        // Six rows fit any month, since at most 6 padding cells plus 31 days is 37 of 42 cells;
        // with 95 px cells the height is 590.
        calendarGrid.getLayoutParams().height = cellSize * 6 + 20;
        calendarGrid.setColumnWidth(cellSize);
        calendarGrid.setStretchMode(GridView.STRETCH_SPACING);
        calendarGrid.setVerticalSpacing(3);
        calendarGrid.setHorizontalSpacing(3);
        calendarGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // getYear counts from 1900 and getMonth from 0, so both are shifted to calendar form.
        displayYear = currentDate.getYear() + 1900;
        displayMonth = currentDate.getMonth() + 1;
        todayDay = currentDate.getDate();
        // today's fields are copies, so changing the displayed month later leaves them alone.
        todayMonth = displayMonth;
        todayYear = displayYear;
        loadData(displayYear, displayMonth);
        checkInButton.setOnClickListener(new CheckInClickListener(this));
        calendarGrid.setOnItemClickListener(new EmptyItemClickListener(this));
        nextButton.setOnClickListener(new NextMonthClickListener(this));
        prevButton.setOnClickListener(new PrevMonthClickListener(this));
    }
}
