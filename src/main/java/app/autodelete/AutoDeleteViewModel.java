/*
 * Builds one check row per auto-delete option and passes row taps to a registered listener. The
 * rows go into the base class's shared item list, so the adapter reads them through getItems. The
 * option titles come from string resources and are loaded the first time they are asked for.
 */
package app.autodelete;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;

import com.jalvitro.doiap.main.settings.SettingType;
import com.jalvitro.springpink.R;

import app.settings.BaseSettingsViewModel;
import app.settings.SettingItemData;

import java.util.List;

public class AutoDeleteViewModel extends BaseSettingsViewModel {
    private String[] options;
    /**
     * This initializer runs after the base constructor, so it holds the base class's own list
     * object. Adding rows here is what fills getItems.
     */
    private List<SettingItemData> optionItems = super.getItems();
    private OptionListener listener;

    public AutoDeleteViewModel(@NonNull Application application) {
        super(application);

        for(int i = 0; i < getOptions().length; i++) {
            // A final copy made on each pass gives every click lambda its own position, so the
            // third row reports 2.
            final int index = i;
            // The DELETE_TYPE name stored as the row value is what makes the adapter bind these
            // rows as check rows.
            optionItems.add(SettingItemData.builder()
                    .type(SettingType.COMMON_CHECK)
                    .title(getOptions()[i])
                    .value(AutoDeleteType.DELETE_TYPE.name())
                    .listener(view -> onOptionClicked(index, view))
                    .build());
        }

    }

    private void onOptionClicked(int position, View view) {
        // Taps that arrive before a listener is set are dropped.
        if(listener != null) {
            listener.onOptionSelected(position);
        }
    }


    public String[] getOptions(){
        // 기본세팅이 안됬을때
        if(options == null || options.length == 0) {
            // Array order defines the indexes saved as the selection: 0 is the text_auto_delete_no
            // entry and 12 is the last one.
            options = new String[]{
                    context.getString(R.string.text_auto_delete_no),
                    context.getString(R.string.text_auto_delete_immediately),
                    context.getString(R.string.text_auto_delete_after_3h),
                    context.getString(R.string.text_auto_delete_after_6h),
                    context.getString(R.string.text_auto_delete_after_12h),
                    context.getString(R.string.text_auto_delete_after_1d),
                    context.getString(R.string.text_auto_delete_after_2d),
                    context.getString(R.string.text_auto_delete_after_3d),
                    context.getString(R.string.text_auto_delete_after_1w),
                    context.getString(R.string.text_auto_delete_after_1m),
                    context.getString(R.string.text_auto_delete_after_2m),
                    context.getString(R.string.text_auto_delete_after_3m),
                    context.getString(R.string.text_auto_delete_after_6m)
            };
        }
        return options;
    }

    public void setListener(OptionListener listener) {
        this.listener = listener;
    }

    public enum AutoDeleteType {
        /**
         * The number passed in is not kept; only the constant's name is used, as a row value.
         */
        DELETE_TYPE(1);

        AutoDeleteType(int type) {
        }
    }
}
