/*
 * Binds the general settings rows. Items without a value go to the base adapter. Each
 * SettingAction gets its own holder cast and a status text computed at bind time from Prefs,
 * notification permission and string arrays. Switch rows take their listeners from the
 * SettingsViewModel passed in as data source, so toggles travel back through it to the fragment.
 * Texts are only recomputed when a row binds, so the fragment's notifyDataSetChanged on resume is
 * what refreshes them.
 */
package settings;

import android.content.Context;
import app.prefs.Prefs;

import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.SettingsAdapter.ArrowHolder;
import app.settings.SettingsAdapter.LabelHolder;
import app.settings.SettingsAdapter.SwitchHolder;
import app.settings.SettingItemData;

import com.jalvitro.springpink.R;

public class SettingsAdapter extends app.settings.SettingsAdapter {
    private Context context;

    public SettingsAdapter(Context context, LifecycleOwner lifecycleOwner,
                           SettingsViewModel viewModel) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        dataSource = viewModel;

        // Stable ids let RecyclerView match holders to items across the full notifyDataSetChanged
        // refreshes the fragment triggers.
        setHasStableIds(true);
    }

    /**
     * Sums the five badge counters and stores isDisplayBadge as 1 when the sum is non-zero, else
     * 0; for example 0+2+0+0+1 = 3 stores 1. Because it writes Prefs, every bind of the badge row
     * updates that flag.
     */
    private int updateBadgeCount() {
        int count =
                Prefs.getInt("badgePast")
                        + Prefs.getInt("badgeToday")
                        + Prefs.getInt("badgeUpcoming")
                        + Prefs.getInt("badgeNone")
                        + Prefs.getInt("badgeCompleteTask");
        Prefs.putInt("isDisplayBadge", count != 0 ? 1 : 0);
        return count;
    }

    private String getFontName() {
        // The stored fontType is used directly as an index into font_name, so a value outside the
        // array throws.
        return context.getResources().getStringArray(R.array.font_name)[Prefs.getInt("fontType")];
    }

    public String getBadgeStatusText() {
        // если нет разрешительных разрешений, то возвращаем отключено
        boolean isSystemEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();

        var on = context.getString(R.string.text_on);
        var off = context.getString(R.string.text_off);
        // Returning here also skips updateBadgeCount, so isDisplayBadge is left untouched while
        // notifications are off.
        if (!isSystemEnabled) {
            return off;
        }

        return updateBadgeCount() > 0 ? on : off;
    }

    public String getLanguageName() {
        var pos = Prefs.getInt("language");
        // The stored language position indexes language_list directly and must lie within the
        // array.
        return this.context.getResources().getStringArray(R.array.language_list)[pos];
    }

    public String getAlarmStatusText() {
        boolean isSystemEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();

        var on = context.getString(R.string.text_on);
        var off = context.getString(R.string.text_off);

        if (!isSystemEnabled) {
            return off;
        }

        return on;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingItemData item = dataSource.getItems().get(position);
        // Rows without a value, such as the view model's section headers, get the base adapter's
        // binding.
        if (item.getValue() == null) {
            super.onBindViewHolder(holder, position);
        } else {
            // valueOf throws for a value that is not a SettingAction name. Each cast below assumes
            // the holder matches the type the view model gives that item, e.g. COMMON_SWITCH with
            // SwitchHolder for ACTIVATE_SOUND.
            switch ((SettingsViewModel.SettingAction.valueOf(item.getValue()))) {
                case ACTIVATE_SOUND:

                    SwitchHolder soundHolder = (SwitchHolder) holder;
                    soundHolder.bind(item);
                    // A stored 1 means on; the listener comes from the view model, so a toggle
                    // reaches SettingsActions.setSoundEnabled.
                    soundHolder.setCheckedWithListener(Prefs.getInt("isPlaySound") == 1, ((SettingsViewModel) dataSource).getSoundListener());
                    break;

                case SYSTEM_ALARM_SETTING:
                    LabelHolder notifyHolder = (LabelHolder) holder;
                    item.setExtraTitle(getAlarmStatusText());
                    notifyHolder.bind(item);
                    break;

                case SHOW_BADGE_ON_ICON:
                    ArrowHolder badgeHolder = (ArrowHolder) holder;
                    item.setExtraTitle(getBadgeStatusText());
                    badgeHolder.bind(item);
                    break;

                case CHANGE_FONT:
                    ArrowHolder fontHolder = (ArrowHolder) holder;
                    item.setExtraTitle(getFontName());
                    fontHolder.bind(item);
                    break;

                case CHANGE_LANGUAGE:
                    ArrowHolder languageHolder = (ArrowHolder) holder;
                    item.setExtraTitle(getLanguageName());
                    languageHolder.bind(item);
                    break;

                case ACTIVATE_PASSWORD:
                    SwitchHolder passwordHolder = (SwitchHolder) holder;
                    passwordHolder.bind(item);
                    passwordHolder.setCheckedWithListener(Prefs.getInt("isRequiredPassword") == 1,
                            ((SettingsViewModel) dataSource).getPasswordListener());
                    break;

                case CHANGE_PASSWORD:
                    ((ArrowHolder) holder).bind(item);
                    break;

                case CHECK_VERSION:
                    LabelHolder versionHolder = (LabelHolder) holder;
                    item.setDesc("2.0.7");
                    versionHolder.bind(item);
                    break;

                case SHOW_LICENSE:
                    ((ArrowHolder) holder).bind(item);
                    break;
            }
        }
    }
}
