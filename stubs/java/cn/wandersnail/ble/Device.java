// Stand-in for easyble-x (cn.wandersnail.ble.Device): a remote device by address and name, with the
// state of its connection.
package cn.wandersnail.ble;

public class Device {
    private final String address;
    String name;
    ConnectionState connectionState = ConnectionState.DISCONNECTED;

    Device(String address, String name) {
        this.address = address;
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    /** The advertised name; null until the device has been seen by a scan or a connection. */
    public String getName() {
        return name;
    }

    public ConnectionState getConnectionState() {
        return connectionState;
    }

    /** True while the link is up (CONNECTED or SERVICE_DISCOVERED). */
    public boolean isConnected() {
        return connectionState == ConnectionState.CONNECTED || connectionState == ConnectionState.SERVICE_DISCOVERED;
    }

    public boolean isConnecting() {
        return connectionState == ConnectionState.CONNECTING;
    }
}
