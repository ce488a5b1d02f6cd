/*
 * Maps a device-check reply onto flat string fields beside the inherited code and message, and
 * toString joins every field into one line labelled with the JSON key names.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class DeviceCheckResponse extends BaseResponse {
    /**
     * The _yn fields are plain strings, so callers compare their text; Gson does not turn them
     * into booleans.
     */
    @SerializedName("active_yn")
    public String activeYn;
    @SerializedName("firebase_id")
    public String firebaseId;
    @SerializedName("hw")
    public String hw;
    @SerializedName("model")
    public String model;
    @SerializedName("name")
    public String name;
    /**
     * Unlike the long timestamps on the item classes, this date stays a string exactly as sent.
     */
    @SerializedName("recent_date")
    public String recentDate;
    @SerializedName("system_name")
    public String systemName;
    @SerializedName("system_version")
    public String systemVersion;
    @SerializedName("uid")
    public String uid;
    @SerializedName("email")
    public String email;
    @SerializedName("signin_yn")
    public String signinYn;
    @SerializedName("signout_from")
    public String signoutFrom;

    @Override
    public String toString() {
        // The label reads NmCheckDevice, not the class name, so search for that prefix in output.
        return "NmCheckDevice{" +
                "active_yn='" + activeYn + '\'' +
                ", firebase_id='" + firebaseId + '\'' +
                ", hw='" + hw + '\'' +
                ", model='" + model + '\'' +
                ", name='" + name + '\'' +
                ", recent_date='" + recentDate + '\'' +
                ", system_name='" + systemName + '\'' +
                ", system_version='" + systemVersion + '\'' +
                ", uid='" + uid + '\'' +
                ", email='" + email + '\'' +
                ", signin_yn='" + signinYn + '\'' +
                ", signout_from='" + signoutFrom + '\'' +
                ", code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
