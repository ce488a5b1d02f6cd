/*
 * Keeps one LiveData of tasks that observers hold for the model's whole life, while the query
 * feeding it is swapped. loadFiltered and loadTasksAsync each detach the current repository source
 * and attach a new one to the mediator, so later results reach getTasks observers only from the
 * newest source. The async path queries on the disk executor and attaches results from the
 * callback, or on the main thread when searchTasks returns a LiveData directly.
 */
package ui.tasks;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import app.common.AppExecutors;
import app.task.Task;
import app.task4.TaskRepository;

import com.jalvitro.doiap.main.base.BaseApp;

import java.util.List;

public class TaskListViewModel extends AndroidViewModel {
    private MediatorLiveData<List<Task>> tasksData;
    private LiveData<List<Task>> currentSource;
    TaskRepository repository;
    AppExecutors executor = new AppExecutors();

    public TaskListViewModel(Application application) {
        super(application);
        repository = ((BaseApp)application).getRepository();
        tasksData = new MediatorLiveData<>();
        // Observers first receive null, meaning no query has delivered yet.
        tasksData.setValue(null);
    }

    /**
     * Detaches the old source before attaching the new one, so only one source feeds the mediator
     * after this call.
     */
    private void observeTasks(LiveData<List<Task>> newSource) {
        tasksData.removeSource(currentSource);
        currentSource = newSource;
        tasksData.addSource(currentSource, tasksData::setValue);
    }

    /**
     * Runs on the disk executor. searchTasks may hand back its LiveData as the return value,
     * through onResult, or both, and each path swaps currentSource the same way. onError leaves
     * the current source in place.
     */
    private void queryTasks(String query, int sortOrder, boolean asc) {
        LiveData<List<Task>> taskList = repository.searchTasks(query, sortOrder, asc, new TaskRepository.ListCallback<LiveData<List<Task>>>() {
            @Override
            public void onError() {

            }

            @Override
            public void onResult(LiveData<List<Task>> taskList) {
                if (currentSource != null) {
                    tasksData.removeSource(currentSource);
                }

                currentSource = taskList;

                tasksData.addSource(taskList, tasksData::setValue);
            }
        });

        if (taskList != null) {
            executor.getMainThread().execute(() -> observeTasks(taskList));
        }
    }

    public LiveData<List<Task>> getTasks() {
        return tasksData;
    }

    /**
     * Swaps the source at once on the calling thread, unlike loadTasksAsync.
     */
    public void loadFiltered(String prompt, boolean isSearch) {
        if (currentSource != null) {
            tasksData.removeSource( currentSource );
        }

        LiveData<List<Task>> newSource = repository.getTasksLive(prompt, isSearch);
        currentSource = newSource;
        tasksData.addSource(newSource, tasksData::setValue);
    }

    public void loadTasksAsync(String query, int sortOrder, boolean asc) {
        executor.getDiskIO().execute(() -> queryTasks(query, sortOrder, asc));
    }
}
