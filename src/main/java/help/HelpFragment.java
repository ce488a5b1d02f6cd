/*
 * Help screen popup that lists a contact row and two guide rows and carries out the actions they
 * trigger. onCreateView creates the fragment-scoped SettingsViewModel and registers this fragment
 * as its HelpActions listener. It then binds the view model to the list through SettingsAdapter
 * and adds drag support. A tap on a row reaches the view model's handler, which calls back into
 * one of the three action methods here. The feedback action composes a plain-text email with
 * device and app details, and the guide actions open web pages with ACTION_VIEW.
 */
package help;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.ui.base.BasePopupFragment;
import com.jalvitro.doiap.main.manager.firebase.FirebaseManager;
import com.jalvitro.springpink.R;
import app.prefs.AppConfig;
import app.ui.drag.ItemDragHelper;
import app.common.LocaleUtils;

public class HelpFragment extends BasePopupFragment implements HelpActions {

  private SettingsViewModel viewModel;

  @Override
  public void sendFeedbackEmail() {
    // Builds a header block of device and app details, framed by dashed lines and followed by an
    // empty line so the user types below it.
    StringBuffer body = new StringBuffer();

    int version = Build.VERSION.SDK_INT;
    String countryCode = "";
    // From API 24 the configuration holds a locale list and its first entry is used; earlier
    // releases expose a single locale. An empty list leaves the country code empty.
    if(version >= 24) {      // N(24) Check
      LocaleList localeList = Resources.getSystem().getConfiguration().getLocales();
      if(localeList != null && localeList.size() > 0) {
        countryCode =  localeList.get(0).getCountry().toUpperCase();
      }
    } else {
      countryCode =  Resources.getSystem().getConfiguration().locale.getCountry().toUpperCase();

    }

    String appName = AppConfig.getInstance().getAppName();
    String deviceName = FirebaseManager.getInstance().getDeviceName();
    // For example, release 13 on API 33 reads "13(33)".
    String osVersion = Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")";
    String appVersion = "2.0.7";
    // For example, language "en" and country "US" give "EN(US)"; with no country code it becomes
    // "EN()".
    String language = LocaleUtils.getLanguage().toUpperCase() + "(" + countryCode + ")";
    body.append("-----------------------------------").append("\n");
    body.append("App : ").append(appName).append("\n");
    body.append("Device : ").append(deviceName).append("\n");
    body.append("System version : ").append(osVersion).append("\n");
    body.append("App version : ").append(appVersion).append("\n");
    body.append("App language : ").append(language).append("\n");
    body.append("-----------------------------------").append("\n");
    body.append("\n");

    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("plain/text");
    intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@contact.example" });
    intent.putExtra(Intent.EXTRA_TEXT, body.toString());

    // The intent is started only when some installed app can handle it, since startActivity would
    // otherwise throw ActivityNotFoundException.
    if(intent.resolveActivity(requireContext().getPackageManager()) != null) {
      startActivity(intent);
    }

  }

  @Override
  public void openEmailGuide() {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://guide-restore-email.example"));

    startActivity(intent);
  }

  @Override
  public void openDropboxGuide() {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://guide-restore-dropbox.example"));

    startActivity(intent);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    binding.setTitle(getString(R.string.title_help));

    // Scoped to this fragment, so the same view model is returned when the view is recreated;
    // setListener then points its row handlers back at this fragment.
    viewModel = ViewModelProviders.of(this).get(SettingsViewModel.class);
    viewModel.setListener(this);

    // adapter, binding, touchHelper and listener are inherited fields; the adapter gets the view's
    // lifecycle owner rather than the fragment's.
    adapter = new SettingsAdapter(getViewLifecycleOwner(), viewModel);

    binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

    // Add drag/drop
    touchHelper = new ItemDragHelper(getActivity(), binding.recyclerView, adapter, new int[] { 2 });

    // The host is told the view is ready only after the list, adapter and drag helper are in
    // place.
    if (listener != null)
      listener.onFragmentViewCreated(this);

    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Drops only this fragment's reference; the next onCreateView fetches the view model again.
    if (viewModel != null) {
      viewModel = null;
    }
  }
}
