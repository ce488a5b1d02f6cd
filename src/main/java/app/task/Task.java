/*
 * Holds one to-do item and turns its stored fields into what a list row shows. An instance is
 * built from a database Cursor row, from a TaskItem (Base64 text decoded, Y/N flags turned into
 * ints), field by field, or filled from a Repeat by populateFrom. toMap writes it back out under
 * the column names. The display getters mix the fields with settings singletons (DefaultSettings,
 * AppConfig night mode, ThemeResources, FontManager) that are read on every call, so a result can
 * change when a setting changes even if the task does not. The alias getters at the end forward to
 * those display getters under the names the row bindings use.
 */
package app.task;

import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.util.Base64Codec;
import com.jalvitro.springpink.R;

import app.model.TaskItem;
import app.prefs.AppConfig;
import app.prefs.DefaultSettings;
import app.common.DeviceUtils;
import app.common.FontManager;
import app.common.LocaleUtils;
import app.common.ThemeResources;
import app.binding.DrawableSpan;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Mutable record with no validation: flags are plain ints, and each check compares against 1, so
 * any other value reads as off.
 */
public class Task {

    /**
     * groupName and showGroupName are set by callers, never by a constructor, and are left out of
     * toMap and toString; only getStyledText reads them.
     */
    public String groupName;
    public boolean showGroupName;

    /**
     * Filled from the t_Index column by the Cursor constructor; the TaskItem constructor never
     * sets it, so there it stays 0.
     */
    private int index;
    private String uuid = null;                   // uuid
    private String itemID;          // 아이템 ID
    private String itemText = null;               // 아이템 내용
    /**
     * Every check is == 1 or != 1, so 1 means a target date is set and any other value means none.
     */
    private int isTargetDate;        // 시작일 설정 여부
    /**
     * getDateLabel reads this raw for the date text, but passes it through
     * DeviceUtils.normalizeSeconds for the D-day count and in toMap.
     */
    private long targetDate;         // 시작일 (단위 초)
    /**
     * 8 is the no-label value for both color drawables. Values outside 1..16 also give no label.
     * 16 keeps the date visible in night mode, and getDimAlpha maps each value to an alpha.
     */
    private int color = 8;                    // 라인 색상
    private int colorSort = 99999;               // 라인 색상 순서
    private int isComplete;          // 완료 여부
    private int isTop;               // 상단 고정 여부
    private int isPush;              // 푸시 여부
    private long pushDate;           // 푸시 일자
    private int lineType;            // 라인 그리기 타입
    private long createdDate;        // 생성 일자
    private long modifiedDate;       // 수정 일자
    private long completedDate;      // 완료 일자 (단위 초)
    /**
     * A double, so a new position can sit between two existing values without renumbering the
     * others.
     */
    private double seq;              // 항목들간의 순서
    private int version;             // 버전
    private int ymd;                 // 날짜
    private int isSolrotor;           // 반복 여부
    /**
     * Only the no-arg constructor keeps this default; the other constructors overwrite it with
     * whatever they are given, null included.
     */
    private String groupID = "defaultGroupID"; // 항목 그룹 아이디
    private int isGuide = 0;         // 가이드 항목 여부
    private String firebaseID;       // 파이어베이스 아이템 ID
    private long syncDate;           // 동기화 일자
    /**
     * Only the no-arg constructor keeps this default; populateFrom also sets "Y".
     */
    private String useYn = "Y";      // 사용 여부
    private int repeatCycle;         // 반복 주기
    private int alarmSync;           // 알람 동기화

    /**
     * Leaves itemID null, so setItemId must run before getStyledText, which calls itemID.equals.
     */
    public Task() {}

    public String getItemText() { return itemText; }
    public int getLineType() { return lineType; }
    public long getModifiedDate() { return modifiedDate; }
    public long getPushDate() { return pushDate; }
    public int getRepeatCycle() { return repeatCycle; }
    public double getSeq() { return seq; }
    public long getSyncDate() { return syncDate; }
    public long getTargetDate() { return targetDate; }

