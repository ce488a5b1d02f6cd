/*
 * Swipe handling for done-task rows that slides a row open to reveal its actions instead of
 * removing it. ItemTouchHelper reports offsets through onChildDraw, which installs a touch
 * listener holding the latest offset; on release that listener picks an open side or snaps the row
 * back. Once a side is open, a release listener replaces it and the next finger-up anywhere closes
 * the row. The fields below are shared state between these listeners and the ItemTouchHelper
 * callbacks.
 */
package app.donetasks;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.settings.DragCallback;
import app.settings.DragHandler;
import app.settings.SettingsAdapter.DoneTaskHolder;

public class SwipeCallback extends DragCallback {

  /**
   * Set when a swipe gesture is released; convertToAbsoluteDirection then keeps it only while a
   * side stays open.
   */
  private boolean isSwiping = false;
  private SwipeState swipeState = SwipeState.GONE;
  private ViewHolder activeViewHolder = null;
  /**
   * Offsets in pixels; a drag within ±10 keeps the row closed while moving, and a release beyond
   * ±200 keeps a side open.
   */
  private float swipeThreshold = 10f;
  private int leftOpenDistance = 200;
  private int rightOpenDistance = 200;

  public SwipeCallback(DragHandler handler) {
    super(handler);
  }

  @Override
  public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
    int flag = handler.getDragFlags(viewHolder);

    // A negative handler value falls back to vertical drag with start and end swipes.
    if (flag >= 0) {
      return flag;
    }

    int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
    int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;

