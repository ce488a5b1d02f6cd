/*
 * Shows tasks in a RecyclerView and turns drags and swipes into reorders and side-panel reveals. A
 * drag runs as a series of adjacent swaps. canMove decides from the current settings and sort
 * order whether two neighbours may trade places, and onItemMove swaps their seq values and list
 * slots. Each swapped pair is saved on the disk executor, and one server sync is queued on a
 * shared handler once the swaps stop. Each TaskViewHolder binds one task, measures its two hidden
 * rows, and widens or slides them on swipe or drag. It also turns taps into double-tap, close and
 * long-press callbacks and can play a one-time guide animation.
 */
package ui.tasks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppExecutors;
import app.common.DeviceUtils;
import app.common.ThemeResources;
import app.databinding.EditorToolbarBinding;
import app.prefs.DefaultSettings;
import app.prefs.SortOrderResolver;
import app.prefs.SortOrderResolver.SortOrder;
import app.swipe.ItemActionListener;
import app.swipe.SwipeCallbacks;
import app.swipe.SwipeTouchCallback;
import app.task.Task;
import app.task4.TaskRepository;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.manager.firebase.FirebaseManager;
import com.jalvitro.springpink.R;

import java.util.Collections;
import java.util.List;

public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.TaskViewHolder> implements SwipeCallbacks {
    /**
     * Static, so every adapter instance shares it; swapSequence clears and reposts on it so that
     * quick successive swaps end in a single sync. A message whose what is 0 only removes other
     * pending 0 messages.
     */
    private static final Handler pendingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int id = msg.what;

            switch (id) {
                case 0:
                    removeMessages(0);
                    break;
                default:
                    break;
            }
        }
    };
    private Context context;
    /**
     * Null until the first non-null list arrives. After that it is the very list passed to
     * setTasks, whose elements onItemMove swaps in place, so the caller's list sees the new order
     * too.
     */
    private List<Task> tasks;
    private ItemActionListener actionListener;
    /**
     * Called on every swipe start without a null check, so it must be supplied.
     */
    private DragLock dragLock;
    public interface DragLock {
        boolean isDragLocked();
    }

    public TaskListAdapter(Context context, ItemActionListener actionListener, DragLock dragLock) {
        this.context = context;
        this.actionListener = actionListener;
        this.dragLock = dragLock;
        // Stable ids from getItemId let RecyclerView match rows across the full refreshes that
        // submitTasks does.
        setHasStableIds(true);
    }

    /**
     * Decides whether two tasks share a group and may trade places. Tasks with different getTop
     * values never swap. With autoAlignment at 0, grouping is by having a target date when
     * isNoneTaskSeparate is 1, else by completion when moveToBottom is 1, else any pair may swap.
     * With it on, scheduled order needs both undated or both dated on the same day, colour order
     * needs equal colours, and any other sort order refuses.
     */
    private boolean canSwapTasks(Task task1, Task task2) {
        if (task1.getTop() != task2.getTop()) return false;

        boolean isDraggable = true;
        DefaultSettings defaultSettings = DefaultSettings.getInstance();

        if (defaultSettings.getInt2("autoAlignment") == 0) {
            if (defaultSettings.getInt2("isNoneTaskSeparate") == 1) {
                isDraggable = task1.hasTargetDate() == task2.hasTargetDate();
            } else if (defaultSettings.getInt2("moveToBottom") == 1) {
                isDraggable = (task1.getCompleteFlag() == 1) == (task2.getCompleteFlag() == 1);
            }
        } else {
            if (SortOrderResolver.getSortOrder() == SortOrder.ORDER_BY_SCHEDULED) {
                boolean d1 = task1.hasTargetDate();
                boolean d2 = task2.hasTargetDate();

                // For example, under scheduled order a dated task next to an undated one gives
                // false, and two undated tasks give true.
                isDraggable = (d1 && d2)
                        ? DeviceUtils.isSameDate(task1.getTargetDate(), task2.getTargetDate())
                        : ((!d1) && (!d2));
            } else {
                isDraggable = SortOrderResolver.getSortOrder() == SortOrder.ORDER_BY_COLOR
                        && task1.getColor() == task2.getColor();
            }
        }

        return isDraggable;
    }

    /**
     * Writes both reordered tasks back to the repository.
     */
    private static void persistTasks(final Task task1, final Task task2) {
        // Called from the disk executor in swapSequence, when both tasks already carry their
        // exchanged seq values.
        TaskRepository repository = BaseApp.getInstance().getRepository();
        repository.updateTask(task1, false);
        repository.updateTask(task2, false);
    }

    /**
     * Exchanges the two seq values in memory first, so 3.0 and 5.0 become 5.0 and 3.0. It then
     * saves both tasks off the main thread and restarts the delayed server sync. Only the seq
     * fields change here; the caller moves the list entries.
     */
    private void swapSequence(Task draggedTask, Task targetTask) {
        double tempSeq = draggedTask.getSeq();
        draggedTask.setSeq(targetTask.getSeq());
        targetTask.setSeq(tempSeq);

        final Task first = draggedTask;
        final Task second = targetTask;

        new AppExecutors().getDiskIO().execute(() -> {
            persistTasks(first, second);
        });

        Handler handler = pendingHandler;
        // Clearing everything pending restarts the 1000 ms wait on each swap, so a drag across
        // five rows queues one sync after the last swap instead of five.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            private static void queueSync() {
                FirebaseManager.getInstance().queueSyncToServer();
            }

            @Override
            public void run() {
                // sync with the server 1000 ms after the last reorder
                new AppExecutors().getNetworkIO().execute(() -> queueSync());
            }
        }, 1000);
    }

    /**
     * A null list is ignored and the current rows stay. The first list is announced as a range
     * insert so each row animates in. Later lists replace the old one with a full
     * notifyDataSetChanged, relying on stable ids to keep rows matched.
     */
    private void submitTasks(List<Task> newTasks) {
        if (newTasks == null) {
            // noop
        } else {
            if (tasks == null) {
                // First load, animate all items
                tasks = newTasks;
                notifyItemRangeInserted(0, newTasks.size());
            } else {
                // Subsequent updates: full refresh
                tasks = newTasks;
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getSwipeDirections(RecyclerView.ViewHolder viewHolder) {
        // An unlocked list reports -1, which leaves the usual swipe and drag directions to the
        // touch helper; a locked list still swipes but does not drag.
        if (!dragLock.isDragLocked()) {
            return -1;
        }

        return androidx.recyclerview.widget.ItemTouchHelper.Callback.makeMovementFlags(0,
                androidx.recyclerview.widget.ItemTouchHelper.START | androidx.recyclerview.widget.ItemTouchHelper.END);
    }

    /**
     * Moves a task one slot at a time, so moving from 1 to 3 swaps slots 1 and 2, then 2 and 3.
     * Each step swaps seq values through swapSequence and swaps the list entries, so one drag
     * saves one pair per step. Positions are not bounds-checked here; canMove performs that check.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Task current = tasks.get(i);
                Task neighbor = tasks.get(i + 1);

                // With both at 2.0, the neighbour becomes 2.001, and the swap then leaves current
                // at 2.001 and the neighbour at 2.0, so the task moving down holds the larger seq.
                if (current.getSeq() == neighbor.getSeq()) {
                    // equal sequences: nudge one so that the swap changes the order
                    neighbor.setSeq(neighbor.getSeq() + 0.001);
                }

                swapSequence(current, neighbor);
                Collections.swap(tasks, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Task current = tasks.get(i);
                Task neighbor = tasks.get(i - 1);

                // Moving up, the dragged task itself is nudged. Two tasks at 2.0 end with it at
                // 2.0 and the neighbour below it at 2.001.
                if (current.getSeq() == neighbor.getSeq()) {
                    current.setSeq(current.getSeq() + 0.001);
                }

                swapSequence(current, neighbor);
                Collections.swap(tasks, i, i - 1);
            }
        }
        // One move notification covers the whole run of swaps, since the net effect is one item
        // leaving fromPosition for toPosition.
        notifyItemMoved(fromPosition, toPosition);

        return true;
    }

    /**
     * Out-of-range positions return false without a refresh. For neighbouring slots the two tasks
     * themselves are compared. For a longer jump only the task and its next neighbour toward the
     * target are compared, so moving from 5 to 2 compares slots 5 and 4. A refusal asks the
     * listener, if there is one, to refresh.
     */
    @Override
    public boolean canMove(int fromPosition, int toPosition) {
        boolean isDraggable = false;

        // fromPosition + 1 > size means fromPosition >= size, so the last valid slot is size - 1.
        if ((fromPosition + 1) > tasks.size()) return false;
        if ((toPosition + 1) > tasks.size()) return false;
        if (fromPosition < 0) return false;
        if (toPosition < 0) return false;

        if (Math.abs(fromPosition - toPosition) == 1) {
            isDraggable = canSwapTasks(tasks.get(fromPosition), tasks.get(toPosition));
        } else if (fromPosition > toPosition) {
            isDraggable = canSwapTasks(tasks.get(fromPosition), tasks.get(fromPosition - 1));
        } else if (fromPosition < toPosition) {
            isDraggable = canSwapTasks(tasks.get(fromPosition), tasks.get(fromPosition + 1));
        }

        if (!isDraggable) {
            if (actionListener != null) actionListener.onRefresh();
        }

        return isDraggable;
    }

    /**
     * Only LEFT_VISIBLE opens the left row; every other swipe state opens the right one. The
     * holder is cast to TaskViewHolder without a check.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, SwipeTouchCallback.SwipeState swipeState) {
        if (swipeState == SwipeTouchCallback.SwipeState.LEFT_VISIBLE) {
            ((TaskViewHolder) viewHolder).revealLeft();
        } else {
            ((TaskViewHolder) viewHolder).revealRight();
        }
    }

    @Override
    public int getItemCount() {
        // Before the first list arrives tasks is null, which counts as an empty list.
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public long getItemId(int position) {
        // The stable id is the hash of the task's item id, so a row keeps its id across refreshes
        // while that item id stays the same.
        return tasks.get(position).getItemId().hashCode();
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        Task task = tasks.get(position);
        // Each bind installs a fresh listener and remeasures the hidden rows, so panel widths
        // follow the current content.
        holder.bind(context, task, actionListener);
        holder.binding.executePendingBindings();
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view to the list itself.
        EditorToolbarBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(parent.getContext()), R.layout.item_task, parent, false);

        return new TaskViewHolder(binding);
    }

    /**
     * Set the tasks to be displayed in the RecyclerView.
     */
    public void setTasks(List<Task> newTasks) {
        submitTasks(newTasks);
    }

    /**
     * Holds one task row plus two hidden rows. mRowOne grows from zero width on the left while the
     * root layout shifts right by the same amount. mRowTwo slides in from the right by
     * translation, resting at 0 when shown and at rightWidth when hidden. isOpen becomes true as
     * soon as an open starts and false as soon as a collapse starts.
     */
    public static class TaskViewHolder extends RecyclerView.ViewHolder {
        final EditorToolbarBinding binding;
        boolean isOpen;
        /**
         * Both widths are measured in bind with an unspecified spec, so they hold each row's
         * wanted width, not its current one.
         */
        int rightWidth;
        int leftWidth;
        /**
         * Set in bind, along with the click handlers that use it.
         */
        private TaskActionListener actionListener;
        /**
         * True from a first tap until a second tap, a long press or the 400 ms timeout.
         */
        boolean tapPending = false;
        /**
         * Created with no Looper argument, so it posts to the looper of the thread that builds the
         * holder.
         */
        Handler handler = new Handler();
        DefaultSettings settings = DefaultSettings.getInstance();

        /**
         * Runs 400 ms after a lone tap; since no second tap came, the tap becomes a close request
         * instead of a click.
         */
        private Runnable resetTapRunnable = new Runnable() {
            @Override
            public void run() {
                if (tapPending) {
                    tapPending = false;
                    actionListener.onClose();
                }
            }
        };

        public TaskViewHolder(EditorToolbarBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }

        public void setActionListener(TaskActionListener listener) {
            // Gives the layout binding the same listener that the tap handlers below call.
            this.binding.setState(listener);

            // a second tap within 400 ms counts as a double tap
            itemView.setOnClickListener(v -> {
                if (tapPending) {
                    tapPending = false;
                    // Cancelling the pending timeout keeps onClose from also firing for this
                    // double tap.
                    handler.removeCallbacksAndMessages(null);
                    listener.onClick(binding.getSelection());
                } else {
                    tapPending = true;
                    handler.postDelayed(resetTapRunnable, 400);
                }
            });

            // A long press cancels any half-finished double tap. It is consumed only when
            // longPressFunc is 1; otherwise false leaves the event unconsumed.
            itemView.setOnLongClickListener(v -> {
                tapPending = false;
                handler.removeCallbacksAndMessages(null);
                boolean isUserEdit = settings.getInt2("longPressFunc") == 1;
                if (isUserEdit) {
                    listener.onLongClick(binding.getSelection());
                    return true;
                }
                return false;
            });


        }

        public void revealLeft() {
            // Grows the left row from whatever width it has now to leftWidth over 300 ms.
            animateLeftPanel(binding.mRowOne.getMeasuredWidth(), 300, null);
        }

        /**
         * Animates an int keyed "width" from the given start to leftWidth. On each frame
         * applyRightOffset sets mRowOne's width to that value and shifts the root layout right by
         * the same number, so with start 0 and leftWidth 200 the content ends 200 pixels to the
         * right. isOpen turns true at once, before the animation ends.
         */
        public void animateLeftPanel(int width, int duration, Animator.AnimatorListener listener) {
            if (binding.mRowOne.getVisibility() != View.VISIBLE) {
                binding.mRowOne.setVisibility(View.VISIBLE);
            }

            PropertyValuesHolder pvhX = PropertyValuesHolder.ofInt("width", width, leftWidth);
            ValueAnimator animator2 = ValueAnimator.ofPropertyValuesHolder(pvhX);
            animator2.addUpdateListener(animation -> applyRightOffset(animation));
            if (listener != null) animator2.addListener(listener);
            animator2.setDuration(duration);
            animator2.start();
            binding.mRowOne.requestFocus();
            isOpen = true;
        }

        public void scheduleRightGuide() {
            // Starts the left-row guide 750 ms later on the main looper.
            new Handler(Looper.getMainLooper()).postDelayed(this::showLeftPanelGuide, 750);
        }

        /**
         * Plays the left guide: it snaps the right row shut, widens the left row over 1000 ms,
         * holds for 500 ms, then shrinks it over 1000 ms, which hides it again at width 0.
         */
        private void showLeftPanelGuide() {
            collapseRightPanel(0, null);
            animateLeftPanel(0, 1000, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    new Handler(Looper.getMainLooper()).postDelayed(() -> collapseLeftPanel(1000, null), 500);
                }
            });
        }

        public void revealRight() {
            animateRightPanel(300, null);
        }

        /**
         * Slides mRowTwo to translation 0, its open position; its hidden position is rightWidth to
         * the right. A null listener clears any listener left on the view's animator by an earlier
         * call, because ViewPropertyAnimator keeps its listener between animations.
         */
        public void animateRightPanel(int duration, Animator.AnimatorListener listener) {
            if (binding.mRowTwo.getVisibility() != View.VISIBLE) {
                binding.mRowTwo.setVisibility(View.VISIBLE);
            }

            binding.mRowTwo.clearAnimation();

            binding.mRowTwo.animate()
                    .translationX(0)
                    .setStartDelay(0)
                    .setDuration(duration)
                    .setListener(listener)
                    .withLayer();

            binding.mRowTwo.requestFocus();
            isOpen = true;
        }

        /**
         * Plays the right guide: it snaps the left row shut and parks mRowTwo one measured width
         * off to the right. It then waits 3000 ms, slides the row in over 1000 ms and hands over
         * to slideRightOut.
         */
        public void showRightGuide() {
            collapseLeftPanel(0, null);

            if (binding.mRowTwo.getVisibility() != View.VISIBLE) {
                binding.mRowTwo.setVisibility(View.VISIBLE);
            }

            // measure(0, 0) uses an UNSPECIFIED spec, so w is the row's wanted width whatever its
            // current state.
            binding.mRowTwo.measure(0, 0);
            int w = binding.mRowTwo.getMeasuredWidth();
            binding.mRowTwo.setTranslationX(w);

            binding.mRowTwo.animate()
                    .translationX(0)
                    .setStartDelay(3000)
                    .setDuration(1000)
                    .withEndAction(() -> slideRightOut(w))
                    .withLayer();

            binding.mRowTwo.requestFocus();
            isOpen = true;
        }

        /**
         * Ends the guide if the row was hidden in the meantime. Otherwise it holds for 500 ms and
         * slides the row back out over 1000 ms; the null listener drops any listener left from an
         * earlier animation.
         */
        private void slideRightOut(int w) {
            if (binding.mRowTwo.getVisibility() == View.GONE) return;

            binding.mRowTwo.clearAnimation();

            binding.mRowTwo.animate()
                    .translationX(w)
                    .setStartDelay(500)
                    .setDuration(1000)
                    .setListener(null)
                    .withEndAction(this::onGuideFinished)
                    .withLayer();
        }

        /**
         * Once isInitialGuide is stored as true, bind starts neither guide on later binds.
         */
        private void onGuideFinished() {
            binding.mRowTwo.setVisibility(View.GONE);
            isOpen = false;

            settings.putBoolean("isInitialGuide", true);
            binding.mRowTwo.clearAnimation();
        }

        public void closeAllPanels() {
            closePanelsIfOpen();
        }

        /**
         * Follows a drag by capping the left row's width at leftWidth and shifting the root layout
         * by the same amount. With leftWidth 200, an offset of 250 gives 200 and 120.7 gives 120.
         * The right row is snapped shut first so only one side shows.
         */
        public void setLeftPanelOffset(float x) {
            collapseRightPanel(0, null);
            int lWidth = (x >= leftWidth) ? leftWidth : (int) x;
            binding.mRowOne.getLayoutParams().width = lWidth;
            binding.mRowOne.requestLayout();
            binding.mRowOne.setVisibility(View.VISIBLE);
            binding.mRowOne.requestFocus();
            binding.mRootLayout.setTranslationX(lWidth);
            binding.mRootLayout.requestLayout();
            isOpen = true;
        }

        /**
         * x is the drag distance, negative when moving left, and lWidth is the larger of -x and
         * rightWidth. With rightWidth 200, x = -50 gives translation 150, leaving 50 pixels
         * showing. x = -250 gives 0, where the row stops at its open position.
         */
        public void setRightPanelOffset(float x) {
            collapseLeftPanel(0, null);
            int lWidth = -x >= rightWidth ? (int) -x : rightWidth;
            binding.mRowTwo.setTranslationX(x + lWidth);
            binding.mRowTwo.setVisibility(View.VISIBLE);
            binding.mRowTwo.requestFocus();
            isOpen = true;
        }

        public void hideLeftPanel() {
            collapseLeftPanel(300, null);
        }

        /**
         * Shrinks mRowOne from its measured width to 0 while the root layout follows back, and
         * applyLeftWidth hides the row when the width reaches 0. A row already GONE is skipped,
         * but isOpen is cleared either way.
         */
        public void collapseLeftPanel(int duration, Animator.AnimatorListener listener) {
            if (binding.mRowOne.getVisibility() != View.GONE) {
                PropertyValuesHolder pvhX = PropertyValuesHolder.ofInt("width", binding.mRowOne.getMeasuredWidth(), 0);
                ValueAnimator animator2 = ValueAnimator.ofPropertyValuesHolder(pvhX);
                animator2.addUpdateListener(animation -> applyLeftWidth(animation));

                if (listener != null) animator2.addListener(listener);
                animator2.setDuration(duration);
                animator2.start();
            }
            isOpen = false;
        }

        /**
         * Does nothing unless a panel was last opened; otherwise both sides collapse over 300 ms,
         * each skipping a row that is already GONE.
         */
        public void closePanelsIfOpen() {
            if (!isOpen) return;

            hideLeftPanel();
            hideRightPanel();
        }

        public void hideRightPanel() {
            collapseRightPanel(300, null);
        }

        /**
         * Slides mRowTwo back to rightWidth and marks it GONE when the slide ends, so a reopen
         * starts from the hidden position. isOpen is cleared when the slide starts, not when it
         * ends.
         */
        public void collapseRightPanel(int duration, Animator.AnimatorListener listener) {
            if (binding.mRowTwo.getVisibility() != View.GONE) {
                // clear any running animation before starting this one
                binding.mRowTwo.clearAnimation();

                binding.mRowTwo.animate()
                        .translationX(rightWidth)
                        .setStartDelay(0)
                        .setDuration(duration)
                        .setListener(listener)
                        .withEndAction(this::hideRightPanelView)
                        .withLayer();
            }
            isOpen = false;
        }

        private void hideRightPanelView() {
            binding.mRowTwo.setVisibility(View.GONE);
        }

        /**
         * Frame handler for closing the left row. It matches applyRightOffset except that width 0
         * also sets GONE, which lets later collapse calls skip the row.
         */
        private void applyLeftWidth(ValueAnimator animation) {
            int newWidth = (Integer) animation.getAnimatedValue("width");
            binding.mRowOne.getLayoutParams().width = newWidth;
            binding.mRowOne.requestLayout();
            binding.mRootLayout.setTranslationX(newWidth);
            binding.mRootLayout.requestLayout();
            if (newWidth == 0) binding.mRowOne.setVisibility(View.GONE);
        }

        /**
         * Frame handler used while the left row opens; it never hides the row, so an open that
         * starts from width 0 keeps the row visible.
         */
        private void applyRightOffset(ValueAnimator animation) {
            int newWidth = (Integer) animation.getAnimatedValue("width");
            binding.mRowOne.getLayoutParams().width = newWidth;
            binding.mRowOne.requestLayout();
            binding.mRootLayout.setTranslationX(newWidth);
            binding.mRootLayout.requestLayout();
        }

        /**
         * Binds one task and rebuilds the holder's wiring: it picks the accent icon, remeasures
         * both hidden rows, installs a new listener that forwards to itemListener, and may start a
         * first-run guide.
         */
        public void bind(Context context, Task task, ItemActionListener itemListener) {
            binding.setSelection(task);
            boolean isTablet = DeviceUtils.isTablet(itemView.getContext());
            boolean isLandscape = DeviceUtils.isLandscape(itemView.getContext());
            Drawable image = ThemeResources.getSharedInstance().getSpringAccentDrawable();

            // The accent icon shows only on the first row, on a non-tablet screen in portrait, and
            // only when the theme supplies a drawable.
            if (isTablet || isLandscape || image == null || getAbsoluteAdapterPosition() != 0) {
                binding.mIconOne.setVisibility(View.GONE);
                binding.mIconOne.setImageDrawable(null);
            } else {
                binding.mIconOne.setVisibility(View.VISIBLE);
                binding.mIconOne.setImageDrawable(ThemeResources.getSharedInstance().getSpringAccentDrawable());
            }

            // Pending bindings are flushed before measuring so that leftWidth and rightWidth
            // reflect this task's content.
            binding.executePendingBindings();
            binding.mRowOne.measure(0, 0);
            leftWidth = binding.mRowOne.getMeasuredWidth();
            binding.mRowTwo.measure(0, 0);
            rightWidth = binding.mRowTwo.getMeasuredWidth();
            binding.setChecked(DeviceUtils.isLandscape(context));

            // Each callback forwards to the ItemActionListener method paired with it here, whose
            // names differ from this interface's, and then collapses any open panel; onClose only
            // forwards. The same object is kept in actionListener for resetTapRunnable.
            setActionListener(actionListener = new TaskActionListener() {
                @Override
                public void onShowRight(Task task) {
                    itemListener.onShare(task);
                    closePanelsIfOpen();
                }

                @Override
                public void onShowLeft(Task task) {
                    itemListener.onDelete(task);
                    closePanelsIfOpen();
                }

                @Override
                public void onClick(Task task) {
                    itemListener.onCopy(task);
                    closePanelsIfOpen();
                }

                @Override
                public void onLongClick(Task task) {
                    itemListener.onEdit(task);
                    closePanelsIfOpen();
                }

                @Override
                public void onPostpone(Task task) {
                    itemListener.onMove(task);
                    closePanelsIfOpen();
                }

                @Override
                public void onComplete(Task task) {
                    itemListener.onToggle(task);
                    closePanelsIfOpen();
                }

                @Override
                public void onDelete(Task task) {
                    itemListener.onSelect(task);
                    closePanelsIfOpen();
                }

                @Override
                public void onClose() {
                    itemListener.onClose();
                }
            });

            boolean initialGuideShown = false;
            boolean initialGuideShown2 = false;
            binding.executePendingBindings();

            // A row's tag stays with the recycled view, so a guide already started on this view is
            // not started again when the view shows another task. The tag is only ever set to
            // true.
            if (binding.mRowOne.getTag() == null) {
                initialGuideShown = false;
            } else {
                initialGuideShown = (Boolean) binding.mRowOne.getTag();
            }

            if (binding.mRowTwo.getTag() == null) {
                initialGuideShown2 = false;
            } else {
                initialGuideShown2 = (Boolean) binding.mRowTwo.getTag();
            }

            // A guide runs only for a task whose item id is one of these two markers, and only
            // while isInitialGuide is stored as false. A missing setting counts as true, so no
            // guide runs then. "rightToLeft" plays the left-row guide and "leftToRight" the
            // right-row one.
            if (task.getItemId().equals("rightToLeft") && initialGuideShown == false && !settings.getBooleanOrDefault("isInitialGuide", true)) {
                binding.mRowOne.setTag(true);
                scheduleRightGuide();
            } else if (task.getItemId().equals("leftToRight") && initialGuideShown2 == false && !settings.getBooleanOrDefault("isInitialGuide", true)) {
                binding.mRowTwo.setTag(true);
                showRightGuide();
            }
        }

    }

}
