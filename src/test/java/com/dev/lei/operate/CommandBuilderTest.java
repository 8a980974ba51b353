package com.dev.lei.operate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.ConvertUtils;
import com.dev.lei.ble.ZLEvent;
import com.dev.lei.utils.CarBleState;

import app.protocol.HexChecksum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The BLE frames: box 24's sequence and checksum, the checksum rules, the status byte of a reply. */
@RunWith(RobolectricTestRunner.class)
public class CommandBuilderTest {
    @Test
    public void framesCarryTheSequenceAndItsChecksum() {
        CommandBuilder b = CommandBuilder.getInstance();
        // engine off always sends seq 251 (0xFB); 07+01+FB = 0x103, so the checksum byte is 03
        assertEquals("2600070100000000FB03FF", b.buildFlameOut());
        // the next command counts on from there
        assertEquals("2600070301000000FC07FF", b.buildLockCar());
        assertEquals("2600070303000000FD0AFF", b.buildUnlockCar());
        // ignition on resets to seq 252
        assertEquals("2600070101000000FC05FF", b.buildIgnitionOn());
    }

    @Test
    public void checksumsFillTheLastByte() {
        // complement of the sum of all bytes but the last: 24+06+08 = 0x32 -> CD; spaces ignored
        assertEquals("240608CD", HexChecksum.addChecksum("24 06 08 00"));
        // low byte of the sum from the third byte on: 07+01+FB = 0x103 -> 03
        assertEquals("2600070100000000FB03", HexChecksum.fillChecksum("2600070100000000FB00"));
    }

    @Test
    public void aFrameTooShortForItsStatusKeepsTheLastState() {
        CarBleState locked = CarBleState.parse51(ConvertUtils.hexString2Bytes("24A008030000000000000024"));
        assertTrue(locked.isLock && locked.isEngine && !locked.isTailbox);
        ZLEvent.Companion.get().setValue(locked);
        CarBleState cut = CarBleState.parseCYDZ(ConvertUtils.hexString2Bytes("26000700"));
        assertTrue(cut.isLock && cut.isEngine);
    }
}
