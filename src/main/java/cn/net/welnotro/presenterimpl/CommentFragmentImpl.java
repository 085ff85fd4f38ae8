/*
 * Presenter for the comment view that only passes attachment on to BaseMvpPresenter; it holds no
 * state and makes no requests of its own.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.contract.CommentFragmentContract;

public class CommentFragmentImpl extends BaseMvpPresenter<CommentFragmentContract.ICommentView>
        implements CommentFragmentContract.ICommentPresenter {

    @Override
    public void onMvpAttachView(Context context, CommentFragmentContract.ICommentView iCommentView, Bundle bundle) {
        super.onMvpAttachView(context, iCommentView, bundle);
    }
}
