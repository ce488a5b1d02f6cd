/*
 * Base view model for settings screens. It holds the app context, the DefaultSettings instance and
 * one mutable row list that subclasses fill and adapters read.
 */
package app.settings;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.jalvitro.doiap.main.base.BaseApp;

import app.prefs.DefaultSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseSettingsViewModel extends AndroidViewModel {
    protected Context context = BaseApp.getInstance();
    protected DefaultSettings repository = DefaultSettings.getInstance();

    private List<SettingItemData> items = new ArrayList<>();

    public BaseSettingsViewModel(@NonNull Application application) {
        super(application);
    }

    @SuppressWarnings("unchecked")
    public <T extends SettingItemData> List<T> getItems() {
        // Returns the backing list itself, cast to the caller's row type. The cast is unchecked,
        // so every element must really be of that type.
        return (List<T>) items;
    }

    public BaseSettingsViewModel(@NonNull Application application, HashMap<String, Object> params) {
        super(application);
    }
}
