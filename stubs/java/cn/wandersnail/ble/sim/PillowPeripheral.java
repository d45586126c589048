// Stand-in device: the heat pillow ("iPillow"). Frames are: length-1, command, payload, CRC-16/MODBUS
// of all earlier bytes (high byte first). It takes heat (02 grade), timer (03 on lo hi), auto mode
// (05 temperature lo hi) and preset (07 phase 00 x y lo hi temperature) commands and answers each
// sync query (01 "sync") with a 45-byte status notification: 2C 01, version 1.0.0, power/control
// (bit 4 = on, low nibble 1 = manual, 2 = auto), water temperature, error code, seconds left,
// heat grade, set and water temperature at 15-16, auto mode temperature at 19, the presets
// (duration 1 at 28-29, start temperature at 30, duration 2 at 34-35, duration 3 at 40-41), CRC.
package cn.wandersnail.ble.sim;

public class PillowPeripheral extends Peripheral {
    private static final int AMBIENT_TEMPERATURE = 25;
    private static final int MANUAL = 1;
    private static final int AUTO = 2;

    private boolean on;
    /** Who sets the pillow: 0 nobody yet, MANUAL or AUTO. */
    private int control;
    private int grade = 42;
    private int autoTemperature;
    /** When the running timer ends (device clock); the pillow is off once it has. */
    private long timerEnd;
    private int presetTemperature = 42;
    private final int[] presetSeconds = {1800, 5400, 10800};

    public PillowPeripheral() {
        super("iPillow-0001", "C0:FF:EE:00:00:02", "0000ffe0-0000-1000-8000-00805f9b34fb",
                "0000ffe1-0000-1000-8000-00805f9b34fb", "0000ffe2-0000-1000-8000-00805f9b34fb");
    }

    @Override
    protected void onFrame(byte[] f) {
        if (f.length < 4) return;
        int crc = crc(f, f.length - 2);
        if ((f[f.length - 2] & 0xFF) != crc >> 8 || (f[f.length - 1] & 0xFF) != (crc & 0xFF)) return;
        runTimer();
        switch (f[1]) {
            case 0x01:
                notifyApp(status());
                break;
            case 0x02:
                grade = f[2] & 0xFF;
                control = MANUAL;
                break;
            case 0x03: {
                int seconds = (f[3] & 0xFF) | ((f[4] & 0xFF) << 8);
                on = f[2] != 0 && seconds > 0;
                timerEnd = on ? now() + seconds * 1000L : 0;
                control = MANUAL;
                break;
            }
            case 0x05: {
                int seconds = (f[3] & 0xFF) | ((f[4] & 0xFF) << 8);
                autoTemperature = f[2] & 0xFF;
                grade = autoTemperature;
                on = seconds > 0;
                timerEnd = on ? now() + seconds * 1000L : 0;
                control = AUTO;
                break;
            }
            case 0x07: {
                int phase = f[2] & 0xFF;
                if (phase >= 1 && phase <= 3) {
                    presetSeconds[phase - 1] = (f[6] & 0xFF) | ((f[7] & 0xFF) << 8);
                    presetTemperature = f[8] & 0xFF;
                }
                break;
            }
            default:
                break;
        }
    }

    private void runTimer() {
        if (on && now() >= timerEnd) {
            on = false;
            timerEnd = 0;
        }
    }

    private byte[] status() {
        int seconds = on ? (int) ((timerEnd - now() + 999) / 1000) : 0;
        // The water reaches the heat grade while the pillow runs and cools to the room otherwise.
        int water = on ? grade : AMBIENT_TEMPERATURE;
        byte[] s = new byte[45];
        s[0] = 44;
        s[1] = 0x01;
        s[2] = 1;
        s[5] = (byte) ((on ? 0x10 : 0) | control);
        s[6] = (byte) water;
        s[9] = (byte) seconds;
        s[10] = (byte) (seconds >> 8);
        s[11] = (byte) grade;
        s[15] = (byte) grade;
        s[16] = (byte) water;
        s[19] = (byte) (control == AUTO ? autoTemperature : 0);
        s[28] = (byte) presetSeconds[0];
        s[29] = (byte) (presetSeconds[0] >> 8);
        s[30] = (byte) presetTemperature;
        s[34] = (byte) presetSeconds[1];
        s[35] = (byte) (presetSeconds[1] >> 8);
        s[40] = (byte) presetSeconds[2];
        s[41] = (byte) (presetSeconds[2] >> 8);
        int crc = crc(s, 43);
        s[43] = (byte) (crc >> 8);
        s[44] = (byte) crc;
        return s;
    }

    /** CRC-16/MODBUS: start 0xFFFF, reflected polynomial 0xA001. */
    private static int crc(byte[] bytes, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= bytes[i] & 0xFF;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        return crc;
    }
}
