/*
 * Checks BluetoothLEService against a bonded pen: connect and disconnect are judged by the static
 * pen status, MyApp's name and address, the EventBus messages that Events gathers and the
 * broadcast actions the application sent. setUp resets the static link state and preloads MyApp
 * with other values, so the connect test shows they were overwritten. It also registers the
 * subscriber that tearDown removes.
 */
package com.mivanex.remember.ui.bluetooth.oidbluetooth;

import android.content.Intent;

import com.mivanex.remember.Host;
import com.mivanex.remember.MyApp;
import com.mivanex.remember.share.eventmessage.MessageEvent;
import com.tqltech.tqlpencomm.PenCommAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service relays the pen's status and its link state. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothLEServiceTest {

    private static final String MAC = "AA:BB:CC:DD:EE:01";

    /**
     * Records the name of each MessageEvent posted while it is registered.
     */
    private final Events events = new Events();
    private BluetoothLEService service;

    @Before
    public void setUp() {
        PenCommAgent.reset();
        BluetoothLEService.isPenConnected = false;
        MyApp.mPenName = "SmartPen";
        MyApp.mBTMac = "00:00:00:00:00:2F";
        // Only MAC is bonded, so a connect to any other address has no pen to reach.
        Host.bondPens("TQL-Pen", MAC);
        EventBus.getDefault().register(events);
        service = Host.serveBluetoothService();
        assertTrue(service.initialize());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    /**
     * A successful connect sets the status, copies the pen's name and address into MyApp, posts
     * exactly one MSGLINK and broadcasts connected and status-changed; disconnect then posts
     * MSGNOLINK as the second event.
     */
    @Test
    public void connectRelaysStatusAndDisconnectPostsNoLink() {
        assertTrue(service.connect(MAC));
        Host.idle();
        assertTrue(BluetoothLEService.getPenStatus());
        assertEquals("TQL-Pen", MyApp.mPenName);
        assertEquals(MAC, MyApp.mBTMac);
        assertEquals(Collections.singletonList("MSGLINK"), events.names);
        assertTrue(actions().contains("ACTION_GATT_CONNECTED"));
        assertTrue(actions().contains("ACTION_PEN_STATUS_CHANGE"));

        service.disconnect();
        Host.idle();
        assertFalse(BluetoothLEService.getPenStatus());
        assertEquals("MSGNOLINK", events.names.get(1));
        assertTrue(actions().contains("ACTION_GATT_DISCONNECTED"));
    }

    @Test
    public void failedConnectPostsNoLink() {
        // The unbonded address makes connect return false, post only MSGNOLINK and broadcast the
        // disconnected action.
        assertFalse(service.connect("AA:BB:CC:DD:EE:99"));
        Host.idle();
        assertFalse(BluetoothLEService.getPenStatus());
        assertEquals(Collections.singletonList("MSGNOLINK"), events.names);
        assertTrue(actions().contains("ACTION_GATT_DISCONNECTED"));
    }

    /**
     * Gathers the actions of every broadcast the application has sent so far, including those sent
     * before a test's latest call.
     */
    private static List<String> actions() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(Host.app()).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    /**
     * Public, because EventBus calls its subscriber methods on instances registered with it.
     */
    public static class Events {
        final List<String> names = new ArrayList<>();

        @Subscribe
        public void onEvent(MessageEvent event) {
            names.add(event.name);
        }
    }
}
