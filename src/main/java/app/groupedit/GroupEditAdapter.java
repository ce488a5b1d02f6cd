/*
 * Binds each row of the group edit list by reading the item's value, which names a
 * GroupEditViewModel.ItemType constant, and choosing the matching holder setup. Rows with no value
 * fall back to the base settings binding. Name, switch and color rows take their current state and
 * listeners from the view model, so after the view model changes, a notifyDataSetChanged redraws
 * the input text, switch states and the selected color swatch. Color swatches are the only rows
 * allowed to share a grid row; every other row spans all columns.
 */
package app.groupedit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalvitro.springpink.R;

import app.common.ThemeResources;
import compat.ContextColors;
import app.settings.SettingsAdapter;

public class GroupEditAdapter extends SettingsAdapter {
    /**
     * Used to build swatch drawables and to resolve the white tint for the no-color icon.
     */
    private Context context;

    public GroupEditAdapter(Context context, LifecycleOwner lifecycleOwner, GroupEditViewModel dataSource) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.dataSource = dataSource;
        this.setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The data source set in the constructor is a GroupEditViewModel, and both casts here rely
        // on that.
        GroupEditItemData data = (GroupEditItemData) ((GroupEditViewModel) dataSource).getItems().get(position);
        // Any row that is not a color swatch takes the full width of the staggered grid, which
        // leaves the swatches to sit side by side in the columns.
        if (data.getValue() == null || !data.getValue().equals(GroupEditViewModel.ItemType.SELECT_COLOR.name())) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        }
        if (data.getValue() == null) {
            super.onBindViewHolder(holder, position);
            return;
        }
        // valueOf throws IllegalArgumentException if the value is not an exact ItemType constant
        // name, and each case casts the holder to the class that item type needs, so a mismatched
        // holder fails with ClassCastException.
        switch (GroupEditViewModel.ItemType.valueOf(data.getValue())) {
            case GROUP_NAME:
                InputHolder inputHolder = (InputHolder) holder;
                inputHolder.bind(data, ((GroupEditViewModel) dataSource).getGroupName(), ((GroupEditViewModel) dataSource).getNameInputListener());
                inputHolder.setImeAction(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE);
                break;
            case SHOW_WIDGET:
                SwitchHolder widgetHolder = (SwitchHolder) holder;
                widgetHolder.bind(data);
                widgetHolder.setCheckedWithListener(((GroupEditViewModel) dataSource).isShowWidget(), ((GroupEditViewModel) dataSource).getWidgetCheckedListener());
                break;
            case SHOW_BADGE:
                SwitchHolder badgeHolder = (SwitchHolder) holder;
                badgeHolder.bind(data);
                badgeHolder.setCheckedWithListener(((GroupEditViewModel) dataSource).isShowBadge(), ((GroupEditViewModel) dataSource).getBadgeCheckedListener());
                break;
            case USE_DEFAULT_COLOR:
                LabelHolder labelHolder = (LabelHolder) holder;
                labelHolder.bind(data);
                // The default-color row is a label only; disabling it is the one difference from
                // how the DELETE and MOVE_ALL_TASKS rows are bound.
                labelHolder.setEnabled(false);
                break;
            case SELECT_COLOR:
                ColorSelectHolder colorHolder = (ColorSelectHolder) holder;
                colorHolder.bind(data);
                // The swatch's own color code comes from the item's SortKey, while currentColor is
                // the code chosen in the view model; comparing the two decides which marker shows.
                final int color = data.getColor().getColor();
                int currentColor = ((GroupEditViewModel) dataSource).getSelectedColor();
                Drawable bgDrawable = ThemeResources.getInstance().getColorDrawable(context, 1, color);
                colorHolder.binding.colorView.setBackground(bgDrawable);
                // color code 8 stands for "no color"
                if (color == 8) {
                    colorHolder.binding.noneColorIcon.setVisibility(View.VISIBLE);
                    colorHolder.binding.selectedIcon.setVisibility(View.GONE);
                    // For example, swatch 8 with selection 8 shows the on icon, and with selection
                    // 3 it shows the off icon.
                    boolean selected = currentColor == 8;
                    colorHolder.binding.noneColorIcon.setImageResource(selected ? R.drawable.icon_color_none_on : R.drawable.icon_color_none_off);
                    // Only the unselected icon is tinted white in a dark theme; the selected icon
                    // keeps its own drawable colors.
                    if (ThemeResources.getInstance().isDarkTheme() && !selected) {
                        colorHolder.binding.noneColorIcon.setColorFilter(ContextColors.getColor(context, R.color.color_white));
                    } else {
                        // The filter is cleared because holders are recycled, and a tint set
                        // during an earlier bind would otherwise stay.
                        colorHolder.binding.noneColorIcon.clearColorFilter();
                    }
                } else {
                    // Plain swatches hide the no-color icon and show the check only on a match;
                    // for example, selection 3 marks swatch 3 and hides the check on swatch 5.
                    colorHolder.binding.noneColorIcon.setVisibility(View.GONE);
                    colorHolder.binding.selectedIcon.setVisibility(currentColor == color ? View.VISIBLE : View.GONE);
                }
                break;
            case SAVE:
                CenterButtonHolder centerButtonHolder = (CenterButtonHolder) holder;
                centerButtonHolder.bind(data);
                break;
            // Delete and move rows bind as plain labels, and this method attaches no action to
            // them.
            case DELETE:
            case MOVE_ALL_TASKS:
                LabelHolder holder1 = (LabelHolder) holder;
                holder1.bind(data);
                break;
        }
    }
}
