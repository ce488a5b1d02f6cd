/*
 * Shows one toggle row anchored to the top-end corner, selected when the preference is 1. A tap
 * flips the preference, posts a SET_FRESH_CONDITION event on the default EventBus and closes the
 * popup.
 */
package com.jalvitro.doiap.main.tasks.search;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;

import androidx.databinding.DataBindingUtil;

import com.jalvitro.doiap.main.tasks.TaskPopup;
import com.jalvitro.doiap.main.ui.AppEvent;
import com.jalvitro.springpink.R;

import org.greenrobot.eventbus.EventBus;

import app.common.FontManager;
import app.common.ThemeResources;
import app.databinding.AbstractHeaderBinding;
import app.prefs.DefaultSettings;

/**
 * The list options popup (popup_search_options): "hide done tasks" turns pref
 * hideCompletedTaskOnList on or off (the row shows selected while on), and the lists reload.
 */
public final class SearchOptionsPopup {

    private SearchOptionsPopup() {
    }

    public static Dialog show(Activity activity) {
        AbstractHeaderBinding binding = DataBindingUtil.inflate(activity.getLayoutInflater(),
                R.layout.popup_search_options, null, false);
        binding.setSettingsModel(ThemeResources.getSharedInstance());
        binding.setAppearance(FontManager.sharedInstance());
        DefaultSettings prefs = DefaultSettings.getInstance();
        // Reflects the stored value when the popup opens; the row is never updated while open,
        // because a tap closes the popup.
        binding.startContainer.setSelected(prefs.getInt("hideCompletedTaskOnList") == 1);
        Dialog dialog = TaskPopup.show(activity, binding.getRoot(), Gravity.TOP | Gravity.END);
        binding.startContainer.setOnClickListener(v -> {
            // Only 1 counts as on: 1 becomes 0, and any other stored value becomes 1.
            prefs.putInt("hideCompletedTaskOnList", prefs.getInt("hideCompletedTaskOnList") == 1 ? 0 : 1);
            // Posted after the write, so subscribers that reload read the new value.
            EventBus.getDefault().post(new AppEvent(AppEvent.EventType.SET_FRESH_CONDITION));
            dialog.dismiss();
        });
        return dialog;
    }
}
