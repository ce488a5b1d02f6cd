/*
 * Holds one tree traverser and one overlay traverser that delegates to that same tree instance, so
 * each getter returns a shared, long-lived object.
 */
package viewtracking;

public class ViewTraverserProvider {
    private final OverlayAwareTraverser overlayTraverser;
    private final ViewTreeTraverser treeTraverser = new ViewTreeTraverser();

    public ViewTraverserProvider() {
        this.overlayTraverser = new OverlayAwareTraverser(this.treeTraverser);
    }

    public ViewTraverser getOverlayTraverser() {
        return this.overlayTraverser;
    }

    public ViewTraverser getTreeTraverser() {
        return this.treeTraverser;
    }
}
