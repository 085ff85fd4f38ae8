/*
 * Pairs an empty view interface with an empty presenter typed to it, adding nothing beyond MvpView
 * and MvpPresenter.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;

public class CommentFragmentContract {
    public interface ICommentView extends MvpView {

    }

    public interface ICommentPresenter extends MvpPresenter<ICommentView> {

    }
}
