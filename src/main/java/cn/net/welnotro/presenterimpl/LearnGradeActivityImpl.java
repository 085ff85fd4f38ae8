/*
 * Drives two course lists for a study screen: a regular class list and a live list, each shown in
 * a RecyclerView inside an XRefreshView. The caller must first pass in the study row through
 * setCourse, because both fetches and every item click read its IDs. Setting up either list
 * installs the adapter, a click handler and a refresh listener, then loads data at once. Results
 * are copied into mData or mDatas, which the adapters share by reference. A click first asks the
 * server for an open sign-in: if one comes back, a popup lets the user sign in, and only error
 * code 6008 routes the click to a course or live screen.
 */
package cn.net.welnotro.presenterimpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.threefrag.PlayerActivity;
import cn.net.welnotro.activity.threefrag.ZhiBoXueJiActivity;
import cn.net.welnotro.adapter.LearnItemSAdapter;
import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.threefrag.SignBean;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.contract.LearnGradeContract;
import cn.net.welnotro.newadapter.LearnZhiboItemAdapters;
import cn.net.welnotro.bean.fourfrag.exam.StudyAllBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LearnGradeActivityImpl extends BaseMvpPresenter<LearnGradeContract.ILearnGradeView> implements LearnGradeContract.ILearnGradePresenter {

    /**
     * Adapter of the regular list; it is created in reqRefreshView, and getData notifies it, so
     * getData may only run after that setup.
     */
    private LearnItemSAdapter mAdapter;
    /**
     * Backing list of mAdapter. getData replaces its content in place, so the adapter keeps the
     * same list instance; click handlers read it by adapter position.
     */
    private List<CourseBean> mData = new ArrayList<>();
    /**
     * Backing list of mZhiboAdapter for the live list. getDatas refills it in place and also
     * empties it when the server returns no rows.
     */
    private List<CourseBean> mDatas = new ArrayList<>();
    /**
     * Study row set by setCourse. Its objectID keys the sign-in lookup and the live fetch, and its
     * userStudyID keys the regular fetch, so it must be set before either list is set up.
     */
    private StudyAllBean.RowsBean mCourse;
    private LearnZhiboItemAdapters mZhiboAdapter;

    public StudyAllBean.RowsBean getCourse() {
        return mCourse;
    }

    /**
     * Returns this so the call can be chained right after the presenter is created.
     */
    public LearnGradeActivityImpl setCourse(StudyAllBean.RowsBean course) {
        this.mCourse = course;
        return this;
    }

    /**
     * Only defers to the base presenter; nothing loads here, because loading starts when a list is
     * set up.
     */
    @Override
    public void onMvpAttachView(Context context, LearnGradeContract.ILearnGradeView iLearnGradeView, Bundle arguments) {
        super.onMvpAttachView(context, iLearnGradeView, arguments);
    }

    /**
     * Sets up the regular list: vertical layout, pull-up loading off, an adapter on mData, a
     * sign-in click handler and a refresh listener, then the first fetch. The context is cast to
     * Activity here and in bgAlpha, so the presenter must be attached with an Activity.
     */
    @Override
    public void reqRefreshView(XRefreshView xRefreshView, final RecyclerView recyclerView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        xRefreshView.setPullLoadEnable(false);
        mAdapter = new LearnItemSAdapter((Activity) getContext(), R.layout.item_learns, mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {

                // Each click first asks for a sign-in for the whole course row, using mCourse's
                // objectID rather than the clicked item; the clicked item only matters if this
                // request fails.
                RetrofitFactory.getInstence().API().getSign((long) mCourse.getObjectID())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<SignBean>() {
                            @Override
                            protected void onSuccess(final SignBean signBean) throws Exception {

                                // Dims the host window to half opacity while the popup is shown;
                                // the dismiss listener below restores it to 1.
                                bgAlpha(0.5f);
                                PopupWindow popupWindow = new PopupWindow();
                                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                                View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sign, null);
                                popupWindow.setContentView(contentView);
                                popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                                // The popup is neither outside-touchable nor focusable, so tapping
                                // around it does not close it; in this code it closes only when
                                // the sign-in post below returns.
                                popupWindow.setOutsideTouchable(false);
                                popupWindow.setFocusable(false);
                                popupWindow.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
                                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                        bgAlpha(1f);
                                    }
                                });
                                final TextView tvSign = (TextView) popupWindow.getContentView().findViewById(R.id.tv_sign);
                                TextView tvTitle = (TextView) popupWindow.getContentView().findViewById(R.id.tv_title);
                                tvTitle.setText(signBean.getClassSigninName());

                                tvSign.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // The sign-in is posted with only the ID returned by the
                                        // lookup.
                                        Map<String,Object> map=new HashMap<>();
                                        map.put("classSigninID",signBean.getClassSigninID());

                                        RetrofitFactory.getInstence().API().postSign(map)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new BaseObserver<Object>() {
                                                    @Override
                                                    protected void onSuccess(Object o) throws Exception {

                                                        // Dismissing the popup also fires the dismiss
                                                        // listener, which undims the window.
                                                        popupWindow.dismiss();

                                                    }

                                                    @Override
                                                    protected void onCodeError(int code, String msg) throws Exception {

                                                        super.onCodeError(code, msg);
                                                        // The popup is closed on a server error too, so a
                                                        // rejected sign-in still restores the window alpha.
                                                        popupWindow.dismiss();
                                                    }
                                                }.setToastMsg(false));
                                    }
                                });
                            }

                            @Override
                            protected void onCodeError(int code, String msg) throws Exception {
                                super.onCodeError(code, msg);

                                // Code 6008 from the lookup is the path that opens the clicked
                                // course. An isCanWatch of 0 shows a toast saying the course has
                                // expired, and 1 hands the item to the view to open its detail.
                                // Any other value or code gets only the base handling.
                                if (code == 6008) {
                                    if (mData.get(position).getIsCanWatch() == 0) {
                                        Toast.makeText(mContext, "当前课程已过期", Toast.LENGTH_SHORT).show();
                                    } else if (mData.get(position).getIsCanWatch() == 1) {
                                        getView().setIntentDetail(mData.get(position));
                                    }
                                }
                            }
                        }.setToastMsg(false));
            }
        });
        // The refresh spinner stops on a fixed 4-second timer, not when the response arrives, so a
        // slow fetch can finish after the spinner is gone.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                getData(recyclerView);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xRefreshView.stopRefresh();
                    }
                }, 4000);
            }

            // Pull-up loading was turned off above. If it fires anyway, it only stops the
            // indicator after 2 seconds and fetches nothing.
            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xRefreshView.stopLoadMore();
                    }
                }, 2000);
            }
        });
        // Initial load, so the list fills without the user pulling.
        getData(recyclerView);

    }

    /**
     * Same setup as reqRefreshView, but for the live list: mZhiboAdapter on mDatas, with getDatas
     * as the fetch. Pull-up loading is left at its default here.
     */
    @Override
    public void liveRefreshView(XRefreshView xRefreshView, final RecyclerView recyclerView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        mZhiboAdapter = new LearnZhiboItemAdapters(getContext(), R.layout.item_learn_zhibos, mDatas);
        recyclerView.setAdapter(mZhiboAdapter);
        mZhiboAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // As in the regular list, the sign-in lookup uses the course row's objectID
                // whatever position was clicked.
                RetrofitFactory.getInstence().API().getSign((long) mCourse.getObjectID())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<SignBean>() {
                            @Override
                            protected void onSuccess(final SignBean signBean) throws Exception {

                                bgAlpha(0.5f);
                                PopupWindow popupWindow = new PopupWindow();
                                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                                View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sign, null);
                                popupWindow.setContentView(contentView);
                                popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                                popupWindow.setOutsideTouchable(false);
                                popupWindow.setFocusable(false);
                                // Shown centred over the RecyclerView, whose window the popup
                                // attaches to.
                                popupWindow.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
                                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                        bgAlpha(1f);
                                    }
                                });
                                final TextView tvSign = (TextView) popupWindow.getContentView().findViewById(R.id.tv_sign);
                                TextView tvTitle = (TextView) popupWindow.getContentView().findViewById(R.id.tv_title);
                                tvTitle.setText(signBean.getClassSigninName());

                                tvSign.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Map<String,Object> map=new HashMap<>();
                                        map.put("classSigninID",signBean.getClassSigninID());

                                        RetrofitFactory.getInstence().API().postSign(map)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new BaseObserver<Object>() {
                                                    @Override
                                                    protected void onSuccess(Object o) throws Exception {

                                                        popupWindow.dismiss();

                                                    }

                                                    @Override
                                                    protected void onCodeError(int code, String msg) throws Exception {

                                                        super.onCodeError(code, msg);
                                                        // Closed on error as well as on success; either way
                                                        // the dismiss listener restores the window alpha.
                                                        popupWindow.dismiss();
                                                    }
                                                }.setToastMsg(false));
                                    }
                                });
                            }

                            @Override
                            protected void onCodeError(int code, String msg) throws Exception {
                                super.onCodeError(code, msg);

                                // On code 6008 the clicked live item picks the route. If it needs
                                // a school roll the user lacks (isNeedSchoolRoll 1 and
                                // isHasSchoolRoll 0), the school-roll screen opens with the item.
                                // Otherwise the player opens only when isCanLearn is 0, and any
                                // other case does nothing.
                                if (code == 6008) {
                                    if (mDatas.get(position).getIsNeedSchoolRoll() == 1 && mDatas.get(position).getIsHasSchoolRoll() == 0) {
                                        Intent intent = new Intent(getContext(), ZhiBoXueJiActivity.class);
                                        // The item is passed as Serializable, so this cast fails
                                        // at run time unless CourseBean implements it.
                                        intent.putExtra("courseBean", (Serializable) mDatas.get(position));
                                        getContext().startActivity(intent);
                                    } else if (mDatas.get(position).getIsCanLearn() == 0) {
                                        Intent intent = new Intent(getContext(), PlayerActivity.class);
                                        // The player takes a study row, so one is built from the
                                        // live item; its objectID is filled with the live course
                                        // ID.
                                        StudyAllBean.RowsBean all = new StudyAllBean.RowsBean();
                                        all.setLiveType(mDatas.get(position).getLiveType());
                                        all.setObjectID(mDatas.get(position).getLiveCourseID());
                                        all.setProductID(mDatas.get(position).getProductID());
                                        all.setProductName(mDatas.get(position).getProductName());
                                        intent.putExtra("payerBean", all);
                                        getContext().startActivity(intent);
                                    }
                                }
                            }
                        }.setToastMsg(false));

            }
        });
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                getDatas(recyclerView);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xRefreshView.stopRefresh();
                    }
                }, 4000);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xRefreshView.stopLoadMore();
                    }
                }, 2000);
            }
        });
        // Initial load of the live list.
        getDatas(recyclerView);

    }


    /**
     * Fetches the regular courses for mCourse's userStudyID (narrowed to int), then updates the
     * list and the view's count. With rows, mData is replaced and the count is the row count: for
     * example, 3 rows give a visible list and setCourseView(3). With no rows, the list is hidden
     * and the count is set to 0, but mData keeps its old rows.
     */
    private void getData(RecyclerView recyclerView) {
        RetrofitFactory.getInstence().API()
                .getGradeCourse((int) mCourse.getUserStudyID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<CourseBean>>() {
                    @Override
                    protected void onSuccess(List<CourseBean> courseBeen) throws Exception {
                        // Visibility is set from the size before the content check below runs.
                        if (courseBeen.size() == 0) recyclerView.setVisibility(View.GONE);
                        else recyclerView.setVisibility(View.VISIBLE);

                        if (courseBeen != null && courseBeen.size() > 0) {
                            mData.clear();
                            mData.addAll(courseBeen);
                            mAdapter.notifyDataSetChanged();
                            getView().setCourseView(courseBeen.size());
                        } else {
                            getView().setCourseView(0);
                        }
                    }

                });
    }

    /**
     * Fetches live courses by mCourse's objectID. Unlike getData, an empty result also clears
     * mDatas and notifies the adapter, so old live items do not stay in the hidden list.
     */
    private void getDatas(final RecyclerView recyclerView) {

        RetrofitFactory.getInstence().API()
                .getLive(mCourse.getObjectID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<CourseBean>>() {
                    @Override
                    protected void onSuccess(List<CourseBean> courseBeen) throws Exception {

                        if (courseBeen.size() == 0) recyclerView.setVisibility(View.GONE);
                        else recyclerView.setVisibility(View.VISIBLE);

                        if (courseBeen != null && courseBeen.size() > 0) {
                            mDatas.clear();
                            mDatas.addAll(courseBeen);
                            mZhiboAdapter.notifyDataSetChanged();
                            // Reports the live row count to the view, separately from the regular
                            // count.
                            getView().setCourseViews(courseBeen.size());
                        } else {
                            mDatas.clear();
                            mZhiboAdapter.notifyDataSetChanged();
                            getView().setCourseViews(0);
                        }
                    }
                });
    }

    /**
     * Sets the alpha of the whole host window, for example 0.5 to dim it behind a popup and 1 to
     * restore it. FLAG_DIM_BEHIND is added on each call and is not cleared here.
     */
    private void bgAlpha(float alpha) {
        WindowManager.LayoutParams params = ((Activity) getContext()).getWindow().getAttributes();
        params.alpha = alpha;
        ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) getContext()).getWindow().setAttributes(params);
    }

}
