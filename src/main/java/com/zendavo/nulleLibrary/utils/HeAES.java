package com.zendavo.nulleLibrary.utils;

/**
 * Decrypts the text fields of the server's replies: the server encrypts them the way MyAES does
 * the request fields (same cipher, key and IV), so "" comes back for empty or undecryptable text.
 */
public class HeAES {

    public static String decrypt(String text) {
        return MyAES.decrypt(text);
    }
}
