// Stand-in for easyble-x (cn.wandersnail.ble.WriteCharacteristicBuilder): builds a write request.
package cn.wandersnail.ble;

public class WriteCharacteristicBuilder extends RequestBuilder<Object> {
    WriteCharacteristicBuilder() {
        super(RequestType.WRITE_CHARACTERISTIC);
    }

    public WriteCharacteristicBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    /** How the value is split into packets and written; without options, packets of MTU - 3. */
    public WriteCharacteristicBuilder setWriteOptions(WriteOptions writeOptions) {
        this.writeOptions = writeOptions;
        return this;
    }
}
