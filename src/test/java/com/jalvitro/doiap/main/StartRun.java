package com.jalvitro.doiap.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.springpink.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import testing.Devices;
import testing.LocalBackend;
import testing.Rows;

/**
 * The README start command, `mvn -B -ntp test -Dtest=StartRun` (plain `mvn test` leaves it out).
 * It starts the server stand-in, then the app from its launcher activity through BaseApp with every
 * gate in force, and prints where the gate stopped or led. Then, as a try that begins behind the
 * gates, it opens the main screen with the intent the gate's success path builds, prints its group
 * and task rows and saves a screenshot of it as target/main-screen.png. It makes no key for a gate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class, qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    @BeforeClass
    public static void backend() {
        // Starts the local backend once and prints the base URL it serves on.
        System.out.println("== server stand-in: " + LocalBackend.start().getBaseUrl());
    }

    @Test
    public void start() throws Exception {
        BaseApp app = BaseApp.getInstance();
        // The launcher activity comes from the package manager rather than a fixed class, so
        // whatever activity the manifest marks as the launcher entry is what gets built.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("== start: " + launcher.getComponent().getClassName() + " in " + app.getClass().getName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        // Polls for either outcome, since the gate can end in a refusal dialog or in a started
        // activity.
        Devices.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null || shadowOf(splash).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the intent out of the queue, unlike the peek used in the
        // wait.
        Intent next = shadowOf(splash).getNextStartedActivity();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (next != null) {
            System.out.println("== the gate led to: " + next.getComponent().getClassName());
        } else {
            // If no activity was started, the wait's condition means the dialog is the outcome.
            System.out.println("== the gate stopped with its dialog: " + shadowOf(dialog).getMessage());
        }

        System.out.println("== behind the gates: ToDoActivity with the intent launchMain builds");
        Intent main = new Intent(app, ToDoActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        Activity todo = Robolectric.buildActivity(ToDoActivity.class, main).setup().get();
        RecyclerView groups = todo.findViewById(R.id.list_group);
        RecyclerView tasks = todo.findViewById(R.id.list_task);
        // Both lists fill in asynchronously, and count treats a list with no adapter yet as empty,
        // so the wait cannot fail on a null adapter.
        Devices.await(() -> count(groups) > 0 && count(tasks) > 0);
        print("group", Rows.of(groups));
        print("task", Rows.of(tasks));

        View decor = todo.getWindow().getDecorView();
        // The bitmap takes the decor view's measured size, which comes from the screen configured
        // in the qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // If no buildDir system property is set, the image goes to "target" relative to the
        // working directory.
        File png = new File(System.getProperty("buildDir", "target"), "main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot of the main screen: " + png.getAbsolutePath());
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static void print(String kind, List<String> rows) {
        for (int i = 0; i < rows.size(); i++) {
            // A row with no text is printed with a marker instead of an empty line.
            System.out.println(kind + " row " + i + ": " + (rows.get(i).isEmpty() ? "(an icon only)" : rows.get(i)));
        }
    }
}
