// Stand-in for easyble-x (cn.wandersnail.ble.callback.ScanListener): results and errors of a scan.
package cn.wandersnail.ble.callback;

import cn.wandersnail.ble.Device;

public interface ScanListener {
    void onScanStart();

    void onScanStop();

    /** A device was heard advertising; it is reported again at each advertisement. */
    void onScanResult(Device device, boolean isConnectedBySys);

    void onScanError(int errorCode, String errorMsg);
}
