/*
 * Lets the user pick a two-level category for the exam whose ID arrives as the "id" extra, then
 * opens QuesBankDetailActivity for that choice. initData loads the top-level list into the left
 * ListView, and once it arrives the children of its first entry load into the right one; tapping a
 * left row reloads the right list. oneID, twoID and rightParentID are shared by the network
 * callbacks and click handlers, all on the main thread. The confirm button asks the server for a
 * saved record, then either opens the detail screen directly or offers to resume at the recorded
 * question.
 */
package cn.net.welnotro.baseactivity.meactivity.exam;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.baseadapter.me.exam.QuesBankLeftAdapter;
import cn.net.welnotro.baseadapter.me.exam.QuesBankRightAdapter;
import cn.net.welnotro.basebean.me.exam.QuesBankHistoryBean;
import cn.net.welnotro.basebean.me.exam.QuesBankListBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 题库 选择分类
 */

public class QuesBankListActivity extends BaseActivity implements View.OnClickListener {

    private ListView leftLv;
    private ListView rightLv;
    private TextView sureTv;
    private QuesBankLeftAdapter leftAdapter;
    private QuesBankRightAdapter rightAdapter;
    /**
     * Category ID of the selected left row; starts at 0 and is set to the first top-level entry
     * once the list loads.
     */
    private int oneID = 0;
    /**
     * Category ID of the selected right row, or -1 while none is chosen; the confirm button
     * refuses to continue at -1.
     */
    private int twoID = -1;
    // Parent ID of the children currently shown in the right list.
    private int rightParentID = -1;

    @Override
    protected void initView() {
        super.initView();
        leftLv = findViewById(R.id.lv_left);
        rightLv = findViewById(R.id.lv_right);
        sureTv = findViewById(R.id.tv_sure);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleName("选择分类");
        leftAdapter = new QuesBankLeftAdapter(this);
        leftLv.setAdapter(leftAdapter);

        rightAdapter = new QuesBankRightAdapter(this);
        rightLv.setAdapter(rightAdapter);
        getType();
    }

    /**
     * Loads the top-level categories by passing 0 as the parent ID and fills the left list. When
     * the list is non-empty the first row counts as chosen: its children are requested and its ID
     * goes into oneID. An empty list leaves oneID at 0 and the right list empty.
     */
    private void getType() {
        RetrofitFactory
                .getInstence()
                .API()
                .getQuesBankList(getIntent().getIntExtra("id", 0), 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<QuesBankListBean>>() {
                    @Override
                    protected void onSuccess(List<QuesBankListBean> data) throws Exception {
                        leftAdapter.setList(data);
                        if (data.size() > 0) {
                            getType(leftAdapter.getList().get(0).getCategoryID());
                            // Assigning oneID after the request still works because the response
                            // is delivered later on the main thread, so oneID already matches when
                            // rightParentID is set.
                            oneID = leftAdapter.getList().get(0).getCategoryID();
                        }
                    }
                }.setToastMsg(false));
    }

    /**
     * Loads the children of the given category into the right list and records id in rightParentID
     * only on success. Example: tap left row A (ID 5), then row B (ID 8) before A's children
     * arrive; A's response sets rightParentID to 5 while oneID is 8, so right taps are ignored
     * until B's response sets it to 8.
     */
    private void getType(int id) {
        RetrofitFactory
                .getInstence()
                .API()
                .getQuesBankList(getIntent().getIntExtra("id", 0), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<QuesBankListBean>>() {
                    @Override
                    protected void onSuccess(List<QuesBankListBean> data) throws Exception {
                        rightAdapter.setList(data);
                        rightAdapter.setI(-1);
                        rightParentID = id;
                    }
                }.setToastMsg(false));
    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        leftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getType(leftAdapter.getList().get(position).getCategoryID());
                leftAdapter.setI(position);
                oneID = leftAdapter.getList().get(position).getCategoryID();
                // A previous second-level pick belonged to the old parent, so it is cleared and
                // confirm will demand a new one.
                twoID = -1;
            }
        });
        rightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are ignored until the children of the selected top-level category are loaded.
                if (rightParentID != oneID) {
                    return;
                }
                rightAdapter.setI(position);
                twoID = rightAdapter.getList().get(position).getCategoryID();
            }
        });
        sureTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                if (twoID != -1) {
                    getQuesBankHistory();
                } else {
                    Toast.makeText(this, "请选择二级分类", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_quesbank;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }


    /**
     * Asks the server whether a record exists for the chosen oneID and twoID in this exam. With
     * isHaveRecord 0 the detail screen opens at once with questionID -1. Otherwise a centred popup
     * lets the user pass the record's question ID (yes) or -1 (no). Every path sends the same
     * oneID, twoID and examId extras.
     */
    private void getQuesBankHistory() {
        RetrofitFactory
                .getInstence()
                .API()
                .getQuesBankHistory(1, oneID, twoID, 0, getIntent().getIntExtra("id", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<QuesBankHistoryBean>() {

                    @Override
                    protected void onSuccess(final QuesBankHistoryBean data) throws Exception {
                        if (data.getIsHaveRecord() == 0) {
                            Intent intent = new Intent(QuesBankListActivity.this, QuesBankDetailActivity.class);
                            intent.putExtra("oneID", oneID);
                            intent.putExtra("twoID", twoID);
                            intent.putExtra("questionID", -1);
                            intent.putExtra("examId", getIntent().getIntExtra("id", 0));
                            startActivity(intent);
                        } else {
                            // Dims the window while the popup is up; the dismiss listener restores
                            // full opacity however the popup closes.
                            bgAlpha(0.5f);
                            final PopupWindow mPopupWindow = new PopupWindow();
                            mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                            mPopupWindow.setContentView(LayoutInflater.from(QuesBankListActivity.this).inflate(R.layout.dialog_quesbankhistory, null));
                            // A transparent background is set alongside outside-touchable and
                            // focusable so that touches outside the popup dismiss it.
                            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
                            mPopupWindow.setOutsideTouchable(true);
                            mPopupWindow.setFocusable(true);
                            mPopupWindow.showAtLocation(leftLv, Gravity.CENTER, 0, 0);
                            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    bgAlpha(1f);
                                }
                            });
                            final TextView yesTv = mPopupWindow.getContentView().findViewById(R.id.tv_yes);
                            TextView noTv = mPopupWindow.getContentView().findViewById(R.id.tv_no);
                            yesTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(QuesBankListActivity.this, QuesBankDetailActivity.class);
                                    intent.putExtra("oneID", oneID);
                                    intent.putExtra("twoID", twoID);
                                    intent.putExtra("questionID", (int) data.getQuestionID());
                                    intent.putExtra("examId", getIntent().getIntExtra("id", 0));
                                    startActivity(intent);
                                    // Dismissing after starting the detail screen fires the
                                    // dismiss listener, which undoes the dimming.
                                    mPopupWindow.dismiss();
                                }
                            });
                            noTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(QuesBankListActivity.this, QuesBankDetailActivity.class);
                                    intent.putExtra("oneID", oneID);
                                    intent.putExtra("twoID", twoID);
                                    intent.putExtra("questionID", -1);
                                    intent.putExtra("examId", getIntent().getIntExtra("id", 0));
                                    startActivity(intent);
                                    mPopupWindow.dismiss();
                                }
                            });
                        }
                    }
                }.setToastMsg(false));
    }

    /**
     * Sets the activity window's alpha, for example 0.5f while the history popup shows and 1f
     * afterwards. Changed attributes take effect only once passed back through setAttributes, so
     * the final call is required.
     */
    private void bgAlpha(float alpe) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpe;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(layoutParams);
    }
}
