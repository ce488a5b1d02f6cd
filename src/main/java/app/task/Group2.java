/*
 * Holds one task group's stored fields and turns them into display text, icons and a map keyed by
 * string. An instance can be filled field by field, from a GroupItem (name decoded with
 * Base64Codec, Y/N flags turned into ints) or from the current row of a database Cursor. toMap
 * encodes the name again with Base64Codec, so the map and the GroupItem path use the same encoded
 * form. The display methods treat the reserved ids "GROUP_ID_ALL", "GROUP_ID_TODAY",
 * "GROUP_ID_DONE" and "defaultGroupID" specially. Because they call groupId.equals, groupId must
 * be set before any of them is used. groupType and taskCount are public, and no constructor sets
 * them.
 */
package app.task;

import android.database.Cursor;
import android.graphics.drawable.Drawable;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.springpink.R;

import java.util.HashMap;
import java.util.Map;

import app.common.DeviceUtils;
import app.common.ThemeResources;
import app.model.GroupItem;
import app.prefs.DefaultSettings;
import com.jalvitro.doiap.main.util.Base64Codec;
import compat.ContextColors;

public class Group2 {

  private int index;
  private String uuid = null;
  private String groupId;
  private String groupName;
  private long createdDate = 0;
  private long modifiedDate = 0;
  private double seq = 0;
  private int isDefault = 0;
  /**
   * The default of 8 is the value that getColorDrawable treats as having no colour label.
   */
  private int color = 8;
  /**
   * showWidget and showBadge hold 1 or 0 flags. The GroupItem constructor derives them from Y/N
   * strings through DeviceUtils.ynToInt.
   */
  private int showWidget = 1;
  private int showBadge = 1;
  private String firebaseId = null;
  private long syncDate = 0;
  private String useYn = "Y";
  /**
   * toString is the only code in this class that reads groupType. Callers must assign it.
   */
  public enum GroupType {GROUP_TYPE_CONTENT, GROUP_TYPE_ALL, GROUP_TYPE_DONE, GROUP_TYPE_TODAY, GROUP_TYPE_COLOR, GROUP_ADD}

  public GroupType groupType;
  /**
   * Only a caller sets this count, so it stays 0 otherwise. getTaskCountText,
   * getDisplayNameWithCount and getLabel append or print it.
   */
  public int taskCount;

