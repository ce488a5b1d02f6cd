// Stand-in for material-calendarview 2.x's MaterialCalendarView (2.x is not served; 1.4.3 has
// another API): a month grid on ThreeTenBP with a title and previous/next arrows. Its listeners,
// decorators and formatters are the app's own copies of the library's interfaces (app.calendar.*,
// calendar.format.*), and its ids are those in app.calendar.*Ids.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.temporal.WeekFields;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.calendar.DayCheckListener;
import app.calendar.DayDecorator;
import app.calendar.DayLongClickListener;
import app.calendar.DrawableIds;
import app.calendar.LayoutIds;
import app.calendar.StringIds;
import app.calendar.TextIds;
import calendar.format.CharSequenceDayFormatter;
import calendar.format.DateStringFormatter;
import calendar.format.StringDayFormatter;
import calendar.format.TitleFormatter;
import calendar.format.WeekdayFormatter;

public class MaterialCalendarView extends LinearLayout {
    private static final int WEEKS = 6;

    private final TextView titleView;
    private final TextView[] weekdayViews = new TextView[7];
    private final TextView[] dayViews = new TextView[WEEKS * 7];
    private final List<DayDecorator> decorators = new ArrayList<>();

    private LocalDate currentMonth = LocalDate.now().withDayOfMonth(1);
    private CalendarDay selectedDate;
    private DayOfWeek firstDayOfWeek = WeekFields.of(Locale.getDefault()).getFirstDayOfWeek();
    private CharSequenceDayFormatter titleFormatter =
            new TitleFormatter(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.getDefault()));
    private StringDayFormatter dayFormatter =
            new DateStringFormatter(DateTimeFormatter.ofPattern("d", Locale.getDefault()));
    private WeekdayFormatter weekDayFormatter = WeekdayFormatter.DEFAULT;
    private DayCheckListener dateChangedListener;
    private DayLongClickListener dateLongClickListener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setContentDescription(context.getString(StringIds.stringId));
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());

        LinearLayout header = (LinearLayout) LayoutInflater.from(context).inflate(LayoutIds.layoutId, this, false);
        TextView previous = newCell(context, TextIds.titleTextId);
        previous.setText("\u2039");
        previous.setOnClickListener(v -> setCurrentMonth(currentMonth.minusMonths(1)));
        titleView = newCell(context, TextIds.titleTextId);
        TextView next = newCell(context, TextIds.titleTextId);
        next.setText("\u203A");
        next.setOnClickListener(v -> setCurrentMonth(currentMonth.plusMonths(1)));
        header.addView(previous, new LayoutParams(rowHeight, rowHeight));
        header.addView(titleView, new LayoutParams(0, rowHeight, 1f));
        header.addView(next, new LayoutParams(rowHeight, rowHeight));
        addView(header);

        LinearLayout weekdays = new LinearLayout(context);
        for (int i = 0; i < 7; i++) {
            weekdayViews[i] = newCell(context, TextIds.captionTextId);
            weekdays.addView(weekdayViews[i], new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(weekdays);

        for (int week = 0; week < WEEKS; week++) {
            LinearLayout row = new LinearLayout(context);
            for (int i = 0; i < 7; i++) {
                TextView cell = newCell(context, TextIds.subtitleTextId);
                dayViews[week * 7 + i] = cell;
                row.addView(cell, new LayoutParams(0, rowHeight, 1f));
            }
            addView(row);
        }
        refresh();
    }

    private static TextView newCell(Context context, int textAppearance) {
        TextView view = new TextView(context);
        view.setTextAppearance(textAppearance);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** Selects the day (null clears the selection) and shows its month. */
    public void setSelectedDate(CalendarDay day) {
        selectedDate = day;
        if (day != null) {
            currentMonth = day.getDate().withDayOfMonth(1);
        }
        refresh();
    }

    public CalendarDay getSelectedDate() {
        return selectedDate;
    }

    /** Shows the month holding the day. */
    public void setCurrentDate(CalendarDay day) {
        // A null day throws here, whereas the library ignores a null current date.
        setCurrentMonth(day.getDate().withDayOfMonth(1));
    }

    public CalendarDay getCurrentDate() {
        return CalendarDay.from(currentMonth);
    }

    public void setFirstDayOfWeek(DayOfWeek day) {
        firstDayOfWeek = day;
        refresh();
    }

    /** Told when the user taps a day, which becomes the selection. */
    public void setOnDateChangedListener(DayCheckListener listener) {
        dateChangedListener = listener;
    }

    public void setOnDateLongClickListener(DayLongClickListener listener) {
        dateLongClickListener = listener;
    }

    public void addDecorator(DayDecorator decorator) {
        decorators.add(decorator);
        refresh();
    }

    /** Asks every decorator again, e.g. after the data they read changed. */
    public void invalidateDecorators() {
        refresh();
    }

    public void setTitleFormatter(CharSequenceDayFormatter formatter) {
        titleFormatter = formatter;
        refresh();
    }

    public void setDayFormatter(StringDayFormatter formatter) {
        dayFormatter = formatter;
        refresh();
    }

    public void setWeekDayFormatter(WeekdayFormatter formatter) {
        weekDayFormatter = formatter;
        refresh();
    }

    private void setCurrentMonth(LocalDate month) {
        currentMonth = month;
        refresh();
    }

    private void onDayClick(CalendarDay day) {
        selectedDate = day;
        refresh();
        if (dateChangedListener != null) {
            dateChangedListener.onDayCheck(this, day, true);
        }
    }

    private void refresh() {
        titleView.setText(titleFormatter.format(CalendarDay.from(currentMonth)));
        for (int i = 0; i < 7; i++) {
            weekdayViews[i].setText(weekDayFormatter.format(firstDayOfWeek.plus(i)));
        }
        // The grid starts on the first day of the week holding the 1st of the month.
        int lead = (currentMonth.getDayOfWeek().getValue() - firstDayOfWeek.getValue() + 7) % 7;
        LocalDate first = currentMonth.minusDays(lead);
        Drawable selection = getContext().getDrawable(DrawableIds.primaryDrawableId);
        for (int i = 0; i < dayViews.length; i++) {
            TextView cell = dayViews[i];
            LocalDate date = first.plusDays(i);
            if (date.getMonthValue() != currentMonth.getMonthValue()) {
                cell.setText(null);
                cell.setBackground(null);
                cell.setOnClickListener(null);
                cell.setOnLongClickListener(null);
                cell.setClickable(false);
                continue;
            }
            CalendarDay day = CalendarDay.from(date);
            DayViewFacade facade = new DayViewFacade();
            for (DayDecorator decorator : decorators) {
                if (decorator.shouldDecorate(day)) {
                    decorator.applyDecorator(facade);
                }
            }
            SpannableString text = new SpannableString(dayFormatter.format(day));
            for (Object span : facade.spans) {
                text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            cell.setText(text);
            Drawable background = facade.backgroundDrawable;
            if (background != null && background.getConstantState() != null) {
                // Each day gets its own copy, as one drawable cannot serve several views.
                background = background.getConstantState().newDrawable();
            }
            cell.setBackground(day.equals(selectedDate) ? selection : background);
            cell.setOnClickListener(v -> onDayClick(day));
            cell.setOnLongClickListener(v -> {
                if (dateLongClickListener == null) return false;
                dateLongClickListener.onDayLongClick(this, day);
                return true;
            });
        }
    }
}
