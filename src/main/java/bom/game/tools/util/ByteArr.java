/*
 * Static conversions between byte arrays, hex text and 32-bit ints.
 */
package bom.game.tools.util;

/**
 * Byte array helpers: hex text in upper case, ints in big-endian order.
 */
public class ByteArr {

    public static byte[] hexStrToBytes(String hex) {
        // Two characters make one byte, and an odd trailing character is dropped, so "ABC" gives
        // the single byte 0xAB.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public static String bytesToHexStr(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Formatting a byte with %02X gives its unsigned value, so -1 becomes FF.
            builder.append(String.format("%02X", b));
        }
        return builder.toString();
    }

    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        // Reads exactly the first four bytes, most significant first: {0,0,1,2} gives 258, and a
        // shorter array throws.
        for (int i = 0; i < 4; i++) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
