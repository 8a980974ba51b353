package com.dev.lei.operate;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The BLE command frames: sequence number in bytes 7-8, checksum of bytes 2-8 in byte 9. */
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
}
