/*
 * Holds one repeating task entry: its text, its schedule fields (repeat type, one flag per
 * weekday, selected day, cycle, nextYmd), its ordering and colour, its group link and its sync
 * fields. An instance can be filled field by field, from a RepeatItem (text decoded with
 * Base64Codec, Y/N flags turned into ints) or from the current Cursor row. toMap goes back to a
 * map keyed by string, with the text encoded again. The display helpers build the text with an
 * optional pin icon, pick a colour label drawable based on the "isBigColor" setting, and give a
 * localized name for the repeat type.
 */
package app.task;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.springpink.R;

import java.util.HashMap;
import java.util.Map;

import app.common.DeviceUtils;
import app.common.ThemeResources;
import app.model.RepeatItem;
import app.prefs.AppConfig;
import app.prefs.DefaultSettings;
import com.jalvitro.doiap.main.util.Base64Codec;
import app.binding.DrawableSpan;
import compat.ContextColors;

public class Repeat {
  private int index;
  private String uuid = null;
  private String itemId;
  private long createdDate;
  private long modifiedDate;
  private double seq;
  private int version;
  private int lineType;
  private String itemText;
  private int repeatType;
  private int isTop;
  /**
   * The default of 8 is the value getColorIcon treats as having no colour label.
   */
  private int color = 8;
  /**
   * The default 99999 is the same order value that SortKey.defaultKey uses.
   */
  private int colorSort = 99999;
  private int selectedDay = -1;
  private int isMon;
  private int isTue;
  private int isWed;
  private int isThu;
  private int isFri;
  private int isSat;
  private int isSun;
  /**
   * New entries belong to "defaultGroupID", the id that Group2 treats as the default group.
   */
  private String groupId = "defaultGroupID";
  private int nextYmd;
  private String firebaseId;
  private long syncDate;
  private String useYn = "Y";
  private int repeatCycle;

  public Repeat() {}

  public long getSyncDate() {
    return syncDate;
  }

  public String getUseYn() {
    return useYn;
  }

  public String getUuid() {
    return uuid;
  }

  public int getVersion() {
    return version;
  }

