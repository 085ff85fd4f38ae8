/*
 * Comment screen built on the MVP base fragment: it supplies its presenter and layout, and its
 * initUI() does nothing.
 */
package cn.net.welnotro.fragment;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseMvpFragment;
import cn.net.welnotro.contract.CommentFragmentContract;
import cn.net.welnotro.presenterimpl.CommentFragmentImpl;

public class CommentFragment extends BaseMvpFragment<CommentFragmentContract.ICommentPresenter>
        implements CommentFragmentContract.ICommentView {

    @Override
    protected CommentFragmentContract.ICommentPresenter createPresenter() {
        // Called by the base class to get a new presenter instance for this view.
        return new CommentFragmentImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment;
    }

    @Override
    public void initUI() {

    }

}
