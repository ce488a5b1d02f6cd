package app.settings;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * implements Drag And Drop callback function.
 */
public class DragCallback extends ItemTouchHelper.Callback {
    protected final DragHandler handler;

    public DragCallback(DragHandler handler) {
        this.handler = handler;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // A negative value means "use defaults": vertical drag only, with no swipe, since swipes
        // are not handled.
        int drag = handler.getDragFlags(viewHolder);
        return drag >= 0 ? drag : makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder src, RecyclerView.ViewHolder dest) {
        // Rows of different view types never swap, so a drag cannot carry an item across sections.
        if (src.getItemViewType() != dest.getItemViewType()) {
            return false;
        }
        if (!handler.canMove(src.getAdapterPosition(), dest.getAdapterPosition())) {
            return false;
        }

        // The handler's result is ignored; once canMove allows it, the move is always reported as
        // done.
        handler.onItemMove(src.getAdapterPosition(), dest.getAdapterPosition());
        return true;
    }

    /**
     * Left empty; the default flags do not allow swipes.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // swipe -> nothing
    }
}
