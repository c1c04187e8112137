/* Stand-in for the TQL pen SDK (com.tqltech.tqlpencomm), which no registry serves: only the members this app calls. */
package com.tqltech.tqlpencomm.listener;

import com.tqltech.tqlpencomm.Dot;
import com.tqltech.tqlpencomm.PenStatus;

/**
 * Everything the pen reports back. PenCommAgent calls these on the main thread.
 */
public interface TQLPenSignal {
    // 连接
    void onConnected();

    void onDisconnected();

    void onConnectFailed();

    // 点数据
    void onReceiveDot(Dot dot);

    void onUpDown(boolean b);

    // 离线数据
    void onOfflineDataListCmdResult(boolean b);

    void onOfflineDataList(int num);

    void onStartOfflineDownload(boolean b);

    void onDownOfflineDataCmdResult(boolean b);

    void onDownloadOfflineProgress(int progress);

    void onReceiveOfflineProgress(int progress);

    void onReceiveOfflineStrokes(Dot dot);

    void onFinishedOfflineDownload(boolean b);

    void onPenDeleteOfflineDataResponse(boolean b);

    void onPenConfirmRecOfflineDataResponse(boolean b);

    // 笔的状态
    void onReceivePenAllStatus(PenStatus status);

    void onReceivePenMac(String mac);

    void onReceivePenName(String name);

    void onReceivePenBattery(byte battery, Boolean charging);

    void onReceivePenAutoOffTime(byte time);

    void onReceivePenTime(long time);

    void onReceivePenBeepModel(Boolean beep);

    void onReceivePenAutoPowerOnModel(Boolean powerOn);

    void onReceivePenMemory(byte memory);

    void onReceivePenEnableLed(Boolean enable);

    void onReceivePenBtFirmware(String version);

    void onReceivePenMcuVersion(String version);

    void onReceivePenSensitivity(byte sensitivity);

    void onReceivePenDotType(byte type);

    void onReceivePenType(byte type);

    void onReceivePenDataType(byte type);

    void onReceivePenCustomer(String customer);

    void onReceiveOIDFormat(long format);

    void onReceivePenLedConfig(byte config);

    void onReceivePenHandwritingColor(byte color);

    void onReceivePresssureValue(int minPressure, int maxPressure);

    // 设置的回应
    void onWriteCmdResult(int cmd);

    void onPenNameSetupResponse(boolean b);

    void onPenTimetickSetupResponse(boolean b);

    void onPenAutoShutdownSetUpResponse(boolean b);

    void onPenAutoPowerOnSetUpResponse(boolean b);

    void onPenBeepSetUpResponse(boolean b);

    void onPenSensitivitySetUpResponse(boolean b);

    void onPenLedConfigResponse(boolean b);

    void onPenDotTypeResponse(boolean b);

    void onPenChangeLedColorResponse(boolean b);

    void onPenFactoryResetSetUpResponse(boolean b);

    void onPenOTAMode(boolean b);
}
