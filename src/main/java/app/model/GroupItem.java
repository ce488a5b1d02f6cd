/*
 * Gson target for one group record in a sync reply: timestamps as longs, an int color, a double
 * seq and string flags, with toString listing every JSON key and value.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class GroupItem {
    /**
     * Keys absent from the JSON leave primitive fields at zero and strings at null, since Gson
     * only assigns keys it finds.
     */
    @SerializedName("created_date")
    public long createdDate;
    @SerializedName("use_yn")
    public String useYn;
    @SerializedName("modified_date")
    public long modifiedDate;
    @SerializedName("badge_yn")
    public String badgeYn;
    /**
     * Declared double so a fractional value such as 1.5 parses; an int field would make Gson
     * reject it.
     */
    @SerializedName("seq")
    public double seq;
    @SerializedName("uid")
    public String uid;
    @SerializedName("sync_date")
    public long syncDate;
    @SerializedName("widget_yn")
    public String widgetYn;
    @SerializedName("color")
    public int color;
    @SerializedName("uuid")
    public String uuid;
    @SerializedName("title")
    public String title;
    @SerializedName("default_yn")
    public String defaultYn;
    @SerializedName("firebase_id")
    public String firebaseId;

    @Override
    public String toString() {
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
