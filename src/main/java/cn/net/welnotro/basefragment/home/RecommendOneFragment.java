/*
 * Loads a recommendation list for an id and name and shows it in a ViewPager as pages of three
 * items, one ReOneFragment per page. The request starts from initUI; on success each page gets its
 * index and the whole response, and the new page list replaces the adapter's contents. The
 * subscription is kept so onDestroyView can cancel a response that would otherwise arrive after
 * the view is gone.
 */
package cn.net.welnotro.basefragment.home;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.adapter.onefrag.MultiAdapter;
import cn.net.welnotro.newbean.RecommendListBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RecommendOneFragment extends BaseFragment {
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private MultiAdapter adapter;
    private int id;
    private String name;
    /**
     * Set when the request is subscribed, then disposed and cleared in onDestroyView.
     */
    private Disposable disposable;

    public RecommendOneFragment() {
    }

    /**
     * Writes id and name into the arguments as well as the fields, so a fragment recreated through
     * the empty constructor can still read them in initData.
     */
    public RecommendOneFragment(int id ,String name) {
        this.id = id;
        this.name = name;
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putString("name", name);
        setArguments(args);
    }

    @Override
    public void onDestroyView() {
        // Disposing before calling super stops onSuccess from touching the adapter after the view
        // is destroyed.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_recommend;
    }

    @Override
    public void initUI() {
        initView();
        initData();
    }

    private void initView() {
        viewPager = (ViewPager) bindView(R.id.vp_recommend);
    }

    private void initData() {
        adapter = new MultiAdapter(getChildFragmentManager());
        // The adapter starts empty and is attached first, so pages can be added whenever the
        // response arrives.
        viewPager.setAdapter(adapter);
        Bundle args = getArguments();
        if (args != null) {
            // Argument values win; the current fields serve as defaults when a key is missing.
            id = args.getInt("id", id);
            name = args.getString("name", name);
        }
        getRecommendList(id,name);
    }

    private void getRecommendList(int id, String name){
        RetrofitFactory.getInstence().API().getRecommendList(id,name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) throws Exception {
                        disposable = d;
                    }
                })
                .subscribe(new BaseObserver<RecommendListBean>() {
                    @Override
                    protected void onSuccess(RecommendListBean recommendListBean) throws Exception {
                        // A new list is built on each response and handed to the adapter in one
                        // step after the loop.
                        fragments = new ArrayList<>();
                        fragments.clear();
                        // one page per started group of three items
                        for (int i = 0; i < recommendListBean.getRows().size() / 3.0; i++) {
                            // Each page gets its zero-based index; with 7 rows the loop runs for i
                            // = 0, 1 and 2 since 7/3.0 ≈ 2.33, and 0 rows yield no pages.
                            ReOneFragment reOneFragment = new ReOneFragment(i);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean",recommendListBean);
                            reOneFragment.setArguments(bundle);
                            fragments.add(reOneFragment);
                        }
                        adapter.setFragments(fragments);
                    }
                });
    }
}
