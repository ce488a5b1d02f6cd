/*
 * Turns the repository's live list of finished tasks into settings rows for the shared list
 * adapter. A MediatorLiveData forwards the current repository stream so the fragment observes one
 * stable object, and each emission is rebuilt into rows by refreshItems.
 */
package app.donetasks;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import app.common.AppExecutors;
import app.task4.TaskRepository;
import app.settings.BaseSettingsViewModel;
import app.settings.SettingItemData;
import app.task.Task;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.settings.SettingType;
import com.jalvitro.springpink.R;

import java.util.ArrayList;
import java.util.List;

public class DoneTasksViewModel extends BaseSettingsViewModel {

  private TaskRepository taskRepository;
  /**
   * Stable LiveData the fragment observes; its source can be swapped by loadDoneTasks.
   */
  private MediatorLiveData<List<Task>> doneTasksData;
  private LiveData<List<Task>> liveDoneTasks;
  private List<SettingItemData> items;

  public DoneTasksViewModel(Application application) {
    super(application);
    new AppExecutors();
    taskRepository = BaseApp.getInstance().getRepository();
    doneTasksData = new MediatorLiveData<>();
    doneTasksData.setValue(null);
    // Rows are kept in the list returned by the base class and refilled in place by refreshItems.
    items = super.getItems();
  }

  public LiveData<List<Task>> getDoneTasks() {
    return doneTasksData;
  }

  public void loadDoneTasks() {
    // Detaching the previous stream keeps repeat loads from feeding two sources into the mediator.
    if (liveDoneTasks != null) {
      doneTasksData.removeSource(liveDoneTasks);
    }

    liveDoneTasks = taskRepository.getDoneTasksLive();
    doneTasksData.addSource(liveDoneTasks, doneTasksData::setValue);
  }

  /**
   * Rebuilds rows from scratch: three tasks give a section plus three task rows, four in all; an
   * empty list gives a section plus a no-data label, two in all.
   */
  public void refreshItems(List<Task> settings) {
    if (null == settings) return;

    if (null == items) {
      items = new ArrayList<>();
    }
    items.clear();

    items.add(
        DoneTasksItemData.newBuilder()
            .type(SettingType.SECTION)
            .title(context.getString(R.string.text_done_task))
            .build());

    if (settings.isEmpty()) {
      items.add(
            DoneTasksItemData.newBuilder()
                .type(SettingType.COMMON_LABEL)
                .title(context.getString(R.string.no_data_done_task))
                .build()
        );
    }
    else {
      for (Task task: settings) {
        items.add(
            DoneTasksItemData.newBuilder()
                .type(SettingType.SETTING_DONE_TASK)
                .value(DoneTasksItemType.TASK_ITEM.name())
                .task(task)
                .build());
      }
    }
  }

  /**
   * Row kinds the adapter looks up by name; the int argument is not stored.
   */
  public enum DoneTasksItemType {
    TASK_ITEM(1);

    DoneTasksItemType(int type) {}
  }
}
