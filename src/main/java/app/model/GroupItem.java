package app.model;

import n9.c_2;

/**
 * One group record from a sync response; the date fields are longs and the Yn fields are flag
 * strings.
 */
public class GroupItem {
    @c_2("created_date")
    public long createdDate;
    @c_2("use_yn")
    public String useYn;
    @c_2("modified_date")
    public long modifiedDate;
    @c_2("badge_yn")
    public String badgeYn;
    /**
     * seq is a double, so an order value can fall between two existing ones without renumbering.
     */
    @c_2("seq")
    public double seq;
    @c_2("uid")
    public String uid;
    @c_2("sync_date")
    public long syncDate;
    @c_2("widget_yn")
    public String widgetYn;
    @c_2("color")
    public int color;
    @c_2("uuid")
    public String uuid;
    @c_2("title")
    public String title;
    @c_2("default_yn")
    public String defaultYn;
    @c_2("firebase_id")
    public String firebaseId;

    @Override
    public String toString() {
        // color is an int but printed inside quotes, unlike the other numbers.
        return "NmGroup{" +
                "created_date=" + createdDate +
                ", use_yn='" + useYn + '\'' +
                ", modified_date=" + modifiedDate +
                ", badge_yn='" + badgeYn + '\'' +
                ", seq=" + seq +
                ", uid='" + uid + '\'' +
                ", sync_date=" + syncDate +
                ", widget_yn='" + widgetYn + '\'' +
                ", color='" + color + '\'' +
                ", uuid='" + uuid + '\'' +
                ", title='" + title + '\'' +
                ", default_yn='" + defaultYn + '\'' +
                ", firebase_id='" + firebaseId + '\'' +
                '}';
    }
}
