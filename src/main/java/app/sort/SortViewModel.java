/*
 * Builds the six sort settings rows and turns their taps and switch changes into
 * SortActionListener calls. loadItems refills one list, in a fixed order, with two radio rows for
 * manual and auto alignment, two arrow rows for the sort condition and the order, and two switches
 * for task separation and move-to-bottom. Each row's value is its SortMode name, which
 * SortOptionAdapter uses to choose how to bind it. Radio and arrow rows get click handlers here,
 * while the switches get their CompoundButton listeners from the adapter through the getters. With
 * no listener set, every handler does nothing.
 */
package app.sort;

import android.app.Application;
import android.view.View;
import android.widget.CompoundButton;

import com.jalvitro.springpink.R;

import com.jalvitro.doiap.main.settings.SettingType;

import app.settings.BaseSettingsViewModel;
import app.settings.SettingItemData;

import java.util.ArrayList;
import java.util.List;

public class SortViewModel extends BaseSettingsViewModel {

    /**
     * The constructor discards its int, so only name() identifies a mode.
     */
    public enum SortMode {
        SORT_MANUAL(1),
        SORT_AUTO(2),
        ORDER_BY_CONDITION(3),
        ORDER(4),
        TASK_SEPARATE(5),
        TASK_MOVE_TO_BOTTOM(6)
        ;

        SortMode(int value) {
        }
    }

    /**
     * Created once per view model, so each rebind hands the switch the same listener instance.
     */
    private CompoundButton.OnCheckedChangeListener taskSeparateListener = (buttonView, isChecked) -> onTaskSeparateChecked(buttonView, isChecked);
    private CompoundButton.OnCheckedChangeListener moveToBottomListener = (buttonView, isChecked) -> onMoveToBottomChecked(buttonView, isChecked);
    private List<SettingItemData> items;
    private SortActionListener listener;

    public SortViewModel(Application application) {
        super(application);

        // Keeps the base class's list reference; loadItems refills it in place and replaces it
        // only when it is null.
        items = super.getItems();
    }

    private void onTaskSeparateChecked(CompoundButton buttonView, boolean isChecked) {
        if (listener != null) {
            listener.onTaskSeparateChanged(isChecked);
        }
    }

    private void onMoveToBottomChecked(CompoundButton buttonView, boolean isChecked) {
        if (listener != null) {
            listener.onMoveToBottomChanged(isChecked);
        }
    }

    /**
     * Both radio rows go through setAutoAlignment, so the pref write and the redraw happen in the
     * fragment.
     */
    private void onSortManualClick(View v) {
        setAutoAlignment(false);
    }

    private void onSortAutoClick(View v) {
        setAutoAlignment(true);
    }

    private void onOrderByClick(View v) {
        if (listener != null) {
            listener.showConditionPopup();
        }
    }

    private void onOrderClick(View v) {
        if (listener != null) {
            listener.showOrderPopup();
        }
    }

    /**
     * Public so callers other than the radio handlers can switch the mode; it stores nothing here.
     */
    public void setAutoAlignment(boolean isAutoAlignment) {
        if (listener != null) {
            listener.onAutoAlignmentChanged(isAutoAlignment);
        }
    }

    public CompoundButton.OnCheckedChangeListener getMoveToBottomListener() {
        return moveToBottomListener;
    }

    public CompoundButton.OnCheckedChangeListener getTaskSeparateListener() {
        return taskSeparateListener;
    }

    /**
     * The fragment calls this on every resume, and its onTaskSeparateChanged redraws index
     * size()-1 expecting the move-to-bottom row, which is index 5 of the six rows added here.
     */
    public void loadItems() {
        if (items == null) {
            items = new ArrayList<>();
        }

        // Clearing first keeps repeated resumes from stacking duplicate rows.
        items.clear();

        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_RADIO)
                .title(context.getString(R.string.text_sort_manual))
                .listener(this::onSortManualClick)
                .value(SortMode.SORT_MANUAL.name())
                .build()
        );
        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_RADIO)
                .title(context.getString(R.string.text_sort_auto))
                .listener(this::onSortAutoClick)
                .value(SortMode.SORT_AUTO.name())
                .build()
        );
        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_ARROW)
                .title(context.getString(R.string.text_order_by))
                .listener(this::onOrderByClick)
                .value(SortMode.ORDER_BY_CONDITION.name())
                .build()
        );
        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_ARROW)
                .title(context.getString(R.string.text_order))
                .listener(this::onOrderClick)
                .value(SortMode.ORDER.name())
                .build()
        );
        // No click listener: a change to this switch arrives through taskSeparateListener, which
        // the adapter attaches.
        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_SWITCH)
                .title(context.getString(R.string.text_task_separate_date))
                .desc(context.getString(R.string.text_task_separate_date_desc))
                .value(SortMode.TASK_SEPARATE.name())
                .build()
        );
        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_SWITCH)
                .title(context.getString(R.string.text_task_move_to_bottom))
                .value(SortMode.TASK_MOVE_TO_BOTTOM.name())
                .build()
        );
    }

    /**
     * Set by the fragment in onCreateView; until then every row action is dropped.
     */
    public void setListener(SortActionListener listener) {
        this.listener = listener;
    }
}
