// Stand-in device: the airbag mattress ("DR"). Frames are 16 bytes, 55 56 02 cmd 50 ... 0A xor AA AB
// with the XOR of bytes 2-12 in byte 13. A softness command (cmd 01, side at 10: 1 left / 2 right,
// target pressure at 11) runs the pump on that side until the target is reached, PUMP_RATE per
// second; a target equal to the present pressure stops it. Each state query (cmd 03) gets a 16-byte
// status notification: 55 56 02 03 50 00 left right 00 00 pump 00 0A xor AA AB, pump = 06/60 left/right
// inflating, 08/80 left/right deflating, 00 idle.
package cn.wandersnail.ble.sim;

public class AirbagPeripheral extends Peripheral {
    /** Pressure units the pump moves per second. */
    private static final int PUMP_RATE = 5;

    private final int[] pressure = {40, 40};
    /** Side being pumped (1 left, 2 right) or 0. */
    private int side;
    private int target;
    private int startPressure;
    private long startTime;

    public AirbagPeripheral() {
        super("DR-0001", "C0:FF:EE:00:00:03", "0000ffd0-0000-1000-8000-00805f9b34fb",
                "0000ffd1-0000-1000-8000-00805f9b34fb", "0000ffd2-0000-1000-8000-00805f9b34fb");
    }

    @Override
    protected void onFrame(byte[] f) {
        if (f.length != 16 || f[0] != 0x55 || f[1] != 0x56 || xor(f) != f[13]) return;
        runPump();
        if (f[3] == 0x03) {
            notifyApp(status());
        } else if (f[3] == 0x01 && (f[10] == 1 || f[10] == 2)) {
            side = f[10];
            startPressure = pressure[side - 1];
            target = f[11] & 0xFF;
            startTime = now();
            if (target == startPressure) side = 0;
        }
    }

    /** Brings the pumped side's pressure up to date; the pump stops at the target. */
    private void runPump() {
        if (side == 0) return;
        int moved = (int) (Math.max(0, now() - startTime) * PUMP_RATE / 1000);
        int distance = Math.abs(target - startPressure);
        if (moved >= distance) {
            pressure[side - 1] = target;
            side = 0;
        } else {
            pressure[side - 1] = startPressure + (target > startPressure ? moved : -moved);
        }
    }

    private byte[] status() {
        int pump = 0;
        if (side != 0) {
            boolean inflating = target > startPressure;
            pump = side == 1 ? (inflating ? 0x06 : 0x08) : (inflating ? 0x60 : 0x80);
        }
        byte[] s = {0x55, 0x56, 0x02, 0x03, 0x50, 0, (byte) pressure[0], (byte) pressure[1], 0, 0,
                (byte) pump, 0, 0x0A, 0, (byte) 0xAA, (byte) 0xAB};
        s[13] = xor(s);
        return s;
    }

    private static byte xor(byte[] frame) {
        byte x = 0;
        for (int i = 2; i <= 12; i++) x ^= frame[i];
        return x;
    }
}