  /**
   * For a pinned item, two spaces are inserted and only the first is covered by the icon span, so
   * the second space separates the icon from the text. Bounds are set to the icon's intrinsic size
   * because a drawable with empty bounds draws nothing. The icon is tinted with the theme's
   * contrast colour. Unpinned items return the plain text.
   */
  public SpannableStringBuilder getDisplayText() {
    SpannableStringBuilder span = new SpannableStringBuilder(itemText);
    if (isTop == 1) {
      // Pinned items get a pin icon in front of the text
      span.insert(0, "  ");
      Drawable pinIcon = ContextColors.getDrawable(BaseApp.getInstance(), R.drawable.icon_task_item_pin);
      pinIcon.setTint(ThemeResources.getSharedInstance().getContrastColor());
      pinIcon.setBounds(0, 0, pinIcon.getIntrinsicWidth(), pinIcon.getIntrinsicHeight());
      span.setSpan(new DrawableSpan(pinIcon), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    return span;
  }

  public void setColor(int color) {
    this.color = color;
  }

  public void setColorSort(int colorSort) {
    this.colorSort = colorSort;
  }

  public void setCreatedDate(long createdDate) {
    this.createdDate = createdDate;
  }

  public void setFirebaseId(String firebaseID) {
    this.firebaseId = firebaseID;
  }

  public void setGroupId(String groupID) {
    this.groupId = groupID;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public void setIsFri(int isFri) {
    this.isFri = isFri;
  }

  public void setIsMon(int isMon) {
    this.isMon = isMon;
  }

  public void setIsSat(int isSat) {
    this.isSat = isSat;
  }

  public void setIsSun(int isSun) {
    this.isSun = isSun;
  }

  public void setIsThu(int isThu) {
    this.isThu = isThu;
  }

  public void setIsTop(int isTop) {
    this.isTop = isTop;
  }

  public void setIsTue(int isTue) {
    this.isTue = isTue;
  }

  public void setIsWed(int isWed) {
    this.isWed = isWed;
  }

  public void setItemId(String itemID) {
    this.itemId = itemID;
  }

  public void setItemText(String itemText) {
    this.itemText = itemText;
  }

  public void setLineType(int lineType) {
    this.lineType = lineType;
  }

  public void setModifiedDate(long modifiedDate) {
    this.modifiedDate = modifiedDate;
  }

  public void setRepeatCycle(int repeatCycle) {
    this.repeatCycle = repeatCycle;
  }

  public void setRepeatType(int repeatType) {
    this.repeatType = repeatType;
  }

  public void setSelectedDay(int selectedDay) {
    this.selectedDay = selectedDay;
  }

  public int getColor() {
    return color;
  }

  public void setSeq(double seq) {
    this.seq = seq;
  }

  /**
   * dotType comes from the "isBigColor" setting and defaults to 0. Colour 16 with spring enabled
   * uses its own resources: 0 gives small, 1 or 2 give big, and any other value falls back to
   * small. Every other valid colour goes to ThemeResources with the same dotType. For example,
   * colour 16 with dotType 2 gives the big drawable when spring is enabled, and ThemeResources(…,
   * 2, 16) when it is not.
   */
  public Drawable getColorIcon() {
    int dotType = DefaultSettings.getInstance().getIntOrDefault("isBigColor", 0);
    // 8 and out-of-range values mean no color label
    if (color == 8 || color <= 0 || color > 16) {
      return null;
    }

    if (AppConfig.getInstance().isSpringEnabled() && color == 16) {
      switch (dotType) {
        case 0:
          return ContextColors.getDrawable(BaseApp.getInstance(), R.drawable.spring_task_color_label_small_16);
        case 1:
          return ContextColors.getDrawable(BaseApp.getInstance(), R.drawable.spring_task_color_label_big_16);
        case 2:
          return ContextColors.getDrawable(BaseApp.getInstance(), R.drawable.spring_task_color_label_big_16);
      }
      return ContextColors.getDrawable(BaseApp.getInstance(), R.drawable.spring_task_color_label_small_16);
    } else {
      return ThemeResources.getSharedInstance().getTaskColorLabelDrawable(BaseApp.getInstance(), dotType, this.color);
    }
  }

  public void setSyncDate(long syncDate) {
    this.syncDate = syncDate;
  }

  public int getColorSort() {
    return colorSort;
  }

  public void setUseYn(String useYn) {
    this.useYn = useYn;
  }

  public long getCreatedDate() {
    return createdDate;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  public String getFirebaseId() {
    return firebaseId;
  }

  public String getGroupId() {
    return groupId;
  }

  public int getIndex() {
    return index;
  }

  public int getIsFri() {
    return isFri;
  }

  public int getIsMon() {
    return isMon;
  }

  public int getIsSat() {
    return isSat;
  }

  public int getIsSun() {
    return isSun;
  }

  public int getIsThu() {
    return isThu;
  }

  public int getIsTop() {
    return isTop;
  }

  public int getIsTue() {
    return isTue;
  }

  public int getIsWed() {
    return isWed;
  }

  public String getItemId() {
    return itemId;
  }

  public String getItemText() {
    return itemText;
  }

  public int getLineType() {
    return lineType;
  }

  public long getModifiedDate() {
    return modifiedDate;
  }

  public int getNextYmd() {
    return nextYmd;
  }

  public int getRepeatCycle() {
    return repeatCycle;
  }

  @Override
  public String toString() {
    return "Repeat{" +
      "index=" + index +
      ", uuid='" + uuid + '\'' +
      ", itemID='" + itemId + '\'' +
      ", createdDate=" + createdDate +
      ", modifiedDate=" + modifiedDate +
      ", seq=" + seq +
      ", version=" + version +
      ", lineType=" + lineType +
      ", itemText='" + itemText + '\'' +
      ", repeatType=" + repeatType +
      ", isTop=" + isTop +
      ", color=" + color +
      ", colorSort=" + colorSort +
      ", selectedDay=" + selectedDay +
      ", isMon=" + isMon +
      ", isTue=" + isTue +
      ", isWed=" + isWed +
      ", isThu=" + isThu +
      ", isFri=" + isFri +
      ", isSat=" + isSat +
      ", isSun=" + isSun +
      ", groupID='" + groupId + '\'' +
      ", nextYMD=" + nextYmd +
      ", firebaseID='" + firebaseId + '\'' +
      ", syncDate=" + syncDate +
      ", useYn='" + useYn + '\'' +
      ", repeatCycle=" + repeatCycle +
      '}';
  }

  /**
   * Keys use capital ID spellings ("itemID", "groupID", "nextYMD", "firebaseID"). "owner" is
   * always an empty string. itemText is encoded so it matches the decoding in the RepeatItem
   * constructor.
   */
  public Map toMap() {
    Map result = new HashMap();
    result.put("index", index);
    result.put("uuid", uuid);
    result.put("itemID", itemId);
    result.put("createdDate", createdDate);
    result.put("modifiedDate", modifiedDate);
    result.put("seq", seq);
    result.put("version", version);
    result.put("lineType", lineType);

    result.put("itemText", Base64Codec.encode(this.itemText));

    result.put("isTop", isTop);
    result.put("color", color);
    result.put("repeatType", repeatType);
    result.put("selectedDay", selectedDay);
    result.put("colorSort", colorSort);
    result.put("isMon", isMon);
    result.put("isTue", isTue);
    result.put("isWed", isWed);
    result.put("isThu", isThu);
    result.put("isFri", isFri);
    result.put("isSat", isSat);
    result.put("isSun", isSun);
    result.put("groupID", groupId);
    result.put("nextYMD", nextYmd);
    result.put("owner", "");
    result.put("syncDate", syncDate);
    result.put("useYn", useYn);
    result.put("repeatCycle", repeatCycle);
    result.put("firebaseID", firebaseId);
    return result;
  }

  public int getRepeatType() {
    return repeatType;
  }

  public int getSelectedDay() {
    return selectedDay;
  }

  public double getSeq() {
    return seq;
  }

  /**
   * Repeat types 0 through 5 map to localized names. Any other value returns an empty string
   * instead of throwing.
   */
  public String getRepeatTypeLabel() {
    switch (repeatType) {
      case 0:
        return BaseApp.getInstance().getLocalizedString(R.string.text_repeat_type_none);
      case 1:
        return BaseApp.getInstance().getLocalizedString(R.string.text_repeat_type_everyday);
      case 2:
        return BaseApp.getInstance().getLocalizedString(R.string.text_repeat_type_weekday);
      case 3:
        return BaseApp.getInstance().getLocalizedString(R.string.text_repeat_type_weekend);
      case 4:
        return BaseApp.getInstance().getLocalizedString(R.string.text_repeat_type_day_of_week);
      case 5:
        return BaseApp.getInstance().getLocalizedString(R.string.text_repeat_type_select_day);
    }
    return "";
  }

  /**
   * Assigns every field from the arguments in declaration order, overriding the field defaults.
   */
  public Repeat(
    int index,
    String uuid,
    String itemID,
    long createdDate,
    long modifiedDate,
    double seq,
    int version,
    int lineType,
    String itemText,
    int repeatType,
    int isTop,
    int color,
    int colorSort,
    int selectedDay,
    int isMon,
    int isTue,
    int isWed,
    int isThu,
    int isFri,
    int isSat,
    int isSun,
    String groupID,
    int nextYMD,
    String firebaseID,
    long syncDate,
    String useYn,
    int repeatCycle
  ) {
    this.index = index;
    this.uuid = uuid;
    this.itemId = itemID;
    this.createdDate = createdDate;
    this.modifiedDate = modifiedDate;
    this.seq = seq;
    this.version = version;
    this.lineType = lineType;
    this.itemText = itemText;
    this.repeatType = repeatType;
    this.isTop = isTop;
    this.color = color;
    this.colorSort = colorSort;
    this.selectedDay = selectedDay;
    this.isMon = isMon;
    this.isTue = isTue;
    this.isWed = isWed;
    this.isThu = isThu;
    this.isFri = isFri;
    this.isSat = isSat;
    this.isSun = isSun;
    this.groupId = groupID;
    this.nextYmd = nextYMD;
    this.firebaseId = firebaseID;
    this.syncDate = syncDate;
    this.useYn = useYn;
    this.repeatCycle = repeatCycle;
  }

  /**
   * index and colorSort are not taken from the item, so they stay 0 and 99999. The item's colorCd
   * becomes color.
   */
  public Repeat(RepeatItem item) {
    this.uuid = item.uuid;
    this.itemId = item.uid;
    this.createdDate = item.createdDate;
    this.modifiedDate = item.modifiedDate;
    this.seq = item.seq;
    this.version = item.version;
    this.lineType = item.lineType;
    // Stored text is encoded; fall back to the raw value if decoding fails
    try {
      this.itemText = Base64Codec.decode(item.contents);
    } catch (Exception e) {
      e.printStackTrace();
      this.itemText = item.contents;
    }
    this.repeatType = item.repeatType;
    this.isTop = DeviceUtils.ynToInt(item.topYn);
    this.color = item.colorCd;
    this.selectedDay = item.selectedDay;
    this.isMon = DeviceUtils.ynToInt(item.monYn);
    this.isTue = DeviceUtils.ynToInt(item.tueYn);
    this.isWed = DeviceUtils.ynToInt(item.wedYn);
    this.isThu = DeviceUtils.ynToInt(item.thuYn);
    this.isFri = DeviceUtils.ynToInt(item.friYn);
    this.isSat = DeviceUtils.ynToInt(item.satYn);
    this.isSun = DeviceUtils.ynToInt(item.sunYn);
    this.groupId = item.groupId;
    this.nextYmd = item.nextYmd;
    this.firebaseId = item.firebaseId;
    this.syncDate = item.syncDate;
    this.useYn = item.useYn;
    this.repeatCycle = item.repeatCycle;
  }

  /**
   * Unlike Group2's cursor constructor, this one also reads uuid. Any missing column makes
   * getColumnIndexOrThrow throw IllegalArgumentException.
   */
  public Repeat(Cursor c) throws IllegalArgumentException {
    this.index = c.getInt(c.getColumnIndexOrThrow("t_Index"));
    this.uuid = c.getString(c.getColumnIndexOrThrow("uuid"));
    this.itemId = c.getString(c.getColumnIndexOrThrow("itemID"));
    this.createdDate = c.getLong(c.getColumnIndexOrThrow("createdDate"));
    this.modifiedDate = c.getLong(c.getColumnIndexOrThrow("modifiedDate"));
    this.seq = c.getDouble(c.getColumnIndexOrThrow("seq"));
    this.version = c.getInt(c.getColumnIndexOrThrow("version"));
    this.lineType = c.getInt(c.getColumnIndexOrThrow("lineType"));
    this.itemText = c.getString(c.getColumnIndexOrThrow("itemText"));
    this.repeatType = c.getInt(c.getColumnIndexOrThrow("repeatType"));
    this.isTop = c.getInt(c.getColumnIndexOrThrow("isTop"));
    this.color = c.getInt(c.getColumnIndexOrThrow("color"));
    this.colorSort = c.getInt(c.getColumnIndexOrThrow("colorSort"));
    this.selectedDay = c.getInt(c.getColumnIndexOrThrow("selectedDay"));
    this.isMon = c.getInt(c.getColumnIndexOrThrow("isMon"));
    this.isTue = c.getInt(c.getColumnIndexOrThrow("isTue"));
    this.isWed = c.getInt(c.getColumnIndexOrThrow("isWed"));
    this.isThu = c.getInt(c.getColumnIndexOrThrow("isThu"));
    this.isFri = c.getInt(c.getColumnIndexOrThrow("isFri"));
    this.isSat = c.getInt(c.getColumnIndexOrThrow("isSat"));
    this.isSun = c.getInt(c.getColumnIndexOrThrow("isSun"));
    this.groupId = c.getString(c.getColumnIndexOrThrow("groupID"));
    this.nextYmd = c.getInt(c.getColumnIndexOrThrow("nextYMD"));
    this.firebaseId = c.getString(c.getColumnIndexOrThrow("firebaseID"));
    this.syncDate = c.getLong(c.getColumnIndexOrThrow("syncDate"));
    this.useYn = c.getString(c.getColumnIndexOrThrow("useYn"));
    this.repeatCycle = c.getInt(c.getColumnIndexOrThrow("repeatCycle"));
  }
}
