/*
 * Popup screen listing the app's languages: it creates a LanguageViewModel, registers itself as
 * its listener and shows its rows through a LanguageAdapter. Picking a row stores the code,
 * refreshes the app locale, rebinds every row so the check moves, and posts LANGUAGE_CHANGED on
 * the default EventBus.
 */
package app.language;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.ui.AppEvent;
import com.jalvitro.springpink.R;

import app.ui.base.BasePopupFragment;

import org.greenrobot.eventbus.EventBus;

public class LanguageSettingsFragment extends BasePopupFragment implements LanguageSelectionListener {
    // ViewModel
    private LanguageViewModel viewModel;
    
    @Override
    public void onLanguageSelected(int languageCode) {
        // Stored before notifyDataSetChanged, since the adapter reads each row's check state from
        // this preference while rebinding.
        prefs.putInt("language", languageCode);
        BaseApp.getInstance().updateLocale();
        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.LANGUAGE_CHANGED));
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, 
            final ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding.setTitle(getString(R.string.title_language));
        viewModel = ViewModelProviders.of(this).get(LanguageViewModel.class);
        viewModel.setListener(this);
        // Tied to the view's lifecycle owner rather than the fragment itself.
        adapter = new LanguageAdapter(this.getViewLifecycleOwner(), viewModel);
        binding.recyclerView.setAdapter((LanguageAdapter)adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        return binding.getRoot();
    }
}