    /**
     * Keys match the column names read by the Cursor constructor, except index, which is read from
     * t_Index. itemText goes through Base64Codec.encode, and targetDate through
     * DeviceUtils.normalizeSeconds, so the map does not hold the raw field values.
     */
    public Map toMap(){
        // Values are boxed from the field types, so readers get Integer for int fields, Long for
        // long fields and Double for seq; groupName and showGroupName are not written.
        Map map = new HashMap();
        map.put("index", index);
        map.put("uuid", uuid);
        map.put("itemID", itemID);
        map.put("itemText", Base64Codec.encode(itemText));
        map.put("isTargetDate", isTargetDate);
        map.put("targetDate", DeviceUtils.normalizeSeconds(targetDate));
        map.put("color", color);
        map.put("colorSort", colorSort);
        map.put("isComplete", isComplete);
        map.put("isTop", isTop);
        map.put("isPush", isPush);
        map.put("pushDate", pushDate);
        map.put("lineType", lineType);
        map.put("createdDate", createdDate);
        map.put("modifiedDate", modifiedDate);
        map.put("completedDate", completedDate);
        map.put("seq", seq);
        map.put("version", version);
        map.put("ymd", ymd);
        map.put("isSolrotor", isSolrotor);
        map.put("groupID", groupID);
        map.put("isGuide", isGuide);
        map.put("firebaseID", firebaseID);
        map.put("syncDate", syncDate);
        map.put("useYn", useYn);
        map.put("repeatCycle", repeatCycle);
        map.put("alarmSync", alarmSync);
        return map;
    }
    public String getUseYn() { return useYn; }
    public String getUuid() { return uuid; }
    public int getVersion() { return version; }

