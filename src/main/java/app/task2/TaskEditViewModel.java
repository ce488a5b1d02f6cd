/*
 * Backs an Android screen that edits the repeat settings of a task: it loads colours, groups and
 * the stored repeat off the main thread, then builds the row list the screen renders. Loads report
 * back through three LiveData values: the colour count, the group count, and a state flag where 1
 * means the rows can be built and 0 means no task was found. Row listeners, the name watcher and
 * the switch listener write into this view model's fields and forward events to an optional
 * RepeatActionListener. A host usually calls loadItemsAsync and loadGroupsAsync, waits for the
 * results, then calls buildRows, because the rows copy the colour rows and read isExisting at
 * build time.
 */
package app.task2;

import app.settings.BaseSettingsViewModel;
import app.task.Group2;
import app.task.SortKey;
import app.task.Repeat;
import app.task.Task;
import app.task4.TaskRepository;
import app.common.AppExecutors;
import app.common.ThemeResources;

import android.app.Application;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.settings.SettingType;
import com.jalvitro.springpink.R;

import app.binding.Resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the edit state (name, repeat type, pin switch, colour) in plain fields; they are written
 * from background threads in loadItem and read by the screen through getters.
 */
public class TaskEditViewModel extends BaseSettingsViewModel {

    /**
     * Optional receiver for user actions; every call to it is guarded by a null check, so the view
     * model works with no listener set.
     */
    private RepeatActionListener listener;
    /**
     * Only afterTextChanged does work, storing the full current text so getItemName always returns
     * the latest typed name.
     */
    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            itemName = editable.toString();
        }
    };
    /**
     * Meant to be attached by the view to the pin switch, since the USE_PIN row itself is built
     * without a click listener.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            onSwitchChanged(buttonView, isChecked);
        }
    };

    /**
     * Posts the number of colour rows for a new item, or 0 when no colours load or the load fails.
     */
    private MutableLiveData<Resource<Integer>> itemCountData = new MutableLiveData<>();
    
    // 그룹 아이템 갯수
    private MutableLiveData<Resource<Integer>> groupCountData = new MutableLiveData<>();

    /**
     * Posts 1 once the edit state is ready for buildRows, or 0 when neither a stored repeat nor a
     * task exists for itemId.
     */
    private MutableLiveData<Resource<Integer>> stateData = new MutableLiveData<>();

    /**
     * The rendered list; getItems returns this same instance, so buildRows refills it in place
     * rather than replacing it.
     */
    private List<RepeatEditItemData> rows;
    /**
     * One SELECT_COLOR row per loaded colour, rebuilt by each loadItems and spliced into rows by
     * buildRows.
     */
    private List<RepeatEditItemData> extraRows;

    private AppExecutors executor;
    private TaskRepository repository2;

    /**
     * Read only by buildRows: 2 forces the delete section, and 0 forces the add caption on the
     * main button.
     */
    private int editType = 0;

    /**
     * True only when a stored repeat exists with use flag "Y"; controls the delete section and the
     * add/save caption.
     */
    private boolean isExisting = false;

    /**
     * Empty means a new item: loadItems then skips loadItem and reports the colour count instead.
     */
    private String itemId = "";
    private List<Group2> groups;

    private List<SortKey> colors;
    private String itemName = "";
    private int repeatType = 0;

    private boolean repeatEnabled = false;

    private int selectedColor = 8;
    /**
     * Position of the group row in rows, recorded by buildRows so the screen can refresh that one
     * row.
     */
    private int groupRowIndex = 0;

    /**
     * Without params, editType stays 0 and itemId stays empty, so this screen always starts as a
     * new item.
     */
    public TaskEditViewModel(Application application){
        super(application);

        executor = new AppExecutors();
        repository2 = BaseApp.getInstance().getRepository();

        rows = super.getItems();
        extraRows = new ArrayList<>();
    }

    /**
     * The params map must hold an Integer under "editType" and a String under "itemID"; other
     * types fail the casts with ClassCastException.
     */
    public TaskEditViewModel(Application application, HashMap<String,Object> params){
        super(application);

        if (params.containsKey("editType"))
            editType = (int) params.get("editType");

        if (params.containsKey("itemID"))
            itemId = (String) params.get("itemID");

        executor = new AppExecutors();
        repository2 = BaseApp.getInstance().getRepository();

        rows = super.getItems();
        extraRows = new ArrayList<>();
    }

    public int getSelectedColor(){ return selectedColor; };

    public MutableLiveData<Resource<Integer>> getItemCountData(){
        return itemCountData;
    }

    public MutableLiveData<Resource<Integer>> getGroupCountData(){
        return groupCountData;
    }

    /**
     * Looks up a group by id in the list loaded by loadGroups; returns null before groups are
     * loaded, when the list is empty, or when no id matches. A null or empty id is searched as
     * "defaultGroupID", and a default group whose stored name is the placeholder
     * "defaultGroupName" gets the localized default name instead.
     */
    public String getGroupName(String groupId){

        if(groups == null || groups.isEmpty()) return null;

        if(groupId == null || groupId.isEmpty())
            groupId = "defaultGroupID";

        for(Group2 group : groups){
            String item_groupId = group.getGroupId();

            if(item_groupId.equals(groupId)) {
                String groupName = group.getGroupName();

                // 기본 그룹명이면 문자열테이블에 있는 값을 가져와서 설정한다.
                if(groupName.equals("defaultGroupName") && group.getIsDefault() == 1)
                    groupName = context.getString(R.string.group_default_name);

                return groupName;
            }

        }

        return null;
    }

    public int getGroupRowIndex() {
        return groupRowIndex;
    }

    public String getItemName(){
        return itemName;
    }

    public TextWatcher getNameWatcher(){
        return nameWatcher;
    }

    public CompoundButton.OnCheckedChangeListener getCheckedListener(){
        return checkedListener;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public MutableLiveData<Resource<Integer>> getStateData(){
        return stateData;
    }

    public boolean isRepeatEnabled(){
        return repeatEnabled;
    }

    /**
     * Stores the chosen color as selectedColor and passes the same value to the listener.
     */
    private void onItemSelected(SortKey item) {

        int color = item.getColor();
        setSelectedColor(color);

        if (listener != null)
            listener.setColor(color);
    }

    /**
     * Runs loadItems on the disk IO executor; results arrive through itemCountData or, for an
     * existing id, stateData.
     */
    public void loadItemsAsync() {
        executor. getDiskIO(). execute(() -> loadItems());
    }

    /**
     * Asks the repository for colours; the callback reads the LiveData's current value directly,
     * so a value not yet set is handled as an empty list and posts 0. On success it rebuilds
     * extraRows, then either resets the colour for a new item or chains into loadItemAsync to read
     * stored values.
     */
    private void loadItems() {

        repository2.loadColors(new TaskRepository.ListCallback() {

            @Override
            public void onResult(Object object) {
                LiveData liveData = (LiveData) object;
                colors = (List<SortKey>) liveData.getValue();

                if (colors == null || colors.isEmpty()) {
                    itemCountData.postValue(new Resource<>(0));
                    return;
                }

                if (extraRows == null)
                    extraRows = new ArrayList<>();

                // Cleared before refilling so repeated loads do not stack duplicate colour rows.
                extraRows.clear();

                for (SortKey item : colors) {
                    extraRows.add( RepeatEditItemData.builder()
                            .type(SettingType.SELECT_COLOR)
                            .color(item)
                            .value(ItemKey.SELECT_COLOR.name())
                            .listener((view) -> {
                                // Each lambda captures its own SortKey, so a click selects exactly
                                // the colour of that row.
                                onColorClicked(item, view);
                            })
                            .build());
                }

                // 새 항목이면 기본값으로, 기존 항목이면 저장된 값을 불러온다.
                if (TextUtils.isEmpty(itemId)) {
                    isExisting = false;

                    // Resets the selection to the colour value 8, the same value the field
                    // starts with.
                    selectedColor = 8;
                    // Only the new-item path posts a colour count; for an existing id the caller
                    // hears back through stateData instead.
                    itemCountData.postValue(new Resource<>(colors.size()));
                } else {
                    loadItemAsync();
                }
            }

            @Override
            public void onError() {
                // A failed colour load is reported the same way as an empty one: a count of 0.
                itemCountData.postValue(new Resource<>(0));
            }

            private void onColorClicked(SortKey item, View view) {
                onItemSelected(item);
            }

        });
    }

    /**
     * Fills groups off the main thread; getGroupName returns null until this has finished.
     */
    public void loadGroupsAsync() {
        executor. getDiskIO(). execute(() -> loadGroups());
    }

    private void loadGroups() {
        // Posts the group count with postValue because this runs on a background thread; a null
        // list from the repository would throw here.
        groups = repository2.getGroups();
        groupCountData.postValue(new Resource<>(groups.size()));
    }

    /**
     * Re-dispatches loadItem to the disk IO executor; it is called from the colour callback as
     * well as directly.
     */
    public void loadItemAsync() {
        executor. getDiskIO(). execute(() -> loadItem());
    }

    /**
     * For a new repeat there is no stored item to load: the state is published as filled (1) so
     * the rows get built with the default values.
     */
    public void loadStateAsync() {
        executor. getDiskIO(). execute(() -> stateData.postValue(new Resource<>(1)));
    }

    /**
     * Fills the edit state from the stored repeat when it is active, otherwise from the task with
     * the same id, and shares the working Repeat through repository2.solrotor. When neither exists
     * it posts 0 and leaves solrotor untouched; otherwise it posts 1.
     */
    private void loadItem() {

        Repeat solrotor = repository2.getSolrotor(itemId);

        // A stored repeat whose use flag is not "Y" is handled like a missing one and rebuilt from
        // the task.
        isExisting = solrotor != null && solrotor.getUseYn().equals("Y");

        if (isExisting) {
            repository2.solrotor = solrotor;
            itemName = solrotor.getItemText();
            repeatType = solrotor.getRepeatType();
            repeatEnabled = (solrotor.getIsTop() == 1);

            setSelectedColor(solrotor.getColor());
        }
        else {
            // 반복 설정이 없으면 태스크 정보로 새로 만든다.
            Task task = repository2.getTask(itemId);
            if (task == null) {
                stateData.postValue(new Resource<>(0));
                return;
            }

            repository2.solrotor = new Repeat();
            repository2.solrotor.setItemId( itemId);
            repository2.solrotor.setItemText(task.getItemText());
            // A fresh repeat starts with cycle 0, matching repeatType 0 set just below.
            repository2.solrotor.setRepeatCycle(0);
            repository2.solrotor.setGroupId(task.getGroupId());

            itemName = task.getItemText();
            repeatType = 0;
            // For a repeat built from a task, the switch starts from the task's pin (top) flag.
            repeatEnabled = task.isTop();

            setSelectedColor(task.getColor());
        }

        // Posted after every field is set, so an observer that calls buildRows sees the loaded
        // isExisting and values.
        stateData.postValue(new Resource<>(1));
    }

    /**
     * Keeps repeatEnabled in step with the switch and forwards the new state as the pin setting.
     */
    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        repeatEnabled = isChecked;

        if (listener != null)
            listener.setUsePin(isChecked);
    }

    private void onDeleteClicked(View view) {
        if (listener != null)
            listener.onSaveRequested();
    }

    private void onSaveClicked(View view) {
        if (listener != null)
            listener.onDeleteRequested();
    }

    private void onRepeatNoneClicked(View view) {
        setRepeatType(0);
    }

    private void onRepeatEverydayClicked(View view) {
        setRepeatType(1);
    }

    private void onRepeatWeekdayClicked(View view) {
        setRepeatType(2);
    }

    private void onRepeatWeekendClicked(View view) {
        setRepeatType(3);
    }

    private void onRepeatDayOfWeekClicked(View view) {
        if (listener != null)
            listener.onPinRequested();
    }

    private void onRepeatDateClicked(View view) {
        if (listener != null)
            listener.onColorRequested();
    }

    private void onGroupClicked(View view) {
        if (listener != null)
            listener.clearSelection();
    }

    /**
     * Returns the list built by buildRows, not the base class list, so the adapter and buildRows
     * share one instance.
     */
    @Override
    public List<RepeatEditItemData> getItems() {
        return rows;
    }

    /**
     * Rebuilds the full row list from current state: name input, repeat cycle choices, pin switch,
     * colour label with the loaded colour rows, group row, an optional delete section and the main
     * button. Colour rows appear only if loadItems has finished first, and the delete section and
     * button caption depend on isExisting as set by loadItem.
     */
    public void buildRows() {
        if (rows == null)
            rows = new ArrayList<>();

        rows. clear();

        // 반복할 일정명 입력
        rows. add( RepeatEditItemData.builder()
                .type(SettingType.COMMON_INPUT)
                .title(context.getString(R.string.text_repeat))
                .extraTitle(context.getString(R.string.text_repeat_hint))
                .value(ItemKey.REPEAT_NAME.name())
                .build());

        // 반복주기 설정
        rows. add( RepeatEditItemData.builder()
                .type(SettingType.SECTION)
                .title(context.getString(R.string.text_repeat_cycle))
                .build());

        // The first four repeat choices set repeatType 0 to 3, the same numbers as the REPEAT_NONE
        // to REPEAT_WEEKEND codes in ItemKey.
        rows. add( RepeatEditItemData.builder()
                .type(SettingType.COMMON_CHECK)
                .title(context.getString(R.string.text_repeat_type_none))
                .value(ItemKey.REPEAT_NONE.name())
                .listener((view) -> {
                    onRepeatNoneClicked(view);
                })
                .build());
        rows. add( RepeatEditItemData.builder()
                .type(SettingType.COMMON_CHECK)
                .title(context.getString(R.string.text_repeat_type_everyday))
                .value(ItemKey.REPEAT_EVERYDAY.name())
                .listener((view) -> {
                    onRepeatEverydayClicked(view);
                })
                .build());

        rows. add( RepeatEditItemData.builder()
                .type(SettingType.COMMON_CHECK)
                .title(context.getString(R.string.text_repeat_type_weekday))
                .value(ItemKey.REPEAT_WEEKDAY.name())
                .listener((view) -> {
                    onRepeatWeekdayClicked(view);
                })
                .build());
        rows. add( RepeatEditItemData.builder()
                .type(SettingType.COMMON_CHECK)
                .title(context.getString(R.string.text_repeat_type_weekend))
                .value(ItemKey.REPEAT_WEEKEND.name())
                .listener((view) -> {
                    onRepeatWeekendClicked(view);
                })
                .build());

        rows. add( RepeatEditItemData.builder()
                .type(SettingType.COMMON_CHECK)
                .title(context.getString(R.string.text_repeat_type_day_of_week))
                .value(ItemKey.REPEAT_DAY_OF_WEEK.name())
                .listener((view) -> {
                    onRepeatDayOfWeekClicked(view);
                })
                .build());
        rows. add( RepeatEditItemData.builder()
                .type(SettingType.COMMON_CHECK)
                .title(context.getString(R.string.text_repeat_type_select_day))
                .value(ItemKey.REPEAT_DATE.name())
                .listener((view) -> {
                    onRepeatDateClicked(view);
                })
                .build());

        // 다른 옵션
        rows. add( RepeatEditItemData.builder()
                .type(SettingType.SECTION)
                .title(context.getString(R.string.text_option))
                .build());

        rows. add( RepeatEditItemData.builder()
                .type(SettingType.COMMON_SWITCH)
                .title(context.getString(R.string.text_fixed_top))
                .icon(ThemeResources.getSharedInstance().getTintedDrawable(R.drawable.icon_task_item_pin))
                .value(ItemKey.USE_PIN.name())
                .build());

        rows. add( RepeatEditItemData.builder()
                .type(SettingType.COMMON_LABEL)
                .title(context.getString(R.string.text_color_tag))
                .value(ItemKey.USE_COLOR.name())
                .build());

        // The colour rows are added by reference, so each keeps the click listener made in
        // loadItems.
        rows. addAll(extraRows);

        rows. add( RepeatEditItemData.builder()
                .type(SettingType.BLANK)
                .height(20)
                .build());

        rows. add( RepeatEditItemData.builder()
                .type(SettingType.SEPARATOR)
                .build());

        // Taken before the add, so it is the index of the group row: with 3 colours that is 1
        // input, 1 section, 6 choices, 1 section, switch, label, 3 colours, blank and separator,
        // giving 16.
        groupRowIndex = rows. size();
        rows. add( RepeatEditItemData.builder()
                .type(SettingType.COMMON_ARROW)
                .title(context.getString(R.string.text_group))// title: 그룹명
                .value(ItemKey.GROUP_NAME.name())
                .listener((view) -> {
                    onGroupClicked(view);
                })
                .build());

        // 서브 버튼
        if (isExisting || editType == 2) {
            // Added when a stored active repeat exists or editType is 2, even if nothing was
            // loaded.
            rows. add( RepeatEditItemData.builder()
                    .type(SettingType.SECTION)
                    .title(context.getString(R.string.text_delete))
                    .build());
            rows. add( RepeatEditItemData.builder()
                    .type(SettingType.COMMON_LABEL)
                    .title(context.getString(R.string.text_delete_repeat))
                    .value(ItemKey.DELETE.name())
                    .listener((view) -> {
                        onDeleteClicked(view);
                    })
                    .build());
        }

        // Spacer before the main button; unlike the earlier blank it uses a height of 30.
        rows. add( RepeatEditItemData.builder()
                .type(SettingType.BLANK)
                .height(30)
                .build());

        // 메인 저장 버튼
        rows. add( RepeatEditItemData.builder()
                .type(SettingType.CENTER_BUTTON)
                .title(context.getString((editType == 0 || !isExisting) ? R.string.text_add : R.string.text_save))
                .value(ItemKey.SAVE.name())
                .listener((view) -> {
                    onSaveClicked(view);
                })
                .build());

    }

    /**
     * Stores the value only; the listener is told about colour changes by onItemSelected, not
     * here.
     */
    public void setSelectedColor(int selectedColor) {
        this.selectedColor  = selectedColor;
    }

    public void setListener(RepeatActionListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the type and then notifies the listener with the same value, so callers that set the
     * type directly also update the listener.
     */
    public void setRepeatType(int repeatType){

        this.repeatType = repeatType;

        if (listener != null)
            listener.onRepeatTypeSelected(repeatType);

    }

    /**
     * Row identifiers: rows carry the constant's name() as their value, while getCode exposes a
     * separate number, which for the repeat choices equals the repeatType they set.
     */
    public enum ItemKey {

        REPEAT_NAME(10),
        REPEAT_NONE(0),
        REPEAT_EVERYDAY(1),
        REPEAT_WEEKDAY(2),
        REPEAT_WEEKEND(3),
        REPEAT_DAY_OF_WEEK(4),
        REPEAT_DATE(5),
        USE_PIN(11),
        USE_COLOR(12),
        SELECT_COLOR(13),
        GROUP_NAME(14),
        DELETE(15),
        SAVE(16);


        /**
         * Codes are distinct across all thirteen constants, with 0 to 5 for the repeat choices and
         * 10 to 16 for the other rows.
         */
        private final int code;

        ItemKey(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

    };
}
