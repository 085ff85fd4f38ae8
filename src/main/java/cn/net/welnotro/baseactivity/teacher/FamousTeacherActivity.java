/*
 * Shows teachers in a vertical pager, five per page, filtered by a category chosen from a
 * drop-down list. initData sets up the pager adapter and a PopupWindow holding the category list,
 * loads teachers for id 0, and requests the categories that fill the list. Tapping the tanTv label
 * opens the popup, and picking a category reloads the pager through getData and puts the category
 * name on the label.
 */
package cn.net.welnotro.baseactivity.teacher;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.baseadapter.home.NewMultiAdapter;
import cn.net.welnotro.baseadapter.teacher.TeacherPopupAdapter;
import cn.net.welnotro.basebean.teacher.TeacherListBean;
import cn.net.welnotro.basebean.teacher.TeacherTypeBean;
import cn.net.welnotro.basefragment.home.FamousTeacherFragment;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.utils.MyListView;
import cn.net.welnotro.utils.VerticalViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FamousTeacherActivity extends BaseActivity implements View.OnClickListener {


    private VerticalViewPager viewPager;
    private MyListView listView;
    private TeacherPopupAdapter popupAdapter;
    private NewMultiAdapter adapter;
    /**
     * Replaced by a new list on each getData response and handed to the pager adapter.
     */
    private List<Fragment> fragments;
    /**
     * Inflated popup content. It is created in initView so that listView exists before initData
     * and initOnclick use it.
     */
    private View views;
    private PopupWindow window;
    private ImageView backIv;
    private TextView tanTv;

    @Override
    protected void initView() {
        super.initView();
        viewPager = (VerticalViewPager) findViewById(R.id.vp_teacher);
        tanTv = (TextView) findViewById(R.id.tv_tan);
        backIv = (ImageView) findViewById(R.id.iv_back);
        views = LayoutInflater.from(this).inflate(R.layout.popup_teacher, null);
        listView = (MyListView) views.findViewById(R.id.lv_teacher);
    }

    @Override
    protected void initData() {
        super.initData();

        popupAdapter = new TeacherPopupAdapter(this);
        listView.setAdapter(popupAdapter);

        adapter = new NewMultiAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // The popup sizes itself to its content. Focusable is passed as true here and then
        // switched off, and outside touches are enabled.
        window = new PopupWindow(views, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        window.setFocusable(false);
        // An empty bitmap drawable still gives the popup a background, which PopupWindow relies on
        // to close on outside touches on older Android versions.
        window.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        // Loads the teachers for id 0 before any category has been picked.
        getData(0);

        RetrofitFactory.getInstence().API()
                .getTeacherType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<TeacherTypeBean>>() {
                    @Override
                    protected void onSuccess(List<TeacherTypeBean> bean) throws Exception {
                        // The categories fill the popup list when they arrive; until then the list
                        // has no rows to tap.
                        popupAdapter.setList(bean);
                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                    }
                }.setToastMsg(false));
    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        tanTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //点击条目重新加载fragment
                getData(popupAdapter.getList().get(i).getTeacherCategoryID());
                // The popup adapter's list supplies both the ID passed to getData and the name
                // shown on the label for tapped row i.
                tanTv.setText(popupAdapter.getList().get(i).getCategoryName());
                window.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tan:
                // Opens the category list directly below the label, with no offset.
                window.showAsDropDown(tanTv, 0,0);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Requests page 1 with up to 100 teachers for the given id, then spreads the rows across pager
     * pages.
     */
    private void getData(final int id) {
        RetrofitFactory.getInstence().API()
                .getTeacherList(id, 1, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TeacherListBean>() {
                    @Override
                    protected void onSuccess(TeacherListBean bean) throws Exception {
                        fragments = new ArrayList<>();
                        fragments.clear();
                        if (bean.getRows().size()!=0){
                            // 每页5位老师
                            for (int i=0;i<bean.getRows().size()/5d;i++){
                                // The loop bound uses double division, so a partial last page
                                // still gets a fragment. 12 rows give 2.4, so i runs 0, 1, 2 for
                                // three fragments, while 10 rows give 2.0 and two fragments. Each
                                // fragment receives its page index and the whole bean.
                                FamousTeacherFragment teacherFragment = new FamousTeacherFragment(i);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("bean", bean);
                                teacherFragment.setArguments(bundle);
                                fragments.add(teacherFragment);
                            }
                        }else {
                            // With no rows, one fragment is still created so the pager is not
                            // empty. It gets the category id where the other branch passes a page
                            // index.
                            FamousTeacherFragment teacherFragment = new FamousTeacherFragment(id);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean", bean);
                            teacherFragment.setArguments(bundle);
                            fragments.add(teacherFragment);
                        }
                        adapter.setFragments(fragments);
                        // Returns to the first page after the list is swapped, since the new
                        // category may have fewer pages than the old one.
                        viewPager.setCurrentItem(0);
                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                    }
                }.setToastMsg(false));
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_famousteacher;
    }
}
