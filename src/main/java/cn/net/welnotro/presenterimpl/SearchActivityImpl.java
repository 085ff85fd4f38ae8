/*
 * Presenter for the search screen, with no requests of its own; it only attaches the search view
 * through the base presenter.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.contract.SearchActivityContract;

public class SearchActivityImpl extends BaseMvpPresenter<SearchActivityContract.ISearchView> implements SearchActivityContract.ISearchPresenter {
    @Override
    public void onMvpAttachView(Context context, SearchActivityContract.ISearchView iSearchView, Bundle bundle) {
        super.onMvpAttachView(context, iSearchView, bundle);
    }

}
