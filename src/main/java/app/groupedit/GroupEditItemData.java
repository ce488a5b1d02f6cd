/*
 * Setting row data with an added color key, which the adapter reads to draw color swatch rows and
 * to match them against the selection.
 */
package app.groupedit;

import app.settings.SettingItemData;
import app.task.SortKey;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@EqualsAndHashCode(callSuper = true)
@ToString
public class GroupEditItemData extends SettingItemData {

    @Getter
    private SortKey color;
}
