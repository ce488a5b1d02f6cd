/*
 * Loads the group list off the main thread and wraps each group in a row that calls the current
 * listener. The rows are then swapped in on the main thread. Observers of state learn only the new
 * row count; the adapter reads the rows themselves from the list inherited from the base model.
 */
package com.jalvitro.doiap.main.tasks.menu.groups;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.settings.SettingType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding.Resource;
import app.common.AppExecutors;
import app.group.GroupItemData;
import app.groups.GroupListAdapter.OnGroupSelectListener;
import app.settings.BaseSettingsViewModel;
import app.task.Group2;

/**
 * Rows of the move-to-group bottom sheet: one BOTTOMSHEET_GROUPS row per group. A tap on a row
 * passes its group to the listener.
 */
public class GroupViewModel extends BaseSettingsViewModel {
    /**
     * This is the same list object the base model hands the adapter, so rows changed here are the
     * ones shown.
     */
    private final List<GroupItemData> items = super.getItems();
    private final MutableLiveData<Resource<Integer>> state = new MutableLiveData<>();
    private final AppExecutors executor = new AppExecutors();
    private OnGroupSelectListener listener;

    public GroupViewModel(Application application, HashMap<String, Object> args) {
        super(application, args);
    }

    /** Reads the groups on the disk executor; state then gets the number of rows. */
    public void refresh() {
        executor.getDiskIO().execute(this::loadItems);
    }

    private void loadItems() {
        List<Group2> groups = BaseApp.getInstance().getRepository().getGroupList(false);
        List<GroupItemData> newItems = new ArrayList<>();
        for (Group2 group : groups) {
            newItems.add(GroupItemData.builder()
                    .type(SettingType.BOTTOMSHEET_GROUPS)
                    .group(group)
                    .listener(view -> {
                        // listener is read at tap time, so one set after refresh still applies;
                        // with none set, a tap does nothing.
                        if (listener != null) listener.onGroupSelected(group);
                    })
                    .build());
        }
        // The swap and setValue run on the main thread, which setValue needs, and the adapter
        // never sees a half-built list; for example, 3 groups give Resource(3).
        new Handler(Looper.getMainLooper()).post(() -> {
            items.clear();
            items.addAll(newItems);
            state.setValue(new Resource<>(items.size()));
        });
    }

    public MutableLiveData<Resource<Integer>> getState() {
        return state;
    }

    public void setListener(OnGroupSelectListener listener) {
        this.listener = listener;
    }
}
