// Stand-in for easyble-x (cn.wandersnail.ble.WriteOptions): how a write request splits its value
// into packets and paces them.
package cn.wandersnail.ble;

import android.bluetooth.BluetoothGattCharacteristic;

public class WriteOptions {
    final int packageSize;
    final int packageWriteDelayMillis;
    final int requestWriteDelayMillis;
    final boolean waitWriteResult;
    final int writeType;

    WriteOptions(Builder builder) {
        packageSize = builder.packageSize;
        packageWriteDelayMillis = builder.packageWriteDelayMillis;
        requestWriteDelayMillis = builder.requestWriteDelayMillis;
        waitWriteResult = builder.waitWriteResult;
        writeType = builder.writeType;
    }

    public static class Builder {
        private int packageSize = 20;
        private int packageWriteDelayMillis = 0;
        private int requestWriteDelayMillis = 0;
        private boolean waitWriteResult = true;
        private int writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;

        /** Bytes per packet. */
        public Builder setPackageSize(int packageSize) {
            this.packageSize = packageSize;
            return this;
        }

        /** Pause between two packets of one request. */
        public Builder setPackageWriteDelayMillis(int packageWriteDelayMillis) {
            this.packageWriteDelayMillis = packageWriteDelayMillis;
            return this;
        }

        /** Pause after the request before the next request runs. */
        public Builder setRequestWriteDelayMillis(int requestWriteDelayMillis) {
            this.requestWriteDelayMillis = requestWriteDelayMillis;
            return this;
        }

        /** With WRITE_TYPE_DEFAULT, wait for the device's acknowledgement of each packet. */
        public Builder setWaitWriteResult(boolean waitWriteResult) {
            this.waitWriteResult = waitWriteResult;
            return this;
        }

        /** BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT or WRITE_TYPE_NO_RESPONSE. */
        public Builder setWriteType(int writeType) {
            this.writeType = writeType;
            return this;
        }

        public WriteOptions build() {
            return new WriteOptions(this);
        }
    }
}
