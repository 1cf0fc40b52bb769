/*
 * Hashes a string with MD5 and renders the 16-byte digest as 32 lowercase hex characters, or
 * returns null if MD5 is unavailable.
 */
package com.tz.sdk.core.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class StringUtil {


    /**
     * 将字符串转换成MD5以后的串
     * @return 全部小写，没有空格的MD5串
     */
    public static final String toMD5(String string){
        char hexDigits[] = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
        try {
            byte[] btInput = string.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to int, but masking with 0xf after the shift keeps
                // only the high nibble: for byte 0xAB (-85), 0xFFFFFFAB >>> 4 & 0xf is 0xA, giving
                // 'a', and the next line gives 'b'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            LogUtil.debug("TZSDK_StringUtil_toMD5", e.getLocalizedMessage(), true);
            return null;
        }
    }
}
