/*
 * Encrypts and decrypts text with AES in CBC mode using one key and one IV, both set up when the
 * class loads. The key comes from running PBKDF2 with HMAC-SHA1 over the built-in passphrase and
 * salt, then is rewrapped as a 128-bit AES key. The public encrypt turns UTF-8 text into Base64
 * ciphertext and decrypt reverses it; both delegate to private helpers that build a new Cipher on
 * every call, so the only shared state is the key and IV, which are assigned only in their
 * initializers.
 */
package com.zendavo.nulleLibrary.utils;

import android.text.TextUtils;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密工具
 */
public class MyAES {

    /**
     * CIPHERMODEPADDING: the transformation of the desired cipher
     * <p>
     * this one uses AES, with block mode CBC and padding scheme PKCS7Padding
     */
    private static final String CIPHERMODEPADDING = "AES/CBC/PKCS7Padding";
    /**
     * KEYGENERATIONALG :  specifies the KeySpec
     */
    private static final String KEY_GENERATION_ALG = "PBKDF2WithHmacSHA1";
    /**
     * KEYLENGTH: keysize in bits
     */
    private static final int KEY_LENGTH = 128;
    /**
     * how many times to repeat the hash when deriving the key
     */
    private static final int HASH_ITERATIONS = 233;

    /**
     * Passphrase fed only into myKeyspec; changing it, the salt, the iteration count or the key
     * length yields a different key, and text encrypted before the change can no longer be
     * decrypted.
     */
    private static char[] humanPassphrase = {'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R'};

