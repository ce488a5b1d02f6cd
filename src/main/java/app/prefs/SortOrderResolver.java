/*
 * Picks the list sort order from DefaultSettings. A stored isSortType is used directly unless it
 * is -10. In that case the last sort condition not set to -1 wins, checked from sortCondition3
 * down to sortCondition1.
 */
package app.prefs;

public class SortOrderResolver {
    public static SortOrder getSortOrder() {
        DefaultSettings defaultSettings = DefaultSettings.getInstance();

        // For example, isSortType -10, sortCondition3 -1 and sortCondition2 3 give 3, which is
        // ORDER_BY_ALPHABETICAL; a missing isSortType reads as 0.
        int sortOrder = defaultSettings.getInt("isSortType") == -10 ? (
                (
                        defaultSettings.getInt("sortCondition3") != -1 ? defaultSettings.getInt("sortCondition3") : (
                                defaultSettings.getInt("sortCondition2") != -1 ? defaultSettings.getInt("sortCondition2") : defaultSettings.getInt("sortCondition1")
                        )
                )
        ) : defaultSettings.getInt("isSortType");

        switch (sortOrder) {
            case 0:
                return SortOrder.ORDER_BY_SCHEDULED;
            case 1:
                return SortOrder.ORDER_BY_CREATED;
            case 2:
                return SortOrder.ORDER_BY_MODIFIED;
            case 3:
                return SortOrder.ORDER_BY_ALPHABETICAL;
            case 4:
                return SortOrder.ORDER_BY_COLOR;
        }
        // Any value outside 0 to 4 falls back to ORDER_BY_SCHEDULED.
        return SortOrder.ORDER_BY_SCHEDULED;
    }

    public enum SortOrder {
        ORDER_BY_SCHEDULED(0),
        ORDER_BY_CREATED(1),
        ORDER_BY_MODIFIED(2),
        ORDER_BY_ALPHABETICAL(3),
        ORDER_BY_COLOR(4);

        /**
         * The value argument is not stored; the int mapping exists only in the switch above.
         */
        SortOrder(int value) {}
    }
}
