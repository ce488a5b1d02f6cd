package processor;

import tracking.TrackerFactory;

public class ViewProcessorFactory extends TrackerFactory {

    /**
     * Walks one view: its own bounds and its direct children.
     */
    public ViewProcessor getFastProcessor() {
        return getTreeTracker();
    }

    /**
     * Walks from the root views of the tracked views, whatever view it is given.
     */
    public ViewProcessor getDefaultProcessor() {
        return getOverlayTracker();
    }
}