  public Group2() {
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public void setIsDefault(int isDefault) {
    this.isDefault = isDefault;
  }

  public void setModifiedDate(long modifiedDate) {
    this.modifiedDate = modifiedDate;
  }

  public void setSeq(double seq) {
    this.seq = seq;
  }

  public void setShowBadge(int showBadge) {
    this.showBadge = showBadge;
  }

  public void setShowWidget(int showWidget) {
    this.showWidget = showWidget;
  }

  public void setSyncDate(long syncDate) {
    this.syncDate = syncDate;
  }

  public void setUseYn(String useYn) {
    this.useYn = useYn;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  public int getColor() {
    return color;
  }

  /**
   * The three built-in list ids never get a label. Other groups get one only when color is between
   * 1 and 16 and is not 8, always drawn with dot type 0. For example, color 3 returns a drawable,
   * while 0, 8 or 17 return null. If groupId is null, the first equals call throws a
   * NullPointerException.
   */
  public Drawable getColorDrawable() {
    if (groupId.equals("GROUP_ID_ALL") || groupId.equals("GROUP_ID_TODAY") || groupId.equals("GROUP_ID_DONE")) {
      return null;
    } else {
      // 8 and out-of-range values mean no color label
      if (color == 8 || color <= 0 || color > 16)
        return null;
      else
        return ThemeResources.getSharedInstance().getTaskColorLabelDrawable(BaseApp.getInstance(), 0, color);
    }
  }

  public long getCreatedDate() {
    return createdDate;
  }

  public String getFirebaseId() {
    return firebaseId;
  }

  public String getGroupId() {
    return groupId;
  }

  /**
   * Keys spell "groupID" and "firebaseID" with capital ID, unlike the field names. taskCount and
   * groupType are not included. The name is encoded so it matches the decoding in the GroupItem
   * constructor.
   */
  public Map toMap() {
    Map result = new HashMap();
    result.put("index", index);
    result.put("uuid", uuid);
    result.put("groupID", groupId);
    result.put("groupName", Base64Codec.encode(groupName));
    result.put("createdDate", createdDate);
    result.put("modifiedDate", modifiedDate);
    result.put("seq", seq);
    result.put("isDefault", isDefault);
    result.put("color", color);
    result.put("showWidget", showWidget);
    result.put("showBadge", showBadge);
    result.put("firebaseID", firebaseId);
    result.put("syncDate", syncDate);
    result.put("useYn", useYn);
    return result;
  }

  public String getGroupName() {
    return groupName;
  }

  /**
   * Only the three built-in list ids map to an icon resource. Every other group, including the
   * default group, returns null.
   */
  public Drawable getGroupIcon() {
    if (groupId.equals("GROUP_ID_ALL")) return ContextColors.getDrawable(BaseApp.getInstance(), R.drawable.icon_group_all);
    if (groupId.equals("GROUP_ID_TODAY"))
      return ContextColors.getDrawable(BaseApp.getInstance(), R.drawable.icon_group_today);
    if (groupId.equals("GROUP_ID_DONE")) return ContextColors.getDrawable(BaseApp.getInstance(), R.drawable.icon_group_done);
    return null;
  }

  public int getIndex() {
    return index;
  }

  public int getIsDefault() {
    return isDefault;
  }

  public long getModifiedDate() {
    return modifiedDate;
  }

  public double getSeq() {
    return seq;
  }

  public int getShowBadge() {
    return showBadge;
  }

  public int getShowWidget() {
    return showWidget;
  }

  public long getSyncDate() {
    return syncDate;
  }

  public String getTaskCountText() {
    return String.valueOf(taskCount);
  }

  /**
   * The default group shows the localized default name only while its stored name is still the
   * placeholder "defaultGroupName". After a rename, the stored name is shown. The ADD id and all
   * other ids fall through to the stored name.
   */
  public String getDisplayName() {
    if (groupId.equals("GROUP_ID_ALL")) {
      return BaseApp.getInstance().getLocalizedString(R.string.group_all_name);
    } else if (groupId.equals("defaultGroupID")) {
      if (groupName.equals("defaultGroupName")) {
        return BaseApp.getInstance().getLocalizedString(R.string.group_default_name);
      } else {
        return groupName;
      }
    } else if (groupId.equals("GROUP_ID_DONE")) {
      return BaseApp.getInstance().getLocalizedString(R.string.group_done_name);
    } else if (groupId.equals("GROUP_ID_TODAY")) {
      return BaseApp.getInstance().getLocalizedString(R.string.group_today_name);
    } else if (groupId.equals("GROUP_ID_ADD")) {
      return groupName;
    } else {
      return groupName;
    }
  }

  /**
   * The count is shown unless the "groupShowNumber" setting is 0. A missing setting reads as 1.
   * For example, "Work" with taskCount 5 gives "Work (5)".
   */
  public String getDisplayNameWithCount() {
    String groupname = getDisplayName();
    if (DefaultSettings.getInstance().getIntOrDefault("groupShowNumber", 1) != 0) {
      return groupname + " (" + taskCount + ")";
    }
    return groupname;
  }

  public String getUseYn() {
    return useYn;
  }

  public String getUuid() {
    return uuid;
  }

  @Override
  public String toString() {
    return "Group{" +
      "index=" + index +
      ", uuid='" + uuid + '\'' +
      ", groupID='" + groupId + '\'' +
      ", groupName='" + groupName + '\'' +
      ", createdDate=" + createdDate +
      ", modifiedDate=" + modifiedDate +
      ", seq=" + seq +
      ", isDefault=" + isDefault +
      ", color=" + color +
      ", showWidget=" + showWidget +
      ", showBadge=" + showBadge +
      ", firebaseID='" + firebaseId + '\'' +
      ", syncDate=" + syncDate +
      ", useYn='" + useYn + '\'' +
      ", taskCount=" + taskCount +
      ", group_type=" + groupType +
      '}';
  }

  /**
   * Uses the same name rules as getDisplayName, but the caller decides about the count instead of
   * the setting. "GROUP_ID_ADD" returns early, so it never gets a count even when showCount is
   * true.
   */
  public String getLabel(boolean showCount) {
    String label = "";
    if (groupId.equals("GROUP_ID_ALL")) {
      label = BaseApp.getInstance().getLocalizedString(R.string.group_all_name);
    } else if (groupId.equals("defaultGroupID")) {
      if (groupName.equals("defaultGroupName")) {
        label = BaseApp.getInstance().getLocalizedString(R.string.group_default_name);
      } else {
        label = groupName;
      }
    } else if (groupId.equals("GROUP_ID_DONE")) {
      label = BaseApp.getInstance().getLocalizedString(R.string.group_done_name);
    } else if (groupId.equals("GROUP_ID_TODAY")) {
      label = BaseApp.getInstance().getLocalizedString(R.string.group_today_name);
    } else if (groupId.equals("GROUP_ID_ADD")) {
      return groupName;
    } else {
      label = groupName;
    }

    if (showCount) {
      label += " (" + taskCount + ")";
    }
    return label;
  }

  public void setColor(int color) {
    this.color = color;
  }

  public void setCreatedDate(long createdDate) {
    this.createdDate = createdDate;
  }

  public void setFirebaseId(String firebaseId) {
    this.firebaseId = firebaseId;
  }

  public void setGroupId(String groupID) {
    this.groupId = groupID;
  }

  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }

  /**
   * Assigns every persisted field. groupType stays null and taskCount stays 0.
   */
  public Group2(int index, String uuid, String groupID, String groupName, long createdDate, long modifiedDate, double seq, int isDefault, int color, int showWidget, int showBadge, String firebaseID, long syncDate, String useYn) {
    this.index = index;
    this.uuid = uuid;
    this.groupId = groupID;
    this.groupName = groupName;
    this.createdDate = createdDate;
    this.modifiedDate = modifiedDate;
    this.seq = seq;
    this.isDefault = isDefault;
    this.color = color;
    this.showWidget = showWidget;
    this.showBadge = showBadge;
    this.firebaseId = firebaseID;
    this.syncDate = syncDate;
    this.useYn = useYn;
  }

  /**
   * index is not taken from the item, so it stays 0.
   */
  public Group2(GroupItem item) {
    this.uuid = item.uuid;
    this.groupId = item.uid;
    // Stored names are encoded; fall back to the raw value if decoding fails
    try {
      this.groupName = Base64Codec.decode(item.title);
    } catch (Exception e) {
      e.printStackTrace();
      this.groupName = item.title;
    }
    this.createdDate = item.createdDate;
    this.modifiedDate = item.modifiedDate;
    this.seq = item.seq;
    // The item keeps these flags as Y/N strings, and ynToInt converts them to the int flags this
    // class stores.
    this.isDefault = DeviceUtils.ynToInt(item.defaultYn);
    this.color = item.color;
    this.showWidget = DeviceUtils.ynToInt(item.widgetYn);
    this.showBadge = DeviceUtils.ynToInt(item.badgeYn);
    this.firebaseId = item.firebaseId;
    this.syncDate = item.syncDate;
    this.useYn = item.useYn;
  }

  /**
   * Reads from the row the cursor currently points at. getColumnIndexOrThrow throws
   * IllegalArgumentException when a column is absent. uuid is not read here, so it stays null.
   */
  public Group2(Cursor c) throws IllegalArgumentException {
    this.index = c.getInt(c.getColumnIndexOrThrow("t_Index"));
    this.groupId = c.getString(c.getColumnIndexOrThrow("groupID"));
    this.groupName = c.getString(c.getColumnIndexOrThrow("groupName"));
    this.createdDate = c.getLong(c.getColumnIndexOrThrow("createdDate"));
    this.modifiedDate = c.getLong(c.getColumnIndexOrThrow("modifiedDate"));
    this.seq = c.getDouble(c.getColumnIndexOrThrow("seq"));
    this.isDefault = c.getInt(c.getColumnIndexOrThrow("isDefault"));
    this.color = c.getInt(c.getColumnIndexOrThrow("color"));
    this.showWidget = c.getInt(c.getColumnIndexOrThrow("showWidget"));
    this.showBadge = c.getInt(c.getColumnIndexOrThrow("showBadge"));
    this.firebaseId = c.getString(c.getColumnIndexOrThrow("firebaseID"));
    this.syncDate = c.getLong(c.getColumnIndexOrThrow("syncDate"));
    this.useYn = c.getString(c.getColumnIndexOrThrow("useYn"));
  }
}
