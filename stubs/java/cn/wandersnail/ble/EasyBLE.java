// Stand-in for easyble-x (cn.wandersnail.ble.EasyBLE): the library's entry point. It scans, connects
// by address, keeps the connections (in the order they were made) and their states, and calls the
// registered observers and scan listeners on the main thread. The radio it scans and connects over
// reaches the stand-in devices of cn.wandersnail.ble.sim.Radio.
package cn.wandersnail.ble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.wandersnail.ble.callback.ScanListener;
import cn.wandersnail.ble.sim.Peripheral;
import cn.wandersnail.ble.sim.Radio;

public class EasyBLE {
    /** How long a scan runs, and how often a device in range advertises. */
    private static final long SCAN_MILLIS = 10000;
    private static final long ADVERTISING_INTERVAL_MILLIS = 1000;
    private static final int SCAN_ERROR_BLUETOOTH_OFF = 5;

    private static EasyBLE instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object scanToken = new Object();
    private final List<EventObserver> observers = new ArrayList<>();
    private final Set<ScanListener> scanListeners = new LinkedHashSet<>();
    private final Map<String, Connection> connections = new LinkedHashMap<>();
    private Application application;
    private boolean logEnabled;

    private EasyBLE() {
    }

    public static synchronized EasyBLE getInstance() {
        if (instance == null) instance = new EasyBLE();
        return instance;
    }

    public void initialize(Application application) {
        this.application = application;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public void registerObserver(EventObserver observer) {
        synchronized (observers) {
            if (!observers.contains(observer)) observers.add(observer);
        }
    }

    public void unregisterObserver(EventObserver observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    public void addScanListener(ScanListener listener) {
        synchronized (scanListeners) {
            scanListeners.add(listener);
        }
    }

    public void removeScanListener(ScanListener listener) {
        synchronized (scanListeners) {
            scanListeners.remove(listener);
        }
    }

    public boolean isBluetoothOn() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Scans for SCAN_MILLIS: each device in range that is not connected is reported at every
     * advertisement. A new start restarts a running scan. With Bluetooth off it reports error 5.
     */
    public void startScan() {
        handler.post(() -> {
            handler.removeCallbacksAndMessages(scanToken);
            if (!isBluetoothOn()) {
                for (ScanListener listener : scanListeners()) {
                    listener.onScanError(SCAN_ERROR_BLUETOOTH_OFF, "Bluetooth is off");
                }
                return;
            }
            for (ScanListener listener : scanListeners()) listener.onScanStart();
            long start = SystemClock.uptimeMillis();
            for (long t = ADVERTISING_INTERVAL_MILLIS / 10; t < SCAN_MILLIS; t += ADVERTISING_INTERVAL_MILLIS) {
                handler.postAtTime(this::hearAdvertisements, scanToken, start + t);
            }
            handler.postAtTime(() -> {
                for (ScanListener listener : scanListeners()) listener.onScanStop();
            }, scanToken, start + SCAN_MILLIS);
        });
    }

    /** Stops a running scan; its listeners hear onScanStop. */
    public void stopScan() {
        handler.post(() -> {
            if (!handler.hasMessages(0, scanToken)) return;
            handler.removeCallbacksAndMessages(scanToken);
            for (ScanListener listener : scanListeners()) listener.onScanStop();
        });
    }

    private void hearAdvertisements() {
        if (!isBluetoothOn()) return;
        for (Peripheral peripheral : Radio.inRange()) {
            // A device with a link does not advertise.
            if (peripheral.isLinked()) continue;
            Device device = new Device(peripheral.getAddress(), peripheral.getName());
            // isConnectedBySys is always false in this stub; easyble-x can also report devices the
            // system already holds connected, with true.
            for (ScanListener listener : scanListeners()) listener.onScanResult(device, false);
        }
    }

    /**
     * Connects to the device with this address (a new connection, or the kept one if it is not
     * connected or connecting) and returns its connection.
     */
    public Connection connect(String address, ConnectionConfiguration configuration) {
        Connection connection;
        synchronized (connections) {
            connection = connections.get(address);
            if (connection == null) {
                connection = new Connection(this, handler, new Device(address, null), configuration);
                connections.put(address, connection);
            }
        }
        Connection c = connection;
        handler.post(() -> {
            Device device = c.getDevice();
            if (!device.isConnected() && !device.isConnecting()) c.connect(configuration);
        });
        return connection;
    }

    public Connection getConnection(String address) {
        synchronized (connections) {
            return connections.get(address);
        }
    }

    /** The kept connections, oldest first. */
    public List<Connection> getOrderedConnections() {
        synchronized (connections) {
            return new ArrayList<>(connections.values());
        }
    }

    /** Drops every link; the connections are kept (disconnected) and can connect again. */
    public void disconnectAllConnections() {
        handler.post(() -> {
            for (Connection connection : getOrderedConnections()) connection.disconnect();
        });
    }

    /** Removes the system's pairing with the device, if it is paired. */
    public void removeBond(String address) {
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) return;
        BluetoothDevice device = adapter.getRemoteDevice(address);
        try {
            if (device.getBondState() != BluetoothDevice.BOND_NONE) {
                // removeBond is a hidden method of BluetoothDevice.
                device.getClass().getMethod("removeBond").invoke(device);
            }
        } catch (ReflectiveOperationException | SecurityException e) {
            log("removeBond " + address + " failed: " + e);
        }
    }

    List<EventObserver> observers() {
        synchronized (observers) {
            return new ArrayList<>(observers);
        }
    }

    private List<ScanListener> scanListeners() {
        synchronized (scanListeners) {
            return new ArrayList<>(scanListeners);
        }
    }

    private BluetoothAdapter adapter() {
        if (application != null) {
            BluetoothManager manager = application.getSystemService(BluetoothManager.class);
            return manager == null ? null : manager.getAdapter();
        }
        return BluetoothAdapter.getDefaultAdapter();
    }

    void log(String message) {
        if (logEnabled) Log.d("EasyBLE", message);
    }
}
