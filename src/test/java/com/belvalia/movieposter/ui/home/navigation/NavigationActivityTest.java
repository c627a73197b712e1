/*
 * Drives the category editor and the home screen under Robolectric on a TV-sized landscape
 * configuration, and checks every step against the list NavigationType saves as current.
 * addTypeAndMoveIt adds the first available type, moves it one place left with a D-pad key, then
 * builds HomeActivity and reads the row it shows. locationWithoutItsSourceIsAdded puts a local
 * entry in place before the editor opens and adds it from the locations list. Each assertion
 * rereads the saved list through current(), so it sees what was stored rather than what an adapter
 * shows.
 */
package com.belvalia.movieposter.ui.home.navigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import com.belvalia.movieposter.R;
import com.belvalia.movieposter.Wait;
import com.belvalia.movieposter.ui.home.HomeActivity;
import com.belvalia.movieposter.ui.home.NavigationType;
import com.belvalia.movieposter.ui.home.TypeCurrentData;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The category editor: a type added to the current row, moved one place left, shows on home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class NavigationActivityTest {

    /**
     * Parses the current JSON on each call, so a later call sees any change saved since the
     * earlier one.
     */
    private static List<TypeCurrentData<String, String>> current() {
        return NavigationType.INSTANCE.getStringListFromJson(NavigationType.INSTANCE.getCurrent());
    }

    private static View item(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        // Scrolling only asks for the position; idling the main looper lets the list lay out and
        // bind the holder, and without it findViewHolderForAdapterPosition can return null and the
        // test fails there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void addTypeAndMoveIt() {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        String drama = nav.getString(R.string.current_type_drama);
        // Taken before the add, so the new entry is expected at index size, e.g. 3 entries means
        // the drama entry lands at index 3.
        int size = current().size();
        item(nav.findViewById(R.id.typeNVRV), 0).performClick();
        assertEquals(drama, current().get(size).getName());

        RecyclerView row = nav.findViewById(R.id.currentNVRV);
        View added = item(row, size);
        added.requestFocus();
        added.performClick(); // starts moving it
        long now = SystemClock.uptimeMillis();
        // A single key-down while the entry is in moving mode moves it one place left, e.g. from
        // index 3 to index 2.
        added.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        added.performClick(); // ends it
        List<TypeCurrentData<String, String>> saved = current();
        // Moving reorders but keeps the count, so the list still holds size + 1 entries.
        assertEquals(size + 1, saved.size());
        assertEquals(drama, saved.get(size - 1).getName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // the row is the search entry, the current list, the add-type entry
        View title = item(home.findViewById(R.id.navigationRv), size);
        // With the search entry at position 0, list index size - 1 sits at adapter position size,
        // e.g. size 3 puts the moved entry at list index 2 and row position 3.
        assertEquals(drama, ((TextView) title.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void locationWithoutItsSourceIsAdded() throws Exception {
        // Set before the activity is built so the editor reads this entry when it fills its
        // locations list.
        NavigationType.INSTANCE.setLocal("[{\"name\":\"gone\",\"isKeep\":false}]"); // no MountDBInfo row
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        RecyclerView locations = nav.findViewById(R.id.locationNVRV);
        // The locations list is filled after setup returns, so the click waits until it holds
        // exactly this one entry.
        Wait.until(() -> locations.getAdapter().getItemCount() == 1);
        item(locations, 0).performClick();
        // The clicked location is appended as the last current entry.
        assertEquals("gone", current().get(current().size() - 1).getName());
    }
}
