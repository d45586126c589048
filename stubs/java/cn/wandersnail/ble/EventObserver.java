// Stand-in for easyble-x (cn.wandersnail.ble.EventObserver): receives the library's events on the
// main thread; every method has an empty default.
package cn.wandersnail.ble;

import java.util.UUID;

/**
 * easyble-x declares more events than these four.
 */
public interface EventObserver {
    /** The device's connection state changed; read it from device.getConnectionState(). */
    default void onConnectionStateChanged(Device device) {
    }

    /** A SET_NOTIFICATION request without callback has been carried out. */
    default void onNotificationChanged(Request request, boolean isEnabled) {
    }

    /** The device sent a notification. */
    default void onCharacteristicChanged(Device device, UUID service, UUID characteristic, byte[] value) {
    }

    /** A write request without callback has written all its packets. */
    default void onCharacteristicWrite(Request request, byte[] value) {
    }
}
