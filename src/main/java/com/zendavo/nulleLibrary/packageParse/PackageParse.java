/*
 * Builds and parses the binary frames exchanged with devices. initPackageWithModel writes a
 * 76-byte outer header (flag, version, head type, inner length, 24-byte device id, 4 zero bytes,
 * 32-byte user id, 10-byte time) followed by an optional inner frame. The inner frame runs from
 * the start marker through serial number, frame type, device type, port, device address, 8-byte
 * long address, payload length and payload, and ends with a checksum and the end marker.
 * parsePackageWithData reads the same offsets back into a PackageModel, so both methods must
 * change together. Multi-byte integers are little-endian, as written by convertInt2.
 */
package com.zendavo.nulleLibrary.packageParse;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.Random;

public class PackageParse {
    //==============分割点============//
    static int start = 90;//起始标记
    /**
     * The end marker is the last byte of an inner frame, and start is its first byte.
     */
    static int end = 165;//结束标记
    static int ver = 1;//版本号
    /**
     * FLAG is the first byte of every outer header and is followed by ver.
     */
    private static final int FLAG = 0x5E;
    //--------------以上为数据交互包的组成------------//

    private static final int HEAD_DEFAULT_TYPE = 0xC000;//包头类型

    //!!!!!!!---------原始数据的组包方式------------>
    /**
     初始化数据包的基本信息
     @param packageModel
     @return 组包后的数据包
     */
    public static byte[] initPackageWithModel(PackageModel packageModel) {
        byte[] headTypeBytes = new byte[]{};//headtype
        // A head type of 0 counts as unset and is replaced by HEAD_DEFAULT_TYPE.
        if (packageModel.getHeadType() == 0) {
            headTypeBytes = convertInt2(HEAD_DEFAULT_TYPE);//2
        } else {
            headTypeBytes = convertInt2(packageModel.getHeadType());
        }
        byte[] deviceIdByte = new byte[24];//deviceID 24字节
        // The id is copied left-aligned into a zero-filled 24-byte field, so it must encode to at
        // most 24 bytes or arraycopy throws.
        System.arraycopy(packageModel.getDeviceId().getBytes(), 0, deviceIdByte, 0, packageModel.getDeviceId().getBytes().length);
        byte[] userIdByte = new byte[32];//userid 32 字节
        // The same rule holds here with a limit of 32 bytes.
        System.arraycopy(packageModel.getUserId().getBytes(), 0, userIdByte, 0, packageModel.getUserId().getBytes().length);
        byte[] realData = null;//真正需要内容的数据
        int frameType = packageModel.getFrameType();
        //真正数据部分包：（1+1+1+2+1+2+8+2+n+1+1）
        if (frameType != 0) {
            byte[] dataType = convertInt1(frameType);//1
            byte[] data = packageModel.getData();//n
            byte[] port = convertInt1(packageModel.getPort());//1
            byte[] deviceAddressBytes = convertInt2(packageModel.getDeviceAddress());//2
            byte[] mac = new byte[8];//设备地址
            if (!TextUtils.isEmpty(packageModel.getLongAddress())) {
                // The long address is colon-separated decimal byte values. For example, "1:2:255"
                // sets mac[0..2] to 1, 2 and 0xFF and leaves the other five bytes at 0. At most 8
                // parts fit.
                String[] addressList = packageModel.getLongAddress().split(":");
                for (int i = 0; i < addressList.length; i++) {
                    Integer.parseInt(addressList[0]);
                    mac[i]= (byte)Integer.parseInt(addressList[i]);
                }
            }
            byte[] type = convertInt2(packageModel.getDeviceType());//2
            // nextInt(187) gives 0..186, so the serial number lies in 65..251 and fits one byte.
            int randomSerialNumber = 65 + new Random().nextInt(187);
            byte[] serialNumber = convertInt1(randomSerialNumber);//1
            // convertInt2 keeps only the low 16 bits of the payload length.
            byte[] dataLength = convertInt2(data.length);//2
            // getValiteByteWithData is applied to this frame before the checksum and end marker
            // are appended, so neither of them is part of the sum.
            realData=concat(convertInt1(start), serialNumber, dataType, type, port,deviceAddressBytes,mac, dataLength, data);
             //获取校验码部分
            byte[] valiteByte = getValiteByteWithData(
                    realData);//1

            realData=concat(realData,valiteByte,convertInt1(end));
        } else {
            // With frame type 0 no inner frame is sent, and the header's length field becomes 0.
            realData = new byte[]{};
        }
        /**
         * 数据包组合。
         */
        byte[] time=new byte[10];
        // The four bytes that sit between the device id and the user id are sent as zeros.
        byte[] appData =new byte[4];
        // toBytes packs epoch seconds and milliseconds into 6 bytes, which fill the start of the
        // 10-byte time field; the last 4 bytes stay 0.
        byte[] appTime = toBytes(System.currentTimeMillis()/1000,System.currentTimeMillis()%1000);
        if(appTime!=null){
            System.arraycopy(appTime, 0, time, 0, appTime.length);

        }
        // The header is 1+1+2+2+24+4+32+10 = 76 bytes, and its length field counts only realData.
        // For example, an 8-byte payload gives 20 fixed inner bytes + 8 = 28.
        byte[] temp=concat(convertInt1(FLAG),convertInt1(ver),headTypeBytes,convertInt2(realData.length),deviceIdByte,appData,userIdByte,time,realData);

        return temp;
    }
    //<----------------------------------


