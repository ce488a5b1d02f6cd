/*
 * View model for the add / edit group screen. The constructor takes the starting values from
 * params, and the listeners it hands out keep groupName, showWidget and showBadge current as the
 * user edits, while the color rows update selectedColor. loadItems fetches the colors in the
 * background and publishes only their count through spanCount; the fragment then calls
 * rebuildItems, which rewrites the shared row list with the color rows in place. Every action
 * except typing also reaches GroupEditCallbacks when one is set, so setCallbacks must come before
 * interaction for the fragment to hear about it.
 */
package app.groupedit;

import android.app.Application;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.settings.SettingType;
import com.jalvitro.springpink.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding.Resource;
import app.common.AppExecutors;
import app.settings.BaseSettingsViewModel;
import app.task.SortKey;
import app.task4.TaskRepository;

/**
 * Rows of the add / edit group screen and the values being edited: name, color, widget and badge
 * switches. Button rows pass the user's action to the GroupEditCallbacks (the fragment).
 */
public class GroupEditViewModel extends BaseSettingsViewModel {

    /**
     * Null until setCallbacks; every handler checks for null, so events before then only update
     * the fields.
     */
    private GroupEditCallbacks callbacks;
    private AppExecutors executor;
    private TaskRepository repository2;

    /**
     * The same list object the base class returns from getItems; it is cleared and refilled, never
     * replaced.
     */
    private List<GroupEditItemData> rows;
    /**
     * Filled by loadItems from the loaded colors and copied into rows by rebuildItems; a
     * successful load clears it first, so a load with no colors leaves it empty.
     */
    private List<GroupEditItemData> colorRows = new ArrayList<>();

    /**
     * Holds the number of colors once they are loaded, or 0 when there are none or loading fails.
     */
    private MutableLiveData<Resource<Integer>> spanCount = new MutableLiveData<>();

    /**
     * Defaults used when params lacks a key: add mode, an empty name and both switches on.
     */
    private boolean isAddMode = true;
    private String groupName = "";
    private int selectedColor = 8;
    private boolean showWidget = true;
    private boolean showBadge = true;

