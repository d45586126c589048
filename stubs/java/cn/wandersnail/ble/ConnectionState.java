// Stand-in for easyble-x (cn.wandersnail.ble.ConnectionState): the states a connection goes through.
package cn.wandersnail.ble;

public enum ConnectionState {
    /** No link (never connected, connect attempts used up, or disconnected). */
    DISCONNECTED,
    /** A connect attempt is running. */
    CONNECTING,
    /** The link is up; services not yet discovered. */
    CONNECTED,
    /** The link is up and the services are known: requests can run. */
    SERVICE_DISCOVERED,
    /** The connection was released and is no longer kept. */
    RELEASED
}
