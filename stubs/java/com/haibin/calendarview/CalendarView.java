// Stand-in for the CalendarView library (not served): a month grid (weeks from Sunday) under a row
// of weekday names. Days given through setSchemeDate are drawn on a disc of their scheme colour with
// the scheme text beside the number; today's number is red; the selected day is ringed. A tap on a
// day selects it; scrollToPre/scrollToNext/scrollToCalendar change the month shown and select a day
// in it, telling the listener as the library does.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends View {

    public interface OnCalendarSelectListener {

        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private static final int MIN_YEAR = 1971;
    private static final int MAX_YEAR = 2055;
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final Calendar today;
    private Calendar selected;
    private int shownYear;
    private int shownMonth;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener listener;
    private int itemHeight;
    private final int weekBarHeight;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        // The attributes go only to View, so XML styling such as text, scheme and selection
        // colours has no effect in this stub, unlike the library, which reads them from its own
        // attributes.
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (56 * density);
        weekBarHeight = (int) (40 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today = day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        selected = today;
        shownYear = today.getYear();
        shownMonth = today.getMonth();
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void setCalendarItemHeight(int height) {
        itemHeight = height;
        requestLayout();
        invalidate();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
    }

    /** Marks the given days; the keys are the days' toString(). Replaces earlier marks. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = new HashMap<>(schemeDates);
        invalidate();
    }

    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll, boolean invokeListener) {
        Calendar target = day(year, month, day);
        if (year < MIN_YEAR || year > MAX_YEAR) {
            if (invokeListener && listener != null) {
                listener.onCalendarOutOfRange(target);
            }
            return;
        }
        select(target, false, invokeListener);
    }

    public void scrollToPre() {
        showMonth(shownMonth == 1 ? shownYear - 1 : shownYear, shownMonth == 1 ? 12 : shownMonth - 1);
    }

    public void scrollToNext() {
        showMonth(shownMonth == 12 ? shownYear + 1 : shownYear, shownMonth == 12 ? 1 : shownMonth + 1);
    }

    /** Shows another month, selecting today if it is this month and its first day otherwise. */
    private void showMonth(int year, int month) {
        if (year < MIN_YEAR || year > MAX_YEAR) {
            return;
        }
        if (year == today.getYear() && month == today.getMonth()) {
            select(today, false, true);
        } else {
            select(day(year, month, 1), false, true);
        }
    }

    private void select(Calendar calendar, boolean isClick, boolean notify) {
        Calendar marked = schemes.get(calendar.toString());
        selected = marked != null ? marked : calendar;
        boolean monthChanged = shownYear != calendar.getYear() || shownMonth != calendar.getMonth();
        shownYear = calendar.getYear();
        shownMonth = calendar.getMonth();
        if (monthChanged) {
            requestLayout();
        }
        invalidate();
        if (notify && listener != null) {
            listener.onCalendarSelect(selected, isClick);
        }
    }

    /** Weekday column (0 = Sunday) of the shown month's first day. */
    private int firstColumn() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(shownYear, shownMonth - 1, 1);
        return first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(shownYear, shownMonth - 1, 1);
        return first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private int rows() {
        return (firstColumn() + daysInMonth() + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(weekBarHeight + rows() * itemHeight + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
        float top = getPaddingTop();
        paint.setTextSize(14 * density);
        paint.setColor(0xFF666666);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], getPaddingLeft() + cellWidth * (i + 0.5f), top + weekBarHeight * 0.6f, paint);
        }
        int first = firstColumn();
        int days = daysInMonth();
        float radius = Math.min(cellWidth, itemHeight) * 0.4f;
        for (int d = 1; d <= days; d++) {
            int cell = first + d - 1;
            float cx = getPaddingLeft() + cellWidth * (cell % 7 + 0.5f);
            float cy = top + weekBarHeight + itemHeight * (cell / 7 + 0.5f);
            Calendar scheme = schemes.get(day(shownYear, shownMonth, d).toString());
            if (scheme != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor((scheme.getSchemeColor() & 0x00FFFFFF) | 0x40000000);
                canvas.drawCircle(cx, cy, radius, paint);
            }
            if (selected.getYear() == shownYear && selected.getMonth() == shownMonth && selected.getDay() == d) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2 * density);
                paint.setColor(0xFF999999);
                canvas.drawCircle(cx, cy, radius, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(16 * density);
            boolean isToday = today.getYear() == shownYear && today.getMonth() == shownMonth && today.getDay() == d;
            paint.setColor(isToday ? 0xFFE53935 : 0xFF333333);
            canvas.drawText(String.valueOf(d), cx, cy + 6 * density, paint);
            if (scheme != null && scheme.getScheme() != null) {
                paint.setTextSize(10 * density);
                paint.setColor(scheme.getSchemeColor());
                canvas.drawText(scheme.getScheme(), cx + radius * 0.8f, cy - radius * 0.6f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
            float y = event.getY() - getPaddingTop() - weekBarHeight;
            if (y >= 0 && cellWidth > 0) {
                int column = (int) ((event.getX() - getPaddingLeft()) / cellWidth);
                int d = (int) (y / itemHeight) * 7 + column - firstColumn() + 1;
                // Taps on the empty cells before the first day or after the last day are ignored,
                // because this stub draws only the shown month; by default the library fills those
                // cells with the neighbouring months' days.
                if (column >= 0 && column < 7 && d >= 1 && d <= daysInMonth()) {
                    select(day(shownYear, shownMonth, d), true, true);
                    performClick();
                }
            }
        }
        return true;
    }
}
