package com.belvalia.movieposter.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.belvalia.movieposter.R;
import com.belvalia.movieposter.Wait;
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
        if (home != null) home.close();
    }

    @Test
    public void categoryRowAndPages() throws Exception {
        home = new Home();
        List<String> expected = new ArrayList<>();
        expected.add(home.activity.getString(R.string.navigation_titles_search));
        for (TypeCurrentData<String, String> it : NavigationType.INSTANCE.getStringListFromJson(NavigationType.INSTANCE.getCurrent())) {
            expected.add(it.getName());
        }
        expected.add(home.activity.getString(R.string.navigation_titles_add_type));
        RecyclerView row = home.activity.findViewById(R.id.navigationRv);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < row.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = row.getAdapter().createViewHolder(row, 0);
            row.getAdapter().bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.title)).getText().toString());
        }
        assertEquals(expected, titles);
        ViewPager pager = home.activity.findViewById(R.id.viewPager);
        assertEquals(titles.size() + 2, pager.getAdapter().getCount());
    }

    @Test
    public void allPageShowsPostersAndCount() throws Exception {
        Home.movie("黑客帝国", "/mnt/a/The.Matrix.1999.mkv", "");
        Home.movie("千与千寻", "/mnt/a/Spirited.Away.2001.mkv", "4K");
        home = new Home();
        // the row starts on "all", whose page is on screen
        Wait.until(() -> names(home).size() == 2);
        assertTrue(names(home).containsAll(java.util.Arrays.asList("黑客帝国", "千与千寻")));
        TextView hint = visiblePage(home).findViewById(R.id.tvHint);
        assertEquals("2" + home.activity.getString(R.string.unit_bu), hint.getText().toString());
    }

    /** The page the ViewPager has on screen. */
    static View visiblePage(Home home) {
        ViewPager pager = home.activity.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) return child;
        }
        throw new AssertionError("no page on screen");
    }

    /** The poster names the page on screen shows, in order. */
    static List<String> names(Home home) {
        List<String> names = new ArrayList<>();
        RecyclerView posters = visiblePage(home).findViewById(R.id.posterRv);
        if (posters == null || posters.getVisibility() != View.VISIBLE) return names;
        for (int i = 0; i < posters.getChildCount(); i++) {
            names.add(((TextView) posters.getChildAt(i).findViewById(R.id.movieName)).getText().toString());
        }
        return names;
    }
}
