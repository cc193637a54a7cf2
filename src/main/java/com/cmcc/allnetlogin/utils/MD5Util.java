/*
 * Stateless helper; the hex loop below is what fixes the output length.
 */
package com.cmcc.allnetlogin.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * MD5 of the UTF-8 bytes as 32 lowercase hex digits.
     */
    public static String getMD5(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // b & 0xff turns a signed byte such as -1 into 255, so it prints as "ff"; %02x pads
            // 0x0a to "0a", keeping 16 bytes at 32 digits.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
