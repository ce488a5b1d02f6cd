/*
 * Shows the options menu anchored to the screen's top-end corner with two buttons. Settings closes
 * the menu and hands control back to the caller through openSettings. Groups closes it and starts
 * SettingActivity showing GroupFragment.
 */
package com.jalvitro.doiap.main.tasks.menu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;

import androidx.databinding.DataBindingUtil;

import com.jalvitro.doiap.main.settings.SettingActivity;
import com.jalvitro.doiap.main.tasks.TaskPopup;
import com.jalvitro.springpink.R;

import app.common.FontManager;
import app.common.ThemeResources;
import app.databinding.MenuButtonsBinding;
import app.group.GroupFragment;

/**
 * The main screen's options popup (popup_task_options): group management, and the settings
 * menu, which the screen opens itself (openSettings).
 */
public final class TaskOptionsPopup {

    private TaskOptionsPopup() {
    }

    public static Dialog show(Activity activity, Runnable openSettings) {
        MenuButtonsBinding binding = DataBindingUtil.inflate(activity.getLayoutInflater(),
                R.layout.popup_task_options, null, false);
        binding.setTheme(ThemeResources.getSharedInstance());
        binding.setFontStyle(FontManager.sharedInstance());
        binding.groupsIcon.setImageResource(R.drawable.icon_settings_group_management);
        binding.settingsIcon.setImageResource(R.drawable.icon_settings_general);
        Dialog dialog = TaskPopup.show(activity, binding.getRoot(), Gravity.TOP | Gravity.END);
        binding.btnSettings.setOnClickListener(v -> {
            // Closed first so the menu is gone before the caller opens its next screen.
            dialog.dismiss();
            openSettings.run();
        });
        binding.btnGroups.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(activity, SettingActivity.class);
            // SettingActivity is told which fragment to host by its class name, with popupType 1.
            intent.putExtra("targetFragment", GroupFragment.class.getName());
            intent.putExtra("popupType", 1);
            activity.startActivity(intent);
        });
        return dialog;
    }
}
