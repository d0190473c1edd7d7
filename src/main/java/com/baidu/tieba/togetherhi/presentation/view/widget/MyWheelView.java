/*
 * Month, day and hour picker built from three wheels inflated from one layout. Month runs 1 to 12,
 * day runs 1 to the month's length, and hour runs 00:00 to 23:00. setupWheels builds the month and
 * hour adapters and registers one scroll listener on all three wheels. dayWheel gets its adapter
 * only from updateDayWheel, reached through setDate. When any wheel stops, the listener rereads
 * all three, runs setDate to clamp the day and rebuild adapters, and then notifies the
 * OnDateChangedListener. selectedDate is null until the first setDate.
 */
package com.baidu.tieba.togetherhi.presentation.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.presentation.view.widget.wheelview.OnWheelScrollListener;
import com.baidu.tieba.togetherhi.presentation.view.widget.wheelview.WheelView;
import com.baidu.tieba.togetherhi.presentation.view.widget.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;

public class MyWheelView extends FrameLayout
{
    private WheelView monthWheel;
    private WheelView dayWheel;
    private View.OnTouchListener interceptorTouchListener;
    private WheelView hourWheel;
    private OnDateChangedListener scrollListener;
    private WheelDate selectedDate;

    public WheelDate getSelectedDate()
    {
        return selectedDate;
    }

