package bom.game.tools.util;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Builds a byte array piece by piece.
 */
public class Pack {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public void setByte(byte b) {
        out.write(b);
    }

    /**
     * Hex text; spaces between the bytes are allowed.
     */
    public void setHex(String hex) {
        setBin(ByteArr.hexStrToBytes(hex.replace(" ", "")));
    }

    public void setStr(String str) {
        setBin(str.getBytes(StandardCharsets.UTF_8));
    }

    public void setBin(byte[] bytes) {
        out.write(bytes, 0, bytes.length);
    }

    public byte[] getAll() {
        return out.toByteArray();
    }
}
