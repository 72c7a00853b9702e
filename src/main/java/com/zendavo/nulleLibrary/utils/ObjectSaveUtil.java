/*
 * Stores any serializable object in SharedPreferences as text and reads it back. saveObject runs
 * Java serialization into a byte array, turns each byte into two uppercase hex digits and writes
 * that string under the given key; readObject reverses both steps. Both calls must use the same
 * SharedPreferences and key, and failures are printed rather than thrown, giving null on read or
 * no write on save.
 */
package com.zendavo.nulleLibrary.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

class ObjectSaveUtil {

    /**
     * Returns null when the key is absent, holds an empty string, or decoding or deserialization
     * fails.
     */
    static Object readObject(SharedPreferences sp, String keyName) {
        try {
            if (sp.contains(keyName)) {

                String objectStr = sp.getString(keyName, "");
                if (TextUtils.isEmpty(objectStr)) {
                    return null;
                }
                byte[] byteArray = StringToBytes(objectStr);
                ByteArrayInputStream bais = new ByteArrayInputStream(byteArray);
                ObjectInputStream ois = new ObjectInputStream(bais);
                return ois.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    static void saveObject(SharedPreferences sp, String keyName, Object object) {
        try {
            SharedPreferences.Editor sharedata = sp.edit();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            String objectVal = bytesToHexString(baos.toByteArray());
            sharedata.putString(keyName, objectVal);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a readObject right after sees the new value.
            sharedata.apply();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //byte 转字符串
    private static String bytesToHexString(byte[] src) {
        if (src == null) {
            return null;
        }
        if (src.length == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder(src.length);
        for (byte temp : src) {
            // Masking with 0xff maps a negative byte into 0 to 255: -1 gives 255, hex "ff", stored
            // as "FF"; 10 gives "a", padded below to "0A".
            String hv = Integer.toHexString(temp & 0xff);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv.toUpperCase());
        }
        return stringBuilder.toString();

    }


    //字符串转 byte
    private static byte[] StringToBytes(String s) {
        // Lowercase hex and surrounding spaces are accepted; an odd length or any non-hex
        // character makes the method return null.
        s = s.toUpperCase().trim();
        int oddByte =s.length() % 2 ;

        if (oddByte != 0) {
            return null;
        }

        byte[] baKeyword = new byte[s.length() / 2];
        for (int i = 0; i < s.length(); i++) {
            int iTmp = 0;

            if (s.charAt(i) >= '0' && s.charAt(i) <= '9') {
                iTmp = (s.charAt(i) - '0') * 16;
            } else if (s.charAt(i) >= 'A' && s.charAt(i) <= 'F') {
                iTmp = (s.charAt(i) - 'A' + 10) * 16;
            } else
                return null;

            i++;
            if (s.charAt(i) >= '0' && s.charAt(i) <= '9') {
                iTmp += (s.charAt(i) - '0');
            } else if (s.charAt(i) >= 'A' && s.charAt(i) <= 'F') {
                iTmp += (s.charAt(i) - 'A' + 10);
            } else
                return null;

            // i was advanced once inside the loop, so it is odd here and i / 2 is the pair's
            // index: "0A" leaves i = 1 and stores 10 at index 0.
            baKeyword[i / 2] = (byte) iTmp;
        }
        return baKeyword;
    }
}
