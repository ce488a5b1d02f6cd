/*
 * Gson target for one sync page: lists of tasks, groups and repeats, a cursor date per list, and
 * string fields named for whether more of each remains.
 */
package app.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SyncResponse extends BaseResponse {
    @SerializedName("moreTask")
    public String moreTask;
    @SerializedName("moreGroup")
    public String moreGroup;
    @SerializedName("moreRepeat")
    public String moreRepeat;
    /**
     * The -1 initializers survive parsing when the key is missing, because Gson builds this class
     * through its no-arg constructor, so -1 marks a date the reply did not carry.
     */
    @SerializedName("taskSyncDate")
    public long taskSyncDate = -1;
    @SerializedName("groupSyncDate")
    public long groupSyncDate = -1;
    @SerializedName("repeatSyncDate")
    public long repeatSyncDate = -1;
    /**
     * A list key absent from the reply leaves its field null, not empty, so check before
     * iterating.
     */
    @SerializedName("taskList")
    public List<TaskItem> taskList;
    @SerializedName("groupList")
    public List<GroupItem> groupList;
    @SerializedName("repeatList")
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
