/*
 * Shows the reminder picker, titled with the task's text, and on OK writes the picked time to the
 * task and saves it. Cancel closes the dialog without changing the task.
 */
package com.jalvitro.doiap.main.tasks.datetime;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;

import androidx.databinding.DataBindingUtil;

import com.jalvitro.doiap.main.manager.firebase.FirebaseManager;
import com.jalvitro.doiap.main.tasks.TaskPopup;
import com.jalvitro.springpink.R;

import app.common.FontManager;
import app.common.ThemeResources;
import app.databinding.DateTimePickerBinding;
import app.task.Task;

/**
 * The reminder popup (popup_alarm_picker): day, hour and minute wheels. OK sets the task's push
 * (isPush 1, pushDate in seconds) and marks it unsent (alarmSync 1); a listed task then queues
 * the reminder for the server, which sends the notification.
 */
public final class AlarmPopup {

    private AlarmPopup() {
    }

    public static Dialog show(Activity activity, Task task) {
        DateTimePickerBinding binding = DataBindingUtil.inflate(activity.getLayoutInflater(),
                R.layout.popup_alarm_picker, null, false);
        binding.setItem(ThemeResources.getSharedInstance());
        binding.setPickerModel(FontManager.sharedInstance());
        binding.title.setText(task.getItemText());
        Dialog dialog = TaskPopup.show(activity, binding.getRoot(), Gravity.CENTER);
        binding.cancelButton.setOnClickListener(v -> dialog.dismiss());
        binding.okButton.setOnClickListener(v -> {
            task.setPush(1);
            // The picker gives milliseconds, and pushDate keeps seconds.
            task.setPushDate(binding.picker.getDate().getTime() / 1000L);
            task.setAlarmSync(1);
            // Queued only after the task is stored, on the disk thread; for a draft, save returns
            // early, so nothing is queued until the draft's picks reach an added task.
            TaskPopup.save(task, () -> FirebaseManager.getInstance().queueSyncNotiToServer(task.getItemId()));
            dialog.dismiss();
        });
        return dialog;
    }
}
