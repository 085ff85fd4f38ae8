/*
 * Shows one page of the learning list, built from a type passed in through setType, with two
 * filter tabs whose state is held in i (0 or 1). All list loading goes through the presenter's
 * reqRefreshView, which is called with the current i. It runs on first setup, on a tab click, on a
 * RegisterController callback, and on the "LONG", "CLASS" and "P" broadcasts. When an item is
 * chosen, the presenter calls setIntentDetail, which opens a different screen or a popup depending
 * on the type and the tab. Everything registered in initDatas is released in onDestroy.
 */
package cn.net.welnotro.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.threefrag.PlayerActivity;
import cn.net.welnotro.activity.threefrag.ZhiBoXueJiActivity;
import cn.net.welnotro.base.BaseMvpFragment;
import cn.net.welnotro.activity.threefrag.LearnGradeActivity;
import cn.net.welnotro.activity.threefrag.LearnPlayerActivity;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.contract.LearnFrgContract;
import cn.net.welnotro.controller.RegisterController;
import cn.net.welnotro.activity.threefrag.ClassXueJiActivity;
import cn.net.welnotro.bean.fourfrag.exam.StudyAllBean;
import cn.net.welnotro.presenterimpl.LearnFrgImpl;

import com.andview.refreshview.XRefreshView;

public class LearnFrgFragment extends BaseMvpFragment<LearnFrgContract.ILearnFrgPresenter> implements LearnFrgContract.ILearnFrgView, RegisterController.RegisterSucBack, View.OnClickListener {
    private RecyclerView mRecyclerView;
    private XRefreshView mXRefreshView;
    private TextView studyTv;
    private TextView endTimeTv;
    private LinearLayout dataLl;
    /**
     * Defaults to 0 until setType runs or createPresenter restores it from the arguments.
     */
    private int mType;
    /**
     * The filter tab: 0 for the study tab and 1 for the end-time tab. It is sent with every
     * refresh, and setIntentDetail reads it.
     */
    private int i = 0;
    private LongReceiver aLong;
    P5Receiver receiver;
    private ClassReceiver classReceiver;

    public int getType() {
        return mType;
    }

    public LearnFrgFragment setType(int Type) {
        this.mType = Type;
        // Kept in the arguments too, so a page the system recreates gets its type back.
        Bundle args = new Bundle();
        args.putInt("type", Type);
        setArguments(args);
        return this;
    }

    @Override
    protected LearnFrgContract.ILearnFrgPresenter createPresenter() {
        // Reads the type back from the arguments so a recreated fragment builds its presenter with
        // the right type. getInt returns 0 if the key is missing.
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
        }
        return new LearnFrgImpl(mType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_learn_frg;
    }

    @Override
    public void initUI() {
        initViews();
        initDatas();
        initOnClick();
    }

    private void initViews() {
        mXRefreshView = (XRefreshView) bindView(R.id.refresh_view);
        mRecyclerView = (RecyclerView) bindView(R.id.recycler_view_data);
        studyTv = (TextView) bindView(R.id.tv_study);
        endTimeTv = (TextView) bindView(R.id.tv_endtime);
        dataLl = (LinearLayout) bindView(R.id.ll_data);

    }

    private void initDatas() {
        // The first load uses the study tab, because i starts at 0.
        mPresenter.reqRefreshView(mXRefreshView, mRecyclerView, i);
        // The RegisterController registration lets registerBack reload the list. onDestroy removes
        // it.
        RegisterController.getInstance().add(this);
        aLong = new LongReceiver();
        IntentFilter longFilter = new IntentFilter("LONG");
        getContext().registerReceiver(aLong, longFilter);
        classReceiver = new ClassReceiver();
        IntentFilter classFilter = new IntentFilter("CLASS");
        getContext().registerReceiver(classReceiver, classFilter);
        receiver = new P5Receiver();
        IntentFilter p5Filter = new IntentFilter("P");
        getContext().registerReceiver(receiver, p5Filter);
    }

