/*
 * Lists every group as a row at the bottom of the screen; tapping one moves the task into that
 * group. Rows come from GroupViewModel, which loads groups on a background thread and reports
 * through its state LiveData, and every state change redraws the whole list. The observer is
 * removed on dismiss.
 */
package com.jalvitro.doiap.main.tasks.menu.groups;

import android.app.Dialog;
import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitro.doiap.main.tasks.TaskPopup;

import java.util.HashMap;

import app.binding.Resource;
import app.common.ThemeResources;
import app.common.ViewModelFactory;
import app.group.GroupItemData;
import app.settings.SettingsAdapter;
import app.task.Task;

/**
 * The move-to-group bottom sheet: one BOTTOMSHEET_GROUPS row (item_group_bottomsheet) per group
 * from GroupViewModel. Tapping a row moves the task into that group.
 */
public final class GroupSheet {

    private GroupSheet() {
    }

    public static Dialog show(FragmentActivity activity, Task task) {
        // Scoped to the activity, so repeated opens share one model, and setListener below
        // replaces the previous sheet's listener.
        GroupViewModel model = new ViewModelProvider(activity,
                new ViewModelFactory(activity.getApplication(), new HashMap<>())).get(GroupViewModel.class);
        // Every row is bound as a group row, so all rows must be GroupItemData with
        // GroupBottomSheetHolder holders.
        SettingsAdapter adapter = new SettingsAdapter() {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((GroupBottomSheetHolder) holder).bind((GroupItemData) dataSource.getItems().get(position));
            }
        };
        adapter.lifecycleOwner = activity;
        adapter.dataSource = model;
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setBackgroundColor(ThemeResources.getSharedInstance().getPopupBackgroundColor());
        list.setAdapter(adapter);
        Dialog dialog = TaskPopup.show(activity, list, Gravity.BOTTOM);
        Observer<Resource<Integer>> rows = state -> adapter.notifyDataSetChanged();
        model.getState().observe(activity, rows);
        dialog.setOnDismissListener(d -> model.getState().removeObserver(rows));
        model.setListener(group -> {
            dialog.dismiss();
            task.setGroupId(group.getGroupId());
            TaskPopup.save(task, null);
        });
        // Loaded last, after the observer is attached, so the posted row count reaches this sheet.
        model.refresh();
        return dialog;
    }
}
