/*
 * Sets an adapter on a RecyclerView and, when the adapter implements DragHandler, also attaches an
 * ItemTouchHelper driven by DragCallback. Other adapters get no drag support, and touchHelper then
 * stays null.
 */
package app.ui.drag;

import android.app.Activity;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.DragCallback;
import app.settings.DragHandler;

/**
 * Puts a settings adapter on its list and, when the adapter is a DragHandler, lets its rows be
 * reordered by dragging through DragCallback. detach() takes the drag support off again.
 */
public class ItemDragHelper {

    private final ItemTouchHelper touchHelper;

    /**
     * adPositions are the rows the screen reserves for native ads; placing ads is the ad SDK's
     * part and is not done here.
     */
    public ItemDragHelper(Activity activity, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter, int[] adPositions) {
        recyclerView.setAdapter(adapter);
        if (adapter instanceof DragHandler) {
            touchHelper = new ItemTouchHelper(new DragCallback((DragHandler) adapter));
            touchHelper.attachToRecyclerView(recyclerView);
        } else {
            touchHelper = null;
        }
    }

    /**
     * Attaching null takes the helper's touch handling off the list; for adapters without drag
     * support this does nothing.
     */
    public void detach() {
        if (touchHelper != null) {
            touchHelper.attachToRecyclerView(null);
        }
    }
}
