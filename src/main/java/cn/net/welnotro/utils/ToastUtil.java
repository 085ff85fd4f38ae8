/*
 * Shows short toasts centered on the screen, built from the application context, so they can be
 * raised from code that holds no activity.
 */
package cn.net.welnotro.utils;

import android.view.Gravity;
import android.widget.Toast;

import cn.net.welnotro.base.BaseApplication;

/**
 * 屏幕中间弹出的短提示(其他版本的页面、BaseNewObserver、DownloadUtil 用)。
 */
public class ToastUtil {

    public static void showCenter(String msg) {
        Toast toast = Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 显示一个数字(BaseNewObserver 显示返回的状态码)。
     */
    public static void showCenter(int number) {
        // String.valueOf routes the number to the text overload, so it appears as digits.
        showCenter(String.valueOf(number));
    }
}
