/*
 * Hosts the badge settings popup. onCreateView gets a BadgeViewModel, registers this fragment as
 * its BadgeListener and installs a BadgeAdapter. Each callback then stores the new option as 1 or
 * 0 under the key BadgeViewModel reads when it is created, and posts SHOW_BADGE_SETTING_CHANGED on
 * the default EventBus.
 */
package app.badge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.jalvitro.springpink.R;

import app.ui.base.BasePopupFragment;

import org.greenrobot.eventbus.EventBus;

import com.jalvitro.doiap.main.ui.AppEvent;

public class BadgeFragment extends BasePopupFragment implements BadgeListener {
    private BadgeViewModel viewModel;

    @Override
    public void onBadgeNoneChanged(boolean check) {
        prefs.putInt("badgeNone", check ? 1 : 0);

        // Rebinding every row is what makes the toggled check show, since rows read the view
        // model's getters only when they are bound.
        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.SHOW_BADGE_SETTING_CHANGED));
    }

    @Override
    public void onBadgeUpcomingChanged(boolean check) {
        prefs.putInt("badgeUpcoming", check? 1 : 0);

        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.SHOW_BADGE_SETTING_CHANGED));
    }

    @Override
    public void onBadgePastChanged(boolean check) {
        prefs.putInt("badgePast", check? 1 : 0);

        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.SHOW_BADGE_SETTING_CHANGED));
    }

    @Override
    public void onBadgeCompleteTaskChanged(boolean check) {
        // There is no refresh here because this change comes from the switch's own checked-change
        // listener, so the switch already shows the value.
        prefs.putInt("badgeCompleteTask", check? 1 : 0);

        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.SHOW_BADGE_SETTING_CHANGED));
    }

    @Override
    public void onBadgeTodayChanged(boolean check) {
        prefs.putInt("badgeToday", check? 1 : 0);

        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.SHOW_BADGE_SETTING_CHANGED));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding.setTitle(getString(R.string.title_badge));

        viewModel = ViewModelProviders.of(this).get(BadgeViewModel.class);
        // This must be set before rows are clicked. With no listener the view model flips its
        // field, but nothing is stored or posted.
        viewModel.setListener(this);

        adapter = new BadgeAdapter(getViewLifecycleOwner(), viewModel);
        binding.recyclerView.setAdapter(adapter);

        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        return binding.getRoot();
    }
}
