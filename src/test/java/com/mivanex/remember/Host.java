package com.mivanex.remember;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.mivanex.remember.ui.bluetooth.oidbluetooth.BluetoothLEService;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, which Robolectric leaves to a run or a test: grants the permissions a user
 * would, serves the BluetoothLEService binding with the real service, runs the main looper,
 * launches the activities the app starts, and saves screenshots.
 */
public final class Host {

    /**
     * All four are granted together, as a user accepting every prompt would.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantPermissions() {
        shadowOf(app()).grantPermissions(PERMISSIONS);
    }

    /** Serves bindService(BluetoothLEService) with the real service, as the system would. */
    public static BluetoothLEService serveBluetoothService() {
        Intent intent = new Intent(app(), BluetoothLEService.class);
        // create() runs the service's onCreate before its binder is taken.
        BluetoothLEService service = Robolectric.buildService(BluetoothLEService.class, intent).create().get();
        // From here on, every bindService for this component receives this same binder.
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), BluetoothLEService.class), service.onBind(intent));
        return service;
    }

    /** Pairs pens (name, address, ...) with the host's Bluetooth adapter, switched on and with BLE. */
    public static void bondPens(String... namesAndMacs) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // Keeps the pens in the given order; a repeated address counts once.
        Set<BluetoothDevice> devices = new LinkedHashSet<>();
        // Arguments come in name, address pairs; an odd count throws at namesAndMacs[i + 1].
        for (int i = 0; i < namesAndMacs.length; i += 2) {
            // getRemoteDevice throws IllegalArgumentException for an address that is not a valid
            // MAC.
            BluetoothDevice device = adapter.getRemoteDevice(namesAndMacs[i + 1]);
            shadowOf(device).setName(namesAndMacs[i]);
            devices.add(device);
        }
        shadowOf(adapter).setBondedDevices(devices);
    }

    /**
     * Clicks as a user would, then runs the looper: Butter Knife takes one click per turn of it,
     * so a click left without one would swallow the next test's first click.
     */
    public static boolean click(View view) {
        // True only when the view had a click listener to call.
        boolean handled = view.performClick();
        idle();
        return handled;
    }

    /** Runs the main looper for the given time, as the device's clock would go on. */
    public static void run(long millis) {
        // Advances the clock and runs tasks due within it; tasks posted for later stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void idle() {
        // Runs only what is due now; delayed tasks wait for run().
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(app(), type));
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, postCreate, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /**
     * Takes the activity out of sight (another screen or the home button), runs what happens
     * meanwhile, and brings it back, as the system would.
     */
    public static void leaveAndReturn(Activity activity, Runnable meanwhile) {
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // Same order as the system: pause, stop, then restart, start, resume.
        system.callActivityOnPause(activity);
        system.callActivityOnStop(activity);
        meanwhile.run();
        system.callActivityOnRestart(activity);
        system.callActivityOnStart(activity);
        system.callActivityOnResume(activity);
        idle();
    }

    /** The next activity that the given one started, launched as the system would, or null. */
    public static Activity next(Activity from) {
        // The activity's own starts come first, then those made through the application; each call
        // consumes the intent it returns.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(app()).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        try {
            // The intent must name its component class; launch passes it on with its extras.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return launch(type, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Draws the activity's window into a PNG under target/screens/ (needs native graphics). */
    public static File screenshot(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // createBitmap throws on a zero size, which a window not yet laid out has, so each side is
        // at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // Relative to the working directory the tests run in.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
