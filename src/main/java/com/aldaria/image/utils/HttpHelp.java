/*
 * Computes the MD5 digest of a string and renders it as uppercase hexadecimal; md5 hashes the
 * string's bytes and hands the 16-byte digest to toHexString, which emits two characters per byte,
 * giving 32 characters.
 */
package com.aldaria.image.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HttpHelp {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};



    public String md5(String str){
        String md5 = "";
        // Null or empty input returns the empty string without hashing, and so does a missing MD5
        // algorithm.
        if(TextUtils.isEmpty(str)){
            return md5;
        }
        try{

            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII text hashes according to
            // that charset.
            digest.update(str.getBytes());
            byte[] messageDigest = digest.digest();

            return toHexString(messageDigest);
        }catch(NoSuchAlgorithmException e){
            e.printStackTrace();
        }
        return md5;
    }

    private String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // High nibble first, so byte 0x3C gives '3' then 'C'; masking before the unsigned
            // shift keeps negative bytes in the 0-15 index range.
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return sb.toString();
    }
}
