package com.jalvitro.doiap.main.ui;

/**
 * App-wide message posted on the greenrobot EventBus; subscribers switch on getType and may read
 * the optional data the poster attached (for example the changed setting).
 */
public class AppEvent {

    public enum EventType {
        SET_FRESH_CONDITION,
        GROUP_CHANGED,
        CLOSE_ALL_ACTIVITY,
        SHOW_GROUP_SETTING_CHANGED,
        SHOW_BADGE_SETTING_CHANGED,
        THEME_CHANGED,
        TASK_CHANGED,
        FONT_CHANGED,
        COLOR_CHANGED,
        CHANGED_DATA_FROM_SERVER,
        SIGN_OUT_OTHER_DEVICE,
        SIGNED_LIST_CHANGE,
        SHOW_PROGRESS_APP_CONTEXT,
        HIDE_PROGRESS_APP_CONTEXT,
        RESET_ADD_BUTTON,
        PURCHASE_RAD,
        LANGUAGE_CHANGED,
        APP_BACKGROUND
    }

    private final EventType type;
    private final Object data;

    public AppEvent(EventType type) {
        this(type, null);
    }

    public AppEvent(EventType type, Object data) {
        this.type = type;
        this.data = data;
    }

    public EventType getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
