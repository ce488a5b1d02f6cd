/*
 * Keeps the colour list used by the colour adapter in one observable LiveData. refresh runs the
 * repository load on the disk I/O executor, and the repository answers with its own LiveData. That
 * LiveData is then attached as the only source of the exposed MediatorLiveData. Until the first
 * result arrives, the exposed value stays null.
 */
package colorui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import app.common.AppExecutors;
import app.task.SortKey;
import app.task4.TaskRepository;

import com.jalvitro.doiap.main.base.BaseApp;

import java.util.List;

/** カラー一覧用のViewModel */
public class ColorViewModel extends AndroidViewModel {
    private TaskRepository dataManager;
    private AppExecutors executors = new AppExecutors();
    private LiveData<List<SortKey>> colorsLiveData;
    private MediatorLiveData<List<SortKey>> mutableColors;

    public ColorViewModel(Application app) {
        super(app);
        this.dataManager = ((BaseApp) app).getRepository();
        mutableColors = new MediatorLiveData<>();
        mutableColors.setValue(null);
    }

    /** リポジトリからカラーを読み込む */
    private void loadColors() {
        // Each result replaces the previous source, so only the newest repository LiveData keeps
        // feeding mutableColors and observers of getColors stay subscribed to a single object.
        dataManager.loadColors(new TaskRepository.ListCallback() {
            @Override
            public void onResult(Object result) {
                if (colorsLiveData != null) {
                    mutableColors.removeSource(colorsLiveData);
                }

                colorsLiveData = (LiveData<List<SortKey>>) result;
                mutableColors.addSource(colorsLiveData, mutableColors::setValue);
            }

            // On failure the last delivered list, or null, stays in place.
            @Override
            public void onError() {
                // エラー時は何もしない
            }
        });
    }

    public LiveData<List<SortKey>> getColors() {
        return mutableColors;
    }

    // カラーの更新依頼
    public void refresh() {
        executors.getDiskIO().execute(this::loadColors);
    }


}
