/*
 * Converts between integers and byte arrays in fixed-width big-endian and little-endian layouts,
 * and between raw bytes and ASCII hex text. The writers without a suffix put the most significant
 * byte first, while the ones ending in re put the least significant byte first. The readers mask
 * each byte with 0xFF, or the shifted high byte with 0xFF00, so negative Java bytes don't
 * sign-extend into higher bits. The private helpers asciiToByte and byteToAscii do the per-digit
 * work for the array-level hex converters, which emit lowercase digits, while byte2HexString
 * produces uppercase text with a 0x prefix.
 */
package com.zendavo.nulleLibrary.utils;

/**
 * 二进制转换工具类
 */
public class NumberUtils {
    public NumberUtils() {
    }

    /**
     * Big-endian: 0x12345678 becomes {0x12, 0x34, 0x56, 0x78}; negative ints keep their
     * two's-complement bits, so -1 gives four 0xFF bytes.
     */
    public static byte[] intToByte4(int i) {
        byte[] targets = new byte[4];
        targets[3] = (byte) (i & 0xFF);
        targets[2] = (byte) (i >> 8 & 0xFF);
        targets[1] = (byte) (i >> 16 & 0xFF);
        targets[0] = (byte) (i >> 24 & 0xFF);
        return targets;
    }

    /**
     * Keeps only the low 32 bits, most significant first; higher bits are dropped, so 0x100000001L
     * gives {0, 0, 0, 1}.
     */
    public static byte[] longToByte4(long n) {
        byte[] b = new byte[4];
        b[3] = (byte) (n & 0xffL);
        b[2] = (byte) (n >> 8 & 0xffL);
        b[1] = (byte) (n >> 16 & 0xffL);
        b[0] = (byte) (n >> 24 & 0xffL);
        return b;
    }

    /**
     * Same low 32 bits as longToByte4 but least significant first: 0x12345678L gives {0x78, 0x56,
     * 0x34, 0x12}.
     */
    public static byte[] longToByte4re(long n) {
        byte[] b = new byte[4];
        b[0] = (byte) (n & 0xffL);
        b[1] = (byte) (n >> 8 & 0xffL);
        b[2] = (byte) (n >> 16 & 0xffL);
        b[3] = (byte) (n >> 24 & 0xffL);
        return b;
    }

    public static byte[] longToByte8(long l) {
        byte[] b = new byte[8];
        for (int i = 0; i < b.length; i++) {
            // The shift is (7 - i) * 8 because * binds tighter than >>>, so b[0] takes bits 56 to
            // 63 and b[7] the lowest byte.
            b[i] = (byte) (l >>> (b.length - 1 - i) * 8 & 0xffL);
        }
        return b;
    }

    /**
     * Writes the low 16 bits high byte first; 0x1234 gives {0x12, 0x34}, and bits above 16 are
     * ignored, so 65536 gives {0, 0}.
     */
    public static byte[] unsignedShortToByte2(int s) {
        byte[] targets = new byte[2];
        targets[0] = (byte) (s >> 8 & 0xFF);
        targets[1] = (byte) (s & 0xFF);
        return targets;
    }

    public static byte[] unsignedShortToByte2re(int s) {
        byte[] targets = new byte[2];
        targets[1] = (byte) (s >> 8 & 0xFF);
        targets[0] = (byte) (s & 0xFF);
        return targets;
    }

    public static int byte2ToUnsignedShort(byte[] bytes) {
        return byte2ToUnsignedShort(bytes, 0);
    }
    /** 将的从索引处的2个字节转换为unsigned short */
    public static int byte2ToUnsignedShort(byte[] bytes, int index) {
        int high = bytes[index];
        int low=bytes[index + 1];
        // Masking after the shift clears the sign extension of a negative high byte: {0xFF, 0x80}
        // gives 0xFF80 = 65408 rather than a negative number.
        int highre = high<<8&0xff00;
        int lowre = low&0xff;
        return highre | lowre ;
    }
    /**
     * Reads a little-endian 16-bit value from fixed offsets 4 and 5, so the array needs at least
     * six bytes; bytes[4] = 0x34 and bytes[5] = 0x12 give 0x1234.
     */
    public static int byte2Int(byte[] bytes) {
        int i0 = bytes[5] << 8 & 0xff00;
        int i1 = bytes[4] & 0xff;
        return i0 + i1;
    }

    /**
     * Big-endian read of four bytes starting at index; a first byte of 0x80 or more makes the
     * result negative, e.g. {0xFF, 0xFF, 0xFF, 0xFE} gives -2.
     */
    public static int byte4ToInt(byte bytes[], int index) {
        int i0 = bytes[index] & 0xFF;
        int i1 = bytes[index + 1] & 0xFF;
        int i2 = bytes[index + 2] & 0xFF;
        int i3 = bytes[index + 3] & 0xFF;
        return i0 << 24 | i1 << 16 | i2 << 8 | i3;
    }

    /**
     * Same layout as byte4ToInt but computed in long, so the value stays unsigned: four 0xFF bytes
     * give 4294967295.
     */
    public static long byte4ToLong(byte[] b) {
        return ((b[0] & 0xffL) << 24) | ((b[1] & 0xffL) << 16) | ((b[2] & 0xffL) << 8)
                | (b[3] & 0xffL);
    }

    /**
     * Big-endian 16-bit read with a result from 0 to 65535, the same value byte2ToUnsignedShort
     * returns.
     */
    public static int byte2ToInt(byte[] bytes, int index) {
        int i0 = bytes[index] & 0xFF;
        int i1 = bytes[index + 1] & 0xFF;
        return  (i1) | (i0 << 8);
    }

    public static int byte4ToInt(byte bytes[]) {
       return byte4ToInt(bytes, 0);
    }

