package app.colororder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.jalvitro.springpink.R;

import app.data.Resource;
import app.settings.DragCallback;
import app.ui.base.BasePopupFragment;

/**
 * Screen for reordering color tags by dragging.
 */
public class ColorOrderFragment extends BasePopupFragment {
    private ColorOrderViewModel viewModel;

    /**
     * Ignores updates that arrive after the view or view model has been torn down.
     */
    private void onDataChanged(Resource<Integer> resource) {
        if (this.adapter != null && this.binding != null && this.viewModel != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View q2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.q2(inflater, container, savedInstanceState);
        this.binding.setTitle(P1(R.string.title_color_tag_order));
        this.viewModel = ViewModelProviders.of(this).get(ColorOrderViewModel.class);
        // The observer is tied to S1() and also removed explicitly in t2.
        this.viewModel.getColorsLiveData().observe(S1(), resource -> onDataChanged(resource));
        this.adapter = new ColorOrderAdapter(q1(), S1(), this.viewModel);
        this.binding.recyclerView.setAdapter((ColorOrderAdapter) this.adapter);
        this.binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // DragCallback forwards drag events to the adapter's canMove and onItemMove.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new DragCallback(this.adapter));
        itemTouchHelper.attachToRecyclerView(this.binding.recyclerView);
        // Loads after the observer and adapter are set up so the first result redraws the list.
        this.viewModel.refresh();
        return this.binding.o();
    }

    @Override
    public void t2() {
        super.t2();
        if (this.viewModel != null) {
            this.viewModel.getColorsLiveData().removeObservers(S1());
            // Cleared so late callbacks fail the null check in onDataChanged.
            this.viewModel = null;
        }
    }
}
