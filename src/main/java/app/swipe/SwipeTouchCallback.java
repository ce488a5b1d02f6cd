/*
 * Extends ItemTouchHelper.Callback so a horizontal swipe on a task row reveals a side panel
 * instead of moving the row, while drags reorder rows through SwipeCallbacks. During a swipe the
 * row itself is drawn unmoved. onChildDraw installs a RecyclerView touch listener that feeds the
 * latest dX to the row's panel offsets, and on release it opens a panel if dX passed the width
 * limit. While a panel is open, item clicks are blocked until the next touch-up runs
 * onReleaseTouch to close it. The handlers share swipeState, swiping and currentViewHolder.
 */
package app.swipe;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.DefaultSettings;

import ui.tasks.TaskListAdapter;

public class SwipeTouchCallback extends ItemTouchHelper.Callback {

    public enum SwipeState {
        GONE,
        LEFT_VISIBLE,
        RIGHT_VISIBLE
    }

    private final SwipeCallbacks callbacks;
    /**
     * Set by the UP or CANCEL of a swipe touch; while set, convertToAbsoluteDirection answers 0.
     */
    private boolean swiping = false;
    private boolean swipeEnabled = true;
    /**
     * Only onSwipeTouch sets a visible state and only onReleaseTouch returns it to GONE.
     */
    private SwipeState swipeState = SwipeState.GONE;
    /**
     * The row most recently drawn by onChildDraw; the touch handlers close panels on it.
     */
    private RecyclerView.ViewHolder currentViewHolder = null;
    /**
     * A dX within plus or minus this value counts as no swipe and closes the panels.
     */
    private float swipeThreshold = 10f;
    /**
     * On release, dX must exceed this value to leave the left panel open; rightSwipeWidth is the
     * same limit for a leftward dX.
     */
    private int leftSwipeWidth = 200;
    private int rightSwipeWidth = 200;

