/*
 * Lets the user pick a first-level and a second-level question-bank category from two side-by-side
 * lists, then opens XRQuesBankDetail1Activity for that pair. The parameterless getType loads the
 * first-level list into the left adapter and at once requests the children of its first entry;
 * tapping a left item requests that entry's children through getType(int). The fields oneID, twoID
 * and rightOneID are shared between these asynchronous callbacks and the click handlers, so a
 * second-level pick is accepted only when the right list belongs to the current first-level
 * choice. The confirm button asks the server for an existing record and either opens the detail
 * page directly or shows a popup offering to resume from the recorded question.
 */
package cn.net.welnotro.baseactivity.homeactivity;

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

public class XRQuesBankListActivity extends BaseActivity implements View.OnClickListener {
    private ListView leftLv,rightLv;
    private TextView sureTv;
    /*
        一级分类与二级分类
     */
    private QuesBankLeftAdapter leftAdapter;
    private QuesBankRightAdapter rightAdapter;
    /**
     * oneID is the chosen first-level category; twoID is the chosen second-level category, where
     * -1 means none is chosen and onClick refuses to continue.
     */
    private int oneID=0,twoID=-1;
    /**
     * First-level ID whose children the right list currently shows.
     */
    private int rightOneID=-1;
    @Override
    protected void initView() {
        super.initView();
        leftLv=(ListView)findViewById(R.id.lv_left);
        rightLv=(ListView)findViewById(R.id.lv_right);

        sureTv=(TextView)findViewById(R.id.tv_sure);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleName("选择分类");
        leftAdapter=new QuesBankLeftAdapter(this);
        leftLv.setAdapter(leftAdapter);

        rightAdapter=new QuesBankRightAdapter(this);
        rightLv.setAdapter(rightAdapter);

        // Called last so both adapters exist before any response callback calls setList on them.
        getType();
    }
    /*
    一级分类
     */
    private void getType(){
        // The same endpoint serves both levels: argument 0 fills the left list here, while
        // getType(int) passes a category ID to fill the right list.
        RetrofitFactory.getInstence().API()
                .getXRQB1List(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<QuesBankListBean>>() {
                    @Override
                    protected void onSuccess(List<QuesBankListBean> quesBankListBeanList) throws Exception {
                        leftAdapter.setList(quesBankListBeanList);
                        // On an empty response oneID stays 0 and no right list loads, so twoID
                        // stays -1 and confirming only shows the toast.
                        if (quesBankListBeanList.size()>0){
                            getType(leftAdapter.getList().get(0).getCategoryID());//默认第一个获取二级分类
                            // Assigned just after the asynchronous child request is issued; its
                            // response is delivered later on the main thread, so by then oneID
                            // already matches cID.
                            oneID=leftAdapter.getList().get(0).getCategoryID();
                        }
                    }
                }.setToastMsg(false));
    }

