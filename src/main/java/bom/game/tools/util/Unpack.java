/*
 * Holds one byte array and a read position. Each getter copies the next bytes and moves the
 * position past them, so calls must follow the layout of the data. setData resets the position to
 * 0.
 */
package bom.game.tools.util;

import java.util.Arrays;

/**
 * Reads a byte array front to back.
 */
public class Unpack {
    private byte[] data = new byte[0];
    private int position;

    public void setData(byte[] data) {
        this.data = data;
        position = 0;
    }

    public byte getByte() {
        return getBin(1)[0];
    }

    public short getShort() {
        byte[] b = getBin(2);
        // Big-endian: bytes 0x01 0x02 give 0x0102 = 258. Masking with 0xFF stops a negative byte
        // from filling the high bits.
        return (short) (((b[0] & 0xFF) << 8) | (b[1] & 0xFF));
    }

    public int getInt() {
        return ByteArr.bytesToInt(getBin(4));
    }

    public byte[] getBin(int length) {
        // The check comes before the position moves, so a failed read leaves the position
        // unchanged.
        if (length < 0 || position + length > data.length) {
            throw new ArrayIndexOutOfBoundsException("need " + length + " bytes at " + position + " of " + data.length);
        }
        position += length;
        return Arrays.copyOfRange(data, position - length, position);
    }

    /**
     * The bytes not read yet.
     */
    public byte[] getAll() {
        // Once everything has been read, this asks for 0 bytes and returns an empty array.
        return getBin(data.length - position);
    }
}
