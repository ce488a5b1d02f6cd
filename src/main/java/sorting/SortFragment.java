/*
 * Hosts the sort options popup, wiring SortViewModel to a SortAdapter and acting as the view
 * model's SortListener. The user's choices are written into preferences. Each change to isSortType
 * or a sortCondition key is followed by the same steps: rebuild the rows, redraw the whole list,
 * and post a SET_FRESH_CONDITION event on the default EventBus. onCreateView creates the view
 * model and adapter that the other methods rely on.
 */
package sorting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.common.ThemeResources;
import app.ui.base.BaseActivity;
import app.ui.base.BasePopupFragment;

import com.jalvitro.doiap.main.ui.AppEvent;
import com.jalvitro.springpink.R;

import org.greenrobot.eventbus.EventBus;

public class SortFragment extends BasePopupFragment implements SortListener {

    private SortViewModel viewModel;

    /**
     * Marks the result as cancelled, replacing the 1001 code set in onCreateView, then ends the
     * activity. A BaseActivity gets the hold and fade-out animations.
     */
    private void onCloseClick(View view) {
        if(getActivity() != null){
            getActivity().setResult(Activity.RESULT_CANCELED);
            if(getActivity() instanceof BaseActivity){
                ((BaseActivity) getActivity()).finishWithAnimation(R.anim.activity_hold, R.anim.activity_fade_out_immediately);
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows are rebuilt from stored preferences on every resume, so checked states and
        // condition labels match current values.
        viewModel.loadSortOptions();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showPriorityDialog(int order) {

        // Both values are read once when the dialog opens; the click handlers compare the newly
        // stored value against them to decide whether lower priorities are cleared.
        int condition1 = preferences.getInt("sortCondition1");
        int condition2 = preferences.getInt("sortCondition2");
        preferences.getInt("sortCondition3");

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
        builder.setNegativeButton(getString(R.string.text_cancel), null);

        if(order == 1){
            builder.setCustomTitle(ThemeResources.getSharedInstance().createTitleView(getString(R.string.text_order_by_priority1)));
            builder.setItems(R.array.custom_sort_1, (dialog, which) -> {
                // Only indexes 0 and 1 are mapped, to schedule date (0) and color (4). Any other
                // index leaves sortCondition1 unchanged, so no reset follows.
                if(which == 0){
                    preferences.putInt("sortCondition1", SortViewModel.SortType.BY_SCHEDULE_DATE.getValue());
                } else if (which == 1){
                    preferences.putInt("sortCondition1", SortViewModel.SortType.BY_COLOR.getValue());
                }

                // a changed first priority resets the lower ones
                if(condition1 != preferences.getInt("sortCondition1")){
                    preferences.putInt("sortCondition2", -1);
                    preferences.putInt("sortCondition3", -1);
                }

                viewModel.loadSortOptions();
                adapter.notifyDataSetChanged();

                EventBus.getDefault().post(new AppEvent(AppEvent.EventType.SET_FRESH_CONDITION));
            });
        } else if (order == 2){
            builder.setCustomTitle(ThemeResources.getSharedInstance().createTitleView(getString(R.string.text_order_by_priority2)));
            // Two item arrays are offered, depending on whether the first priority is schedule
            // date, so the stored code is derived from the picked index in two ways.
            builder.setItems( (condition1 == 0) ? R.array.custom_sort_2_1 : R.array.custom_sort_2_2, (dialog, which) -> {
                // the index is shifted by one when the first priority is schedule date
                if(condition1 == 0){
                    // For example, with condition1 at 0, index 0 is stored as 1, which labelFor
                    // shows as created. Otherwise index 0 is stored as 0, schedule date.
                    preferences.putInt("sortCondition2", (which + 1));
                } else {
                    preferences.putInt("sortCondition2", which);
                }

                // A changed second priority clears only the third; picking the same value again
                // keeps it.
                if(condition2 != preferences.getInt("sortCondition2")){
                    preferences.putInt("sortCondition3", -1);
                }
                viewModel.loadSortOptions();
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new AppEvent(AppEvent.EventType.SET_FRESH_CONDITION));
            });
        } else if (order == 3){
            builder.setCustomTitle(ThemeResources.getSharedInstance().createTitleView(getString(R.string.text_order_by_priority3)));
            builder.setItems(R.array.custom_sort_3, (dialog, which) -> {
                // Index 0 is stored as code 1, index 1 as 2, and so on; nothing is reset since no
                // lower priority exists.
                preferences.putInt("sortCondition3", (which + 1));
                viewModel.loadSortOptions();
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new AppEvent(AppEvent.EventType.SET_FRESH_CONDITION));
            });
        }

        // For an order other than 1, 2 or 3 the dialog is still shown, with only the cancel button
        // and no title or items.
        builder.show();

    }

    @Override
    public void onSortTypeSelected(int type) {
        // The type is stored before rebuilding because loadSortOptions adds the priority rows only
        // when isSortType is BY_CUSTOM's -10, so entering or leaving custom sorting changes the
        // row count.
        preferences.putInt("isSortType", type);
        viewModel.loadSortOptions();
        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.SET_FRESH_CONDITION));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        binding.setTitle(getString(R.string.text_order_by));
        binding.setOnCloseClick(this::onCloseClick);

        // The view model is scoped to this fragment; the listener link lets its row click handlers
        // reach the two callbacks here.
        viewModel = ViewModelProviders.of(this).get(SortViewModel.class);
        viewModel.setListener(this);

        adapter = new SortAdapter(getViewLifecycleOwner(), viewModel);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        if(getActivity() != null){
            Intent intent = new Intent();
            // Result code 1001 with an empty intent is set when the view is created, and it stands
            // unless onCloseClick replaces it with RESULT_CANCELED.
            getActivity().setResult(1001, intent);
        }

        return binding.getRoot();
    }

}
