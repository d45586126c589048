// Stand-in for easyble-x (cn.wandersnail.ble.RequestType): the kinds of request a connection runs.
package cn.wandersnail.ble;

/**
 * Only three kinds here; easyble-x also has read requests.
 */
public enum RequestType {
    SET_NOTIFICATION,
    WRITE_CHARACTERISTIC,
    CHANGE_MTU
}
