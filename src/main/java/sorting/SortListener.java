/*
 * Callbacks that carry a chosen sort code or priority order to the host.
 */
package sorting;

public interface SortListener {
    void onSortTypeSelected(int type);
    void showPriorityDialog(int order);
}
