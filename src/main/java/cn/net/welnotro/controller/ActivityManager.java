/*
 * Keeps the live activities in order of their last creation or resume, so the last entry is the
 * most recent. Creating or resuming an activity moves it to the end, and destroying it removes it.
 * The other callbacks leave the list alone.
 */
package cn.net.welnotro.controller;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 记下打开着的页面:getLastActivity() 是最近创建或回到前台、还没有销毁的那个
 * (BaseNewObserver 在登录过期时用它跳到登录页,DownloadUtil 用它回到主线程)。
 * BaseApplication 把它登记为页面生命周期的回调。
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Created on the first call to instance() and shared afterwards.
     */
    private static ActivityManager mInstance;

    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityManager instance() {
        if (mInstance == null) {
            mInstance = new ActivityManager();
        }
        return mInstance;
    }

    public Activity getLastActivity() {
        // Example: create A, create B, then resume A gives [B, A], so A is returned. When the list
        // is empty the result is null.
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // 应用重新创建时(新的 Application),上一个应用的页面都不再算数
        if (!mActivities.isEmpty() && mActivities.get(0).getApplication() != activity.getApplication()) {
            mActivities.clear();
        }
        // Removing before adding keeps one entry per activity and moves it to the end instead of
        // adding a duplicate.
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    /**
     * Pausing does not reorder the list, so a paused activity stays last until another one is
     * created or resumed.
     */
    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
