/*
 * Holds one settings row, made through the Lombok builder. Only title, extraTitle, desc and
 * listener can change after building, and equality compares every field, the listeners included.
 */
package app.settings;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.jalvitro.doiap.main.settings.SettingType;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

/**
 * Setting list 아이템 객체
 */
@SuperBuilder
@Getter
@EqualsAndHashCode
@ToString
public class SettingItemData {
    private SettingType type;
    @Setter
    private String title;
    @Setter
    private String extraTitle;
    private String value;
    @Setter
    private String desc;
    private Drawable icon;
    private int height;
    private String url;

    @Setter
    private View.OnClickListener listener;
    /**
     * A second click handler, which can be set only through the builder.
     */
    private View.OnClickListener listener2;
}
