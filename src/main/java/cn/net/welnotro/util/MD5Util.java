/*
 * Hashes a string with MD5 and returns 32 hex characters, in lower case or upper case. Any
 * failure, such as an unknown charset name, is printed and gives null.
 */
package cn.net.welnotro.util;

import java.security.MessageDigest;

/**
 * MD5 摘要，结果为 32 位十六进制字符串。
 * MD5Encode：小写（登录、注册、改密码时的密码）；MD5Encodes：大写（短信接口请求头的 X-Sign 签名）。
 */
public class MD5Util {

    /**
     * Lower-case hex digits. The upper-case variant converts the finished string instead.
     */
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * 按 charsetname 编码 origin 后取 MD5，小写十六进制；charsetname 为空时用平台默认编码。
     */
    public static String MD5Encode(String origin, String charsetname) {
        String resultString = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Null or empty charsetname uses the platform default encoding, so results can differ
            // between platforms for non-ASCII input.
            if (charsetname == null || "".equals(charsetname)) {
                resultString = byteArrayToHexString(md.digest(origin.getBytes()));
            } else {
                resultString = byteArrayToHexString(md.digest(origin.getBytes(charsetname)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }

    /**
     * 同 MD5Encode，结果为大写十六进制。
     */
    public static String MD5Encodes(String origin, String charsetname) {
        String resultString = MD5Encode(origin, charsetname);
        // Passes null through when hashing failed.
        return resultString == null ? null : resultString.toUpperCase();
    }

    private static String byteArrayToHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte value : b) {
            // Masking with 0x0f after the shift removes the sign bits of negative bytes. For
            // example, byte 0xAB (−85) gives "a" from the high nibble and "b" from the low nibble.
            sb.append(HEX[(value >> 4) & 0x0f]);
            sb.append(HEX[value & 0x0f]);
        }
        return sb.toString();
    }
}
