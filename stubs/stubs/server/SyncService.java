// Stand-in for the app's own sync server (part of stubs.server.LocalServer): per user, the tasks,
// groups and repeats clients pushed, the devices that checked in, and the task notifications, all in
// memory. Each stored record gets a server id (firebase_id) and a sync_date (server time in ms, one
// apart at least), the kind's version being its highest sync_date. Users are the accounts of the
// Firebase Auth stand-in; the sync state the app listens to (do/<uid>/state/sync) and the device list
// (do/<uid>/device/*) are written to the Firestore stand-in.
package stubs.server;

import com.google.firebase.auth.LocalAccounts;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class SyncService {

    /** Most records of one kind a pull answers with; more="Y" asks the client to continue. */
    static final int PAGE_SIZE = 500;

    private static final String YN = "yn";

    /** The three record kinds: request/response keys, and app column key to app/model JSON key. */
    enum Kind {
        TASK("taskList", "taskSyncDate", "moreTask", "reqTask", "syncDateTask", "sync_date_task", "itemID",
                new String[][]{
                        {"uid", "itemID"}, {"uuid", "uuid"}, {"contents", "itemText"},
                        {"target_yn", "isTargetDate", YN}, {"target_date", "targetDate"},
                        {"color_cd", "color"}, {"color_sort", "colorSort"},
                        {"complete_yn", "isComplete", YN}, {"top_yn", "isTop", YN},
                        {"push_yn", "isPush", YN}, {"push_date", "pushDate"}, {"line_type", "lineType"},
                        {"created_date", "createdDate"}, {"modified_date", "modifiedDate"},
                        {"completed_date", "completedDate"}, {"seq", "seq"}, {"version", "version"},
                        {"ymd", "ymd"}, {"repeat_yn", "isSolrotor", YN}, {"group_id", "groupID"},
                        {"guide_yn", "isGuide", YN}, {"use_yn", "useYn"}, {"repeat_cycle", "repeatCycle"}}),
        GROUP("groupList", "groupSyncDate", "moreGroup", "reqGroup", "syncDateGroup", "sync_date_group", "groupID",
                new String[][]{
                        {"uid", "groupID"}, {"uuid", "uuid"}, {"title", "groupName"},
                        {"created_date", "createdDate"}, {"modified_date", "modifiedDate"}, {"seq", "seq"},
                        {"default_yn", "isDefault", YN}, {"color", "color"},
                        {"widget_yn", "showWidget", YN}, {"badge_yn", "showBadge", YN}, {"use_yn", "useYn"}}),
        REPEAT("repeatList", "repeatSyncDate", "moreRepeat", "reqRepeat", "syncDateRepeat", "sync_date_repeat", "itemID",
                new String[][]{
                        {"uid", "itemID"}, {"uuid", "uuid"}, {"created_date", "createdDate"},
                        {"modified_date", "modifiedDate"}, {"seq", "seq"}, {"version", "version"},
                        {"line_type", "lineType"}, {"contents", "itemText"}, {"top_yn", "isTop", YN},
                        {"color_cd", "color"}, {"repeat_type", "repeatType"}, {"selected_day", "selectedDay"},
                        {"mon_yn", "isMon", YN}, {"tue_yn", "isTue", YN}, {"wed_yn", "isWed", YN},
                        {"thu_yn", "isThu", YN}, {"fri_yn", "isFri", YN}, {"sat_yn", "isSat", YN},
                        {"sun_yn", "isSun", YN}, {"group_id", "groupID"}, {"next_ymd", "nextYMD"},
                        {"use_yn", "useYn"}, {"repeat_cycle", "repeatCycle"}});

        final String listKey;
        final String versionKey;
        final String moreKey;
        final String requestKey;
        final String sinceKey;
        final String stateField;
        final String columnIdKey;
        final String[][] fields;

        Kind(String listKey, String versionKey, String moreKey, String requestKey, String sinceKey,
             String stateField, String columnIdKey, String[][] fields) {
            this.listKey = listKey;
            this.versionKey = versionKey;
            this.moreKey = moreKey;
            this.requestKey = requestKey;
            this.sinceKey = sinceKey;
            this.stateField = stateField;
            this.columnIdKey = columnIdKey;
            this.fields = fields;
        }

        /**
         * A pushed record in the app's column form (Task/Group2/Repeat.toMap) becomes its app/model
         * item; one already in item form is taken as it is. The server's own fields are dropped.
         */
        JsonObject toItem(JsonObject sent) {
            JsonObject item = new JsonObject();
            if (!sent.has(columnIdKey)) {
                for (Map.Entry<String, JsonElement> entry : sent.entrySet()) {
                    item.add(entry.getKey(), entry.getValue().deepCopy());
                }
            } else {
                for (String[] field : fields) {
                    JsonElement value = sent.get(field[1]);
                    if (value == null || value.isJsonNull()) continue;
                    item.add(field[0], field.length > 2 ? flag(value) : value.deepCopy());
                }
            }
            item.remove("firebase_id");
            item.remove("sync_date");
            return item;
        }
    }

    static final class Answer {
        final int status;
        final JsonObject body;

        Answer(int status, JsonObject body) {
            this.status = status;
            this.body = body;
        }
    }

    private static final class Record {
        final JsonObject item;
        final String writer;
        final long syncDate;

        Record(JsonObject item, String writer, long syncDate) {
            this.item = item;
            this.writer = writer;
            this.syncDate = syncDate;
        }
    }

    private static final class UserData {
        final Map<Kind, Map<String, Record>> records = new HashMap<>();
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
        final Map<String, JsonObject> notifications = new LinkedHashMap<>();

        UserData() {
            for (Kind kind : Kind.values()) {
                records.put(kind, new LinkedHashMap<>());
            }
        }
    }

    private final Map<String, UserData> users = new HashMap<>();
    private long lastSyncDate;

    synchronized Answer keepAlive() {
        return new Answer(200, success());
    }

    /**
     * Registers or refreshes the device (body uuid) of the user (body firebaseID). A device is
     * signed in when new or when it reports isSignin Y, and stays signed out after another device
     * signed it out. message is "auth/user-not-found" when the account does not exist.
     */
    synchronized Answer checkDevice(JsonObject body) {
        String uid = str(body, "firebaseID");
        String deviceId = str(body, "uuid");
        if (uid == null || deviceId == null) {
            return failure(400, "firebaseID and uuid are required");
        }
        if (!LocalAccounts.exists(uid)) {
            JsonObject out = new JsonObject();
            out.addProperty("code", 404);
            out.addProperty("message", "auth/user-not-found");
            return new Answer(200, out);
        }
        UserData user = users.computeIfAbsent(uid, k -> new UserData());
        JsonObject device = user.devices.get(deviceId);
        if (device == null) {
            device = new JsonObject();
            device.addProperty("signin_yn", "Y");
            user.devices.put(deviceId, device);
        }
        device.addProperty("uid", deviceId);
        device.addProperty("firebase_id", uid);
        device.addProperty("active_yn", "Y");
        copyString(body, "name", device, "name");
        copyString(body, "model", device, "model");
        copyString(body, "hw", device, "hw");
        copyString(body, "systemName", device, "system_name");
        copyString(body, "systemVersion", device, "system_version");
        copyString(body, "recentDate", device, "recent_date");
        copyString(body, "appVersion", device, "app_version");
        if ("Y".equals(str(body, "isSignin"))) {
            device.addProperty("signin_yn", "Y");
            device.remove("signout_from");
        }
        publishDevice(uid, device);
        publishSignedList(uid, user);

        JsonObject out = device.deepCopy();
        String email = LocalAccounts.emailOf(uid);
        if (email != null) {
            out.addProperty("email", email);
        }
        out.addProperty("code", 200);
        out.addProperty("message", "success");
        return new Answer(200, out);
    }

    /**
     * Pull of the records of each requested kind stored after the client's sync date, oldest first,
     * at most PAGE_SIZE a kind. onlyUseY leaves out records not in use; skipByMe leaves out those
     * last written by the asking device (body uuid). The version answered is the kind's version, or
     * the last sync date of the page when more remain.
     */
    synchronized Answer syncFromServer(JsonObject body) {
        String uid = str(body, "firebaseID");
        if (uid == null) {
            return failure(400, "firebaseID is required");
        }
        if (!LocalAccounts.exists(uid)) {
            return failure(404, "auth/user-not-found");
        }
        UserData user = users.computeIfAbsent(uid, k -> new UserData());
        boolean onlyUseY = "Y".equals(str(body, "onlyUseY"));
        boolean skipByMe = "Y".equals(str(body, "skipByMe"));
        String asking = str(body, "uuid");

        JsonObject out = success();
        for (Kind kind : Kind.values()) {
            if (!"Y".equals(str(body, kind.requestKey))) {
                out.addProperty(kind.moreKey, "N");
                continue;
            }
            long since = lng(body, kind.sinceKey);
            List<Record> candidates = new ArrayList<>();
            for (Record record : user.records.get(kind).values()) {
                if (record.syncDate <= since) continue;
                if (onlyUseY && !"Y".equalsIgnoreCase(str(record.item, "use_yn"))) continue;
                candidates.add(record);
            }
            candidates.sort(Comparator.comparingLong(r -> r.syncDate));
            boolean more = candidates.size() > PAGE_SIZE;
            List<Record> page = more ? candidates.subList(0, PAGE_SIZE) : candidates;
            JsonArray list = new JsonArray();
            for (Record record : page) {
                if (skipByMe && asking != null && asking.equals(record.writer)) continue;
                list.add(record.item.deepCopy());
            }
            out.add(kind.listKey, list);
            out.addProperty(kind.versionKey, more ? page.get(PAGE_SIZE - 1).syncDate : version(user, kind));
            out.addProperty(kind.moreKey, more ? "Y" : "N");
        }
        return new Answer(200, out);
    }

    /**
     * Stores the pushed groups, tasks and repeats and answers with each as now stored (with its
     * firebase_id and sync_date) and the new versions. A sync push replaces the stored record; a
     * merge push keeps a stored record whose modified_date is later than the pushed one.
     */
    synchronized Answer syncToServer(JsonObject body, boolean keepNewer) {
        String uid = str(body, "firebaseID");
        if (uid == null) {
            return failure(400, "firebaseID is required");
        }
        if (!LocalAccounts.exists(uid)) {
            return failure(404, "auth/user-not-found");
        }
        UserData user = users.computeIfAbsent(uid, k -> new UserData());
        String writer = str(body, "uuid");

        JsonObject out = success();
        for (Kind kind : Kind.values()) {
            JsonArray stored = new JsonArray();
            JsonElement sent = body.get(kind.listKey);
            if (sent != null && sent.isJsonArray()) {
                for (JsonElement element : sent.getAsJsonArray()) {
                    if (!element.isJsonObject()) continue;
                    Record record = store(user, kind, kind.toItem(element.getAsJsonObject()), writer, keepNewer);
                    if (record != null) {
                        stored.add(record.item.deepCopy());
                    }
                }
            }
            out.add(kind.listKey, stored);
            out.addProperty(kind.versionKey, version(user, kind));
            out.addProperty(kind.moreKey, "N");
        }
        publishSyncState(uid, user, writer);
        return new Answer(200, out);
    }

    /** Stores one repeat (body data) and answers with it as stored. */
    synchronized Answer syncRepeatToServer(JsonObject body) {
        String uid = str(body, "firebaseID");
        JsonElement data = body.get("data");
        if (uid == null || data == null || !data.isJsonObject()) {
            return failure(400, "firebaseID and data are required");
        }
        if (!LocalAccounts.exists(uid)) {
            return failure(404, "auth/user-not-found");
        }
        UserData user = users.computeIfAbsent(uid, k -> new UserData());
        String writer = str(body, "uuid");
        Record record = store(user, Kind.REPEAT, Kind.REPEAT.toItem(data.getAsJsonObject()), writer, false);
        if (record == null) {
            return failure(400, "data has no id");
        }
        publishSyncState(uid, user, writer);
        JsonObject out = success();
        out.add("data", record.item.deepCopy());
        return new Answer(200, out);
    }

    /**
     * Keeps the notification part (push flag and date) of one task (body data), and answers with
     * it, keyed by the task's uid.
     */
    synchronized Answer syncNotiToServer(JsonObject body) {
        String uid = str(body, "firebaseID");
        JsonElement data = body.get("data");
        if (uid == null || data == null || !data.isJsonObject()) {
            return failure(400, "firebaseID and data are required");
        }
        if (!LocalAccounts.exists(uid)) {
            return failure(404, "auth/user-not-found");
        }
        JsonObject task = Kind.TASK.toItem(data.getAsJsonObject());
        String taskId = str(task, "uid");
        if (taskId == null) {
            return failure(400, "data has no id");
        }
        JsonObject notification = new JsonObject();
        notification.addProperty("uid", taskId);
        for (String key : new String[]{"push_yn", "push_date", "contents", "group_id"}) {
            if (task.has(key)) notification.add(key, task.get(key).deepCopy());
        }
        notification.addProperty("uuid", str(body, "uuid"));
        users.computeIfAbsent(uid, k -> new UserData()).notifications.put(taskId, notification);
        JsonObject out = success();
        out.add("data", notification.deepCopy());
        return new Answer(200, out);
    }

    /**
     * Signs the device signout_to out of the user's account, recording the asking device (body
     * uuid) as signout_from. A device the server does not know is already signed out.
     */
    synchronized Answer signOut(JsonObject body) {
        String uid = str(body, "firebaseID");
        String target = str(body, "signout_to");
        if (uid == null || target == null) {
            return failure(400, "firebaseID and signout_to are required");
        }
        UserData user = users.get(uid);
        JsonObject device = user == null ? null : user.devices.get(target);
        if (device != null) {
            device.addProperty("signin_yn", "N");
            String asking = str(body, "uuid");
            if (asking != null) {
                device.addProperty("signout_from", asking);
            }
            publishDevice(uid, device);
            publishSignedList(uid, user);
        }
        return new Answer(200, success());
    }

    /** Deletes the account (userID), everything kept for it and its Firestore documents. */
    synchronized Answer deleteAccount(JsonObject body) {
        String uid = str(body, "userID");
        if (uid == null) {
            return failure(400, "userID is required");
        }
        boolean hadAccount = LocalAccounts.delete(uid);
        boolean hadData = users.remove(uid) != null;
        DocumentReference userDocument = FirebaseFirestore.getInstance().collection("do").document(uid);
        for (DocumentSnapshot device : userDocument.collection("device").get().getResult().getDocuments()) {
            userDocument.collection("device").document(device.getId()).delete();
        }
        userDocument.collection("state").document("sync").delete();
        userDocument.delete();
        if (!hadAccount && !hadData) {
            return failure(404, "auth/user-not-found");
        }
        return new Answer(200, success());
    }

    private Record store(UserData user, Kind kind, JsonObject item, String writer, boolean keepNewer) {
        String id = str(item, "uid");
        if (id == null || id.isEmpty()) {
            return null;
        }
        Map<String, Record> records = user.records.get(kind);
        Record existing = records.get(id);
        if (keepNewer && existing != null
                && lng(existing.item, "modified_date") > lng(item, "modified_date")) {
            return existing;
        }
        long syncDate = Math.max(System.currentTimeMillis(), lastSyncDate + 1);
        lastSyncDate = syncDate;
        item.addProperty("firebase_id", existing != null
                ? str(existing.item, "firebase_id") : UUID.randomUUID().toString().replace("-", ""));
        item.addProperty("sync_date", syncDate);
        Record record = new Record(item, writer, syncDate);
        records.put(id, record);
        return record;
    }

    private static long version(UserData user, Kind kind) {
        long version = 0;
        for (Record record : user.records.get(kind).values()) {
            version = Math.max(version, record.syncDate);
        }
        return version;
    }

    /** do/<uid>/state/sync: the versions and the device that wrote last. */
    private static void publishSyncState(String uid, UserData user, String writer) {
        Map<String, Object> state = new HashMap<>();
        state.put("user_firebase_id", uid);
        state.put("sync_uuid", writer);
        for (Kind kind : Kind.values()) {
            state.put(kind.stateField, version(user, kind));
        }
        syncDocument(uid).set(state, SetOptions.merge());
    }

    /** do/<uid>/state/sync: the devices signed in to the account. */
    private static void publishSignedList(String uid, UserData user) {
        List<String> signedList = new ArrayList<>();
        for (Map.Entry<String, JsonObject> entry : user.devices.entrySet()) {
            if ("Y".equals(str(entry.getValue(), "signin_yn"))) {
                signedList.add(entry.getKey());
            }
        }
        Map<String, Object> state = new HashMap<>();
        state.put("user_firebase_id", uid);
        state.put("signed_list", signedList);
        syncDocument(uid).set(state, SetOptions.merge());
    }

    /** do/<uid>/device/<device uuid>: the device's record as checkDevice answers it. */
    private static void publishDevice(String uid, JsonObject device) {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : device.entrySet()) {
            fields.put(entry.getKey(), entry.getValue().getAsString());
        }
        FirebaseFirestore.getInstance().collection("do").document(uid)
                .collection("device").document(str(device, "uid")).set(fields);
    }

    private static DocumentReference syncDocument(String uid) {
        return FirebaseFirestore.getInstance().collection("do").document(uid)
                .collection("state").document("sync");
    }

    static JsonObject success() {
        JsonObject out = new JsonObject();
        out.addProperty("code", 200);
        out.addProperty("message", "success");
        return out;
    }

    static Answer failure(int status, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("code", status);
        out.addProperty("message", message);
        return new Answer(status, out);
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        if (value == null || value.isJsonNull() || !value.isJsonPrimitive()) return null;
        return value.getAsString();
    }

    static long lng(JsonObject object, String key) {
        JsonElement value = object.get(key);
        if (value == null || value.isJsonNull() || !value.isJsonPrimitive()) return 0;
        try {
            return value.getAsJsonPrimitive().isNumber() ? value.getAsLong() : Long.parseLong(value.getAsString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void copyString(JsonObject from, String fromKey, JsonObject to, String toKey) {
        String value = str(from, fromKey);
        if (value != null) {
            to.addProperty(toKey, value);
        }
    }

    /** The app's 0/1 (or boolean) flags as the "Y"/"N" strings of app/model. */
    private static JsonElement flag(JsonElement value) {
        JsonPrimitive primitive = value.getAsJsonPrimitive();
        if (primitive.isNumber()) return new JsonPrimitive(primitive.getAsInt() != 0 ? "Y" : "N");
        if (primitive.isBoolean()) return new JsonPrimitive(primitive.getAsBoolean() ? "Y" : "N");
        return primitive.deepCopy();
    }
}
