/*
 * Shows finished tasks in a popup list fed by DoneTasksViewModel's LiveData; each emission
 * rebuilds the rows and redraws the adapter. Row actions arrive through DoneTaskActionListener:
 * copy works on the main thread, while restore and delete run on the disk executor and then return
 * to the main thread to post TASK_CHANGED and send a synthetic touch. The flush action asks for
 * confirmation twice before clearing every done task and queueing a server sync.
 */
package app.donetasks;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.common.AppExecutors;
import app.common.ThemeResources;
import app.task4.TaskRepository;
import app.prefs.AppConfig;
import app.task.Task;
import app.ui.base.BasePopupFragment;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.manager.firebase.FirebaseManager;
import com.jalvitro.doiap.main.ui.AppEvent;
import com.jalvitro.springpink.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DoneTasksFragment extends BasePopupFragment implements DoneTaskActionListener {

  private DoneTasksViewModel viewModel;

  /**
   * Runs on the main thread after a repository change so other screens reload and any open swipe
   * row is closed.
   */
  private void refreshAfterRestore() {
    EventBus.getDefault().post(new AppEvent(AppEvent.EventType.TASK_CHANGED));
    simulateTouchRefresh();
  }

  /**
   * Called on the disk thread; the UI follow-up is posted to the main thread because views and
   * EventBus subscribers here expect it.
   */
  private void deleteTaskAsync(Task task) {
    repository.deleteTask(task);
    executor.getMainThread().execute(this::refreshAfterRestore);
  }

  private void onFlushClicked(View view) {
    showDeleteAllDialog();
  }

  private void updateTaskList(List settings) {
    // Returns early while the view or view model is gone, and on the initial null the view model
    // seeds.
    if (adapter == null || binding == null ||
            viewModel == null || settings == null) return;

    // The red label shows only when there is at least one done task, so flush is offered only
    // then.
    binding.labelView.setVisibility(settings.isEmpty() ? View.GONE : View.VISIBLE);
    viewModel.refreshItems(settings);
    adapter.notifyDataSetChanged();
  }

  private void simulateTouchRefresh() {
    long currentTime = SystemClock.uptimeMillis();
    // An ACTION_UP on the list lets SwipeCallback's release listener, when attached, close the
    // open row and reset its swipe state.
    MotionEvent event = MotionEvent.obtain(currentTime, currentTime + 100, MotionEvent.ACTION_UP, 0, 0, 0);
    binding.recyclerView.dispatchTouchEvent(event);
  }

  private void showDeleteAllDialog() {
    AlertDialog.Builder builder =
        new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);

    View titleView =
        ThemeResources.getSharedInstance().createTitleView(
            getString(R.string.dialog_title_delete_all_done_task));

    builder.setCustomTitle(titleView);

    builder.setNegativeButton(getString(R.string.text_cancel), null);
    // The positive button opens a second confirmation instead of deleting straight away.
    builder.setPositiveButton(getString(R.string.text_delete), this::confirmDeleteAll);

    AlertDialog alertDialog = builder.show();

    Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
    // The button exists only after show(), so coloring must come after it.
    button.setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.color_red));
  }

  /**
   * Second confirmation; only its positive button starts the actual flush.
   */
  private void confirmDeleteAll(DialogInterface dialog, int i) {
    AlertDialog.Builder builder =
        new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);

    View titleView =
        ThemeResources.getSharedInstance().createTitleView(
            getString(R.string.dialog_title_delete_all_done_task_sub));

    builder.setCustomTitle(titleView);

    builder.setNegativeButton(getString(R.string.text_cancel), null);
    builder.setPositiveButton(getString(R.string.text_delete), this::deleteAllDoneTasks);

    builder.show();
  }

  private void deleteAllDoneTasks(DialogInterface dialog, int i) {
    notifyLoadingStartedOnUi();

    // Static target below keeps the background job from holding this fragment.
    AppExecutors executors = new AppExecutors();
    executors.getDiskIO().execute(DoneTasksFragment::clearDoneTasksOnServer);
  }

  /**
   * Local delete runs before the sync is queued, so the sync sees the emptied list.
   */
  private static void clearDoneTasksOnServer() {
    TaskRepository repository = BaseApp.getInstance().getRepository();
    repository.flushDoneTasks();
    FirebaseManager.getInstance().queueSyncToServer();
  }

  private void refreshAfterRemove() {
    EventBus.getDefault().post(new AppEvent(AppEvent.EventType.TASK_CHANGED));
    simulateTouchRefresh();
  }

  /**
   * Disk-thread body of restoreTask; UI work is handed back to the main thread.
   */
  private void restoreTaskAsync(Task task) {
    repository.restoreTask(task);
    executor.getMainThread().execute(this::refreshAfterRemove);
  }

  @Override
  public void copyTask(Task task) {
    // Copies only the task text under the configured clip label, then confirms with a long toast.
    ClipboardManager clipboard =
        (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);

    ClipData clip =
        ClipData.newPlainText(
            AppConfig.getInstance().getClipLabel(), task.getItemText());

    clipboard.setPrimaryClip(clip);
    Toast.makeText(requireContext(),
        getString(R.string.text_copy_to_clipboard_success), Toast.LENGTH_LONG).show();
  }

  @Override
  public void restoreTask(Task task) {
    executor.getDiskIO().execute(() -> restoreTaskAsync(task));
  }

  @Override
  public void deleteTask(Task task) {
    executor.getDiskIO().execute(() -> deleteTaskAsync(task));
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Must run first because the binding used below is prepared there.
    super.onCreateView(inflater, container, savedInstanceState);

    binding.setTitle(getString(R.string.title_done_tasks));
    binding.setActionText(getString(R.string.text_flush));
    binding.labelView.setVisibility(View.GONE);
    binding.labelView.setTextColor(requireContext().getColor(R.color.color_red));
    binding.setOnHelpClickListener(this::onFlushClicked);

    // The view model's constructor seeds the stream with null, which updateTaskList ignores until
    // real data arrives.
    viewModel = ViewModelProviders.of(this).get(DoneTasksViewModel.class);
    // Observers are bound to getViewLifecycleOwner() and removed in onDestroyView, so emissions stop once the view is
    // gone.
    viewModel.getDoneTasks().observe(getViewLifecycleOwner(), this::updateTaskList);

    // The adapter reads rows from the view model and sends row actions back to this fragment.
    adapter = new DoneTasksAdapter(getViewLifecycleOwner(), viewModel, this);

    binding.recyclerView.setAdapter((DoneTasksAdapter) adapter);
    binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

    // Called after the adapter exists so the first list emission passes updateTaskList's adapter
    // check.
    viewModel.loadDoneTasks();

    // The swipe callback gets the adapter as its handler, so the adapter's flags decide which
    // gestures rows allow.
    SwipeCallback callback = new SwipeCallback(adapter);
    ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
    touchHelper.attachToRecyclerView(binding.recyclerView);

    if (listener != null) {
      listener.onAttachFragment(this);
    }

    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (viewModel != null) {
      viewModel.getDoneTasks().removeObservers(getViewLifecycleOwner());
      viewModel = null;
    }
    // Clears the attach listener so nothing calls back into a destroyed view.
    listener = null;
  }
}
