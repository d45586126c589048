/*
 * Builds outgoing command frames as byte arrays from three command beans; nothing here sends them.
 * AirConditionMattressCommand frames end in an XOR of all earlier bytes. HeatPillowCommand frames
 * are either fixed tables or end in two CRC bytes from getCRC. The 16-byte AirbagCommand frames
 * start from baseByteArr and XOR bytes 2 to 12 into byte 13. Two-byte parameter values go out low
 * byte first, through intToTwoByteArray or the swapped intToTwoByteArrayAM. The object holds no
 * state, so its calls can run in any order.
 */
package com.daltania.sleeproom.model.repository

import com.daltania.sleeproom.model.bean.ble.AirConditionMattressCommand
import com.daltania.sleeproom.model.bean.ble.AirbagCommand
import com.daltania.sleeproom.model.bean.ble.HeatPillowCommand
import kotlin.experimental.xor

object BleRepository {

    /**
     * The code written to byte 2 is set case by case in setCommandWithParam, not taken from
     * ordinal, so reordering entries does not change frames; MODE_SWITCH also selects the longer
     * 11-byte frame.
     */
    enum class AirConditionCommandType {
        // 占位
        EMPTY,

        // 风速调节
        WIND_ADJUST,

        // 热度调节
        HEAT_ADJUST,

        // 主开关
        MAIN_TOGGLE,

        // 设置定时
        SET_TIMER,

        // 选择自动模式
        AUTO_MODE_SELECT,

        // 多头单头切换
        MODE_SWITCH
    }

    /**
     * Picks the branch in the HeatPillowCommand overload of setCommandWithParam; MAIN_TOGGLE and
     * AUTO_MODE_SELECT have no branch there and get seven zero bytes.
     */
    enum class HPCommandType {
        SYNC_STATE,
        HEAT_ADJUST,
        MAIN_TOGGLE,
        SET_TIMER,
        AUTO_MODE_SELECT,
        MULTI_INSTRUCTION,
        SET_TIMER_NEW_VERSION,
        SET_INIT_INFO,
        SET_AUTO_MODE1,
        SET_AUTO_MODE2,
        SET_AUTO_MODE3
    }

    /**
     * MODE_SWITCH gives 11 bytes carrying three one-byte params; every other type gives 7 bytes
     * carrying param as a two-byte, low-first value. The last byte starts at zero and ends up as
     * the XOR of all bytes before it.
     */
    fun setCommandWithParam(command: AirConditionMattressCommand): ByteArray {
        val bytes = if (command.paramCommand != AirConditionCommandType.MODE_SWITCH) {
            ByteArray(7)
        } else {
            ByteArray(11)
        }
        if (command.paramCommand == AirConditionCommandType.MODE_SWITCH) {
            bytes[0] = 10
            bytes[1] = 3
            bytes[2] = 6
            bytes[3] = 0
            // toByte keeps only the low 8 bits, so param 300 is sent as 0x2C; param1 and param2
            // are cut to one byte the same way.
            bytes[4] = (command.param.toByte())
            bytes[5] = 0
            bytes[6] = (command.param1.toByte())
            bytes[7] = 0
            bytes[8] = (command.param2.toByte())
            bytes[9] = 0
            // The last slot is still 0 here, so XOR-ing bytes 0..9 into it leaves their XOR there;
            // the break stops it from XOR-ing with itself, which would reset it to 0.
            for (i in bytes.indices) {
                if (i == bytes.size - 1) {
                    break
                }
                bytes[bytes.size - 1] = bytes[bytes.size - 1] xor bytes[i]
            }
        } else {
            bytes[0] = 6
            bytes[1] = 3
            when (command.paramCommand) {
                AirConditionCommandType.EMPTY -> {
                    bytes[2] = 0x00
                    bytes[3] = 0x00
                }

                AirConditionCommandType.WIND_ADJUST -> {
                    bytes[2] = 0x01
                    bytes[3] = 0x00
                }

                AirConditionCommandType.HEAT_ADJUST -> {
                    bytes[2] = 0x02
                    bytes[3] = 0x00
                }

                AirConditionCommandType.MAIN_TOGGLE -> {
                    bytes[2] = 0x03
                    bytes[3] = 0x00
                }

                AirConditionCommandType.SET_TIMER -> {
                    bytes[2] = 0x04
                    bytes[3] = 0x00
                }

                AirConditionCommandType.AUTO_MODE_SELECT -> {
                    bytes[2] = 0x05
                    bytes[3] = 0x00
                }

                // Never reached, because the outer if already sends MODE_SWITCH to the 11-byte
                // branch.
                AirConditionCommandType.MODE_SWITCH -> {
                }
            }

            // intToTwoByteArrayAM returns the high byte first, so taking b[1] and then b[0] puts
            // the low byte at index 4. Example: WIND_ADJUST with param 300 (0x012C) gives 06 03 01
            // 00 2C 01, and its checksum is 06^03^01^00^2C^01 = 0x29.
            val b = intToTwoByteArrayAM(command.param)

            bytes[4] = b[1]
            bytes[5] = b[0]
            for (i in bytes.indices) {
                if (i == bytes.size - 1) {
                    break
                }
                bytes[bytes.size - 1] = bytes[bytes.size - 1] xor bytes[i]
            }
        }
        return bytes
    }

