/*
 * Lets the user pick a top-level category and then one of its subcategories in the question bank
 * of the exam whose ID arrives as the "id" extra, then opens QuesBankDetail1Activity for that
 * pair. initData fills the left list from the server and at once requests the children of its
 * first entry for the right list. Tapping a left row reloads the right list, and tapping a right
 * row records the chosen subcategory. oneID, twoID and rightParentID hold the selection state that
 * the click handlers and the confirm path share. Confirming first asks the server whether a recent
 * record exists, then either opens the detail screen directly or lets the user choose between
 * resuming and starting over.
 */
package cn.net.welnotro.activity.fourfrag.exam.qb;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.exam.QuesBankLeftAdapter;
import cn.net.welnotro.adapter.fourfrag.exam.QuesBankRightAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.exam.QuesBankHistoryBean;
import cn.net.welnotro.bean.fourfrag.exam.QuesBankListBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class QuesBankListActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTv;
    private ImageView backIv;
    private ListView rightLv,leftLv;

    private QuesBankLeftAdapter leftAdapter;
    private QuesBankRightAdapter rightAdapter;

    /**
     * Category ID of the selected top-level entry. It is sent as "oneID" to the history request
     * and the detail screen, and it is compared with rightParentID to decide whether right-list
     * taps count.
     */
    private int oneID=0;
    /**
     * Category ID of the chosen subcategory, or -1 while none is chosen. The confirm button
     * refuses to go on while it is -1, and a tap on a left row resets it to -1.
     */
    private int twoID=-1;
    // Parent ID of the children currently shown in the right list.
    private int rightParentID=-1;
    private TextView sureTv;

    @Override
    protected int setLayout() {
        return R.layout.activity_quesbank;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
        backIv = findViewById(R.id.iv_back);
        leftLv = findViewById(R.id.lv_left);
        rightLv = findViewById(R.id.lv_right);
        sureTv = findViewById(R.id.tv_sure);
    }

    @Override
    protected void initData() {
        titleTv.setText("选择分类");
        leftAdapter = new QuesBankLeftAdapter(QuesBankListActivity.this);
        leftLv.setAdapter(leftAdapter);
        rightAdapter = new QuesBankRightAdapter(QuesBankListActivity.this);
        rightLv.setAdapter(rightAdapter);

        getType();

    }


    /**
     * 获取上级分类
     */
    private void getType() {
        // Passing 0 as the second argument fetches the entries shown on the left for this exam;
        // the overload below passes a category ID to fetch that category's children.
        RetrofitFactory.getInstence().API()
                .getQuesBankList(getIntent().getIntExtra("id",0),0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<QuesBankListBean>>() {
                    @Override
                    protected void onSuccess(List<QuesBankListBean> list) throws Exception {
                        leftAdapter.setList(list);
                        // On an empty response no child request is sent, the right list is left
                        // untouched and oneID keeps its earlier value.
                        if (list.size()>0){
                            getType(leftAdapter.getList().get(0).getCategoryID());
                            // Setting oneID after the child request starts is enough, because that
                            // response is delivered later on the main thread, after this callback
                            // returns. By then rightParentID is compared with the updated oneID.
                            oneID = leftAdapter.getList().get(0).getCategoryID();
                        }
                    }
                }.setToastMsg(false));
    }

    /**
     * Loads the children of category ID into the right list; the anonymous observer captures ID so
     * the reply can record which parent it belongs to.
     */
    private void getType(int ID) {
        RetrofitFactory.getInstence().API()
                .getQuesBankList(getIntent().getIntExtra("id",0),ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<QuesBankListBean>>() {
                    @Override
                    protected void onSuccess(List<QuesBankListBean> list) throws Exception {
                        rightAdapter.setList(list);
                        // Resetting the highlighted row to -1 keeps a row from the previous list
                        // from looking selected in the new one.
                        rightAdapter.setI(-1);
                        // Recording the parent lets the right-row handler reject taps on a stale
                        // list. Example: the user taps left entry A, then B; until B's children
                        // arrive, rightParentID still names A, so right taps are ignored and twoID
                        // stays -1.
                        rightParentID = ID;
                    }
                }.setToastMsg(false));
    }


    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        leftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The child request is sent before the selection fields change, but as with the
                // initial load its response arrives only after this handler finishes.
                getType(leftAdapter.getList().get(position).getCategoryID());
                leftAdapter.setI(position);
                oneID = leftAdapter.getList().get(position).getCategoryID();
                // 上级分类变化后，二级分类需重新选择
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
                // The highlight lasts only until the next child list arrives, which resets it to
                // -1.
                rightAdapter.setI(position);
                // twoID is read from the right adapter's current list, which then holds the
                // children of oneID.
                twoID = rightAdapter.getList().get(position).getCategoryID();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.tv_sure:
                // Example: a tap on a subcategory with ID 12 sets twoID to 12 and lets the history
                // request go out. Before any right tap, or after the top-level choice changes, a
                // toast asks for a subcategory instead.
                if (twoID!=-1){
                    getQuesBankHistory();
                }else {
                    Toast.makeText(QuesBankListActivity.this, "请选择二级分类", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 查看是否有最近记录
     */
    private void getQuesBankHistory() {
        // Sends 1, the two category IDs, 0 and the exam ID. The reply's getIsHaveRecord and
        // getQuestionID decide where the detail screen starts.
        RetrofitFactory.getInstence().API()
                .getQuesBankHistory(1,oneID,twoID,0,getIntent().getIntExtra("id",0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<QuesBankHistoryBean>() {
                    @Override
                    protected void onSuccess(QuesBankHistoryBean quesBankHistoryBean) throws Exception {
                        // A value of 0 opens the detail screen at once with questionID -1; any
                        // other value shows the prompt below.
                        if (quesBankHistoryBean.getIsHaveRecord()==0){
                            Intent intent = new Intent(QuesBankListActivity.this, QuesBankDetail1Activity.class);
                            intent.putExtra("oneID",oneID);
                            intent.putExtra("twoID",twoID);
                            intent.putExtra("questionID",-1);
                            intent.putExtra("examId",getIntent().getIntExtra("id",0));
                            startActivity(intent);
                        }else {
                            //获取带参popupwindow
                            // 设置背景的透明度
                            bgAlpha(0.5f);
                            // 创建PopupWindow实例
                            PopupWindow popupWindow = new PopupWindow();
                            //设置宽，高
                            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                            popupWindow.setContentView(LayoutInflater.from(QuesBankListActivity.this).inflate(R.layout.dialog_quesbankhistory, null));
                            // A fully transparent drawable gives the popup a background without
                            // drawing a visible frame around the inflated layout.
                            ColorDrawable dw = new ColorDrawable(0x00000000);
                            // 设置弹出窗体的背景
                            popupWindow.setBackgroundDrawable(dw);
                            // 点击除此弹窗以外的地方使其消失
                            popupWindow.setOutsideTouchable(true);
                            // 设置弹出窗体可获取焦点
                            popupWindow.setFocusable(true);
                            // leftLv serves only as the anchor view in this window; Gravity.CENTER
                            // with zero offsets centres the popup.
                            popupWindow.showAtLocation(leftLv, Gravity.CENTER, 0, 0);
                            // Every dismissal, whether from the two buttons or from a touch
                            // outside, restores the background alpha that was lowered to 0.5
                            // above.
                            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // 设置背景的透明度
                                    bgAlpha(1f);
                                }
                            });

                            TextView  windowtv = popupWindow.getContentView().findViewById(R.id.tv_yes);
                            TextView  windowtv1 = popupWindow.getContentView().findViewById(R.id.tv_no);
                            windowtv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(QuesBankListActivity.this, QuesBankDetail1Activity.class);
                                    intent.putExtra("oneID",oneID);
                                    intent.putExtra("twoID",twoID);
                                    // The tv_yes button resumes at the recorded question; the
                                    // value is cast to int so the extra is stored as an int, like
                                    // the -1 sent on the other paths.
                                    intent.putExtra("questionID",(int)quesBankHistoryBean.getQuestionID());
                                    intent.putExtra("examId",getIntent().getIntExtra("id",0));
                                    startActivity(intent);
                                    popupWindow.dismiss();
                                }
                            });
                            windowtv1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(QuesBankListActivity.this, QuesBankDetail1Activity.class);
                                    intent.putExtra("oneID",oneID);
                                    intent.putExtra("twoID",twoID);
                                    // The tv_no button starts over, sending the same extras as the
                                    // no-record path, with questionID -1.
                                    intent.putExtra("questionID",-1);
                                    intent.putExtra("examId",getIntent().getIntExtra("id",0));
                                    startActivity(intent);
                                    popupWindow.dismiss();
                                }
                            });
                        }

                    }
                }.setToastMsg(false));

    }

}
