/*
 * Builds the fixed row list for the help screen and turns row taps into HelpActions calls. The
 * constructor first appends a contact section with one arrow row and a spacer 10 high. It then
 * appends a guide section with two label rows. Each clickable row carries a method reference to a
 * private handler that forwards to the listener set through setListener.
 */
package help;

import static com.jalvitro.doiap.main.settings.SettingType.BLANK;
import static com.jalvitro.doiap.main.settings.SettingType.COMMON_ARROW;
import static com.jalvitro.doiap.main.settings.SettingType.COMMON_LABEL;
import static com.jalvitro.doiap.main.settings.SettingType.SECTION;

import android.app.Application;
import android.view.View;

import com.jalvitro.springpink.R;
import app.settings.BaseSettingsViewModel;
import app.settings.SettingItemData;

import java.util.List;

public class SettingsViewModel extends BaseSettingsViewModel {

  private HelpActions listener;
  /**
   * Field initializers run after super(app) returns and before the constructor body, so the base
   * list exists here and the rows added below land in it.
   */
  private List<SettingItemData> items = super.getItems();

  public SettingsViewModel(Application app) {
    super(app);

    // Contact us
    items.add(SettingItemData.builder().type(SECTION).title(context.getString(R.string.text_contact_us)).build());
    items.add(SettingItemData.builder().type(COMMON_ARROW).title(context.getString(R.string.text_contact_us)).listener(this::onContactUsClicked).build());
    items.add(SettingItemData.builder().type(BLANK).height(10).build());

    // Guides
    items.add(SettingItemData.builder().type(SECTION).title(context.getString(R.string.text_guide)).build());
    items.add(SettingItemData.builder().type(COMMON_LABEL).title(context.getString(R.string.text_guide_dropbox)).listener(this::onGuideDropboxClicked).build());
    items.add(SettingItemData.builder().type(COMMON_LABEL).title(context.getString(R.string.text_guide_email)).listener(this::onGuideEmailClicked).build());
  }

  /**
   * Handlers expect setListener to have been called before any tap; with no listener set they
   * throw NullPointerException.
   */
  private void onContactUsClicked(View view) {
    listener.sendFeedbackEmail();
  }

  private void onGuideDropboxClicked(View view) {
    listener.openDropboxGuide();
  }
  private void onGuideEmailClicked(View view) {
    listener.openEmailGuide();
  }

  public void setListener(HelpActions listener) {
    this.listener = listener;
  }
}
