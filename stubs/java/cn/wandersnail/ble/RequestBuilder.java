// Stand-in for easyble-x (cn.wandersnail.ble.RequestBuilder): builds a Request; T is the type of
// its callback.
package cn.wandersnail.ble;

import java.util.UUID;

public class RequestBuilder<T> {
    final RequestType type;
    UUID service;
    UUID characteristic;
    byte[] value;
    boolean enable;
    int mtu;
    T callback;
    String tag;
    WriteOptions writeOptions;

    RequestBuilder(RequestType type) {
        this.type = type;
    }

    /** The callback that gets this request's result instead of the observers. */
    public RequestBuilder<T> setCallback(T callback) {
        this.callback = callback;
        return this;
    }

    public Request build() {
        return new Request(this);
    }
}
