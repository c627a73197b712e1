/*
 * Saves an unknown row, opens EditDialog for it in a plain Activity, types a name and confirms,
 * then waits for the change listener before reading the row back.
 */
package com.belvalia.movieposter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;
import com.belvalia.movieposter.R;
import com.belvalia.movieposter.Wait;
import com.belvalia.movieposter.db.MovieDBInfo;
import com.belvalia.movieposter.db.MovieDBInfo_Table;
import com.belvalia.movieposter.stub.StandIns;
import com.belvalia.movieposter.ui.home.dialog.EditDialog;
import com.raizlabs.android.dbflow.kotlinextensions.ModelExtensionsKt;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Matching an unrecognised file by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class EditDialogTest {

    @Test
    public void typedNameMatchesTheRowAndTellsTheListener() throws Exception {
        StandIns.start();
        MovieDBInfo movie = new MovieDBInfo();
        movie.setFile_path("/films/Neo.mkv");
        movie.setFile_name("Neo.mkv");
        movie.setGuess_name("neo");
        // The row starts unknown, so the assertion below shows that the match cleared the flag.
        movie.set_unknown(true);
        ModelExtensionsKt.save(movie);
        List<MovieDBInfo> changed = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener collects each changed row; a non-empty list is the signal that matching has
        // ended.
        EditDialog dialog = new EditDialog(movie, activity).setOnDatasChangeListener(changed::add);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.edtName)).setText("The Matrix");
        dialog.findViewById(R.id.btnConfirm).performClick();
        // Matching runs off the test thread, so the test keeps running the main looper until the
        // listener is called.
        Wait.until(() -> !changed.isEmpty());
        MovieDBInfo saved = SQLite.select().from(MovieDBInfo.class)
                .where(MovieDBInfo_Table.file_path.eq("/films/Neo.mkv")).querySingle();
        assertFalse(saved.is_unknown());
        assertEquals("黑客帝国", saved.getName());
        assertEquals("/films/Neo.mkv", changed.get(0).getFile_path());
        // Confirming with a match closes the dialog.
        assertFalse(dialog.isShowing());
    }
}
