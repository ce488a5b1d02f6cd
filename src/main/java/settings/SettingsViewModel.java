/*
 * Builds the fixed list of general settings rows and routes their events. Each row carries a
 * SettingAction name as its value, which the adapter maps back to a holder and status text. A row
 * also carries a click lambda, except the two switch rows, whose toggle listeners the adapter
 * fetches by getter. Every handler forwards to the SettingsActions given to setActions and does
 * nothing while none is set, so clicks only take effect after the fragment calls setActions.
 */
package settings;

import static com.jalvitro.doiap.main.settings.SettingType.COMMON_ARROW;
import static com.jalvitro.doiap.main.settings.SettingType.COMMON_LABEL;
import static com.jalvitro.doiap.main.settings.SettingType.COMMON_SWITCH;
import static com.jalvitro.doiap.main.settings.SettingType.SECTION;

import android.app.Application;
import android.view.View;
import android.widget.CompoundButton;

import app.settings.BaseSettingsViewModel;
import app.settings.SettingItemData;

import com.jalvitro.springpink.R;

import java.util.List;

public class SettingsViewModel extends BaseSettingsViewModel {
    /**
     * Set by the fragment after construction; while null, every forwarder below is a no-op.
     */
    private SettingsActions actionsListener;
    private CompoundButton.OnCheckedChangeListener soundListener;
    private CompoundButton.OnCheckedChangeListener passwordListener;
    private List<SettingItemData> settingItems;

    public SettingsViewModel(Application application) {
        super(application);

        repository.getInt("isPlaySound");
        repository.getInt("isRequiredPassword");

        // Created once here, so the adapter attaches the same listener instances on every bind.
        soundListener = (buttonView, isChecked) -> onSoundToggled(buttonView, isChecked);
        passwordListener = (buttonView, isChecked) -> onPasswordToggled(buttonView, isChecked);

        // Rows are appended, in display order, to the list returned by the base getItems(): four
        // section headers and nine action rows, thirteen in all. Sections carry no value, so the
        // adapter leaves them to its base binding.
        settingItems = super.getItems();

        settingItems.add(SettingItemData.builder()
                .type(SECTION)
                .title(context.getString(R.string.text_sound_and_notification))
                .build());

        // Switch rows get no click listener; their toggles arrive through soundListener or
        // passwordListener, attached by the adapter.
        settingItems.add(SettingItemData.builder()
                .type(COMMON_SWITCH)
                .title(context.getString(R.string.text_sound))
                .value(SettingAction.ACTIVATE_SOUND.name())
                .build());

        settingItems.add(SettingItemData.builder()
                .type(COMMON_LABEL)
                .title(context.getString(R.string.text_notify_system))
                .value(SettingAction.SYSTEM_ALARM_SETTING.name())
                .listener((View v) -> onNotifySystemClick(v))
                .build());

        settingItems.add(SettingItemData.builder()
                .type(COMMON_ARROW)
                .title(context.getString(R.string.text_badge_on_icon))
                .value(SettingAction.SHOW_BADGE_ON_ICON.name())
                .listener((View v) -> onBadgeClick(v))
                .build());

        settingItems.add(SettingItemData.builder()
                .type(SECTION)
                .title(context.getString(R.string.text_display))
                .build());

        settingItems.add(SettingItemData.builder()
                .type(COMMON_ARROW)
                .title(context.getString(R.string.text_font))
                .value(SettingAction.CHANGE_FONT.name())
                .listener((View v) -> onFontClick(v))
                .build());

        settingItems.add(SettingItemData.builder()
                .type(COMMON_ARROW)
                .title(context.getString(R.string.text_language))
                .value(SettingAction.CHANGE_LANGUAGE.name())
                .listener((View v) -> onLanguageClick(v))
                .build());

        settingItems.add(SettingItemData.builder()
                .type(SECTION)
                .title(context.getString(R.string.text_security))
                .build());

        settingItems.add(SettingItemData.builder()
                .type(COMMON_SWITCH)
                .title(context.getString(R.string.text_password_lock))
                .value(SettingAction.ACTIVATE_PASSWORD.name())
                .build());

        // The description holds a default-password text, which the adapter binds without changing.
        settingItems.add(SettingItemData.builder()
                .type(COMMON_ARROW)
                .title(context.getString(R.string.text_change_password))
                .desc(context.getString(R.string.text_default_password))
                .value(SettingAction.CHANGE_PASSWORD.name())
                .listener(v -> onPasswordChangeClick(v))
                .build());

        settingItems.add(SettingItemData.builder()
                .type(SECTION)
                .title(context.getString(R.string.text_general))
                .build());

        // The adapter overwrites this row's description with a fixed version string on each bind.
        settingItems.add(SettingItemData.builder()
                .type(COMMON_LABEL)
                .title(context.getString(R.string.text_version))
                .value(SettingAction.CHECK_VERSION.name())
                .listener(v -> onVersionClick(v))
                .build());

        settingItems.add(SettingItemData.builder()
                .type(COMMON_ARROW)
                .title(context.getString(R.string.text_license))
                .value(SettingAction.SHOW_LICENSE.name())
                .listener(v -> onLicenseClick(v))
                .build());
    }

