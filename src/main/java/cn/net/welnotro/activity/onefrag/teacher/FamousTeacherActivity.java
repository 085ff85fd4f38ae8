/*
 * Shows teachers in a vertically paged view, with up to five teachers per page, and lets the user
 * filter them by category through a drop-down popup. initView inflates the popup layout separately
 * from the activity layout, and initData then wires that popup to its own adapter. initData also
 * starts two independent requests: one loads the category list into the popup, and getData(0)
 * loads the first teacher list. Picking a category calls getData again, which rebuilds the whole
 * fragment list and resets the pager to its first page.
 */
package cn.net.welnotro.activity.onefrag.teacher;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.teacher.NewMultiAdapter;
import cn.net.welnotro.adapter.onefrag.teacher.TeacherPopupAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.teacher.TeacherListBean;
import cn.net.welnotro.bean.onefrag.teacher.TeacherTypeBean;
import cn.net.welnotro.fragment.onefrag.teacher.FamousTeacherFragment;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.zdyview.MyListView;
import cn.net.welnotro.util.zdyview.VerticalViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FamousTeacherActivity extends BaseActivity implements View.OnClickListener {
    private VerticalViewPager viewPager;
    private NewMultiAdapter adapter;
    private TextView tanTv;
    private ImageView backIv;
    private View views;
    private MyListView listView;
    private PopupWindow window;
    private TeacherPopupAdapter popupAdapter;
    private List<Fragment> fragments;

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.vp_teacher);
        tanTv = findViewById(R.id.tv_tan);
        backIv = findViewById(R.id.iv_back);
        // The popup layout is inflated with no parent, so it stays detached until the PopupWindow
        // shows it; listView is looked up inside this view, not in the activity layout.
        views = LayoutInflater.from(this).inflate(R.layout.popup_teacher, null);
        listView = views.findViewById(R.id.lv_teacher);
    }

    @Override
    protected void initData() {
        popupAdapter = new TeacherPopupAdapter(this);
        listView.setAdapter(popupAdapter);
        adapter = new NewMultiAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        window = new PopupWindow(views, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        window.setFocusable(false);
        // A non-null background drawable, even one wrapping a null bitmap, is what lets outside
        // touches dismiss the popup on older platform versions.
        window.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // The teacher list and the category list load in parallel, and either may arrive first; id
        // 0 is the starting category before the user has picked one.
        getData(0);
        RetrofitFactory.getInstence().API().getTeacherType().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<List<TeacherTypeBean>>() {
                    @Override
                    protected void onSuccess(List<TeacherTypeBean> teacherTypeBeans) throws Exception {
                        popupAdapter.setList(teacherTypeBeans);

                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                    }
                }.setToastMsg(false));
    }

    @Override
    protected void initOnclick() {
        tanTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the popup rows are built from, so the tapped
                // row and the category id always match.
                getData(popupAdapter.getList().get(position).getTeacherCategoryID());
                tanTv.setText(popupAdapter.getList().get(position).getCategoryName());
                window.dismiss();

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_tan:
                // The popup opens directly under the category label with no offset.
                window.showAsDropDown(tanTv, 0, 0);
        }
    }

    private void getData(int id) {
        // Requests page 1 with a size of 100, so a single response holds at most the rows the
        // server returns for that page.
        RetrofitFactory.getInstence().API().getTeacherList(id, 1, 100).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<TeacherListBean>() {
                    @Override
                    protected void onSuccess(TeacherListBean bean) throws Exception {
                        fragments = new ArrayList<>();
                        fragments.clear();
                        if (bean.getRows().size() != 0) {
                            // one page per five teachers
                            for (int i = 0; i < bean.getRows().size() / 5d; i++) {
                                // Every fragment gets its page index and the same full bean, so
                                // slicing the rows into pages happens inside the fragment.
                                FamousTeacherFragment fragment = new FamousTeacherFragment(i);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("bean", bean);
                                fragment.setArguments(bundle);
                                fragments.add(fragment);
                            }
                        } else {
                            // When there are no rows, one fragment is still added so the pager is
                            // not left empty. That fragment is constructed with the category id
                            // rather than a page index.
                            FamousTeacherFragment fragment = new FamousTeacherFragment(id);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean", bean);
                            fragment.setArguments(bundle);
                            fragments.add(fragment);
                        }
                        adapter.setFragments(fragments);
                        // Jumping back to page 0 keeps the pager from staying on a page index that
                        // the new, possibly shorter, list may not have.
                        viewPager.setCurrentItem(0);
                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                    }
                }.setToastMsg(false));
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_famousteacher;
    }
}
