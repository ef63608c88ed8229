/*
 * Reads and edits a binary save file made of named, typed property records. Each reader turns the
 * file into hex, cuts it at a marker, and steps an Unpack cursor over length-prefixed name and
 * type strings until a record named None, decoding lengths as little-endian ints. testSav, getSav,
 * log and getSavEditor skip fixed fields per type, while savCheck, setSavEditor, sav and newLog
 * read a run of tags ended by a zero byte. The editors run a second cursor over the same bytes to
 * capture each record's raw header and value hex, substitute new value hex into the whole-file
 * hex, and write it back. savCheck gates getSavEditor, setSavEditor and sav, and reports failures
 * through msgError.
 */
package bom.game.tools.util;

import android.text.TextUtils;
import android.util.Log;

import bom.game.tools.App;
import bom.game.tools.Path;
import bom.game.tools.item.SavEditorItem;

import com.exclusive.order.ultra.file.UltraFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SavUtils {

    /**
     * Set only by savCheck, to the reason for a failure: missing file, read failure, hex
     * conversion failure or layout mismatch. A passing check does not clear it, so it keeps the
     * last failure text.
     */
    public static String msgError = "";

    /**
     * Edits the section after the fixed marker. Each key in data that matches a record's name,
     * with a Java type matching an Int, Float or Bool record, has that record's value hex
     * replaced. Remaining Integer, Float and Boolean entries are appended as new records before
     * None. Applied keys are removed from data, so on return it holds only what was not written.
     * Returns false for a missing or empty file, otherwise the result of writeBytes.
     */
    public static boolean testSav(String savPath, Map<String, Object> data) {
        UltraFile file = UltraFile.file(savPath);
        if (!file.exists()) return false;
        byte[] bytes = null;
        try {
            bytes = file.readBytes();
        } catch (Exception e) {
            // A read failure is rethrown unchecked instead of being reported as false, unlike the
            // missing-file and empty-file cases.
            throw new RuntimeException(e);
        }
        if (bytes == null || bytes.length == 0) return false;
        String hexStr = StringUtils.byteToHex(bytes);
        if (TextUtils.isEmpty(hexStr)) return false;
        Unpack unpack = new Unpack();
        Unpack d = new Unpack();
        // Parsing starts from the section cutText selects at this fixed hex marker; the other
        // methods build their marker from typeStr instead.
        String cutHex = StringUtils.cutText(hexStr, "53657474696E67436F6E6669675F43", null);
        unpack.setData(ByteArr.hexStrToBytes(cutHex));
        // Steps over the one byte that comes before the first record's name length.
        unpack.getByte();
        // d walks the same bytes as unpack, but one whole record at a time, so its reads return
        // the raw header and value bytes of the record unpack has just decoded.
        d.setData(ByteArr.hexStrToBytes(cutHex));
        d.getByte();
        while (true) {
            //字段名称长度
            int nameLength = getBytesInt(unpack.getBin(4)) - 1;
            //字段名称
            String dName = new String(unpack.getBin(nameLength));
            // None ends the record list; no type or value is read for it.
            if (dName.equals("None")) {
                // d has not consumed the None record yet, so end is the hex from None's length
                // prefix to the end of the section, and new records are inserted by putting their
                // hex in front of it.
                String end = ByteArr.bytesToHexStr(d.getAll());
                if (data.size() != 0) {
                    String[] strings = new String[data.size()];
                    int i = 0;
                    for (String key : data.keySet()) {
                        Object o = data.get(key);
                        // len1 is the key's byte count plus the zero byte written after it,
                        // matching the minus one applied when lengths are read back.
                        int len1 = key.getBytes().length + 1;
                        if (o instanceof Integer) {
                            Pack pack = new Pack();
                            // The name length is written as one low byte followed by three zero
                            // bytes, which forms a little-endian 4-byte prefix. The (byte) cast
                            // keeps only 8 bits, so the key must be at most 254 bytes.
                            pack.setByte((byte) len1);
                            pack.setHex("000000");
                            pack.setStr(key);
                            pack.setHex("00");
                            // 12 is the length of IntProperty (11) plus its trailing zero, in
                            // little-endian order.
                            pack.setHex("0C 00 00 00");
                            pack.setStr("IntProperty");
                            // The bytes are: the type name's zero, a value length of 4, four zero
                            // bytes, and one zero byte. This is the layout the parsers expect
                            // before an Int or Float value.
                            pack.setHex("00 04 00 00 00 00 00 00 00 00");
                            // getIntString supplies the four value bytes in little-endian order.
                            pack.setHex(getIntString((Integer) o));
                            // String.replace substitutes every occurrence of end in the whole-file
                            // hex. Records appended in this loop are placed before None in keySet
                            // order.
                            hexStr = hexStr.replace(end, ByteArr.bytesToHexStr(pack.getAll()) + end);
                            // Only keys that were actually appended are collected; entries of any
                            // other Java type stay in data.
                            strings[i++] = key;
                        }
                        if (o instanceof Float) {
                            Pack pack = new Pack();
                            pack.setByte((byte) len1);
                            pack.setHex("000000");
                            pack.setStr(key);
                            pack.setHex("00");
                            // 14 is the length of FloatProperty (13) plus its trailing zero.
                            pack.setHex("0E 00 00 00");
                            pack.setStr("FloatProperty");
                            pack.setHex("00 04 00 00 00 00 00 00 00 00");
                            pack.setHex(getFloatString((Float) o));
                            hexStr = hexStr.replace(end, ByteArr.bytesToHexStr(pack.getAll()) + end);
                            strings[i++] = key;
                        }
                        if (o instanceof Boolean) {
                            Pack pack = new Pack();
                            pack.setByte((byte) len1);
                            pack.setHex("000000");
                            pack.setStr(key);
                            pack.setHex("00");
                            // 13 is the length of BoolProperty (12) plus its trailing zero.
                            pack.setHex("0D 00 00 00");
                            pack.setStr("BoolProperty");
                            // A Bool record carries a zero value length and keeps its flag in the
                            // second-to-last byte. The bytes are: the type's zero, the four length
                            // bytes, four zero bytes, then 01 or 00 and a closing zero.
                            pack.setHex("00 00 00 00 00 00 00 00 00 " + ((Boolean) o ? "01" : "00") + " 00");
                            hexStr = hexStr.replace(end, ByteArr.bytesToHexStr(pack.getAll()) + end);
                            strings[i++] = key;
                        }
                    }
                    // Removal waits until the keySet loop has finished, because removing inside
                    // the for-each would modify the map while it is being iterated.
                    for (i = 0; i < strings.length; i++) {
                        data.remove(strings[i]);
                    }
                }
                // The whole file's hex is written, not just the section after the marker, because
                // every edit was applied to hexStr.
                return file.writeBytes(ByteArr.hexStrToBytes(hexStr));
            }
            // Consumes the zero byte that ends the name; the stored length counted this byte,
            // which is why one was subtracted from it.
            unpack.getByte();
            //属性类型长度
            int dTypeLength = getBytesInt(unpack.getBin(4)) - 1;
            //属性类型名称
            String dTypeName = new String(unpack.getBin(dTypeLength));
            // Consumes the zero byte that ends the type name.
            unpack.getByte();

            long l = 0;
            int dLength = 0;

            // l adds up the full byte length of this record as unpack reads it, so that d can take
            // exactly the same span afterwards.
            l += nameLength;
            l += dTypeLength;
            if (dTypeName.equals("BoolProperty")) {
                //属性值长度
                unpack.getBin(4);
                dLength = 6;
                //属性值
                unpack.getBin(6);
                // 20 fixed bytes: two 4-byte string prefixes, two terminators, the 4-byte length
                // field and the 6 value bytes. With dLength set to 6, d's head span is l minus 6.
                l += 20;
            } else if (dTypeName.equals("ArrayProperty")) {
                //数组长度
                dLength = getBytesInt(unpack.getBin(4));
                unpack.getInt();
                //字段类型长度
                int length = getBytesInt(unpack.getBin(4)) - 1;
                unpack.getBin(length);
                unpack.getShort();
                //数组内容
                unpack.getBin(dLength);
                // 24 fixed bytes: 10 for the prefixes and terminators, the 4-byte array length,
                // getInt, the inner type's 4-byte prefix and getShort. This holds when getInt
                // spans 4 bytes and getShort spans 2.
                l += 24;
                l += dLength;
                l += length;
            } else if (dTypeName.equals("MapProperty")) {
                dLength = getBytesInt(unpack.getBin(4));
                unpack.getInt();
                //字段类型长度
                int length = getBytesInt(unpack.getBin(4)) - 1;
                unpack.getBin(length);
                unpack.getByte();
                //字段内容类型长度
                int length1 = getBytesInt(unpack.getBin(4)) - 1;
                unpack.getBin(length1);
                unpack.getShort();
                unpack.getBin(dLength);
                // 29 is the ArrayProperty count plus the extra getByte and the second 4-byte type
                // prefix.
                l += 29;
                l += dLength;
                l += length;
                l += length1;
            } else if (dTypeName.equals("ByteProperty")) {
                dLength = getBytesInt(unpack.getBin(4));
                unpack.getInt();
                //字段类型长度
                int length = getBytesInt(unpack.getBin(4)) - 1;
                unpack.getBin(length);
                unpack.getShort();
                unpack.getBin(dLength);
                // Uses the same arithmetic as ArrayProperty, because the same fields are read.
                l += 24;
                l += dLength;
                l += length;
            } else {
                //属性值长度
                dLength = getBytesInt(unpack.getBin(4));
                unpack.getInt();
                unpack.getByte();
                //属性值
                if (dTypeName.equals("IntProperty")) {
                    getBytesInt(unpack.getBin(dLength));
                } else if (dTypeName.equals("FloatProperty")) {
                    getBytesFloat(unpack.getBin(dLength));
                } else {
                    unpack.getBin(dLength);
                }
                // 19 fixed bytes: 10 for the prefixes and terminators, the 4-byte length, getInt
                // and one getByte. For an IntProperty named Gold, l is 4 + 11 + 19 + 4 = 38, so
                // the head span is 34 bytes and the value span is 4.
                l += 19;
                l += dLength;
            }

            // The search text is header plus value, which ties a match to this record's name and
            // type rather than to equal value bytes somewhere else.
            String str = ByteArr.bytesToHexStr(d.getBin((int) l - dLength));
            String v = ByteArr.bytesToHexStr(d.getBin(dLength));
            // A key is applied only when its Java type matches the record type. On a mismatch it
            // stays in data and is later appended at None as a new record with the same name.
            if (data.containsKey(dName)) {
                Object o = data.get(dName);
                switch (dTypeName) {
                    case "BoolProperty":
                        if (o instanceof Boolean) {
                            // The six bytes are the four zero bytes and the flag pair that follow
                            // the length field, with 01 in the fifth byte for true.
                            String val = ((Boolean) o) ? "000000000100" : "000000000000";
                            hexStr = hexStr.replace(str + v, str + val);
                            data.remove(dName);
                        }
                        break;
                    case "IntProperty":
                        if (o instanceof Integer) {
                            String val = getIntString((Integer) o);
                            hexStr = hexStr.replace(str + v, str + val);
                            data.remove(dName);
                        }
                        break;
                    case "FloatProperty":
                        if (o instanceof Float) {
                            String val = getFloatString((Float) o);
                            hexStr = hexStr.replace(str + v, str + val);
                            data.remove(dName);
                        }
                        break;
                }
            }
        }
    }


    /**
     * Decodes four little-endian bytes as a float by reversing the byte pairs of the hex and
     * reinterpreting the int bits. Fewer than four bytes make substring throw, and any bytes past
     * the fourth are ignored.
     */
    public static float getBytesFloat(byte[] b) {
        String str = ByteArr.bytesToHexStr(b);
        String hex = str.substring(6, 8) + str.substring(4, 6) + str.substring(2, 4) + str.substring(0, 2);
        return Float.intBitsToFloat(ByteArr.bytesToInt(ByteArr.hexStrToBytes(hex)));
    }

    /**
     * Produces little-endian hex by reversing the four byte pairs of intToBytes' hex; this is the
     * inverse of getBytesInt.
     */
    private static String getIntString(int value) {
        String intHex = ByteArr.bytesToHexStr(ByteArr.intToBytes(value));
        return intHex.substring(6, 8) + intHex.substring(4, 6) + intHex.substring(2, 4) + intHex.substring(0, 2);
    }

    /**
     * Stores the float's raw bit pattern in the same little-endian form, so getBytesFloat reads
     * back exactly the same value.
     */
    private static String getFloatString(float value) {
        return getIntString(Float.floatToIntBits(value));
    }

    /**
     * Reads a little-endian 32-bit int by reversing the byte pairs before bytesToInt. The prefix
     * 0C000000 becomes 0000000C, giving 12, the length of IntProperty plus its zero. It needs at
     * least four bytes.
     */
    private static int getBytesInt(byte[] b) {
        String str = ByteArr.bytesToHexStr(b);
        String hex = str.substring(6, 8) + str.substring(4, 6) + str.substring(2, 4) + str.substring(0, 2);
        return ByteArr.bytesToInt(ByteArr.hexStrToBytes(hex));
    }

    /**
     * @param filter null = 输出所有字段
     */
    public static void log(String savPath, String typeStr, String filter) {
        // Logs the properties after the typeStr marker to the Android log. A missing or empty file
        // returns silently, while a failed read is rethrown unchecked.
        UltraFile file = UltraFile.file(savPath);
        if (!file.exists()) return;
        byte[] bytes = null;
        try {
            bytes = file.readBytes();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (bytes == null || bytes.length == 0) return;
        String hexStr = StringUtils.byteToHex(bytes);
        if (TextUtils.isEmpty(hexStr)) return;
        Unpack unpack = new Unpack();
        // The marker is the hex of typeStr's default-charset bytes; cutText uses it to pick the
        // section to parse.
        hexStr = StringUtils.cutText(hexStr, ByteArr.bytesToHexStr(typeStr.getBytes()), null);
        unpack.setData(ByteArr.hexStrToBytes(hexStr));
        unpack.getByte();
        String str = "";
        while (true) {
            //字段名称长度
            int i = getBytesInt(unpack.getBin(4)) - 1;
            //字段名称
            String dName = new String(unpack.getBin(i));
            if (dName.equals("None")) {
                // At None it logs the remaining hex after the name, then the gathered lines.
                Log.e("TAG", "run: " + dName + "|" + ByteArr.bytesToHexStr(unpack.getAll()));
                Log.e("TAG", "log: " + str);
                return;
            }
            unpack.getByte();
            //属性类型长度
            i = getBytesInt(unpack.getBin(4)) - 1;
            //属性类型名称
            String dTypeName = new String(unpack.getBin(i));
            unpack.getByte();
            int dLength = 0;
            String dValue = "";
            if (dTypeName.equals("BoolProperty")) {
                //属性值长度
                dLength = getBytesInt(unpack.getBin(4));
                //属性值
                dValue = ByteArr.bytesToHexStr(unpack.getBin(6));
            } else if (dTypeName.equals("ArrayProperty")) {
                //数组长度
                dLength = getBytesInt(unpack.getBin(4));
                unpack.getInt();
                //字段类型长度
                int length = getBytesInt(unpack.getBin(4)) - 1;
                // An array value is shown as the inner type name, a bar, then the content hex.
                dValue = new String(unpack.getBin(length));
                unpack.getShort();
                //数组内容
                dValue += "|" + ByteArr.bytesToHexStr(unpack.getBin(dLength));
            } else if (dTypeName.equals("MapProperty")) {
                dLength = getBytesInt(unpack.getBin(4));
                unpack.getInt();
                //字段类型长度
                int length = getBytesInt(unpack.getBin(4)) - 1;
                String type = new String(unpack.getBin(length));
                unpack.getByte();
                //字段内容类型长度
                int length1 = getBytesInt(unpack.getBin(4)) - 1;
                String content = new String(unpack.getBin(length1));
                unpack.getShort();
                byte[] bin = unpack.getBin(dLength);
                savMapProperty(bin);
                // A map value is shown as key type=>value type, a bar, then the content hex.
                dValue = type + "=>" + content + "|" + ByteArr.bytesToHexStr(bin);
            } else if (dTypeName.equals("ByteProperty")) {
                dLength = getBytesInt(unpack.getBin(4));
                unpack.getInt();
                //字段类型长度
                int length = getBytesInt(unpack.getBin(4)) - 1;
                String type = new String(unpack.getBin(length));
                unpack.getShort();
                dValue = type + "|" + ByteArr.bytesToHexStr(unpack.getBin(dLength));
            } else {
                //属性值长度
                dLength = getBytesInt(unpack.getBin(4));
                //属性值
                if (dTypeName.equals("IntProperty")) {
                    unpack.getInt();
                    unpack.getByte();
                    dValue = getBytesInt(unpack.getBin(dLength)) + "";
                } else if (dTypeName.equals("FloatProperty")) {
                    unpack.getInt();
                    unpack.getByte();
                    dValue = getBytesFloat(unpack.getBin(dLength)) + "";
                } else {
                    unpack.getInt();
                    unpack.getByte();
                    dValue = ByteArr.bytesToHexStr(unpack.getBin(dLength));
                }
            }

            // With filter null, every record adds a line name|type|value. str grows across the
            // whole walk and is logged only when None is reached.
            if (filter == null) {
                str += "\n" + dName + "|" + dTypeName + "|" + dValue;
            } else if (dTypeName.equals(filter)) {
            }
        }
    }

    private static void savMapProperty(byte[] content) {
    }

    /**
     * Lists each property after the typeStr marker in file order as a SavEditorItem of name, value
     * text and type name. Int and Float values become decimal text and Bool values become true or
     * false. Other types stay as hex, prefixed with inner type names for Array, Map and Byte
     * records. Returns an empty list when savCheck fails.
     */
    public static List<SavEditorItem> getSavEditor(String savPath, String typeStr) {
        List<SavEditorItem> arrayList = new ArrayList<>();
        // savCheck has already read and walked the file, but this second read still rethrows any
        // failure unchecked.
        if (!savCheck(savPath, typeStr)) return arrayList;
        UltraFile file = UltraFile.file(savPath);
        byte[] bytes = null;
        try {
            bytes = file.readBytes();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        String hexStr = StringUtils.byteToHex(bytes);
        Unpack unpack = new Unpack();
        hexStr = StringUtils.cutText(hexStr, ByteArr.bytesToHexStr(typeStr.getBytes()), null);
        unpack.setData(ByteArr.hexStrToBytes(hexStr));
        // Skips the byte before the first name length, as the other walkers do.
        unpack.getByte();
        while (true) {
            //字段名称长度
            int i = getBytesInt(unpack.getBin(4)) - 1;
            //字段名称
            String dName = new String(unpack.getBin(i));
            if (dName.equals("None")) {
                Log.e("TAG", "run: " + dName + "|" + ByteArr.bytesToHexStr(unpack.getAll()));
                return arrayList;
            }
            unpack.getByte();
            //属性类型长度
            i = getBytesInt(unpack.getBin(4)) - 1;
            //属性类型名称
            String dTypeName = new String(unpack.getBin(i));
            unpack.getByte();
            int dLength = 0;
            String dValue = "";
            // Any nonzero byte among the six after the length field reads as true.
            if (dTypeName.equals("BoolProperty")) {
                //属性值长度
                dLength = getBytesInt(unpack.getBin(4));
                //属性值
                dValue = ByteArr.bytesToHexStr(unpack.getBin(6)).equals("000000000000") ? String.valueOf(false) : String.valueOf(true);
            } else if (dTypeName.equals("ArrayProperty")) {
                //数组长度
                dLength = getBytesInt(unpack.getBin(4));
                unpack.getInt();
                //字段类型长度
                int length = getBytesInt(unpack.getBin(4)) - 1;
                dValue = new String(unpack.getBin(length));
                unpack.getShort();
                //数组内容
                dValue += "|" + ByteArr.bytesToHexStr(unpack.getBin(dLength));
            } else if (dTypeName.equals("MapProperty")) {
                dLength = getBytesInt(unpack.getBin(4));
                unpack.getInt();
                //字段类型长度
                int length = getBytesInt(unpack.getBin(4)) - 1;
                String type = new String(unpack.getBin(length));
                unpack.getByte();
                //字段内容类型长度
                int length1 = getBytesInt(unpack.getBin(4)) - 1;
                String content = new String(unpack.getBin(length1));
                unpack.getShort();
                byte[] bin = unpack.getBin(dLength);
                savMapProperty(bin);
                dValue = type + "=>" + content + "|" + ByteArr.bytesToHexStr(bin);
            } else if (dTypeName.equals("ByteProperty")) {
                dLength = getBytesInt(unpack.getBin(4));
                unpack.getInt();
                //字段类型长度
                int length = getBytesInt(unpack.getBin(4)) - 1;
                String type = new String(unpack.getBin(length));
                unpack.getShort();
                dValue = type + "|" + ByteArr.bytesToHexStr(unpack.getBin(dLength));
            } else {
                //属性值长度
                dLength = getBytesInt(unpack.getBin(4));
                //属性值
                if (dTypeName.equals("IntProperty")) {
                    unpack.getInt();
                    unpack.getByte();
                    dValue = getBytesInt(unpack.getBin(dLength)) + "";
                } else if (dTypeName.equals("FloatProperty")) {
                    unpack.getInt();
                    unpack.getByte();
                    dValue = getBytesFloat(unpack.getBin(dLength)) + "";
                } else {
                    unpack.getInt();
                    unpack.getByte();
                    dValue = ByteArr.bytesToHexStr(unpack.getBin(dLength));
                }
            }
            // None is never added, so the list ends with the record just before it.
            arrayList.add(new SavEditorItem(dName, dValue, dTypeName));
        }
    }

    /**
     * Writes SavEditorItem values back into the file. For each record, every item with the same
     * title whose value text differs from the decoded value is encoded by the item's type and
     * replaces the record's value hex. Only Float, Bool and Int item types are encoded, and
     * nothing is appended. The whole file is rewritten even when no item matched.
     */
    public static boolean setSavEditor(String savPath, String typeStr, List<SavEditorItem> data) {
        if (!savCheck(savPath, typeStr)) return false;
        UltraFile file = UltraFile.file(savPath);
        String hexStr = StringUtils.byteToHex(file.readBytes());
        Unpack unpack = new Unpack();
        Unpack d = new Unpack();
        // unpack decodes fields while d captures raw spans over the same section bytes.
        byte[] bytes = ByteArr.hexStrToBytes(StringUtils.cutText(hexStr, ByteArr.bytesToHexStr(typeStr.getBytes()), null));
        unpack.setData(bytes);
        unpack.getByte();
        d.setData(bytes);
        d.getByte();
        while (true) {
            //字段名称长度
            int nameLength = getBytesInt(unpack.getBin(4)) - 1;
            //字段名称
            String dName = new String(unpack.getBin(nameLength));
            // The name terminator is consumed before the None test here, unlike in testSav.
            unpack.getByte();
            if (dName.equals("None")) {
                return file.writeBytes(ByteArr.hexStrToBytes(hexStr));
            }
            //属性类型长度
            int dTypeLength = getBytesInt(unpack.getBin(4)) - 1;
            //属性类型名称
            String dTypeName = new String(unpack.getBin(dTypeLength));
            unpack.getByte();
            //属性值长度
            int dLength = getBytesInt(unpack.getBin(4));
            // The four bytes after the value length are skipped without being read as a value.
            unpack.getBin(4);
            // 18 fixed header bytes: the 4-byte name prefix, the name terminator, the 4-byte type
            // prefix, the type terminator, the 4-byte value length and the four skipped bytes.
            int headLength = nameLength + dTypeLength + 18;
            Object o;
            int valueLength;
            // A non-Bool record has a run of tags before its value, and a zero byte ends that run;
            // the extra head byte counted here is that zero.
            if (!dTypeName.equals("BoolProperty")) {
                headLength += 1;
                int tagLength = 0;
                //读取属性标签直到0结束，标签计入值长度
                while (true) {
                    // A nonzero byte is the low byte of a tag's 4-byte length prefix, which is
                    // rebuilt together with the next three bytes.
                    byte pan = unpack.getByte();
                    if (pan == 0) {
                        valueLength = tagLength + dLength;
                        switch (dTypeName) {
                            case "FloatProperty":
                                o = getBytesFloat(unpack.getBin(dLength));
                                break;
                            case "StrProperty":
                                o = ByteArr.bytesToHexStr(unpack.getBin(dLength));
                                break;
                            case "IntProperty":
                                o = getBytesInt(unpack.getBin(dLength));
                                break;
                            default:
                                o = ByteArr.bytesToHexStr(unpack.getBin(dLength));
                                break;
                        }
                        break;
                    }
                    Pack pack = new Pack();
                    pack.setByte(pan);
                    pack.setBin(unpack.getBin(3));
                    // Each tag costs its 4-byte prefix, its length text bytes and the closing byte
                    // read after them, which is length + 5. A prefix of 06000000 gives length 5
                    // and adds 10 to tagLength.
                    int length = getBytesInt(pack.getAll()) - 1;
                    tagLength += length + 5;
                    unpack.getBin(length);
                    unpack.getByte();
                }
            } else {
                // A Bool record keeps its flag in the byte after the skipped four and has one more
                // byte after it; both count toward the 2-byte value.
                o = unpack.getByte() != 0;
                unpack.getByte();
                valueLength = 2;
            }
            // headLength plus valueLength equals what unpack consumed for this record, so d stays
            // aligned for the next one. With no tags, the head span ends exactly where the value
            // begins.
            String str = ByteArr.bytesToHexStr(d.getBin(headLength));
            String v = ByteArr.bytesToHexStr(d.getBin(valueLength));
            for (int i = 0; i < data.size(); i++) {
                SavEditorItem savEditorItem = data.get(i);
                // getValue is text, so a Float, Integer or Boolean o never equals it. Those
                // records are rewritten whenever the title matches, and only hex-valued records
                // can be skipped by this equality.
                if (dName.equals(savEditorItem.getTitle()) && !o.equals(savEditorItem.getValue())) {
                    String val;
                    // The encoding follows the item's type, not the record's type.
                    switch (savEditorItem.getType()) {
                        case "FloatProperty":
                            val = getFloatString(Float.parseFloat(savEditorItem.getValue()));
                            break;
                        case "BoolProperty":
                            // Bool is written as the two-byte flag pair: 0100 for true and 0000
                            // for false.
                            val = Boolean.parseBoolean(savEditorItem.getValue()) ? "0100" : "0000";
                            break;
                        case "IntProperty":
                            val = getIntString(Integer.parseInt(savEditorItem.getValue()));
                            break;
                        default:
                            val = null;
                            break;
                    }
                    if (val != null) {
                        // After one replacement, the original header-plus-value text no longer
                        // exists, so a later item with the same title finds nothing to replace.
                        hexStr = hexStr.replace(str + v, str + val);
                    }
                }
            }
        }
    }

    /**
     * Walks the properties after the typeStr marker with the tag-based layout and decodes each
     * value by its type. At None it logs the hex that remains. A missing or empty file, or a
     * failed read, returns quietly.
     */
    public static void newLog(String savPath, String typeStr) {
        UltraFile file = UltraFile.file(savPath);
        if (!file.exists()) return;
        byte[] bytes = null;
        try {
            // A read exception is swallowed; bytes stays null and the check below returns.
            bytes = file.readBytes();
        } catch (Exception e) {
        }
        if (bytes == null || bytes.length == 0) return;
        String hexStr = StringUtils.byteToHex(bytes);
        if (TextUtils.isEmpty(hexStr)) return;
        Unpack unpack = new Unpack();
        hexStr = StringUtils.cutText(hexStr, ByteArr.bytesToHexStr(typeStr.getBytes()), null);
        unpack.setData(ByteArr.hexStrToBytes(hexStr));
        unpack.getByte();
        while (true) {
            //字段名称长度
            int i = getBytesInt(unpack.getBin(4)) - 1;
            //字段名称
            String dName = new String(unpack.getBin(i));
            // The name terminator is consumed before the None check, so the logged remainder
            // starts right after None's terminator.
            unpack.getByte();
            if (dName.equals("None")) {
                Log.e("TAG", "run: " + dName + "|" + ByteArr.bytesToHexStr(unpack.getAll()));
                return;
            }
            //属性类型长度
            i = getBytesInt(unpack.getBin(4)) - 1;
            //属性类型名称
            String dTypeName = new String(unpack.getBin(i));
            unpack.getByte();
            Object o = null;
            //属性值长度
            int dLength = getBytesInt(unpack.getBin(4));
            unpack.getBin(4);
            // A Bool record holds two value bytes after the skipped four, and no tag run is read
            // for it.
            if (dTypeName.equals("BoolProperty")) {
                unpack.getByte();
                unpack.getByte();
            } else {
                // Tags continue until a zero byte, and the dLength value bytes follow that zero.
                while (true) {
                    byte b = unpack.getByte();
                    if (b == 0) {
                        switch (dTypeName) {
                            case "StrProperty":
                                o = ByteArr.bytesToHexStr(unpack.getBin(dLength));
                                break;
                            case "FloatProperty":
                                o = getBytesFloat(unpack.getBin(dLength));
                                break;
                            case "IntProperty":
                                o = getBytesInt(unpack.getBin(dLength));
                                break;
                            default:
                                o = ByteArr.bytesToHexStr(unpack.getBin(dLength));
                        }
                        break;
                    } else {
                        byte[] bin = unpack.getBin(3);
                        Pack pack = new Pack();
                        pack.setByte(b);
                        pack.setBin(bin);
                        // A tag's length is its first byte plus the next three bytes in
                        // little-endian order; then come length minus one text bytes and a closing
                        // byte.
                        int length = getBytesInt(pack.getAll()) - 1;
                        unpack.getBin(length);
                        unpack.getByte();
                    }
                }
            }
        }
    }


    /**
     * Fills data with current property values from the active save, parsed after the fixed marker
     * with the fixed-field layout. Values are Integer, Float, Boolean or text as decoded. The same
     * map is returned, unchanged when the file is missing or empty.
     */
    public static Map<String, Object> getSav(Map<String, Object> data) {
        // The path comes from formatting Path.ACTIVE_SAV with the package name that App provides.
        UltraFile file = UltraFile.file(String.format(Path.ACTIVE_SAV.get(), App.getGamePackageName()));
        if (!file.exists()) return data;
        byte[] bytes = null;
        try {
            bytes = file.readBytes();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (bytes == null || bytes.length == 0) return data;
        String hexStr = StringUtils.byteToHex(bytes);
        if (TextUtils.isEmpty(hexStr)) return data;
        Unpack unpack = new Unpack();
        Unpack d = new Unpack();
        // This is the same fixed marker as testSav, so getSav reads the section that testSav
        // edits.
        hexStr = StringUtils.cutText(hexStr, "53657474696E67436F6E6669675F43", null);
        unpack.setData(ByteArr.hexStrToBytes(hexStr));
        unpack.getByte();
        d.setData(ByteArr.hexStrToBytes(hexStr));
        d.getByte();
        while (true) {
            //字段名称长度
            int nameLength = getBytesInt(unpack.getBin(4)) - 1;
            //字段名称
            String dName = new String(unpack.getBin(nameLength));
            if (dName.equals("None")) {
                return data;
            }
            unpack.getByte();
            //属性类型长度
            int dTypeLength = getBytesInt(unpack.getBin(4)) - 1;
            //属性类型名称
            String dTypeName = new String(unpack.getBin(dTypeLength));
            unpack.getByte();
            //属性值长度
            long l = 0;
            int dLength = 0;
            Object obj = "";

            l += nameLength;
            l += dTypeLength;
            // Bool is true when the hex of the six bytes contains a digit 1, so 000000000100 gives
            // true.
            if (dTypeName.equals("BoolProperty")) {
                //属性值长度
                dLength = getBytesInt(unpack.getBin(4));
                //属性值
                obj = ByteArr.bytesToHexStr(unpack.getBin(6)).contains("1");
                l += 20;
            } else if (dTypeName.equals("ArrayProperty")) {
                //数组长度
                dLength = getBytesInt(unpack.getBin(4));
                unpack.getInt();
                //字段类型长度
                int length = getBytesInt(unpack.getBin(4)) - 1;
                String type = new String(unpack.getBin(length));
                unpack.getShort();
                //数组内容
                String content = ByteArr.bytesToHexStr(unpack.getBin(dLength));
                obj = type + "|" + content;
                l += 24;
                l += dLength;
                l += length;
            } else if (dTypeName.equals("MapProperty")) {
                dLength = getBytesInt(unpack.getBin(4));
                unpack.getInt();
                //字段类型长度
                int length = getBytesInt(unpack.getBin(4)) - 1;
                String type = new String(unpack.getBin(length));
                unpack.getByte();
                //字段内容类型长度
                int length1 = getBytesInt(unpack.getBin(4)) - 1;
                String content = new String(unpack.getBin(length1));
                unpack.getShort();
                String s1 = ByteArr.bytesToHexStr(unpack.getBin(dLength));
                obj = type + "=>" + content + "|" + s1;
                l += 29;
                l += dLength;
                l += length;
                l += length1;
            } else if (dTypeName.equals("ByteProperty")) {
                dLength = getBytesInt(unpack.getBin(4));
                unpack.getInt();
                //字段类型长度
                int length = getBytesInt(unpack.getBin(4)) - 1;
                String type = new String(unpack.getBin(length));
                unpack.getShort();
                String s1 = ByteArr.bytesToHexStr(unpack.getBin(dLength));
                obj = type + "|" + s1;
                l += 24;
                l += dLength;
                l += length;
            } else {
                //属性值长度
                dLength = getBytesInt(unpack.getBin(4));
                unpack.getInt();
                unpack.getByte();
                //属性值
                if (dTypeName.equals("IntProperty")) {
                    obj = getBytesInt(unpack.getBin(dLength));
                } else if (dTypeName.equals("FloatProperty")) {
                    obj = getBytesFloat(unpack.getBin(dLength));
                } else {
                    obj = ByteArr.bytesToHexStr(unpack.getBin(dLength));
                }
                l += 19;
                l += dLength;
            }

            // d takes the same l bytes as unpack, split into head and value, so the two cursors
            // stay in step.
            String str = ByteArr.bytesToHexStr(d.getBin((int) l - dLength));
            String v = ByteArr.bytesToHexStr(d.getBin(dLength));
            // Keys absent from data are never added; a caller must put in the names it wants
            // before calling.
            if (data.containsKey(dName)) {
                data.put(dName, obj);
            }
        }
    }

    /**
     * With data null, it only logs each property. With getData true, it fills existing keys of
     * data and writes nothing. Otherwise it edits matching Int, Float and Bool properties,
     * appends unmatched Integer, Float and Boolean entries before "None", and rewrites the file.
     */
    public static boolean sav(String savPath, String typeStr, Map<String, Object> data, boolean getData) {
        // Any exception thrown while reading, parsing or writing is turned into a false return.
        try {
            // savCheck reads and walks the whole file first, so a layout it rejects stops the
            // method here before any parsing.
            if (!savCheck(savPath, typeStr)) return false;
            UltraFile file = UltraFile.file(savPath);
            String hexStr = StringUtils.byteToHex(file.readBytes());
            Unpack unpack = new Unpack();
            Unpack d = new Unpack();
            // cutText is keyed on the hex of typeStr's default-charset bytes.
            byte[] bytes = ByteArr.hexStrToBytes(StringUtils.cutText(hexStr, ByteArr.bytesToHexStr(typeStr.getBytes()), null));
            unpack.setData(bytes);
            unpack.getByte();
            d.setData(bytes);
            d.getByte();
            while (true) {
                //字段名称长度
                int nameLength = getBytesInt(unpack.getBin(4)) - 1;
                //字段名称
                String dName = new String(unpack.getBin(nameLength));
                // The name terminator is read before the None test, the same as in setSavEditor.
                unpack.getByte();
                if (dName.equals("None")) {
                    // d still sits at the start of the None record, so end runs from None's length
                    // prefix to the end of the section.
                    String end = ByteArr.bytesToHexStr(d.getAll());
                    // The read-only modes stop here with true and write nothing.
                    if (data == null || getData) return true;
                    if (data.size() != 0) {
                        String[] strings = new String[data.size()];
                        int i = 0;
                        for (String key : data.keySet()) {
                            Object o = data.get(key);
                            int len1 = key.getBytes().length + 1;
                            if (o instanceof Integer) {
                                Pack pack = new Pack();
                                pack.setByte((byte) len1);
                                pack.setHex("000000");
                                pack.setStr(key);
                                pack.setHex("00");
                                pack.setHex("0C 00 00 00");
                                pack.setStr("IntProperty");
                                pack.setHex("00 04 00 00 00 00 00 00 00 00");
                                pack.setHex(getIntString((Integer) o));
                                hexStr = hexStr.replace(end, ByteArr.bytesToHexStr(pack.getAll()) + end);
                                strings[i++] = key;
                            }
                            if (o instanceof Float) {
                                Pack pack = new Pack();
                                pack.setByte((byte) len1);
                                pack.setHex("000000");
                                pack.setStr(key);
                                pack.setHex("00");
                                pack.setHex("0E 00 00 00");
                                pack.setStr("FloatProperty");
                                pack.setHex("00 04 00 00 00 00 00 00 00 00");
                                pack.setHex(getFloatString((Float) o));
                                hexStr = hexStr.replace(end, ByteArr.bytesToHexStr(pack.getAll()) + end);
                                strings[i++] = key;
                            }
                            if (o instanceof Boolean) {
                                Pack pack = new Pack();
                                pack.setByte((byte) len1);
                                pack.setHex("000000");
                                pack.setStr(key);
                                pack.setHex("00");
                                pack.setHex("0D 00 00 00");
                                pack.setStr("BoolProperty");
                                pack.setHex("00 00 00 00 00 00 00 00 00 " + ((Boolean) o ? "01" : "00") + " 00");
                                hexStr = hexStr.replace(end, ByteArr.bytesToHexStr(pack.getAll()) + end);
                                strings[i++] = key;
                            }
                        }
                        for (i = 0; i < strings.length; i++) {
                            data.remove(strings[i]);
                        }
                    }
                    return file.writeBytes(ByteArr.hexStrToBytes(hexStr));
                }
                //属性类型长度
                int dTypeLength = getBytesInt(unpack.getBin(4)) - 1;
                //属性类型名称
                String dTypeName = new String(unpack.getBin(dTypeLength));
                unpack.getByte();
                //属性值长度
                int dLength = getBytesInt(unpack.getBin(4));
                unpack.getBin(4);
                // tags collects each tag's text inside parentheses and appears only in the log
                // line for data null.
                StringBuilder tags = new StringBuilder("(");
                // Uses the same 18-byte fixed header count as setSavEditor.
                int headLength = nameLength + dTypeLength + 18;
                Object obj;
                int valueLength;
                if (!dTypeName.equals("BoolProperty")) {
                    headLength += 1;
                    int tagLength = 0;
                    //读取属性标签直到0结束，标签计入值长度
                    while (true) {
                        byte pan = unpack.getByte();
                        if (pan == 0) {
                            // valueLength folds the tag bytes into the value span, so d's value
                            // read covers the tags and the value together.
                            valueLength = tagLength + dLength;
                            switch (dTypeName) {
                                case "StrProperty":
                                    obj = ByteArr.bytesToHexStr(unpack.getBin(dLength));
                                    break;
                                case "FloatProperty":
                                    obj = getBytesFloat(unpack.getBin(dLength));
                                    break;
                                case "IntProperty":
                                    obj = getBytesInt(unpack.getBin(dLength));
                                    break;
                                default:
                                    obj = ByteArr.bytesToHexStr(unpack.getBin(dLength));
                            }
                            break;
                        } else {
                            byte[] bin = unpack.getBin(3);
                            Pack pack = new Pack();
                            pack.setByte(pan);
                            pack.setBin(bin);
                            int length = getBytesInt(pack.getAll()) - 1;
                            // The tag length uses the same length + 5 count as setSavEditor.
                            tagLength += length + 5;
                            tags.append(new String(unpack.getBin(length)));
                            tags.append("|");
                            unpack.getByte();
                        }
                    }
                } else {
                    // dLength is set to 2 so that the log line shows the two flag bytes.
                    obj = unpack.getByte() != 0;
                    unpack.getByte();
                    dLength = 2;
                    valueLength = 2;
                }
                if (data != null) {
                    // getData copies decoded values into keys that already exist and leaves the
                    // file untouched.
                    if (getData) {
                        if (data.containsKey(dName)) {
                            data.put(dName, obj);
                        }
                    } else {
                        // d's spans are taken only in edit mode. In the read modes d never
                        // advances, and their None branch returns before end is used.
                        String str = ByteArr.bytesToHexStr(d.getBin(headLength));
                        String v = ByteArr.bytesToHexStr(d.getBin(valueLength));
                        if (data.containsKey(dName)) {
                            // Logs each matched key with its record type before trying to apply
                            // it.
                            Log.e("TAG", "修改值: " + dName + "=" + dTypeName);
                            Object o1 = data.get(dName);
                            switch (dTypeName) {
                                case "IntProperty":
                                    if (o1 instanceof Integer) {
                                        String val = getIntString((Integer) o1);
                                        hexStr = hexStr.replace(str + v, str + val);
                                        // Applied keys are removed, so whatever is left in data at
                                        // None is a candidate for appending.
                                        data.remove(dName);
                                    }
                                    break;
                                case "FloatProperty":
                                    if (o1 instanceof Float) {
                                        String val = getFloatString((Float) o1);
                                        hexStr = hexStr.replace(str + v, str + val);
                                        data.remove(dName);
                                    }
                                    break;
                                case "BoolProperty":
                                    if (o1 instanceof Boolean) {
                                        // Bool writes the two-byte flag pair, matching valueLength
                                        // 2 for Bool records.
                                        String val = ((Boolean) o1) ? "0100" : "0000";
                                        hexStr = hexStr.replace(str + v, str + val);
                                        data.remove(dName);
                                    }
                                    break;
                                default:
                                    // For other record types the key stays in data, so at None it
                                    // is appended as a new record if its value is an Integer,
                                    // Float or Boolean.
                                    Log.e("TAG", "失败: " + dName + "=" + dTypeName);
                                    break;
                            }
                        }
                    }
                } else {
                    Log.e("TAG", "run: " + dName + "|" + dTypeName + "[" + dLength + "]" + tags + ")" + obj);
                }
            }
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Checks that the file exists, can be read and can be converted to hex. Then it walks the
     * section after the typeStr marker with the tag-based layout to a None record followed by
     * exactly four zero bytes. Each failure stores its reason in msgError and returns false.
     */
    public static boolean savCheck(String savPath, String typeStr) {
        UltraFile file = UltraFile.file(savPath);
        if (!file.exists()) {
            msgError = "文件不存在";
            return false;
        }
        byte[] bytes = null;
        // A read exception is swallowed and shows up below, through null bytes, as a read failure.
        try {
            bytes = file.readBytes();
        } catch (Exception e) {

        }
        if (bytes == null || bytes.length == 0) {
            msgError = "文件读取失败";
            return false;
        }
        String hexStr = StringUtils.byteToHex(bytes);
        if (TextUtils.isEmpty(hexStr)) {
            msgError = "byte转hex失败";
            return false;
        }
        Unpack unpack = new Unpack();
        hexStr = StringUtils.cutText(hexStr, ByteArr.bytesToHexStr(typeStr.getBytes()), null);
        unpack.setData(ByteArr.hexStrToBytes(hexStr));
        // Skips the byte before the first name length, matching the walkers that savCheck
        // protects.
        unpack.getByte();
        while (true) {
            //字段名称长度
            int i = getBytesInt(unpack.getBin(4)) - 1;
            //字段名称
            String dName = new String(unpack.getBin(i));
            unpack.getByte();
            // The None record is recognised after its terminator has been consumed, so only the
            // tail remains in unpack.
            if (dName.equals("None")) {
                String end = ByteArr.bytesToHexStr(unpack.getAll());
                // The tail must be exactly four zero bytes; any shorter or longer tail fails the
                // layout check.
                if (end.equals("00000000")) {
                    return true;
                } else {
                    msgError = "文件适配失败";
                    return false;
                }
            }
            //属性类型长度
            i = getBytesInt(unpack.getBin(4)) - 1;
            //属性类型名称
            String dTypeName = new String(unpack.getBin(i));
            unpack.getByte();
            //属性值长度
            int dLength = getBytesInt(unpack.getBin(4));
            // The four bytes after the value length are skipped, as in sav and setSavEditor.
            unpack.getBin(4);
            if (dTypeName.equals("BoolProperty")) {
                unpack.getByte();
                unpack.getByte();
            } else {
                while (true) {
                    byte b = unpack.getByte();
                    if (b == 0) {
                        break;
                    } else {
                        byte[] bin = unpack.getBin(3);
                        Pack pack = new Pack();
                        pack.setByte(b);
                        pack.setBin(bin);
                        // Uses the same tag rule as sav: rebuild the 4-byte prefix, then skip
                        // length text bytes and one closing byte.
                        int length = getBytesInt(pack.getAll()) - 1;
                        unpack.getBin(length);
                        unpack.getByte();
                    }
                }
                // The value bytes are skipped without decoding, because only the layout is being
                // checked.
                unpack.getBin(dLength);
            }
        }
    }
}
