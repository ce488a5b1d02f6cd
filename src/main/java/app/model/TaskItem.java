package app.model;

import n9.c_2;

/**
 * One task record from a sync response.
 */
public class TaskItem {

    @c_2("group_id")
    public String groupId;
    @c_2("repeat_yn")
    public String repeatYn;
    @c_2("guide_yn")
    public String guideYn;
    @c_2("push_yn")
    public String pushYn;
    /**
     * Day key held as an int, while the other dates are long timestamps.
     */
    @c_2("ymd")
    public int ymd;
    @c_2("color_sort")
    public int colorSort;
    @c_2("color_sort2")
    public int colorSort2;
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
    @c_2("version")
    public int version;
    @c_2("top_yn")
    public String topYn;
    @c_2("repeat_cycle")
    public int repeatCycle;
    @c_2("line_type")
    public int lineType;
    @c_2("target_yn")
    public String targetYn;
    @c_2("complete_yn")
    public String completeYn;
    @c_2("completed_date")
    public long completedDate;
    @c_2("created_date")
    public long createdDate;
    /**
     * A double order value, so a task can be placed between two others.
     */
    @c_2("seq")
    public double seq;
    @c_2("target_date")
    public long targetDate;
    @c_2("uid")
    public String uid;
    @c_2("color_cd")
    public int colorCd;
    @c_2("color_cd2")
    public int colorCd2;
    @c_2("push_date")
    public long pushDate;
    @c_2("sync_date")
    public long syncDate;

    @Override
    public String toString() {
        // The label differs from the class name; field names are printed in their JSON form.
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
