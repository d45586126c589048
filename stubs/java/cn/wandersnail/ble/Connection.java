// Stand-in for easyble-x (cn.wandersnail.ble.Connection): the link to one device. It connects
// within the configured timeout (retrying as configured), discovers the services, runs its requests
// one at a time (notification on/off, writes split into packets, MTU change) with the request
// timeout, and reports everything to the observers or the request's callback on the main thread.
// The device at the other end is a stand-in reached through the Radio.
package cn.wandersnail.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.SystemClock;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.UUID;

import cn.wandersnail.ble.callback.MtuChangeCallback;
import cn.wandersnail.ble.sim.Peripheral;
import cn.wandersnail.ble.sim.Radio;

public class Connection {
    /** Radio timings: one attempt to reach the device, service discovery, one GATT round trip. */
    private static final long LINK_MILLIS = 100;
    private static final long DISCOVERY_MILLIS = 100;
    private static final long ATT_MILLIS = 10;
    private static final int DEFAULT_MTU = 23;

    /** failType of onRequestFailed. */
    private static final int FAIL_NOT_CONNECTED = 1;
    private static final int FAIL_NOT_SUPPORTED = 2;
    private static final int FAIL_TIMEOUT = 3;
    private static final int GATT_FAILURE = 257;

    private final EasyBLE easyBle;
    private final Handler handler;
    private final Device device;
    /** Token of every task this connection posts, so a disconnect can cancel them all. */
    private final Object token = new Object();
    private final ArrayDeque<Request> queue = new ArrayDeque<>();
    private ConnectionConfiguration configuration;
    private Peripheral peripheral;
    private int attempts;
    private int mtu = DEFAULT_MTU;
    private Request current;

    private final Peripheral.Link link = new Peripheral.Link() {
        @Override
        public void onNotify(UUID service, UUID characteristic, byte[] value) {
            // One notification carries at most MTU - 3 bytes.
            byte[] carried = Arrays.copyOf(value, Math.min(value.length, mtu - 3));
            post(() -> {
                for (EventObserver observer : easyBle.observers()) {
                    observer.onCharacteristicChanged(device, service, characteristic, carried);
                }
            }, ATT_MILLIS);
        }
    };

    Connection(EasyBLE easyBle, Handler handler, Device device, ConnectionConfiguration configuration) {
        this.easyBle = easyBle;
        this.handler = handler;
        this.device = device;
        this.configuration = configuration;
    }

    public Device getDevice() {
        return device;
    }

    public int getMtu() {
        return mtu;
    }

    /** Whether the discovered service has the characteristic with this BluetoothGattCharacteristic.PROPERTY_*. */
    public boolean hasProperty(UUID service, UUID characteristic, int property) {
        Peripheral p = peripheral;
        return device.connectionState == ConnectionState.SERVICE_DISCOVERED && p != null
                && (p.getProperties(service, characteristic) & property) != 0;
    }

    /** Queues a request; requests run one after the other once the services are discovered. */
    public void execute(Request request) {
        post(() -> {
            queue.add(request);
            if (current == null) runNext();
        }, 0);
    }

    /** Starts connecting (main thread). */
    void connect(ConnectionConfiguration configuration) {
        this.configuration = configuration;
        handler.removeCallbacksAndMessages(token);
        attempts = 0;
        setState(ConnectionState.CONNECTING);
        attempt();
    }

    private void attempt() {
        long deadline = SystemClock.uptimeMillis() + configuration.getConnectTimeoutMillis();
        post(() -> reach(deadline), LINK_MILLIS);
    }

    /** Tries to reach the device until the attempt's deadline, then retries or gives up. */
    private void reach(long deadline) {
        Peripheral p = easyBle.isBluetoothOn() ? Radio.reach(device.getAddress()) : null;
        if (p != null && !p.isLinked()) {
            peripheral = p;
            p.setLink(link);
            device.name = p.getName();
            setState(ConnectionState.CONNECTED);
            post(() -> setState(ConnectionState.SERVICE_DISCOVERED), DISCOVERY_MILLIS);
        } else if (SystemClock.uptimeMillis() + LINK_MILLIS <= deadline) {
            post(() -> reach(deadline), LINK_MILLIS);
        } else if (attempts < configuration.getTryReconnectMaxTimes()) {
            attempts++;
            easyBle.log("connect attempt " + attempts + " to " + device.getAddress() + " timed out, trying again");
            attempt();
        } else {
            setState(ConnectionState.DISCONNECTED);
        }
    }