    public SwipeTouchCallback(SwipeCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Nothing happens here; an opened panel is reported through SwipeCallbacks.onSwiped from
     * onSwipeTouch instead.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onChildDraw(
            Canvas c, 
            RecyclerView recyclerView, 
            RecyclerView.ViewHolder viewHolder,
            float dX, 
            float dY, 
            int actionState, 
            boolean isCurrentlyActive) {

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // With a panel open, the row is pinned at zero offset whatever dX the gesture reports.
            if (swipeState != SwipeState.GONE) {
                // Panel visible
                super.onChildDraw(
                        c, 
                        recyclerView, 
                        viewHolder, 
                        0, 
                        dY, 
                        actionState, 
                        isCurrentlyActive);
            } else if (dX != 0) {
                // Each moving swipe frame re-arms the touch listener with this frame's dX.
                setSwipeListener(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }

        // A swipe is drawn at zero offset here too; the panel offset, not the row translation,
        // shows the swipe. A drag follows dX.
        if (swipeState == SwipeState.GONE) {
            super.onChildDraw(
                    c, 
                    recyclerView, 
                    viewHolder, 
                    actionState == ItemTouchHelper.ACTION_STATE_SWIPE ? 0 : dX, 
                    dY, 
                    actionState, 
                    isCurrentlyActive);
        }

        // Kept for the touch handlers, which close panels on this holder.
        currentViewHolder = viewHolder;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        // Rows of different view types are never swapped.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // Reorder Task Item
        if (!callbacks.canMove(
                source.getAdapterPosition(), 
                target.getAdapterPosition())) {
            return false;
        }

        // canMove acts as the veto, and onItemMove performs the reorder.
        callbacks.onItemMove(
                source.getAdapterPosition(), 
                target.getAdapterPosition());

        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int movementFlags = callbacks.getSwipeDirections(viewHolder);

        // A negative value means the callbacks leave the flags to the default
        if (movementFlags >= 0) {
            return movementFlags;
        }

        // Grids drag in all four directions and have no swipe.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return makeMovementFlags(ItemTouchHelper.UP
                    | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT
                    | ItemTouchHelper.RIGHT, 0);
        }

        // Lists drag vertically and swipe toward start or end, which follow the layout direction.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        // After a swipe release this answers 0, so ItemTouchHelper finds no swipe direction to
        // complete. swiping stays set only while a panel is open.
        if (swiping) {
            swiping = (swipeState != SwipeState.GONE);
            return 0;
        } else {
            return super.convertToAbsoluteDirection(flags, layoutDirection);
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // No long-press drag in the task list when long press has another function
        if (callbacks instanceof TaskListAdapter &&
                DefaultSettings.getInstance().getInt("longPressFunc") == 1) {
            return false;
        }
        return true;
    }

    private void setSwipeListener(final Canvas c,
                                  final RecyclerView recyclerView,
                                  final RecyclerView.ViewHolder viewHolder,
                                  final float dX,
                                  final float dY,
                                  final int actionState,
                                  final boolean isCurrentlyActive) {
        // A RecyclerView holds a single OnTouchListener, so each frame replaces the previous one
        // and the handler sees the dX of the latest drawn frame.
        recyclerView.setOnTouchListener((v, event) ->
                onSwipeTouch(dX, c, recyclerView, viewHolder, dY, actionState, isCurrentlyActive, v, event)
        );
    }

    private void setReleaseListener(final Canvas c,
                                    final RecyclerView recyclerView,
                                    final RecyclerView.ViewHolder viewHolder,
                                    final float dX,
                                    final float dY,
                                    final int actionState,
                            final boolean isCurrentlyActive) {
        // The next touch-up on the list then runs onReleaseTouch to close the open panel.
        recyclerView.setOnTouchListener((v, event) ->
                onReleaseTouch(c, recyclerView, viewHolder, dY, actionState, isCurrentlyActive, v, event));
    }

    private static boolean ignoreTouch(View v,
                                       MotionEvent event) {
        // Returning false lets the RecyclerView handle every touch itself.
        return false;
    }

    private boolean onSwipeTouch(final float dX,
                                 final Canvas c,
                                 final RecyclerView recyclerView,
                                 final RecyclerView.ViewHolder viewHolder, 
                                 final float dY, 
                                 final int actionState, 
                                 final boolean isCurrentlyActive, 
                                 final View v, 
                                 final MotionEvent event) {
        // Only UP or CANCEL ends the gesture; every other action, including DOWN, is treated as
        // finger movement.
        swiping = (
                event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_UP);
        if (swiping) {
            // End swipe
            // Adjust the swipe state
            if (dX < -this.rightSwipeWidth) {
                // For example, dX = -250 is below -200, so the right panel stays open; dX = 150
                // passes neither limit, so the state stays GONE and the panels close.
                swipeState = SwipeState.RIGHT_VISIBLE;
            } else if (dX > this.leftSwipeWidth) {
                swipeState = SwipeState.LEFT_VISIBLE;
            }

            if (swipeState != SwipeState.GONE) {
                // Item clicks are blocked so the tap that closes the panel cannot also act on a
                // row, and the owner is told which panel is open.
                setReleaseListener(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                setItemsClickable(recyclerView, false);
                callbacks.onSwiped(
                        viewHolder, 
                        viewHolder.getAdapterPosition(), 
                        swipeState);
            } else if (currentViewHolder instanceof TaskListAdapter.TaskViewHolder) {
                ((TaskListAdapter.TaskViewHolder) currentViewHolder).closeAllPanels();
            }
        } else {
            // Rows that are not task rows get no panel feedback.
            if (!(viewHolder instanceof TaskListAdapter.TaskViewHolder)) {
                return false;
            }

            // With a threshold of 10, dX = 8 closes the panels, while dX = 12 passes 12 to
            // setLeftPanelOffset.
            if (dX > swipeThreshold) {
                // Swiping to right
                ((TaskListAdapter.TaskViewHolder) viewHolder).setLeftPanelOffset(dX);
            } else if (dX < -swipeThreshold) {
                // Swiping to left
                ((TaskListAdapter.TaskViewHolder) viewHolder).setRightPanelOffset(dX);
            } else {
                ((TaskListAdapter.TaskViewHolder) currentViewHolder).closeAllPanels();
            }
        }

        // Returning false lets the RecyclerView still receive each event.
        return false;
    }

    /**
     * Waits for the next touch-up after a panel opened, then resets the row offset, touch
     * listener, clickability and state that opening set.
     */
    private boolean onReleaseTouch(final Canvas c,
                                   final RecyclerView recyclerView,
                                   final RecyclerView.ViewHolder viewHolder,
                                   final float dY,
                                   final int actionState,
                                   final boolean isCurrentlyActive,
                                   final View v,
                                   final MotionEvent event) {
        // A DOWN does nothing, so the panel closes when the finger lifts rather than on press.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            super.onChildDraw(
                    c, 
                    recyclerView, 
                    viewHolder, 
                    0, 
                    dY, 
                    actionState, 
                    isCurrentlyActive);

            // Swapping in ignoreTouch stops onReleaseTouch from running again; the next swipe
            // frame installs onSwipeTouch anew.
            recyclerView.setOnTouchListener((vv, evt) -> ignoreTouch(vv, evt));

            setItemsClickable(recyclerView, true);
            swiping = false;
            swipeState = SwipeState.GONE;

            ((TaskListAdapter.TaskViewHolder) currentViewHolder).closePanelsIfOpen();
            currentViewHolder = null;
        }
        // performClick runs for every event passed here, not only the closing touch-up.
        recyclerView.performClick();
        return false;
    }

    /**
     * Set RecyclerView items clickable
     * @param recyclerView
     * @param b
     */
    private void setItemsClickable(RecyclerView recyclerView, boolean b) {
        // Only the currently attached children change; rows bound later keep their own clickable
        // state.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).setClickable(b);
            recyclerView.getChildAt(i).setLongClickable(b);
        }
    }
}
