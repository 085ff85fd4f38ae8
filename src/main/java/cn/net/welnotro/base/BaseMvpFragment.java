/*
 * Ties a presenter to a fragment's lifecycle and forwards start, resume, pause, stop, state saving
 * and destruction after the fragment's own step. The presenter is created in onCreate, which runs
 * before onCreateView and onViewCreated. BaseFragment's initView, initData, initEvent and initUI
 * hooks therefore already find it attached. A null presenter from createPresenter turns every
 * forward into a no-op.
 */
package cn.net.welnotro.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base of the fragments built on the MVP classes: the presenter from createPresenter() is attached
 * to this view before the fragment's view is set up, follows its lifecycle and is detached when it
 * ends.
 */
public abstract class BaseMvpFragment<P extends MvpPresenter> extends BaseFragment implements MvpView {

    protected P mPresenter;

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // Unlike the activity version, super.onCreate runs first, and the context passed is
            // the host's context from getContext().
            mPresenter.onMvpAttachView(getContext(), this, savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onMvpStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onMvpResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onMvpPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onMvpStop();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPresenter != null) {
            mPresenter.onMvpSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        // Detaching happens only here and not in onDestroyView, so the presenter stays attached
        // while the fragment's view is recreated.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onMvpDetachView(false);
            mPresenter.onMvpDestroy();
        }
    }
}
