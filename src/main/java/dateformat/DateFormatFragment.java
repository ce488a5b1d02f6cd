/*
 * Shows the date-format popup and turns each choice reported by DateFormatViewModel into a stored
 * preference. Every handler writes its key, rebinds all rows so that the adapter re-reads the
 * preferences, and posts SET_FRESH_CONDITION on the default EventBus.
 */
package dateformat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.ui.base.BasePopupFragment;

import com.jalvitro.doiap.main.ui.AppEvent;
import com.jalvitro.springpink.R;

import org.greenrobot.eventbus.EventBus;

/**
 * date format setting fragment.
 * <p>DateFormatFragment</p>
 *
 */
public class DateFormatFragment extends BasePopupFragment implements DateFormatListener {

    private DateFormatViewModel viewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding.setTitle(getString(R.string.title_date_format));

        viewModel = ViewModelProviders.of(this).get(DateFormatViewModel.class);
        viewModel.setListener(this);

        // create adapter
        adapter = new DateFormatAdapter(getViewLifecycleOwner(), viewModel);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        return binding.getRoot();
    }

    @Override
    public void onDateDisplayTypeChanged(int checkedIndex) {
        // Writes an index from 0 to 3 under the key the adapter compares against. Picking d/m
        // stores 3, and after the rebind only that row shows checked.
        prefs.putInt("dateDisplayType", checkedIndex);

        // update list
        adapter.notifyDataSetChanged();

        // post refresh event
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.SET_FRESH_CONDITION));
    }

    @Override
    public void onWeekdayChanged(boolean checked) {
        // Stored as 1 or 0, matching the adapter's == 1 test.
        prefs.putInt("weekday", checked ? 1 : 0);

        // update list
        adapter.notifyDataSetChanged();

        // post refresh event
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.SET_FRESH_CONDITION));
    }

    @Override
    public void onDDayStyleChanged(boolean checked) {
        // This value also decides whether the weekday switch is visible, so the full rebind shows
        // or hides that row too.
        prefs.putInt("dDayStyle", checked ? 1 : 0);

        // update list
        adapter.notifyDataSetChanged();

        // post refresh event
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.SET_FRESH_CONDITION));
    }

}
