/* Stand-in for the TQL pen SDK (com.tqltech.tqlpencomm), which no registry serves: only the members this app calls. */
package com.tqltech.tqlpencomm;

import android.bluetooth.BluetoothDevice;

/**
 * Holds the scan callback used by PenCommAgent.FindAllDevices.
 */
public class BLEScanner {
    public interface OnBLEScanListener {
        void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord);

        void onScanFailed(BLEException e);
    }
}
