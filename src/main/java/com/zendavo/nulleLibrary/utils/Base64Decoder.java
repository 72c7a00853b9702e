package com.zendavo.nulleLibrary.utils;

import android.util.Base64;

/**
 * Reads standard Base64 (line breaks allowed).
 */
public class Base64Decoder {

    public static byte[] decodeToBytes(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
