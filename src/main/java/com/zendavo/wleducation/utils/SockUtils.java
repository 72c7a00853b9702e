/*
 * Builds command frames in the layout 0x04, command, length, payload, checksum, 0x08, where the
 * checksum is the XOR of every byte before it.
 */
package com.zendavo.wleducation.utils;

public class SockUtils {

    public static byte[] getLockData(byte[] data, byte comm){
        int dataLen = data.length;
        /** 04 comm len info(n) cs 08 */
        byte[] realData = new byte[dataLen + 9];
        realData[0] = (byte)0x04;
        realData[1] = comm;
        // The length field is a single byte.
        realData[2] = (byte)dataLen;

        /** info */
        if(data.length > 0){
            System.arraycopy(data, 0, realData, 3 , data.length);
        }

        // Covers the header and payload, which are bytes 0 to dataLen+2. Example: payload {0x01}
        // with command 0x02 gives 04 02 01 01, and 04^02^01^01 = 06, so the frame is 04 02 01 01
        // 06 08.
        realData[data.length + 3]= check(realData, dataLen + 3);

        realData[data.length + 4]= 0x08;

        return realData;
    }

    /***
     *
     * 获取校验码
     */
    public static byte check(byte[] data, int count) {
        byte b = 0;
        for (int i = 0; i < count; i++) {
            b ^= data[i];
        }
        return b;
    }
}
