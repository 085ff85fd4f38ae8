/*
 * Encodes a Bitmap into a PNG byte array.
 */
package cn.net.welnotro.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具：微信分享的缩略图要字节数组。
 */
public class ImageUtil {

    /**
     * Bitmap 压成 PNG 字节；needRecycle 为 true 时随后回收该 Bitmap。
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored by Android. The bitmap must not be
        // recycled yet when this runs.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling comes after compress, because a recycled bitmap can no longer be drawn or
        // encoded.
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
