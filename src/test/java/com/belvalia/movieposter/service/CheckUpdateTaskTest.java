/*
 * Each test sets the offered version with MovieServer.offerUpdate before starting the service
 * through Library, waits for the update dialog and clicks its buttons. The download lands at a
 * relative poster.apk path, which setUp deletes so that the file's presence shows a new download.
 */
package com.belvalia.movieposter.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.content.Intent;
import android.widget.TextView;
import com.belvalia.movieposter.R;
import com.belvalia.movieposter.Library;
import com.belvalia.movieposter.Wait;
import com.belvalia.movieposter.stub.MovieServer;
import com.belvalia.movieposter.stub.StandIns;
import com.belvalia.movieposter.utils.SPUtils;
import com.belvalia.movieposter.view.MyUpdateDialog;
import java.io.File;
import java.lang.ref.WeakReference;
import org.jetbrains.anko.AnkoAsyncContext;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The self-update the service runs at start: a newer version is downloaded and offered.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckUpdateTaskTest {

    @After
    public void stopLibrary() {
        Library.stop();
    }

    private final File apk = new File("sdcard/.poster/poster.apk");

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        apk.delete();
    }

    /**
     * The offer is set before the service starts, because the service checks at start.
     */
    private ParseDataService startServiceOffering(int versionCode) throws Exception {
        MovieServer.offerUpdate(versionCode, 0);
        return Library.start();
    }

    /**
     * Runs the check again directly on the test thread, with a context that holds only a weak
     * reference to the service.
     */
    private void check(ParseDataService service) {
        new CheckUpdateTask(service).invoke(new AnkoAsyncContext<>(new WeakReference<>(service)));
    }

    @Test
    public void newerVersionIsOfferedAndInstallStartsTheInstaller() throws Exception {
        startServiceOffering(41);
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof MyUpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Version 41: known issues fixed.", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_confirm_2).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // Both sides are made absolute because apk holds a relative path.
        assertEquals(apk.getAbsolutePath(), new File(intent.getData().getPath()).getAbsolutePath());
    }

    @Test
    public void skippedVersionIsNotOfferedAgainNorAnOlderOne() throws Exception {
        ParseDataService service = startServiceOffering(41);
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof MyUpdateDialog);
        Dialog offered = ShadowDialog.getLatestDialog();
        offered.findViewById(R.id.tv_skip).performClick();
        // Skipping stores the offered version under SP_UPDATE_SKIP.
        assertEquals(41, SPUtils.INSTANCE.getInt(service, "SP_UPDATE_SKIP", 0));

        apk.delete();
        check(service);
        Wait.until(apk::exists);
        // The pause and the idle let any dialog the second check would post reach the main looper
        // before the dialog is checked.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // Version 41 is downloaded again but not offered: the latest dialog is still the skipped
        // one, now closed.
        assertSame(offered, ShadowDialog.getLatestDialog());
        assertFalse(offered.isShowing());

        apk.delete();
        MovieServer.offerUpdate(40, 0);
        check(service);
        // An offer of 40, below the skipped 41, is not even downloaded.
        assertFalse(apk.exists());
        assertSame(offered, ShadowDialog.getLatestDialog());
    }
}
