/*
 * Loads the recommendation list once and splits it into pages of six inside a ViewPager. initUI
 * attaches a MultiAdapter built on the child fragment manager and then starts the request. When
 * the request succeeds, one ReOneSFragment is created per page, each given its page number and the
 * full response, and the adapter receives the whole page list in one call.
 */
package cn.net.welnotro.newfragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.newadapter.MultiAdapter;
import cn.net.welnotro.newbean.RecommendListBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RecommendOneFragment extends BaseFragment {
    @BindView(R.id.vp_recommend)
    ViewPager viewPager;

    private MultiAdapter adapter;
    private List<Fragment> fragments;

    @Override
    public void initUI() {
        adapter = new MultiAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);

        // Fixed arguments: day 0 and an empty charge type. RecommendTwoFragment makes the same
        // call with values taken from its arguments.
        getRecommendList(0, "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_recommend;
    }

    private void getRecommendList(int day, String chargeType) {
        RetrofitFactory.getInstence().API().getRecommendList(day, chargeType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RecommendListBean>() {

                    @Override
                    protected void onSuccess(RecommendListBean recommendListBean) throws Exception {

                        fragments = new ArrayList<>();
                        fragments.clear();
                        // one page per six items
                        for (int i = 0; i < recommendListBean.getRows().size() / 6.0; i++) {
                            ReOneSFragment reOneSFragment = new ReOneSFragment(i);

                            Bundle bundle = new Bundle();
                            // Every page gets the same complete bean. Only the index passed to its
                            // constructor differs.
                            bundle.putSerializable("bean", recommendListBean);
                            reOneSFragment.setArguments(bundle);

                            fragments.add(reOneSFragment);
                        }
                        adapter.setFragments(fragments);
                    }
                });
    }
}
