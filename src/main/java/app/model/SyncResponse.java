package app.model;

import java.util.List;

import n9.c_2;

/**
 * One sync page; the more fields and the sync dates drive follow-up requests for each kind.
 */
public class SyncResponse extends BaseResponse {
    @c_2("moreTask")
    public String moreTask;
    @c_2("moreGroup")
    public String moreGroup;
    @c_2("moreRepeat")
    public String moreRepeat;
    /**
     * Starts at -1 so a date missing from the JSON can be told apart from a real value.
     */
    @c_2("taskSyncDate")
    public long taskSyncDate = -1;
    @c_2("groupSyncDate")
    public long groupSyncDate = -1;
    @c_2("repeatSyncDate")
    public long repeatSyncDate = -1;
    /**
     * These lists stay null when the JSON omits them.
     */
    @c_2("taskList")
    public List<TaskItem> taskList;
    @c_2("groupList")
    public List<GroupItem> groupList;
    @c_2("repeatList")
    public List<RepeatItem> repeatList;

    @Override
    public String toString() {
        return "NmSync{" +
                "moreTask='" + moreTask + '\'' +
                ", moreGroup='" + moreGroup + '\'' +
                ", moreRepeat='" + moreRepeat + '\'' +
                ", taskSyncDate=" + taskSyncDate +
                ", groupSyncDate=" + groupSyncDate +
                ", repeatSyncDate=" + repeatSyncDate +
                ", taskList=" + taskList +
                ", groupList=" + groupList +
                ", repeatList=" + repeatList +
                ", code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