    /**
     * SET_AUTO_MODE1..3 and SYNC_STATE return fixed byte tables. The other handled types fill
     * fields from param and end with the two bytes of getCRC over every earlier byte, high byte
     * first.
     */
    fun setCommandWithParam(param: HeatPillowCommand): ByteArray {
        val bytes = ByteArray(7)
        when (param.type) {
            // This table and the next two use no field of param.
            HPCommandType.SET_AUTO_MODE1 -> {
                return byteArrayOf(
                    0x06.toByte(),
                    0x05,
                    0x2C.toByte(),
                    0xB0.toByte(),
                    0x04,
                    0x06,
                    0x19
                )
            }
            HPCommandType.SET_AUTO_MODE2 -> {
                return byteArrayOf(
                    0x06.toByte(),
                    0x05,
                    0x2A.toByte(),
                    0x08.toByte(),
                    0x07,
                    0x06.toByte(),
                    0xCB.toByte()
                )
            }
            HPCommandType.SET_AUTO_MODE3 -> {
                return byteArrayOf(
                    0x06.toByte(),
                    0x05,
                    0x2F.toByte(),
                    0x84.toByte(),
                    0x03,
                    0x04,
                    0xBE.toByte()
                )
            }
            // The only 8-byte fixed frame; it also ignores param.
            HPCommandType.SYNC_STATE ->
                return byteArrayOf(
                    0x07.toByte(),
                    0x01,
                    0x73,
                    0x79,
                    0x6E,
                    0x63,
                    0x78,
                    0x9B.toByte()
                )
            // The frame is 4, 2, tem1 and then the CRC of those three bytes. getCRC runs twice on
            // the same input, once for each half, so both calls agree.
            HPCommandType.HEAT_ADJUST -> {
                val command = byteArrayOf(
                    4,
                    2,
                    param.tem1.toByte(),
                    0,
                    0
                )
                command[3] = getCRC(byteArrayOf(command[0], command[1], command[2])).get(0)
                command[4] = getCRC(byteArrayOf(command[0], command[1], command[2])).get(1)
                return command
            }

            // duration goes out low byte first at indices 4 and 5, so 600 (0x0258) gives 0x58 and
            // then 0x02; tem1 and tem2 keep only their low 8 bits.
            HPCommandType.MULTI_INSTRUCTION -> {
                val command = byteArrayOf(
                    7,
                    4,
                    param.tem1.toByte(),
                    param.tem2.toByte(),
                    intToTwoByteArray(param.duration)[0],
                    intToTwoByteArray(param.duration)[1],
                    0,
                    0
                )
                command[6] = getCRC(
                    byteArrayOf(
                        command[0],
                        command[1],
                        command[2],
                        command[3],
                        command[4],
                        command[5]
                    )
                ).get(0)
                command[7] = getCRC(byteArrayOf(command[0], command[1], command[2], command[3], command[4], command[5]))
                    .get(1)
                return command
            }

            // Byte 2 is 0 only when duration is 0 and 1 otherwise; duration 90 gives 08 03 01 5A
            // 00, followed by the CRC of those five bytes.
            HPCommandType.SET_TIMER -> {
                val command = byteArrayOf(
                    8,
                    3,
                    if (param.duration == 0) 0x00.toByte() else 0x01.toByte(),
                    intToTwoByteArray(param.duration)[0],
                    intToTwoByteArray(param.duration)[1],
                    0,
                    0
                )
                command[5] = getCRC(
                    byteArrayOf(
                        command[0],
                        command[1],
                        command[2],
                        command[3],
                        command[4]
                    )
                ).get(0)
                command[6] = getCRC(byteArrayOf(command[0], command[1], command[2], command[3], command[4])).get(1)
                return command
            }

            // Same layout as SET_TIMER except that the first byte is 6, so the CRC differs too.
            HPCommandType.SET_TIMER_NEW_VERSION -> {
                val command = byteArrayOf(
                    6,
                    3,
                    if (param.duration == 0) 0x00.toByte() else 0x01.toByte(),
                    intToTwoByteArray(param.duration)[0],
                    intToTwoByteArray(param.duration)[1],
                    0,
                    0
                )
                command[5] = getCRC(
                    byteArrayOf(
                        command[0],
                        command[1],
                        command[2],
                        command[3],
                        command[4]
                    )
                ).get(0)
                command[6] = getCRC(byteArrayOf(command[0], command[1], command[2], command[3], command[4])).get(1)
                return command
            }

            // 11 bytes: 10, 7, initTimerType, three bytes that depend on the timer type,
            // initDuration low byte first, initTemperature, and then the CRC of bytes 0..8 at
            // indices 9 and 10.
            HPCommandType.SET_INIT_INFO -> {
                // Any initTimerType other than 2 or 3 uses the same three bytes as type 1, while
                // byte 2 still carries the given value, so type 0 sends 0 there.
                val command = when (param.initTimerType) {
                    1 -> byteArrayOf(
                        10,
                        7,
                        param.initTimerType.toByte(),
                        0x00, 125, 0x00,
                        intToTwoByteArray(param.initDuration)[0],
                        intToTwoByteArray(param.initDuration)[1],
                        param.initTemperature.toByte(),
                        0,
                        0
                    )

                    2 -> byteArrayOf(
                        10,
                        7,
                        param.initTimerType.toByte(),
                        0x00, 0x50, 0x50,
                        intToTwoByteArray(param.initDuration)[0],
                        intToTwoByteArray(param.initDuration)[1],
                        param.initTemperature.toByte(),
                        0,
                        0
                    )

                    3 -> byteArrayOf(
                        10,
                        7,
                        param.initTimerType.toByte(),
                        0x00, 0x00, 125,
                        intToTwoByteArray(param.initDuration)[0],
                        intToTwoByteArray(param.initDuration)[1],
                        param.initTemperature.toByte(),
                        0,
                        0
                    )

                    else -> byteArrayOf(
                        10,
                        7,
                        param.initTimerType.toByte(),
                        0x00, 125, 0x00,
                        intToTwoByteArray(param.initDuration)[0],
                        intToTwoByteArray(param.initDuration)[1],
                        param.initTemperature.toByte(),
                        0,
                        0
                    )
                }
                command[9] = getCRC(
                    byteArrayOf(
                        command[0],
                        command[1],
                        command[2],
                        command[3],
                        command[4],
                        command[5],
                        command[6],
                        command[7],
                        command[8]
                    )
                ).get(0)
                command[10] = getCRC(
                    byteArrayOf(
                        command[0],
                        command[1],
                        command[2],
                        command[3],
                        command[4],
                        command[5],
                        command[6],
                        command[7],
                        command[8]
                    )
                ).get(1)
                return command
            }

            // 其他指令返回空的7字节指令
            else -> return bytes
        }
    }

