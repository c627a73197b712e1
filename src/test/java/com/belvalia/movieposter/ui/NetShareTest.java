/*
 * setUp builds a host as folders: the host folder holds one folder per share and a host.properties
 * file with its address and per-share logins, and ShareHosts.start() follows. The tests open
 * NetShareActivity, poll its ListView through row, and click rows and dialog buttons as a user
 * would.
 */
package com.belvalia.movieposter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import com.belvalia.movieposter.R;
import com.belvalia.movieposter.Wait;
import com.belvalia.movieposter.data.NetSharerData;
import com.belvalia.movieposter.stub.ShareHosts;
import com.raizlabs.android.dbflow.config.FlowManager;
import java.io.File;
import java.io.FileWriter;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The network-share browser against the share library stand-in, on the loopback network: host
 * NAS (127.0.0.2) with shares films (login alice/secret) and music.
 */
@RunWith(RobolectricTestRunner.class)
public class NetShareTest {

    /**
     * Created under the absolute target folder; its root path is published through the shares
     * system property at the start of setUp, before ShareHosts.start().
     */
    @Rule
    public TemporaryFolder shares = new TemporaryFolder(new File("target").getAbsoluteFile());

    private File films;

    @Before
    public void setUp() throws Exception {
        System.setProperty("shares", shares.getRoot().getPath());
        File nas = shares.newFolder("NAS");
        films = shares.newFolder("NAS", "films");
        shares.newFolder("NAS", "music");
        try (FileWriter out = new FileWriter(new File(nas, "host.properties"))) {
            // Only films gets a user and a password; music has no entry.
            out.write("address=127.0.0.2\nfilms.user=alice\nfilms.pass=secret\n");
        }
        ShareHosts.start();
    }

    @After
    public void tearDown() {
        // Closes FlowManager's database after each test.
        FlowManager.destroy();
    }

    @Test
    public void smbDiscoveryAndNfsListTheHosts() throws Exception {
        NetShareActivity activity = Robolectric.buildActivity(NetShareActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.netShareList);
        // The same host must appear as a row of type 1 and a row of type 2 before its address is
        // checked.
        Wait.until(() -> row(list, 1, "NAS") != null && row(list, 2, "NAS") != null);
        assertEquals("127.0.0.2", row(list, 1, "NAS").getServerIp());
    }

    @Test
    public void smbShareAsksForItsPasswordAndMountsWithTheRightOne() throws Exception {
        NetShareActivity activity = Robolectric.buildActivity(NetShareActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.netShareList);
        // The first click waits for the activity to report it is no longer loading, as well as for
        // the NAS row.
        Wait.until(() -> row(list, 1, "NAS") != null && !activity.isLoading());
        click(list, row(list, 1, "NAS"));
        Wait.until(() -> row(list, 1, "films") != null);
        click(list, row(list, 1, "films"));
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        Dialog first = ShadowDialog.getLatestDialog();
        login(first, "alice", "wrong");
        // A wrong password brings up another login dialog, a different instance that is showing,
        // and starts no activity.
        Wait.until(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        login(ShadowDialog.getLatestDialog(), "alice", "secret");
        Intent[] started = new Intent[1];
        // Polls until an activity is started, keeping the intent in a one-element array that the
        // lambda can write to.
        Wait.until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(AddPathActivity.class.getName(), started[0].getComponent().getClassName());
        // The mount path is the films folder on disk, and the user name is passed along.
        assertEquals(films.getPath(), started[0].getStringExtra("mount_path"));
        assertEquals("alice", started[0].getStringExtra("user"));
    }

    private static NetSharerData row(ListView list, int type, String name) {
        // Null while no adapter is set, so Wait can poll before the list is filled.
        if (list.getAdapter() == null) return null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            NetSharerData data = (NetSharerData) list.getAdapter().getItem(i);
            if (data.getType() == type && data.getServerName().equals(name)) return data;
        }
        return null;
    }

    private static void click(ListView list, NetSharerData data) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == data) {
                // The adapter's view for the row and the position as id are passed, so the item
                // click listener runs as on a real click.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        fail("no row " + data.getServerName());
    }

    private static void login(Dialog dialog, String user, String pass) {
        ((EditText) dialog.findViewById(R.id.username)).setText(user);
        ((EditText) dialog.findViewById(R.id.password)).setText(pass);
        dialog.findViewById(R.id.confirm).performClick();
    }
}
