/*
 * Dialog fragment for picking a day of the month for a repeat. show sets isShowing and onDismiss
 * clears it, so callers can tell whether the dialog is open; onDismiss then runs dismissListener.
 * onCreateView builds the 31 day labels and opens the wheel on defaultItem, so setDefaultItem must
 * be called before the dialog is shown. Cancel only dismisses, while done writes the chosen day to
 * the shared repeat before dismissing, so dismissListener already sees the new value.
 */
package app.datepicker;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.springpink.R;

import java.util.ArrayList;

import app.common.ThemeResources;
import app.databinding.RepeatDateBinding;
import app.prefs.DefaultSettings;
import app.task.Repeat;

/**
 * The repeat editor's "select day" dialog (popup_repeat_date_picker): a wheel of the days of the
 * month. Done makes the edited repeat (the repository's solrotor) a type 5 repeat on the chosen
 * day; dismissListener runs whenever the dialog closes.
 */
public class RepeatDatePickerDialog extends DialogFragment {
    public Runnable dismissListener;
    public boolean isShowing;

    /**
     * A 1-based day of the month; the wheel index is always one less.
     */
    private int defaultItem = 1;
    private RepeatDateBinding binding;

    public static RepeatDatePickerDialog newInstance() {
        return new RepeatDatePickerDialog();
    }

    /** The day of the month, 1 to 31, the wheel opens on. */
    public void setDefaultItem(int day) {
        // Clamped to 1..31; e.g. 0 becomes 1 and 40 becomes 31.
        defaultItem = Math.max(1, Math.min(day, 31));
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        isShowing = true;
        super.show(manager, tag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; the 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.popup_repeat_date_picker, container, false);
        binding.setItem(ThemeResources.getSharedInstance());
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The layout's card draws the dialog's background.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        ArrayList<String> days = new ArrayList<>();
        for (int day = 1; day <= 31; day++) {
            days.add(dayLabel(day));
        }
        binding.datePicker.setItemList(days);
        // The index is 0-based, so day 15 selects index 14.
        binding.datePicker.setCurrentItemIndex(defaultItem - 1);
        binding.datePicker.setDefaultItem(defaultItem);

        binding.btnCancel.setOnClickListener(v -> dismiss());
        binding.btnDone.setOnClickListener(v -> onDoneClick());
        binding.executePendingBindings();
        return binding.getRoot();
    }

    /** "1st", "2nd", ... with the English suffixes (language 0), else the plain day format. */
    private String dayLabel(int day) {
        int format = R.string.text_format_day;
        // 11, 12 and 13 always use the plain format; otherwise the last digit picks the format,
        // e.g. 22 uses text_format_day2 and 14 stays plain.
        if (DefaultSettings.getInstance().getInt2("language") == 0 && (day < 11 || day > 13)) {
            if (day % 10 == 1) {
                format = R.string.text_format_day1;
            } else if (day % 10 == 2) {
                format = R.string.text_format_day2;
            } else if (day % 10 == 3) {
                format = R.string.text_format_day3;
            }
        }
        // The chosen format string gets the day number as its only argument.
        return String.format(BaseApp.getInstance().getString(format), day);
    }

    private void onDoneClick() {
        Repeat repeat = BaseApp.getInstance().getRepository().solrotor;
        // With no repeat being edited, done only closes the dialog.
        if (repeat != null) {
            repeat.setRepeatType(5);
            // Adding one turns the wheel position back into a day, e.g. index 4 gives day 5.
            repeat.setSelectedDay(binding.datePicker.getCurrentItemIndex() + 1);
        }
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cleared before the listener runs, so the listener already sees the dialog as closed.
        isShowing = false;
        if (dismissListener != null) {
            dismissListener.run();
        }
    }
}
