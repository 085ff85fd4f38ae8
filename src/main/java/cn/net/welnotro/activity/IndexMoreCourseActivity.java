/*
 * Shows a course series as swipeable pages, one page and one tab for each child in the
 * CourseSeriesBean that arrives in the "indexTitle" extra. seTitleView reads the bean and sets the
 * screen title from it. onCreate then builds the pager, and initViewPager reads that same field,
 * so it depends on seTitleView having run first and on the extra being present. Each tab gets a
 * custom view whose size and colour change with the selection: 16 when selected and 14 otherwise.
 */
package cn.net.welnotro.activity;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.order.IndexFragmentAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.bean.CourseSeriesBean;
import cn.net.welnotro.contract.IndexMoreCourseActivityContract;
import cn.net.welnotro.fragment.IndexMoreFragment;
import cn.net.welnotro.presenterimpl.IndexMoreCourseActivityImpl;

import java.util.ArrayList;
import java.util.List;

public class IndexMoreCourseActivity extends BaseMvpActivity<IndexMoreCourseActivityContract.IIndexMorePresenter> implements IndexMoreCourseActivityContract.IIndexMoreView {

    @BindView(R.id.viewpager_data)
    ViewPager mViewPager;
    @BindView(R.id.tab_title)
    TabLayout mTab;
    /**
     * mTitles and mFrags are filled index for index, so tab i's title belongs to fragment i.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<BaseFragment> mFrags = new ArrayList<>();
    private IndexFragmentAdapter mFrgAdapter;
    private CourseSeriesBean mIndexTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_index_more;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    protected void seTitleView() {
        super.seTitleView();
        // The bean is stored here, and initViewPager reads it later. The null check only protects
        // the title.
        mIndexTitle = (CourseSeriesBean) getIntent().getSerializableExtra("indexTitle");
        if (null != mIndexTitle) {
            setTitleName(mIndexTitle.getNavigationName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewPager();
    }

    @Override
    protected IndexMoreCourseActivityContract.IIndexMorePresenter createPresenter() {
        return new IndexMoreCourseActivityImpl();
    }

    private void initViewPager() {
        // One tab title per child series. With three children, mTitles ends up holding three names
        // in list order.
        for (int i = 0; i < mIndexTitle.getChildrenList().size(); i++) {
            mTitles.add(mIndexTitle.getChildrenList().get(i).getSeriesName());
        }

        for (int i = 0; i < mIndexTitle.getChildrenList().size(); i++) {
            // Each page gets its position as its type and the whole series bean, so the fragment
            // can pick its child from the bean.
            mFrags.add(new IndexMoreFragment().setType(i).setCourseBean(mIndexTitle));
        }
        // A limit equal to the page count keeps every page alive, so swiping back does not
        // recreate fragments.
        mViewPager.setOffscreenPageLimit(mFrags.size());
        mFrgAdapter = new IndexFragmentAdapter(getSupportFragmentManager(), mFrags, mTitles);
        mViewPager.setAdapter(mFrgAdapter);
        //将TabLayout与ViewPager绑定
        mTab.setupWithViewPager(mViewPager);
        // 设置tablayout 自定义布局，必须放在setupWithViewPager之后
        for (int i = 0; i < mTab.getTabCount(); i++) {
            TabLayout.Tab tab = mTab.getTabAt(i);
            if (null != tab) {
                tab.setCustomView(getTabView(i));
            }
        }

        // The listener sets the pager position itself and restyles both the newly selected tab and
        // the previously selected one.
        mTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
                // getCustomView is not null here, because the loop above gave every tab a custom
                // view inflated from the same layout, which holds tv_tab.
                TextView textView = (TextView) mTab.getTabAt(tab.getPosition()).getCustomView().findViewById(R.id.tv_tab);
                textView.setTextSize(16);
                textView.setTextColor(getResources().getColor(R.color.text_font_black));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) mTab.getTabAt(tab.getPosition()).getCustomView().findViewById(R.id.tv_tab);
                textView.setTextSize(14);
                textView.setTextColor(getResources().getColor(R.color.text_font_black1));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private View getTabView(int i) {
        // The layout is inflated without a parent, so its root's layout parameters are dropped,
        // and TabLayout sizes the view.
        View view = LayoutInflater.from(this).inflate(R.layout.item_index_course_title, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_tab);
        tv.setText(mTitles.get(i));
        // Tab 0 starts in the selected style because the pager opens on page 0 and no selection
        // event fires for it at setup.
        if (i == 0) {
            tv.setTextSize(16);
            tv.setTextColor(getResources().getColor(R.color.text_font_black));
        } else {
            tv.setTextSize(14);
            tv.setTextColor(getResources().getColor(R.color.text_font_black1));
        }
        return view;
    }
}
