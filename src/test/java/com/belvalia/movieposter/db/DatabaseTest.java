package com.belvalia.movieposter.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.kotlinextensions.ModelExtensionsKt;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The DBFlow stand-in against a real SQLite file: save, the where() forms the pages use, update,
 * delete, and the upgrade from version 9, under the App's own init.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void saveFindUpdateDelete() {
        MovieDBInfo movie = new MovieDBInfo();
        movie.setFile_path("/mnt/nas/Movies/Heat.mkv");
        movie.setRoot_path("/mnt/nas");
        movie.setFormat_type("4K");
        movie.setPinyinName("heat 1995");
        ModelExtensionsKt.save(movie);
        assertTrue(movie.getAutoid() > 0);

        MountDBInfo mount = new MountDBInfo();
        mount.setPath("/mnt/nas");
        mount.setName("NAS");
        assertTrue(FlowManager.getModelAdapter(MountDBInfo.class).save(mount));
        assertTrue(mount.getAutoid() > 0);

        // the forms used by AllPosterFragment, FileFragmentInitEventListener, SearchActivity, FileFragment
        List<MovieDBInfo> fourK = SQLite.select().from(MovieDBInfo.class).where(
                MovieDBInfo_Table.is_unknown.is(false),
                MovieDBInfo_Table.format_type.is("4K"),
                MovieDBInfo_Table.unMount.eq(0)).queryList();
        assertTrue(fourK instanceof ArrayList);
        assertEquals(1, fourK.size());
        assertEquals(movie.getAutoid(), fourK.get(0).getAutoid());
        MovieDBInfo byPath = SQLite.select().from(MovieDBInfo.class)
                .where(MovieDBInfo_Table.file_path.is("/mnt/nas/Movies/Heat.mkv")).querySingle();
        assertEquals("/mnt/nas", byPath.getRoot_path());
        assertEquals(1, SQLite.select().from(MovieDBInfo.class).where(MovieDBInfo_Table.unMount.eq(0),
                MovieDBInfo_Table.pinyinName.like("%heat%")).queryList().size());
        assertEquals(0, SQLite.select().from(MovieDBInfo.class)
                .where(MovieDBInfo_Table.pinyinName.like("%' OR 1=1 --%")).queryList().size());
        MountDBInfo nas = SQLite.select().from(MountDBInfo.class)
                .where(MountDBInfo_Table.name.eq("NAS"), MountDBInfo_Table.unMount.eq(0)).querySingle();
        assertEquals("/mnt/nas", nas.getPath());
        assertEquals(1, SQLite.select().from(MountDBInfo.class)
                .where(MovieDBInfo_Table.unMount.eq(0)).queryList().size());

        // update: same row, new values
        movie.set_keep(true);
        ModelExtensionsKt.save(movie);
        List<MovieDBInfo> kept = SQLite.select().from(MovieDBInfo.class)
                .where(MovieDBInfo_Table.is_keep.eq(true), MovieDBInfo_Table.unMount.eq(0)).queryList();
        assertEquals(1, kept.size());
        assertEquals(1, SQLite.select().from(MovieDBInfo.class).queryList().size());
        nas.setUnMount(1);
        FlowManager.getModelAdapter(MountDBInfo.class).save(nas);
        assertNull(SQLite.select().from(MountDBInfo.class)
                .where(MountDBInfo_Table.name.eq("NAS"), MountDBInfo_Table.unMount.eq(0)).querySingle());

        // delete
        ModelExtensionsKt.delete(movie);
        assertNull(SQLite.select().from(MovieDBInfo.class)
                .where(MovieDBInfo_Table.file_path.is("/mnt/nas/Movies/Heat.mkv")).querySingle());
        ModelExtensionsKt.delete(nas);
        assertTrue(SQLite.select().from(MountDBInfo.class).queryList().isEmpty());
    }

    @Test
    public void upgradeFromVersion9AddsPinyinName() {
        FlowManager.destroy();
        Application app = RuntimeEnvironment.getApplication();
        String v9 = new MovieDBInfo_Table(null).getCreationQuery().replace(", `pinyinName` TEXT", "");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("TableDB.db"), null);
        db.execSQL(v9);
        db.execSQL("INSERT INTO MovieDBInfo(file_path, root_path, file_name, format_type, is_keep, is_collection, is_unknown, type, unMount)"
                + " VALUES ('/mnt/a/Old.mkv', '/mnt/a', 'Old.mkv', 'BD', 0, 0, 0, 0, 0)");
        db.setVersion(9);
        db.close();

        FlowManager.init(app);
        MovieDBInfo old = SQLite.select().from(MovieDBInfo.class)
                .where(MovieDBInfo_Table.file_path.eq("/mnt/a/Old.mkv")).querySingle();
        assertEquals("BD", old.getFormat_type());
        old.setPinyinName("old");
        ModelExtensionsKt.save(old);
        assertEquals(1, SQLite.select().from(MovieDBInfo.class)
                .where(MovieDBInfo_Table.pinyinName.like("ol%")).queryList().size());
        SQLiteDatabase opened = FlowManager.getWritableDatabaseForTable(MovieDBInfo.class).getDatabase();
        assertEquals(10, opened.getVersion());
        try (Cursor c = opened.rawQuery("SELECT * FROM MountDBInfo", null)) {
            assertFalse(c.moveToFirst()); // created on upgrade
        }
    }
}
