// Stand-in device: the air-conditioned mattress ("iBed"). Takes the app's command frames
// (06 03 cmd 00 lo hi xor, and the 11-byte mode switch 0A 03 06 00 mode 00 wind 00 heat 00 xor; the
// last byte is the XOR of all others) and answers each state query (cmd 00) with a 14-byte status
// notification: 0D 03 mode power wind heat ntc t1 h1 t2 h2 secondsLo secondsHi xor.
package cn.wandersnail.ble.sim;

public class MattressPeripheral extends Peripheral {
    private static final int AMBIENT_TEMPERATURE = 26;
    private static final int HUMIDITY = 50;

    private boolean on;
    private int mode = 1;
    private int wind = 1;
    private int heat = 20;
    /** When the timer runs out (device clock), or 0 when no timer is set. */
    private long timerEnd;

    public MattressPeripheral() {
        super("iBed-0001", "C0:FF:EE:00:00:01", "0000fff0-0000-1000-8000-00805f9b34fb",
                "0000fff1-0000-1000-8000-00805f9b34fb", "0000fff2-0000-1000-8000-00805f9b34fb");
    }

    @Override
    protected void onFrame(byte[] f) {
        if (f.length < 7 || f[1] != 0x03 || (f[0] & 0xFF) != f.length - 1 || xor(f, f.length - 1) != f[f.length - 1]) return;
        runTimer();
        if (f.length == 11 && f[2] == 0x06) {
            // Mode switch: power on in the mode; wind and heat only when given (non-zero).
            on = true;
            mode = f[4] & 0xFF;
            if (f[6] != 0) wind = f[6] & 0xFF;
            if (f[8] != 0) heat = f[8] & 0xFF;
            return;
        }
        if (f.length != 7) return;
        int param = (f[4] & 0xFF) | ((f[5] & 0xFF) << 8);
        switch (f[2]) {
            case 0x00:
                notifyApp(status());
                break;
            case 0x01:
                wind = param;
                break;
            case 0x02:
                heat = param;
                break;
            case 0x03:
                on = param != 0;
                break;
            case 0x04:
                // The timer is given in minutes; 0 clears it.
                timerEnd = param == 0 ? 0 : now() + param * 60_000L;
                break;
            case 0x05:
                mode = param;
                break;
            default:
                break;
        }
    }

    /** A running timer that has run out switches the mattress off. */
    private void runTimer() {
        if (timerEnd != 0 && now() >= timerEnd) {
            on = false;
            timerEnd = 0;
        }
    }

    private byte[] status() {
        int seconds = timerEnd == 0 ? 0 : (int) ((timerEnd - now() + 999) / 1000);
        // The mattress surface reads the set heat while it runs, the room's temperature otherwise.
        int temperature = on ? heat : AMBIENT_TEMPERATURE;
        byte[] s = {
                0x0D, 0x03, (byte) mode, (byte) (on ? 1 : 0), (byte) wind, (byte) heat,
                (byte) temperature, (byte) temperature, HUMIDITY, (byte) temperature, HUMIDITY,
                (byte) seconds, (byte) (seconds >> 8), 0
        };
        s[13] = xor(s, 13);
        return s;
    }

    private static byte xor(byte[] bytes, int length) {
        byte x = 0;
        for (int i = 0; i < length; i++) x ^= bytes[i];
        return x;
    }
}
