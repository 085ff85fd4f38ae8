/*
 * Passes the URL string straight to the SimpleDraweeView, which fetches and displays the image
 * itself.
 */
package cn.net.welnotro.utils;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 用 Fresco 的 SimpleDraweeView 显示网络图片;地址为空时清掉原来的图。
 */
public class ImageLoaderUtil {

    public static void setImageUrl(String url, SimpleDraweeView view) {
        view.setImageURI(url);
    }
}