    /**
     * A getter, not a stored array: each read builds a new 16-byte frame, so setSoftness and
     * airBagState can overwrite fields without touching each other's result. Index 3 holds the
     * command, 5..11 the data and 13 the checksum.
     */
    private val baseByteArr: ByteArray
        get() {
            val bytes = ByteArray(16)
            bytes[0] = 0x55
            bytes[1] = 0x56
            bytes[2] = 0x02
            bytes[4] = 0x50
            bytes[12] = 10
            bytes[14] = 0xAA.toByte()
            bytes[15] = 0xAB.toByte()
            return bytes
        }

    /**
     * 软硬度调节指令下发
     * @param param 调节的一侧与压力
     */
    fun setSoftness(param: AirbagCommand): ByteArray {
        val command = baseByteArr
        command[3] = 0x01
        command[5] = 0x00
        command[6] = 0x00
        command[7] = 0x00
        command[8] = 0x00
        command[9] = 0x00
        // selectSide and filling keep only their low 8 bits.
        command[10] = param.selectSide.toByte()
        command[11] = param.filling.toByte()

        // The XOR over indices 2..12 also covers the fixed 0x02, 0x50 and 10. Example: selectSide
        // 1 and filling 3 give 02^01^50^01^03^0A = 0x5B at index 13.
        var crc = 0
        for (i in 2..12) {
            crc = crc xor command[i].toInt()
        }
        command[13] = crc.toByte()
        return command
    }

