package app.tracking;

/**
 * Who a tracked view is reported for; SessionInfo only hands it on, nothing reads into it.
 */
public class UserInfo {
}
