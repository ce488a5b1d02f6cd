package visibility;

/**
 * Role of a view during traversal.
 */
public enum ViewRole {
    // the ad view or one of its ancestors
    PARENT_VIEW,
    /**
     * Drawn after an ad view, so it can cover it.
     */
    OBSTRUCTION_VIEW,
    /**
     * Below the ad view; it is not reported.
     */
    UNDERLYING_VIEW
}
