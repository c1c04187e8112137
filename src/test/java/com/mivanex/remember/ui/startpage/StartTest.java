/*
 * Robolectric tests that drive the launch flow from StartPage_A through Agreement_A to
 * MainActivity. Each test seeds state through PreferencesUtils (the FIRSTCOME flag and the saved
 * "mac") and through Host (bonded pens, granted permissions, a served BluetoothLEService). It then
 * launches an activity, lets queued work run with Host.run, and checks which activity was started
 * next with Host.next. setUp and tearDown exist because static state outlives a single test in the
 * shared process.
 */
package com.mivanex.remember.ui.startpage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.mivanex.remember.Host;
import com.mivanex.remember.R;
import com.mivanex.remember.ui.MainActivity;
import com.mivanex.remember.ui.bluetooth.oidbluetooth.BluetoothLEService;
import com.mivanex.remember.utils.PreferencesUtils;
import com.tqltech.tqlpencomm.PenCommAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start page and the agreement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    /**
     * MAC of the pen saved under the "mac" preference; one test bonds it second, after a pen whose
     * address differs only in the last byte.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:01";

    @Before
    public void setUp() {
        // PenCommAgent keeps one static instance whose handler may still hold posted callbacks, so
        // a pen connected in one test would otherwise still be connected in the next.
        PenCommAgent.reset();
        // A static field, so without this it keeps whatever the previous test left.
        BluetoothLEService.isPenConnected = false;
    }

    /** Butter Knife takes one click per looper turn; a turn left pending would swallow the next test's. */
    @After
    public void tearDown() {
        Host.idle();
    }

    /** A first launch shows the intro panel; Next opens the agreement. */
    @Test
    public void firstLaunchShowsIntroThenAgreement() throws Exception {
        // No FIRSTCOME preference is written here, which this test relies on to get the
        // first-launch intro.
        Activity start = start();
        assertEquals(View.VISIBLE, start.findViewById(R.id.ll_Next).getVisibility());
        Host.screenshot(start, "start-intro");

        click(start, R.id.tv_Next);
        Activity next = Host.next(start);
        assertTrue(next instanceof Agreement_A);
        Host.screenshot(next, "start-agreement");
    }

    /** Start and Back are refused until the tick; the links toast; then Start opens home. */
    @Test
    public void agreementNeedsTheTick() {
        Agreement_A agreement = Host.launch(Agreement_A.class);
        click(agreement, R.id.tv_begin);
        assertEquals("请勾选用户协议", ShadowToast.getTextOfLatestToast());
        // Cleared so the next assert reads a toast raised by Back, not the identical one just
        // raised by Start.
        ShadowToast.reset();
        back(agreement);
        assertEquals("请勾选用户协议", ShadowToast.getTextOfLatestToast());
        // Still not finishing, so Back was consumed rather than closing the screen.
        assertFalse(agreement.isFinishing());

        click(agreement, R.id.tv_userxieyi);
        assertEquals("用户协议", ShadowToast.getTextOfLatestToast());
        click(agreement, R.id.tv_yinsi);
        assertEquals("隐私条款", ShadowToast.getTextOfLatestToast());

        // Ticks the box; only after this does tv_begin finish the screen.
        click(agreement, R.id.ig_xieyi);
        click(agreement, R.id.tv_begin);
        assertTrue(agreement.isFinishing());
        assertTrue(Host.next(agreement) instanceof MainActivity);
    }

    /** A later launch goes home; the saved pen, found among others, is reconnected first. */
    @Test
    public void laterLaunchReconnectsTheSavedPen() {
        // A stored false is what takes the launch straight home; Host.run(1000) then lets the
        // launch's queued work run before the checks.
        PreferencesUtils.putBoolean(Host.app(), "FIRSTCOME", false);
        Activity start = start();
        Host.run(1000);
        assertTrue(start.isFinishing());
        assertTrue(Host.next(start) instanceof MainActivity);

        // Pairs of name and address; the saved pen is listed second, so a reconnect that took the
        // first bonded device would pick Other-Pen.
        Host.bondPens("Other-Pen", "AA:BB:CC:DD:EE:02", "TQL-Pen", MAC);
        PreferencesUtils.putString(Host.app(), "mac", MAC);

        // Second launch in the same test, now with a saved mac; the first launch had no pen to
        // reconnect.
        start = start();
        Host.run(1000);
        assertTrue(BluetoothLEService.getPenStatus());
        Activity home = Host.next(start);
        ImageView link = home.findViewById(R.id.ig_lnk);
        // Compared through the resource id the drawable was created from.
        assertEquals(R.mipmap.ic_alerlink, shadowOf(link.getDrawable()).getCreatedFromResId());
    }

    /** The scan finds the saved pen before the service has connected; the launch goes on. */
    @Test
    public void penFoundBeforeTheServiceConnects() {
        PreferencesUtils.putBoolean(Host.app(), "FIRSTCOME", false);
        Host.bondPens("TQL-Pen", MAC);
        PreferencesUtils.putString(Host.app(), "mac", MAC);
        // mService is static and may hold a binder from an earlier test; nulling it and declaring
        // the service unbindable keeps it null while the scan reports the saved pen.
        StartPage_A.mService = null;
        Host.grantPermissions();
        shadowOf(Host.app()).declareComponentUnbindable(new ComponentName(Host.app(), BluetoothLEService.class));
        // Launched directly instead of through start(), which would serve the BluetoothLEService
        // this test keeps unbound.
        StartPage_A start = Host.launch(StartPage_A.class);
        Host.run(1000);
        assertTrue(Host.next(start) instanceof MainActivity);
    }

    /** A permission denied for good shows the dialog; once granted in the settings, the launch goes on. */
    @Test
    public void deniedPermissionShowsTheDialog() {
        PreferencesUtils.putBoolean(Host.app(), "FIRSTCOME", false);
        Host.bondPens("TQL-Pen", MAC);
        PreferencesUtils.putString(Host.app(), "mac", MAC);
        Host.serveBluetoothService();
        StartPage_A start = Host.launch(StartPage_A.class);
        String[] asked = shadowOf(start).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Denies each asked permission, in the order asked, and replies under request code 1.
        start.onRequestPermissionsResult(1, asked, denied);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(start.getString(R.string.gdmap), shadowOf(dialog).getMessage().toString());

        Host.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // The positive button must start the app details settings screen for a result.
        Intent settings = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        Host.leaveAndReturn(start, () -> {
            Host.grantPermissions();
            // Permissions are granted while away, yet the result is RESULT_CANCELED, so the launch
            // has to go on from the permissions as they now stand, not from the result code.
            shadowOf(start).receiveResult(settings, Activity.RESULT_CANCELED, null);
        });
        Host.run(1000);
        assertTrue(BluetoothLEService.getPenStatus());
        assertTrue(Host.next(start) instanceof MainActivity);
    }

    /**
     * Launches StartPage_A with permissions granted and the service bindable; callers set
     * FIRSTCOME, the saved mac and bonded pens before calling.
     */
    private static Activity start() {
        Host.grantPermissions();
        Host.serveBluetoothService();
        return Host.launch(StartPage_A.class);
    }

    private static void click(Activity activity, int id) {
        Host.click(activity.findViewById(id));
    }

    private static void back(Activity activity) {
        // A down then an up, the pair a key press produces, dispatched on the activity so its own
        // key handling is reached.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
