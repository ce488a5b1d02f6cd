/*
 * Adapter for the repeat list with drag reordering. Moving a row bubbles it one slot at a time,
 * swapping the seq values of adjacent Repeat items. Each swapped pair is saved on the disk
 * executor. After one second with no further swaps, a server sync is queued on the network
 * executor. Rows come from the RepeatViewModel passed in as the data source; rows with a ViewType
 * value bind through RepeatHolder, and all others bind through the base adapter.
 */
package repeat;

import android.os.Handler;
import android.os.Message;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppExecutors;
import app.settings.SettingsAdapter;
import app.task.Repeat;
import app.task4.TaskRepository;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.manager.firebase.FirebaseManager;

import java.util.Collections;

/**
 * List Adapter.
 */
public class RepeatListAdapter extends SettingsAdapter {

    /**
     * Static, so every adapter instance shares one handler. Created without a Looper argument, it
     * binds to the thread that first initializes this class.
     */
    private static final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            /**
             * Drops any queued messages of type 0.
             */
            if (msg.what == 0) {
                removeMessages(0);
            }
        }
    };


    public RepeatListAdapter(LifecycleOwner lifeCycleOwner, RepeatViewModel dataSource) {
        this.lifecycleOwner = lifeCycleOwner;
        this.dataSource = dataSource;
    }


    /**
     * Writes both items through the repository in order. It runs on the disk executor so database
     * work stays off the calling thread.
     */
    private static void saveSwappedItems(Repeat repeat1, Repeat repeat2) {
        final TaskRepository dataManager = BaseApp.getInstance().getRepository();
        dataManager.updateRepeat(repeat1, false);
        dataManager.updateRepeat(repeat2, false);
    }

    /**
     * seq values swap in memory first, so the visible order changes at once. Persistence and sync
     * follow asynchronously.
     */
    private void swapSeq(Repeat repeat1, Repeat repeat2) {
        double seq1 = repeat1.getSeq();
        double seq2 = repeat2.getSeq();
        repeat1.setSeq(seq2);
        repeat2.setSeq(seq1);
        new AppExecutors().getDiskIO().execute(() -> saveSwappedItems(repeat1, repeat2));
        // Each swap clears every pending callback before posting. A drag across five rows
        // therefore ends in a single sync, 1000 ms after the last swap.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new AppExecutors().getNetworkIO().execute(() -> syncToServer());
            }

            private void syncToServer() {
                FirebaseManager.getInstance().queueSyncToServer();
            }
        }, 1000);
    }

    @Override
    public int getDragFlags(RecyclerView.ViewHolder viewHolder) {
        /**
         * Flags down and up, swiping is disabled.
         */
        if (viewHolder instanceof RepeatHolder)
            return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        // Rows that are not RepeatHolder, such as headers and spacers, can neither drag nor swipe.
        return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Moving down runs adjacent swaps toward the target; a drag from 1 to 3 swaps (1,2) then
        // (2,3).
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Repeat moving =
                        ((RepeatListItemData) dataSource.getItems()
                                .get(i)).getRepeat();
                Repeat neighbour =
                        ((RepeatListItemData) dataSource.getItems()
                                .get(i + 1)).getRepeat();
                // Equal seq values would swap to no change, so the neighbour is nudged first. If
                // both are 5.0, the neighbour becomes 5.001; after the swap the mover holds 5.001
                // and sorts after the neighbour's 5.0.
                if (moving.getSeq() == neighbour.getSeq())
                    neighbour.setSeq(neighbour.getSeq() + .001);
                swapSeq(moving, neighbour);
                Collections.swap(dataSource.getItems(), i, i + 1);
            }

        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Repeat moving =
                        ((RepeatListItemData) dataSource.getItems()
                                .get(i)).getRepeat();
                Repeat neighbour =
                        ((RepeatListItemData) dataSource.getItems()
                                .get(i - 1)).getRepeat();
                // Moving up nudges the mover instead. If both are 5.0, the mover becomes 5.001;
                // after the swap the mover holds 5.0 and the neighbour 5.001, putting the mover
                // first.
                if (moving.getSeq() == neighbour.getSeq())
                    moving.setSeq(moving.getSeq() + .001);
                swapSeq(moving, neighbour);
                Collections.swap(dataSource.getItems(), i, i - 1);
            }
        }
        // A single move notification covers the whole span because the adjacent swaps have already
        // shifted every row in between.
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RepeatListItemData itemData =
                ((RepeatViewModel) dataSource).getItems().get(position);
        // Section, label and blank rows carry a null value and bind in the base adapter. A
        // non-null value must be a ViewType name, or valueOf throws.
        if (itemData.getValue() != null) {
            switch (RepeatViewModel.ViewType.valueOf(itemData.getValue())) {
                case REPEAT_ITEM:
                    ((RepeatHolder) holder).bind(itemData);
                    break;
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public boolean canMove(int fromPosition, int toPosition) {
        return true;
    }

}
