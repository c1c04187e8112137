/* Stand-in for the TQL pen SDK (com.tqltech.tqlpencomm), which no registry serves: only the members this app calls. */
package com.tqltech.tqlpencomm;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.tqltech.tqlpencomm.listener.TQLPenSignal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The app's side of the pen. Pens are the host's bonded Bluetooth devices; every answer is
 * posted to the main looper, as a device answers later, not inside the call.
 * The pen itself (dots, offline dots, battery) is driven through the "pen side" methods below.
 */
public class PenCommAgent {
    private static PenCommAgent instance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TQLPenSignal mListener;
    private BLEScanner.OnBLEScanListener mScanListener;
    private String mAddress;      // 已连接笔的地址，未连接时为 null
    private String mName;
    private int mBattery = 100;
    private final List<Dot> mOfflineDots = new ArrayList<>();

    private PenCommAgent(Application app) {
        mContext = app;
    }

    public static synchronized PenCommAgent GetInstance(Application app) {
        if (instance == null) {
            instance = new PenCommAgent(app);
        }
        return instance;
    }

    /**
     * Drops the single instance, so the next GetInstance starts clean (tests share the process).
     */
    public static synchronized void reset() {
        if (instance != null) {
            instance.mHandler.removeCallbacksAndMessages(null);
        }
        instance = null;
    }

    /**
     * 0 when usable, 30001 without a Bluetooth adapter, 30002 without BLE.
     */
    public int init() {
        if (!isSupportBluetooth()) {
            return 30001;
        }
        if (!isSupportBLE()) {
            return 30002;
        }
        return 0;
    }

    public boolean isSupportBluetooth() {
        return getAdapter() != null;
    }

    public boolean isSupportBLE() {
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public void setTQLPenSignalListener(TQLPenSignal listener) {
        mListener = listener;
    }

    /**
     * Reports each bonded device of the host adapter, or onScanFailed when Bluetooth is absent
     * or off.
     */
    public void FindAllDevices(final BLEScanner.OnBLEScanListener listener) {
        mScanListener = listener;
        BluetoothAdapter adapter = getAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            mHandler.post(() -> {
                if (mScanListener == listener) {
                    mScanListener = null;
                    listener.onScanFailed(new BLEException("Bluetooth is not available"));
                }
            });
            return;
        }
        for (final BluetoothDevice device : bondedDevices()) {
            mHandler.post(() -> {
                // 停止扫描后不再报告
                if (mScanListener == listener) {
                    listener.onScanResult(device, 0, new byte[0]);
                }
            });
        }
    }

    public void stopFindAllDevices() {
        mScanListener = null;
    }

    /**
     * True and onConnected, onReceivePenMac, onReceivePenName for a bonded device; false and
     * onConnectFailed for any other address.
     */
    public boolean connect(final String address) {
        BluetoothDevice device = findDevice(address);
        if (device == null) {
            post(() -> mListener.onConnectFailed());
            return false;
        }
        mAddress = address;
        mName = device.getName();
        final String name = mName;
        post(() -> mListener.onConnected());
        post(() -> mListener.onReceivePenMac(address));
        post(() -> mListener.onReceivePenName(name));
        return true;
    }

    public boolean isConnect() {
        return mAddress != null;
    }

    public boolean isConnect(String address) {
        return mAddress != null && mAddress.equals(address);
    }

    /**
     * Disconnects when the address is the connected pen's; anything else is ignored.
     */
    public void disconnect(String address) {
        if (!isConnect(address)) {
            return;
        }
        mAddress = null;
        mName = null;
        post(() -> mListener.onDisconnected());
    }

    public void getPenName() {
        if (!isConnect()) return;
        final String name = mName;
        post(() -> mListener.onReceivePenName(name));
    }

    public void getPenMac() {
        if (!isConnect()) return;
        final String address = mAddress;
        post(() -> mListener.onReceivePenMac(address));
    }

    public void getPenPowerStatus() {
        if (!isConnect()) return;
        final byte battery = (byte) mBattery;
        post(() -> mListener.onReceivePenBattery(battery, false));
    }

    /**
     * Sends the dots the pen stored while offline, then forgets them. Progress runs up to 100.
     */
    public void ReqOfflineDataTransfer(boolean b) {
        if (!isConnect()) return;
        final List<Dot> dots = new ArrayList<>(mOfflineDots);
        mOfflineDots.clear();
        for (int i = 0; i < dots.size(); i++) {
            final Dot dot = dots.get(i);
            final int progress = (i + 1) * 100 / dots.size();
            post(() -> mListener.onReceiveOfflineStrokes(dot));
            post(() -> mListener.onReceiveOfflineProgress(progress));
        }
        if (dots.isEmpty()) {
            post(() -> mListener.onReceiveOfflineProgress(100));
        }
        post(() -> mListener.onFinishedOfflineDownload(true));
    }

    // ---- pen side: for runs and tests ----

    /**
     * pen side: for runs and tests. The pen writes a dot while connected.
     */
    public void writeDot(final Dot dot) {
        if (!isConnect()) return;
        post(() -> mListener.onReceiveDot(dot));
    }

    /**
     * pen side: for runs and tests. The pen keeps a dot written while not connected.
     */
    public void storeOfflineDot(Dot dot) {
        mOfflineDots.add(dot);
    }

    /**
     * pen side: for runs and tests. Battery level in percent.
     */
    public void setBattery(int percent) {
        mBattery = percent;
    }

    // ---- host Bluetooth ----

    private BluetoothAdapter getAdapter() {
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    private Set<BluetoothDevice> bondedDevices() {
        BluetoothAdapter adapter = getAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return Collections.emptySet();
        }
        return adapter.getBondedDevices();
    }

    private BluetoothDevice findDevice(String address) {
        for (BluetoothDevice device : bondedDevices()) {
            if (device.getAddress().equals(address)) {
                return device;
            }
        }
        return null;
    }

    /**
     * Delivers to the listener set at delivery time; nothing when none is set.
     */
    private void post(final Runnable call) {
        mHandler.post(() -> {
            if (mListener != null) {
                call.run();
            }
        });
    }
}
