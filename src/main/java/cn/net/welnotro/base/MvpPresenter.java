package cn.net.welnotro.base;

import android.content.Context;
import android.os.Bundle;

/**
 * mvp模式中的Presenter层接口
 *
 * @param <V> view接口类型
 */
public interface MvpPresenter<V extends MvpView> {

    /**
     * 绑定View时调用
     */
    void onMvpAttachView(Context context, V view, Bundle savedInstanceState);

    /**
     * 解绑View时调用
     */
    void onMvpDetachView(boolean retainInstance);

    /**
     * 框架在View的onDestroy调用的时候调用
     */
    void onMvpDestroy();

    /**
     * 框架在View的onStart调用的时候调用
     */
    void onMvpStart();

    /**
     * 框架在View的onStop调用的时候调用
     */
    void onMvpStop();

    /**
     * 框架在View的onResume调用的时候调用
     */
    void onMvpResume();

    /**
     * 框架在View的onPause调用的时候调用
     */
    void onMvpPause();

    /**
     * 框架在View的onSaveInstanceState调用的时候调用
     */
    void onMvpSaveInstanceState(Bundle bundle);

}
