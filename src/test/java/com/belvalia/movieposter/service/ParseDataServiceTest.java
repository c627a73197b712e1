/*
 * setUp fills a temporary folder with titles, saves it as a mounted source, starts the service and
 * waits for event code 4, which the tests take as the end of a scan. The test subscribes to
 * EventBus itself and records each event's code; refresh posts code 18 and waits for the next 4.
 * Rows are read back through DBFlow, keyed by file name.
 */
package com.belvalia.movieposter.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvalia.movieposter.Library;
import com.belvalia.movieposter.Wait;
import com.belvalia.movieposter.base.MessageEvent;
import com.belvalia.movieposter.db.MountDBInfo;
import com.belvalia.movieposter.db.MovieDBInfo;
import com.belvalia.movieposter.db.MovieDBInfo_Table;
import com.belvalia.movieposter.stub.StandIns;
import com.raizlabs.android.dbflow.kotlinextensions.ModelExtensionsKt;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The library scan and the look-ups, as HomeActivity starts the service and the menus refresh it.
 */
@RunWith(RobolectricTestRunner.class)
public class ParseDataServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Events may arrive on the service's threads while the test thread reads the list, hence a
     * copy-on-write list.
     */
    private final List<Integer> events = new CopyOnWriteArrayList<>();
    private File root;
    private MountDBInfo source;

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.getCode());
    }

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        EventBus.getDefault().register(this);
        root = folder.newFolder("films");
        new File(root, "The.Matrix.1999.1080p.BluRay.x264.mkv").createNewFile();
        new File(root, "Parasite.2019.2160p.UHD.mkv").createNewFile();
        new File(root, "Our.Holiday.2021.mp4").createNewFile();
        new File(root, "notes.txt").createNewFile();
        // A folder holding BDMV is one disc title; with notes.txt and the .nfo left out, the four
        // video files and the disc make the five rows expected below.
        new File(root, "Spirited.Away.2001/BDMV/STREAM").mkdirs();
        new File(root, "Unknown.Film.1970.mkv").createNewFile();
        // The .nfo shares the base name of the video file it belongs to.
        Files.write(new File(root, "Unknown.Film.1970.nfo").toPath(), "https://www.imdb.com/title/tt0106332/\n".getBytes());
        source = new MountDBInfo();
        source.setPath(root.getPath());
        source.setName("films");
        source.setUuid("uuid-1");
        ModelExtensionsKt.save(source);
        Library.start();
        Wait.until(() -> events.contains(4));
    }

    @After
    public void tearDown() {
        Library.stop();
        EventBus.getDefault().unregister(this);
    }

    private Map<String, MovieDBInfo> rows() {
        Map<String, MovieDBInfo> map = new HashMap<>();
        // Only rows with unMount 0 are kept, so rows of an unmounted source drop out of this map.
        for (MovieDBInfo info : SQLite.select().from(MovieDBInfo.class).where(MovieDBInfo_Table.unMount.eq(0)).queryList()) {
            map.put(info.getFile_name(), info);
        }
        return map;
    }

    private void refresh() throws InterruptedException {
        // Cleared first, so the wait sees the 4 of this refresh and not the one from setUp.
        events.clear();
        EventBus.getDefault().post(new MessageEvent(18, null, null));
        Wait.until(() -> events.contains(4));
    }

    @Test
    public void scanAddsOneRowPerTitleAndLooksThemUp() {
        assertTrue(events.indexOf(3) < events.indexOf(4));
        Map<String, MovieDBInfo> rows = rows();
        assertEquals(rows.keySet().toString(), 5, rows.size());
        MovieDBInfo matrix = rows.get("The.Matrix.1999.1080p.BluRay.x264.mkv");
        // The guessed name is the lower-cased title before the year, with dots turned to spaces.
        assertEquals("the matrix", matrix.getGuess_name());
        assertEquals("黑客帝国", matrix.getName());
        assertFalse(matrix.is_unknown());
        assertTrue(matrix.getGenre().contains("科幻"));
        assertEquals("heikediguo", matrix.getPinyinName());
        // 2160p in the name gives the 4K format.
        assertEquals("4K", rows.get("Parasite.2019.2160p.UHD.mkv").getFormat_type());
        // The disc row is keyed by its folder name.
        MovieDBInfo disc = rows.get("Spirited.Away.2001");
        assertEquals("BD", disc.getFormat_type());
        assertEquals("千与千寻", disc.getName());
        // the .nfo's id wins over the name in the file
        assertEquals("霸王别姬", rows.get("Unknown.Film.1970.mkv").getName());
        assertTrue(rows.get("Our.Holiday.2021.mp4").is_unknown());
        assertTrue(matrix.getCover_url().endsWith("/poster/tt0133093.png"));
    }

    @Test
    public void refreshFollowsTheFolderAndAnUnmountedSourceHidesItsRows() throws Exception {
        new File(root, "Parasite.2019.2160p.UHD.mkv").delete();
        new File(root, "Batman.Begins.2005.mkv").createNewFile();
        refresh();
        Map<String, MovieDBInfo> rows = rows();
        assertFalse(rows.containsKey("Parasite.2019.2160p.UHD.mkv"));
        MovieDBInfo batman = rows.get("Batman.Begins.2005.mkv");
        assertTrue(batman.is_collection());
        assertEquals("黑暗骑士三部曲", batman.getBelongs_to_collection_name());
        // This refresh, which removed one file and added one, also posted code 1.
        assertTrue(events.contains(1));

        source.setUnMount(1);
        ModelExtensionsKt.save(source);
        refresh();
        // After unMount 1 is saved on the source, the refresh leaves no row with unMount 0.
        assertTrue(rows().isEmpty());
    }
}
