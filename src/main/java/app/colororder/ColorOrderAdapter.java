/*
 * Lets the user reorder task colors by dragging rows, keeping each color's stored order equal to
 * its row's position. getDragFlags and canMove decide which rows may move. onItemMove walks the
 * moved row one step at a time through the view model's item list. Each step swaps two order
 * values, saves both on the disk IO executor and restarts a one-second timer that announces the
 * change on the event bus. onBindViewHolder chooses the holder from the type name stored in each
 * item's value.
 */
package app.colororder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.ui.AppEvent;
import com.jalvitro.springpink.R;

import app.common.AppExecutors;
import app.common.ThemeResources;
import compat.ContextColors;
import app.task4.TaskRepository;
import app.settings.SettingItemData;
import app.settings.SettingsAdapter;
import app.task.SortKey;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.List;

public class ColorOrderAdapter extends SettingsAdapter {
    private Context context;
    /**
     * Static, so every adapter instance shares one handler and one pending timer.
     */
    private static final Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                removeMessages(0);
            }
        }
    };

    public ColorOrderAdapter(Context context, LifecycleOwner lifecycleOwner, ColorOrderViewModel viewModel) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.dataSource = viewModel;
    }

    /**
     * Called only from the disk IO executor in swapColorOrder, so the repository writes stay off
     * the UI thread.
     */
    private static void persistSwap(SortKey fromColor, SortKey toColor) {
        TaskRepository repository = BaseApp.getInstance().getRepository();
        repository.updateColor(fromColor, false);
        repository.updateColor(toColor, false);
    }

    /**
     * Swaps the two order values in memory first, so the list is right at once; for example,
     * orders 3 and 5 become 5 and 3.
     */
    private void swapColorOrder(SortKey fromColor, SortKey toColor) {
        int oldOrder = fromColor.getOrder();
        fromColor.setOrder(toColor.getOrder());
        toColor.setOrder(oldOrder);
        new AppExecutors().getDiskIO().execute(() -> persistSwap(fromColor, toColor));
        // Debounce the change notification while the user keeps dragging
        delayHandler.removeCallbacksAndMessages(null);
        // Because earlier callbacks are dropped first, a run of swaps posts just one delayed
        // event, 1000 ms after the last swap.
        delayHandler.postDelayed(new Runnable() {
            private static void postColorChanged() {
                EventBus.getDefault().post(new AppEvent(AppEvent.EventType.COLOR_CHANGED));
            }

            @Override
            public void run() {
                // EventBus.getDefault() is used as the default bus; the event is posted from a background
                // executor.
                new AppExecutors().getNetworkIO().execute(() -> postColorChanged());
            }
        }, 1000L);
    }

    @Override
    public int getDragFlags(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof ColorOrderHolder)) {
            return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
        }
        // Only rows whose value names COLOR_ITEM may be dragged; every other row gets zero flags,
        // which turns dragging off for it.
        if (!this.dataSource.getItems().get(holder.getAdapterPosition()).getValue().equals(ColorOrderViewModel.ColorItemType.COLOR_ITEM.name())) {
            return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
        }
        // Drag up and down only
        return ItemTouchHelper.Callback.makeMovementFlags(3, 0);
    }

    /**
     * Moves the row by adjacent swaps so that order values keep following positions. Take a drag
     * from 1 to 3, where keys X, Y and Z hold orders a, b and c. Step one gives X=b and Y=a, with
     * the list now Y, X, Z. Step two swaps X and Z, leaving Y, Z, X with orders a, b, c. Each step
     * reads the keys at i and i+1 from the list as already swapped.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        int i;
        if (fromPosition < toPosition) {
            for (i = fromPosition; i < toPosition; i++) {
                swapColorOrder(((ColorOrderItem) this.dataSource.getItems().get(i)).getColor(), ((ColorOrderItem) this.dataSource.getItems().get(i + 1)).getColor());
                Collections.swap(this.dataSource.getItems(), i, i + 1);
            }
        } else {
            for (i = fromPosition; i > toPosition; i--) {
                swapColorOrder(((ColorOrderItem) this.dataSource.getItems().get(i)).getColor(), ((ColorOrderItem) this.dataSource.getItems().get(i - 1)).getColor());
                Collections.swap(this.dataSource.getItems(), i, i - 1);
            }
        }
        // One COLOR_CHANGED also goes out at once on the calling thread, in addition to the
        // delayed one.
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.COLOR_CHANGED));
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Refuses the move when the list is missing, when either row has no color, when either color
     * value is 8, or when both values match. The description row is built without a color, so it
     * can never be a source or target.
     */
    @Override
    public boolean canMove(int fromPosition, int toPosition) {
        List items = this.dataSource.getItems();
        if (items == null) {
            return false;
        }
        ColorOrderItem fromItem = (ColorOrderItem) items.get(fromPosition);
        ColorOrderItem toItem = (ColorOrderItem) items.get(toPosition);
        if (fromItem.getColor() == null || toItem.getColor() == null) {
            return false;
        }
        SortKey fromColor = fromItem.getColor();
        SortKey toColor = toItem.getColor();
        if (fromColor.getColor() == 8 || toColor.getColor() == 8) {
            return false;
        }
        return fromColor.getColor() != toColor.getColor();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorOrderItem data = (ColorOrderItem) this.dataSource.getItems().get(position);
        // Rows with a null value go to the base adapter; all others map their stored name back to
        // a ColorItemType.
        if (data.getValue() != null) {
            switch (ColorOrderViewModel.ColorItemType.valueOf(data.getValue())) {
                case DESCRIPTION:
                    TextHolder textHolder = (TextHolder) holder;
                    textHolder.bind(data);
                    textHolder.alignStart(0);
                    return;
                case COLOR_ITEM:
                    ColorOrderHolder colorHolder = (ColorOrderHolder) holder;
                    colorHolder.bind(data);
                    int taskColor = data.getColor().getColor();
                    colorHolder.binding.colorView.setBackground(ThemeResources.getSharedInstance().getTaskColorLabelDrawable(this.context, 1, taskColor));
                    if (ThemeResources.getSharedInstance().isDarkSkin()) {
                        colorHolder.binding.iconView.setColorFilter(ContextColors.getColor(this.context, R.color.color_white));
                    } else {
                        // Cleared in the light skin because a recycled holder may still carry the
                        // white filter.
                        colorHolder.binding.iconView.clearColorFilter();
                    }
                    return;
                default:
                    return;
            }
        }
        super.onBindViewHolder(holder, position);
    }
}
