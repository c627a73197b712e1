package com.belvalia.movieposter.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import com.belvalia.movieposter.db.MountDBInfo;
import com.raizlabs.android.dbflow.kotlinextensions.ModelExtensionsKt;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.time.Duration;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.UUID;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command's host (not a test): runs the manifest's launcher activity in Robolectric
 * with the stand-ins up, presses the remote keys given in -Dkeys (names of KeyEvent.KEYCODE_*
 * without the prefix; LONG_ before a name holds the key), starting, pausing and resuming the app's
 * own activities and services as Android would, then prints the texts on screen, the toasts and
 * the intents started for other programs, and writes a screenshot to -Dshot (target/start.png).
 * -Dlibrary=FOLDER saves FOLDER as a source first (as AddPathActivity would).
 * -Dplayed=HH:MM:SS/HH:MM:SS stands in for the player: each file it is asked to play is reported
 * played that far of that length, with the player's broadcasts, while the app is in the background.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class StartRunner {

    private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
    private final List<String> intents = new ArrayList<>();

    @Test
    public void start() throws Exception {
        StandIns.start();
        String library = System.getProperty("library", "");
        if (!library.isEmpty()) {
            File folder = new File(library).getAbsoluteFile();
            MountDBInfo source = new MountDBInfo();
            source.setPath(folder.getPath());
            source.setName(folder.getName());
            source.setNikeName(folder.getName());
            source.setUuid(UUID.randomUUID().toString());
            ModelExtensionsKt.save(source);
        }
        // a TV box: never in touch mode, frames drawn
        Remote.tv();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch(launcher);
        settle();
        for (String key : System.getProperty("keys", "").trim().split("\\s+")) {
            if (key.isEmpty()) continue;
            Remote.press(key);
            System.out.println("key: " + key);
            settle();
        }
        report();
    }

    private void launch(Intent intent) throws Exception {
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        if (Service.class.isAssignableFrom(type)) {
            // Each start builds a new instance with start id 1, unlike Android, which keeps a
            // running service, calls only onStartCommand again and counts ids up.
            Robolectric.buildService(type.asSubclass(Service.class), intent).create().startCommand(0, 1);
        } else {
            ActivityController<? extends Activity> below = activities.peek();
            if (below != null) below.pause();
            // Every start pushes a new instance, unlike Android, which honours launch modes and
            // flags other than CLEAR_TOP.
            activities.push(Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup());
            if (below != null) below.stop();
        }
    }

    /** Lets the app run for -Dwait seconds (2), starting what it asks to start. */
    private void settle() throws Exception {
        long end = System.nanoTime() + 1_000_000_000L * Integer.getInteger("wait", 2);
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Application app = RuntimeEnvironment.getApplication();
            for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) start(intent);
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) start(intent);
            while (!activities.isEmpty() && activities.peek().get().isFinishing()) {
                // Stopped and destroyed before the one below resumes, unlike Android, which
                // resumes it first; no result reaches onActivityResult.
                activities.pop().pause().stop().destroy();
                if (!activities.isEmpty() && !activities.peek().get().isFinishing()) activities.peek().restart().resume();
            }
            Thread.sleep(50);
        } while (System.nanoTime() < end);
    }

    private void start(Intent intent) throws Exception {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        if (intent.getComponent() != null && app.equals(intent.getComponent().getPackageName())) {
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && clearTop(intent.getComponent().getClassName())) return;
            launch(intent);
        } else {
            intents.add(intent + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
            String played = System.getProperty("played", "");
            if (!played.isEmpty() && intent.hasExtra("video.vidonme.play.file")) play(intent.getStringExtra("video.vidonme.play.file"), played.split("/"));
        }
    }

    /** The player's broadcasts for [file]: its path, its length in ms, how far it was played. */
    private void play(String file, String[] times) {
        ActivityController<? extends Activity> controller = activities.peek();
        controller.pause().stop();
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("org.belvalia.launcher").putExtra("file_path", file));
        app.sendBroadcast(new Intent("org.belvalia.launcher").putExtra("duration", 1000L * LocalTime.parse(times[1]).toSecondOfDay()));
        app.sendBroadcast(new Intent("org.belvalia.launcher").putExtra("current_play_time", times[0]));
        // past the next frame: a pending traversal's barrier holds the broadcasts until the clock reaches it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        controller.restart().resume();
    }

    /** FLAG_ACTIVITY_CLEAR_TOP: finishes the activities above the one of this class, if it runs. */
    private boolean clearTop(String className) {
        boolean running = false;
        for (ActivityController<? extends Activity> activity : activities) running |= activity.get().getClass().getName().equals(className);
        if (!running) return false;
        // The activity of this class keeps running and gets no onNewIntent, unlike Android, which
        // recreates it unless it is single top.
        for (ActivityController<? extends Activity> activity : activities) {
            if (activity.get().getClass().getName().equals(className)) break;
            activity.get().finish();
        }
        return true;
    }

    private void report() throws Exception {
        if (activities.isEmpty()) {
            System.out.println("screen: the app has closed");
        } else {
            Activity top = activities.peek().get();
            System.out.println("screen: " + top.getClass().getName());
            View root = top.getWindow().getDecorView();
            // the screen's window and those in front of it: its dialogs and popups
            List<View> windows = Remote.windows();
            windows = windows.subList(Math.max(0, windows.indexOf(root)), windows.size());
            Dialog dialog = ShadowDialog.getLatestDialog();
            for (View window : windows) {
                if (dialog != null && window == dialog.getWindow().getDecorView()) {
                    System.out.println("dialog: " + dialog.getClass().getName());
                } else if (window != root) {
                    System.out.println("window: " + ((WindowManager.LayoutParams) window.getLayoutParams()).getTitle());
                }
                texts(window);
            }
            shot(root, windows);
        }
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        for (String intent : intents) System.out.println("intent: " + intent);
    }

    private static void texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i));
        }
    }

    /** Draws the windows on a screen of [root]'s size, each where the window manager puts it. */
    private static void shot(View root, List<View> windows) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect screen = new Rect(0, 0, root.getWidth(), root.getHeight());
        Rect frame = new Rect();
        for (View window : windows) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), screen, params.x, params.y, frame, View.LAYOUT_DIRECTION_LTR);
            canvas.save();
            canvas.translate(frame.left, frame.top);
            window.draw(canvas);
            canvas.restore();
        }
        String path = System.getProperty("shot", "target/start.png");
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + path);
    }
}
