/*
 * Hosts the day-of-week repeat popup and applies each tap to the repository's solrotor Repeat. The
 * view model reports a tapped day through onDayToggled as an index from 0 (Sunday) to 6
 * (Saturday). onDayToggled flips that day's flag, recomputes the repeat type and makes the adapter
 * rebind, so the ticks are redrawn from the same Repeat. onCreateView must run before any toggle,
 * because it sets both the settings reference and the listener.
 */
package app.dayofweek;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.springpink.R;

import app.task.Repeat;
import app.ui.base.BasePopupFragment;

public class DayOfWeekFragment extends BasePopupFragment implements DayToggleListener {

    private DayOfWeekViewModel viewModel;

    private Repeat settings;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDayToggled(int position) {
        switch (position) {
            case 0:
                // Only 0 counts as unset here, so a flag of 0 becomes 1 and any other value
                // becomes 0; an index outside 0 to 6 changes no flag but still recomputes the
                // type.
                settings.setIsSun(settings.getIsSun() == 0 ? 1 : 0);
                break;
            case 1:
                settings.setIsMon(settings.getIsMon() == 0 ? 1 : 0);
                break;
            case 2:
                settings.setIsTue(settings.getIsTue() == 0 ? 1 : 0);
                break;
            case 3:
                settings.setIsWed(settings.getIsWed() == 0 ? 1 : 0);
                break;
            case 4:
                settings.setIsThu(settings.getIsThu() == 0 ? 1 : 0);
                break;
            case 5:
                settings.setIsFri(settings.getIsFri() == 0 ? 1 : 0);
                break;
            case 6:
                settings.setIsSat(settings.getIsSat() == 0 ? 1 : 0);
                break;
        }

        if (settings.getIsSun() != 1
                && settings.getIsMon() != 1
                && settings.getIsTue() != 1
                && settings.getIsWed() != 1
                && settings.getIsThu() != 1
                && settings.getIsFri() != 1
                && settings.getIsSat() != 1) {
            // No day selected, so reset the repeat type
            settings.setRepeatType(0);
        } else {
            // For example, with only Monday set, tapping index 1 clears it, so no flag is 1 and
            // the type drops to 0; tapping any day again sets the type back to 4.
            settings.setRepeatType(4);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        // binding is used below only after super.onCreateView has run.
        super.onCreateView(inflater, container, savedInstanceState);

        settings = BaseApp.getInstance().getRepository().solrotor;

        binding.setTitle(getString(R.string.title_repeat_type_day_of_week));

        viewModel = ViewModelProviders.of(this).get(DayOfWeekViewModel.class);
        viewModel.setListener(this);

        adapter = new DayOfWeekAdapter(getViewLifecycleOwner(), viewModel);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        return binding.getRoot();
    }
}
