// Stand-in device base: what every stand-in BLE peripheral has in common. It advertises a name and
// address, offers one GATT service with a notify and a write characteristic, takes the frames
// written to it, and sends notifications once the app has enabled them.
package cn.wandersnail.ble.sim;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public abstract class Peripheral {
    /** Where the peripheral's notifications go: the connection linked to it. */
    public interface Link {
        void onNotify(UUID service, UUID characteristic, byte[] value);
    }

    private final String name;
    private final String address;
    private final UUID service;
    private final UUID notifyCharacteristic;
    private final UUID writeCharacteristic;
    private final List<byte[]> received = Collections.synchronizedList(new ArrayList<>());
    private Link link;
    private boolean notifying;

    protected Peripheral(String name, String address, String service, String notifyCharacteristic, String writeCharacteristic) {
        this.name = name;
        this.address = address;
        this.service = UUID.fromString(service);
        this.notifyCharacteristic = UUID.fromString(notifyCharacteristic);
        this.writeCharacteristic = UUID.fromString(writeCharacteristic);
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /** Largest MTU the peripheral accepts. */
    public int getMaxMtu() {
        return 247;
    }

    /** The characteristic's properties (BluetoothGattCharacteristic.PROPERTY_*), or 0 if it has none such. */
    public int getProperties(UUID service, UUID characteristic) {
        if (!this.service.equals(service)) return 0;
        if (notifyCharacteristic.equals(characteristic)) return BluetoothGattCharacteristic.PROPERTY_NOTIFY;
        if (writeCharacteristic.equals(characteristic)) {
            return BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
        }
        return 0;
    }

    /** A connection links itself (or null when the link drops); notifications are off on a new link. */
    public synchronized void setLink(Link link) {
        this.link = link;
        notifying = false;
    }

    public synchronized boolean isLinked() {
        return link != null;
    }

    /** The app wrote the notify characteristic's client configuration. */
    public synchronized void setNotifying(boolean notifying) {
        this.notifying = notifying;
    }

    /** A packet written to a characteristic. Packets to the write characteristic are frames. */
    public synchronized void write(UUID service, UUID characteristic, byte[] packet) {
        if ((getProperties(service, characteristic) & (BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) return;
        received.add(packet.clone());
        onFrame(packet);
    }

    /** Every frame received so far, oldest first. */
    public List<byte[]> getReceived() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Acts on one frame written by the app. */
    protected abstract void onFrame(byte[] frame);

    /** Sends a notification on the notify characteristic, if the app has enabled it. */
    protected void notifyApp(byte[] value) {
        if (link != null && notifying) link.onNotify(service, notifyCharacteristic, value);
    }

    /** The device's clock, in milliseconds. */
    protected long now() {
        return SystemClock.uptimeMillis();
    }
}
