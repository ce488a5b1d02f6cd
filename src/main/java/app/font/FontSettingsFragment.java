/*
 * Shows the font settings popup. It creates a FontSettingsViewModel scoped to this fragment,
 * registers itself as that model's listener, and fills the recycler view with a
 * FontSettingsAdapter. On a row click the view model calls back here. The choice is saved to
 * prefs, every row is rebound so the check mark moves, and a FONT_CHANGED AppEvent is posted on
 * the default EventBus.
 */
package app.font;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.ui.base.BasePopupFragment;

import com.jalvitro.doiap.main.ui.AppEvent;
import com.jalvitro.springpink.R;

import org.greenrobot.eventbus.EventBus;

public class FontSettingsFragment extends BasePopupFragment implements FontChangeListener{

    private FontSettingsViewModel settingsViewModel;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding.setTitle(getString(R.string.title_font));

        // ViewModelProviders.of(this) scopes the view model to this fragment's lifetime.
        settingsViewModel = ViewModelProviders.of(this).get(FontSettingsViewModel.class);
        // Registered before any row can be clicked; the rows' listeners reach onFontSizeChanged
        // and onFontTypeChanged through the view model.
        settingsViewModel.setListener(this);
        adapter = new FontSettingsAdapter(requireContext(), getViewLifecycleOwner(), settingsViewModel);

        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        return binding.getRoot();
    }

    @Override
    public void onFontSizeChanged(int index) {
        // Saved before notifyDataSetChanged, because rebinding reads the "fontSize" index to place
        // the check mark.
        prefs.putInt("fontSize", index);
        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.FONT_CHANGED));
    }

    @Override
    public void onFontTypeChanged(int index) {
        prefs.putInt("fontType", index);
        adapter.notifyDataSetChanged();

        // fontTypeAssetFile must line up with the font_name entries the rows were built from,
        // since the same index picks the stored "fontPath".
        String prefFonts[] = getResources().getStringArray(R.array.fontTypeAssetFile);
        prefs.putString("fontPath", prefFonts[index]);

        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.FONT_CHANGED));
    }
}
