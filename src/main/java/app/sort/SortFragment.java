/*
 * Hosts the sort settings popup and carries out each action the list rows report through
 * SortActionListener. onCreateView builds the view model, registers this fragment as its listener
 * and attaches a SortOptionAdapter, and onResume rebuilds the rows and redraws them. Switch and
 * radio changes are written to prefs as 1 or 0, and an AppEvent SET_FRESH_CONDITION is posted on
 * the EventBus. The condition and order rows open a further settings popup, but only while the
 * "autoAlignment" pref is 1.
 */
package app.sort;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.jalvitro.doiap.main.ui.AppEvent;

import com.jalvitro.springpink.R;

import app.common.DeviceUtils;

import app.ui.base.BasePopupFragment;

import order.OrderFragment;

public class SortFragment extends BasePopupFragment implements SortActionListener {

    private SortViewModel viewModel;

    @Override
    public void onResume() {
        super.onResume();
        // The row list is cleared and rebuilt before the redraw, so the adapter binds against the
        // fresh items; viewModel is set in onCreateView, which runs before onResume.
        viewModel.loadItems();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showOrderPopup() {
        // In manual mode (autoAlignment not 1) the tap is ignored, matching the dimmed row the
        // adapter draws.
        if (prefs.getInt("autoAlignment") != 1) return;

        // Large screens always get type 2; otherwise a popupType of 4 on this fragment carries
        // over, and anything else becomes 1.
        int finalPopupType = 1;
        if (DeviceUtils.isLargeScreen(this)) {
            finalPopupType = 2;
        } else if (popupType == 4) {
            finalPopupType = 4;
        }

        Bundle b = new Bundle();
        b.putInt("headerType", 1);
        b.putInt("popupType", finalPopupType);
        // Only type 2 gets fixed margins (50dp top, 105dp right, converted to px); type 1 adds no
        // animation keys.
        if (finalPopupType == 2) {
            b.putInt("popupMarginTop", DeviceUtils.dpToPx(50));
            b.putInt("popupMarginRight", DeviceUtils.dpToPx(105));
            b.putInt("startActivityEnterAnim", R.anim.activity_fade_in_immediately);
            b.putInt("finishActivityExitAnim", R.anim.activity_fade_out_immediately);
        } else if (finalPopupType == 4) {
            b.putInt("startActivityEnterAnim", R.anim.activity_right_to_center);
            b.putInt("finishActivityExitAnim", R.anim.activity_center_to_right);
        }

        startSettingFragmentWithResult(OrderFragment.class, b, true);
    }

    @Override
    public void onMoveToBottomChanged(boolean done) {
        // Stored as 1 or 0; the list is not redrawn here because only this row's own switch
        // changed.
        prefs.putInt("isNoneTaskMoveBottom", done ? 1 : 0);
        org.greenrobot.eventbus.EventBus
                .getDefault().post(new AppEvent(AppEvent.EventType.SET_FRESH_CONDITION));
    }

    @Override
    public void showConditionPopup() {
        if (prefs.getInt("autoAlignment") != 1) return;

        int finalPopupType = 1;
        if (DeviceUtils.isLargeScreen(this)) {
            finalPopupType = 2;
        } else if (popupType == 4) {
            finalPopupType = 4;
        }

        Bundle b = new Bundle();
        b.putInt("headerType", 1);
        b.putInt("popupType", finalPopupType);
        if (finalPopupType == 2) {
            b.putInt("popupMarginTop", DeviceUtils.dpToPx(50));
            b.putInt("popupMarginRight", DeviceUtils.dpToPx(105));
            b.putInt("startActivityEnterAnim", R.anim.activity_fade_in_immediately);
            b.putInt("finishActivityExitAnim", R.anim.activity_fade_out_immediately);
        } else if (finalPopupType == 4) {
            b.putInt("startActivityEnterAnim", R.anim.activity_right_to_center);
            b.putInt("finishActivityExitAnim", R.anim.activity_center_to_right);
        }

        // Launches sorting.SortFragment from another package, not this class, with the same bundle
        // rules as showOrderPopup.
        startSettingFragmentWithResult(sorting.SortFragment.class, b, true);
    }

    @Override
    public void onTaskSeparateChanged(boolean done) {
        prefs.putInt("isNoneTaskSeparate", done ? 1 : 0);

        if (!done) {
            // Turning separation off also clears move-to-bottom, so the two flags are never left
            // as separate 0 and move-to-bottom 1.
            prefs.putInt("isNoneTaskMoveBottom", 0);
        }

        // The last item (move to bottom) depends on the task separation setting
        adapter.notifyItemChanged(viewModel.getItems().size() - 1);
        org.greenrobot.eventbus.EventBus
                .getDefault().post(new AppEvent(AppEvent.EventType.SET_FRESH_CONDITION));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding.setTitle(getString(R.string.text_sort));

        // Scoped to this fragment, so the same view model is returned for later views of it;
        // setListener then points its row callbacks at this fragment.
        viewModel = ViewModelProviders.of(this).get(SortViewModel.class);
        viewModel.setListener(this);

        // The adapter reads rows straight from the view model, so viewModel must exist before the
        // adapter is created.
        adapter = new SortOptionAdapter(requireContext(), getViewLifecycleOwner(), viewModel);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        return binding.getRoot();
    }

    @Override
    public void onAutoAlignmentChanged(boolean isAutoAlignment) {
        prefs.putInt("autoAlignment", isAutoAlignment ? 1 : 0);
        // A full redraw is needed because the checked radio and the dimming of both arrow rows all
        // depend on autoAlignment.
        adapter.notifyDataSetChanged();
        org.greenrobot.eventbus.EventBus
                .getDefault().post(new AppEvent(AppEvent.EventType.SET_FRESH_CONDITION));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
