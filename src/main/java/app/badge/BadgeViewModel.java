/*
 * Holds the five badge options in memory and builds their setting rows. Each option starts true
 * only when getInt2 returns 1 for its key. The four check rows call toggle methods that flip a
 * field and pass the new value to the listener. The switch row reports through
 * checkedChangeListener, which BadgeAdapter attaches at bind time. Storing a change is left to the
 * listener, so without one a change lasts only as long as this object.
 */
package app.badge;

import android.app.Application;
import android.view.View;
import android.widget.CompoundButton;

import com.jalvitro.springpink.R;

import app.settings.BaseSettingsViewModel;
import app.settings.SettingItemData;

import com.jalvitro.doiap.main.settings.SettingType;

import java.util.List;

public class BadgeViewModel extends BaseSettingsViewModel {
    /**
     * Field initializers run after super(application) returns and before the constructor body, so
     * repository is read right after the base constructor. Any stored value other than 1 gives
     * false.
     */
    private boolean badgePast = repository.getInt2("badgePast") == 1;
    private boolean badgeToday = repository.getInt2("badgeToday") == 1;
    private boolean badgeUpcoming = repository.getInt2("badgeUpcoming") == 1;

    private boolean badgeNone = repository.getInt2("badgeNone") == 1;

    private boolean badgeCompleteTask = repository.getInt2("badgeCompleteTask") == 1;

    private BadgeListener listener;
    private List<SettingItemData> items;

    /**
     * Row values hold these constant names, which BadgeAdapter turns back into constants with
     * valueOf, so renaming a constant changes which row it matches.
     */
    public enum BadgeType {
        PAST_TASK(1),
        TODAY_TASK(2),
        UPCOMING_TASK(3),
        UNSCHEDULED_TASK(4),
        INCLUDE_DONE_TASK(5);

        BadgeType(int i) {

        }
    }

    public BadgeViewModel(Application application) {
        super(application);

        // The rows are appended, in this order, to the list super.getItems() returns, after
        // anything it already holds.
        items = super.getItems();
        SettingItemData i = SettingItemData.builder()
                .type(SettingType.COMMON_CHECK)
                .title(context.getString(R.string.text_badge_past_task))
                .value(BadgeType.PAST_TASK.name())
                .listener((view) -> onPastTaskClicked(view))
                .build();
        items.add(i);
        i = SettingItemData.builder()
                .type(SettingType.COMMON_CHECK)
                .title(context.getString(R.string.text_badge_today_task))
                .value(BadgeType.TODAY_TASK.name())
                .listener((view) -> onTodayTaskClicked(view))
                .build();
        items.add(i);
        i = SettingItemData.builder()
                .type(SettingType.COMMON_CHECK)
                .title(context.getString(R.string.text_badge_upcoming_task))
                .value(BadgeType.UPCOMING_TASK.name())
                .listener((view) -> onUpcomingTaskClicked(view))
                .build();
        items.add(i);
        i = SettingItemData.builder()
                .type(SettingType.COMMON_CHECK)
                .title(context.getString(R.string.text_badge_unscheduled_task))
                .value(BadgeType.UNSCHEDULED_TASK.name())
                .listener((view) -> onUnscheduledTaskClicked(view))
                .build();
        items.add(i);
        // This row has no click listener; its changes arrive through checkedChangeListener
        // instead.
        i = SettingItemData.builder()
                .type(SettingType.COMMON_SWITCH)
                .title(context.getString(R.string.text_badge_done_task))
                .value(BadgeType.INCLUDE_DONE_TASK.name())
                .build();
        items.add(i);
    }

    private void onPastTaskClicked(View view) {
        toggleBadgePast();
    }

    private void onTodayTaskClicked(View view) {
        toggleBadgeToday();
    }

    private void onUpcomingTaskClicked(View view) {
        toggleBadgeUpcoming();
    }

    private void onUnscheduledTaskClicked(View view) {
        toggleBadgeNone();
    }

    /**
     * Created once per view model, so every rebind attaches the same listener object.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = (view, check) -> onCompleteTaskChecked(view, check);
    private void onCompleteTaskChecked(CompoundButton view, boolean check) {
        // Takes the value as given rather than flipping it, and sets it before notifying so a
        // listener that reads getBadgeCompleteTask sees the new value.
        badgeCompleteTask = check;
        if(listener != null) {
            listener.onBadgeCompleteTaskChanged(check);
        }
    }

    public void toggleBadgeUpcoming() {
        // Example: badgeUpcoming false becomes true and the listener gets true; the other toggles
        // below work the same way.
        badgeUpcoming = !badgeUpcoming;
        if(listener != null) {
            listener.onBadgeUpcomingChanged(badgeUpcoming);
        }
    }

    public CompoundButton.OnCheckedChangeListener getCheckedChangeListener() {
        return checkedChangeListener;
    }

    public boolean getBadgeCompleteTask() {
        return badgeCompleteTask;
    }

    public boolean getBadgePast() {
        return badgePast;
    }

    public boolean getBadgeToday() {
        return badgeToday;
    }

    public boolean getBadgeNone() {
        return badgeNone;
    }

    public boolean getBadgeUpcoming() {
        return badgeUpcoming;
    }
    public void setListener(BadgeListener listener) {
        this.listener = listener;
    }

    public void toggleBadgePast() {
        badgePast = !badgePast;
        if(listener != null) {
            listener.onBadgePastChanged(badgePast);
        }
    }

    public void toggleBadgeToday() {
        badgeToday = !badgeToday;
        if(listener != null) {
            listener.onBadgeTodayChanged(badgeToday);
        }
    }

    public void toggleBadgeNone() {
        badgeNone = !badgeNone;
        if(listener != null) {
            listener.onBadgeNoneChanged(badgeNone);
        }
    }
}
