/*
 * Static helpers grouped by area: value conversions, second-based times, screen-size rules, group
 * panel flags, file copying and uri-to-path resolution, and start-up integrity checks. Every
 * screen rule comes down to isTablet (a smallest width of at least 600dp), so the tablet,
 * large-screen, split and fade helpers always agree. The group panel flags combine that rule with
 * the "groupShow" setting from DefaultSettings. The installer and root checks each have a
 * package-private overload that takes plain inputs, so their decision logic can run without
 * reading device state.
 */
package app.common;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.fragment.app.Fragment;

import com.jalvitro.doiap.main.base.BaseApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

import app.prefs.DefaultSettings;

/**
 * Device, screen, file and time helpers, plus the integrity checks run at start-up.
 */
public final class DeviceUtils {

    /** Package of the Google Play Store, the only installer the app accepts. */
    static final String PLAY_STORE_INSTALLER = "com.android.vending";

    /** Places where a su binary or a root manager is found on rooted devices. */
    static final String[] SU_PATHS = {
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/su/bin/su"
    };

    /**
     * No instances; every member is static.
     */
    private DeviceUtils() {}

    // <editor-fold desc="values">

    /** "Y" (any case) gives 1, anything else, null included, gives 0. */
    public static int ynToInt(String yn) {
        // Calling equalsIgnoreCase on the literal keeps a null argument from throwing.
        return "Y".equalsIgnoreCase(yn) ? 1 : 0;
    }

