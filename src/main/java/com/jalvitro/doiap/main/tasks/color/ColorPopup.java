/*
 * Builds a six-column grid of colour swatches, fed live by the model's colour list, with the given
 * colour preselected. The list observer is tied to the activity's lifecycle and is removed again
 * when the dialog closes, so a closed popup stops receiving colour updates.
 */
package com.jalvitro.doiap.main.tasks.color;

import android.app.Dialog;
import android.view.Gravity;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jalvitro.doiap.main.tasks.TaskPopup;
import com.jalvitro.springpink.R;

import app.common.ThemeResources;
import java.util.List;

import app.databinding.ListBindingBase;
import app.task.SortKey;
import colorui.ColorAdapter;
import colorui.ColorViewModel;

/**
 * The colour tag popup (popup_color_picker): the colour keyboard's swatches in a card, the
 * current colour marked. A tap passes the colour to the listener and closes the popup.
 */
public final class ColorPopup {

    private ColorPopup() {
    }

    public static Dialog show(FragmentActivity activity, ColorViewModel model, int selected,
                              ColorAdapter.ColorClickListener listener) {
        ListBindingBase binding = DataBindingUtil.inflate(activity.getLayoutInflater(),
                R.layout.popup_color_picker, null, false);
        binding.setViewModel(ThemeResources.getSharedInstance());
        ColorAdapter adapter = new ColorAdapter(activity, activity, ColorAdapter.Mode.POPUP, model);
        // Marks the current colour before the adapter gets any rows.
        adapter.selectPopupColor(selected);
        binding.mList.setLayoutManager(new GridLayoutManager(activity, 6));
        binding.mList.setAdapter(adapter);
        Dialog dialog = TaskPopup.show(activity, binding.getRoot(), Gravity.CENTER);
        // The caller's listener runs before the dialog closes.
        adapter.setClickListener(color -> {
            listener.onColorClick(color);
            dialog.dismiss();
        });
        // Kept in a variable so that this same observer instance can be removed on dismiss.
        Observer<List<SortKey>> colors = adapter::setItems;
        model.getColors().observe(activity, colors);
        dialog.setOnDismissListener(d -> model.getColors().removeObserver(colors));
        return dialog;
    }
}
