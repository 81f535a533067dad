/*
 * Tests SecurityIso.dataEncrypt against a lambda in the device's place that checks the encrypt
 * type and IV, then XORs each data byte with the repeating IV and the key index, so the hex answer
 * can be traced by hand.
 */
package com.landeren.sbridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sunmi.pay.hardware.aidlv2.security.SecurityOptV2;

import org.junit.Test;

public class SecurityIsoTest {

    // In the device's place: a reversible transform of the data, so the output shows what went in.
    private final SecurityOptV2 device = (keyIndex, dataIn, encryptType, iv, dataOut) -> {
        assertEquals(1, encryptType);
        assertArrayEquals(new byte[]{0x00, 0x11, 0x22, 0x33}, iv);
        for (int i = 0; i < dataIn.length; i++) {
            dataOut[i] = (byte) (dataIn[i] ^ iv[i % iv.length] ^ keyIndex);
        }
        return 0;
    };

    @Test
    public void encryptsThroughTheDeviceAndAnswersInHex() {
        // The IV is 00112233 and the key index is 1, so 0A^00^01=0B, 0A^11^01=1A, 0A^22^01=29,
        // 0F^33^01=3D, and EE wraps back to IV byte 00, giving EF.
        assertEquals("0B1A293DEF", new SecurityIso().dataEncrypt(device, "00112233", "0A0A0A0FEE", "1"));
    }

    @Test
    public void refusesBadIndexesAndDeviceErrors() {
        SecurityIso iso = new SecurityIso();
        // 20 and -1 both fail the range check and "key" fails to parse. 19 gets through to the
        // device, whose nonzero result 5 comes back as "Error".
        assertEquals("Wrong Index", iso.dataEncrypt(device, "00112233", "0A", "20"));
        assertEquals("Wrong Index", iso.dataEncrypt(device, "00112233", "0A", "-1"));
        assertEquals("Error Index", iso.dataEncrypt(device, "00112233", "0A", "key"));
        assertEquals("Error", iso.dataEncrypt((k, in, t, iv, out) -> 5, "00112233", "0A", "19"));
    }
}
