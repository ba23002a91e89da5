/*
 * Converts ints and shorts to and from little- or big-endian byte arrays, copies byte ranges and
 * scans start-code-delimited buffers for the next 00 00 00 01 or 00 00 01 marker. Every method is
 * static and keeps no state; none checks bounds, so an offset or size that runs past the array
 * throws ArrayIndexOutOfBoundsException.
 */
package media.mp4;

public class ByteUtils {

    public static int bytesToIntLe(byte[] bytes) {
        // Reads exactly bytes[0..3] as little-endian, masking each shifted byte so sign extension
        // cannot spill into higher bytes; {01, 02, 03, 04} gives 0x04030201.
        int addr = bytes[0] & 0xff;
        addr |= ((bytes[1] << 8) & 0xff00);
        addr |= ((bytes[2] << 16) & 0xff0000);
        addr |= ((bytes[3] << 24) & 0xff000000);
        return addr;
    }

    public static byte[] intToBytesBe(int value) {
        byte[] src = new byte[4];
        // Most significant byte goes first, so 0x01020304 becomes {01, 02, 03, 04}, the reverse
        // order of intToBytesLe.
        src[3] = (byte) (value & 0xff);
        src[2] = (byte) ((value & 0xff00) >> 8);
        src[1] = (byte) ((value & 0xff0000) >> 16);
        src[0] = (byte) ((value & 0xff000000) >> 24);
        return src;
    }

    public static int bytesToIntLe(byte[] bytes, int offset, int size) {
        // Byte i of the range is shifted left by 8*i, so the first byte is least significant; size
        // 2 over {0x34, 0x12} gives 0x1234.
        int addr = 0;
        for (int i = 0, j = offset; j < offset+size; i++, j++) {
            addr += (bytes[j] & 0xff) << (8 * i);
        }
        return addr;
    }

    public static short bytesToShortLe(byte[] bytes, int offset, int size) {
        // The sum is narrowed back to 16 bits after each byte is added.
        short addr = 0;
        for (int i = 0, j = offset; j < offset+size; i++, j++) {
            addr += (bytes[j] & 0xff) << (8 * i);
        }
        return addr;
    }

    public static byte[] intToBytesLe(int value) {
        byte[] src = new byte[4];
        src[0] = (byte) ((value & 0xFF));
        src[1] = (byte) ((value & 0xFF00) >> 8);
        src[2] = (byte) ((value & 0xFF0000) >> 16);
        src[3] = (byte) ((value & 0xFF000000) >> 24);
        return src;
    }

    public static byte[] shortToBytes(short value) {
        byte[] src = new byte[2];
        src[0] = (byte) ((value & 0xFF));
        src[1] = (byte) ((value & 0xFF00) >> 8);
        return src;
    }

    public static byte[] copyRange(byte[] buf, int offset, int size) {
        // The caller owns the returned array; buf is only read.
        byte[] data = new byte[size];

        for (int i = 0, j = offset; j < offset+size; i++, j++) {
            data[i] = buf[j];
        }

        return data;
    }

    public static int findNextNalStart(byte[] buf) {
        // Trace for 00 00 00 01 09 F0 00 00 00 01 67: index 0 matches but its NAL type is 9, so it
        // is skipped, and the result is 6, where the next start code has type 0x67 & 0x1f = 7.
        int startIndex = 0;
        int nalOffset = -1;

        while (true) {
            // A byte must follow the start code, because its low five bits give the NAL type; when
            // no usable code is found, buf.length is returned instead of -1.
            if (startIndex + 4 < buf.length) {
                // 00 00 00 01
                if (buf[startIndex] == 0x00 && buf[startIndex + 1] == 0x00 &&
                        buf[startIndex + 2] == 0x00 && buf[startIndex + 3] == 0x01) {
                    // 9: access_unit_delimiter_rbsp
                    if ((buf[startIndex + 4] & 0x1f) != 0x09) {
                        nalOffset = startIndex;
                        break;
                    }
                } else if (buf[startIndex + 1] == 0x00 && buf[startIndex + 2] == 0x00
                        && buf[startIndex + 3] == 0x01) { // 00 00 01
                    // The three-byte form is matched at startIndex+1, yet startIndex itself is
                    // what is returned.
                    if ((buf[startIndex + 4] & 0x1f) != 0x09) {
                        nalOffset = startIndex;
                        break;
                    }
                }

                startIndex++;
                continue;
            } else {
                nalOffset = buf.length;
                break;
            }
        }

        return nalOffset;
    }

    public static int findStartCodeDistance(byte[] buf, int offset) {
        // Unlike findNextNalStart, the search starts at offset and does not filter any NAL type.
        int startIndex = offset;
        int nalOffset = -1;

        while (true) {
            // The <= lets a start code that ends on the buffer's last byte still count.
            if (startIndex + 4 <= buf.length) {
                // 00 00 00 01
                if (buf[startIndex] == 0x00 && buf[startIndex + 1] == 0x00 &&
                        buf[startIndex + 2] == 0x00 && buf[startIndex + 3] == 0x01) {
                    nalOffset = startIndex;
                    break;
                } else if (buf[startIndex + 1] == 0x00 && buf[startIndex + 2] == 0x00
                        && buf[startIndex + 3] == 0x01) { // 00 00 01
                    nalOffset = startIndex;
                    break;
                }

                startIndex++;
                continue;
            } else {
                nalOffset = buf.length;
                break;
            }
        }

        // Gives the byte count from offset to the next start code, or to the end of the buffer; it
        // is 0 when offset already sits on a start code.
        return nalOffset - offset;
    }
}