    //!!!!!!--------原始数据的解包方式------->
    /**
     解析数据包的基本信息
     @param data
     @return
     */
    public static PackageModel parsePackageWithData(byte[] data) {
        //获取真正数据的总长度(定位到数据长度的部分，并通过转int 获取真正数据长度)
        int type1 = (data[2] & 0xFF) + ((data[3] << 8) & 0x0000FF00);
        // Bytes 2-3 hold the head type and bytes 4-5 the inner length, each little-endian. The
        // input must hold at least the 76-byte header, or the copies below throw.
        int dataLength = (data[4] & 0xFF) + ((data[5] << 8) & 0x0000FF00);
        byte[] deviceIdByte = new byte[24];
        System.arraycopy(data, 6, deviceIdByte, 0, 24);
        String deviceId = "";
        try {
            // trim() also strips the trailing zero padding, because it removes characters up to
            // U+0020.
            deviceId = new String(deviceIdByte, "UTF8").trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] userIdByte = new byte[32];
        // User id starts at 34 because bytes 30-33 are the four zero bytes written after the
        // device id.
        System.arraycopy(data, 34, userIdByte, 0, 32);
        String userId = "";
        try {
            userId = new String(userIdByte, "UTF8").trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] appTimes = new byte[10];
        // Bytes 66-75 hold the raw time field, which is stored unchanged as the model's extend
        // value.
        System.arraycopy(data, 66, appTimes, 0, 10);


        try {
            userId = new String(userIdByte, "UTF8").trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        PackageModel returnModel = new PackageModel();
        // The declared length is clamped to the bytes actually present after the header. For
        // example, a header claiming 40 with only 30 bytes following gives 30, and a buffer of
        // exactly 76 bytes gives 0.
        dataLength = Math.min(dataLength, Math.max(0, data.length - 76));
        // Eighteen bytes are needed to reach the payload. Shorter inner frames leave the model
        // with only the header fields filled.
        if (dataLength >= 18) {
            byte[] realData = new byte[dataLength];  //真正的数据
            System.arraycopy(data, 76, realData, 0, dataLength);
            int number = realData[1];
            int frameType = realData[2] & 0xff;
            int deviceType = (realData[3] & 0xff) + (realData[4] << 8 & 0xFF00);
            int port = realData[5] & 0xff;
            int address = ((realData[6] & 0xff) + (realData[7] << 8 & 0xFF00));
            byte[] longAddresss = new byte[8];
            System.arraycopy(realData, 8, longAddresss, 0, 8);
            // The address is rebuilt as colon-separated unsigned decimals, the format
            // initPackageWithModel parses. A byte written from "200" therefore reads back as
            // "200", not -56.
            StringBuilder sb=new StringBuilder();
            for(int i=0;i<longAddresss.length;i++){
                if (i==0){
                    sb.append(longAddresss[i]&0xff);
                }else {
                    sb.append(":"+(longAddresss[i]&0xff));
                }
            }
            int dataLen = (realData[16] & 0xff) + ((realData[17] << 8) & 0x0000FF00);
            // The clamp keeps the copy inside realData when the declared payload length is larger
            // than the bytes left after offset 18.
            dataLen = Math.min(dataLen, realData.length - 18);
            byte[] data1;
            data1 = new byte[dataLen];
            System.arraycopy(realData, 18, data1, 0, dataLen);
            returnModel.setFrameType(frameType);
            returnModel.setData(data1);
            returnModel.setDeviceAddress(address);
            returnModel.setPort(port);
            returnModel.setLongAddress(sb.toString());
            returnModel.setDeviceType(deviceType);

        }
        // The header fields are set whether or not an inner frame was found.
        returnModel.setHeadType(type1);
        returnModel.setUserId(userId);
        returnModel.setDeviceId(deviceId);
        returnModel.setExtend(appTimes);

        return returnModel;
    }
    //<-----------------------------------------

    /**
     将int转为长度为2的byte数组

     @param a
     @return
     */
    public static byte[] convertInt2(int a) {
        byte[] b = new byte[2];
        // The value is written low byte first and everything above 16 bits is dropped, so 0xC000
        // becomes {0x00, 0xC0}.
        b[0] = (byte) (a & 0xff);
        b[1] = (byte) ((a & 0xff00) >> 8);
        return b;
    }

    /**
     将int转为长度为1的byte数组

     @param a int 数据
     @return byte[]
     */
    public static byte[] convertInt1(int a) {
        byte[] b = new byte[1];
        // Only the low 8 bits survive, so 300 becomes 44.
        b[0] = (byte) (a & 0xff);
        return b;
    }


    /*
     * 以一整个byte数组（2维）为对象 数组合并
     */
    static byte[] concat(byte[]... arrays) {
        // The first pass sizes the result and the second copies the arrays in argument order. A
        // null argument throws.
        int dstLength = 0;
        for (byte[] array : arrays) {
            dstLength += array.length;
        }
        byte[] dst = new byte[dstLength];
        int start = 0;
        for (byte[] array : arrays) {
            System.arraycopy(array, 0, dst, start, array.length);
            start += array.length;
        }
        return dst;
    }

    /**
     获取校验码

     @param data 需要检验的byte 数组
     @return
     */
    static byte[] getValiteByteWithData(byte[] data) {
        // The sum starts at index 1, so the start marker is excluded, and byte arithmetic wraps
        // modulo 256. For example, {0x5A, 0x01, 0xFF, 0x03} sums to 1 + 255 + 3 = 259, which wraps
        // to 0x03.
        int mlength = 1;
        byte temp = 0;
        while (mlength < data.length) {
            temp = (byte) (temp + data[mlength]);
            mlength++;
        }
        return new byte[]{temp};
    }


    /*--
    * 时间戳相关
    *ms+sec=6 byte/48bit
    *
    * */
    private static byte[] toBytes(long sec, long millisecond) {
        byte[] adapt = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00};//XOR mask (placeholder)
        byte[] seconds = intToBytes((int) sec);
        byte[] milliseconds = msintToBytes((int) millisecond);
        byte[] result = new byte[6];
        // intToBytes is low byte first, so this order gives the high 16 bits then the low 16 bits,
        // each little-endian, then the milliseconds high byte first. For example, sec 0x12345678
        // and ms 500 give 34 12 78 56 01 F4.
        result[0] = (byte) seconds[2];
        result[1] = (byte) seconds[3];
        result[2] = (byte) seconds[0];
        result[3] = (byte) seconds[1];
        result[4] = (byte) milliseconds[1];
        result[5] = (byte) milliseconds[0];
        for (int i = 0; i < adapt.length; i++) {
            result[i] ^= adapt[i];
        }
        return result;
    }
    /**
     * Splits an int into 4 bytes, least significant first.
     */
    private static byte[] intToBytes(int s) {
        byte[] sbuf = new byte[4];
        sbuf[3] = (byte) ((s & 0xff000000) >> 24);
        sbuf[2] = (byte) ((s & 0x00ff0000) >> 16);
        sbuf[1] = (byte) ((s & 0x0000ff00) >> 8);
        sbuf[0] = (byte) ((s & 0x000000ff));
        return sbuf;
    }
    /**
     * Keeps the low 16 bits, least significant first; milliseconds 0..999 always fit.
     */
    private static byte[] msintToBytes(int s) {
        byte[] sbuf = new byte[2];
        sbuf[1] = (byte) ((s & 0x000000000000ff00) >> 8);
        sbuf[0] = (byte) ((s & 0x00000000000000ff));
        return sbuf;
    }
    //-----------------END--------------
}
