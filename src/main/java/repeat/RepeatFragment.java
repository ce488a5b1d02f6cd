/*
 * Popup fragment that lists repeat items and lets the user reorder them by dragging. It links a
 * fragment-scoped RepeatViewModel to a RepeatListAdapter and registers itself as the view model's
 * edit listener. It redraws whenever the view model's status LiveData changes after a background
 * load. Adding or tapping a row opens RepeatEditFragment with an edit type in the bundle: 0 adds a
 * new item, 2 edits the item id passed with it.
 */
package repeat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.binding.Resource;
import app.settings.DragCallback;
import app.task2.RepeatEditFragment;
import app.task.Repeat;
import app.ui.base.BasePopupFragment;

import com.jalvitro.springpink.R;

public class RepeatFragment extends BasePopupFragment implements RepeatEditListener {

    private RepeatViewModel viewModel;

    private void openAddRepeat() {
        Bundle bundle = new Bundle();
        // Type 0 sends no item id, so the editor opens in add mode.
        bundle.putInt("repeatTaskEditType", 0);
        startSettingFragmentWithResult(RepeatEditFragment.class, bundle
                , false);
    }

    private void onAddClicked(View v) {
        openAddRepeat();
    }

    /**
     * The guard skips updates that arrive after onDestroyView has cleared the view model or before the view
     * exists.
     */
    private void onRepeatsChanged(Resource<Integer> integerResource) {
        if (adapter != null && binding != null && viewModel != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // refresh only queues a load on the disk executor, so the next line redraws the current
        // items. The reloaded list arrives later through the status observer.
        viewModel.refresh();
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding.setTitle(getString(R.string.title_repeat));
        binding.setActionText(getString(R.string.text_add));
        binding.actionButton.setVisibility(View.VISIBLE);
        RepeatFragment fragment = this;
        binding.setActionClickListener(v -> fragment.onAddClicked(v));
        // Scoped to this fragment, so the same view model survives view recreation and keeps its
        // loaded items.
        viewModel = ViewModelProviders.of(this).get(RepeatViewModel.class);
        // Routes row clicks from the view model back to onRepeatEdit.
        viewModel.setListener(this);
        adapter = new RepeatListAdapter(getViewLifecycleOwner(), viewModel);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Observing with the view lifecycle owner ties the observer to this view instance rather
        // than to the whole fragment.
        viewModel.getStatus()
                .observe(getViewLifecycleOwner(), res -> fragment.onRepeatsChanged(res));
        // The adapter supplies the drag flags and move handling, so drags rearrange the view
        // model's item list directly.
        DragCallback dragCallback =
                new DragCallback(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(dragCallback);
        touchHelper.attachToRecyclerView(binding.recyclerView);
        if (listener != null)
            listener.onAttachFragment(this);
        return binding.getRoot();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check prevents a throw when the view model was never set. Observers are removed
        // before the field is cleared because clearing it makes later status updates a no-op.
        if (this.viewModel != null) {
            viewModel.getStatus().removeObservers(getViewLifecycleOwner());
            viewModel = null;
        }
        listener = null;
    }

    /**
     * Handle call back for item click.
     *
     * @param repeat {@link Repeat}
     */
    @Override
    public void onRepeatEdit(Repeat repeat) {

        Bundle bundle = new Bundle();
        // The item id and edit type 2 tell the editor which existing repeat to open.
        bundle.putString("repeatTaskID", repeat.getItemId());
        bundle.putInt("repeatTaskEditType", 2);
        startSettingFragmentWithResult(RepeatEditFragment.class, bundle
                , false);
    }
}
