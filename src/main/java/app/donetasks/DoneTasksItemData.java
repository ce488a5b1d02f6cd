/*
 * Settings list row that also carries the finished Task it shows; Lombok adds getters, toString, a
 * newBuilder builder and equality including parent fields.
 */
package app.donetasks;

import app.settings.SettingItemData;
import app.task.Task;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

@Getter
@ToString
@SuperBuilder(builderMethodName = "newBuilder")
@EqualsAndHashCode(callSuper = true)
public class DoneTasksItemData extends SettingItemData {
  private Task task;
}
