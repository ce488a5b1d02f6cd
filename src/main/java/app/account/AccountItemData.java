/*
 * Setting row that also carries a device's info map, used by device rows in the account list.
 */
package app.account;

import app.settings.SettingItemData;

import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.SuperBuilder;

@Data
@EqualsAndHashCode(callSuper = true)
@SuperBuilder
public class AccountItemData extends SettingItemData {
    private Map<String, Object> deviceInfo;
}
