/*
 * Maps each kind of settings row to a fixed integer code and back. The codes fall in three bands
 * with gaps (1–15, 100–107, 1000–1001), so many integers match no constant.
 */
package com.jalvitro.doiap.main.settings;

public enum SettingType {
    COMMON_LABEL(1),
    COMMON_LABEL_RECT(2),
    COMMON_ARROW(3),
    COMMON_RADIO(4),
    COMMON_SWITCH(5),
    COMMON_CHECK(6),
    COMMON_INPUT(7),
    SECTION(10),
    ICON_LABEL(11),
    CENTER_BUTTON(12),
    TWO_BUTTON(13),
    TEXT(14),
    TEXT_BOX(15),
    BOTTOMSHEET_SORT_CONDITION(100),
    BOTTOMSHEET_GROUPS(101),
    SETTING_GROUP(102),
    SETTING_REPEAT(103),
    SETTING_DONE_TASK(104),
    SELECT_COLOR(105),
    LICENSE(106),
    COLOR_ODER(107),
    SEPARATOR(1000),
    BLANK(1001);

    private final int code;

    SettingType(int code) {
        this.code = code;
    }

    /**
     * Scans values() in order and returns null for a code that no constant holds, such as 9 or 16,
     * so callers must check for null.
     */
    public static SettingType fromCode(int code) {
        for (SettingType type : SettingType.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }
}