    public static byte[] longToByteArray(final long n) {
        return new byte[] {(byte) (n >>> 56), (byte) (n >>> 48), (byte) (n >>> 40),
                (byte) (n >>> 32), (byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8),
                (byte) n};
    }

    public static long byteArrayToLong(final byte[] abyte0) {
        long result;
        byte[] temp = new byte[8];
        // Right-aligns the input in an 8-byte buffer and zero-fills the left, so shorter arrays
        // read as unsigned big-endian: {0x01, 0x02} gives 258. Inputs longer than eight bytes
        // contribute only their last eight.
        for (int i = temp.length - 1, j = abyte0.length - 1; i >= 0; i--, j--) {
            if (j >= 0) {
                temp[i] = abyte0[j];
            } else
                temp[i] = 0;
        }
        result = ((temp[0] & 0xffL) << 56) + ((temp[1] & 0xffL) << 48)
                + ((temp[2] & 0xffL) << 40) + ((temp[3] & 0xffL) << 32)
                + ((temp[4] & 0xffL) << 24) + ((temp[5] & 0xffL) << 16)
                + ((temp[6] & 0xffL) << 8) + (temp[7] & 0xffL);
        return result;
    }

    public static long byteArrayToLong(final byte[] bytes, int index) {
        byte[] abyte0 = new byte[8];
        // Throws IndexOutOfBoundsException if fewer than eight bytes remain after index.
        System.arraycopy(bytes, index, abyte0, 0, abyte0.length);
        return byteArrayToLong(abyte0);
    }

    /**
     * Maps one hex digit of either case to 0 to 15; any other character throws, which aborts
     * asciiToHex.
     */
    private static byte asciiToByte(char c) throws RuntimeException {
        if (c >= '0' && c <= '9') {
            return (byte) (c - '0');
        }
        if (c >= 'A' && c <= 'F') {
            return (byte) (c - 'A' + 10);
        }
        if (c >= 'a' && c <= 'f') {
            return (byte) (c - 'a' + 10);
        }
        throw new RuntimeException("invalid hex char '" + c + "'");
    }

    /**
     * Splits the byte into high and low nibbles and turns each into a lowercase hex digit: 0xAB
     * gives {'a', 'b'}.
     */
    private static byte[] byteToAscii(byte b) {
        byte[] bs = new byte[2];
        int val = b & 0xff;
        byte bt = (byte) (val >> 4);
        if (bt < 10) {
            bs[0] = (byte) (bt + '0');
        } else {
            bs[0] = (byte) (bt - 10 + 'a');
        }
        bt = (byte) (val & 0xf);
        if (bt < 10) {
            bs[1] = (byte) (bt + '0');
        } else {
            bs[1] = (byte) (bt - 10 + 'a');
        }
        return bs;
    }

    public static byte[] asciiToHex(byte[] bs) {
        byte[] bs1 = new byte[bs.length / 2];
        // Acts on each odd i, pairing bs[i - 1] as the high nibble with bs[i] as the low one; an
        // odd-length input leaves its last character unread, so {'1', 'a', '3'} gives {0x1A}.
        for (int i = 0; i < bs.length; i++) {
            if ((i + 1) % 2 == 0) {
                byte b0 = asciiToByte((char) bs[i - 1]);
                byte b1 = asciiToByte((char) bs[i]);
                bs1[i / 2] = (byte) ((b0 << 4 & 0xf0) | (b1 & 0xf));
            }
        }
        return bs1;
    }

    /**
     * Keeps the first and last bytes unchanged and hex-encodes the ones between, giving length 2n
     * - 2: {0x02, 0xAB, 0x03} becomes {0x02, 'a', 'b', 0x03}. A one-byte input yields an empty
     * array, and an empty input throws because the size would be negative.
     */
    public static byte[] hexToAsciiForOutPacket(byte[] bs) {
        byte[] bs1 = new byte[bs.length * 2 - 2];

        for (int i = 0; i < bs1.length; i++) {
            if (i == 0) {
                bs1[0] = bs[0];
            } else if (i == bs1.length - 1) {
                bs1[bs1.length - 1] = bs[bs.length - 1];
            } else if ((i + 1) % 2 == 1) {
                byte[] hex = byteToAscii(bs[i / 2]);
                bs1[i - 1] = hex[0];
                bs1[i] = hex[1];
            }
        }
        return bs1;
    }

    /**
     * Encodes each byte as two lowercase hex characters, so {0x0F, 0xA0} gives the ASCII bytes of
     * "0fa0".
     */
    public static byte[] hexToAscii(byte[] bs) {
        byte[] bs1 = new byte[bs.length * 2];

        for (int i = 0; i < bs.length; i++) {
            byte[] hex = byteToAscii(bs[i]);
            bs1[2 * (i + 1) - 2] = hex[0];
            bs1[2 * (i + 1) - 1] = hex[1];
        }
        return bs1;
    }

    /**
     * Little-endian: byte i is shifted left by 8 * i, so {0x34, 0x12} gives 4660 and an empty
     * array gives 0.
     */
    public static int toInt(byte bRefArr[]) {
        int iOutcome = 0;
        byte bLoop;

        for (int i = 0; i < bRefArr.length; i++) {
            bLoop = bRefArr[i];
            iOutcome += (bLoop & 0xFF) << (8 * i);
        }

        return iOutcome;
    }

    /**
     * Uppercase, two digits per byte, always prefixed with 0x: {0x0A, 0xFF} gives "0x0AFF", and a
     * null or empty array gives just "0x".
     */
    public static String byte2HexString(byte bytes[]) {
        String ret = "";
        if (bytes != null) {
            for (byte aByte : bytes) {
                String hex = String.format("%02X", aByte & 0xFF);
                ret += hex;
            }
        }

        return "0x" + ret;
    }
}
