/*
 * Shows a bottom dialog for picking an address down four levels: province, city, area and street.
 * Each level is a list page in a ViewPager, with a tab strip above it. Tapping an item hands its
 * level number and the item to the ReqNextData hook, and the next level's list is fed in through
 * setCityBeans, setAreaBeans or setStreetBeans, which fill that page and switch to its tab. The
 * strings list holds the tab titles and also sets the page count, so it grows by one entry per
 * level reached and is cut back when a higher level changes. A street tap or the confirm text
 * closes the dialog and passes the four current picks to PickResultCallBack.
 */
package cn.net.welnotro.util.tcview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.fourfrag.address.AddressBean;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class AreaPickerView extends Dialog {

    private Context context;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<View> views;
    private ViewPagerAdapter viewPagerAdapter;
    private AreaAdapter provinceAdapter;
    private AreaAdapter cityAdapter;
    private AreaAdapter areaAdapter;
    private AreaAdapter streetAdapter;
    private RecyclerView cityRecyclerView;
    private RecyclerView areaRecyclerView;
    private RecyclerView streetRecyclerView;
    /**
     * one, two and three hold the positions of the last changed province, city and area picks;
     * they index the level lists when the tab titles are rebuilt.
     */
    private int one;
    private int two;
    private int three;
    private int four;
    private boolean isCreate;
    /**
     * Tab titles, one per visible page. onCreate adds the placeholder for the province page, so
     * the pager starts with one page.
     */
    private List<String> strings = new ArrayList<>();
    private ImageView ivBtn;
    private TextView sureTv;
    private List<AddressBean> mProvinceBeans;
    private List<AddressBean> mCityBeans;
    private List<AddressBean> mAreaBeans;
    private List<AddressBean> mStreetBeans;
    private PickResultCallBack mCallBack;
    private ReqNextData mReqData;
    /**
     * The current pick on each level. A province change clears the area and street picks, and
     * these four values are what the result callback receives.
     */
    private AddressBean mProvinceSel;
    private AddressBean mCitySel;
    private AddressBean mAreaSel;
    private AddressBean mStreetSel;


    /**
     * provinces is kept by reference as the province page's list; the other three levels start out
     * empty.
     */
    public AreaPickerView(@NonNull Context context, int themeResId, List<AddressBean> provinces) {
        super(context,themeResId);
        this.mProvinceBeans = provinces;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_address_pickerview);
        Window window = getWindow();
        isCreate = true;

        Display d = window.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        window.setGravity(Gravity.BOTTOM); //设置对话框位置
        WindowManager.LayoutParams p = window.getAttributes(); //获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT;    //宽度填满屏
        // Height is 60 percent of the display height, truncated to an int; a 2000 px display gives
        // 1200 px.
        p.height = (int) (d.getHeight() * 0.6); //设置为屏幕的0.6
        window.setAttributes(p); //设置生效
        window.setWindowAnimations(R.style.PickerAnim);  //弹出动画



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
        // The four pages use the same layout, each inflated separately so every level has its own
        // RecyclerView; they are built once and reused by ViewPagerAdapter.
        View view1 = LayoutInflater.from(context).inflate(R.layout.pick_address_recyclerview,null,false);
        View view2 = LayoutInflater.from(context).inflate(R.layout.pick_address_recyclerview,null,false);
        View view3 = LayoutInflater.from(context).inflate(R.layout.pick_address_recyclerview,null,false);
        View view4 = LayoutInflater.from(context).inflate(R.layout.pick_address_recyclerview,null,false);
        RecyclerView recyclerView1 = view1.findViewById(R.id.recyclerview);
        cityRecyclerView = view2.findViewById(R.id.recyclerview);
        areaRecyclerView = view3.findViewById(R.id.recyclerview);
        streetRecyclerView = view4.findViewById(R.id.recyclerview);
        views = new ArrayList<>();
        views.add(view1);
        views.add(view2);
        views.add(view3);
        views.add(view4);

        strings.add("请选择");
        viewPagerAdapter = new ViewPagerAdapter();
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);


        recyclerView1.setAdapter(provinceAdapter = new AreaAdapter(context));
        recyclerView1.setLayoutManager(new LinearLayoutManager(context));
        provinceAdapter.setList(mProvinceBeans);
        provinceAdapter.setItemListenter(new AreaAdapter.ItemListenter() {
            @Override
            public void onItemClick(int position) {
                // The status flag marks the bean as the current pick. On the first pick,
                // mProvinceSel and one are just set, so the change branch below is skipped.
                mProvinceBeans.get(position).setStatus(true);
                if (mProvinceSel == null){
                    mProvinceSel = mProvinceBeans.get(position);
                    one = position;
                }
                // A different province resets the titles to just that province name and clears the
                // area and street picks. For example, titles [A, B, C, D] become [X], and
                // setCityBeans then makes them [X, placeholder].
                if (mProvinceSel != mProvinceBeans.get(position)){
                    mProvinceSel.setStatus(false);
                    strings.clear();
                    one = position;
                    mAreaSel = null;
                    mStreetSel = null;
                    strings.add(mProvinceBeans.get(one).getRegionName());
                }

                mProvinceBeans.get(position).setStatus(true);
                mReqData.reqNextData(1,mProvinceBeans.get(position));

                mProvinceSel = mProvinceBeans.get(position);

                // Re-running setup rebuilds the tab strip from the current titles, and the pager
                // refresh drops pages for levels that were cut off.
                tabLayout.setupWithViewPager(viewPager);
                viewPagerAdapter.notifyDataSetChanged();
                provinceAdapter.notifyDataSetChanged();
            }
        });
        mCityBeans = new ArrayList<>();
        cityAdapter = new AreaAdapter(context);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        cityRecyclerView.setLayoutManager(manager);
        cityRecyclerView.setAdapter(cityAdapter);
        cityAdapter.setList(mCityBeans);
        cityAdapter.setItemListenter(new AreaAdapter.ItemListenter() {
            @Override
            public void onItemClick(int position) {
                mCityBeans.get(position).setStatus(true);
                if (mCitySel == null){
                    mCitySel = mCityBeans.get(position);
                }
                // A different city cuts the titles back to province and city, read at positions
                // one and two.
                if (mCitySel != mCityBeans.get(position)){
                    mCitySel.setStatus(false);
                    strings.clear();
                    two = position;
                    strings.add(mProvinceBeans.get(one).getRegionName());
                    strings.add(mCityBeans.get(two).getRegionName());
                }
                mCityBeans.get(position).setStatus(true);
                mReqData.reqNextData(2,mCityBeans.get(position));
                mCitySel = mCityBeans.get(position);
                tabLayout.setupWithViewPager(viewPager);
                viewPagerAdapter.notifyDataSetChanged();
                cityAdapter.notifyDataSetChanged();
            }
        });


        mAreaBeans = new ArrayList<>();
        areaAdapter = new AreaAdapter(context);
        LinearLayoutManager manager1 = new LinearLayoutManager(context);
        areaRecyclerView.setLayoutManager(manager1);
        areaRecyclerView.setAdapter(areaAdapter);
        areaAdapter.setList(mAreaBeans);
        areaAdapter.setItemListenter(new AreaAdapter.ItemListenter() {
            @Override
            public void onItemClick(int position) {
                mAreaBeans.get(position).setStatus(true);
                if (mAreaSel == null){
                    mAreaSel = mAreaBeans.get(position);
                }
                // A different area cuts the titles back to three entries: province, city and area,
                // read at positions one, two and three.
                if (mAreaSel != mAreaBeans.get(position)){
                    mAreaSel.setStatus(false);
                    strings.clear();
                    three = position;
                    strings.add(mProvinceBeans.get(one).getRegionName());
                    strings.add(mCityBeans.get(two).getRegionName());
                    strings.add(mAreaBeans.get(three).getRegionName());
                }
                mAreaBeans.get(position).setStatus(true);
                mReqData.reqNextData(3,mAreaBeans.get(position));
                mAreaSel = mAreaBeans.get(position);
                tabLayout.setupWithViewPager(viewPager);
                viewPagerAdapter.notifyDataSetChanged();
                areaAdapter.notifyDataSetChanged();
            }
        });

        mStreetBeans = new ArrayList<>();
        streetAdapter = new AreaAdapter(context);
        LinearLayoutManager manager2 = new LinearLayoutManager(context);
        streetRecyclerView.setLayoutManager(manager2);
        streetRecyclerView.setAdapter(streetAdapter);
        streetAdapter.setList(mStreetBeans);
        streetAdapter.setItemListenter(new AreaAdapter.ItemListenter() {
            @Override
            public void onItemClick(int position) {
                mStreetBeans.get(position).setStatus(true);
                if (mStreetSel == null){
                    mStreetSel = mStreetBeans.get(position);
                }
                // Replacing a street swaps only the fourth title at index 3, so all four titles
                // must be present, as setStreetBeans leaves them.
                if (mStreetSel != mStreetBeans.get(position)){
                    mStreetSel.setStatus(false);
                    strings.remove(3);
                    strings.add(mStreetBeans.get(position).getRegionName());
                    mStreetSel = mStreetBeans.get(position);
                }
                streetAdapter.notifyDataSetChanged();
                // A street tap always ends picking: the dialog closes and the callback gets all
                // four picks.
                dismiss();
                mCallBack.callBack(mProvinceSel,mCitySel,mAreaSel,mStreetSel);
            }
        });


        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm returns the picks as they stand, so the area or street pick can still be
                // null here.
                dismiss();
                mCallBack.callBack(mProvinceSel,mCitySel,mAreaSel,mStreetSel);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Confirm is hidden on the province and city pages and shown from the area page
                // on.
                if (position<2){
                    sureTv.setVisibility(View.GONE);
                }else {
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

    /**
     * Title 0 is read from mProvinceSel, so a province must already be picked. The placeholder is
     * added only when there is one title, so a repeated call adds no third tab: [placeholder]
     * becomes [placeholder, placeholder], then [province, placeholder]. Tabs are rebuilt before
     * getTabAt(1), so that tab exists. The list is refilled in place because cityAdapter holds the
     * same list.
     */
    public void setCityBeans(List<AddressBean> cityBeans) {

        if (strings.size() == 1){
            strings.add("请选择");
        }
        strings.set(0,mProvinceSel.getRegionName());
        tabLayout.setupWithViewPager(viewPager);
        viewPagerAdapter.notifyDataSetChanged();

        tabLayout.getTabAt(1).select();

        mCityBeans.clear();
        mCityBeans.addAll(cityBeans);
        cityAdapter.notifyDataSetChanged();
    }

    public List<AddressBean> getAreaBeans() {
        return mAreaBeans;
    }

    /**
     * Works like setCityBeans one level down: title 1 comes from mCitySel, and tab 2 is selected.
     * It also shows confirm, since the area page is now reached.
     */
    public void setAreaBeans(List<AddressBean> areaBeans) {
        if (strings.size() == 2){
            strings.add("请选择");
        }
        strings.set(1,mCitySel.getRegionName());
        tabLayout.setupWithViewPager(viewPager);
        viewPagerAdapter.notifyDataSetChanged();
        tabLayout.getTabAt(2).select();

        mAreaBeans.clear();
        mAreaBeans.addAll(areaBeans);
        areaAdapter.notifyDataSetChanged();
        sureTv.setVisibility(View.VISIBLE);
    }

    public List<AddressBean> getStreetBeans() {
        return mStreetBeans;
    }

    /**
     * Works like setAreaBeans one level down: title 2 comes from mAreaSel, a fourth title is added
     * when there are three, and tab 3 is selected.
     */
    public void setStreetBeans(List<AddressBean> streetBeans) {
        // A province changed while this answer was on its way cleared the area: the answer is stale.
        if (mAreaSel == null){
            return;
        }
        if (strings.size() == 3){
            strings.add("请选择");
        }
        strings.set(2,mAreaSel.getRegionName());
        tabLayout.setupWithViewPager(viewPager);
        viewPagerAdapter.notifyDataSetChanged();
        tabLayout.getTabAt(3).select();


        mStreetBeans.clear();;
        mStreetBeans.addAll(streetBeans);
        streetAdapter.notifyDataSetChanged();
    }


    /**
     * Serves the four prebuilt pages. Both the page count and the titles come from strings, so
     * tabs and pages stay in step.
     */
    class ViewPagerAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return strings.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself, so an identity check matches page to
            // key.
            return view==object;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return strings.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // position indexes views directly, so strings must never hold more than four entries.
            container.addView(views.get(position));
            Log.e("AreaPickView","------------instantiateItem");
            return views.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The page is only detached; its view stays in views and is added back when the page
            // is created again.
            container.removeView(views.get(position));
            Log.e("AreaPickView","------------destroyItem");
        }
    }

    public PickResultCallBack getCallBack() {
        return mCallBack;
    }

    public void setCallBack(PickResultCallBack callBack) {
        mCallBack = callBack;
    }

    public interface PickResultCallBack{
        void callBack(AddressBean province,AddressBean city,AddressBean area,AddressBean street);
    }

    /**
     * level is 1 for a province, 2 for a city and 3 for an area; the matching list goes in through
     * the set method for the next level.
     */
    public interface ReqNextData {
        void reqNextData(int level,AddressBean region);
    }

    public ReqNextData getReqData() {
        return mReqData;
    }

    public void setReqData(ReqNextData reqData) {
        mReqData = reqData;
    }
}
