/*
 * Builds one TreeTracker and one OverlayTracker that delegates to it; each getter returns its same
 * instance on every call.
 */
package tracking;

public class TrackerFactory
{
    private final TreeTracker treeTracker;
    private final OverlayTracker overlayTracker;

    public TrackerFactory()
    {
        treeTracker = new TreeTracker();
        overlayTracker = new OverlayTracker(treeTracker);
    }

    public ViewVisitor getOverlayTracker()
    {
        return overlayTracker;
    }

    public ViewVisitor getTreeTracker()
    {
        return treeTracker;
    }
}
