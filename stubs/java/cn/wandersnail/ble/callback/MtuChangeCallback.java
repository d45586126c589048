// Stand-in for easyble-x (cn.wandersnail.ble.callback.MtuChangeCallback): result of an MTU change
// request.
package cn.wandersnail.ble.callback;

import cn.wandersnail.ble.Request;

public interface MtuChangeCallback {
    /** The MTU now in force (what the device granted). */
    void onMtuChanged(Request request, int mtu);

    /** The request failed; failType says why (see Connection), value is the MTU asked for. */
    void onRequestFailed(Request request, int failType, int gattStatus, Object value);
}
