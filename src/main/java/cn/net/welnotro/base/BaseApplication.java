package cn.net.welnotro.base;

import android.app.Application;

import com.baidu.mobstat.StatService;
import com.facebook.drawee.backends.pipeline.Fresco;

import cn.net.welnotro.controller.ActivityManager;

/**
 * The application: gives the app-wide context to the code that has no activity at hand.
 */
public class BaseApplication extends Application {

    private static BaseApplication mContext;

    /**
     * Set by the order screen: true when no product of the order needs freight, so that a paid
     * order leads to the learn tab.
     */
    public static boolean mIsToLearn = false;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        registerActivityLifecycleCallbacks(ActivityManager.instance());
        // the other versions' lists show their images in Fresco's SimpleDraweeView
        Fresco.initialize(this);
    }

    public static BaseApplication getContext() {
        return mContext;
    }

    /**
     * Called on the first start of the main screen, after the privacy policy was agreed to:
     * starts the statistics that later starts begin from the splash screen.
     */
    public void getFirst() {
        StatService.start(this);
    }
}
