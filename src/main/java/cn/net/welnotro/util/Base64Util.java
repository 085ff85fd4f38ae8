/*
 * Turns a Base64 image string back into a Bitmap.
 */
package cn.net.welnotro.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Base64 图片字符串与 Bitmap 的转换。
 */
public class Base64Util {

    /**
     * 把 Base64 编码的图片解成 Bitmap；字符串为空、不是 Base64 或不是图片时返回 null。
     */
    public static Bitmap stringToBitmap(String string) {
        // Null or empty input returns null before any decoding is tried.
        if (string == null || string.length() == 0) {
            return null;
        }
        try {
            // Android's Base64.decode throws IllegalArgumentException on bad Base64, which the
            // catch turns into null.
            byte[] bytes = Base64.decode(string, Base64.DEFAULT);
            // Returns null without throwing when the bytes are not a decodable image.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
