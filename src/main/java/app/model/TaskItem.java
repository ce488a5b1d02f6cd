/*
 * Gson target for one task record in a sync reply; it carries group and repeat links, a day as an
 * int ymd, sort and color ints, several string flags and long timestamps, and toString prints
 * every field under its JSON key.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class TaskItem {

    /**
     * Strings default to null and primitives to zero when the reply omits their keys.
     */
    @SerializedName("group_id")
    public String groupId;
    @SerializedName("repeat_yn")
    public String repeatYn;
    @SerializedName("guide_yn")
    public String guideYn;
    @SerializedName("push_yn")
    public String pushYn;
    /**
     * Kept as an int, so a fractional value in the JSON fails parsing instead of being rounded.
     */
    @SerializedName("ymd")
    public int ymd;
    /**
     * color_sort and color_sort2 are independent ints; nothing here ties them to color_cd or
     * color_cd2.
     */
    @SerializedName("color_sort")
    public int colorSort;
    @SerializedName("color_sort2")
    public int colorSort2;
    @SerializedName("contents")
    public String contents;
    @SerializedName("uuid")
    public String uuid;
    @SerializedName("firebase_id")
    public String firebaseId;
    @SerializedName("use_yn")
    public String useYn;
    /**
     * Date fields are longs, so values beyond int range parse without overflow.
     */
    @SerializedName("modified_date")
    public long modifiedDate;
    @SerializedName("version")
    public int version;
    @SerializedName("top_yn")
    public String topYn;
    @SerializedName("repeat_cycle")
    public int repeatCycle;
    @SerializedName("line_type")
    public int lineType;
    @SerializedName("target_yn")
    public String targetYn;
    @SerializedName("complete_yn")
    public String completeYn;
    @SerializedName("completed_date")
    public long completedDate;
    @SerializedName("created_date")
    public long createdDate;
    /**
     * seq is the only double here, so fractional values parse; every other numeric field on this
     * class is an int or a long.
     */
    @SerializedName("seq")
    public double seq;
    @SerializedName("target_date")
    public long targetDate;
    @SerializedName("uid")
    public String uid;
    @SerializedName("color_cd")
    public int colorCd;
    @SerializedName("color_cd2")
    public int colorCd2;
    @SerializedName("push_date")
    public long pushDate;
    @SerializedName("sync_date")
    public long syncDate;

    @Override
    public String toString() {
        // Output labels use the JSON key names, matching what the server sent rather than the Java
        // field names.
        return "NmTask{" +
                "group_id='" + groupId + '\'' +
                ", repeat_yn='" + repeatYn + '\'' +
                ", guide_yn='" + guideYn + '\'' +
                ", push_yn='" + pushYn + '\'' +
                ", ymd=" + ymd +
                ", color_sort=" + colorSort +
                ", color_sort2=" + colorSort2 +
                ", contents='" + contents + '\'' +
                ", uuid='" + uuid + '\'' +
                ", firebase_id='" + firebaseId + '\'' +
                ", use_yn='" + useYn + '\'' +
                ", modified_date=" + modifiedDate +
                ", version=" + version +
                ", top_yn='" + topYn + '\'' +
                ", repeat_cycle=" + repeatCycle +
                ", line_type=" + lineType +
                ", target_yn='" + targetYn + '\'' +
                ", complete_yn='" + completeYn + '\'' +
                ", completed_date=" + completedDate +
                ", created_date=" + createdDate +
                ", seq=" + seq +
                ", target_date=" + targetDate +
                ", uid='" + uid + '\'' +
                ", color_cd=" + colorCd +
                ", color_cd2=" + colorCd2 +
                ", push_date=" + pushDate +
                ", sync_date=" + syncDate +
                '}';
    }
}