    /**
     * Builds the row's main text: optional strikethrough, then icon and group-name prefixes
     * inserted at position 0. Each call starts from itemText again, so prefixes never pile up
     * across calls.
     */
    public SpannableStringBuilder getStyledText() {

        // For the three guide ids the localized text is written into the itemText field itself, so
        // toMap and toString see the localized text after this has run once.
        if(itemID.equals("doneGuide")) itemText = BaseApp.getInstance().getLocalizedString(R.string.guide_done_task);
        else if(itemID.equals("leftToRight")) itemText = BaseApp.getInstance().getLocalizedString(R.string.guide_left_swipe);
        else if(itemID.equals("rightToLeft")) itemText = BaseApp.getInstance().getLocalizedString(R.string.guide_right_swipe);

        SpannableStringBuilder ssb = new SpannableStringBuilder(itemText);

        // Strikethrough needs both a complete task and a non-zero typeCompletedTaskDimmed setting.
        // Its range is itemText.length(), measured before any prefix is inserted.
        boolean dimCompleted = DefaultSettings.getInstance().getInt("typeCompletedTaskDimmed") != 0;
        if (isComplete() && dimCompleted) {
            ssb.setSpan(new StrikethroughSpan(), 0, itemText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Each flag inserts two spaces and puts the icon span on the first one. The second space
        // is the gap before the next part. Later inserts land in front of earlier ones, so the
        // final order is group name, pin, push, solrotor, then text.
        if (isSolrotor == 1) {
            ssb.insert(0,"  ");
            Drawable recurIcon = androidx.core.content.ContextCompat.getDrawable(BaseApp.getInstance(), R.drawable.icon_task_item_solrotor);
            recurIcon.setTint(ThemeResources.getSharedInstance().getContrastColor());
            recurIcon.setBounds(0, 0, recurIcon.getIntrinsicWidth(), recurIcon.getIntrinsicHeight());
            ssb.setSpan(new DrawableSpan(recurIcon), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (isPush == 1) {
            ssb.insert(0,"  ");
            Drawable pushIcon = androidx.core.content.ContextCompat.getDrawable(BaseApp.getInstance(), R.drawable.icon_task_item_push);
            pushIcon.setTint(ThemeResources.getSharedInstance().getContrastColor());
            pushIcon.setBounds(0, 0, pushIcon.getIntrinsicWidth(), pushIcon.getIntrinsicHeight());
            ssb.setSpan(new DrawableSpan(pushIcon), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (isTop == 1) {
            ssb.insert(0,"  ");
            Drawable topIcon = androidx.core.content.ContextCompat.getDrawable(BaseApp.getInstance(), R.drawable.icon_task_item_pin);
            topIcon.setTint(ThemeResources.getSharedInstance().getContrastColor());
            topIcon.setBounds(0, 0, topIcon.getIntrinsicWidth(), topIcon.getIntrinsicHeight());
            ssb.setSpan(new DrawableSpan(topIcon), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The name shows only when showGroupName is true, groupName is non-null, and the groupShow
        // setting is exactly 1.
        if (showGroupName && groupName != null) {
            String localizedName = groupName;
            if (localizedName.equals("defaultGroupName")) {
                localizedName = BaseApp.getInstance().getLocalizedString(R.string.group_default_name);
            }

            boolean showGroup = DefaultSettings.getInstance().getInt("groupShow") == 1;
            if (showGroup) {
                // Example: "Work" inserts "Work  ", and the blue span covers 0..4, the name
                // without the two trailing spaces.
                ssb.insert(0, localizedName + "  ");
                int blueColor = androidx.core.content.ContextCompat.getColor(BaseApp.getInstance(), R.color.color_blue);
                ssb.setSpan(new ForegroundColorSpan(blueColor), 0, localizedName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }


        return ssb;
    }

    /**
     * Gives "" when no target date is set. Otherwise it gives a D-day label, a today word, or the
     * formatted date. The pattern comes from dateDisplayType and may gain a weekday line.
     */
    public String getDateLabel(){

        if (isTargetDate != 1) {
            return "";
        }

        // The field is in seconds, so it is multiplied by 1000 for Date, which takes milliseconds.
        Date targetDateObj = new Date(targetDate * 1000L);

        // 설정값 가져오기
        int ddayType = DefaultSettings.getInstance().getInt("dDayStyle");
        boolean withDay = DefaultSettings.getInstance().getInt("weekday") == 1;
        int datePref = DefaultSettings.getInstance().getInt("dateDisplayType");

        // 날짜 스타일 패턴 정의
        String datePattern;
        // Example: dateDisplayType 2 with weekday 1 gives "M/d\nEEE", which renders as two lines
        // with month/day above the weekday name.
        switch (datePref) {
            case 1:
                datePattern = "d.M";
                break; // 일.월
            case 2:
                datePattern = "M/d";
                break; // 월/일
            case 3:
                datePattern = "d/M";
                break; // 일/월
            default:
                datePattern = "M.d";
                break; // 월.일
        }
        // 요일 포함 여부
        if (withDay) {
            datePattern += "\nEEE"; // 예: 8.9 또는 8.9\nMon
        }

        // Uses the default locale for the weekday name.
        SimpleDateFormat sdf = new SimpleDateFormat(datePattern);

        // 오늘 날짜와 비교
        Date todayObj = new Date();
        // Today is decided by formatting both dates with the display pattern and comparing the
        // strings, not by comparing times.
        boolean isToday = sdf.format(todayObj).equals(sdf.format(targetDateObj));

        if(isToday){
            // Any positive dDayStyle picks D-day wording, both for today and for other days.
            if (ddayType > 0) {
                // D-Day 스타일
                return BaseApp.getInstance().getLocalizedString(R.string.text_dday);
            } else {
                // D-Day 스타일이 아니면 오늘로 표시

                return BaseApp.getInstance().getLocalizedString(R.string.text_today);
            }
        }
        else {
            // The D offset counts calendar days from today minus the target day, so a target
            // tomorrow shows "D-1". A target 3 days past shows "D+3".
            if (ddayType > 0) {
                long nowMilli = DeviceUtils.currentSeconds() * 1000L;
                long targetMilli = DeviceUtils.normalizeSeconds(targetDate) * 1000L;

                // Both times are moved to local midnight before subtracting, and the result is
                // rounded. A day that is 23 or 25 hours long because of a daylight-saving shift
                // still counts as one whole day.
                long diffDays = Math.round((startOfDay(nowMilli) - startOfDay(targetMilli)) / (double) TimeUnit.DAYS.toMillis(1));

                if (diffDays > 0) return "D+" + diffDays;
                else return "D" + diffDays;

            } else {

                return sdf.format(targetDateObj);
            }
        }
    }

    /**
     * Returns local midnight of the day holding millis, using the default Calendar time zone.
     */
    private static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public int getYmd() { return ymd; }
    /**
     * Only 1 counts as complete here, while getCompletedDateText treats any non-zero value as
     * complete.
     */
    public boolean isComplete() { return isComplete == 1; }
    //완료 유형 판별
    public boolean shouldDim(boolean dimOption) {
        // True only when the option is on and the task is not complete.
        return dimOption && !isComplete();
    }
    public boolean isTop() { return isTop == 1; }
    public boolean isSolrotor() { return isSolrotor == 1; }
    public boolean hasTargetDate() { return isTargetDate == 1; }


    /**
     * In night mode, color 16 keeps the date visible even without a target date. Otherwise a
     * missing date gives INVISIBLE, which keeps the space in the layout, rather than GONE.
     */
    public int getDateVisibility() {
        boolean isNight = AppConfig.getInstance().isNightMode();

        if (isNight && color == 16) {
            return View.VISIBLE;
        }

        return isTargetDate != 1 ? View.INVISIBLE : View.VISIBLE;
    }

    public void setAlarmSync(int alarmSync) { this.alarmSync = alarmSync; }
    public void setColor(int color) { this.color = color; }
    public void setColorSort(int colorSort) { this.colorSort = colorSort; }
    public void setCompletedDate(long completedDate) { this.completedDate = completedDate; }
    public void setCreatedDate(long createdDate) { this.createdDate = createdDate;}


    /**
     * Takes nothing from the task, so every task returns the same theme color.
     */
    public int getThemeColor(){
        return ThemeResources.getSharedInstance().getSecondaryOverlayColor();
    }

    // 반복 항목으로부터 새 할일 값을 채움
    public void populateFrom(Repeat r) {
        // Each call draws a new uuid, so filling twice from one Repeat gives two distinct tasks.
        uuid = BaseApp.getInstance().getRepository().generateUuid();
        itemID = r.getItemId();
        itemText = r.getItemText();
        // Target date, completion and push are cleared, and isSolrotor is forced to 1. index,
        // firebaseID, repeatCycle and alarmSync are not touched and keep whatever the object
        // already held.
        isTargetDate = 0;
        targetDate = 0;
        color = r.getColor();
        colorSort = r.getColorSort();
        isComplete = 0;
        isTop = r.getIsTop();
        isPush = 0;
        pushDate = 0;
        lineType = r.getLineType();
        modifiedDate = BaseApp.getInstance().getRepository().getCurrentSeconds();
        // One clock read serves both fields, so created and modified times are equal.
        createdDate = modifiedDate;
        completedDate = 0;
        seq = r.getSeq();
        version = r.getVersion();
        ymd = r.getNextYmd();
        isSolrotor = 1;
        groupID = r.getGroupId();
        isGuide = 0;
        syncDate = 0;
        useYn = "Y";
    }

    public int getTextColor() {
        return ThemeResources.getSharedInstance().getTextColor(isComplete());
    }

    public void setFirebaseId(String id) { this.firebaseID = id; }
    public int getFontSize() {
        return FontManager.getInstance().getContentTextSize();

    }

    public void setGroupId(String id) { this.groupID = id; }

    public Typeface getTypeface(){
        return FontManager.getInstance().getTypeface();
    }

    public void setIndex(int index) { this.index = index; }

    /**
     * With isBigColor at 2 (missing counts as 0), the text takes the task's palette color; in any
     * other mode it matches getTextColor.
     */
    public int getColorForDisplay(){

        int viewType = DefaultSettings.getInstance().getIntOrDefault("isBigColor", 0);
        boolean isBarMode = (viewType == 2);
        if (isBarMode) return ThemeResources.getSharedInstance().getTaskColor(color);

        return getTextColor();

    }
    public void setComplete(int isComplete) { this.isComplete = isComplete; }
    public int getFontWeight(){
        // Gives the date text size, not a weight; getTextSize forwards here.
        return FontManager.getInstance().getDateTextSize();
    }

    public void setGuide(int isGuide) { this.isGuide = isGuide; }
    public int getAlarmSync() { return alarmSync; }
    public void setPush(int isPush) { this.isPush = isPush; }
    public int getColor() { return color;  }
    public void setSolrotor(int isSolrotor) { this.isSolrotor = isSolrotor; }

    /**
     * Gives the small color label outside mode 2. getBigColorDrawable gives a label only in mode
     * 2, so for any one setting at most one of the two is non-null.
     */
    public Drawable getColorDrawable(){
        int viewType = DefaultSettings.getInstance().getIntOrDefault("isBigColor", 0);

        // 큰 색 보기 모드(2)에서는 색 라벨을 쓰지 않음
        if (viewType == 2) {
            return null;
        }

        // 색상 사용 안 함(8)이거나 범위 밖의 값이면 null 반환
        if (color == 8 || color <= 0 || color > 16) {
            return null;
        }

        // 정상적인 경우 -> 색 라벨 반환
        return ThemeResources.getSharedInstance().getTaskColorLabelDrawable(BaseApp.getInstance(), viewType, color);
    }

    public void setIsTargetDate(int isTargetDate) { this.isTargetDate = isTargetDate; }
    public int getColorSort() {  return colorSort; }
    public void setTop(int isTop) { this.isTop = isTop; }
    public long getCompletedDate() {  return completedDate; }
    public void setItemId(String itemId) { this.itemID = itemId; }

    /**
     * Gives null when isComplete is 0. Otherwise completedDate (seconds) is formatted with the
     * locale's best pattern for the skeleton, built for a Locale that carries only the language
     * code.
     */
    public String getCompletedDateText(){
        if (isComplete == 0) return null;

        // 1. 설정 언어에 맞는 "연.월.일 시:분" 패턴 생성
        String localizedPattern = DateFormat.getBestDateTimePattern(
                new Locale(LocaleUtils.getLanguageCode()),
                "yyyy.MM.dd hh:mm"
        );

        // 2. 포맷 적용 및 반환
        SimpleDateFormat sdf = new SimpleDateFormat(localizedPattern);
        return sdf.format(new Date(completedDate * 1000L));
    }

    public void setItemText(String itemText) { this.itemText = itemText; }
    public long getCreatedDate() { return createdDate; }
    public void setModifiedDate(long modifiedDate) { this.modifiedDate = modifiedDate; }
    public float getDimAlpha() {
        // Day mode never dims. In night mode, colors 8, 14 and 16 get 0, colors 7, 10 and 13 get
        // 0.6, and every other value gets 0.4.
        if (!AppConfig.getInstance().isNightMode()) return 0.0f;

        return switch (color) {
            case 8, 14, 16 -> 0.0f;
            case 7, 10, 13 -> 0.6f;
            default -> 0.4f;
        };
    }

    public void setPushDate(long pushDate) { this.pushDate = pushDate; }

    public Drawable getBigColorDrawable(){
        int viewType = DefaultSettings.getInstance().getIntOrDefault("isBigColor", 0);

        // 큰 색 보기 모드(2)가 아니거나, 색상 사용 안 함(8)인 경우 -> null 반환
        if (viewType != 2 || color == 8 || color <= 0 || color > 16) {
            return null;
        }

        return ThemeResources.getSharedInstance().getTaskColorLabelDrawable(BaseApp.getInstance(), 2, color);
    }
    public void setRepeatCycle(int repeatCycle) { this.repeatCycle = repeatCycle; }

    public String getFirebaseId() { return firebaseID; }
    public void setSeq(double seq) { this.seq = seq; }

    public String getGroupId() { return groupID; }

    public void setSyncDate(long syncDate) { this.syncDate = syncDate; }
    public int getIndex() { return index; }

    public int getCompleteFlag() { return isComplete; }
    public void setTargetDate(long targetDate) { this.targetDate = targetDate; }
    public void setUseYn(String useYn) { this.useYn = useYn; }

    public boolean isBigColorMode() {
        // The same isBigColor == 2 test used by the color getters, so hasIconThree agrees with
        // when getIconThreeDrawable can be non-null.
        return DefaultSettings.getInstance().getIntOrDefault("isBigColor", 0) == 2;
    }
    public void setUuid(String uuid) { this.uuid = uuid; }

    @Override
    public String toString() {
        // Shows itemText as held in memory: decoded, or localized once getStyledText has run for a
        // guide id.
        return "Task{" +
                "index=" + index +
                ", uuid='" + uuid + '\'' +
                ", itemID='" + itemID + '\'' +
                ", itemText='" + itemText + '\'' +
                ", isTargetDate=" + isTargetDate +
                ", targetDate=" + targetDate +
                ", color=" + color +
                ", colorSort=" + colorSort +
                ", isComplete=" + isComplete +
                ", isTop=" + isTop +
                ", isPush=" + isPush +
                ", pushDate=" + pushDate +
                ", lineType=" + lineType +
                ", createdDate=" + createdDate +
                ", modifiedDate=" + modifiedDate +
                ", completedDate=" + completedDate +
                ", seq=" + seq +
                ", version=" + version +
                ", ymd=" + ymd +
                ", isSolrotor=" + isSolrotor +
                ", groupID='" + groupID + '\'' +
                ", isGuide=" + isGuide +
                ", firebaseID='" + firebaseID + '\'' +
                ", syncDate=" + syncDate +
                ", useYn='" + useYn + '\'' +
                ", repeatCycle=" + repeatCycle +
                ", alarmSync=" + alarmSync +
                '}';
    }

    public int getGuide() { return isGuide; }
    public void setYmd(int ymd) { this.ymd = ymd; }
    public int getPush() { return isPush; }
    public int getPaletteIndex() {
        // Gives the theme border tint, not anything stored on the task.
        return ThemeResources.getSharedInstance().getBorderTint();
    }

    public int getSolrotor() { return isSolrotor; }
    public int getIsTargetDate() { return isTargetDate; }
    public int getTop() { return isTop; }
    public String getItemId() { return itemID; }

    /**
     * The parameter order matches the toMap key order. Many neighboring parameters share a type,
     * so a swapped argument compiles without error.
     */
    public Task(
            int index,
            String uuid,
            String itemId,
            String itemText,
            int isTargetDate,
            long targetDate,
            int color,
            int colorSort,
            int isComplete,
            int isTop,
            int isPush,
            long pushDate,
            int lineType,
            long createdDate,
            long modifiedDate,
            long completedDate,
            double seq,
            int version,
            int ymd,
            int isSolrotor,
            String groupId,
            int isGuide,
            String firebaseId,
            long syncDate,
            String useYn,
            int repeatCycle,
            int alarmSync) {
        this.index = index;
        this.uuid = uuid;
        this.itemID = itemId;
        this.itemText = itemText;
        this.isTargetDate = isTargetDate;
        this.targetDate = targetDate;
        this.color = color;
        this.colorSort = colorSort;
        this.isComplete = isComplete;
        this.isTop = isTop;
        this.isPush = isPush;
        this.pushDate = pushDate;
        this.lineType = lineType;
        this.createdDate = createdDate;
        this.modifiedDate = modifiedDate;
        this.completedDate = completedDate;
        this.seq = seq;
        this.version = version;
        this.ymd = ymd;
        this.isSolrotor = isSolrotor;
        this.groupID = groupId;
        this.isGuide = isGuide;
        this.firebaseID = firebaseId;
        this.syncDate = syncDate;
        this.useYn = useYn;
        this.repeatCycle = repeatCycle;
        this.alarmSync = alarmSync;
    }

    /**
     * Converts the stored Y/N strings to 0/1 with DeviceUtils.ynToInt and copies the rest. index
     * and alarmSync are not set, so they stay 0, and groupID takes s.groupId even when that is
     * null.
     */
    public Task(TaskItem s) {
        this.uuid = s.uuid;    // uuid
        this.itemID = s.uid;      // 아이템 ID

        try{
            // Any decode exception is caught and the raw contents are kept, so a bad encoding
            // still shows some text instead of failing the load.
            this.itemText = Base64Codec.decode(s.contents);
        } catch (Exception e) {
            e.printStackTrace(); // 에러 로그 찍기
            this.itemText = s.contents; // 일단 보여줘야 하니까 원본이라도 넣기
        }

        this.isTargetDate = DeviceUtils.ynToInt(s.targetYn);          // 시작일 설정 여부
        this.targetDate = s.targetDate;           // 시작일 (단위 초)
        this.color = s.colorCd;
        this.colorSort = s.colorSort;
        this.isComplete = DeviceUtils.ynToInt(s.completeYn);
        this.isTop = DeviceUtils.ynToInt(s.topYn);
        this.isPush = DeviceUtils.ynToInt(s.pushYn);
        this.pushDate = s.pushDate;           // 푸시 일자
        this.lineType = s.lineType;
        this.createdDate = s.createdDate;
        this.modifiedDate = s.modifiedDate;
        this.completedDate = s.completedDate;
        this.seq = s.seq;
        this.version = s.version;
        this.ymd = s.ymd;
        this.isSolrotor = DeviceUtils.ynToInt(s.repeatYn);
        this.groupID = s.groupId;

        this.isGuide = DeviceUtils.ynToInt(s.guideYn);
        this.firebaseID = s.firebaseId;
        this.syncDate = s.syncDate;

        this.useYn = s.useYn;
        this.repeatCycle = s.repeatCycle;

    }

    /**
     * The cursor must already be on a row. getColumnIndexOrThrow throws IllegalArgumentException
     * for any missing column, so the query must select every one of these columns.
     */
    public Task(Cursor cursor) throws IllegalArgumentException {

        this.index = cursor.getInt(cursor.getColumnIndexOrThrow("t_Index"));
        this.uuid = cursor.getString(cursor.getColumnIndexOrThrow("uuid"));
        this.itemID = cursor.getString(cursor.getColumnIndexOrThrow("itemID"));
        // Read as stored, with no Base64 decode, unlike the TaskItem constructor.
        this.itemText = cursor.getString(cursor.getColumnIndexOrThrow("itemText"));
        this.isTargetDate = cursor.getInt(cursor.getColumnIndexOrThrow("isTargetDate"));
        this.targetDate = cursor.getLong(cursor.getColumnIndexOrThrow("targetDate"));
        this.color = cursor.getInt(cursor.getColumnIndexOrThrow("color"));
        this.colorSort = cursor.getInt(cursor.getColumnIndexOrThrow("colorSort"));
        this.isComplete = cursor.getInt(cursor.getColumnIndexOrThrow("isComplete"));
        this.isTop = cursor.getInt(cursor.getColumnIndexOrThrow("isTop"));
        this.isPush = cursor.getInt(cursor.getColumnIndexOrThrow("isPush"));
        this.pushDate = cursor.getLong(cursor.getColumnIndexOrThrow("pushDate"));
        this.lineType = cursor.getInt(cursor.getColumnIndexOrThrow("lineType"));
        this.createdDate = cursor.getLong(cursor.getColumnIndexOrThrow("createdDate"));
        this.modifiedDate = cursor.getLong(cursor.getColumnIndexOrThrow("modifiedDate"));
        this.completedDate = cursor.getLong(cursor.getColumnIndexOrThrow("completedDate"));
        this.seq = cursor.getDouble(cursor.getColumnIndexOrThrow("seq"));
        this.version = cursor.getInt(cursor.getColumnIndexOrThrow("version"));
        this.ymd = cursor.getInt(cursor.getColumnIndexOrThrow("ymd"));
        this.isSolrotor = cursor.getInt(cursor.getColumnIndexOrThrow("isSolrotor"));
        this.groupID = cursor.getString(cursor.getColumnIndexOrThrow("groupID"));
        this.isGuide = cursor.getInt(cursor.getColumnIndexOrThrow("isGuide"));
        this.firebaseID = cursor.getString(cursor.getColumnIndexOrThrow("firebaseID"));
        this.syncDate = cursor.getLong(cursor.getColumnIndexOrThrow("syncDate"));
        this.useYn = cursor.getString(cursor.getColumnIndexOrThrow("useYn"));
        this.repeatCycle = cursor.getInt(cursor.getColumnIndexOrThrow("repeatCycle"));
        this.alarmSync = cursor.getInt(cursor.getColumnIndexOrThrow("alarmSync"));
    }

    // Room reads the flags as ints; the row bindings read them under the names of their slots.
    public int getIsComplete() { return isComplete; }
    public int getIsTop() { return isTop; }
    public int getIsPush() { return isPush; }
    public int getIsSolrotor() { return isSolrotor; }
    public int getIsGuide() { return isGuide; }
    public boolean isStarred() { return isTop(); }
    /**
     * Gives the date visibility constant, the same value as getLabelThreeVisibility.
     */
    public int getTextStyle() { return getDateVisibility(); }
    public String getLabelOneText() { return getCompletedDateText(); }
    public int getLabelOneTextColor() { return getThemeColor(); }
    /**
     * Goes through getFontWeight, so it is the date text size.
     */
    public int getTextSize() { return getFontWeight(); }
    public SpannableStringBuilder getLabelTwoText() { return getStyledText(); }
    public int getLabelTwoTextColor() { return getTextColor(); }
    public int getLabelTwoTextSize() { return getFontSize(); }
    public String getLabelThreeText() { return getDateLabel(); }
    /**
     * Follows the isBigColor mode through getColorForDisplay.
     */
    public int getLabelThreeTextColor() { return getColorForDisplay(); }
    public int getLabelThreeVisibility() { return getDateVisibility(); }
    public Drawable getIconTwoDrawable() { return getColorDrawable(); }
    public Drawable getIconThreeDrawable() { return getBigColorDrawable(); }
    public boolean hasIconThree() { return isBigColorMode(); }
    public boolean isButtonThreeSelected() { return isComplete(); }
    /**
     * Forwards to shouldDim, so it is true only for incomplete tasks while the option is on.
     */
    public boolean isButtonFourVisible(boolean dimOption) { return shouldDim(dimOption); }
    public boolean isButtonFiveSelected() { return isStarred(); }
    public boolean isButtonSixSelected() { return isSolrotor(); }
    public float getCardAlpha() { return getDimAlpha(); }
    /**
     * Gives the raw isTargetDate int, not a converted style.
     */
    public int getCardStyle() { return getIsTargetDate(); }
    /**
     * Gives the raw color index, the same value as getColor.
     */
    public int getCardType() { return getColor(); }
}
