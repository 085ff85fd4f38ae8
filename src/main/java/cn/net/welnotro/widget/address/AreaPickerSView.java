/*
 * Shows a bottom dialog where the user drills down through provinces, cities, areas and, where
 * reached, streets, with one pager page per level under a tab row. The caller supplies the
 * province list, a ReqNextData that is asked for the next level when an item is clicked, and a
 * PickResultCallBack for the final choice. setCityBeans, setAreaBeans and setStreetBeans fill the
 * next page, append a placeholder tab and switch to it. The strings list of tab titles sets the
 * page count, so tabs and pages grow and shrink together. Picking an area, or getting an empty
 * area list, closes the dialog and reports the choice.
 */
package cn.net.welnotro.widget.address;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.fourfrag.address.AddressBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class AreaPickerSView extends Dialog {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * The four pages in fixed order: province, city, area, street. The pager shows only the first
     * strings.size() of them.
     */
    private List<View> views;
    private AreaAdapter provinceAdapter;
    private AreaAdapter cityAdapter;
    private AreaAdapter areaAdapter;
    private AreaAdapter streetAdapter;
    /**
     * Tab titles, one per visible page. Its size is the pager's page count and must stay between 1
     * and 4, because views holds four pages.
     */
    private List<String> strings = new ArrayList<>();
    private RecyclerView cityRecyclerView;
    private RecyclerView areaRecyclerView;
    private RecyclerView streetRecyclerView;
    private ViewPagerAdapter viewPagerAdapter;
    private ReqNextData mReqData;
    /**
     * The caller's own list. Clicks set status directly on its beans, so the caller's beans
     * change.
     */
    private List<AddressBean> mProvinceBeans;
    private Context context;
    private boolean isCreate;
    private ImageView ivBtn;
    /**
     * Current choice at each level, compared by reference with the clicked bean to detect a
     * changed choice. It stays null until the first click at that level.
     */
    private AddressBean mProvinceSel;
    private AddressBean mCitySel;
    private AddressBean mAreaSel;
    private AddressBean mStreetSel;
    private PickResultCallBack mCallBack;
    /**
     * Created in onCreate and handed to the adapters. The setters refill these lists in place, so
     * each adapter keeps showing the same list.
     */
    private List<AddressBean> mCityBeans;
    private List<AddressBean> mAreaBeans;
    private List<AddressBean> mStreetBeans;

    /**
     * Only stores the data. All views and lists are built in onCreate, so the set...Beans methods
     * must not run before the dialog has been created.
     */
    public AreaPickerSView(Context context, int themeResId, List<AddressBean> beans) {
        super(context, themeResId);
        this.mProvinceBeans = beans;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.address_dialog_pickerview);
        Window window = this.getWindow();
        isCreate = true;
        Display d = window.getWindowManager().getDefaultDisplay();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height is 60% of the display height; for example, a 2000 px display gives 1200 px.
        // The width fills the screen and the gravity pins the dialog to the bottom.
        attributes.height = (int) (d.getHeight() * 0.6);
        window.setAttributes(attributes);
        window.setWindowAnimations(R.style.PickerAnim);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        ivBtn = findViewById(R.id.iv_btn);
        ivBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Four inflations of the same layout give each level its own RecyclerView, each found
        // under the same id inside its own view.
        View view = LayoutInflater.from(context).inflate(R.layout.address_pick_recyclerview, null, false);
        View view1 = LayoutInflater.from(context).inflate(R.layout.address_pick_recyclerview, null, false);
        View view2 = LayoutInflater.from(context).inflate(R.layout.address_pick_recyclerview, null, false);
        View view3 = LayoutInflater.from(context).inflate(R.layout.address_pick_recyclerview, null, false);
        RecyclerView rv = view.findViewById(R.id.recyclerview);
        cityRecyclerView = view1.findViewById(R.id.recyclerview);
        areaRecyclerView = view2.findViewById(R.id.recyclerview);
        streetRecyclerView = view3.findViewById(R.id.recyclerview);
        views = new ArrayList<>();
        views.add(view);
        views.add(view1);
        views.add(view2);
        views.add(view3);
        // Starts with a single placeholder title, so only the province page is shown.
        strings.add("请选择");
        viewPagerAdapter = new ViewPagerAdapter();
        viewPager.setAdapter(viewPagerAdapter);
        // Builds the tab row from the pager's page titles. Later steps call it again after
        // changing strings, so the tabs are rebuilt.
        tabLayout.setupWithViewPager(viewPager);
        provinceAdapter = new AreaAdapter(R.layout.address_item_address, mProvinceBeans);
        rv.setAdapter(provinceAdapter);
        rv.setLayoutManager(new LinearLayoutManager(context));
        provinceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // On the first click mProvinceSel is still null, so it becomes the clicked bean
                // and the titles stay as they are. Clicking a different province clears the old
                // bean's status and resets the titles to just the new province; for example, [P1,
                // C1, placeholder] becomes [P2].
                mProvinceBeans.get(position).setStatus(true);
                if (mProvinceSel == null) {
                    mProvinceSel = mProvinceBeans.get(position);
                }
                if (mProvinceSel != mProvinceBeans.get(position)) {
                    mProvinceSel.setStatus(false);
                    strings.clear();
                    strings.add(mProvinceBeans.get(position).getRegionName());
                }
                mProvinceBeans.get(position).setStatus(true);
                // level 1: request the cities of this province
                mReqData.reqNextData(1, mProvinceBeans.get(position));
                mProvinceSel = mProvinceBeans.get(position);
                // Reapplying the titles here drops the deeper tabs at once when the province has
                // changed.
                tabLayout.setupWithViewPager(viewPager);
                viewPagerAdapter.notifyDataSetChanged();
                provinceAdapter.notifyDataSetChanged();
            }
        });

        mCityBeans = new ArrayList<>();
        cityAdapter = new AreaAdapter(R.layout.address_item_address, mCityBeans);
        LinearLayoutManager llManager = new LinearLayoutManager(context);
        cityRecyclerView.setLayoutManager(llManager);
        cityRecyclerView.setAdapter(cityAdapter);
        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Follows the same pattern as the province list. A changed city resets the titles
                // to [province, city], which drops the area and street tabs.
                mCityBeans.get(position).setStatus(true);
                if (mCitySel == null) {
                    mCitySel = mCityBeans.get(position);
                }
                if (mCitySel != mCityBeans.get(position)) {
                    mCitySel.setStatus(false);
                    strings.clear();
                    strings.add(mProvinceSel.getRegionName());
                    strings.add(mCityBeans.get(position).getRegionName());
                }
                mCityBeans.get(position).setStatus(true);
                // level 2: request the areas of this city
                mReqData.reqNextData(2, mCityBeans.get(position));
                mCitySel = mCityBeans.get(position);
                tabLayout.setupWithViewPager(viewPager);
                viewPagerAdapter.notifyDataSetChanged();
                cityAdapter.notifyDataSetChanged();
            }
        });

        mAreaBeans = new ArrayList<>();

        areaAdapter = new AreaAdapter(R.layout.address_item_address, mAreaBeans);
        LinearLayoutManager llManager1 = new LinearLayoutManager(context);
        areaRecyclerView.setLayoutManager(llManager1);
        areaRecyclerView.setAdapter(areaAdapter);
        areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking an area ends the pick: the dialog closes and the callback gets the
                // province, city and area. No next level is requested from here.
                mAreaBeans.get(position).setStatus(true);
                if (mAreaSel == null) {
                    mAreaSel = mAreaBeans.get(position);
                }
                if (mAreaSel != mAreaBeans.get(position)) {
                    mAreaSel.setStatus(false);
                    strings.clear();
                    strings.add(mProvinceSel.getRegionName());
                    strings.add(mCitySel.getRegionName());
                    strings.add(mAreaBeans.get(position).getRegionName());
                }
                mAreaSel = mAreaBeans.get(position);
                areaAdapter.notifyDataSetChanged();
                dismiss();
                mCallBack.callBack(mProvinceSel, mCitySel, mAreaSel);
            }
        });


        mStreetBeans = new ArrayList<>();
        streetAdapter = new AreaAdapter(R.layout.address_item_address, mStreetBeans);
        LinearLayoutManager llManager3 = new LinearLayoutManager(context);
        streetRecyclerView.setLayoutManager(llManager3);
        streetRecyclerView.setAdapter(streetAdapter);
        streetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A changed street replaces the fourth title, which only setStreetBeans creates,
                // so strings must hold four entries here. The callback has no street parameter, so
                // it reports the province, city and area.
                mStreetBeans.get(position).setStatus(true);
                if (mStreetSel == null) {
                    mStreetSel = mStreetBeans.get(position);
                }
                if (mStreetSel != mStreetBeans.get(position)) {
                    mStreetSel.setStatus(false);
                    strings.remove(3);
                    strings.add(mStreetBeans.get(position).getRegionName());
                }
                streetAdapter.notifyDataSetChanged();
                dismiss();
                mCallBack.callBack(mProvinceSel, mCitySel, mAreaSel);
            }
        });
    }

    public List<AddressBean> getCityBeans() {
        return mCityBeans;
    }

    public void setCityBeans(List<AddressBean> cityBeans) {
        // On the first fill strings holds one title, so a placeholder is appended; index 0 then
        // takes the chosen province's name, turning [placeholder] into [P1, placeholder]. This
        // relies on mProvinceSel having been set by a province click.
        if (strings.size() == 1) {
            strings.add("请选择");
        }
        strings.set(0, mProvinceSel.getRegionName());
        tabLayout.setupWithViewPager(viewPager);
        viewPagerAdapter.notifyDataSetChanged();
        // Tab 1 exists because strings now holds at least two titles. Selecting it moves the pager
        // to the city page.
        tabLayout.getTabAt(1).select();
        this.mCityBeans.clear();
        this.mCityBeans.addAll(cityBeans);
        cityAdapter.notifyDataSetChanged();
    }

    public List<AddressBean> getAreaBeans() {
        return mAreaBeans;
    }

    public void setAreaBeans(List<AddressBean> areaBeans) {
        // no areas below this city: finish the pick right away
        if (areaBeans == null || areaBeans.size() == 0) {
            dismiss();
            // This city has no areas, so no area is passed.
            mAreaSel = null;
            mCallBack.callBack(mProvinceSel, mCitySel, mAreaSel);
        } else {
            // On the first area fill strings holds two titles, so a placeholder is appended. Index
            // 1 then takes the city name, giving [P1, C1, placeholder], and tab 2 is selected.
            if (strings.size() == 2) {
                strings.add("请选择");
            }
            strings.set(1, mCitySel.getRegionName());
            tabLayout.setupWithViewPager(viewPager);
            viewPagerAdapter.notifyDataSetChanged();
            tabLayout.getTabAt(2).select();
            this.mAreaBeans.clear();
            this.mAreaBeans.addAll(areaBeans);
            areaAdapter.notifyDataSetChanged();
        }
    }

    public List<AddressBean> getStreetBeans() {
        return mStreetBeans;
    }

    public void setStreetBeans(List<AddressBean> streetBeans) {
        // Repeats the step for the fourth page: [P1, C1, placeholder] gains a placeholder, index 2
        // takes the area name to give [P1, C1, A1, placeholder], and tab 3 opens. This relies on
        // mAreaSel being set.
        if (strings.size() == 3) {
            strings.add("请选择");
        }
        strings.set(2, mAreaSel.getRegionName());
        tabLayout.setupWithViewPager(viewPager);
        viewPagerAdapter.notifyDataSetChanged();
        tabLayout.getTabAt(3).select();
        this.mStreetBeans.clear();
        this.mStreetBeans.addAll(streetBeans);
        streetAdapter.notifyDataSetChanged();
    }

    public PickResultCallBack getCallBack() {
        return mCallBack;
    }

    /**
     * Must be set before a pick finishes, because area clicks, street clicks and an empty area
     * list call it without a null check.
     */
    public void setCallBack(PickResultCallBack callBack) {
        mCallBack = callBack;
    }

    public ReqNextData getReqData() {
        return mReqData;
    }

    /**
     * Must be set before the first province or city click, because those clicks call it without a
     * null check.
     */
    public void setReqData(ReqNextData reqData) {
        mReqData = reqData;
    }

    /**
     * Each page is a prebuilt view that also serves as its own key object. The count follows
     * strings, so adding a title is what makes the next page appear.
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
            // Adds the prebuilt view rather than inflating a new one, so each position maps
            // straight into views; a position of 4 or more would fall outside that list.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view. It stays in views and is added again when the pager needs
            // that position.
            container.removeView(views.get(position));
        }
    }

    /**
     * Asked for the next level: code 1 with the chosen province, or code 2 with the chosen city.
     */
    public interface ReqNextData {
        public void reqNextData(int reqCode, AddressBean bean);
    }

    /**
     * Receives the final choice. areaBean is null when setAreaBeans was given no areas.
     */
    public interface PickResultCallBack {
        public void callBack(AddressBean provinceBean, AddressBean cityBean, AddressBean areaBean);

    }
}
