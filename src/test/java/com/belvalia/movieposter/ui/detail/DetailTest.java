/*
 * Tests the detail screens in a TV-sized landscape configuration. scan creates empty files named
 * like releases in a new temporary folder, saves that folder as a MountDBInfo source, starts the
 * library and polls until as many recognised rows exist as files. A test then loads its row and
 * opens DetailActivity or CollectionDetailActivity with it as the movie_data extra. read flattens
 * the texts of a view tree for contains checks, and press sends a key down and up and then drains
 * the main looper, so any activity it starts has been recorded. The adapter test builds a
 * CollectionListAdapter directly, without scanning.
 */
package com.belvalia.movieposter.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvalia.movieposter.R;
import com.belvalia.movieposter.Library;
import com.belvalia.movieposter.Wait;
import com.belvalia.movieposter.base.BaseRvAdapter;
import com.belvalia.movieposter.db.MountDBInfo;
import com.belvalia.movieposter.db.MovieDBInfo;
import com.belvalia.movieposter.db.MovieDBInfo_Table;
import com.belvalia.movieposter.service.ParseDataService;
import com.belvalia.movieposter.stub.StandIns;
import com.belvalia.movieposter.ui.detail.adapter.CollectionListAdapter;
import com.raizlabs.android.dbflow.kotlinextensions.ModelExtensionsKt;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The detail screens on titles the scan recognised: a film's name, information lines and play;
 * a collection's movies and opening one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class DetailTest {

    @After
    public void stopLibrary() {
        // Every scan starts the library, so it is stopped after each test.
        Library.stop();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void filmShowsItsInformationAndPlays() throws Exception {
        // With one file there is one row, so querySingle returns it; its file_path is checked both
        // on screen and in the play intent.
        scan("The.Matrix.1999.1080p.BluRay.x264.mkv");
        MovieDBInfo movie = SQLite.select().from(MovieDBInfo.class).querySingle();
        String path = movie.getFile_path();
        Activity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent(app, DetailActivity.class).putExtra("movie_data", movie)).setup().get();
        // Runs the main-thread work queued while the screen loaded, so its texts are complete
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        String texts = read(detail.findViewById(android.R.id.content));
        // The joined texts serve as the failure message; three are checked: the title, the
        // director line and the path line built from file_path.
        assertTrue(texts, texts.contains("黑客帝国") && texts.contains("导演：莉莉·沃卓斯基") && texts.contains("路径：" + path));

        press(detail, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent play = shadowOf(app).getNextStartedActivity();
        // The centre key starts the external player's package with the file path as its play
        // extra.
        assertEquals("org.belvalia.videoplayer", play.getComponent().getPackageName());
        assertEquals(path, play.getStringExtra("video.vidonme.play.file"));
    }

    @Test
    public void collectionListsItsMovies() throws Exception {
        // Two of the three files belong to one collection and the third to none, as the count of
        // two below shows.
        scan("Batman.Begins.2005.1080p.BluRay.x264.mkv",
                "The.Dark.Knight.2008.1080p.BluRay.x264.mkv", "The.Matrix.1999.1080p.BluRay.x264.mkv");
        MovieDBInfo batman = SQLite.select().from(MovieDBInfo.class)
                .where(MovieDBInfo_Table.name.eq("蝙蝠侠：侠影之谜")).querySingle();
        Activity collection = Robolectric.buildActivity(CollectionDetailActivity.class,
                new Intent(app, CollectionDetailActivity.class).putExtra("movie_data", batman)).setup().get();
        ViewGroup grid = collection.findViewById(R.id.rvCollection);
        // The grid fills after loading, so poll until it has children.
        Wait.until(() -> grid.getChildCount() > 0);
        String texts = read(grid);
        assertEquals(texts, 2, grid.getChildCount());
        assertTrue(texts, texts.contains("蝙蝠侠：侠影之谜") && texts.contains("蝙蝠侠：黑暗骑士"));

        press(collection, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), open.getComponent().getClassName());
        // Centre opens DetailActivity for the focused movie, whose row carries the collection's
        // name.
        assertEquals("黑暗骑士三部曲", ((MovieDBInfo) open.getParcelableExtra("movie_data")).getBelongs_to_collection_name());
    }

    @Test
    public void collectionCellDropsTheBadgeOfItsLastMovie() {
        MovieDBInfo uhd = new MovieDBInfo();
        uhd.setFormat_type("4K");
        CollectionListAdapter adapter = new CollectionListAdapter(new ArrayList<>(Arrays.asList(uhd, new MovieDBInfo())));
        // View type 0, with a bare FrameLayout as parent.
        BaseRvAdapter.BaseHolder cell = adapter.createViewHolder(new FrameLayout(app), 0);
        adapter.bindViewHolder(cell, 0);
        adapter.bindViewHolder(cell, 1); // the cell reused for a movie with no format
        // Binding must reset the badge, or the one set for the 4K movie at position 0 would stay
        // on the reused cell.
        assertEquals(View.GONE, cell.itemView.findViewById(R.id.type).getVisibility());
    }

    /** Saves a folder holding empty files of these names as a source and waits until the scan recognised them all. */
    private void scan(String... names) throws Exception {
        StandIns.start();
        File dir = Files.createTempDirectory("films").toFile();
        // Empty files are enough, because recognition works from the file names alone.
        for (String name : names) new File(dir, name).createNewFile();
        MountDBInfo source = new MountDBInfo();
        source.setPath(dir.getPath());
        source.setName(dir.getName());
        ModelExtensionsKt.save(source);
        Library.start();
        // Counts only rows with is_unknown false, so the wait ends when every file is recognised,
        // not merely listed.
        Wait.until(() -> SQLite.select().from(MovieDBInfo.class)
                .where(MovieDBInfo_Table.is_unknown.eq(false)).queryList().size() == names.length);
    }

    private static void press(Activity activity, int code) {
        // Both halves of a press are sent, as a real key produces them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts shown under the view, one a line. */
    private static String read(View view) {
        // A TextView yields its text and a newline, and a group joins its children depth first in
        // child order; any other view yields an empty string. For example, a group holding a title
        // view and a path view gives "title\npath\n".
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(read(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
