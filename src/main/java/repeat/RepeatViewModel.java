/*
 * Builds the rows for the repeat list. The list is a section header, then either an empty-state
 * label or one clickable row per Repeat followed by a blank spacer of height 10. Loading reads the
 * repository on the disk executor, then swaps the finished list in on the main thread and posts a
 * status value so observers redraw. Row clicks are forwarded to the registered RepeatEditListener.
 * The constructor starts the first load.
 */
package repeat;

import android.app.Application;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.common.AppExecutors;
import app.binding.Resource;
import app.settings.BaseSettingsViewModel;
import app.task.Repeat;
import app.task4.TaskRepository;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.settings.SettingType;
import com.jalvitro.springpink.R;

import java.util.ArrayList;
import java.util.List;

public class RepeatViewModel extends BaseSettingsViewModel {

    private RepeatEditListener listener;
    /**
     * Observers react to each change; every load posts the same value, 1.
     */
    private MutableLiveData<Resource<Integer>> statusLiveData = new MutableLiveData<>();
    /**
     * Executors for database calls.
     */
    private AppExecutors executor = new AppExecutors();
    private TaskRepository dataManager;
    /**
     * RV list, headers and subhead items.
     */
    private List<RepeatListItemData> items = super.getItems();
    /**
     * The header and empty label are built once and reused by every load.
     */
    private RepeatListItemData sectionItem;
    private RepeatListItemData emptyItem;

    public RepeatViewModel(Application application) {
        super(application);
        dataManager = BaseApp.getInstance().getRepository();
        sectionItem = RepeatListItemData.builder().type(SettingType.SECTION)
                .title(context.getString(R.string.text_repeat)).build();
        emptyItem = RepeatListItemData.builder().type(SettingType.COMMON_LABEL)
                .title(context.getString(R.string.no_data_repeat)).build();
        // Loading starts as soon as the view model is created, before any fragment calls refresh.
        refresh();
    }

    public enum ViewType {

        /**
         * The int argument is ignored. Rows store name() as their value, and the adapter maps it
         * back with valueOf.
         */
        REPEAT_ITEM(1);

        ViewType(int t) {

        }
    }

    /**
     * Handles click callback for setting item.
     *
     * @param repeat {@link Repeat} for the clicked  item
     * @param view   {@link View}
     */
    private void onRepeatItemClick(final Repeat repeat, View view) {
        // Clicks are ignored until a listener is set.
        if (listener != null) {
            listener.onRepeatEdit(repeat);
        }
    }

    private void loadRepeats() {
        List<Repeat> repeats = dataManager.getReoccurs();
        // Filled off the main thread, then handed to the adapter on the main thread with its redraw.
        List<RepeatListItemData> list = new ArrayList<>();
        list.add(sectionItem);
        // Returns an empty-state list with just the header and label, and no trailing spacer.
        if (repeats.isEmpty()) {
            list.add(emptyItem);
        } else {
            for (final Repeat repeat : repeats) {
                RepeatListItemData innerItem = RepeatListItemData
                        .builder()
                        .type(SettingType.SETTING_REPEAT)
                        .value(ViewType.REPEAT_ITEM.name())
                        .listener(view -> onRepeatItemClick(repeat, view)).build();
                innerItem.setRepeat(repeat);
                list.add(innerItem);
            }
            list.add(RepeatListItemData.builder().type(SettingType.BLANK).height(10).build());
        }
        // setValue must run on the main thread, and assigning items in the same task means
        // observers always see the list that matches the status.
        executor.getMainThread().execute(() -> {
            items = list;
            statusLiveData.setValue(new Resource<>(1));
        });
    }

    @Override
    public List<RepeatListItemData> getItems() {
        return items;
    }

    public MutableLiveData<Resource<Integer>> getStatus() {
        return statusLiveData;
    }

    /**
     * Load Repeat fragment data.
     */
    public void refresh() {
        // Each call queues another load. The lists replace items in the order their main-thread
        // tasks run.
        executor.getDiskIO().execute(this::loadRepeats);
    }

    /**
     * Sets click callback listener for setting item.
     *
     * @param l {@link RepeatEditListener}
     */
    public void setListener(RepeatEditListener l) {
        this.listener = l;
    }


}
