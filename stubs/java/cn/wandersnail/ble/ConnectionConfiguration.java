// Stand-in for easyble-x (cn.wandersnail.ble.ConnectionConfiguration): timeouts and reconnect count
// of a connection.
package cn.wandersnail.ble;

public class ConnectionConfiguration {
    private int connectTimeoutMillis = 10000;
    private int requestTimeoutMillis = 3000;
    private int tryReconnectMaxTimes = 0;

    /** How long one connect attempt may take before it counts as failed. */
    public int getConnectTimeoutMillis() {
        return connectTimeoutMillis;
    }

    public void setConnectTimeoutMillis(int connectTimeoutMillis) {
        this.connectTimeoutMillis = connectTimeoutMillis;
    }

    /** How long a request may wait for the device before it fails. */
    public int getRequestTimeoutMillis() {
        return requestTimeoutMillis;
    }

    public void setRequestTimeoutMillis(int requestTimeoutMillis) {
        this.requestTimeoutMillis = requestTimeoutMillis;
    }

    /** How many more attempts follow a failed connect attempt. */
    public int getTryReconnectMaxTimes() {
        return tryReconnectMaxTimes;
    }

    public void setTryReconnectMaxTimes(int tryReconnectMaxTimes) {
        this.tryReconnectMaxTimes = tryReconnectMaxTimes;
    }
}
