/*
 * Callbacks through which BadgeViewModel reports each badge option's new value.
 */
package app.badge;

public interface BadgeListener {
    void onBadgeNoneChanged(boolean check);

    void onBadgeUpcomingChanged(boolean check);

    void onBadgePastChanged(boolean check);

    void onBadgeCompleteTaskChanged(boolean check);

    void onBadgeTodayChanged(boolean check);
}
