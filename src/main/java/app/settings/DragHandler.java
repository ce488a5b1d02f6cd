package app.settings;

import androidx.recyclerview.widget.RecyclerView;

import app.donetasks.SwipeCallback;

/**
 * Supplies drag flags, move permission and the reorder itself to DragCallback, which decides
 * nothing by position on its own.
 */
public interface DragHandler {

    /**
     * dragging 이동 플래그를 정해준다.
     *
     * @param viewHolder 해당 ViewHolder
     * @return 이동 플래그 (음수면 기본 플래그 사용)
     */
    int getDragFlags(RecyclerView.ViewHolder viewHolder);

    /**
     * Do move action.
     *
     * @param fromPosition From dragging start position.
     * @param toPosition   To dragging target position.
     * @return Moved completely.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * position에 따라 이동을 허용할지 결정한다.
     *
     * @param src  해당 위치
     * @param dest 이동할 위치
     * @return 이동 허용 여부
     */
    boolean canMove(int src, int dest);

    /**
     * Called with the swipe direction and a swipe state; DragCallback never calls it, since its
     * onSwiped does nothing.
     */
    void onSwipeAction(RecyclerView.ViewHolder viewHolder, int direction, SwipeCallback.SwipeState swipeState);

}
