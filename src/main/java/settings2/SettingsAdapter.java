/*
 * Binds rows for the settings list, customizing only ICON_LABEL rows and passing every other row
 * type to the base adapter. An ICON_LABEL row has its icon hidden. Its text color depends on
 * whether it is the account row of a signed-in user. On tablets the row matching the view model's
 * selected category gets the theme highlight color, and every other row's background is cleared.
 */
package settings2;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.common.DeviceUtils;
import app.common.ThemeResources;
import app.settings.SettingItemData;

import com.jalvitro.doiap.main.manager.firebase.FirebaseManager;
import com.jalvitro.springpink.R;

import compat.ContextColors;

/**
 * Fills the base adapter's lifecycleOwner and dataSource fields rather than declaring its own.
 */
public class SettingsAdapter extends app.settings.SettingsAdapter {
    private Context context;

    public SettingsAdapter(Context context, LifecycleOwner lifeCycleOwner, SettingsViewModel viewModel) {
        this.context = context;
        this.lifecycleOwner = lifeCycleOwner;
        // dataSource is held as the base type, and onBindViewHolder casts it back to
        // SettingsViewModel on tablets, so the object passed here must stay that type.
        this.dataSource = viewModel;
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position indexes straight into getItems, so the list must not change between a notify
        // call and binding.
        SettingItemData itemData = dataSource.getItems().get(position);
        switch (itemData.getType()) {
            case ICON_LABEL:
                // The cast throws ClassCastException unless the holder created for ICON_LABEL rows
                // is an IconLabelHolder.
                IconLabelHolder iconLabelHolder = (IconLabelHolder) holder;
                iconLabelHolder.bind(itemData);
                // Set after bind, so these values replace anything bind applied.
                iconLabelHolder.setIconVisibility(View.GONE);
                iconLabelHolder.setIconTint(ContextColors.getColor(context, R.color.color_white));
                // The value check tolerates rows with no value. A signed-out user's account row
                // still carries "ACCOUNT", so it takes the else branch.
                if (itemData.getValue() != null && itemData.getValue().equals(SettingsViewModel.SettingsCategory.ACCOUNT.name()) && FirebaseManager.getInstance().isSignedIn()) {
                    iconLabelHolder.setTextColor(context.getColor(R.color.common_section_text_color));
                } else {
                    iconLabelHolder.setTextColor(ThemeResources.getSharedInstance().getBackgroundTextColor());
                }


                // Holders are recycled, so resetting the background to 0 (transparent) stops a
                // highlight from staying on a reused row. Non-tablets never touch the background
                // here.
                if (DeviceUtils.isTablet(context)) {
                    SettingsViewModel.SettingsCategory currentCategory = ((SettingsViewModel) dataSource).getSelectedCategory();
                    // Row values hold the enum's name() string, so the match is by name. A null
                    // selection highlights no row.
                    if (currentCategory != null && currentCategory.name().equals(itemData.getValue())) {
                        iconLabelHolder.binding.itemContainer.setBackgroundColor(ThemeResources.getSharedInstance().getHighlightColor());
                    } else {
                        iconLabelHolder.binding.itemContainer.setBackgroundColor(0);
                    }
                }
                break;
            default:
                super.onBindViewHolder(holder, position);
                break;
        }
    }
}