    /**
     * Each click forwarder ignores the View and null-checks actionsListener, since clicks may
     * arrive before setActions has been called.
     */
    private void onNotifySystemClick(View v) {
        if (actionsListener != null) {
            actionsListener.openNotificationSettings();
        }
    }

    private void onBadgeClick(View v) {
        if (actionsListener != null) {
            actionsListener.openBadgeSettings();
        }
    }

    private void onFontClick(View v) {
        if (actionsListener != null) {
            actionsListener.openFontPicker();
        }
    }

    private void onLanguageClick(View v) {
        if (actionsListener != null) {
            actionsListener.openLanguage();
        }
    }

    private void onPasswordChangeClick(View v) {
        if (actionsListener != null) {
            actionsListener.requestChangePassword();
        }
    }

    private void onVersionClick(View v) {
        if (actionsListener != null) {
            actionsListener.checkVersion();
        }
    }

    private void onLicenseClick(View v) {
        if (actionsListener != null) {
            actionsListener.showLicense();
        }
    }

    /**
     * Forwards the sound switch state; the fragment stores isPlaySound as 1 or 0.
     */
    private void onSoundToggled(CompoundButton buttonView, boolean isChecked) {
        if (actionsListener != null) {
            actionsListener.setSoundEnabled(isChecked);
        }
    }

    /**
     * Forwards the password switch state; on true the fragment starts password input instead of
     * setting the flag directly.
     */
    private void onPasswordToggled(CompoundButton buttonView, boolean isChecked) {
        if (actionsListener != null) {
            actionsListener.setPasswordRequired(isChecked);
        }
    }

    /**
     * Replaces any previous receiver; the fragment passes itself in each onCreateView.
     */
    public void setActions(SettingsActions actions) {
        this.actionsListener = actions;
    }

    public CompoundButton.OnCheckedChangeListener getPasswordListener() {
        return passwordListener;
    }

    public CompoundButton.OnCheckedChangeListener getSoundListener() {
        return soundListener;
    }

    /**
     * Items store these by name() and the adapter recovers them with valueOf, so the name, not the
     * number, identifies a row.
     */
    public enum SettingAction {
        ACTIVATE_SOUND(1),
        SYSTEM_ALARM_SETTING(2),
        SHOW_BADGE_ON_ICON(3),
        CHANGE_FONT(4),
        CHANGE_LANGUAGE(5),
        ACTIVATE_PASSWORD(6),
        CHANGE_PASSWORD(7),
        CHECK_VERSION(8),
        SHOW_LICENSE(9);

        /**
         * The code argument is accepted but not kept, so no lookup by number exists.
         */
        SettingAction(int code) {
        }
    }
}