    return makeMovementFlags(dragFlags, swipeFlags);
  }

  /**
   * Rows are never swiped away, so there is nothing to remove here.
   */
  @Override
  public void onSwiped(@NonNull ViewHolder viewHolder, int direction) {
    // Do nothing
  }

  @Override
  public boolean onMove(
      @NonNull RecyclerView recyclerView,
      @NonNull ViewHolder viewHolder,
      @NonNull ViewHolder target) {

    // Moves only between rows of the same view type, and only where the handler allows.
    if (viewHolder.getItemViewType() != target.getItemViewType()) {
      return false;
    }

    if (!handler.canMove(viewHolder.getAdapterPosition(), target.getAdapterPosition())) {
      return false;
    }

    handler.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    return true;
  }

  @Override
  public int convertToAbsoluteDirection(int flags, int layoutDirection) {
    // Returning 0 right after a release gives ItemTouchHelper no swipe direction, so the row is
    // not swiped out and springs back.
    if (isSwiping) {
      isSwiping = (swipeState != SwipeState.GONE);
      return 0;
    }
    return super.convertToAbsoluteDirection(flags, layoutDirection);
  }

  @Override
  public void onChildDraw(
      @NonNull Canvas canvas,
      @NonNull RecyclerView recyclerView,
      @NonNull ViewHolder viewHolder,
      float dX,
      float dY,
      int actionState,
      boolean isCurrentlyActive) {

    // Each new offset replaces the touch listener so the release sees the latest dX.
    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
      if (swipeState != SwipeState.GONE) {
        // With a side open the view is drawn at dX 0; the holder itself shows the open state.
        super.onChildDraw(canvas, recyclerView, viewHolder, 0f, dY, actionState, isCurrentlyActive);
      } else if (dX != 0) {
        attachSwipeListener(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
      }
    }

    // ItemTouchHelper never translates the row; the holder's open methods move its content.
    if (swipeState == SwipeState.GONE) {
      super.onChildDraw(canvas, recyclerView, viewHolder, 0f, dY, actionState, isCurrentlyActive);
    }

    // Remembered so the touch listeners can reset or close the last drawn row.
    activeViewHolder = viewHolder;
  }

  // ================= INTERNAL =================

  private static boolean ignoreTouch(View view, MotionEvent event) {
    // Returning false lets every touch go on to the list untouched.
    return false;
  }

  private void attachReleaseListener(
      Canvas canvas,
      RecyclerView recyclerView,
      ViewHolder viewHolder,
      float dX,
      float dY,
      int actionState,
      boolean isCurrentlyActive) {

    recyclerView.setOnTouchListener(
        (v, event) ->
            handleReleaseTouch(
                canvas, recyclerView, viewHolder, dY, actionState, isCurrentlyActive, v, event));
  }

  private boolean handleReleaseTouch(
      Canvas canvas,
      RecyclerView recyclerView,
      ViewHolder viewHolder,
      float dY,
      int actionState,
      boolean isCurrentlyActive,
      View view,
      MotionEvent event) {

    // The first check is redundant: the block runs only on ACTION_UP.
    if (event.getAction() != MotionEvent.ACTION_DOWN
        && event.getAction() == MotionEvent.ACTION_UP) {

      super.onChildDraw(canvas, recyclerView, viewHolder, 0f, dY, actionState, isCurrentlyActive);

      // Replace the custom touch handling with a no-op listener
      recyclerView.setOnTouchListener(SwipeCallback::ignoreTouch);
      // Row clicks come back once the open row is closed.
      setChildrenClickable(recyclerView, true);

      isSwiping = false;
      swipeState = SwipeState.GONE;
      ((DoneTaskHolder)activeViewHolder).closeAll();
      activeViewHolder = null;
    }
    // Called for every event so accessibility sees a click on the list.
    recyclerView.performClick();

    return false;
  }

  private void attachSwipeListener(
      Canvas canvas,
      RecyclerView recyclerView,
      ViewHolder viewHolder,
      float dX,
      float dY,
      int actionState,
      boolean isCurrentlyActive) {

    recyclerView.setOnTouchListener(
        (v, event) ->
            handleSwipeTouch(
                viewHolder, dX, canvas, recyclerView, dY, actionState, isCurrentlyActive, v, event));
  }

  // While the finger is down the holder follows the offset; on release a side stays open or it snaps back.
  private boolean handleSwipeTouch(
      ViewHolder viewHolder,
      float dX,
      Canvas canvas,
      RecyclerView recyclerView,
      float dY,
      int actionState,
      boolean isCurrentlyActive,
      View view,
      MotionEvent event) {

    // Other row types ignore the custom swipe touch handling.
    if (!(viewHolder instanceof DoneTaskHolder)) {
      return false;
    }

    isSwiping =
        event.getAction() == MotionEvent.ACTION_CANCEL
            || event.getAction() == MotionEvent.ACTION_UP;

    if (isSwiping) {
      // Example: a release at dX -250 opens RIGHT_VISIBLE, at 250 opens LEFT_VISIBLE, and at 150
      // leaves GONE and resets the row.
      if (dX < -rightOpenDistance) {
        swipeState = SwipeState.RIGHT_VISIBLE;
      } else if (dX > leftOpenDistance) {
        swipeState = SwipeState.LEFT_VISIBLE;
      }

      if (swipeState != SwipeState.GONE) {
        attachReleaseListener(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // Disables clicks on visible rows so the closing tap does not also trigger a row action.
        setChildrenClickable(recyclerView, false);
        handler.onSwipeAction(viewHolder, viewHolder.getAdapterPosition(), swipeState);
      } else {
        ((DoneTaskHolder)activeViewHolder).resetSwipe();
      }
    }
    else {
      DoneTaskHolder doneTaskHolder = (DoneTaskHolder)viewHolder;
      // While the finger is down, dX 15 opens left by 15 and dX -5 resets the row.
      if (dX > swipeThreshold) {
        doneTaskHolder.openLeft(dX);
      }
      else if (dX < -swipeThreshold) {
        doneTaskHolder.openRight(dX);
      }
      else {
        ((DoneTaskHolder)activeViewHolder).resetSwipe();
      }
    }
    // False keeps RecyclerView and ItemTouchHelper handling the same event.
    return false;
  }

  /**
   * Affects only children attached now, not rows bound later.
   */
  private void setChildrenClickable(RecyclerView recyclerView, boolean clickable) {
    for (int i = 0; i < recyclerView.getChildCount(); i++) {
      recyclerView.getChildAt(i).setClickable(clickable);
      recyclerView.getChildAt(i).setLongClickable(clickable);
    }
  }

  /**
   * Which side of the active row is held open; GONE means none.
   */
  public enum SwipeState {
    GONE,
    LEFT_VISIBLE,
    RIGHT_VISIBLE
  }
}
