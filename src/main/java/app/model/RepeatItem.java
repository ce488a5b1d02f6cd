/*
 * Gson target for one repeat rule in a sync reply, holding one string field per weekday, a repeat
 * type and cycle, two color codes and the usual timestamp and version fields; toString prints
 * every field under its JSON key.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class RepeatItem {
    /**
     * Weekday fields are scattered through the declaration order rather than grouped; all seven,
     * mon through sun, are present and each is a plain string.
     */
    @SerializedName("mon_yn")
    public String monYn;
    @SerializedName("created_date")
    public long createdDate;
    /**
     * repeat_type and repeat_cycle are separate ints; this class does not check that they agree or
     * fall in any range.
     */
    @SerializedName("repeat_type")
    public int repeatType;
    /**
     * Double for the same reason as the other seq fields: a fractional JSON number parses instead
     * of failing.
     */
    @SerializedName("seq")
    public double seq;
    @SerializedName("uid")
    public String uid;
    @SerializedName("color_cd")
    public int colorCd;
    @SerializedName("color_cd2")
    public int colorCd2;
    @SerializedName("sync_date")
    public long syncDate;
    @SerializedName("sun_yn")
    public String sunYn;
    @SerializedName("group_id")
    public String groupId;
    @SerializedName("thu_yn")
    public String thuYn;
    @SerializedName("contents")
    public String contents;
    @SerializedName("uuid")
    public String uuid;
    @SerializedName("firebase_id")
    public String firebaseId;
    @SerializedName("use_yn")
    public String useYn;
    @SerializedName("modified_date")
    public long modifiedDate;
    @SerializedName("fri_yn")
    public String friYn;
    @SerializedName("version")
    public int version;
    @SerializedName("top_yn")
    public String topYn;
    @SerializedName("repeat_cycle")
    public int repeatCycle;
    @SerializedName("tue_yn")
    public String tueYn;
    @SerializedName("wed_yn")
    public String wedYn;
    @SerializedName("line_type")
    public int lineType;
    @SerializedName("selected_day")
    public int selectedDay;
    @SerializedName("sat_yn")
    public String satYn;
    /**
     * Stored as a plain int; reading a fractional or out-of-int-range number here makes Gson
     * throw.
     */
    @SerializedName("next_ymd")
    public int nextYmd;

    @Override
    public String toString() {
        // Fields print in declaration order, which is why the weekday keys appear interleaved with
        // the others.
        return "NmRepeat{" +
                "mon_yn='" + monYn + '\'' +
                ", created_date=" + createdDate +
                ", repeat_type=" + repeatType +
                ", seq=" + seq +
                ", uid='" + uid + '\'' +
                ", color_cd=" + colorCd +
                ", color_cd2=" + colorCd2 +
                ", sync_date=" + syncDate +
                ", sun_yn='" + sunYn + '\'' +
                ", group_id='" + groupId + '\'' +
                ", thu_yn='" + thuYn + '\'' +
                ", contents='" + contents + '\'' +
                ", uuid='" + uuid + '\'' +
                ", firebase_id='" + firebaseId + '\'' +
                ", use_yn='" + useYn + '\'' +
                ", modified_date=" + modifiedDate +
                ", fri_yn='" + friYn + '\'' +
                ", version=" + version +
                ", top_yn='" + topYn + '\'' +
                ", repeat_cycle=" + repeatCycle +
                ", tue_yn='" + tueYn + '\'' +
                ", wed_yn='" + wedYn + '\'' +
                ", line_type=" + lineType +
                ", selected_day=" + selectedDay +
                ", sat_yn='" + satYn + '\'' +
                ", next_ymd=" + nextYmd +
                '}';
    }
}
