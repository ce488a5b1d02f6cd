/*
 * Shows the color ordering list in a popup and wires up its refresh and drag handling.
 * onCreateView builds the view model, observes its count LiveData, attaches the adapter and a drag
 * helper built around it, then starts a load. Each posted result just redraws the whole list from
 * the view model's items.
 */
package app.colororder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.jalvitro.springpink.R;

import app.binding.Resource;
import app.settings.DragCallback;
import app.ui.base.BasePopupFragment;

public class ColorOrderFragment extends BasePopupFragment {
    private ColorOrderViewModel viewModel;

    /**
     * The count inside the resource is ignored; the guard skips redraws once onDestroyView has
     * cleared the view model.
     */
    private void onDataChanged(Resource<Integer> resource) {
        if (this.adapter != null && this.binding != null && this.viewModel != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.binding.setTitle(getString(R.string.title_color_tag_order));
        this.viewModel = ViewModelProviders.of(this).get(ColorOrderViewModel.class);
        // The observer is tied to getViewLifecycleOwner() and also removed explicitly in onDestroyView.
        this.viewModel.getColorsLiveData().observe(getViewLifecycleOwner(), resource -> onDataChanged(resource));
        this.adapter = new ColorOrderAdapter(requireContext(), getViewLifecycleOwner(), this.viewModel);
        this.binding.recyclerView.setAdapter((ColorOrderAdapter) this.adapter);
        this.binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new DragCallback(this.adapter));
        itemTouchHelper.attachToRecyclerView(this.binding.recyclerView);
        // Loading starts only after the observer and adapter exist, so the first posted result
        // finds both ready.
        this.viewModel.refresh();
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view model turns any later onDataChanged call into a no-op.
        if (this.viewModel != null) {
            this.viewModel.getColorsLiveData().removeObservers(getViewLifecycleOwner());
            this.viewModel = null;
        }
    }
}
