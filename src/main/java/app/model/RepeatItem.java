package app.model;

import n9.c_2;

/**
 * Repeat rule record; each weekday has its own flag string, from monYn to sunYn.
 */
public class RepeatItem {
    @c_2("mon_yn")
    public String monYn;
    @c_2("created_date")
    public long createdDate;
    @c_2("repeat_type")
    public int repeatType;
    /**
     * A double order value, as in the task and group records.
     */
    @c_2("seq")
    public double seq;
    @c_2("uid")
    public String uid;
    @c_2("color_cd")
    public int colorCd;
    @c_2("color_cd2")
    public int colorCd2;
    @c_2("sync_date")
    public long syncDate;
    @c_2("sun_yn")
    public String sunYn;
    @c_2("group_id")
    public String groupId;
    @c_2("thu_yn")
    public String thuYn;
    @c_2("contents")
    public String contents;
    @c_2("uuid")
    public String uuid;
    @c_2("firebase_id")
    public String firebaseId;
    @c_2("use_yn")
    public String useYn;
    @c_2("modified_date")
    public long modifiedDate;
    @c_2("fri_yn")
    public String friYn;
    @c_2("version")
    public int version;
    @c_2("top_yn")
    public String topYn;
    @c_2("repeat_cycle")
    public int repeatCycle;
    @c_2("tue_yn")
    public String tueYn;
    @c_2("wed_yn")
    public String wedYn;
    @c_2("line_type")
    public int lineType;
    @c_2("selected_day")
    public int selectedDay;
    @c_2("sat_yn")
    public String satYn;
    /**
     * Date held as a single int rather than a timestamp long.
     */
    @c_2("next_ymd")
    public int nextYmd;

    @Override
    public String toString() {
        // The label differs from the class name; field names are printed in their JSON form.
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
