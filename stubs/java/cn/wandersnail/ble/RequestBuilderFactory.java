// Stand-in for easyble-x (cn.wandersnail.ble.RequestBuilderFactory): makes the builders of the
// requests the app sends.
package cn.wandersnail.ble;

import java.util.UUID;

import cn.wandersnail.ble.callback.MtuChangeCallback;

public class RequestBuilderFactory {
    /** Turns notifications of a characteristic on or off. */
    public RequestBuilder<?> getSetNotificationBuilder(UUID service, UUID characteristic, boolean enable) {
        RequestBuilder<Object> builder = new RequestBuilder<>(RequestType.SET_NOTIFICATION);
        builder.service = service;
        builder.characteristic = characteristic;
        builder.enable = enable;
        return builder;
    }

    public WriteCharacteristicBuilder getWriteCharacteristicBuilder(UUID service, UUID characteristic, byte[] value) {
        WriteCharacteristicBuilder builder = new WriteCharacteristicBuilder();
        builder.service = service;
        builder.characteristic = characteristic;
        builder.value = value;
        return builder;
    }

    /** Asks for an MTU; the device grants at most what it supports. */
    public RequestBuilder<MtuChangeCallback> getChangeMtuBuilder(int mtu) {
        RequestBuilder<MtuChangeCallback> builder = new RequestBuilder<>(RequestType.CHANGE_MTU);
        builder.mtu = mtu;
        return builder;
    }
}