    private LayoutInflater inflater = null;
    /**
     * Read once at construction and used for every month-length check, so February's length
     * follows that year.
     */
    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);

    public MyWheelView(Context context)
    {
        super(context);
        init();
    }

    public MyWheelView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();

    }

    public MyWheelView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }


    private void init()
    {
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LayoutInflater.from(getContext()).inflate(R.layout.th_wheel_date_picker, this);
        setupWheels();
    }

    public void setOnInterceptorTouchListener(View.OnTouchListener onInterceptorTouchListener)
    {
        this.interceptorTouchListener = onInterceptorTouchListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {

        // A set listener's return value decides whether this frame takes the touch stream away
        // from its wheels. With no listener, the FrameLayout default applies.
        return interceptorTouchListener != null ? interceptorTouchListener.onTouch(this, ev) : super.onInterceptTouchEvent(
            ev);
    }

    private void setupWheels()
    {
        monthWheel = findViewById(R.id.month);
        monthWheel.setWheelBackground(android.R.color.transparent);
        monthWheel.setDrawLeft(true);
        // Wheel index i stands for month i + 1, shown as a plain number with the 月 label.
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(getContext(), 1, 12, "%d");
        monthAdapter.setLabel("月");
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCyclic(false);
        monthWheel.addScrollingListener(wheelChangeListener);

        dayWheel = findViewById(R.id.day);
        dayWheel.setWheelBackground(android.R.color.transparent);
        dayWheel.setCyclic(false);
        dayWheel.addScrollingListener(wheelChangeListener);
        dayWheel.setVisibleItems(5);
        monthWheel.setVisibleItems(5);

        hourWheel = findViewById(R.id.hour);
        hourWheel.addScrollingListener(wheelChangeListener);
        hourWheel.setWheelBackground(android.R.color.transparent);
        // The hour index equals the hour, shown with two digits, such as 07:00 for index 7.
        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(getContext(), 0, 23, "%02d:00");
        hourAdapter.setLabel("");
        hourWheel.setVisibleItems(5);
        hourWheel.setDrawRight(true);

        hourWheel.setCyclic(false);
        hourWheel.setViewAdapter(hourAdapter);
    }

    /**
     * month and day are 1-based and hour is 0 to 23. The day adapter is rebuilt for the month
     * before the day is set, so the day range matches the month; a day past the month's end
     * becomes its last day.
     */
    public void setDate(int month, int day, int hour)
    {
        // For month 2 and day 31, in a year with year % 4 == 0, the day becomes 29.
        day = Math.min(day, getDaysInMonth(currentYear, month));
        monthWheel.setCurrentItem(month - 1);
        updateDayWheel(month, day - 1);
        dayWheel.setCurrentItem(day - 1);
        // updateMonthWheel and updateHourWheel replace those adapters with fresh ones marked at
        // the selected index.
        updateMonthWheel(month - 1);
        hourWheel.setCurrentItem(hour);
        updateHourWheel(hour);
        selectedDate = new WheelDate(month, day, hour);
    }

    /**
     * Any year with year % 4 == 0 counts as a leap year, including century years. Month 2 gets 29
     * or 28 days and months 1, 3, 5, 7, 8, 10 and 12 get 31. Every other value, including ones
     * outside 1 to 12, gets 30.
     */
    private int getDaysInMonth(int year, int month)
    {
        boolean isLeapYear = false;
        int daysOfMonths = 0;
        switch (year % 4)
        {
            case 0:
                isLeapYear = true;

                break;

            default:
                break;
        }
        switch (month)
        {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
            {
                daysOfMonths = 31;
                break;
            }
            case 2:
            {
                daysOfMonths = isLeapYear ? 29 : 28;
                break;
            }

            default:
                daysOfMonths = 30;
                break;
        }
        return daysOfMonths;
    }

    private void updateHourWheel(int selected)
    {
        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(getContext(), 0, 23, "%02d:00");
        hourAdapter.setLabel("");
        hourAdapter.setCurrentItem(selected);
        hourWheel.setViewAdapter(hourAdapter);
    }

    private void updateMonthWheel(int selected)
    {
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(getContext(), 1, 12, "%d");
        monthAdapter.setLabel("月");
        monthAdapter.setCurrentItem(selected);
        monthWheel.setViewAdapter(monthAdapter);
    }

    private void updateDayWheel(int month, int day)
    {
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(getContext(), 1, getDaysInMonth(currentYear,
            month), "%02d");
        numericWheelAdapter.setLabel("");
        // The wheel may still sit on an index from the previous month. If it is past the new
        // month's last index, wheel and adapter both move to that last index: index 30 (day 31)
        // becomes 29 for a 30-day month. Otherwise the adapter is marked at the given day index.
        if (dayWheel.getCurrentItem() >= getDaysInMonth(currentYear, month))
        {
            dayWheel.setCurrentItem(getDaysInMonth(currentYear, month) - 1);
            numericWheelAdapter.setCurrentItem(getDaysInMonth(currentYear, month) - 1);
        }
        else
        {
            numericWheelAdapter.setCurrentItem(day);
        }
        dayWheel.setViewAdapter(numericWheelAdapter);
    }

    OnWheelScrollListener wheelChangeListener = new OnWheelScrollListener()
    {

        @Override
        public void onScrollingStarted(WheelView wheel)
        {

        }

        @Override
        public void onScrollingFinished(WheelView wheel)
        {
            // Sending every finished scroll through setDate keeps the day within the chosen month
            // and rebuilds the adapters.
            setDate(monthWheel.getCurrentItem() + 1, dayWheel.getCurrentItem() + 1, hourWheel.getCurrentItem());
            if (scrollListener != null)
            {
                // The wheels are read again after setDate, so the listener receives the clamped
                // day. Scrolling to February while day 31 is selected reports 28 or 29.
                int month = monthWheel.getCurrentItem() + 1;
                int day = dayWheel.getCurrentItem() + 1;
                int hour = hourWheel.getCurrentItem();
                selectedDate = new WheelDate(month, day, hour);
                scrollListener.onDateChanged(month, day, hour);
            }

        }

    };

    public void setOnScrollListener(OnDateChangedListener onScrollListener)
    {
        this.scrollListener = onScrollListener;
    }

    /**
     * Receives month and day 1-based and hour 0 to 23 after each finished scroll.
     */
    public interface OnDateChangedListener
    {
        void onDateChanged(int month, int day, int hour);

    }

    /**
     * Holds the values set by setDate: month and day 1-based, hour 0 to 23.
     */
    public static class WheelDate
    {
        private int month;
        private int day;
        private int hour;

        public WheelDate(int month, int day, int hour)
        {
            this.month = month;
            this.day = day;
            this.hour = hour;
        }

        public int getDay()
        {
            return day;
        }

        public int getHour()
        {
            return hour;
        }

        public int getMonth()
        {
            return month;
        }

    }
}