    /**
     * 查询气囊上报信息。
     * 数据区统一填充为0xEE
     */
    val airBagState: ByteArray get() {
        val command = baseByteArr
        command[3] = 0x03
        command[5] = 0x00
        // -0x12 is the signed-byte form of 0xEE.
        command[6] =-0x12
        command[7] = -0x12
        command[8] = -0x12
        command[9] = -0x12
        command[10] =  -0x12
        command[11] = -0x12

        // toInt sign-extends the 0xEE bytes, but the six copies cancel out and toByte keeps only
        // the low 8 bits anyway, so the result is 02^03^50^0A = 0x5B.
        var crc = 0
        for (i in 2..12) {
            crc = crc xor command[i].toInt()
        }
        command[13] = crc.toByte()
        return command
    }




    /**
     * CRC校验方法，返回高位在前的两个字节
     */
    private fun getCRC(bytes: ByteArray): ByteArray {
        // Reflected CRC-16 with polynomial 0xA001 and start value 0xFFFF (the CRC-16/MODBUS
        // algorithm), returned with the high byte at index 0. Example: the single byte 0x01 gives
        // 0x807E, so b = [0x80, 0x7E]; an empty array gives [0xFF, 0xFF].
        var CRC = 0x0000ffff
        val POLYNOMIAL = 0x0000a001
        var j: Int
        for (num in bytes.indices) {
            // Masking with 0xFF stops sign extension, so 0x9B enters as 155, not -101. CRC stays
            // within 16 bits because it starts there and only shifts right and XORs with 0xA001.
            CRC = CRC xor (bytes[num].toInt() and 0xFF)
            j = 0
            while (j < 8) {
                if (CRC and 0x00000001 != 0) {
                    CRC = CRC shr 1
                    CRC = CRC xor POLYNOMIAL
                } else {
                    CRC = CRC shr 1
                }
                j++
            }
        }
        val b: ByteArray = ByteArray(2)
        b[1] = (CRC and 0x00FF).toByte()
        b[0] = (CRC shr 8 and 0x00FF).toByte()
        return b
    }

    /**
     * Low byte first, and bits above 16 are dropped: 70000 (0x11170) gives [0x70, 0x11], and -1
     * gives [0xFF, 0xFF].
     */
    private fun intToTwoByteArray(amount: Int): ByteArray {
        val bytes = ByteArray(2)
        bytes[0] = (amount and 0xff).toByte()
        bytes[1] = (amount shr 8 and 0xff).toByte()
        return bytes
    }

    /**
     * Same split, but swapped to high byte first: 300 gives [0x01, 0x2C].
     */
    private fun intToTwoByteArrayAM(amount: Int): ByteArray {
        val bytes = ByteArray(2)
        bytes[0] = (amount and 0xff).toByte()
        bytes[1] = (amount shr 8 and 0xff).toByte()
        val a = ByteArray(2)
        a[1] = bytes[0]
        a[0] = bytes[1]
        return a
    }

}
