/*
 * Binds each row of the repeat editor from TaskEditViewModel's item list. onBindViewHolder takes
 * the item at the position, turns its value into an ItemKey and casts the holder to the type for
 * that key. It then fills the row from the view model: the name, the selected repeat type, the
 * enabled switch, the selected color or the group name. Items whose value is null go to
 * SettingsAdapter's own binding. Every row except a SELECT_COLOR swatch spans the full width of
 * the staggered grid.
 */
package app.task2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.springpink.R;

import app.common.ThemeResources;
import app.settings.SettingsAdapter;
import app.task.Repeat;
import compat.ContextColors;

/**
 * Rows of the repeat editor; each row's holder is chosen by the item's value, a
 * TaskEditViewModel.ItemKey name. Like GroupEditAdapter, only the color swatches share a row.
 */
public class RepeatAdapter extends SettingsAdapter {
    /**
     * Held for the adapter's lifetime and used only to build swatch drawables and to resolve the
     * white tint for the dark theme.
     */
    private Context context;

    /**
     * lifecycleOwner and dataSource are fields of SettingsAdapter; dataSource must be a
     * TaskEditViewModel, or the cast in onBindViewHolder fails. Stable ids tell RecyclerView that
     * getItemId gives each item the same id across updates.
     */
    public RepeatAdapter(Context context, LifecycleOwner lifecycleOwner, TaskEditViewModel dataSource) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.dataSource = dataSource;
        this.setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TaskEditViewModel viewModel = (TaskEditViewModel) dataSource;
        RepeatEditItemData data = viewModel.getItems().get(position);
        // The full span is set before the null check, so rows that SettingsAdapter binds also take
        // the whole width, and only color swatches share a line. The cast requires the list to use
        // a StaggeredGridLayoutManager.
        if (data.getValue() == null || !data.getValue().equals(TaskEditViewModel.ItemKey.SELECT_COLOR.name())) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        }
        if (data.getValue() == null) {
            super.onBindViewHolder(holder, position);
            return;
        }
        // valueOf throws IllegalArgumentException for a value that names no ItemKey, so every
        // non-null value must be one of these names. The holder casts below also need the row's
        // view type to match its key.
        TaskEditViewModel.ItemKey key = TaskEditViewModel.ItemKey.valueOf(data.getValue());
        switch (key) {
            case REPEAT_NAME:
                ((InputHolder) holder).bind(data, viewModel.getItemName(), viewModel.getNameWatcher());
                break;
            case REPEAT_NONE:
            case REPEAT_EVERYDAY:
            case REPEAT_WEEKDAY:
            case REPEAT_WEEKEND:
            case REPEAT_DAY_OF_WEEK:
            case REPEAT_DATE:
                // The item codes 0 to 5 are the repeat types, so the row of the current type is
                // checked.
                ((CheckHolder) holder).bind(data);
                ((CheckHolder) holder).setChecked(viewModel.getRepeatType() == key.getCode());
                break;
            case USE_PIN:
                SwitchHolder switchHolder = (SwitchHolder) holder;
                switchHolder.bind(data);
                // The switch shows isRepeatEnabled and reports later changes through the view
                // model's listener.
                switchHolder.setCheckedWithListener(viewModel.isRepeatEnabled(), viewModel.getCheckedListener());
                break;
            case SELECT_COLOR:
                ColorSelectHolder colorHolder = (ColorSelectHolder) holder;
                colorHolder.bind(data);
                // color is this swatch's own code and currentColor is the chosen one. A swatch is
                // marked when they are equal: a swatch of code 3 shows selectedIcon only while
                // getSelectedColor returns 3.
                final int color = data.getColor().getColor();
                int currentColor = viewModel.getSelectedColor();
                Drawable bgDrawable = ThemeResources.getInstance().getColorDrawable(context, 1, color);
                colorHolder.binding.colorView.setBackground(bgDrawable);
                // color code 8 stands for "no color"
                if (color == 8) {
                    colorHolder.binding.noneColorIcon.setVisibility(View.VISIBLE);
                    colorHolder.binding.selectedIcon.setVisibility(View.GONE);
                    boolean selected = currentColor == 8;
                    colorHolder.binding.noneColorIcon.setImageResource(selected ? R.drawable.icon_color_none_on : R.drawable.icon_color_none_off);
                    // A recycled holder may still carry the white tint from an earlier bind, so
                    // the else branch clears it instead of leaving it in place.
                    if (ThemeResources.getInstance().isDarkTheme() && !selected) {
                        colorHolder.binding.noneColorIcon.setColorFilter(ContextColors.getColor(context, R.color.color_white));
                    } else {
                        colorHolder.binding.noneColorIcon.clearColorFilter();
                    }
                } else {
                    // Both icons are set on every bind, because the same holder may have shown the
                    // code 8 swatch before.
                    colorHolder.binding.noneColorIcon.setVisibility(View.GONE);
                    colorHolder.binding.selectedIcon.setVisibility(currentColor == color ? View.VISIBLE : View.GONE);
                }
                break;
            case GROUP_NAME:
                // The group row shows the name of the group the edited repeat belongs to.
                Repeat repeat = BaseApp.getInstance().getRepository().solrotor;
                // With no Repeat in the repository's solrotor the description is null. setDesc
                // writes into the list item itself, so the name stays on the item until the next
                // bind.
                data.setDesc(repeat != null ? viewModel.getGroupName(repeat.getGroupId()) : null);
                ((ArrowHolder) holder).bind(data);
                break;
            case SAVE:
                ((CenterButtonHolder) holder).bind(data);
                break;
            // Any other key is shown as a plain label.
            default:
                ((LabelHolder) holder).bind(data);
                break;
        }
    }
}
