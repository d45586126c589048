package com.daltania.sleeproom.utils.bleUtils

import java.util.UUID

/**
 * GATT services and characteristics of the three device families: AM = air-conditioned mattress
 * (iBed), HP = heat pillow (iPillow), AB = airbag mattress (DR). Each device offers one service
 * with a notify characteristic (status frames) and a write characteristic (command frames).
 */
val BLE_SERVICE_AM: UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb")
/**
 * Status frames arrive on NOTIFY only after notifications are enabled on it; commands are written
 * to WRITE of the same family's service.
 */
val BLE_CHARACTERISTIC_NOTIFY_AM: UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb")
val BLE_CHARACTERISTIC_WRITE_AM: UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb")

val BLE_SERVICE_HP: UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb")
val BLE_CHARACTERISTIC_NOTIFY_HP: UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb")
val BLE_CHARACTERISTIC_WRITE_HP: UUID = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb")

val BLE_SERVICE_AB: UUID = UUID.fromString("0000ffd0-0000-1000-8000-00805f9b34fb")
val BLE_CHARACTERISTIC_NOTIFY_AB: UUID = UUID.fromString("0000ffd1-0000-1000-8000-00805f9b34fb")
val BLE_CHARACTERISTIC_WRITE_AB: UUID = UUID.fromString("0000ffd2-0000-1000-8000-00805f9b34fb")
