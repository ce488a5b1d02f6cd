/*
 * Every task popup builds its view, hands it to show for a borderless full-width dialog, and
 * writes its pick through save. save runs the database write, the server sync request and the
 * widget refresh off the main thread, in that order, then runs an optional callback there. A draft
 * never reaches storage through save; applyDraft moves its picks onto the real task when that task
 * is added.
 */
package com.jalvitro.doiap.main.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.manager.firebase.FirebaseManager;

import app.common.AppExecutors;
import app.task.Task;

/**
 * Shows the main screen's popup layouts (popup_*) as dialogs and writes what they change on a
 * task. The task is a listed one (a row's task) or the draft of the task being typed, which has
 * no item id yet and takes its picks when it is added (applyDraft).
 */
public final class TaskPopup {

    private TaskPopup() {
    }

    /** The layout's own card draws the background; a tap outside closes the popup. */
    public static Dialog show(Activity activity, View content, int gravity) {
        Dialog dialog = new Dialog(activity);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        dialog.show();
        // Set after show() so the size applies to the shown window: full screen width, and the
        // content's own height.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /** Writes a listed task and syncs it; afterSave then runs on the disk thread. A draft waits. */
    public static void save(Task task, Runnable afterSave) {
        // A draft has no item id, so nothing is stored and afterSave is skipped too.
        if (task.getItemId() == null) {
            return;
        }
        AppExecutors.diskIO().execute(() -> {
            BaseApp.getInstance().getRepository().updateTask(task, true);
            FirebaseManager.getInstance().queueSyncToServer();
            BaseApp.getInstance().widgetUpdateHandler.sendEmptyMessage(1);
            // afterSave runs on the disk thread, after the write, so it must not touch views.
            if (afterSave != null) {
                afterSave.run();
            }
        });
    }

    /**
     * Gives the task being added the due date and reminder picked for the draft, then clears the
     * draft for the next task. A reminder left unsent (alarmSync 1) goes out with the next sync.
     */
    public static void applyDraft(Task draft, Task task) {
        if (draft.hasTargetDate()) {
            task.setIsTargetDate(1);
            task.setTargetDate(draft.getTargetDate());
        }
        if (draft.getIsPush() == 1) {
            task.setPush(1);
            task.setPushDate(draft.getPushDate());
            task.setAlarmSync(1);
        }
        // The draft is reset whether or not anything was copied.
        draft.setIsTargetDate(0);
        draft.setTargetDate(0);
        draft.setPush(0);
        draft.setPushDate(0);
    }
}
