/*
 * Adapts View.OnClickListener to one shared callback: each handler keeps the sourceId fixed at
 * construction and passes it along with the clicked view.
 */
package callback;

import android.view.View;

/**
 * Click listener a binding puts on its views: it hands the click back to the binding together with
 * the id the binding gave this handler, so one onClick in the binding can serve many views.
 */
public final class ClickHandler implements View.OnClickListener {

    private final ClickListener listener;
    private final int sourceId;

    public ClickHandler(ClickListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        // listener must not be null, because it is called on every click without a check.
        listener.onClick(sourceId, view);
    }

    /**
     * Implemented by the binding; sourceId tells which of its handlers the click came through.
     */
    public interface ClickListener {
        void onClick(int sourceId, View view);
    }
}
