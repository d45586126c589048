// Stand-in for easyble-x (cn.wandersnail.ble.Request): one GATT operation, queued and run by a
// Connection.
package cn.wandersnail.ble;

import java.util.UUID;

public class Request {
    final RequestType type;
    final UUID service;
    final UUID characteristic;
    final byte[] value;
    final boolean enable;
    final int mtu;
    final Object callback;
    final String tag;
    final WriteOptions writeOptions;

    Request(RequestBuilder<?> builder) {
        type = builder.type;
        service = builder.service;
        characteristic = builder.characteristic;
        value = builder.value;
        enable = builder.enable;
        mtu = builder.mtu;
        callback = builder.callback;
        tag = builder.tag;
        writeOptions = builder.writeOptions;
    }

    public RequestType getType() {
        return type;
    }

    /** Queues this request on the connection. */
    public void execute(Connection connection) {
        connection.execute(this);
    }
}
