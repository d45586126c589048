// Stand-in for the air between the phone and the devices: which stand-in devices are switched on
// and in range. The system property sleeproom.ble.devices lists them, comma-separated, by family:
// iBed (air-conditioned mattress), iPillow (heat pillow), DR (airbag mattress); e.g.
// -Dsleeproom.ble.devices=iBed,iPillow,DR. A device keeps its state while it stays listed.
package cn.wandersnail.ble.sim;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Radio {
    public static final String DEVICES_PROPERTY = "sleeproom.ble.devices";

    private static final Map<String, Peripheral> switchedOn = new LinkedHashMap<>();

    private Radio() {
    }

    /** The devices switched on now, in the order the property lists them. */
    public static synchronized List<Peripheral> inRange() {
        List<String> families = new ArrayList<>();
        for (String family : System.getProperty(DEVICES_PROPERTY, "").split(",")) {
            family = family.trim();
            if (!family.isEmpty()) families.add(family);
        }
        switchedOn.keySet().retainAll(families);
        List<Peripheral> list = new ArrayList<>();
        for (String family : families) {
            Peripheral peripheral = switchedOn.get(family);
            if (peripheral == null) {
                peripheral = switchOn(family);
                if (peripheral == null) continue;
                switchedOn.put(family, peripheral);
            }
            list.add(peripheral);
        }
        return list;
    }

    /** The device with this address, if it is in range. */
    public static Peripheral reach(String address) {
        for (Peripheral peripheral : inRange()) {
            if (peripheral.getAddress().equalsIgnoreCase(address)) return peripheral;
        }
        return null;
    }

    /** The device of this family (iBed, iPillow, DR), if it is in range. */
    public static Peripheral find(String family) {
        inRange();
        synchronized (Radio.class) {
            return switchedOn.get(family);
        }
    }

    /** Switches every device off; the next look-up switches the listed ones on in their first state. */
    public static synchronized void reset() {
        switchedOn.clear();
    }

    private static Peripheral switchOn(String family) {
        switch (family) {
            case "iBed":
                return new MattressPeripheral();
            case "iPillow":
                return new PillowPeripheral();
            case "DR":
                return new AirbagPeripheral();
            default:
                return null;
        }
    }
}
