/*
 * Settings list row holding one Group2; Lombok supplies accessors, a superclass-aware builder and
 * equality.
 */
package app.group;

import app.settings.SettingItemData;
import app.task.Group2;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.SuperBuilder;

@Data
@SuperBuilder
@EqualsAndHashCode(callSuper = true)
public class GroupItemData extends SettingItemData {
    private Group2 group;
}
