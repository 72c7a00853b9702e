/*
 * Converts scene definitions to and from the byte layout used for scenes. packagingSceneData
 * writes a 20-byte head (index, icon, 12-byte name, 6 schedule bytes) and then one 17-byte record
 * per device. Each record holds a cumulative time, device type, port, device address, 8-byte long
 * address and state. praseSceneData reads the same offsets back into a ScenceModel, turning
 * cumulative times back into per-device delays and switch ports back into channel numbers. setDays
 * and getWeek convert between a comma-separated weekday string and a bit mask, and integers use
 * PackageParse's little-endian helpers.
 */
package com.zendavo.nulleLibrary.packageParse;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

public class ScenceHelper {
    private static final String TAG = "ScenceHelper";

    /**
     * Each byte becomes two lowercase hex digits, so {0x0A, 0xFF} gives "0aff". A null or empty
     * input returns null rather than "".
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /*
     * 以一整个byte数组（2维）为对象 数组合并
     */
    static byte[] concat(byte[]... arrays) {
        // Same two-pass merge as PackageParse.concat: the arrays are sized first, then copied in
        // argument order.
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

    public static byte[] packagingSceneData(ScenceModel sceneModel) {
        // A null name or a null device list yields null instead of bytes.
        if (sceneModel.getName() == null || sceneModel.getList() == null) {
            return null;
        }
        byte[] bytes = new byte[]{};//真正需要打包的数据
        byte[] dataIndex = PackageParse.convertInt1(sceneModel.getIndex());//1
        byte[] dataIcon = PackageParse.convertInt1(sceneModel.getIcon());//1
        byte[] name = new byte[12];//12
        // Names longer than 12 bytes are cut to 12, and shorter ones are zero-padded. The cut can
        // split a multi-byte character.
        System.arraycopy(sceneModel.getName().getBytes(), 0, name, 0, sceneModel.getName().getBytes().length > 12 ? 12 : sceneModel.getName().getBytes().length);
        byte[] days = ScenceHelper.setDays(sceneModel);//6
        bytes = ScenceHelper.concat(dataIndex, dataIcon, name, days);
        // Times are written cumulatively: delays 5, 3 and 2 become 5, 8 and 10. praseSceneData
        // subtracts them back.
        int count = 0;
        for (ModelDevice modelDevice : sceneModel.getList()) {
            count += modelDevice.getTime();
            byte[] time = PackageParse.convertInt2(count);// 2
            // Device type is a decimal string, so "259" is 0x0103.
            int type = Integer.parseInt(modelDevice.getDevice_type());
            byte[] deviceType = PackageParse.convertInt2(type);//2

            // The long address has the form "mac_channel". The mac part must have exactly 8
            // colon-separated decimal bytes, or the field stays all zero.
            String orginal[] = modelDevice.getLong_address().split("_");

            byte[] longAddress = new byte[8];
            String macIn[] = orginal[0].split(":");

            if (macIn.length == 8) {
                for (int macCount = 0; macCount < macIn.length; macCount++) {
                    longAddress[macCount] = (byte) Integer.parseInt(macIn[macCount]);
                }
            }

            // For type 65488 (0xFFD0) each part contributes the byte of its first character
            // instead of a number; "A" gives 65.
            if ("65488".equals(modelDevice.getDevice_type()) && macIn.length == 8) {
                for (int macCount = 0; macCount < macIn.length; macCount++) {
                    longAddress[macCount] = (byte) macIn[macCount].getBytes()[0];
                }
            }

            byte[] dataPort = new byte[1];
            // For type 0x0103 the port is 8 + 10 × channel, so channel 1 gives 18 and channel 2
            // gives 28. Without a channel the port is 6. Type 0x0200 uses 18 and every other type
            // uses 8.
            if (type == 0x0103) {
                if (orginal.length > 1) {
                    //注意：switch端口规则 0x08+10*信道号
                    int channel = Integer.parseInt(orginal[1]);
                    int port = 8 + 10 * channel;
                    dataPort = PackageParse.convertInt1(port);//1
                } else {
                    dataPort = PackageParse.convertInt1(6);//1
                }
            } else if (type == 0x0104) {
                dataPort = PackageParse.convertInt1(8);//1
            } else if (type == 0x0200) {
                dataPort = PackageParse.convertInt1(18);//1
            } else {
                dataPort = PackageParse.convertInt1(8);//1
            }

            byte[] deviceAddress = new byte[2];
            if (!TextUtils.isEmpty(modelDevice.getDevice_address())) {
                deviceAddress = PackageParse.convertInt2(Integer.parseInt(modelDevice.getDevice_address()));//2
            } else {
                // An empty address is sent as 0xFFFF, which praseSceneData reads back as an empty
                // long address.
                deviceAddress = new byte[]{(byte) 0xff, (byte) 0xff};
            }
            // For type 65488 the address is instead the raw bytes of its first two characters,
            // zero-padded when shorter.
            if ("65488".equals(modelDevice.getDevice_type()) && !TextUtils.isEmpty(modelDevice.getDevice_address())) {//遥控器
                byte[] remoteAddress = modelDevice.getDevice_address().getBytes();
                deviceAddress = new byte[2];
                System.arraycopy(remoteAddress, 0, deviceAddress, 0, Math.min(2, remoteAddress.length));//2
            }
            byte[] state;
            // For types 0x0103 and 0x010A the state is one byte in the second slot, after a zero.
            // That state must parse as a byte (-128..127); other types write it as 16-bit
            // little-endian.
            if (type == 0x0103 || type == 0x010A) {
                state = new byte[]{0x00, Byte.parseByte(modelDevice.getState())};//2
            } else {
                state = PackageParse.convertInt2(Integer.parseInt(modelDevice.getState()));//2
            }
            bytes = ScenceHelper.concat(bytes, time, deviceType, dataPort, deviceAddress, longAddress, state);
        }
        return bytes;
    }

    public static ScenceModel praseSceneData(byte[] data) {
        // Offsets up to 18 are read directly, so data must hold at least 19 bytes.
        int id = data[0] & 0xff;
        int icon = data[1] & 0xff;
        byte[] name = new byte[12];
        System.arraycopy(data, 2, name, 0, name.length);// 2:14
        String sceneName = "";
        try {
            int nameLength = 0;
            // The name ends at the first zero byte, which drops the padding. A full 12-byte name
            // has no zero and uses all 12 bytes.
            while (nameLength < name.length && name[nameLength] != 0) {
                nameLength++;
            }
            sceneName = new String(name, 0, nameLength, "UTF8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String week = ScenceHelper.getWeek(data[16]);// 16
        String hour = (data[17] & 0xff) + "";// 17
        String minutes = (data[18] & 0xff) + "";// 18
        // Device records start at 20, so byte 19, the last schedule byte, is skipped.
        byte[] listDatas = new byte[Math.max(0, data.length - 20)];
        System.arraycopy(data, Math.min(20, data.length), listDatas, 0, listDatas.length);
        List<ModelDevice> list = new LinkedList<ModelDevice>();

        int count = 0;

        // Only whole 17-byte records are read, and a trailing partial record is ignored.
        for (int i = 0; i + 17 <= listDatas.length; ) {
            ModelDevice modelDevice = new ModelDevice();
            byte[] devices = new byte[17];
            System.arraycopy(listDatas, i, devices, 0, devices.length);
            int time = (devices[0] & 0xff) + ((devices[1] << 8) & 0x0000FF00);
            // Subtracting the previous cumulative time restores the delay. Stored times 5, 8 and
            // 10 give 5, 3 and 2.
            modelDevice.setTime(time - count);
            int devicetype = (devices[2] & 0xff) + ((devices[3] << 8) & 0x0000FF00);
            int deviceAddress = (devices[5] & 0xff) + ((devices[6] << 8) & 0x0000FF00);
            modelDevice.setDevice_address(deviceAddress + "");
            byte[] adddress = new byte[8];
            System.arraycopy(devices, 7, adddress, 0, 8);
            StringBuilder sb = new StringBuilder();
            for (int a = 0; a < adddress.length; a++) {
                if (a == 0) {
                    sb.append(adddress[a] & 0xff);
                } else {
                    sb.append(":" + (adddress[a]&0xff));
                }
            }
            if (0x0103==devicetype){//针对开关，添加信道号
                int channel = (devices[4] & 0xff);
                // Port 8 maps to channel 0 and port 18 to channel 1; any other port maps to 2. The
                // channel is appended as "_channel".
                if (channel==0x08){
                    channel=0;
                }else if(channel==0x12){//0x08+1*10
                    channel=1;
                }else {
                    channel=2;
                }
                sb.append("_"+channel);
                modelDevice.setLong_address(sb.toString());

            }else {
                modelDevice.setLong_address(sb.toString());
            }
            // 0xFFFF is the marker written for a missing address, so the long address is cleared.
            if (0xFFFF == deviceAddress) {
                modelDevice.setLong_address("");
            }
            if (0xFFD0 == devicetype) {//遥控器
               // Bytes 5-14 are read as text. The first 2 characters become the device address and
               // the next 8 the colon-joined long address, so "ABcdefghij" gives "AB" and
               // "c:d:e:f:g:h:i:j".
               byte[] address=new byte[10];
                System.arraycopy(devices, 5, address, 0, address.length);
               String remoteModelAddress="";
                try {
                    remoteModelAddress = new String(address, "UTF8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String ser = remoteModelAddress.substring(2, 10);
                String result = "";
                for (int j = 0; j < ser.length(); j++) {
                    if (j == 0) {
                        result += ser.substring(j, j + 1);
                    } else {
                        result += ":" + ser.substring(j, j + 1);
                    }
                }
                modelDevice.setLong_address(result);
                modelDevice.setDevice_address(remoteModelAddress.substring(0, 2));
            }
            int state = 0;
            // This mirrors packagingSceneData: the state is a single byte at 16 for 0x0103 and
            // 0x010A, and 16-bit little-endian at 15-16 for other types.
            if (0x0103 == devicetype || 0x010A == devicetype) {
                state = devices[16] & 0xff;
            } else {
                state = (devices[15] & 0xff) + ((devices[16] << 8) & 0x0000FF00);
            }

            modelDevice.setDevice_type(devicetype + "");
            modelDevice.setState(state + "");
            list.add(modelDevice);
            i += 17;
            count = time;
        }
        ScenceModel model = new ScenceModel(id, icon, sceneName, week, hour, minutes, list);
        return model;
    }

    private static byte[] setDays(ScenceModel model) {
        byte[] days = new byte[6];
        days[0] = 0x00;
        days[1] = 0x00;//00 00 (月:日)
        // Part i sets bit i, so "1,0,1,0,0,0,1" gives 1 + 4 + 64 = 69. The parts are meant to be 0
        // or 1, because a larger value spills into higher bits.
        String w[] = model.getWeek().split(",");
        int week = 0;
        for (int i = 0; i < w.length; i++) {
            week += Integer.parseInt(w[i]) << i;
        }
        days[2] = (byte) week;//0000 0000
        // Byte.parseByte throws for hour or minute values above 127.
        days[3] = Byte.parseByte(model.getHour());
        days[4] = Byte.parseByte(model.getMinutes());
        days[5] = 0x00;
        return days;
    }

    private static String getWeek(Byte weeks) {
        String week = "";
        // Bits 0-6 become seven 0/1 flags and bit 7 is ignored, so 69 becomes "1,0,1,0,0,0,1", the
        // inverse of setDays.
        week += ((weeks & 1) == 1 ? 1 : 0) + ",";
        week += ((weeks & 2) == 2 ? 1 : 0) + ",";
        week += ((weeks & 4) == 4 ? 1 : 0) + ",";
        week += ((weeks & 8) == 8 ? 1 : 0) + ",";
        week += ((weeks & 16) == 16 ? 1 : 0) + ",";
        week += ((weeks & 32) == 32 ? 1 : 0) + ",";
        week += ((weeks & 64) == 64 ? 1 : 0);
        return week;
    }
}
