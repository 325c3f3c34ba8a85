/*
 * Hashes input to lowercase hex with the platform MessageDigest: SHA1 over raw bytes, MD5 over a
 * string's default-charset bytes.
 */
package com.syvotor.liangqing.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密解密算法工具类
 */
public class EncryptUtils {

    /**
     * sha1算法
     *
     * @param data 数据
     * @return 结果
     * @throws NoSuchAlgorithmException
     */
    public static String sha1(byte[] data) throws NoSuchAlgorithmException {
        byte[] hash = MessageDigest.getInstance("SHA1").digest(data);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < hash.length; i++) {
            // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, leaving
            // two zero-padded digits per byte: 0x0a becomes 266, "10a", then "0a"; 20 bytes give
            // 40 characters.
            sb.append(Integer.toString((hash[i] & 0xff) + 0x100, 16).substring(1));
        }
        return sb.toString();
    }

    /**
     * md5加密
     *
     * @param text 加密字段
     * @return result 结果
     */
    @SuppressWarnings("static-method")
    public static String md5(String text) {
        String result = null;
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("md5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("没有这个md5算法！");
        }
        byte[] bb = md5.digest(text.getBytes());
        // Signum 1 keeps the number non-negative so no minus sign appears; a digest whose first
        // byte is 0x0f prints 31 digits and gets one "0" in front.
        result = new BigInteger(1, bb).toString(16);
        // BigInteger会把0省略掉，需补全至32位
        while (result.length() < 32) {
            result = "0" + result;
        }
        return result;
    }
}
