/*
 * Checks SavUtils.sav and savCheck on save files that TestSupport.savFile builds and writes to one
 * package's Active.sav path. After each write the whole file is compared byte for byte.
 */
package bom.game.tools;

import static bom.game.tools.TestSupport.savFile;
import static bom.game.tools.TestSupport.writeSav;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bom.game.tools.util.SavUtils;

import com.exclusive.order.ultra.file.UltraFile;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavUtilsTest {

    private static boolean write(String path, Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        // keyValues alternates key and value, so it must hold an even number of items.
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        // The final false selects writing; readSav in TestSupport passes true to read the values
        // into the map instead.
        return SavUtils.sav(path, "SettingConfig_C", map, false);
    }

    /** An edit changes only that value; a key the file lacks is appended before None. */
    @Test
    public void editsInPlaceAndAppendsBeforeNone() {
        String path = writeSav("com.tencent.ig", savFile("A", 1, "B", 2.5f, "C", true));
        assertTrue(write(path, "B", 3.25f, "C", false));
        // The expected bytes are rebuilt from scratch, so equality shows the header, property A
        // and the None trailer were left exactly as they were.
        assertArrayEquals(savFile("A", 1, "B", 3.25f, "C", false), UltraFile.file(path).readBytes());
        assertTrue(write(path, "D", 7));
        // D lands after C and ahead of None, just where savFile would place it in a four-property
        // file.
        assertArrayEquals(savFile("A", 1, "B", 3.25f, "C", false, "D", 7), UltraFile.file(path).readBytes());
    }

    /** savCheck wants None followed by four zero bytes, and a file. */
    @Test
    public void savCheckRejectsBadFiles() {
        byte[] bad = savFile("A", 1);
        // The second-to-last byte is one of the four zero bytes after None, so the trailer no
        // longer matches.
        bad[bad.length - 2] = 9;
        String path = writeSav("com.tencent.ig", bad);
        assertFalse(SavUtils.savCheck(path, "SettingConfig_C"));
        assertEquals("文件适配失败", SavUtils.msgError);
        // A write to the rejected file fails as well, and the next line shows it left the bytes
        // unchanged.
        assertFalse(write(path, "A", 2));
        assertArrayEquals(bad, UltraFile.file(path).readBytes());
        UltraFile.file(path).delete();
        assertFalse(SavUtils.savCheck(path, "SettingConfig_C"));
        assertEquals("文件不存在", SavUtils.msgError);
    }
}
