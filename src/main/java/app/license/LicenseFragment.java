/*
 * Popup screen that lists the open-source licenses from LicenseViewModel and acts as its link
 * listener, so tapping a row opens that row's URL in whatever app handles it.
 */
package app.license;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.jalvitro.springpink.R;

import app.ui.base.BasePopupFragment;

public class LicenseFragment extends BasePopupFragment implements LicenseLinkListener {

    private LicenseViewModel viewModel;

    @Override
    public void openUrl(String url) {
        // startActivity throws ActivityNotFoundException when no installed app can handle the
        // ACTION_VIEW intent.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                          Bundle savedInstanceState)
    {
        // The base class's onCreateView must run first; binding is used only after it returns.
        super.onCreateView(inflater, container, savedInstanceState);

        binding.setTitle(getString(R.string.title_license));

        // The view model is scoped to this fragment, and registering the fragment as listener lets
        // row taps reach openUrl.
        viewModel = ViewModelProviders.of(this).get(LicenseViewModel.class);
        viewModel.setListener(this);

        adapter = new LicenseAdapter(getViewLifecycleOwner(), viewModel);
        binding.recyclerView.setAdapter((LicenseAdapter) adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        return binding.getRoot();
    }
}
