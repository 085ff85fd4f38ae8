/*
 * Lets the user pick a top-level category on the left and one of its children on the right, then
 * opens the question bank detail screen for that pair. initData loads the top-level list with
 * getXRQB1List(0), and on success loads the first entry's children; each left tap loads the tapped
 * category's children through the same call. The network callbacks and the tap handlers share
 * oneID, twoID and rightOneID, so a right tap only counts once the right list matches the current
 * left choice. Confirm asks the server for a history record, then either opens the detail screen
 * at once or offers, in a popup, to resume at the recorded question.
 */
package cn.net.welnotro.activity.onefrag.xrqb;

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
import cn.net.welnotro.adapter.onefrag.xrqb.XRQuesBankLeftAdapter;
import cn.net.welnotro.adapter.onefrag.xrqb.XRQuesBankRightAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.xrqb.XRQuesBankHistoryBean;
import cn.net.welnotro.bean.onefrag.xrqb.XRQuesBankListBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class XRQuesBankListActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTv;
    private ImageView backIv;
    private ListView leftLv, rightLv;
    private TextView sureTv;

    private XRQuesBankLeftAdapter leftAdapter;
    private XRQuesBankRightAdapter rightAdapter;

    /**
     * oneID holds the chosen top-level category ID and twoID the chosen child ID; -1 in twoID
     * means no child is picked, and confirm refuses to go on while it stays -1.
     */
    private int oneID = 0, twoID = -1;
    /**
     * Top-level category whose children the right list shows.
     */
    private int rightOneID = -1;

    @Override
    protected void initView() {
        titleTv = (TextView) findViewById(R.id.tv_title);
        backIv = (ImageView) findViewById(R.id.iv_back);
        leftLv = (ListView) findViewById(R.id.lv_left);
        rightLv = (ListView) findViewById(R.id.lv_right);
        sureTv = (TextView) findViewById(R.id.tv_sure);
    }

    @Override
    protected void initData() {
        titleTv.setText("选择分类");

        leftAdapter = new XRQuesBankLeftAdapter(this);
        leftLv.setAdapter(leftAdapter);

        rightAdapter = new XRQuesBankRightAdapter(this);
        rightLv.setAdapter(rightAdapter);

        getType();
    }

    /**
     * Loads the top-level categories, passing 0 as the parent, into the left list; if any arrive,
     * it also loads the first one's children, so the right list starts filled without a tap.
     */
    private void getType() {
        RetrofitFactory.getInstence().API()
                .getXRQB1List(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<XRQuesBankListBean>>() {
                    @Override
                    protected void onSuccess(List<XRQuesBankListBean> baseBean) throws Exception {
                        leftAdapter.setList(baseBean);
                        if (baseBean.size() > 0) {
                            // The child request is only started here, and its reply lands later on
                            // the main thread, so oneID is already set when that reply sets
                            // rightOneID and the two match.
                            getType(leftAdapter.getList().get(0).getCategoryID());
                            oneID = leftAdapter.getList().get(0).getCategoryID();
                        }
                    }
                }.setToastMsg(false));
    }

    /**
     * Loads the children of categoryID into the right list. Only when the reply succeeds does
     * rightOneID become categoryID, and both the adapter's highlight and twoID are cleared, so a
     * child choice never carries over to a new parent.
     */
    private void getType(int categoryID) {
        RetrofitFactory.getInstence().API()
                .getXRQB1List(categoryID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<XRQuesBankListBean>>() {
                    @Override
                    protected void onSuccess(List<XRQuesBankListBean> baseBean) throws Exception {
                        rightAdapter.setList(baseBean);
                        rightOneID = categoryID;
                        rightAdapter.setI(-1);
                        twoID = -1;
                    }
                }.setToastMsg(false));
    }


    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        leftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // twoID is cleared right away, so a tap on confirm before this response arrives
                // cannot use a child of the previous category.
                twoID = -1;
                // Clears the highlight at once rather than waiting for the reply, so the old child
                // does not look chosen while the new list loads.
                rightAdapter.setI(-1);
                getType(leftAdapter.getList().get(position).getCategoryID());
                leftAdapter.setI(position);
                // oneID changes immediately but rightOneID only when the reply lands. Example: the
                // right list shows children of category 3 and the user taps category 5; oneID
                // becomes 5 while rightOneID stays 3, so right taps are ignored until the children
                // of 5 arrive.
                oneID = leftAdapter.getList().get(position).getCategoryID();
            }
        });
        rightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Children of a previous top-level category cannot be chosen.
                if (rightOneID != oneID) {
                    return;
                }
                // position indexes the adapter's current list, which the guard above ensures
                // belongs to oneID.
                rightAdapter.setI(position);
                twoID = rightAdapter.getList().get(position).getCategoryID();
            }
        });
        sureTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sure:
                // -1 means no child is picked yet, so a prompt is shown instead of a request.
                if (twoID != -1) {
                    getQuesBankHistory();
                } else {
                    Toast.makeText(this, "请选择二级分类", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Asks the server whether a history record exists for the chosen pair; the other arguments are
     * fixed. If isHaveRecord is 0, the detail screen opens at once with questionID -1; any other
     * value shows a popup that chooses between the recorded question and -1.
     */
    private void getQuesBankHistory() {
        RetrofitFactory.getInstence().API()
                .getXRQuesBankHistory(2, oneID, twoID, 0,-1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<XRQuesBankHistoryBean>() {
                    @Override
                    protected void onSuccess(XRQuesBankHistoryBean bean) throws Exception {
                        if (bean.getIsHaveRecord() == 0) {
                            Intent intent = new Intent(XRQuesBankListActivity.this, XRQuesBankDetail1Activity.class);
                            intent.putExtra("oneID", oneID);
                            intent.putExtra("twoID", twoID);
                            intent.putExtra("questionID", -1);
                            startActivity(intent);
                        } else {
                            // Dims the screen while the popup is shown; the dismiss listener below
                            // restores it to 1, however the popup closes.
                            bgAlpha(0.5f);
                            PopupWindow popupWindow = new PopupWindow();
                            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                            View inflate = LayoutInflater.from(XRQuesBankListActivity.this).inflate(R.layout.dialog_quesbankhistory, null);
                            popupWindow.setContentView(inflate);

                            // A background drawable, here fully transparent, together with outside
                            // touch and focus, lets a tap outside the popup or the back key
                            // dismiss it.
                            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                            popupWindow.setOutsideTouchable(true);
                            popupWindow.setFocusable(true);
                            popupWindow.showAtLocation(leftLv, Gravity.CENTER, 0, 0);
                            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    bgAlpha(1f);
                                }
                            });

                            TextView yesTv = popupWindow.getContentView().findViewById(R.id.tv_yes);
                            TextView noTv = popupWindow.getContentView().findViewById(R.id.tv_no);
                            yesTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(XRQuesBankListActivity.this, XRQuesBankDetail1Activity.class);
                                    intent.putExtra("oneID", oneID);
                                    intent.putExtra("twoID", twoID);
                                    // The bean's questionID is cast to int so this extra has the
                                    // same type as the -1 sent by the other branches.
                                    intent.putExtra("questionID", (int)bean.getQuestionID());
                                    startActivity(intent);
                                    // Dismissing also fires the dismiss listener, which brings the
                                    // screen back to full brightness.
                                    popupWindow.dismiss();
                                }
                            });
                            noTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(XRQuesBankListActivity.this, XRQuesBankDetail1Activity.class);
                                    intent.putExtra("oneID", oneID);
                                    intent.putExtra("twoID", twoID);
                                    intent.putExtra("questionID", -1);
                                    startActivity(intent);
                                    popupWindow.dismiss();
                                }
                            });
                        }
                    }
                }.setToastMsg(false));
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_xrquesbanklist;
    }
}
