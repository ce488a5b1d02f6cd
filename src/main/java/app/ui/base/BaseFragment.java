/*
 * Base for the settings fragments. onAttach fills the shared objects: the settings, the app's
 * TaskRepository and one AppExecutors held under three field names. Work progress goes to the host
 * through FragmentListener and is always posted to the main thread, so subclasses may call
 * showLoading and hideLoading from background threads.
 */
package app.ui.base;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.common.AppExecutors;
import app.common.ThemeResources;
import app.prefs.DefaultSettings;
import app.task4.TaskRepository;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.settings.SettingActivity;

/**
 * Common base of the settings fragments: settings, repository and executors, and the listener
 * (the host activity) that is told when work starts and ends and when the fragment is shown.
 */
public class BaseFragment extends Fragment {

    /** Implemented by the activities that host settings fragments. */
    public interface FragmentListener {
        void onSetup();

        void onRefresh();

        void onLoadingStarted();

        void onLoadingFinished();

        void onAttachFragment(Fragment fragment);

        /**
         * By default a created fragment view is reported like an attach, so a host only has to
         * implement onAttachFragment.
         */
        default void onFragmentViewCreated(Fragment fragment) {
            onAttachFragment(fragment);
        }
    }

    protected FragmentListener listener;

    protected DefaultSettings prefs;
    /**
     * Same object as prefs; both are set together in onAttach.
     */
    protected DefaultSettings preferences;
    protected TaskRepository repository;
    protected AppExecutors executor;
    protected AppExecutors executors;
    protected AppExecutors appExecutors;

    // True while a request started by this fragment is running; blocks a second submit.
    protected boolean pendingRefresh = false;

    // Keyboard tracking of BasePopupFragment: last root height seen, whether the keyboard counts
    // as shown, and the height covered at the bottom of the window.
    protected int lastRootHeight = 0;
    protected boolean keyboardShown = false;
    protected int keyboardCoveredHeight = 0;

    protected boolean signOutDialogShown = false;

    public void setListener(FragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        prefs = DefaultSettings.getInstance();
        preferences = prefs;
        repository = BaseApp.getInstance().getRepository();
        // Executors are created once per fragment instance, and a second attach keeps the existing
        // ones; all three names point to the same object.
        if (executor == null) {
            executor = new AppExecutors();
            executors = executor;
            appExecutors = executor;
        }
    }

    /** Tells the host, on the main thread, that work has started (it shows its loading view). */
    protected void notifyLoadingStartedOnUi() {
        FragmentActivity activity = getActivity();
        // Without an activity the fragment is detached, and the notice is dropped.
        if (activity == null) return;
        activity.runOnUiThread(() -> {
            // listener is read when the posted runnable runs, so a listener cleared in the
            // meantime is not called.
            if (listener != null) listener.onLoadingStarted();
        });
    }

    /** Tells the host, on the main thread, that the work has ended (it hides its loading view). */
    protected void notifyLoadingFinishedOnUi() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(() -> {
            if (listener != null) listener.onLoadingFinished();
        });
    }

    /**
     * Can be called from any thread, because the notice is posted to the main thread.
     */
    protected void showLoading() {
        notifyLoadingStartedOnUi();
    }

    protected void hideLoading() {
        notifyLoadingFinishedOnUi();
    }

    /** Repaints the status bar of a full-screen settings activity in the current theme. */
    protected void applyStatusBar() {
        // Only SettingActivity hosts are repainted; any other host keeps its status bar colour.
        if (getActivity() instanceof SettingActivity) {
            ((SettingActivity) getActivity()).setStatusBarColorRes(ThemeResources.getSharedInstance().getSettingStatusBarColor());
        }
    }
}