    /*
    二级分类
     */
    private void getType(int cID){
        RetrofitFactory.getInstence().API()
                .getXRQB1List(cID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<QuesBankListBean>>() {
                    @Override
                    protected void onSuccess(List<QuesBankListBean> quesBankListBeanList) throws Exception {
                        // rightOneID changes only here, once the list for cID is actually shown,
                        // which lets the right-list click handler reject taps on a list from an
                        // earlier first-level choice.
                        rightAdapter.setList(quesBankListBeanList);
                        rightOneID=cID;
                        rightAdapter.setI(-1);
                    }
                }.setToastMsg(false));
    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        leftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The request goes out before oneID changes; until its response lands, rightOneID
                // still holds the old parent, so right-list taps in that window are ignored.
                getType(leftAdapter.getList().get(position).getCategoryID());
                leftAdapter.setI(position);
                oneID=leftAdapter.getList().get(position).getCategoryID();
                //二级分类随一级分类重新加载，需重新选择
                twoID=-1;
            }
        });
        rightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //righLv项目点击事件
                // Items of a previous first-level category cannot be chosen.
                if (rightOneID!=oneID){
                    return;
                }
                rightAdapter.setI(position);
                // Example: with left item ID 5 chosen and its children loaded, rightOneID and
                // oneID are both 5, so tapping a child stores that child's ID in twoID.
                twoID=rightAdapter.getList().get(position).getCategoryID();
            }
        });
        sureTv.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
                case R.id.tv_sure:
                    // twoID is -1 from the start and after every first-level change, so a
                    // second-level item must be tapped again before confirming.
                    if (twoID!=-1){
                        getQuesBankHistory();
                    }else {
                        Toast.makeText(this,"请选择二级分类",Toast.LENGTH_SHORT).show();
                    }
                break;
            default:
                break;
        }
    }

    /**
     * 获取试题历史
     */
    private void getQuesBankHistory(){
        // Sends the chosen oneID and twoID with fixed extra arguments; the response's isHaveRecord
        // decides whether a resume prompt is needed.
        RetrofitFactory.getInstence().API()
                .getQuesBankHistory(2,oneID,twoID,0,-1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<QuesBankHistoryBean>() {
                    @Override
                    protected void onSuccess(QuesBankHistoryBean quesBankHistoryBean) throws Exception {
                        // 0 means no saved record, so the detail page opens with questionID -1;
                        // any other value shows the popup instead.
                        if (quesBankHistoryBean.getIsHaveRecord()==0){
                            Intent intent=new Intent(XRQuesBankListActivity.this,XRQuesBankDetail1Activity.class);
                            intent.putExtra("oneID",oneID);
                            intent.putExtra("twoID",twoID);
                            intent.putExtra("questionID",-1);
                            startActivity(intent);
                        }else {
                            // Dims the activity while the popup shows; the dismiss listener
                            // restores alpha 1 whichever way the popup closes.
                            bgAlpha(0.5f);
                            PopupWindow popupWindow=new PopupWindow();
                            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                            View view= LayoutInflater.from(XRQuesBankListActivity.this).inflate(R.layout.dialog_quesbankhistory,null);
                            popupWindow.setContentView(view);
                            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                            // Outside touch and focus let a tap outside or the back key dismiss
                            // the popup, which also runs the alpha reset.
                            popupWindow.setOutsideTouchable(true);
                            popupWindow.setFocusable(true);
                            popupWindow.showAtLocation(leftLv, Gravity.CENTER,0,0);
                            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    bgAlpha(1f);
                                }
                            });

                            TextView yesTv=(TextView)popupWindow.getContentView().findViewById(R.id.tv_yes);
                            TextView noTv=(TextView)popupWindow.getContentView().findViewById(R.id.tv_no);

                            yesTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent=new Intent(XRQuesBankListActivity.this,XRQuesBankDetail1Activity.class);
                                    intent.putExtra("oneID",oneID);
                                    intent.putExtra("twoID",twoID);
                                    // Resumes at the question the server recorded, cast to int for
                                    // the extra.
                                    intent.putExtra("questionID",(int)quesBankHistoryBean.getQuestionID());
                                    startActivity(intent);
                                    popupWindow.dismiss();
                                }
                            });
                            noTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Starts over, using the same -1 questionID as the no-record
                                    // path.
                                    Intent intent=new Intent(XRQuesBankListActivity.this,XRQuesBankDetail1Activity.class);
                                    intent.putExtra("oneID",oneID);
                                    intent.putExtra("twoID",twoID);
                                    intent.putExtra("questionID",-1);
                                    startActivity(intent);
                                    popupWindow.dismiss();
                                }
                            });
                        }
                    }
                }.setToastMsg(false));
    }
    /**
     * 设置窗口透明度
     */
    private void bgAlpha(float f) {
        // Changes the alpha of the whole activity window; FLAG_DIM_BEHIND is added on each call
        // and is not cleared here.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(layoutParams);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_quesbank;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }
}
