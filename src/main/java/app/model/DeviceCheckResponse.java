package app.model;

import n9.c_2;

/**
 * Device record parsed from a response; fields ending in Yn hold the flag strings as received
 * rather than booleans.
 */
public class DeviceCheckResponse extends BaseResponse {
    @c_2("active_yn")
    public String activeYn;
    @c_2("firebase_id")
    public String firebaseId;
    @c_2("hw")
    public String hw;
    @c_2("model")
    public String model;
    @c_2("name")
    public String name;
    @c_2("recent_date")
    public String recentDate;
    @c_2("system_name")
    public String systemName;
    @c_2("system_version")
    public String systemVersion;
    @c_2("uid")
    public String uid;
    @c_2("email")
    public String email;
    @c_2("signin_yn")
    public String signinYn;
    @c_2("signout_from")
    public String signoutFrom;

    @Override
    public String toString() {
        // The label differs from the class name; keep it if log output is matched on it.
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