    private static byte[] salt = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}; //salt for password hashing
    /**
     * KEY_LENGTH of 128 bits asks PBKDF2 for 16 bytes of output, which is exactly the size of an
     * AES-128 key.
     */
    private static PBEKeySpec myKeyspec = new PBEKeySpec(humanPassphrase, salt, HASH_ITERATIONS, KEY_LENGTH);  //the keyspec used to configure the secretkeyfactory

    private static SecretKeyFactory keyfactory = null;  //the secretKeyfactory is used to convert keyspec into a SecretKey object
    static {
        try {
            // Static initializers run in source order, so this factory is assigned before the next
            // block derives the key from it.
            keyfactory = SecretKeyFactory.getInstance(KEY_GENERATION_ALG);
        } catch (NoSuchAlgorithmException e) {
            System.out.println("no key factory support for PBEWITHSHAANDTWOFISH-CBC");
        }
    }

    private static SecretKey sk = null;       // the derived secretkey

    static {
        try {
            // Derives the key once for the whole process; all later use reaches it through
            // rawKeyData and skforAES.
            sk = keyfactory.generateSecret(myKeyspec);
        } catch (InvalidKeySpecException e) {
            System.out.println("invalid key spec for PBEWITHSHAANDTWOFISH-CBC");
        }

    }

    /**
     * Must stay below the two static blocks: field initializers and static blocks run in textual
     * order, and placed earlier this line would read sk while it is still null.
     */
    private static byte[] rawKeyData = sk.getEncoded(); // get the raw key bytes, to be used later
    /**
     * Rewraps the PBKDF2 output under the algorithm name AES so that Cipher.init accepts it as an
     * AES key.
     */
    private static SecretKeySpec skforAES = new SecretKeySpec(rawKeyData, "AES");
    /**
     * Sixteen bytes, matching the AES block size that CBC requires for its IV; encrypt and decrypt
     * share it, so both sides need the same value.
     */
    private static byte[] iv = new byte[]{10, 1, 11, 5, 4, 15, 7, 9, 23, 3, 1, 6, 8, 12, 13, 91}; //the IV for use in CBC .  must be same for entire conversation
    private static IvParameterSpec IV = new IvParameterSpec(iv); // an initilization vector for CBC use.  needed for all CBC chaining mode

    /**
     * AES 加密
     *
     * @param text 明文
     * @return 密文 base64
     */
    public static String encrypt(String text) {
        try {
            // Null and empty input both return "", the same value a failure returns, so callers
            // can't tell them apart.
            if (TextUtils.isEmpty(text)) {
                return "";
            }
            // PKCS7 padding always adds 1 to 16 bytes, so 5 bytes of text give 16 bytes of
            // ciphertext (24 Base64 characters) and exactly 16 bytes give 32 (44 characters).
            return Base64Encoder.encode(encrypt(CIPHERMODEPADDING, skforAES, IV, text.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * AES 解密
     *
     * @param text 密文  base64
     * @return 明文
     */
    public static String decrypt(String text) {
        try {
            if (TextUtils.isEmpty(text)) {
                return "";
            }
            // Turns spaces back into '+', since URL form decoding changes a Base64 '+' into a
            // space.
            byte[] encryptedBytes = Base64Decoder.decodeToBytes(text.replace(" ", "+"));
            // When the helper fails it returns null, the String constructor then throws, and the
            // catch below turns that into "".
            String decryptedBytes = new String(decrypt(CIPHERMODEPADDING, skforAES, IV, encryptedBytes));
            return decryptedBytes;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private byte[] addPadding(byte[] in) {

        int padd = 16 - (in.length % 16);
        if (padd == 0) {
            padd = 16;
        }
        byte[] outt = new byte[in.length + padd];
        for (int i = 0; i < in.length; i++) {
            outt[i] = in[i];
        }
        for (int z = in.length; z < (in.length + padd); z++) {
            outt[z] = (byte) padd;
        }
        return outt;
    }

    private byte[] dropPadding(byte[] in) {

        byte[] out = new byte[in.length - in[in.length - 1]];
        for (int i = 0; i < out.length; i++) {
            out[i] = in[i];
            in[i] = 0; //clean up the message bytes
        }
        return out;
    }

    /**
     * Builds a fresh Cipher on each call, so concurrent callers share no cipher state; each
     * checked crypto exception is logged and mapped to a null return.
     */
    private static byte[] encrypt(String cmp, SecretKey scrt, IvParameterSpec vec, byte[] bytesplain) {
        try {
            Cipher c = Cipher.getInstance(cmp);
            c.init(Cipher.ENCRYPT_MODE, scrt, vec);
            byte[] encrypt = c.doFinal(bytesplain);
            return encrypt;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            System.out.println("no cipher getinstance support for " + cmp);
        } catch (NoSuchPaddingException e) {
            System.out.println("no cipher getinstance support for padding " + cmp);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            System.out.println("invalid key exception");
        } catch (InvalidAlgorithmParameterException e) {
            System.out.println("invalid algorithm parameter exception");
        } catch (IllegalBlockSizeException e) {
            System.out.println("illegal block size exception");
        } catch (BadPaddingException e) {
            System.out.println("bad padding exception");
        }
        return null;
    }

    /**
     * Same pattern for decryption; a wrong key or IV, or altered or truncated ciphertext,
     * typically surfaces as BadPaddingException or IllegalBlockSizeException and yields null.
     */
    private static byte[] decrypt(String cmp, SecretKey scrt, IvParameterSpec vec, byte[] encryp) {
        try {
            Cipher c = Cipher.getInstance(cmp);
            c.init(Cipher.DECRYPT_MODE, scrt, vec);
            return c.doFinal(encryp);
        } catch (NoSuchAlgorithmException e) {
            System.out.println("no cipher getinstance support for " + cmp);
        } catch (NoSuchPaddingException e) {
            System.out.println("no cipher getinstance support for padding " + cmp);
        } catch (InvalidKeyException e) {
            System.out.println("invalid key exception");
        } catch (InvalidAlgorithmParameterException e) {
            System.out.println("invalid algorithm parameter exception");
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            System.out.println("illegal block size exception");
        } catch (BadPaddingException e) {
            System.out.println("bad padding exception");
            e.printStackTrace();
        }
        return null;
    }

}
