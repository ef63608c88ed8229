package bom.game.tools.util;

import java.nio.charset.StandardCharsets;

/**
 * The +CVars form of the game's ini files: the value after "+CVars=" stands as the upper-case hex
 * of its UTF-8 bytes. Section headers and other lines stay as they are.
 */
public class CodeEncryption {
    private static final String CVARS = "+CVars=";

    public static String encryption(String text) {
        StringBuilder builder = new StringBuilder();
        for (String line : text.split("\n", -1)) {
            if (builder.length() > 0) builder.append('\n');
            if (line.startsWith(CVARS)) {
                builder.append(CVARS).append(ByteArr.bytesToHexStr(line.substring(CVARS.length()).getBytes(StandardCharsets.UTF_8)));
            } else {
                builder.append(line);
            }
        }
        return builder.toString();
    }

    /**
     * The inverse of encryption for one line; a line not in the +CVars hex form is given back.
     */
    public static String decryption(String line) {
        String value = line.startsWith(CVARS) ? line.substring(CVARS.length()).trim() : "";
        if (value.isEmpty() || value.length() % 2 != 0 || !value.matches("[0-9A-Fa-f]+")) return line;
        return CVARS + new String(ByteArr.hexStrToBytes(value), StandardCharsets.UTF_8);
    }
}
