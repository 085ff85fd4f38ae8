/*
 * Ties a presenter to an activity's lifecycle. The presenter is created and attached before
 * BaseActivity.onCreate runs the set-up hooks, so initView, initData and initOnclick can already
 * use mPresenter. Each later callback runs the activity's own step first and then forwards to the
 * presenter. A null presenter from createPresenter skips every forward.
 */
package cn.net.welnotro.base;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Base of the screens built on the MVP classes: the presenter from createPresenter() is attached
 * to this view before the screen is set up, follows its lifecycle and is detached when it ends.
 */
public abstract class BaseMvpActivity<P extends MvpPresenter> extends BaseActivity implements MvpView {

    protected P mPresenter;

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // Running this before super.onCreate means the presenter is attached while no layout has
        // been set, so no views exist yet at attach time.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.onMvpAttachView(this, this, savedInstanceState);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onMvpStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onMvpResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onMvpPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onMvpStop();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPresenter != null) {
            mPresenter.onMvpSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onMvpDetachView(false);
            mPresenter.onMvpDestroy();
        }
    }
}
