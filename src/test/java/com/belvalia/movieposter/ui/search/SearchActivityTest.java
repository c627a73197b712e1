/*
 * Drives the search screen under Robolectric on a TV-sized landscape configuration. Movies reach
 * the database either by Library scanning a temporary folder or by movie() saving rows directly;
 * the tests then click keys in rvKeyboard and read rvResult, the rlHint view and the edit text.
 * Results appear after a background search, so each check waits through Wait.until, and the
 * late-answer test idles the main looper itself. The T9 test moves focus with Remote key presses
 * and spots each key's popup with popup(), the focused window in front of the activity's own.
 * Library is stopped after every test, whether or not the test started it.
 */
package com.belvalia.movieposter.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.belvalia.movieposter.R;
import com.belvalia.movieposter.Library;
import com.belvalia.movieposter.Wait;
import com.belvalia.movieposter.db.MountDBInfo;
import com.belvalia.movieposter.db.MovieDBInfo;
import com.belvalia.movieposter.db.MovieDBInfo_Table;
import com.belvalia.movieposter.service.ParseDataService;
import com.belvalia.movieposter.stub.Remote;
import com.belvalia.movieposter.stub.StandIns;
import com.belvalia.movieposter.ui.detail.DetailActivity;
import com.raizlabs.android.dbflow.kotlinextensions.ModelExtensionsKt;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import java.io.File;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.After;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The search screen: keys typed on the full keyboard find a scanned title by its pinyin; T9
 * letters are typed through the key's popup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SearchActivityTest {

    @After
    public void stopLibrary() {
        // Runs after each test, including those that never call Library.start.
        Library.stop();
    }

    /**
     * JUnit creates this folder before each test and deletes it afterwards, so scanned files never
     * carry over.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void keysFindTitleByPinyinElseHint() throws Exception {
        StandIns.start();
        File root = folder.newFolder("films");
        // Empty files are enough here; only the release-style names, with title and year, are
        // scanned.
        new File(root, "Farewell.My.Concubine.1993.1080p.BluRay.x264.mkv").createNewFile();
        new File(root, "The.Matrix.1999.1080p.BluRay.x264.mkv").createNewFile();
        MountDBInfo source = new MountDBInfo();
        source.setPath(root.getPath());
        source.setName("films");
        // The source row is saved before Library.start so the scan finds this folder.
        ModelExtensionsKt.save(source);
        Library.start();
        // Both files must have rows not flagged unknown before the screen opens, otherwise the
        // search could run on an empty table.
        Wait.until(() -> SQLite.select().from(MovieDBInfo.class).where(MovieDBInfo_Table.is_unknown.eq(false)).queryList().size() == 2);

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView keys = search.findViewById(R.id.rvKeyboard);
        RecyclerView results = search.findViewById(R.id.rvResult);
        View hint = search.findViewById(R.id.rlHint);
        // 霸王别姬 is "bawangbieji": B (key 1), A (key 0)
        keys.getChildAt(1).performClick();
        keys.getChildAt(0).performClick();
        // Exactly one result is expected because only the first title's pinyin starts with the
        // typed letters.
        Wait.until(() -> results.getVisibility() == View.VISIBLE && results.getChildCount() == 1);
        assertEquals("BA", ((TextView) search.findViewById(R.id.edtSearch)).getText().toString());
        assertEquals("霸王别姬", ((TextView) results.getChildAt(0).findViewById(R.id.movieName)).getText().toString());
        results.getChildAt(0).performClick();
        // The click starts DetailActivity; the shadow application records the intent instead of
        // launching it.
        Intent detail = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertNotNull(detail.getParcelableExtra("movie_data"));

        // "BAQ" matches nothing
        keys.getChildAt(16).performClick();
        // The hint and the results list switch together, so the wait holds until both have
        // changed.
        Wait.until(() -> hint.getVisibility() == View.VISIBLE && results.getVisibility() != View.VISIBLE);
    }

    @Test
    public void t9PopupTypesLetterAndDigitMovesToAnotherKey() throws Exception {
        Remote.tv();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TextView edit = search.findViewById(R.id.edtSearch);
        RecyclerView keys = search.findViewById(R.id.rvKeyboard);
        // Focus can only be moved once the keyboard has been laid out.
        Wait.until(keys::isLaidOut); // the screen's first frame
        search.findViewById(R.id.btnT9Keyboard).requestFocus(); // the T9 keyboard shows
        // Focusing the T9 button swaps the keyboard to its nine keys.
        Wait.until(() -> keys.getChildCount() == 9);
        keys.getChildAt(1).requestFocus(); // 2 ABC

        Remote.press("DPAD_CENTER"); // its popup opens and takes the keys
        Wait.until(() -> popup(search) != null);
        // The left choice in key 2's popup is A; the popup closes once a letter is typed.
        Remote.press("DPAD_LEFT");
        assertEquals("A", edit.getText().toString());
        Wait.until(() -> popup(search) == null);

        Remote.press("DPAD_CENTER");
        Wait.until(() -> popup(search) != null);
        View two = popup(search);
        // A digit pressed while a popup is open moves to that key's popup, so the wait needs a
        // focused popup that differs from key 2's.
        Remote.press("3"); // on to key 3's popup: D E F
        Wait.until(() -> popup(search) != null && popup(search) != two);
        // The right choice of D E F is E, appended after the A typed before.
        Remote.press("DPAD_RIGHT");
        assertEquals("AE", edit.getText().toString());
    }

    @Test
    public void resultsKeepQueryOrder() throws Exception {
        // Each pinyin contains an a, so one A key matches all three rows; the expected order is
        // the order they are saved here.
        movie("霸王别姬", "bawangbieji", "/films/1.mkv");
        movie("千与千寻", "qianyuqianxun", "/films/2.mkv");
        movie("蝙蝠侠", "bianfuxia", "/films/3.mkv");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView results = search.findViewById(R.id.rvResult);
        ((RecyclerView) search.findViewById(R.id.rvKeyboard)).getChildAt(0).performClick(); // A
        Wait.until(() -> results.getVisibility() == View.VISIBLE && results.getChildCount() == 3);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) names.add(((TextView) results.getChildAt(i).findViewById(R.id.movieName)).getText().toString());
        assertEquals(Arrays.asList("霸王别姬", "千与千寻", "蝙蝠侠"), names);
    }

    @Test
    public void clearedQueryDropsTheEarlierSearch() throws Exception {
        movie("霸王别姬", "bawangbieji", "/films/1.mkv");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((RecyclerView) search.findViewById(R.id.rvKeyboard)).getChildAt(1).performClick(); // B, searched in the background
        // Clicked straight after the B key, before the background search can answer.
        search.findViewById(R.id.btnDeleteAll).performClick(); // cleared before that search answers
        // Real time, so the background search finishes; idling then runs whatever it posted, and
        // the hint must still show, meaning the answer for B was dropped.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.rlHint).getVisibility());
    }

    /**
     * Saves a row directly, with no scan; the collection name is set to the path as well.
     */
    private static void movie(String name, String pinyin, String path) {
        MovieDBInfo movie = new MovieDBInfo();
        movie.setName(name);
        movie.setPinyinName(pinyin);
        movie.setFile_path(path);
        movie.setBelongs_to_collection_name(path);
        ModelExtensionsKt.save(movie);
    }

    /** The window in front when it is a popup over [activity] that has the focus, else null. */
    private static View popup(Activity activity) {
        // The last window in the list is taken as the one in front.
        List<View> windows = Remote.windows();
        View front = windows.get(windows.size() - 1);
        // The activity's own decor view is never returned, and a front window without focus counts
        // as no popup.
        return front != activity.getWindow().getDecorView() && front.hasFocus() ? front : null;
    }
}
