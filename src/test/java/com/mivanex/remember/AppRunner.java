package com.mivanex.remember;

import android.app.Activity;

import com.mivanex.remember.ui.MainActivity;
import com.mivanex.remember.ui.startpage.StartPage_A;
import com.mivanex.remember.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: runs the app under Robolectric, its host, doing the host's part (Host) and no more.
 * It launches the manifest's launcher activity, follows each activity the app starts and saves a
 * PNG of each screen under target/screens/. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    /** A first launch: the intro panel, then Next opens the agreement. */
    @Test
    public void firstLaunch() throws Exception {
        Activity screen = start();
        shot(screen, "1-first-launch");
        // Host.click runs the looper afterwards, so the agreement screen is started before follow
        // looks for it.
        Host.click(screen.findViewById(R.id.tv_Next));
        follow(screen, "1-first-launch");
    }

    /** A later launch: on by itself to MainActivity and the home list. */
    @Test
    public void laterLaunch() throws Exception {
        // Written before start() so the start page is created with the first launch already marked
        // done.
        PreferencesUtils.putBoolean(Host.app(), "FIRSTCOME", false);
        Activity screen = start();
        shot(screen, "2-later-launch");
        // 1.5 s of clock lets the start page move on without a click.
        Host.run(1500);
        follow(screen, "2-later-launch");
    }

    private static Activity start() {
        Host.grantPermissions();
        // Served before the launch so a binding made while the first screen is created gets
        // connected.
        Host.serveBluetoothService();
        return Host.launch(StartPage_A.class);
    }

    private static void follow(Activity screen, String run) throws Exception {
        Activity next;
        while ((next = Host.next(screen)) != null) {
            // Half a second lets the new screen settle before its shot.
            Host.run(500);
            shot(next, run);
            screen = next;
            // Stops here, so screens MainActivity itself starts are not followed.
            if (next instanceof MainActivity) {
                break;
            }
        }
    }

    private static void shot(Activity screen, String run) throws Exception {
        File file = Host.screenshot(screen, run + "-" + screen.getClass().getSimpleName());
        System.out.println("screen: " + file);
    }
}
