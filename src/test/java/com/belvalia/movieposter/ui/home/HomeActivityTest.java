/*
 * Tests the home screen in a TV configuration with native graphics. Each test saves any rows first
 * and then builds a Home, which the @After closes. visiblePage picks the ViewPager child whose
 * left edge sits at the current item times the pager's width, and names reads the movie names from
 * that page's poster list. The tests check the category row's titles and page count, the all
 * page's posters, count and hints, and that the add-type entry opens NavigationActivity only from
 * the row.
 */
package com.belvalia.movieposter.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.belvalia.movieposter.R;
import com.belvalia.movieposter.Wait;
import com.belvalia.movieposter.ui.home.navigation.NavigationActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class HomeActivityTest {

    private Home home;

    @After
    public void close() throws Exception {
        // Null when the test failed before building its Home.
        if (home != null) home.close();
    }

    @Test
    public void categoryRowAndPages() throws Exception {
        home = new Home();
        // Expected order: the search title, then each current navigation type's name, then the
        // add-type title.
        List<String> expected = new ArrayList<>();
        expected.add(home.activity.getString(R.string.navigation_titles_search));
        for (TypeCurrentData<String, String> it : NavigationType.INSTANCE.getStringListFromJson(NavigationType.INSTANCE.getCurrent())) {
            expected.add(it.getName());
        }
        expected.add(home.activity.getString(R.string.navigation_titles_add_type));
        RecyclerView row = home.activity.findViewById(R.id.navigationRv);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < row.getAdapter().getItemCount(); i++) {
            // A fresh holder per position, bound by hand, also covers entries scrolled off the
            // row.
            RecyclerView.ViewHolder holder = row.getAdapter().createViewHolder(row, 0);
            row.getAdapter().bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.title)).getText().toString());
        }
        assertEquals(expected, titles);
        ViewPager pager = home.activity.findViewById(R.id.viewPager);
        // The pager holds two more pages than the row has entries, for example 7 pages for 5
        // titles.
        assertEquals(titles.size() + 2, pager.getAdapter().getCount());
    }

    @Test
    public void allPageShowsPostersCountAndHints() throws Exception {
        Home.movie("黑客帝国", "/mnt/a/The.Matrix.1999.mkv", "");
        Home.movie("千与千寻", "/mnt/a/Spirited.Away.2001.mkv", "4K");
        // Six rows in all, and only the second has a format, 4K.
        for (String name : new String[] {"寄生虫", "霸王别姬", "老友记", "蝙蝠侠"}) Home.movie(name, "/mnt/a/" + name + ".mkv", "");
        home = new Home();
        // the row starts on "all", whose page is on screen
        Wait.until(() -> names(home).size() == 6);
        assertTrue(names(home).containsAll(java.util.Arrays.asList("黑客帝国", "千与千寻")));
        TextView hint = visiblePage(home).findViewById(R.id.tvHint);
        // Before any poster has focus, the hint shows the total: 6 followed by the unit string.
        assertEquals("6" + home.activity.getString(R.string.unit_bu), hint.getText().toString());
        // DOWN onto a full wall with a badge: the count follows the focus, then the key hints take
        // turns and the hide timer runs (the screen keeps drawing their fades all the while)
        home.press("DPAD_DOWN");
        // Once focus is on the first poster, the hint reads position over total.
        assertEquals("1/6", hint.getText().toString());
        RecyclerView posters = visiblePage(home).findViewById(R.id.posterRv);
        // names follows child order, so its index is also the child index.
        View badged = posters.getChildAt(names(home).indexOf("千与千寻"));
        assertEquals(View.VISIBLE, badged.findViewById(R.id.type).getVisibility());
        // 11 s of idling lets the key hints take turns; the one shown at the end must be one of
        // the three, and focus must still be on the first poster.
        Home.idle(11000);
        List<String> keyHints = java.util.Arrays.asList(home.activity.getString(R.string.alert_hint_menu),
                home.activity.getString(R.string.alert_hint_ok), home.activity.getString(R.string.alert_hint_back));
        assertTrue(keyHints.contains(hint.getText().toString()));
        assertTrue(posters.getChildAt(0).hasFocus());
    }

    @Test
    public void addTypeOpensOnlyFromTheRow() throws Exception {
        home = new Home();
        RecyclerView row = home.activity.findViewById(R.id.navigationRv);
        // from the entry the row starts on (4) to the add-type entry, up to the top row, OK there
        for (int i = 4; i < row.getAdapter().getItemCount() - 1; i++) home.press("DPAD_RIGHT");
        home.press("DPAD_UP", "DPAD_CENTER");
        // OK on the row above starts nothing.
        assertNull(shadowOf(home.activity).getNextStartedActivity());
        home.press("DPAD_DOWN", "DPAD_CENTER");
        // Back down on the row, OK starts NavigationActivity.
        assertEquals(NavigationActivity.class.getName(), shadowOf(home.activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The page the ViewPager has on screen, or is scrolling to. */
    static View visiblePage(Home home) {
        ViewPager pager = home.activity.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // Pages lie side by side, each one pager width wide, so the page for item n starts at
            // n × width; the children keep their left edges while the pager scrolls.
            if (child.getLeft() == pager.getCurrentItem() * pager.getWidth()) return child;
        }
        throw new AssertionError("no page on screen");
    }

    /** The poster names the page on screen shows, in order. */
    static List<String> names(Home home) {
        List<String> names = new ArrayList<>();
        RecyclerView posters = visiblePage(home).findViewById(R.id.posterRv);
        // Returns an empty list until the page shows a visible poster list, so polls retry instead
        // of failing.
        if (posters == null || posters.getVisibility() != View.VISIBLE) return names;
        for (int i = 0; i < posters.getChildCount(); i++) {
            names.add(((TextView) posters.getChildAt(i).findViewById(R.id.movieName)).getText().toString());
        }
        return names;
    }
}
