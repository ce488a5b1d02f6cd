/*
 * Hooks SwipeTouchCallback uses to get movement flags, approve and perform reorders, and report a
 * row left with a panel open.
 */
package app.swipe;

import androidx.recyclerview.widget.RecyclerView;

public interface SwipeCallbacks {
    int getSwipeDirections(RecyclerView.ViewHolder viewHolder);
    boolean canMove(int fromPosition, int toPosition);
    boolean onItemMove(int fromPosition, int toPosition);
    void onSwiped(RecyclerView.ViewHolder holder, int position,
                  SwipeTouchCallback.SwipeState swipeState);
}
