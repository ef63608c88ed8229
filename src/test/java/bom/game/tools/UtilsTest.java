/*
 * Unit tests, run without Robolectric, of the util helpers. They cover text cutting, email checks
 * and MD5, hex and big-endian int conversion, the Pack and Unpack byte buffers, and the
 * CodeEncryption round trip on IniCode's quality text.
 */
package bom.game.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bom.game.tools.util.ByteArr;
import bom.game.tools.util.CodeEncryption;
import bom.game.tools.util.IniCode;
import bom.game.tools.util.Pack;
import bom.game.tools.util.StringUtils;
import bom.game.tools.util.Unpack;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void cutText() {
        // With no end marker, everything after the start marker is kept, newlines included; a
        // missing start marker gives an empty string.
        assertEquals(" b\nc", StringUtils.cutText("a[X] b\nc", "[X]", null));
        // With an end marker, the cut stops at the first end marker after the start.
        assertEquals(" b", StringUtils.cutText("a[X] b[Y]c[Y]", "[X]", "[Y]"));
        assertEquals("", StringUtils.cutText("a b", "[X]", null));
    }

    @Test
    public void emailAndMd5() {
        assertTrue(StringUtils.isValidEmail("a.b@mail.example"));
        assertFalse(StringUtils.isValidEmail("a.b@"));
        assertFalse(StringUtils.isValidEmail("ab.example"));
        // This is the well-known MD5 of abc, in lower-case hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", StringUtils.MD5Encryption("abc"));
    }

    /** Hex is upper case and ints big-endian, as SavUtils' marker and byte swaps expect. */
    @Test
    public void bytesPackAndUnpack() {
        assertEquals("53657474696E67", StringUtils.byteToHex("Setting".getBytes()));
        // 300 is 0x12C, written as 00 00 01 2C with the high byte first.
        assertArrayEquals(new byte[]{0, 0, 1, 0x2C}, ByteArr.intToBytes(300));
        assertEquals(300, ByteArr.bytesToInt(ByteArr.hexStrToBytes("0000012C")));
        Pack pack = new Pack();
        pack.setByte((byte) 5);
        pack.setHex("00 01 02");
        pack.setStr("ab");
        pack.setBin(new byte[]{7});
        Unpack unpack = new Unpack();
        unpack.setData(pack.getAll());
        assertEquals(5, unpack.getByte());
        // Unpack reads in write order. The 5 comes first, then 00 01 as a big-endian short, giving
        // 1. getBin(2) then takes 02 and 'a', which leaves 'b' and 7 for getAll.
        assertEquals(1, unpack.getShort());
        assertArrayEquals(new byte[]{2, 'a'}, unpack.getBin(2));
        assertArrayEquals(new byte[]{'b', 7}, unpack.getAll());
    }

    /** Decoding what CodeEncryption wrote gives the text back; headers stay plain. */
    @Test
    public void codeEncryptionRoundTrip() {
        String code = IniCode.qualityCode(IniCode.Quality.HDR);
        String encoded = CodeEncryption.encryption(code);
        assertTrue(encoded.startsWith("[UserCustom DeviceProfile]\n+CVars="));
        assertFalse(encoded.contains("r.MobileHDR"));
        StringBuilder decoded = new StringBuilder();
        // Each line is decoded on its own and the lines are rejoined with newlines. The -1 limit
        // keeps trailing empty lines, so the rebuilt text keeps every line of the original.
        for (String line : encoded.split("\n", -1)) decoded.append(decoded.length() > 0 ? "\n" : "").append(CodeEncryption.decryption(line));
        assertEquals(code, decoded.toString());
        assertTrue(code.contains("r.MobileHDR=1"));
        // HDR and HD set this value differently, which confirms the text really came from the
        // requested quality.
        assertTrue(IniCode.qualityCode(IniCode.Quality.HD).contains("r.MobileHDR=0"));
    }
}
