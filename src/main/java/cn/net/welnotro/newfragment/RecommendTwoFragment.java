/*
 * Loads recommendations for a given day value and charge type and shows them two per page in a
 * ViewPager. The constructor stores both values in fields and in the arguments. initUI prefers the
 * arguments, sets up a MultiAdapter on the child fragment manager and sends the request. On
 * success, one ReTwoFragment is built per page with its page number and the full response.
 */
package cn.net.welnotro.newfragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.adapter.onefrag.MultiAdapter;
import cn.net.welnotro.newbean.RecommendListBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class RecommendTwoFragment extends BaseFragment {
    @BindView(R.id.vp_recommend)
    ViewPager viewPager;

    private MultiAdapter adapter;
    private List<Fragment> fragments;

    private String name;
    private int id;

    /**
     * id is sent as the day argument and name as the charge type. Both are held in fields and
     * also kept in the arguments bundle so they survive recreation.
     */
    public RecommendTwoFragment(int id, String name) {
        this.id = id;
        this.name = name;
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putString("name", name);
        setArguments(args);
    }

    /**
     * Used on re-creation. id and name are read back from the arguments in initUI, and stay 0 and
     * null if there are none.
     */
    public RecommendTwoFragment() {
    }

    @Override
    public void initUI() {
        adapter = new MultiAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);

        Bundle args = getArguments();
        // Reading the arguments here makes a re-created fragment repeat the same request as the
        // one it replaces.
        if (args != null) {
            id = args.getInt("id");
            name = args.getString("name");
        }
        getRecommendList(id, name);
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
                        // one page per two items
                        for (int i = 0; i < recommendListBean.getRows().size() / 2.0; i++) {
                            ReTwoFragment reTwoFragment = new ReTwoFragment(i);

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean", recommendListBean);
                            reTwoFragment.setArguments(bundle);

                            fragments.add(reTwoFragment);
                        }
                        // The adapter receives the complete list in one call, after all pages
                        // exist.
                        adapter.setFragments(fragments);
                    }
                });
    }
}
