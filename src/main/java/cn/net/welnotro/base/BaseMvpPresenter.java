/*
 * Base presenter that holds its view only through a WeakReference, so a view the framework has
 * dropped can be reclaimed while the presenter lives on. onMvpAttachView stores the view and a
 * Context, and onMvpDetachView clears the view reference. Between those calls, getView can still
 * return null if the view has been collected, so callers check isViewAttached first. The lifecycle
 * hooks are empty for subclasses to override.
 */
package cn.net.welnotro.base;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;

/**
 * 简单的基于Mvp模型的Presenter父类
 *
 * @param <V> view接口类型
 */
public class BaseMvpPresenter<V extends MvpView> implements MvpPresenter<V> {

    /**
     * Null before the first attach and after each detach; a non-null reference may still yield
     * null once the view is collected.
     */
    private WeakReference<V> mViewRef;

    /**
     * 获取当前绑定的view，也可能为null
     *
     * @return V
     */
    protected V getView() {
        return mViewRef != null ? mViewRef.get() : null;
    }

    /**
     * 判断当前的view是否绑定
     *
     * @return true为绑定，否则为false
     */
    protected boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;
    }

    /**
     * savedState is not read; attaching again simply replaces the previous reference.
     */
    private void attach(V v, Bundle savedState) {
        mViewRef = new WeakReference<>(v);
    }

    protected Context mContext;

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * retainInstance is not consulted; the reference is cleared and dropped in every case.
     */
    private void _detach(boolean retainInstance) {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    @Override
    public void onMvpAttachView(Context context, V view, Bundle savedInstanceState) {
        attach(view, savedInstanceState);
        setContext(context);
    }

    @Override
    public void onMvpDetachView(boolean retainInstance) {
        _detach(retainInstance);
    }

    @Override
    public void onMvpDestroy() {
    }

    @Override
    public void onMvpStart() {
    }

    @Override
    public void onMvpStop() {
    }

    @Override
    public void onMvpResume() {
    }

    @Override
    public void onMvpPause() {
    }

    @Override
    public void onMvpSaveInstanceState(Bundle bundle) {
    }

    public void log(Object object) {
        // Serializes the argument to JSON with a new Gson instance and logs it at error level
        // under the tag "mvp".
        Log.e("mvp", new Gson().toJson(object));
    }
}
