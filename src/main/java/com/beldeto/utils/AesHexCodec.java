/*
 * Turns a string into AES ciphertext written as lowercase hex and back again. Both directions
 * build a fresh Cipher in ECB mode with PKCS5 padding from one fixed key, so decrypt reverses
 * encrypt only for text made with that same key.
 */
package com.beldeto.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the saved password with AES and writes it as a hex string.
 */
public class AesHexCodec {
    /**
     * The literal's bytes are the key; their count, 16 here, sets the AES key size to 128 bits.
     */
    private static final byte[] KEY = "beldeto.customer".getBytes();

    public static String encrypt(String plain) throws Exception {
        // Padding rounds the output up to whole 16-byte blocks, e.g. 3 bytes of text become 16
        // bytes and so 32 hex digits.
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes)
            hex.append(String.format("%02x", b & 0xff));
        return hex.toString();
    }

    /**
     * Reads the hex two digits per byte; a trailing odd digit is dropped by the halving, and text
     * that is not valid hex or not block-sized ciphertext throws.
     */
    public static String decrypt(String hex) throws Exception {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(bytes), "UTF-8");
    }

    /**
     * Each call makes a new Cipher, so concurrent callers never share one.
     */
    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"));
        return cipher;
    }
}
