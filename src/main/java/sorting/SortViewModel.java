/*
 * Builds the row list for the sort screen. There are always five radio rows for the sort types,
 * plus three priority rows when the stored sort type is custom. Each row carries its SortType name
 * as value, which SortAdapter turns back into the enum to choose how to bind it. Each row also has
 * a click handler that forwards a type code or priority order to the registered SortListener.
 * Priority rows show their stored condition codes as text through labelFor.
 */
package sorting;

import android.app.Application;
import android.view.View;

import app.prefs.DefaultSettings;
import app.settings.BaseSettingsViewModel;
import app.settings.SettingItemData;

import com.jalvitro.doiap.main.settings.SettingType;
import com.jalvitro.springpink.R;

import java.util.ArrayList;
import java.util.List;

public class SortViewModel extends BaseSettingsViewModel {

    /**
     * Initialised from the base class's list after the base constructor runs and before the
     * constructor body, so it is in place when loadSortOptions is first called.
     */
    private List<SettingItemData> items = super.getItems();
    private SortListener listener;

    /**
     * Loads the rows right away, so a freshly created view model already holds them before any
     * listener is attached.
     */
    public SortViewModel(Application application){
        super(application);
        loadSortOptions();

    }

    private void onScheduleDateClick(View v){
        dispatchSortType(SortType.BY_SCHEDULE_DATE.getValue());
    }

    private void onCreatedClick(View v){
        dispatchSortType(SortType.BY_CREATED.getValue());
    }

    private void onModifiedClick(View v){
        dispatchSortType(SortType.BY_MODIFIED.getValue());
    }

    private void onAlphabeticalClick(View v){
        dispatchSortType(SortType.BY_ALPHABETICAL.getValue());
    }

    private void onCustomClick(View v){
        dispatchSortType(SortType.BY_CUSTOM.getValue());
    }

    private void onPriorityOneClick(View v){ requestPriorityDialog(1); }

    private void onPriorityTwoClick(View v){ requestPriorityDialog(2); }

    private void onPriorityThreeClick(View v){ requestPriorityDialog(3); }

    /**
     * Both dispatch methods drop the request when no listener has been set.
     */
    public void dispatchSortType(int type){
        if(listener != null) listener.onSortTypeSelected(type);
    }

    public void requestPriorityDialog(int order){
        if(listener != null) listener.showPriorityDialog(order);
    }

    /**
     * Rebuilds the rows in place: the list is cleared and refilled on every call, and a null list
     * is replaced by a new one. Row order is fixed, with the five radio rows first and the
     * priority rows after them.
     */
    public void loadSortOptions(){
        if(items == null) items = new ArrayList<>();
        items.clear();
        items.add(SettingItemData.builder().type(SettingType.COMMON_RADIO)
                .title(context.getString(R.string.text_order_by_schedule_date))
                .listener(this::onScheduleDateClick)
                .value(SortType.BY_SCHEDULE_DATE.name()).build());
        items.add(SettingItemData.builder().type(SettingType.COMMON_RADIO)
                .title(context.getString(R.string.text_order_by_created))
                .listener(this::onCreatedClick)
                .value(SortType.BY_CREATED.name()).build());
        items.add(SettingItemData.builder().type(SettingType.COMMON_RADIO)
                .title(context.getString(R.string.text_order_by_modified))
                .listener(this::onModifiedClick)
                .value(SortType.BY_MODIFIED.name()).build());
        items.add(SettingItemData.builder().type(SettingType.COMMON_RADIO)
                .title(context.getString(R.string.text_order_by_alphabetical))
                .listener(this::onAlphabeticalClick)
                .value(SortType.BY_ALPHABETICAL.name()).build());
        items.add(SettingItemData.builder().type(SettingType.COMMON_RADIO)
                .title(context.getString(R.string.text_order_by_custom))
                .desc(context.getString(R.string.text_order_by_custom_desc))
                .listener(this::onCustomClick)
                .value(SortType.BY_CUSTOM.name()).build());

        // the priority rows are only listed for custom sorting
        if(DefaultSettings.getInstance().getInt("isSortType") == SortType.BY_CUSTOM.getValue()) {
            // Conditions are read from repository, while the custom check above reads
            // DefaultSettings directly.
            int condition1 = repository.getInt("sortCondition1");
            int condition2 = repository.getInt("sortCondition2");
            int condition3 = repository.getInt("sortCondition3");

            items.add(SettingItemData.builder().type(SettingType.BOTTOMSHEET_SORT_CONDITION)
                    .title(context.getString(R.string.text_order_by_priority1))
                    .desc(labelFor(condition1))
                    .listener(this::onPriorityOneClick)
                    .value(SortType.CUSTOM_SORT_1.name()).build());
            items.add(SettingItemData.builder().type(SettingType.BOTTOMSHEET_SORT_CONDITION)
                    .title(context.getString(R.string.text_order_by_priority2))
                    .desc(labelFor(condition2))
                    .listener(this::onPriorityTwoClick)
                    .value(SortType.CUSTOM_SORT_2.name()).build());
            items.add(SettingItemData.builder().type(SettingType.BOTTOMSHEET_SORT_CONDITION)
                    .title(context.getString(R.string.text_order_by_priority3))
                    .desc(labelFor(condition3))
                    .listener(this::onPriorityThreeClick)
                    .value(SortType.CUSTOM_SORT_3.name()).build());
        }
    }

    public void setListener(SortListener listener) {
        this.listener = listener;
    }

    /**
     * Maps a stored condition code to its label. Codes 0 to 4 follow the SortType numbers, -1
     * gives the not-selected text, and any other code, e.g. 7, gives an empty description.
     */
    private String labelFor(int condition){
        switch (condition){
            case 0: return context.getString(R.string.text_order_by_schedule_date);
            case 1: return context.getString(R.string.text_order_by_created);
            case 2: return context.getString(R.string.text_order_by_modified);
            case 3: return context.getString(R.string.text_order_by_alphabetical);
            case 4: return context.getString(R.string.text_order_by_color);
            default: return (condition == -1) ? context.getString(R.string.text_order_by_not_selected) : "";
        }
    }

    /**
     * The numbers are the codes stored under isSortType, and 0 to 4 also serve as the
     * sortCondition codes. BY_CUSTOM's -10 lies outside that range. The CUSTOM_SORT entries mark
     * the priority rows, which are matched by name rather than by number.
     */
    public enum SortType{
        BY_SCHEDULE_DATE(0),
        BY_CREATED(1),
        BY_MODIFIED(2),
        BY_ALPHABETICAL(3),
        BY_COLOR(4),
        BY_CUSTOM(-10),
        CUSTOM_SORT_1(11),
        CUSTOM_SORT_2(12),
        CUSTOM_SORT_3(13);

        private final int value;

        SortType(final int value){ this.value = value; }

        public int getValue() { return value;}
    }

}
