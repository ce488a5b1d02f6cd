package app.groups;

import app.task.Group2;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.s_2;
import androidx.lifecycle.u_2;

import com.jalvitro.doiap.main.base.BaseApp;

import java.util.List;

import app.common.AppExecutors;
import app.common.ViewUtils;
import app.event.Resource;
import app.task4.TaskRepository;

public class GroupViewModel extends androidx.lifecycle.a_2 {

    /**
     * Mediator that follows whichever repository LiveData was loaded most recently, and holds null
     * until the first load and again after detach.
     */
    private s_2<List<Group2>> groups;
    private final u_2<Resource<String>> selectedGroupId = new u_2<>();

    public u_2<Resource<String>> getSelectedGroupId() {
        return selectedGroupId;
    }

    public void selectGroup(String groupId) {
        selectedGroupId.o(new Resource<>(groupId));
    }

    /**
     * The null start value lets observers tell "not loaded yet" apart from an empty list.
     */
    public GroupViewModel(Application application) {
        super(application);
        repository = ((BaseApp) application).getRepository();
        groups = new s_2<>();
        // initialize with null
        groups.o(null);
    }

    private AppExecutors executor = new AppExecutors();
    public void refresh(final Context context) {
        executor.getDiskIO().execute(() -> loadGroups(context));
    }

    private TaskRepository repository;
    private LiveData<List<Group2>> groupsSource;

    private void loadGroups(Context context) {

        boolean isLargeDisplay = ViewUtils.isLargeScreen(context);

        repository.loadGroupsForUi(isLargeDisplay, new TaskRepository.ListCallback() {
            @Override
            public void onResult(Object result) {
                // The previous source is removed first, so repeated refreshes never leave two
                // sources feeding the list.
                if (groupsSource != null) {
                    groups.q(groupsSource);
                }
                groupsSource = (LiveData<List<Group2>>) result;
                // Every value the new source emits is passed straight through as the groups list.
                groups.p(groupsSource,groups::o);
            }

            @Override
            public void onError() {
                // No-op
            }
        });
    }

    // Groups 연결 해제
    public void detachGroups() {
        // After detaching, later emissions from the repository no longer reach observers until
        // refresh runs again.
        if (groupsSource != null) {
            groups.q(groupsSource);
        }
        groups.o(null);
    }

    public LiveData<List<Group2>> getGroups() {
        return groups;
    }
}
