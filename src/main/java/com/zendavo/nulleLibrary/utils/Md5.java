/*
 * Hashes the string's UTF-8 bytes with MD5 and writes each of the 16 digest bytes as two hex
 * digits.
 */
package com.zendavo.nulleLibrary.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a string (UTF-8), as 32 upper-case hex digits.
 */
public class Md5 {

    public String getMD5ofStr(String inbuf) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(inbuf.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xFF turns a negative byte such as -1 into 255, so it prints as FF.
                sb.append(String.format("%02X", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a standard JCA algorithm, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }
}
