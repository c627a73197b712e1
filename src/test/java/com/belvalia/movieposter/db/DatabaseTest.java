/*
 * Both tests run against a real SQLite file. The first writes an old TableDB.db by hand and starts
 * FlowManager again on it; the second saves rows straight into the database already open.
 */
package com.belvalia.movieposter.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.kotlinextensions.ModelExtensionsKt;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The database's upgrade from version 9 (Migration3 adds pinyinName), and rows saved with their
 * key, under the App's own init.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void upgradeFromVersion9AddsPinyinName() {
        // Closes the database the App opened, so the next init opens the hand-made file and runs
        // the upgrade.
        FlowManager.destroy();
        Application app = RuntimeEnvironment.getApplication();
        // The current MovieDBInfo table without the pinyinName column; the replaced text must
        // match the creation query exactly, or the old table would already have the column.
        String v9 = new MovieDBInfo_Table(null).getCreationQuery().replace(", `pinyinName` TEXT", "");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("TableDB.db"), null);
        db.execSQL(v9);
        db.execSQL("INSERT INTO MovieDBInfo(file_path, root_path, file_name, format_type, is_keep, is_collection, is_unknown, type, unMount)"
                + " VALUES ('/mnt/a/Old.mkv', '/mnt/a', 'Old.mkv', 'BD', 0, 0, 0, 0, 0)");
        // With version 9 stored, init sees an older file and upgrades it.
        db.setVersion(9);
        db.close();

        FlowManager.init(app);
        MovieDBInfo old = SQLite.select().from(MovieDBInfo.class)
                .where(MovieDBInfo_Table.file_path.eq("/mnt/a/Old.mkv")).querySingle();
        assertEquals("BD", old.getFormat_type());
        old.setPinyinName("old");
        ModelExtensionsKt.save(old);
        // A LIKE query on the new column finds the saved row, so the column exists and is written.
        assertEquals(1, SQLite.select().from(MovieDBInfo.class)
                .where(MovieDBInfo_Table.pinyinName.like("ol%")).queryList().size());
        SQLiteDatabase opened = FlowManager.getWritableDatabaseForTable(MovieDBInfo.class).getDatabase();
        assertEquals(10, opened.getVersion());
        try (Cursor c = opened.rawQuery("SELECT * FROM MountDBInfo", null)) {
            assertFalse(c.moveToFirst()); // created on upgrade
        }
    }

    @Test
    public void rowsInsertedWithTheirKeyKeepEachColumn() {
        MountDBInfo mount = new MountDBInfo();
        mount.setPath("/mnt/films");
        mount.setName("films");
        // The key is set by hand, so the row must be found again by that same value.
        mount.setAutoid(7);
        assertTrue(ModelExtensionsKt.save(mount));
        MountDBInfo read = SQLite.select().from(MountDBInfo.class)
                .where(MountDBInfo_Table.autoid.eq(7)).querySingle();
        assertEquals("/mnt/films", read.getPath());
        assertEquals("films", read.getName());

        assertTrue(ModelExtensionsKt.save(new NavigationDBInfo("合集", 3)));
        assertEquals("合集", SQLite.select().from(NavigationDBInfo.class)
                .where(NavigationDBInfo_Table.id.eq(3)).querySingle().getTypeString());
    }
}
