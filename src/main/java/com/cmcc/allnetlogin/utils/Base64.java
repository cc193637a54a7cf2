package com.cmcc.allnetlogin.utils;

import java.nio.charset.Charset;

public class Base64 {

    /**
     * Base64 of the UTF-8 bytes, on one line.
     */
    public static String encodeBase64(String text) {
        return android.util.Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")),
                android.util.Base64.NO_WRAP);
    }
}
