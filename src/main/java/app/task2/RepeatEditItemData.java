/*
 * Holds one setting row's data plus a color sort key; Lombok generates its builder, getter,
 * equality and string form.
 */
package app.task2;

import app.settings.SettingItemData;
import app.task.SortKey;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

@SuperBuilder()
@Getter
@EqualsAndHashCode(callSuper = true)
@ToString
public class RepeatEditItemData extends SettingItemData {
    private SortKey color;
}
