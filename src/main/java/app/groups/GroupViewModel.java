/*
 * Holds the group list and the selected group id for the group screen. refresh loads groups on the
 * disk executor through the repository, which returns a LiveData that the groups mediator forwards
 * to observers. Each reload swaps out the previous source, so only one repository source feeds
 * groups at a time. detachGroups disconnects the source and publishes null.
 */
package app.groups;

import app.task.Group2;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalvitro.doiap.main.base.BaseApp;

import java.util.List;

import app.common.AppExecutors;
import app.common.ViewUtils;
import app.binding.Resource;
import app.task4.TaskRepository;

public class GroupViewModel extends androidx.lifecycle.AndroidViewModel {

    private MediatorLiveData<List<Group2>> groups;
    private final MutableLiveData<Resource<String>> selectedGroupId = new MutableLiveData<>();

    public MutableLiveData<Resource<String>> getSelectedGroupId() {
        return selectedGroupId;
    }

    /**
     * Uses setValue, so it must run on the main thread; the adapter calls it from tap handling and
     * setSelectedGroup.
     */
    public void selectGroup(String groupId) {
        selectedGroupId.setValue(new Resource<>(groupId));
    }

    public GroupViewModel(Application application) {
        super(application);
        repository = ((BaseApp) application).getRepository();
        groups = new MediatorLiveData<>();
        // initialize with null
        groups.setValue(null);
    }

    private AppExecutors executor = new AppExecutors();
    public void refresh(final Context context) {
        executor.getDiskIO().execute(() -> loadGroups(context));
    }

    private TaskRepository repository;
    private LiveData<List<Group2>> groupsSource;

    private void loadGroups(Context context) {

        boolean isLargeDisplay = ViewUtils.isLargeScreen(context);

        // The repository receives whether the screen is large, and onResult must deliver a
        // LiveData of the group list.
        repository.loadGroupsForUi(isLargeDisplay, new TaskRepository.ListCallback() {
            @Override
            public void onResult(Object result) {
                // Removing the old source first keeps an earlier load from pushing stale lists
                // into groups.
                if (groupsSource != null) {
                    groups.removeSource(groupsSource);
                }
                groupsSource = (LiveData<List<Group2>>) result;
                groups.addSource(groupsSource,groups::setValue);
            }

            @Override
            public void onError() {
                // No-op
            }
        });
    }

    // Groups 연결 해제
    public void detachGroups() {
        // After this, observers see null until the next refresh attaches a new source.
        if (groupsSource != null) {
            groups.removeSource(groupsSource);
        }
        groups.setValue(null);
    }

    public LiveData<List<Group2>> getGroups() {
        return groups;
    }
}
