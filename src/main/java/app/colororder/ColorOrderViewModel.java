/*
 * Builds the rows of the color ordering screen from the repository's color list. refresh runs
 * loadColorItems on the disk IO executor. Its callback fills the item list with one description
 * row followed by a row per color, then posts the color count to colorsLiveData so observers
 * redraw.
 */
package app.colororder;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.settings.SettingType;
import com.jalvitro.springpink.R;

import app.common.AppExecutors;
import app.binding.Resource;
import app.task4.TaskRepository;
import app.settings.BaseSettingsViewModel;
import app.task.SortKey;

import java.util.ArrayList;
import java.util.List;

public class ColorOrderViewModel extends BaseSettingsViewModel {
    private List<SortKey> colors;
    private MutableLiveData<Resource<Integer>> colorsLiveData = new MutableLiveData<>();
    private AppExecutors executor = new AppExecutors();
    private TaskRepository settingsManager = BaseApp.getInstance().getRepository();
    private List<ColorOrderItem> items = super.getItems();

    /**
     * Each constant's name is stored as an item's value, and the adapter turns it back into the
     * constant when binding.
     */
    public enum ColorItemType {
        DESCRIPTION(1),
        COLOR_ITEM(2);

        private ColorItemType(int i) {
        }
    }

    public ColorOrderViewModel(Application application) {
        super(application);
    }

    private void loadColorItems() {
        this.settingsManager.loadColors(new TaskRepository.ListCallback() {
            @Override
            public void onResult(Object ret) {
                // Only the LiveData's current value is read, with no observer added. A null value
                // leaves both the rows and colorsLiveData unchanged.
                LiveData data = (LiveData) ret;
                ColorOrderViewModel.this.colors = (List) data.getValue();
                if (ColorOrderViewModel.this.colors != null) {
                    if (ColorOrderViewModel.this.items == null) {
                        ColorOrderViewModel.this.items = new ArrayList();
                    }
                    // Clearing before the rebuild keeps repeated refreshes from duplicating rows.
                    ColorOrderViewModel.this.items.clear();
                    ColorOrderViewModel.this.items.add(ColorOrderItem.builder().type(SettingType.TEXT).title(ColorOrderViewModel.this.context.getString(R.string.text_color_tag_order_desc)).value(ColorItemType.DESCRIPTION.name()).build());
                    for (SortKey color : ColorOrderViewModel.this.colors) {
                        // Color 8 is not offered for reordering
                        if (color.getColor() != 8) {
                            ColorOrderViewModel.this.items.add(ColorOrderItem.builder().type(SettingType.COLOR_ODER).setColor(color).value(ColorItemType.COLOR_ITEM.name()).build());
                        }
                    }
                    // The posted number counts every color, including those skipped above. Nine
                    // colors with one of value 8 give eight color rows plus the description, and a
                    // count of 9. postValue is used because this runs off the main thread.
                    ColorOrderViewModel.this.colorsLiveData.postValue(new Resource<>(Integer.valueOf(ColorOrderViewModel.this.colors.size())));
                    return;
                }
            }

            @Override
            public void onError() {
                // On failure a count of zero is posted, so observers still redraw.
                ColorOrderViewModel.this.colorsLiveData.postValue(new Resource<>(Integer.valueOf(0)));
            }
        });
    }

    public MutableLiveData<Resource<Integer>> getColorsLiveData() {
        return this.colorsLiveData;
    }

    public void refresh() {
        this.executor.getDiskIO().execute(() -> loadColorItems());
    }
}
