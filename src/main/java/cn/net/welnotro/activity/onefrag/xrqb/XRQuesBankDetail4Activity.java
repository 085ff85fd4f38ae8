/*
 * Shows a pageable list of questions loaded for the questionID passed in the intent, with one
 * fragment per question, a page counter, a collect button and a delete button. getQuesBank fills
 * the shared list and builds the pager. onPageSelected, the Up and Down broadcast receivers and
 * the button handlers all read or change the shared position index, which has to stay aligned with
 * list and with the pager's pages. Deleting rebuilds every fragment from the shortened list, and
 * collecting updates one question's flag and the icon. onStop posts the last viewed question as a
 * record, and the receivers registered in initData are unregistered in onDestroy.
 */
package cn.net.welnotro.activity.onefrag.xrqb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.xrqb.ViewPagerNoAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.xrqb.XRQB1Bean;
import cn.net.welnotro.fragment.onefrag.xrqb.XRQuesBank1Fragment;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XRQuesBankDetail4Activity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private TextView numTv, allnumTv, titleTv, scTv, deleteTv;
    private ImageView backIv, nullIv;
    private ViewPagerNoAdapter adapter;
    private XRQuesBank1Fragment quesBankFragment;
    /**
     * Index of the shown page in list. onPageSelected keeps it in step with the pager, and delete
     * and collect use it to pick their question.
     */
    private int position;
    /**
     * Total shown after the slash. It starts at the server's totalCount, drops by one on each
     * successful delete, and is passed to every fragment as "num".
     */
    private int allposition;
    private Up up;
    private Down down;
    private List<XRQB1Bean.QuestionListBean> list;
    private RelativeLayout haveRl;

    /**
     * -1 means nothing has been loaded, and onStop then skips saving. It is set to the target
     * question on load and to the selected question on each page change.
     */
    private int histroyId = -1;

    @Override
    protected int setLayout() {
        return R.layout.activity_xrquesbankdetail1;
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.vp_quesbank);
        numTv = findViewById(R.id.tv_num);
        allnumTv = findViewById(R.id.tv_allnum);
        backIv = findViewById(R.id.iv_back);
        titleTv = findViewById(R.id.tv_title);
        scTv = findViewById(R.id.tv_sc);
        haveRl = findViewById(R.id.rl_have);
        nullIv = findViewById(R.id.iv_null);
        deleteTv = findViewById(R.id.tv_delete);
    }

    @Override
    protected void initData() {
        titleTv.setText("我的错题");

        // The adapter starts empty and gets its pages later through setFragments, once the request
        // returns.
        adapter = new ViewPagerNoAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        getQuesBank();

        // The receiver instances are kept in fields so that onDestroy can unregister the same
        // objects registered here.
        up = new Up();
        IntentFilter filter = new IntentFilter("UP");
        registerReceiver(up, filter);
        down = new Down();
        //实例化过滤器并设置要过滤的广播
        IntentFilter filter1 = new IntentFilter("DOWN");
        //注册广播
        registerReceiver(down, filter1);
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        scTv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                Drawable drawable;
                // An isCollec value of 1 selects the collected icon xrqbsc1, and any other value
                // selects xrqbsc2.
                if (list.get(position).getIsCollec() == 1) {
                    drawable = getResources().getDrawable(R.mipmap.xrqbsc1);
                } else {
                    drawable = getResources().getDrawable(R.mipmap.xrqbsc2);
                }
                // setCompoundDrawables draws a drawable within its bounds, so bounds must be set
                // first or the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                scTv.setCompoundDrawables(drawable, null, null, null);
                XRQuesBankDetail4Activity.this.position = position;

                histroyId = list.get(position).getQuestionID();

                // The counter is 1-based, so index 0 shows "1".
                numTv.setText((XRQuesBankDetail4Activity.this.position + 1) + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sc:
                scXRQB();
                break;
            case R.id.tv_delete:
                deleteXRQB();
                break;
            default:
                break;
        }
    }

    class Down extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Moves one page forward without animation. ViewPager clamps an index past the last
            // page, so on the last question the page stays the same.
            viewPager.setCurrentItem(position + 1, false);

        }
    }

    class Up extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Moves one page back. At index 0 the requested -1 is clamped to 0, so nothing
            // changes.
            viewPager.setCurrentItem(position - 1, false);

        }
    }

    private void getQuesBank() {
        // If the intent has no questionID, -1 is sent.
        RetrofitFactory.getInstence().API()
                .getXRQB4(getIntent().getIntExtra("questionID", -1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<XRQB1Bean>() {
                    @Override
                    protected void onSuccess(XRQB1Bean wangYiBean) throws Exception {

                        // With an empty response, list stays null and histroyId stays -1. Collect
                        // and delete then return early, and onStop does not save.
                        if (wangYiBean.getQuestionList().size() == 0) {
                            haveRl.setVisibility(View.GONE);
                            nullIv.setVisibility(View.VISIBLE);
                            scTv.setVisibility(View.GONE);
                            deleteTv.setVisibility(View.GONE);
                        } else {
                            // targetSeq is 1-based. For example, targetSeq 3 means list index 2
                            // and the counter shows "3".
                            histroyId = wangYiBean.getTargetQuestionID();
                            list = new ArrayList<>();
                            list.clear();
                            // list becomes the bean's own list object, so later removals in
                            // deleteXRQB act on it directly.
                            list = wangYiBean.getQuestionList();
                            allnumTv.setText("/" + wangYiBean.getTotalCount());
                            numTv.setText(wangYiBean.getTargetSeq() + "");

                            List fragments = new ArrayList<>();
                            fragments.clear();

                            allposition = wangYiBean.getTotalCount();

                            for (int i = 0; i < wangYiBean.getQuestionList().size(); i++) {
                                quesBankFragment = new XRQuesBank1Fragment();

                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", (Serializable) wangYiBean.getQuestionList().get(i));
                                bundle.putInt("num", allposition);
                                bundle.putInt("nums", i);
                                // "size" is 1 only when exactly one question was returned,
                                // otherwise 0; "nums" is the page's index in list.
                                if (list.size() == 1) {
                                    bundle.putInt("size", 1);
                                } else {
                                    bundle.putInt("size", 0);
                                }
                                quesBankFragment.setArguments(bundle);


                                fragments.add(quesBankFragment);
                            }

                            adapter.setFragments(fragments);
                            // With targetSeq 3 the pager jumps to index 2. position itself is not
                            // assigned here and is left to onPageSelected.
                            viewPager.setCurrentItem(wangYiBean.getTargetSeq() - 1, false);


                            Drawable drawable;
                            // The icon for the target question is set directly, because it is not
                            // set through onPageSelected here.
                            if (list.get(wangYiBean.getTargetSeq() - 1).getIsCollec() == 1) {
                                drawable = getResources().getDrawable(R.mipmap.xrqbsc1);
                            } else {
                                drawable = getResources().getDrawable(R.mipmap.xrqbsc2);
                            }
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            scTv.setCompoundDrawables(drawable, null, null, null);

                        }
                    }
                }.setToastMsg(false));
    }

    /**
     * 删除错题
     */
    private void deleteXRQB() {
        // list is null until a non-empty response has arrived.
        if (list == null) {
            return;
        }
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("versionNo", list.get(position).getVersionNo());
        hashMap.put("questionID", list.get(position).getQuestionID());
        RetrofitFactory.getInstence().API()
                .postDeleteXRQB(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        // The index is captured before the removal, because replacing the pages
                        // can change position through onPageSelected.
                        int p = position;
                        // For example, a total of 10 becomes 9 and the label shows "/9".
                        allposition = allposition - 1;
                        allnumTv.setText("/" + allposition);
                        list.remove(position);
                        // When the last remaining question is deleted, the empty view replaces the
                        // pager and both buttons are hidden.
                        if (list.size() == 0) {
                            haveRl.setVisibility(View.GONE);
                            nullIv.setVisibility(View.VISIBLE);
                            deleteTv.setVisibility(View.GONE);
                            scTv.setVisibility(View.GONE);
                        } else {
                            // Every fragment is rebuilt, so "nums" is renumbered from 0 to match
                            // the shifted list and "num" carries the reduced total.
                            List fragments = new ArrayList<>();
                            fragments.clear();

                            for (int i = 0; i < list.size(); i++) {
                                quesBankFragment = new XRQuesBank1Fragment();

                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", (Serializable) list.get(i));
                                bundle.putInt("num", allposition);
                                bundle.putInt("nums", i);
                                if (list.size() == 1) {
                                    bundle.putInt("size", 1);
                                } else {
                                    bundle.putInt("size", 0);
                                }
                                quesBankFragment.setArguments(bundle);


                                fragments.add(quesBankFragment);
                            }

                            adapter.setFragments(fragments);
                            // Deleting index 2 moves to index 1, the question before the deleted
                            // one.
                            viewPager.setCurrentItem(p - 1, false);
                            // Deleting the first page keeps the pager on index 0, so no page
                            // change fires; the state is refreshed here for the new first question.
                            if (p == 0) {
                                position = 0;
                                histroyId = list.get(0).getQuestionID();
                                numTv.setText("1");
                                Drawable drawable = getResources().getDrawable(list.get(0).getIsCollec() == 1 ? R.mipmap.xrqbsc1 : R.mipmap.xrqbsc2);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                scTv.setCompoundDrawables(drawable, null, null, null);
                            }
                        }
                    }

                    @Override
                    protected void onCodeError(int code, String info) throws Exception {
                        // A failed delete only runs the base handling, and the list, counters and
                        // pages stay as they were.
                        super.onCodeError(code, info);

                    }
                }.setToastMsg(false));
    }


    @Override
    protected void onStop() {
        super.onStop();
        // A record is only saved when something was loaded and questions remain. The histroyId
        // check comes first, so list is not touched while it may still be null.
        if (histroyId != -1 && list.size() != 0) {
            saveRecord();
        }
    }

    private void saveRecord() {

        Map<String, Object> map = new HashMap<>();
        // The mode value 3 is sent unchanged with every record from this screen.
        map.put("mode", 3);
        // versionNo comes from the question at position, while questionID comes from histroyId,
        // which onPageSelected and the load set.
        map.put("versionNo", list.get(position).getVersionNo());
        map.put("questionID", histroyId);


        RetrofitFactory.getInstence().API().postXRQuesBankSaveRecord(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onCodeError(int code, String info) throws Exception {
                super.onCodeError(code, info);
            }

            @Override
            protected void onSuccess(Object o) throws Exception {

            }
        }.setToastMsg(false));


    }

    /**
     * 收藏
     */
    private void scXRQB() {
        if (list == null) {
            return;
        }
        // The question is captured so the callbacks update that exact object, even if the user
        // pages away or the list changes before the response arrives.
        final XRQB1Bean.QuestionListBean question = list.get(position);
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("versionNo", question.getVersionNo());
        hashMap.put("questionID", question.getQuestionID());
        RetrofitFactory.getInstence().API()
                .postSCXRQB(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        // The local flag is updated so onPageSelected shows the collected icon
                        // when the user comes back to this page; the icon only while it is shown.
                        question.setIsCollec(1);
                        // indexOf returns -1 if the question was deleted in the meantime, so the
                        // icon is then left alone.
                        if (list.indexOf(question) != position) {
                            return;
                        }
                        Drawable drawable = getResources().getDrawable(R.mipmap.xrqbsc1);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        scTv.setCompoundDrawables(drawable, null, null, null);
                    }

                    @Override
                    protected void onCodeError(int code, String info) throws Exception {
                        super.onCodeError(code, info);
                        // Only error code 6006 resets the flag to 0 and shows the uncollected
                        // icon. Other error codes leave both unchanged.
                        if (code == 6006) {
                            question.setIsCollec(0);
                            if (list.indexOf(question) != position) {
                                return;
                            }
                            Drawable drawable = getResources().getDrawable(R.mipmap.xrqbsc2);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            scTv.setCompoundDrawables(drawable, null, null, null);
                        }
                    }
                }.setToastMsg(false));
    }

    /**
     * 注销广播
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers registered in initData are unregistered here.
        unregisterReceiver(up);
        unregisterReceiver(down);
    }
}
