/*
 * Tests adding a library source through two screens. setUp points the "shares" system property at
 * a fresh temporary root and creates NAS/films beneath it, which the third test expects back as
 * the mounted path. tearDown stops the library and destroys the DBFlow manager, so each test
 * begins with neither running. The first test feeds AddPathActivity mount extras, picks the first
 * folder and confirms, then checks the saved MountDBInfo row, the return to HomeActivity and, by
 * polling, the row the background scan writes. The other two type into AddNetDeviceActivity, where
 * bad input only raises toasts and good input starts AddPathActivity.
 */
package com.belvalia.movieposter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import com.belvalia.movieposter.R;
import com.belvalia.movieposter.Library;
import com.belvalia.movieposter.Wait;
import com.belvalia.movieposter.db.MountDBInfo;
import com.belvalia.movieposter.db.MovieDBInfo;
import com.belvalia.movieposter.db.MovieDBInfo_Table;
import com.belvalia.movieposter.service.ParseDataService;
import com.belvalia.movieposter.ui.home.HomeActivity;
import com.belvalia.movieposter.ui.home.addnetpath.AddNetDeviceActivity;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import java.io.File;
import java.io.FileWriter;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Adding a source: AddPathActivity on a mount point, and AddNetDeviceActivity mounting a typed
 * address through the share library stand-in (host NAS on 127.0.0.2, open share films).
 */
@RunWith(RobolectricTestRunner.class)
public class SourcesTest {

    /**
     * Rooted under target by absolute path; JUnit deletes the folder and everything in it after
     * every test.
     */
    @Rule
    public TemporaryFolder shares = new TemporaryFolder(new File("target").getAbsoluteFile());

    private File films;

    @Before
    public void setUp() throws Exception {
        // Set before any activity is built, because the root is new for each test.
        System.setProperty("shares", shares.getRoot().getPath());
        films = shares.newFolder("NAS", "films");
    }

    @After
    public void tearDown() {
        Library.stop();
        FlowManager.destroy();
    }

    @Test
    public void choosingAFolderSavesItAndTheScanFindsItsVideos() throws Exception {
        // Movies holds one video a level down, Heat (1995)/Heat.1995.1080p.mkv, and Music is an
        // empty sibling folder.
        File movies = new File(films, "Movies");
        new File(movies, "Heat (1995)").mkdirs();
        new FileWriter(new File(movies, "Heat (1995)/Heat.1995.1080p.mkv")).close();
        new File(films, "Music").mkdirs();
        // Started before the activity, so the scan that follows confirming has a running library.
        Library.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPathActivity.class)
                .putExtra("mount_path", films.getPath()).putExtra("type", "smb").putExtra("server", "127.0.0.2")
                .putExtra("folder", "films").putExtra("user", "").putExtra("pass", "");
        AddPathActivity activity = Robolectric.buildActivity(AddPathActivity.class, intent).setup().get();

        ListView list = activity.findViewById(R.id.addPathList);
        // The adapter's items are File objects, and the first of the folders listed for films is
        // Movies.
        assertEquals(movies, list.getAdapter().getItem(0));
        // A click needs a row view, built here with getView; Confirm then saves the selected
        // folder.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        activity.findViewById(R.id.addPathConfirm).performClick();

        List<MountDBInfo> sources = SQLite.select().from(MountDBInfo.class).queryList();
        assertEquals(1, sources.size());
        MountDBInfo source = sources.get(0);
        // The source keeps the chosen folder's path and, as its name, the path's last segment,
        // plus the server and folder extras.
        assertEquals(movies.getPath(), source.getPath());
        assertEquals("Movies", source.getName());
        assertEquals("127.0.0.2", source.getServer());
        assertEquals("films", source.getFolder());
        assertEquals(0, source.getUnMount());
        assertFalse(source.getUuid().isEmpty());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The scan runs in the background, so poll for its row; root_path holds the source folder
        // Movies, not the file's own parent Heat (1995).
        Wait.until(() -> !SQLite.select().from(MovieDBInfo.class)
                .where(MovieDBInfo_Table.root_path.eq(movies.getPath())).queryList().isEmpty());
        MovieDBInfo movie = SQLite.select().from(MovieDBInfo.class)
                .where(MovieDBInfo_Table.root_path.eq(movies.getPath())).querySingle();
        assertEquals("Heat.1995.1080p.mkv", movie.getFile_name());
    }

    @Test
    public void addNetDeviceRefusesAnEmptyOrMalformedAddress() {
        AddNetDeviceActivity activity = addNetDevice();
        activity.findViewById(R.id.tvConfirm).performClick();
        // With both fields empty, the first toast is shown.
        assertEquals("请输入服务器地址和共享文件夹", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.editServer)).setText("192.168.1");
        ((EditText) activity.findViewById(R.id.editFolder)).setText("films");
        activity.findViewById(R.id.tvConfirm).performClick();
        // A dotted server value with only three parts is refused with a second, different toast.
        assertEquals("请输入正确的服务器地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void addNetDeviceMountsAGoodAddressAndOpensAddPath() throws Exception {
        AddNetDeviceActivity activity = addNetDevice();
        ((EditText) activity.findViewById(R.id.editServer)).setText("127.0.0.2");
        ((EditText) activity.findViewById(R.id.editFolder)).setText("films");
        activity.findViewById(R.id.tvConfirm).performClick();
        Intent[] started = new Intent[1];
        // The array lets the lambda keep the intent, since getNextStartedActivity hands out each
        // started intent only once.
        Wait.until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(AddPathActivity.class.getName(), started[0].getComponent().getClassName());
        // Typing films for that server resolves to the NAS/films folder created in setUp.
        assertEquals(films.getPath(), started[0].getStringExtra("mount_path"));
        assertEquals("smb", started[0].getStringExtra("type"));
    }

    private static AddNetDeviceActivity addNetDevice() {
        // The mode extra selects the smb form.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddNetDeviceActivity.class).putExtra("mode", "smb");
        return Robolectric.buildActivity(AddNetDeviceActivity.class, intent).setup().get();
    }
}
