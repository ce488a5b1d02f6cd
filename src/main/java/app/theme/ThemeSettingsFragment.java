/*
 * Shows the theme popup list and applies the user's choices. onCreateView gets the ThemeViewModel,
 * registers itself as its ThemeChangeListener, and builds the adapter from that view model. Each
 * callback writes the choice to prefs, redraws every row so the check marks follow the stored
 * values, and posts a THEME_CHANGED event on the default EventBus.
 */
package app.theme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.jalvitro.springpink.R;

import com.jalvitro.doiap.main.ui.AppEvent;

import org.greenrobot.eventbus.EventBus;

import app.ui.base.BasePopupFragment;

import app.ui.drag.ItemDragHelper;

// テーマ変更画面
public class ThemeSettingsFragment extends BasePopupFragment implements ThemeChangeListener {

    private ThemeViewModel viewModel;

    @Override
    public void onDarkThemeChanged(boolean checked) {
        // Stored as 1 or 0, which matches the adapter's check against 1 when it binds the switch.
        prefs.putInt("auto_dark_theme", checked ? 1 : 0);
        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.THEME_CHANGED));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding.setTitle(getString(R.string.title_theme));

        // ViewModelのセットアップ
        viewModel = ViewModelProviders.of(this).get(ThemeViewModel.class);
        viewModel.setThemeListener(this);

        // リストのアダプタセットアップ
        adapter = new ThemeListAdapter(getContext(), getViewLifecycleOwner(), viewModel);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The array holds only the index of the last list row, which the view model always adds as
        // a blank spacer.
        touchHelper = new ItemDragHelper(getActivity(), binding.recyclerView, adapter, new int[]{viewModel.getItems().size() - 1});

        // リスナーにアタッチを通知
        if (listener != null) {
            listener.onAttachFragment(this);
        }

        return binding.getRoot();
    }

    @Override
    public void onSkinChanged(int pos) {
        // pos is an index into the theme name array; the adapter reads it back to check the
        // matching row.
        prefs.putInt("skin", pos);
        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.THEME_CHANGED));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (viewModel != null) {
            // Clearing these on view teardown leaves the callbacks without a view model until
            // onCreateView runs again.
            viewModel = null;
        }
        if (listener != null) {
            listener = null;
        }
    }
}
