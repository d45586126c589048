/*
 * Checks the command frames BleRepository builds by comparing their hex text: mattress frames
 * close with an XOR of the bytes before, pillow frames with a CRC-16/MODBUS that modbusCrc
 * recomputes here, and airbag frames with an XOR at byte 13 before a fixed two-byte tail.
 */
package com.daltania.sleeproom.model.repository

import com.daltania.sleeproom.model.bean.ble.AirConditionMattressCommand
import com.daltania.sleeproom.model.bean.ble.AirbagCommand
import com.daltania.sleeproom.model.bean.ble.HeatPillowCommand
import com.daltania.sleeproom.model.repository.BleRepository.AirConditionCommandType
import com.daltania.sleeproom.model.repository.BleRepository.HPCommandType
import org.junit.Assert.assertEquals
import org.junit.Test

class BleRepositoryTest {

    private fun ByteArray.hex() = joinToString(" ") { "%02X".format(it) }

    @Test
    fun mattressFramesCarryTheParameterLowByteFirstAndEndInTheXorOfTheOtherBytes() {
        // 300 is 0x012C, written 2C 01; the XOR of 06 03 04 00 2C 01 is 2C.
        val timer = BleRepository.setCommandWithParam(AirConditionMattressCommand(AirConditionCommandType.SET_TIMER, 300))
        assertEquals("06 03 04 00 2C 01 2C", timer.hex())
        // Each of 2, 3 and 25 takes two bytes, low first (25 is 0x19), and the XOR of the ten
        // bytes before the last is 17.
        val mode = BleRepository.setCommandWithParam(AirConditionMattressCommand(AirConditionCommandType.MODE_SWITCH, 2, 3, 25))
        assertEquals("0A 03 06 00 02 00 03 00 19 00 17", mode.hex())
    }

    @Test
    fun pillowFramesEndInTheirModbusCrcHighByteFirst() {
        assertEquals("04 02 2D 7C F1", BleRepository.setCommandWithParam(HeatPillowCommand(tem1 = 45, type = HPCommandType.HEAT_ADJUST)).hex())
        // 5400 is 0x1518, written 18 15 after a 01 byte, which the zero-duration frame below
        // carries as 00.
        assertEquals("06 03 01 18 15 4B 36", BleRepository.setCommandWithParam(HeatPillowCommand(duration = 5400, type = HPCommandType.SET_TIMER_NEW_VERSION)).hex())
        // A zero duration switches the timer (and so the pillow) off.
        assertEquals("06 03 00 00 00 44 AC", BleRepository.setCommandWithParam(HeatPillowCommand(duration = 0, type = HPCommandType.SET_TIMER_NEW_VERSION)).hex())
        // The fixed frames (state query, the three auto modes) must pass the same check or the pillow drops them.
        for (type in listOf(HPCommandType.SYNC_STATE, HPCommandType.SET_AUTO_MODE1, HPCommandType.SET_AUTO_MODE2, HPCommandType.SET_AUTO_MODE3)) {
            val frame = BleRepository.setCommandWithParam(HeatPillowCommand(type = type))
            // The last two bytes must equal the CRC of every byte before them; the type name
            // labels any mismatch.
            assertEquals(type.name, modbusCrc(frame.copyOf(frame.size - 2)).hex(), frame.copyOfRange(frame.size - 2, frame.size).hex())
        }
    }

    @Test
    fun presetFramesCarryPhaseDurationAndStartTemperature() {
        val second = HeatPillowCommand(initTimerType = 2, initDuration = 3600, initTemperature = 44, type = HPCommandType.SET_INIT_INFO)
        // 3600 is 0x0E10, written 10 0E, and 44 is 0x2C.
        assertEquals("0A 07 02 00 50 50 10 0E 2C 02 C3", BleRepository.setCommandWithParam(second).hex())
        // An unknown phase keeps its number but takes phase 1's bytes.
        val unknown = HeatPillowCommand(initTimerType = 9, initDuration = 1800, initTemperature = 40, type = HPCommandType.SET_INIT_INFO)
        assertEquals("0A 07 09 00 7D 00 08 07 28 50 43", BleRepository.setCommandWithParam(unknown).hex())
    }

    @Test
    fun airbagFramesXorBytesTwoToTwelveIntoByteThirteen() {
        // Side 2 and filling 60 (0x3C) sit at bytes 10 and 11; the XOR of bytes 2 to 12 (02 01 50
        // 02 3C 0A, the zeros aside) is 67.
        assertEquals("55 56 02 01 50 00 00 00 00 00 02 3C 0A 67 AA AB", BleRepository.setSoftness(AirbagCommand(selectSide = 2, filling = 60)).hex())
        // The six EE bytes cancel in pairs, so the XOR is 02 ^ 03 ^ 50 ^ 0A = 5B.
        assertEquals("55 56 02 03 50 00 EE EE EE EE EE EE 0A 5B AA AB", BleRepository.airBagState.hex())
    }

    /** CRC-16/MODBUS (start 0xFFFF, reflected polynomial 0xA001), high byte first. */
    private fun modbusCrc(bytes: ByteArray): ByteArray {
        var crc = 0xFFFF
        for (b in bytes) {
            // Masking with 0xFF turns the signed byte into 0 to 255 before it enters the register.
            crc = crc xor (b.toInt() and 0xFF)
            repeat(8) { crc = if (crc and 1 != 0) (crc shr 1) xor 0xA001 else crc shr 1 }
        }
        // toByte keeps only the low eight bits of each half.
        return byteArrayOf((crc shr 8).toByte(), crc.toByte())
    }
}
