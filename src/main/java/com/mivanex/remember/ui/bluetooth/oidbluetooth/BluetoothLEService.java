/*
 * Bound Android service that wraps the TQL pen SDK's PenCommAgent: after binding, a client must
 * call initialize to obtain the agent and register the signal callback, and only then can connect,
 * disconnect and close act on it. Pen callbacks go one of three ways: stroke, offline and LED data
 * go to the single registered OnDataReceiveListener; status values are copied into static fields
 * of MyApp, followed by an ACTION_PEN_STATUS_CHANGE broadcast; connection changes are broadcast,
 * posted on EventBus and mirrored in the static isPenConnected flag through mHandler. Unbinding
 * calls close, which drops the agent, so initialize is needed again after a rebind.
 */
package com.mivanex.remember.ui.bluetooth.oidbluetooth;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.tqltech.tqlpencomm.Dot;
import com.tqltech.tqlpencomm.PenCommAgent;
import com.tqltech.tqlpencomm.PenStatus;
import com.tqltech.tqlpencomm.listener.TQLPenSignal;
import com.mivanex.remember.MyApp;
import com.mivanex.remember.share.eventmessage.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class BluetoothLEService extends Service {
    private final static String TAG = "BluetoothLEService";
    /**
     * MAC of the pen, set only by onReceivePenMac and cleared by close; connect's
     * already-connected check and disconnect rely on it, so until the pen reports its MAC,
     * disconnect passes null.
     */
    private String mBluetoothDeviceAddress;
    /**
     * Created with no arguments, so it uses the looper of the thread that constructs the service;
     * the connection callbacks post their flag changes here, and onDestroy clears its queue.
     */
    private Handler mHandler = new Handler();
    /**
     * Written only from runnables posted to mHandler, so it flips some time after the connect
     * or disconnect callback, not at once.
     */
    public static boolean isPenConnected = false;

    /**
     * Plain action strings sent with sendBroadcast and no extras; because they are private,
     * receivers elsewhere must repeat the literal values to listen for them.
     */
    private final static String ACTION_PEN_STATUS_CHANGE = "ACTION_PEN_STATUS_CHANGE";
    private final static String ACTION_GATT_CONNECTED =
            "ACTION_GATT_CONNECTED";
    private final static String ACTION_GATT_DISCONNECTED =
            "ACTION_GATT_DISCONNECTED";

    /**
     * Returned from onBind so clients in the same process can call getService and use this
     * instance directly.
     */
    private final IBinder mBinder = new LocalBinder();
    /**
     * Single listener slot; every forwarding callback checks it for null, so data that arrives
     * before setOnDataReceiveListener is dropped.
     */
    private OnDataReceiveListener onDataReceiveListener = null;
    /**
     * Null until initialize and again after close; connect and disconnect use it without a null
     * check, so they need initialize first.
     */
    private PenCommAgent bleManager;

    public static boolean getPenStatus() {
        return isPenConnected;
    }

    /**
     * The intent carries only the action, so receivers read the new values from MyApp's static
     * fields.
     */
    private void broadcastUpdate(final String action) {
        final Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    public class LocalBinder extends Binder {
        public BluetoothLEService getService() {
            return BluetoothLEService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Any unbind tears down the pen link, so a later rebind must call initialize again before
     * connect.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        close();
        return super.onUnbind(intent);
    }

    /**
     * The methods mostly mirror TQLPenSignal under other names; for example,
     * onOfflineDataListCmdResult reaches the listener as onOfflineDataNumCmdResult.
     */
    public interface OnDataReceiveListener {
        void onDataReceive(Dot dot);
        void onReceivePenType(int type);
        void onReceiveOIDSize(long elemCode);
        void onWriteCmdResult(int result);
        void onReceivePenLED(byte result);
        void onDownOfflineDataCmdResult(boolean result);
        void onOfflineDataNumCmdResult(boolean result);
        void onOfflineDataNum(int oflNum);
        void onFinishedOfflineDown(boolean suc);
        void onOfflineDataReceive(Dot dot);
        void onDownloadOfflineProgress(int val);
        void onReceiveOfflineProgress(int val);
    }

    /**
     * SDK callback registered in initialize; each method either forwards to the listener, copies
     * pen settings into MyApp and broadcasts, handles a connection change, or does nothing.
     */
    private TQLPenSignal mPenSignalCallback = new TQLPenSignal() {
        @Override
        public void onWriteCmdResult(int cmd) {
            if (onDataReceiveListener != null) onDataReceiveListener.onWriteCmdResult(cmd);
        }
        @Override
        public void onDownOfflineDataCmdResult(boolean b) {
            if (onDataReceiveListener != null) onDataReceiveListener.onDownOfflineDataCmdResult(b);
        }
        @Override
        public void onOfflineDataListCmdResult(boolean b) {
            if (onDataReceiveListener != null) onDataReceiveListener.onOfflineDataNumCmdResult(b);
        }
        @Override
        public void onOfflineDataList(int i) {
            if (onDataReceiveListener != null) onDataReceiveListener.onOfflineDataNum(i);
        }
        @Override
        public void onFinishedOfflineDownload(boolean b) {
            if (onDataReceiveListener != null) onDataReceiveListener.onFinishedOfflineDown(b);
        }
        @Override
        public void onReceiveOfflineStrokes(Dot dot) {
            if (onDataReceiveListener != null) onDataReceiveListener.onOfflineDataReceive(dot);
        }
        @Override
        public void onDownloadOfflineProgress(int i) {
            if (onDataReceiveListener != null) onDataReceiveListener.onDownloadOfflineProgress(i);
        }
        @Override
        public void onReceiveOfflineProgress(int i) {
            if (onDataReceiveListener != null) onDataReceiveListener.onReceiveOfflineProgress(i);
        }
        @Override
        public void onReceiveDot(Dot dot) {
            if (onDataReceiveListener != null) onDataReceiveListener.onDataReceive(dot);
        }
        @Override
        public void onPenNameSetupResponse(boolean b) {
            // As in the other setup responses, the pending name is copied only on success.
            if (b) {
                MyApp.mPenName = MyApp.tmp_mPenName;
            }
            // The broadcast also fires on failure, so listeners re-read MyApp, where the old value
            // is left unchanged.
            broadcastUpdate(ACTION_PEN_STATUS_CHANGE);
            if (b) mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "设置名字成功", Toast.LENGTH_SHORT).show();
                }
            });
        }
        @Override
        public void onPenAutoShutdownSetUpResponse(boolean b) {
            if (b) {
                MyApp.mPowerOffTime = MyApp.tmp_mPowerOffTime;
            }
            broadcastUpdate(ACTION_PEN_STATUS_CHANGE);
            if (b) mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "设置自动关机时间成功", Toast.LENGTH_SHORT).show();
                }
            });
        }
        @Override
        public void onPenAutoPowerOnSetUpResponse(boolean b) {
            // Unlike the name, shutdown and sensitivity responses, the auto power-on and beep
            // responses update state with no toast.
            if (b) {
                MyApp.mPowerOnMode = MyApp.tmp_mPowerOnMode;
            }
            broadcastUpdate(ACTION_PEN_STATUS_CHANGE);
        }
        @Override
        public void onPenBeepSetUpResponse(boolean b) {
            if (b) {
                MyApp.mBeep = MyApp.tmp_mBeep;
            }
            broadcastUpdate(ACTION_PEN_STATUS_CHANGE);
        }
        @Override
        public void onPenSensitivitySetUpResponse(boolean b) {
            if (b) {
                MyApp.mPenSens = MyApp.tmp_mPenSens;
            }
            broadcastUpdate(ACTION_PEN_STATUS_CHANGE);
            if (b) mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "设置灵敏度成功", Toast.LENGTH_SHORT).show();
                }
            });
        }
        @Override
        public void onPenOTAMode(boolean b) {
        }
        @Override
        public void onReceivePenAllStatus(PenStatus penStatus) {
            // A full status snapshot overwrites all these cached MyApp fields at once, then sends
            // a single broadcast.
            MyApp.mBattery = penStatus.mPenBattery;
            MyApp.mUsedMem = penStatus.mPenMemory;
            MyApp.mTimer = penStatus.mPenTime;
            MyApp.mPowerOnMode = penStatus.mPenPowerOnMode;
            MyApp.mPowerOffTime = penStatus.mPenAutoOffTime;
            MyApp.mBeep = penStatus.mPenBeep;
            MyApp.mPenSens = penStatus.mPenSensitivity;
            MyApp.tmp_mEnableLED = penStatus.mPenEnableLed;
            MyApp.mPenName = penStatus.mPenName;
            MyApp.mBTMac = penStatus.mPenMac;
            MyApp.mFirmWare = penStatus.mBtFirmware;
            MyApp.mMCUFirmWare = penStatus.mPenMcuVersion;
            MyApp.mCustomerID = penStatus.mPenCustomer;
            MyApp.mTwentyPressure = penStatus.mPenTwentyPressure;
            MyApp.mThreeHundredPressure = penStatus.mPenThirdPressure;

            broadcastUpdate(ACTION_PEN_STATUS_CHANGE);
        }

        @Override
        public void onReceivePenMac(String s) {
            // This is the only place mBluetoothDeviceAddress is set, and connect and disconnect
            // depend on it.
            mBluetoothDeviceAddress = s;
            MyApp.mBTMac = s;
            broadcastUpdate(ACTION_PEN_STATUS_CHANGE);
        }
        @Override
        public void onReceivePenName(String s) {
            MyApp.mPenName = s;
            broadcastUpdate(ACTION_PEN_STATUS_CHANGE);
        }
        @Override
        public void onReceivePenBattery(byte b, Boolean aBoolean) {
            MyApp.mBattery = b;
            broadcastUpdate(ACTION_PEN_STATUS_CHANGE);
        }
        // The single-value reports from here to onReceivePenDotType are ignored; those settings
        // reach MyApp only through onReceivePenAllStatus or the setup responses.
        @Override
        public void onReceivePenAutoOffTime(byte b) {
        }
        @Override
        public void onReceivePenTime(long l) {
        }
        @Override
        public void onReceivePenBeepModel(Boolean aBoolean) {
        }
        @Override
        public void onReceivePenAutoPowerOnModel(Boolean aBoolean) {

        }
        @Override
        public void onReceivePenMemory(byte b) {
        }
        @Override
        public void onReceivePenEnableLed(Boolean aBoolean) {
        }
        @Override
        public void onReceivePenBtFirmware(String s) {
        }
        @Override
        public void onReceivePenMcuVersion(String s) {
        }
        @Override
        public void onReceivePenSensitivity(byte b) {
        }
        @Override
        public void onReceivePenDotType(byte b) {
        }
        @Override
        public void onReceivePenType(byte b) {
            // The byte is widened to int with sign extension, so a raw 0x80 reaches the listener
            // as -128.
            if (onDataReceiveListener != null) onDataReceiveListener.onReceivePenType(b);
        }
        @Override
        public void onReceiveOIDFormat(long l) {
            // The code is stored only in MyApp; this service never calls the listener's
            // onReceiveOIDSize.
            MyApp.mElementCode = l;
            broadcastUpdate(ACTION_PEN_STATUS_CHANGE);
        }
        @Override
        public void onPenTimetickSetupResponse(boolean b) {
            if (b) {
                MyApp.mTimer = MyApp.tmp_mTimer;
            }
            broadcastUpdate(ACTION_PEN_STATUS_CHANGE);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
        @Override
        public void onStartOfflineDownload(boolean b) {
        }
        @Override
        public void onPenChangeLedColorResponse(boolean b) {

        }
        @Override
        public void onReceivePenLedConfig(byte dat) {
            if (onDataReceiveListener != null) onDataReceiveListener.onReceivePenLED(dat);
        }
        @Override
        public void onPenFactoryResetSetUpResponse(boolean b) {
        }
        @Override
        public void onReceivePenHandwritingColor(byte b) {
            // Handwriting color goes out through the same onReceivePenLED callback as the LED
            // config, so the listener cannot tell the two apart.
            if (onDataReceiveListener != null) onDataReceiveListener.onReceivePenLED(b);
        }
        @Override
        public void onUpDown(boolean b) {
        }
        @Override
        public void onPenDeleteOfflineDataResponse(boolean b) {
        }
        @Override
        public void onPenLedConfigResponse(boolean b) {
        }
        @Override
        public void onPenDotTypeResponse(boolean b) {
        }
        @Override
        public void onPenConfirmRecOfflineDataResponse(boolean b) {
        }
        @Override
        public void onReceivePenDataType(byte b) {

        }
        @Override
        public void onReceivePenCustomer(String s) {

        }
        @Override
        public void onReceivePresssureValue(int i, int i1) {

        }

        @Override
        public void onConnected() {
            Log.d(TAG, "TQLPenSignal had Connected");
            // The broadcast and the EventBus message go out at once, but isPenConnected only
            // becomes true when the posted runnable runs, so a receiver that checks getPenStatus
            // right away may still see false.
            broadcastUpdate(ACTION_GATT_CONNECTED);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    isPenConnected = true;
                }
            });
            EventBus.getDefault().post(new MessageEvent("MSGLINK","1"));
        }

        @Override
        public void onDisconnected() {
            Log.d(TAG, "TQLPenSignal had onDisconnected");


            broadcastUpdate(ACTION_GATT_DISCONNECTED);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    isPenConnected = false;
                    // Here the EventBus message is posted inside the runnable, after the flag is
                    // cleared, so subscribers read getPenStatus as false.
                    EventBus.getDefault().post(new MessageEvent("MSGNOLINK","1"));
                }
            });
        }

        @Override
        //连接建立失败
        public void onConnectFailed() {
            Log.d(TAG, "TQLPenSignal had onDisconnected");

            // Handled the same way as a disconnect, with the same broadcast action and EventBus
            // message, so listeners cannot tell a failed attempt from a dropped link.
            broadcastUpdate(ACTION_GATT_DISCONNECTED);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    isPenConnected = false;
                    EventBus.getDefault().post(new MessageEvent("MSGNOLINK","1"));
                }
            });
        }
    };

    public boolean initialize() {
        // The callback is registered before the support checks, so it stays set even when this
        // returns false.
        bleManager = PenCommAgent.GetInstance(getApplication());
        bleManager.setTQLPenSignalListener(mPenSignalCallback);

        if (!bleManager.isSupportBluetooth()) {
            return false;
        }
        if (!bleManager.isSupportBLE()) {
            return false;
        }
        return true;
    }

    /**
     * Connects to the pen with the given address.
     *
     * @param address The device address of the destination device.
     *
     * @return Return true if the connection is initiated successfully. The connection result
     *         is reported asynchronously through the
     *         {@code ACTION_GATT_CONNECTED} broadcast action.
     */
    public boolean connect(final String address) {
        if (address == null) {
            return false;
        }

        // Already connected to this device.
        if (mBluetoothDeviceAddress != null && address.equals(mBluetoothDeviceAddress)
                && bleManager.isConnect(address)) {
            return true;
        }

        // Any other address, or a matching address that is no longer connected, starts a new
        // connection through the agent; its boolean is returned, and the actual result arrives
        // later through onConnected or onConnectFailed.
        if (!bleManager.connect(address)) {
            return false;
        }
        return true;
    }

    public void disconnect() {
        //Disconnect with the Bluetooth pen
        //its MAC address comes from the onReceivePenMac callback
        bleManager.disconnect(mBluetoothDeviceAddress);
    }

    public void close() {
        // The null check makes repeated calls return early, for example an unbind after an earlier
        // close.
        if (bleManager == null) return;
        bleManager.disconnect(mBluetoothDeviceAddress);
        // Clearing the address keeps a later connect from taking the already-connected shortcut.
        mBluetoothDeviceAddress = null;
        bleManager = null;
    }

    public void setOnDataReceiveListener(OnDataReceiveListener onDataReceiveListener) {
        // Replaces any previous listener; passing null stops all forwarding.
        this.onDataReceiveListener = onDataReceiveListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != mHandler)
        {
            // Removes pending runnables, so a connection-flag update or EventBus message still
            // queued at destruction is dropped; the pen itself is not disconnected here.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