    private void initOnClick() {
        studyTv.setOnClickListener(this);
        endTimeTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_study:
                studyTv.setBackground(getResources().getDrawable(R.drawable.shape_by_blue));
                studyTv.setTextColor(Color.WHITE);
                endTimeTv.setBackground(getResources().getDrawable(R.drawable.shape_by_find));
                endTimeTv.setTextColor(0xff666666);
                // The selected tab gets the blue shape and white text, the other tab gets the
                // plain shape and 0xff666666, and i is set before the reload so the presenter gets
                // the new filter.
                i = 0;
                mPresenter.reqRefreshView(mXRefreshView, mRecyclerView, i);
                break;
            case R.id.tv_endtime:
                endTimeTv.setBackground(getResources().getDrawable(R.drawable.shape_by_blue));
                endTimeTv.setTextColor(Color.WHITE);
                studyTv.setBackground(getResources().getDrawable(R.drawable.shape_by_find));
                studyTv.setTextColor(0xff666666);
                i = 1;
                mPresenter.reqRefreshView(mXRefreshView, mRecyclerView, i);
                break;
        }
    }

    @Override
    public void setIntentDetail(StudyAllBean.RowsBean mId) {
        // Type 2 opens its player on either tab. Types 1 and 3 open a screen only on tab 0 and
        // show a popup on tab 1.
        if (mType == 1) {
            if (i == 0) {
                // An isCanLearn value of 1 only shows a toast. Any other value continues to one of
                // the two screens below.
                if (mId.getIsCanLearn() == 1) {
                    Toast.makeText(getContext(), "别太着急，还没开课呢！", Toast.LENGTH_SHORT).show();
                } else {
                    // Needing a school roll without having one takes priority over opening
                    // LearnGradeActivity.
                    if (mId.getIsNeedSchoolRoll()==1&&mId.getIsHasSchoolRoll()==0){
                        Intent intent=new Intent(getContext(), ClassXueJiActivity.class);
                        intent.putExtra("courseBean",mId);
                        getActivity().startActivity(intent);
                    }else {
                        Intent intent = new Intent(getContext(), LearnGradeActivity.class);
                        intent.putExtra("learnDetail", mId);
                        // i is always 0 in this branch, so "id" is always 0.
                        intent.putExtra("id", i);
                        getActivity().startActivity(intent);
                    }

                }
            } else {
                // Dims the window before the popup shows. The dismiss listener sets the alpha back
                // to 1.
                bgAlpha(0.5f);
                PopupWindow mBottomPop = new PopupWindow();
                mBottomPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                mBottomPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                mBottomPop.setContentView(LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_learnzhibo1, null));
                mBottomPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mBottomPop.setOutsideTouchable(true);
                mBottomPop.setFocusable(true);
                mBottomPop.showAtLocation(studyTv, Gravity.CENTER, 0, 0);
                mBottomPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        bgAlpha(1f);
                    }
                });
                // The popup title is set in code here, while the type-3 popup below keeps the
                // layout's own title.
                TextView txtView = mBottomPop.getContentView().findViewById(R.id.tv_sure);
                TextView txtTile = mBottomPop.getContentView().findViewById(R.id.tv_title);
                txtTile.setText("该班级已经过期！");
                txtView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomPop.dismiss();
                    }
                });
            }
        } else if (mType == 2) {
            Intent intent = new Intent(getContext(), LearnPlayerActivity.class);
            intent.putExtra("payerBean", mId);
            intent.putExtra("title", mId.getProductName());
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (mType == 3) {
            // On tab 0, a missing school roll opens ZhiBoXueJiActivity. Otherwise PlayerActivity
            // opens only when isCanLearn is 0, and any other value does nothing.
            if (i == 0) {
                if (mId.getIsNeedSchoolRoll() == 1 && mId.getIsHasSchoolRoll() == 0) {
                    Intent intent = new Intent(getContext(), ZhiBoXueJiActivity.class);
                    // Builds a CourseBean from the row's fields. The live type and product ID are
                    // cast to int.
                    CourseBean course = new CourseBean();
                    course.setLiveType((int) mId.getLiveType());
                    course.setObjectID(mId.getObjectID());
                    course.setProductID((int) mId.getProductID());
                    intent.putExtra("courseBean", course);
                    getActivity().startActivity(intent);
                } else if (mId.getIsCanLearn() == 0) {
                    Intent intent = new Intent(getContext(), PlayerActivity.class);
                    intent.putExtra("payerBean", mId);
                    startActivity(intent);
                }
            } else {
                bgAlpha(0.5f);
                PopupWindow mBottomPop = new PopupWindow();
                mBottomPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                mBottomPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                mBottomPop.setContentView(LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_learnzhibo1, null));
                mBottomPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mBottomPop.setOutsideTouchable(true);
                mBottomPop.setFocusable(true);
                mBottomPop.showAtLocation(studyTv, Gravity.CENTER, 0, 0);
                mBottomPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        bgAlpha(1f);
                    }
                });
                TextView txtView = mBottomPop.getContentView().findViewById(R.id.tv_sure);
                txtView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomPop.dismiss();
                    }
                });
            }
        }

    }

    @Override
    public void setNullData() {
        dataLl.setVisibility(View.GONE);
    }

    @Override
    public void setHaveData() {
        dataLl.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the alpha on the host activity's whole window. FLAG_DIM_BEHIND is added on each call
     * and never cleared here, so a later bgAlpha(1f) brings back full alpha by changing the value
     * only.
     */
    public void bgAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void registerBack() {
        mPresenter.reqRefreshView(mXRefreshView, mRecyclerView, i);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every registration made in initDatas.
        RegisterController.getInstance().remove(this);
        getContext().unregisterReceiver(aLong);
        getContext().unregisterReceiver(classReceiver);
        getContext().unregisterReceiver(receiver);
    }

    /**
     * Reloads the list with the current tab on each "LONG" broadcast.
     */
    class LongReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            mPresenter.reqRefreshView(mXRefreshView, mRecyclerView, i);


        }
    }
    /**
     * Reloads the list with the current tab on each "CLASS" broadcast.
     */
    class ClassReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            mPresenter.reqRefreshView(mXRefreshView, mRecyclerView, i);


        }
    }
    class P5Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An index of "1" resets this page to the study tab (i = 0) before reloading. Any
            // other index reloads with the current tab. Because every page gets the broadcast, all
            // pages reset together.
            if(intent.getStringExtra("index").equals("1")){
                studyTv.setBackground(getResources().getDrawable(R.drawable.shape_by_blue));
                studyTv.setTextColor(Color.WHITE);
                endTimeTv.setBackground(getResources().getDrawable(R.drawable.shape_by_find));
                endTimeTv.setTextColor(0xff666666);
                i = 0;
                mPresenter.reqRefreshView(mXRefreshView, mRecyclerView, i);
            }else{
                mPresenter.reqRefreshView(mXRefreshView, mRecyclerView, i);
            }


        }
    }
}
