/*
 * A settings list row that also carries the Repeat it shows. Lombok generates its accessors, its
 * equality (including the parent's fields) and its builder.
 */
package repeat;

import app.settings.SettingItemData;
import app.task.Repeat;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.SuperBuilder;

@EqualsAndHashCode(callSuper = true)
@Data
@SuperBuilder
public  class RepeatListItemData extends SettingItemData {

    private Repeat repeat;

}
