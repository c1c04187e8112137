/*
 * Checks that the login and user-info screens can be opened and then closed by their ig_finfish
 * button. UpUserInfo_A's ll_A and ll_B rows have to start UpName_A and UpPhone_A. Host.next picks
 * up each started intent and launches the matching activity. All six screens, including the two
 * reached that way, must then be finishing after ig_finfish is clicked.
 */
package com.mivanex.remember.ui;

import android.app.Activity;

import com.mivanex.remember.Host;
import com.mivanex.remember.R;
import com.mivanex.remember.ui.login.Login_A;
import com.mivanex.remember.ui.userinfo.BangbyNewPhone_A;
import com.mivanex.remember.ui.userinfo.UpName_A;
import com.mivanex.remember.ui.userinfo.UpPhoneByYzm;
import com.mivanex.remember.ui.userinfo.UpPhone_A;
import com.mivanex.remember.ui.userinfo.UpUserInfo_A;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The login and user-info screens open, and ig_finfish closes them. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    /** Butter Knife takes one click per looper turn; a turn left pending would swallow the next test's. */
    @After
    public void tearDown() {
        Host.idle();
    }

    @Test
    public void screensOpenAndClose() {
        Activity info = Host.launch(UpUserInfo_A.class);
        // Host.click also idles the looper, so the debounce has re-enabled before the second click
        // on ll_B.
        click(info, R.id.ll_A);
        Activity name = Host.next(info);
        assertTrue(name instanceof UpName_A);
        click(info, R.id.ll_B);
        Activity phone = Host.next(info);
        assertTrue(phone instanceof UpPhone_A);

        // The user-info screen is reused here after its two rows have started other screens, so
        // its close button is also tested after it has been used.
        Activity[] screens = {Host.launch(Login_A.class), info, name, phone,
                Host.launch(BangbyNewPhone_A.class), Host.launch(UpPhoneByYzm.class)};
        for (Activity screen : screens) {
            click(screen, R.id.ig_finfish);
            // The class name is the failure message, so a failing assert names the screen that did
            // not close.
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }

    private static void click(Activity activity, int id) {
        Host.click(activity.findViewById(id));
    }
}