    public static int dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    public static int dpToPx(float dp) {
        // Uses the system display density, so no context is needed; e.g. 10dp at density 2.75 is
        // 27.5, which rounds to 28.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int clamp(int value, int min, int max) {
        // max is applied last, so when min exceeds max the result is min; e.g. clamp(15, 0, 10)
        // gives 10 and clamp(-3, 0, 10) gives 0.
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Resolves a string resource by its name in the app's chosen language; a text that names no
     * resource is returned as it is.
     */
    public static String getLocalizedText(String text) {
        BaseApp app = BaseApp.getInstance();
        // Without an app instance, or with null or empty text, there is nothing to look up, so the
        // input comes back unchanged.
        if (app == null || text == null || text.isEmpty()) return text;
        // getIdentifier returns 0 when no string resource has that name, which is the case that
        // returns the text itself.
        int id = app.getResources().getIdentifier(text, "string", app.getPackageName());
        return id == 0 ? text : app.getLocalizedString(id);
    }

    // </editor-fold>

    // <editor-fold desc="time">

    public static long currentSeconds() {
        // Whole seconds since the epoch; the integer division drops the milliseconds.
        return System.currentTimeMillis() / 1000L;
    }

    /** Dates are kept in seconds; a value given in milliseconds is brought back to seconds. */
    public static long normalizeSeconds(long time) {
        // Values above 99999999999 are read as milliseconds; e.g. 1700000000000 becomes
        // 1700000000, while 1700000000 is returned as it is.
        return time > 99999999999L ? time / 1000L : time;
    }

    /** True when both times (seconds or milliseconds) fall on the same local calendar day. */
    public static boolean isSameDate(long time1, long time2) {
        // Both times go through normalizeSeconds and back to milliseconds, so a seconds value and
        // a milliseconds value can be compared; days follow the default time zone.
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(normalizeSeconds(time1) * 1000L);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(normalizeSeconds(time2) * 1000L);
        // The year is needed too, since the day of year alone would match the same date in
        // different years.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    // </editor-fold>

    // <editor-fold desc="screen">

    public static boolean isTablet(Context context) {
        // The smallest width does not change on rotation, so a device is classed the same way in
        // portrait and landscape.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isTablet(Fragment fragment) {
        // requireContext throws when the fragment is not attached, so this and the other fragment
        // overloads work only while it is attached.
        return isTablet(fragment.requireContext());
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLargeScreen(Context context) {
        return isTablet(context);
    }

    public static boolean isLargeScreen(Fragment fragment) {
        return isTablet(fragment);
    }

    /** The settings list and the selected page are shown side by side on tablets. */
    public static boolean isSplitMode(Fragment fragment) {
        return isTablet(fragment);
    }

    /** Tablets open popups in place with a fade instead of sliding screens. */
    public static boolean useFadeTransition(Fragment fragment) {
        return isTablet(fragment);
    }

    // </editor-fold>

    // <editor-fold desc="group panel">

    /** A tablet in landscape keeps the group panel pinned open, so it has no show switch. */
    public static boolean isGroupSwitchHidden(Context context) {
        // Both must hold: a tablet in portrait or a phone in landscape still shows the switch.
        return isTablet(context) && isLandscape(context);
    }

    public static boolean isShowGroupEnabled(Context context) {
        // Reads the stored "groupShow" setting; only the value 1 counts as shown.
        return DefaultSettings.getInstance().getInt("groupShow") == 1;
    }

    /** Groups are in use when the panel is pinned or the user switched it on. */
    public static boolean isGroupEnabled(Context context) {
        return isGroupSwitchHidden(context) || isShowGroupEnabled(context);
    }

    public static boolean isGroupPanelPinned(Fragment fragment) {
        return isGroupSwitchHidden(fragment.requireContext());
    }

    public static boolean isGroupShown(Fragment fragment) {
        return isShowGroupEnabled(fragment.requireContext());
    }

    // </editor-fold>

    // <editor-fold desc="files">

    /** Copies src over dst; false when the copy failed. */
    public static boolean copyFile(File src, File dst) {
        // try-with-resources closes both streams even when the copy throws; opening dst creates or
        // truncates it before any byte is read.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            // Failures are only logged; callers learn of them only from the false result.
            e.printStackTrace();
            return false;
        }
    }

    public static boolean copyFile(String src, String dst) {
        // Null paths give false instead of reaching the File constructor.
        if (src == null || dst == null) return false;
        return copyFile(new File(src), new File(dst));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read returns -1 at end of stream; each pass writes only the
        // bytes actually read.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /** The path of a file:// uri, or null for any other uri. */
    public static String getPathFromUri(Context context, Uri uri) {
        // Only the file scheme maps straight to a path; content uris need getPathFromContentUri.
        if (uri == null || !ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return null;
        return uri.getPath();
    }

    /**
     * A file path for a content:// uri: the provider's data column when it has one, else a copy
     * of the content in the cache folder. null for other uris or when nothing can be read.
     */
    public static String getPathFromContentUri(Context context, Uri uri) {
        if (uri == null || !ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) return null;
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        // Only the first row is read; a null cursor or an empty result falls through to the copy
        // by name.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // The data column path is used only when it names a readable file, so a path the
                // app cannot open falls through to copying the content.
                if (dataIndex >= 0 && cursor.getString(dataIndex) != null
                        && new File(cursor.getString(dataIndex)).canRead()) {
                    return cursor.getString(dataIndex);
                }
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                // The display name is kept to name the cache copy.
                if (nameIndex >= 0) name = cursor.getString(nameIndex);
            }
        } catch (RuntimeException e) {
            // Query errors are logged and treated as no row, so copying is still tried.
            e.printStackTrace();
        }
        // Without a display name, the uri's last path segment names the copy.
        if (name == null || name.isEmpty()) name = uri.getLastPathSegment();
        if (name == null || name.isEmpty()) return null;
        // getName keeps only the last path component, so the copy always lands directly in the
        // cache folder; a file already there with that name is overwritten.
        File target = new File(context.getCacheDir(), new File(name).getName());
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            // A null stream means the content cannot be read, so no path is returned.
            if (in == null) return null;
            copy(in, out);
            return target.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    // </editor-fold>

    // <editor-fold desc="integrity">

    /** True unless the app was installed by the Play Store. */
    public static boolean isInvalidInstaller(Context context) {
        String installer;
        try {
            // An unknown package name makes getInstallerPackageName throw
            // IllegalArgumentException, which counts as an invalid installer.
            installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (IllegalArgumentException e) {
            return true;
        }
        return isInvalidInstaller(installer);
    }

    static boolean isInvalidInstaller(String installerPackage) {
        // equals is called on the constant, so a null installer name also counts as invalid.
        return !PLAY_STORE_INSTALLER.equals(installerPackage);
    }

    /** True on a build signed with test keys or when a su binary is present. */
    public static boolean isRooted() {
        return isRooted(Build.TAGS, SU_PATHS);
    }

    static boolean isRooted(String buildTags, String[] suPaths) {
        // "test-keys" in the tags is enough by itself; otherwise each path is probed and the first
        // one that exists returns true.
        if (buildTags != null && buildTags.contains("test-keys")) return true;
        for (String path : suPaths) {
            if (new File(path).exists()) return true;
        }
        return false;
    }

    /** True on an emulator or on a debuggable (eng / userdebug) system build. */
    public static boolean isUnsafeDevice() {
        // Any single match returns true, except brand and device, which must both start with
        // "generic" to count.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Build.PRODUCT.contains("sdk")
                || Build.PRODUCT.contains("emulator")
                || Build.PRODUCT.contains("simulator")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || "eng".equals(Build.TYPE)
                || "userdebug".equals(Build.TYPE);
    }

    // </editor-fold>
}
