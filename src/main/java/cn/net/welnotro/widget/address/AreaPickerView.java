/*
 * Shows a bottom dialog for picking an address one level at a time: province, city, area, then
 * street, each on its own ViewPager page under a TabLayout strip. Tapping an item marks it as
 * selected and trims the tab titles back to that level. It then asks the ReqNextData listener for
 * the children, and setCityBeans, setAreaBeans and setStreetBeans are the entry points that load
 * the next list and jump to its tab. The strings list is shared state that decides how many pages
 * and tabs exist. A street tap, or the confirm text once shown, dismisses the dialog and hands the
 * four selections to PickResultCallBack.
 */
package cn.net.welnotro.widget.address;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.AddressBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class AreaPickerView extends Dialog {

    //省列表数据
    private List<AddressBean> mProvinceBeans;
    //城市列表数据
    private List<AddressBean> mCityBeans;
    //区列表数据
    private List<AddressBean> mAreaBeans;
    //街道列表数据
    private List<AddressBean> mStreetBeans;

    private ImageView ivBtn;
    private TextView sureTv;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Its size is the pager's page count, so it must stay between 1 and 4, the number of page
     * views inflated in onCreate.
     */
    private List<String> strings = new ArrayList<>();//tab数据

    //回调
    private PickResultCallBack mCallBack;


    public PickResultCallBack getCallBack() {
        return mCallBack;
    }

    public void setCallBack(PickResultCallBack callBack) {
        mCallBack = callBack;
    }

    //选中数据
    private AddressBean mProvinceSel;
    /**
     * Selections start null. Each handler compares the tapped bean by reference with the stored
     * one to tell a new choice from a repeat tap.
     */
    private AddressBean mCitySel;
    private AddressBean mAreaSel;
    private AddressBean mStreetSel;

    private Context context;

    private List<View> views;
    private RecyclerView cityRecyclerView;
    private RecyclerView areaRecyclerView;
    private RecyclerView streetRecyclerView;
    private AreaAdapter cityAdapter;
    private AreaAdapter areaAdapter;
    private AreaAdapter streetAdapter;
    private ViewPagerAdapter viewPagerAdapter;
    private AreaAdapter provinceAdapter;
    private boolean isCreate = false;

    /**
     * Positions of the current province, city and area picks, used to rebuild the tab titles from
     * the lists.
     */
    private int one, two, three, four;


    /**
     * Nothing is built until onCreate runs on first show, so the list setters below can only be
     * used after the dialog has been shown.
     */
    public AreaPickerView(Context context, int themeResId, List<AddressBean> provinceBeans) {
        super(context, themeResId);
        this.mProvinceBeans = provinceBeans;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.address_dialog_pickerview);
        Window window = this.getWindow();
        isCreate = true;
        Display d = window.getWindowManager().getDefaultDisplay();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height is 60% of the display height in pixels, e.g. 1920 becomes 1152. Width fills the
        // screen and the window sits at the bottom.
        p.height = (int) (d.getHeight() * 0.6);
        window.setAttributes(p);
        window.setWindowAnimations(R.style.PickerAnim);

        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        ivBtn = findViewById(R.id.iv_btn);
        sureTv = findViewById(R.id.tv_sure);
        ivBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Four copies of one list layout become the province, city, area and street pages in that
        // order. Index in views must match the level.
        View yxView = LayoutInflater.from(context).inflate(R.layout.address_pick_recyclerview, null, false);
        View gpView = LayoutInflater.from(context).inflate(R.layout.address_pick_recyclerview, null, false);
        View sgcyView = LayoutInflater.from(context).inflate(R.layout.address_pick_recyclerview, null, false);
        View cjView = LayoutInflater.from(context).inflate(R.layout.address_pick_recyclerview, null, false);

        RecyclerView recyclerView = yxView.findViewById(R.id.recyclerview);
        cityRecyclerView = gpView.findViewById(R.id.recyclerview);
        areaRecyclerView = sgcyView.findViewById(R.id.recyclerview);
        streetRecyclerView = cjView.findViewById(R.id.recyclerview);

        views = new ArrayList<>();
        views.add(yxView);
        views.add(gpView);
        views.add(sgcyView);
        views.add(cjView);

        // With one placeholder title, only the province page exists until a city list arrives.
        strings.add("请选择");
        viewPagerAdapter = new ViewPagerAdapter();
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // 设置数据
        provinceAdapter = new AreaAdapter(R.layout.address_item_address, mProvinceBeans);
        recyclerView.setAdapter(provinceAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        provinceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // On the first tap the selection is just stored. When a different province is
                // tapped, the old one is unmarked, lower selections are dropped and the titles
                // shrink to the new province alone. Example: titles [A, B, placeholder] and a tap
                // on province C give [C], and setCityBeans later adds the placeholder back.
                mProvinceBeans.get(position).setStatus(true);
                if (mProvinceSel == null) {
                    mProvinceSel = mProvinceBeans.get(position);
                }

                // 设置选中的状态
                if (mProvinceSel != mProvinceBeans.get(position)) {
                    mProvinceSel.setStatus(false);
                    mCitySel = null;
                    mAreaSel = null;
                    mStreetSel = null;
                    strings.clear();//viewPager的数据
                    one = position;
                    strings.add(mProvinceBeans.get(one).getRegionName());
                }

                mProvinceBeans.get(position).setStatus(true);
                // setCityBeans is what fills the city page. mReqData must be set before the first
                // tap, since it is called without a check.
                mReqData.reqNextData(1, mProvinceBeans.get(position));//根据位置的不同去加载不同的数据
                mProvinceSel = mProvinceBeans.get(position);
                one = position;
                //notify--刷新
                tabLayout.setupWithViewPager(viewPager);
                viewPagerAdapter.notifyDataSetChanged();//tab标题

                provinceAdapter.notifyDataSetChanged();//item的状态

            }
        });

        mCityBeans = new ArrayList<>();

        cityAdapter = new AreaAdapter(R.layout.address_item_address, mCityBeans);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        cityRecyclerView.setLayoutManager(linearLayoutManager);
        cityRecyclerView.setAdapter(cityAdapter);

        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same pattern one level down: a different city rebuilds the titles as [province,
                // city] from positions one and two.
                mCityBeans.get(position).setStatus(true);

                if (mCitySel == null) {
                    mCitySel = mCityBeans.get(position);
                }
                // 设置选中的状态
                if (mCitySel != mCityBeans.get(position)) {
                    mCitySel.setStatus(false);
                    strings.clear();//viewPager的数据
                    two = position;
                    strings.add(mProvinceBeans.get(one).getRegionName());
                    strings.add(mCityBeans.get(two).getRegionName());
                }
                mCityBeans.get(position).setStatus(true);
                mReqData.reqNextData(2, mCityBeans.get(position));
                mCitySel = mCityBeans.get(position);
                two = position;

                tabLayout.setupWithViewPager(viewPager);
                viewPagerAdapter.notifyDataSetChanged();

                cityAdapter.notifyDataSetChanged();


            }
        });

        mAreaBeans = new ArrayList<>();

        areaAdapter = new AreaAdapter(R.layout.address_item_address, mAreaBeans);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context);
        areaRecyclerView.setLayoutManager(linearLayoutManager1);
        areaRecyclerView.setAdapter(areaAdapter);

        areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A different area rebuilds the titles as [province, city, area] from positions
                // one, two and three.
                mAreaBeans.get(position).setStatus(true);
                if (mAreaSel == null) {
                    mAreaSel = mAreaBeans.get(position);
                }
                // 设置选中的状态
                if (mAreaSel != mAreaBeans.get(position)) {
                    mAreaSel.setStatus(false);
                    strings.clear();//viewPager的数据
                    three = position;
                    strings.add(mProvinceBeans.get(one).getRegionName());
                    strings.add(mCityBeans.get(two).getRegionName());
                    strings.add(mAreaBeans.get(three).getRegionName());
                }
                mAreaBeans.get(position).setStatus(true);
                mReqData.reqNextData(3, mAreaBeans.get(position));
                mAreaSel = mAreaBeans.get(position);
                three = position;
                tabLayout.setupWithViewPager(viewPager);
                viewPagerAdapter.notifyDataSetChanged();

                areaAdapter.notifyDataSetChanged();

            }
        });


        mStreetBeans = new ArrayList<>();

        streetAdapter = new AreaAdapter(R.layout.address_item_address, mStreetBeans);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);
        streetRecyclerView.setLayoutManager(linearLayoutManager2);
        streetRecyclerView.setAdapter(streetAdapter);

        streetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Street is the last level, so no further request is made. A different street
                // swaps the fourth title, which relies on setStreetBeans having made four. The
                // dialog then closes and mCallBack, which must be set, receives all four
                // selections.
                mStreetBeans.get(position).setStatus(true);

                if (mStreetSel == null) {
                    mStreetSel = mStreetBeans.get(position);
                }
                // 设置选中的状态
                if (mStreetSel != mStreetBeans.get(position)) {
                    mStreetSel.setStatus(false);
                    strings.remove(3);
                    strings.add(mStreetBeans.get(position).getRegionName());
                }
                mStreetSel = mStreetBeans.get(position);
                streetAdapter.notifyDataSetChanged();

                dismiss();

                mCallBack.callBack(mProvinceSel, mCitySel, mAreaSel, mStreetSel);
            }
        });

        // Confirms with whatever is selected so far. Levels never picked, or reset by a new
        // province, arrive as null.
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mCallBack.callBack(mProvinceSel, mCitySel, mAreaSel, mStreetSel);
            }
        });


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The confirm text is hidden on the province and city pages (0 and 1) and shown
                // from the area page on.
                if (position < 2) {
                    sureTv.setVisibility(View.GONE);
                } else {
                    sureTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public List<AddressBean> getCityBeans() {
        return mCityBeans;
    }

    public void setCityBeans(List<AddressBean> list) {
        // Adds a placeholder second title if only the province title exists, writes the province
        // name into title 0, rebuilds the tabs and moves to tab 1. Needs mProvinceSel set, so it
        // belongs after a province tap.
        if (strings.size() == 1) {
            strings.add("请选择");
        }
        strings.set(0, mProvinceSel.getRegionName());
        tabLayout.setupWithViewPager(viewPager);
        viewPagerAdapter.notifyDataSetChanged();

        tabLayout.getTabAt(1).select();
        // Clear plus addAll keeps the list object the city adapter holds.
        mCityBeans.clear();
        mCityBeans.addAll(list);
        cityAdapter.notifyDataSetChanged();

    }

    public List<AddressBean> getAreaBeans() {
        return mAreaBeans;
    }

    public void setAreaBeans(List<AddressBean> list) {
        // Same steps one level down: placeholder third title, city name into title 1, then tab 2.
        // Needs mCitySel set.
        if (strings.size() == 2) {
            strings.add("请选择");
        }
        strings.set(1, mCitySel.getRegionName());
        tabLayout.setupWithViewPager(viewPager);
        viewPagerAdapter.notifyDataSetChanged();

        tabLayout.getTabAt(2).select();
        mAreaBeans.clear();
        mAreaBeans.addAll(list);
        areaAdapter.notifyDataSetChanged();
        // Confirm becomes available as soon as an area list is loaded.
        sureTv.setVisibility(View.VISIBLE);

    }

    public List<AddressBean> getStreetBeans() {
        return mStreetBeans;
    }

    public void setStreetBeans(List<AddressBean> list) {
        // The fourth title is the last possible page, since only four page views exist. Needs
        // mAreaSel set.
        if (strings.size() == 3) {
            strings.add("请选择");
        }
        strings.set(2, mAreaSel.getRegionName());
        tabLayout.setupWithViewPager(viewPager);
        viewPagerAdapter.notifyDataSetChanged();

        tabLayout.getTabAt(3).select();
        mStreetBeans.clear();
        mStreetBeans.addAll(list);
        streetAdapter.notifyDataSetChanged();

    }


    //选择结果回调接口
    public interface PickResultCallBack {
        void callBack(AddressBean province, AddressBean city, AddressBean area, AddressBean street);
    }

    //num:1-省   2-市    3-区
    public interface ReqNextData {
        /**
         * Only levels 1 to 3 are ever sent; street taps request nothing.
         */
        void reqNextData(int num, AddressBean bean);
    }

    private ReqNextData mReqData;

    public ReqNextData getReqData() {
        return mReqData;
    }

    public void setReqData(ReqNextData reqData) {
        mReqData = reqData;
    }

    /**
     * Pages come from the fixed views list while the count follows strings, so a page beyond the
     * titles is never built.
     */
    class ViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return strings.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return strings.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view object is added and returned, which is why isViewFromObject compares
            // by identity.
            container.addView(views.get(position));
            Log.e("AreaPickView", "------------instantiateItem");
            return views.get(position);
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Views are only detached, so a recreated page still has its adapter and data.
            container.removeView(views.get(position));
            Log.e("AreaPickView", "------------destroyItem");
        }
    }


}
