/*
 * Tests the home pages' actions by driving the remote on the screen Home builds: sorting, keeping,
 * deleting posters or files, badge reuse on a recycled row, a failed deletion, leaving a page
 * during its query, page keys, the file browser, playing a file and play progress. Rows or a
 * source folder are saved before Home is built, so the pages load them. row reads a movie back by
 * file_path to check what an action did, and focusedName reads the title of the focused view.
 * Pages are reached by counting DPAD_LEFT or DPAD_RIGHT presses from the all page the row starts
 * on, and menu items by counting DPAD_DOWN presses.
 */
package com.belvalia.movieposter.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.belvalia.movieposter.R;
import com.belvalia.movieposter.Wait;
import com.belvalia.movieposter.db.MountDBInfo;
import com.belvalia.movieposter.db.MovieDBInfo;
import com.belvalia.movieposter.db.MovieDBInfo_Table;
import com.belvalia.movieposter.service.ParseDataService;
import com.belvalia.movieposter.service.PlayTimeService;
import com.belvalia.movieposter.stub.Remote;
import com.belvalia.movieposter.utils.SPUtils;
import com.belvalia.movieposter.view.MyPlayProgressBar;
import com.raizlabs.android.dbflow.kotlinextensions.ModelExtensionsKt;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import io.reactivex.plugins.RxJavaPlugins;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The home pages' jobs, run with the remote on the screen HomeActivity builds. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class PagesTest {

    private Home home;

    @After
    public void close() throws Exception {
        if (home != null) home.close();
    }

    private static MovieDBInfo row(String path) {
        // Null once the row has been deleted.
        return SQLite.select().from(MovieDBInfo.class).where(MovieDBInfo_Table.file_path.eq(path)).querySingle();
    }

    @Test
    public void categoryQueryInItsSortOrder() throws Exception {
        // Sort type 2 orders by movie name, ascending at first.
        ParseDataService.Companion.setSortType(2); // movie name
        // The flag is raised here, and the test ends by checking that re-sorting cleared it.
        ParseDataService.Companion.setUp(true);
        // The 4K and UHD rows both appear on the 4K page, while Beta, with no format, does not.
        Home.movie("Zeta", "/mnt/a/Zeta.2160p.mkv", "4K");
        Home.movie("Alpha", "/mnt/a/Alpha.UHD.iso", "UHD");
        Home.movie("Beta", "/mnt/a/Beta.mkv", "");
        home = new Home();
        home.press("DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT"); // all -> 4K
        Wait.until(() -> HomeActivityTest.names(home).equals(Arrays.asList("Alpha", "Zeta")));
        // the sorting dialog's second press on a key turns its direction
        home.press("MENU", "DPAD_DOWN", "DPAD_CENTER");
        RecyclerView sorts = ShadowDialog.getLatestDialog().findViewById(R.id.rvSort);
        // Clicking the sort already in use reverses its order.
        sorts.getChildAt(2).performClick(); // movie name, now descending
        Wait.until(() -> HomeActivityTest.names(home).equals(Arrays.asList("Zeta", "Alpha")));
        assertFalse(ParseDataService.Companion.isUp());
    }

    @Test
    public void keepThenUnkeep() throws Exception {
        Home.movie("黑客帝国", "/mnt/a/The.Matrix.1999.mkv", "");
        home = new Home();
        Wait.until(() -> HomeActivityTest.names(home).size() == 1);
        // The menu's first item keeps the focused poster; the flag is written asynchronously, so
        // the row is polled.
        home.press("DPAD_DOWN", "MENU", "DPAD_CENTER"); // keep
        Wait.until(() -> row("/mnt/a/The.Matrix.1999.mkv").is_keep());
        home.press("LONG_DPAD_CENTER", "DPAD_CENTER"); // the in-card menu's first button: no longer keep
        Wait.until(() -> !row("/mnt/a/The.Matrix.1999.mkv").is_keep());
    }

    @Test
    public void deletePosterKeepsTheFile() throws Exception {
        // A real file, so the test can check that it survives.
        File file = Files.createTempFile("Parasite.2019", ".mkv").toFile();
        Home.movie("寄生虫", file.getPath(), "");
        home = new Home();
        Wait.until(() -> HomeActivityTest.names(home).size() == 1);
        // Four DOWNs reach the item that deletes only the poster, and the dialog's confirm carries
        // it out.
        home.press("DPAD_DOWN", "MENU", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Wait.until(() -> row(file.getPath()) == null);
        // The row is gone, but the file is still on disk.
        assertTrue(file.exists());
    }

    @Test
    public void deleteFileRemovesRowAndFile() throws Exception {
        File file = Files.createTempFile("Parasite.2019", ".mkv").toFile();
        Home.movie("寄生虫", file.getPath(), "");
        home = new Home();
        Wait.until(() -> HomeActivityTest.names(home).size() == 1);
        // One DOWN further is the item that also deletes the file.
        home.press("DPAD_DOWN", "MENU", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Wait.until(() -> row(file.getPath()) == null);
        assertFalse(file.exists());
    }

    @Test
    public void rowReboundToAPlainPosterDropsTheBadge() throws Exception {
        Home.movie("黑客帝国", "/mnt/a/The.Matrix.1999.2160p.mkv", "4K");
        Home.movie("寄生虫", "/mnt/a/Parasite.2019.mkv", "");
        home = new Home();
        Wait.until(() -> HomeActivityTest.names(home).size() == 2);
        List<String> names = HomeActivityTest.names(home);
        RecyclerView posters = HomeActivityTest.visiblePage(home).findViewById(R.id.posterRv);
        RecyclerView.ViewHolder row = posters.getAdapter().createViewHolder(posters, 0);
        // Binds the 4K row first, then rebinds the same holder to the plain row; the badge must
        // not stay visible.
        posters.getAdapter().bindViewHolder(row, names.indexOf("黑客帝国"));
        posters.getAdapter().bindViewHolder(row, names.indexOf("寄生虫")); // the row recycled
        assertNotEquals(View.VISIBLE, row.itemView.findViewById(R.id.type).getVisibility());
    }

    @Test
    public void fileThatCannotBeDeletedClosesTheSpinner() throws Exception {
        Home.movie("寄生虫", "/proc/version", ""); // no one can remove it
        home = new Home();
        Wait.until(() -> HomeActivityTest.names(home).size() == 1);
        home.press("DPAD_DOWN", "MENU", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // The dialog shown after confirming is the loading spinner; after 2 s it must be closed
        // even though the delete failed and the row is still there.
        Dialog loading = ShadowDialog.getLatestDialog();
        Home.idle(2000);
        assertFalse(loading.isShowing());
        assertNotNull(row("/proc/version"));
    }

    @Test
    public void keepPageLeftBeforeItsQueryReturns() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        // Rx errors that reach no subscriber are collected here instead of thrown, and the finally
        // restores the default handler for later tests.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            home = new Home();
            Remote.press("DPAD_LEFT"); // play history: the (empty) keep page beside it loads
            Remote.press("DPAD_RIGHT"); // all: the keep page goes before its result comes
            // The two presses had no idle between them; after a second, any late result must have
            // landed without an undeliverable error.
            Home.idle(1000);
            assertEquals(new ArrayList<Throwable>(), errors);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void pageKeysMoveTheFocusTenUnknownFiles() throws Exception {
        // 25 unknown rows, clip10 to clip34; two-digit numbers keep the names' text order equal to
        // their numeric order.
        for (int i = 10; i < 35; i++) {
            MovieDBInfo clip = Home.movie("", "/mnt/a/clip" + i + ".mkv", "");
            clip.set_unknown(true);
            ModelExtensionsKt.save(clip);
        }
        home = new Home();
        home.press("DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT"); // all -> unknown
        Home.idle(1000);
        // DOWN focuses the first file, clip10.
        home.press("DPAD_DOWN");
        assertEquals("clip10.mkv", focusedName());
        // PAGE_UP moves focus ten files on, 10 to 20 and then to 30; PAGE_DOWN moves it ten back,
        // to 20.
        home.press("PAGE_UP");
        assertEquals("clip20.mkv", focusedName());
        home.press("PAGE_UP");
        assertEquals("clip30.mkv", focusedName());
        home.press("PAGE_DOWN");
        assertEquals("clip20.mkv", focusedName());
    }

    /** A source holding Films/a.mkv and b.mkv, opened in the file browser: its root row focused. */
    private File openSource() throws Exception {
        // The source is a new temporary folder holding Films/a.mkv and b.mkv.
        File root = Files.createTempDirectory("lib").toFile();
        new File(root, "Films").mkdir();
        new File(root, "Films/a.mkv").createNewFile();
        new File(root, "b.mkv").createNewFile();
        MountDBInfo source = new MountDBInfo();
        source.setPath(root.getPath());
        source.setName(root.getName());
        ModelExtensionsKt.save(source);
        home = new Home();
        home.press("DPAD_LEFT", "DPAD_LEFT", "DPAD_LEFT"); // all -> file
        home.press("DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER"); // into the source
        // Each listing begins with the back hint, so focus lands there first.
        Wait.until(() -> focusedName().equals(home.activity.getString(R.string.file_backpross_hint)));
        home.press("DPAD_DOWN");
        // After the back hint, the listing goes Films, then b.mkv.
        assertEquals("Films", focusedName());
        return root;
    }

    private String focusedName() {
        // Gives an empty string when nothing has focus or the focused view has no title, so polls
        // keep trying instead of throwing.
        View focused = home.activity.getWindow().getDecorView().findFocus();
        TextView name = focused == null ? null : focused.findViewById(R.id.title);
        return name == null ? "" : name.getText().toString();
    }

    @Test
    public void folderEnteredAndBack() throws Exception {
        openSource();
        // Enters Films, whose listing again starts with the back hint, followed by a.mkv.
        home.press("DPAD_CENTER");
        Wait.until(() -> focusedName().equals(home.activity.getString(R.string.file_backpross_hint)));
        home.press("DPAD_DOWN");
        assertEquals("a.mkv", focusedName());
        // BACK returns one level, with focus on the folder that was entered.
        home.press("BACK");
        Wait.until(() -> focusedName().equals("Films"));
    }

    @Test
    public void backWhileAFolderIsListedStaysOnTheLevelShown() throws Exception {
        File root = openSource();
        Remote.press("DPAD_CENTER"); // Films, listed in the background
        // Real time for the background listing to start, without idling the main looper, so its
        // result is still pending when BACK arrives.
        Thread.sleep(500);
        Remote.press("BACK"); // before the listing is shown
        // BACK leaves the source entirely, with focus on the source's name in the top list.
        Wait.until(() -> focusedName().equals(root.getName()));
        home.press("DPAD_CENTER"); // into the source again, then back
        Wait.until(() -> focusedName().equals(home.activity.getString(R.string.file_backpross_hint)));
        home.press("BACK");
        // The level shown stays in step: one BACK from the source's root lands on the source
        // again.
        Wait.until(() -> focusedName().equals(root.getName()));
    }

    @Test
    public void playingAFileStartsThePlayer() throws Exception {
        File root = openSource();
        home.press("DPAD_DOWN", "DPAD_CENTER"); // b.mkv
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The player package receives b.mkv's full path as its play extra.
        assertEquals("org.belvalia.videoplayer", intent.getComponent().getPackageName());
        assertEquals(new File(root, "b.mkv").getPath(), intent.getStringExtra("video.vidonme.play.file"));
    }

    @Test
    public void playProgressShownOnPoster() throws Exception {
        Home.movie("黑客帝国", "/mnt/a/The.Matrix.1999.mkv", "");
        // The service is created before the three broadcasts, so it exists to receive them.
        Robolectric.buildService(PlayTimeService.class).create();
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("org.belvalia.launcher").putExtra("file_path", "/mnt/a/The.Matrix.1999.mkv"));
        // The duration is 8160000 ms, and the position is 01:00:30.
        app.sendBroadcast(new Intent("org.belvalia.launcher").putExtra("duration", 8160000L));
        app.sendBroadcast(new Intent("org.belvalia.launcher").putExtra("current_play_time", "01:00:30"));
        home = new Home();
        Wait.until(() -> HomeActivityTest.names(home).size() == 1);
        RecyclerView posters = HomeActivityTest.visiblePage(home).findViewById(R.id.posterRv);
        MyPlayProgressBar bar = posters.getChildAt(0).findViewById(R.id.pbSeekerBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Stored as seconds, duration then position: 8160000 ms is 8160, and 01:00:30 is 3600 + 30
        // = 3630.
        assertEquals("8160-3630", SPUtils.INSTANCE.getString(app, "/mnt/a/The.Matrix.1999.mkv", ""));
        home.press("DPAD_LEFT"); // play history
        // The played movie now appears on the play history page.
        Wait.until(() -> HomeActivityTest.names(home).equals(Arrays.asList("黑客帝国")));
    }
}