    /** Drops the link (main thread); queued requests fail. */
    void disconnect() {
        handler.removeCallbacksAndMessages(token);
        if (peripheral != null) peripheral.setLink(null);
        peripheral = null;
        mtu = DEFAULT_MTU;
        Request running = current;
        current = null;
        if (running != null) fail(running, FAIL_NOT_CONNECTED);
        while (!queue.isEmpty()) fail(queue.poll(), FAIL_NOT_CONNECTED);
        if (device.connectionState != ConnectionState.DISCONNECTED) setState(ConnectionState.DISCONNECTED);
    }

    private void setState(ConnectionState state) {
        device.connectionState = state;
        easyBle.log(device.getAddress() + " " + state);
        for (EventObserver observer : easyBle.observers()) {
            observer.onConnectionStateChanged(device);
        }
        if (state == ConnectionState.SERVICE_DISCOVERED && current == null) runNext();
    }

    private void runNext() {
        if (device.connectionState != ConnectionState.SERVICE_DISCOVERED) {
            if (device.connectionState != ConnectionState.CONNECTED && device.connectionState != ConnectionState.CONNECTING) {
                while (!queue.isEmpty()) fail(queue.poll(), FAIL_NOT_CONNECTED);
            }
            return;
        }
        Request request = queue.poll();
        current = request;
        if (request == null) return;
        post(() -> {
            if (current == request) {
                current = null;
                fail(request, FAIL_TIMEOUT);
                runNext();
            }
        }, configuration.getRequestTimeoutMillis());
        switch (request.type) {
            case SET_NOTIFICATION:
                if ((peripheral.getProperties(request.service, request.characteristic)
                        & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
                    done(request, 0, () -> fail(request, FAIL_NOT_SUPPORTED));
                    return;
                }
                // Writing the client configuration descriptor takes one round trip.
                done(request, ATT_MILLIS, () -> {
                    peripheral.setNotifying(request.enable);
                    for (EventObserver observer : easyBle.observers()) {
                        observer.onNotificationChanged(request, request.enable);
                    }
                });
                break;
            case CHANGE_MTU:
                done(request, ATT_MILLIS, () -> {
                    mtu = Math.max(DEFAULT_MTU, Math.min(request.mtu, peripheral.getMaxMtu()));
                    if (request.callback instanceof MtuChangeCallback) {
                        ((MtuChangeCallback) request.callback).onMtuChanged(request, mtu);
                    }
                });
                break;
            case WRITE_CHARACTERISTIC:
                if ((peripheral.getProperties(request.service, request.characteristic)
                        & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
                    done(request, 0, () -> fail(request, FAIL_NOT_SUPPORTED));
                    return;
                }
                writePacket(request, 0);
                break;
        }
    }

    /** Sends the packet at offset; the next follows after the packet delay (and the acknowledgement, if waited for). */
    private void writePacket(Request request, int offset) {
        WriteOptions options = request.writeOptions != null ? request.writeOptions
                : new WriteOptions.Builder().setPackageSize(mtu - 3).build();
        int size = Math.max(1, options.packageSize);
        byte[] packet = Arrays.copyOfRange(request.value, offset, Math.min(request.value.length, offset + size));
        int next = offset + packet.length;
        boolean acknowledged = options.writeType != BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE && options.waitWriteResult;
        post(() -> {
            if (current == request) peripheral.write(request.service, request.characteristic, packet);
        }, ATT_MILLIS);
        long wait = (acknowledged ? 2 * ATT_MILLIS : ATT_MILLIS) + (next < request.value.length ? options.packageWriteDelayMillis : 0);
        if (next < request.value.length) {
            post(() -> {
                if (current == request) writePacket(request, next);
            }, wait);
        } else {
            post(() -> {
                if (current != request) return;
                current = null;
                for (EventObserver observer : easyBle.observers()) {
                    observer.onCharacteristicWrite(request, request.value);
                }
                post(() -> {
                    if (current == null) runNext();
                }, options.requestWriteDelayMillis);
            }, wait);
        }
    }

    /** Finishes the running request after a delay with the given result, then runs the next. */
    private void done(Request request, long delay, Runnable result) {
        post(() -> {
            if (current != request) return;
            current = null;
            result.run();
            runNext();
        }, delay);
    }

    private void fail(Request request, int failType) {
        easyBle.log("request " + request.type + " failed: " + failType);
        if (request.callback instanceof MtuChangeCallback) {
            ((MtuChangeCallback) request.callback).onRequestFailed(request, failType, GATT_FAILURE, request.mtu);
        }
    }

    private void post(Runnable task, long delayMillis) {
        handler.postAtTime(task, token, SystemClock.uptimeMillis() + delayMillis);
    }
}