    private TextWatcher nameInputListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only the final text is kept; the other two callbacks do nothing.
            groupName = editable.toString();
        }
    };

    /**
     * Bound once, so the fragment gets the same listener object every time it asks.
     */
    private CompoundButton.OnCheckedChangeListener widgetCheckedListener = this::onWidgetChecked;
    private CompoundButton.OnCheckedChangeListener badgeCheckedListener = this::onBadgeChecked;

    /**
     * params are the values the screen opened with: isAddMode, originalGroupName, originalColor,
     * originalShowWidget and originalShowBadge (1 = on).
     */
    public GroupEditViewModel(Application application, HashMap<String, Object> params) {
        super(application, params);

        // Each value is read only when present and cast to the type shown; a value of another type
        // throws ClassCastException, and a null boolean or int throws when unboxed.
        if (params.containsKey("isAddMode"))
            isAddMode = (boolean) params.get("isAddMode");
        if (params.containsKey("originalGroupName"))
            groupName = (String) params.get("originalGroupName");
        if (params.containsKey("originalColor"))
            selectedColor = (int) params.get("originalColor");
        // The switches arrive as ints: 1 means on and any other number means off.
        if (params.containsKey("originalShowWidget"))
            showWidget = (int) params.get("originalShowWidget") == 1;
        if (params.containsKey("originalShowBadge"))
            showBadge = (int) params.get("originalShowBadge") == 1;

        executor = new AppExecutors();
        repository2 = BaseApp.getInstance().getRepository();
        // Holding the base class's own list means refilling it in rebuildItems changes what the
        // base class exposes.
        rows = super.getItems();
    }

    public void setCallbacks(GroupEditCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public LiveData<Resource<Integer>> getSpanCount() {
        return spanCount;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public boolean isShowWidget() {
        return showWidget;
    }

    public boolean isShowBadge() {
        return showBadge;
    }

    public TextWatcher getNameInputListener() {
        return nameInputListener;
    }

    public CompoundButton.OnCheckedChangeListener getWidgetCheckedListener() {
        return widgetCheckedListener;
    }

    public CompoundButton.OnCheckedChangeListener getBadgeCheckedListener() {
        return badgeCheckedListener;
    }

    private void onWidgetChecked(CompoundButton buttonView, boolean isChecked) {
        // The field is updated whether or not callbacks are set, so isShowWidget always matches
        // the switch.
        showWidget = isChecked;
        if (callbacks != null)
            callbacks.onWidgetToggled(isChecked);
    }

    private void onBadgeChecked(CompoundButton buttonView, boolean isChecked) {
        showBadge = isChecked;
        if (callbacks != null)
            callbacks.onBadgeToggled(isChecked);
    }

    private void onColorClicked(SortKey key, View view) {
        // Keeps the color value of the tapped swatch's key, not its position in the list.
        selectedColor = key.getColor();
        if (callbacks != null)
            callbacks.onColorChanged(selectedColor);
    }

    private void onMoveClicked(View view) {
        if (callbacks != null)
            callbacks.showMoveTargets();
    }

    private void onDeleteClicked(View view) {
        if (callbacks != null)
            callbacks.confirmDeleteGroup();
    }

    private void onSaveClicked(View view) {
        if (callbacks != null)
            callbacks.saveGroup();
    }

    /**
     * Reads the colors on the disk executor; the span count then gets the number of colors, and
     * the fragment rebuilds the rows with one swatch per color.
     */
    public void loadItems() {
        // The load starts on a disk thread; postValue below works from any thread, where setValue
        // would throw off the main thread.
        executor.getDiskIO().execute(() -> repository2.loadColors(new TaskRepository.ListCallback<LiveData<List<SortKey>>>() {
            @Override
            public void onResult(LiveData<List<SortKey>> liveData) {
                // Reads the LiveData's current value without observing it, so a value not yet set
                // counts as no colors.
                List<SortKey> colors = liveData.getValue();
                colorRows.clear();
                if (colors == null || colors.isEmpty()) {
                    // No colors gives a span count of 0, with colorRows left empty.
                    spanCount.postValue(new Resource<>(0));
                    return;
                }
                for (SortKey key : colors) {
                    // Each swatch's listener captures its own key, so a tap reports that row's
                    // color.
                    colorRows.add(GroupEditItemData.builder()
                            .type(SettingType.SELECT_COLOR)
                            .color(key)
                            .value(ItemType.SELECT_COLOR.name())
                            .listener(view -> onColorClicked(key, view))
                            .build());
                }
                // The count published is the number of swatches; e.g. 12 colors give a span count
                // of 12.
                spanCount.postValue(new Resource<>(colors.size()));
            }

            @Override
            public void onError() {
                // A failed load also reports a span count of 0.
                spanCount.postValue(new Resource<>(0));
            }
        }));
    }

    /**
     * Refills the rows in place, so the adapter holding the list sees the new contents. Moving
     * tasks and deleting are offered only for an existing group.
     */
    public void rebuildItems() {
        // Call this after loadItems has posted its count, or the color rows will be missing from
        // the list.
        rows.clear();

        // The order here is the on-screen order: name input, options section, two switches, color
        // label and swatches, a spacer, then the edit-only group actions and the save button.
        rows.add(GroupEditItemData.builder()
                .type(SettingType.COMMON_INPUT)
                .title(context.getString(R.string.text_group))
                .extraTitle(context.getString(R.string.text_group_name_enter))
                .value(ItemType.GROUP_NAME.name())
                .build());

        rows.add(GroupEditItemData.builder()
                .type(SettingType.SECTION)
                .title(context.getString(R.string.text_option))
                .build());

        rows.add(GroupEditItemData.builder()
                .type(SettingType.COMMON_SWITCH)
                .title(context.getString(R.string.text_group_show_widget))
                .value(ItemType.SHOW_WIDGET.name())
                .build());

        rows.add(GroupEditItemData.builder()
                .type(SettingType.COMMON_SWITCH)
                .title(context.getString(R.string.text_badge_on_icon))
                .value(ItemType.SHOW_BADGE.name())
                .build());

        // This label row has no listener; it only heads the swatches added next.
        rows.add(GroupEditItemData.builder()
                .type(SettingType.COMMON_LABEL)
                .title(context.getString(R.string.text_color_tag))
                .value(ItemType.USE_DEFAULT_COLOR.name())
                .build());

        // The swatches come from the last load; before any load this adds nothing.
        rows.addAll(colorRows);

        // Spacer heights of 20 here and 30 below are handed unchanged to the BLANK rows.
        rows.add(GroupEditItemData.builder()
                .type(SettingType.BLANK)
                .height(20)
                .build());

        // In add mode the list goes straight to the spacer and the Add button; editing adds a
        // group section with move and delete rows first.
        if (!isAddMode) {
            rows.add(GroupEditItemData.builder()
                    .type(SettingType.SECTION)
                    .title(context.getString(R.string.text_group))
                    .build());
            rows.add(GroupEditItemData.builder()
                    .type(SettingType.COMMON_LABEL)
                    .title(context.getString(R.string.text_group_move_all_task))
                    .value(ItemType.MOVE_ALL_TASKS.name())
                    .listener(this::onMoveClicked)
                    .build());
            rows.add(GroupEditItemData.builder()
                    .type(SettingType.COMMON_LABEL)
                    .title(context.getString(R.string.text_delete))
                    .value(ItemType.DELETE.name())
                    .listener(this::onDeleteClicked)
                    .build());
        }

        rows.add(GroupEditItemData.builder()
                .type(SettingType.BLANK)
                .height(30)
                .build());

        // One save row, labelled Add or Save by mode; both labels call onSaveClicked.
        rows.add(GroupEditItemData.builder()
                .type(SettingType.CENTER_BUTTON)
                .title(context.getString(isAddMode ? R.string.text_add : R.string.text_save))
                .value(ItemType.SAVE.name())
                .listener(this::onSaveClicked)
                .build());
    }

    /**
     * Each row's value holds the name, which GroupEditAdapter turns back with valueOf.
     */
    public enum ItemType {
        /**
         * Renaming a constant changes the values stored in rows, and valueOf on an old name would
         * throw IllegalArgumentException.
         */
        GROUP_NAME,
        SHOW_WIDGET,
        SHOW_BADGE,
        USE_DEFAULT_COLOR,
        SELECT_COLOR,
        MOVE_ALL_TASKS,
        DELETE,
        SAVE
    }
}
