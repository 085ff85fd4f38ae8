/*
 * Shows the user's course cards and lets the user submit a company name, with company suggestions
 * from the server. initView binds the widgets and inflates the popup, initData loads the card list
 * and builds the PopupWindow, and initEvent attaches the listeners; later steps use what earlier
 * ones created. Typing in the company field requests matching names and shows them in a dropdown.
 * A pick writes the name back, and type keeps that write from searching again. Tapping the confirm
 * view posts the field's text, and a success reloads the card list.
 */
package cn.net.welnotro.fragment.fourfrag.card;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.card.CourseCardAdapter;
import cn.net.welnotro.adapter.fourfrag.card.PopupAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.fourfrag.card.CourseCardBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.AppUtil;
import cn.net.welnotro.util.zdyview.SpaceItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineCardFragment2 extends BaseFragment implements View.OnClickListener {

    private EditText companyEt;
    private TextView sureTv;
    private RecyclerView mRecData;// 列表记录视图
    private LinearLayout mLlRecord;

    private CourseCardAdapter mAdapter;
    private View views;
    private PopupWindow window;
    private ListView listView;
    private PopupAdapter adapter;
    /**
     * 1 means the next edit should search for companies; 2 marks the one edit made by picking a
     * suggestion, which must not search.
     */
    private int type = 1;

    /**
     * Blocks repeated submissions while a request is pending. It is cleared when the request ends.
     */
    private boolean isCheck = false;

    @Override
    protected int setLayout() {
        return R.layout.frag_companycard;
    }

    @Override
    protected void initView() {
        mRecData = (RecyclerView) bindView(R.id.recycler_view_data);
        mLlRecord = (LinearLayout) bindView(R.id.ll_record);
        companyEt = (EditText) bindView(R.id.et_name);
        sureTv = (TextView) bindView(R.id.tv_sure);

        views = LayoutInflater.from(getContext()).inflate(R.layout.popup_company, null);
        listView = views.findViewById(R.id.lv_popup);
    }

    @Override
    protected void initData() {
        reqCourseCardList();

        // setFocusable(false) below overrides the true here, so the company field keeps keyboard
        // focus while suggestions are shown.
        window = new PopupWindow(views, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        window.setFocusable(false);
        // An empty background drawable lets outside touches close the popup; the null bitmap draws
        // nothing.
        window.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(),(Bitmap)null));
    }

    @Override
    protected void initEvent() {
        // Both clicks are handled in onClick. A tap on the field searches, and a tap on the
        // confirm view submits.
        companyEt.setOnClickListener(this);
        sureTv.setOnClickListener(this);

        companyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // start 0 with count 0 means nothing is being replaced at the front, as when
                // typing into an empty field. Only other edits reset type to 1, except while a
                // picked name is being written.
                if ((start == 0 && count == 0) || type == 2){
                }else {
                    type = 1;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only user edits search. The write made by a pick reaches the else branch and
                // resets type.
                if (type == 1){
                    final String query = companyEt.getText().toString();
                    RetrofitFactory.getInstence().API().getCompany( query )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<List<String>>() {
                                @Override
                                protected void onSuccess(List<String> list) throws Exception {
                                    // Ignores a reply for text the field no longer holds. A late
                                    // reply for "ac" after the user typed "acm" is dropped.
                                    if (!query.equals(companyEt.getText().toString())) {
                                        return;
                                    }
                                    popupWindow(list);
                                }
                            });
                } else {
                    // Once the pick's write is skipped, type goes back to 1 so the next user edit
                    // searches.
                    type = 1;
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before setText so afterTextChanged skips the search for the picked name.
                type = 2;
                companyEt.setText(adapter.getList().get(position));
                window.dismiss();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.et_name:
                // Tapping the field always searches the current text, even if it is empty. This
                // reply is shown without the stale check the watcher makes.
                type = 1;
                RetrofitFactory.getInstence().API().getCompany( companyEt.getText().toString() )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<List<String>>() {
                            @Override
                            protected void onSuccess(List<String> list) throws Exception {
                                popupWindow(list);
                            }
                        });
                break;
            case R.id.tv_sure:
                // No emptiness check is made here, so an empty company name is posted as-is.
                // isCheck only stops a second post while one is pending.
                if(!isCheck){
                    isCheck = true;
                    Map<String,String> map = new HashMap<>();
                    // The body has a single key, companyName, holding the field text exactly as
                    // typed.
                    map.put("companyName",companyEt.getText().toString());
                    RetrofitFactory.getInstence().API()
                            .postUserCard(map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<Object>() {
                                @Override
                                protected void onSuccess(Object object) throws Exception {
                                    isCheck = false;
                                    // A successful submission reloads the list, so any new card
                                    // appears.
                                    reqCourseCardList();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Each failure path clears isCheck, so the user can submit
                                    // again.
                                    isCheck = false;
                                    super.onError(e);
                                }

                                @Override
                                protected void onCodeError(int code, String message) throws Exception {
                                    super.onCodeError(code, message);
                                    isCheck = false;
                                }
                            });
                }
                break;
        }
    }





    /**
     * 联想公司名称
     */
    private void popupWindow(List<String> list) {
        // A fresh adapter on each call means listView clicks read names from the latest response.
        adapter = new PopupAdapter(getContext());
        listView.setAdapter(adapter);
        adapter.setList(list);

        // The popup opens under the company field, shifted 26 pixels left.
        window.showAsDropDown(companyEt, -26, 0);
    }

    /**
     * 获取开班卡列表
     */
    public  void reqCourseCardList(){
        // The request runs on the io thread, and the result is delivered on the main thread
        // because setCourseCardView changes views.
        RetrofitFactory.getInstence().API()
                .getCourseCardList(1,100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CourseCardBean>() {
                    @Override
                    protected void onSuccess(CourseCardBean bean) throws Exception {
                        setCourseCardView(bean.getRows());
                    }
                });
    }
    /**
     * 设置课程卡
     */
    public  void setCourseCardView(List<CourseCardBean.CardBean> cardBeans){
        // A null or empty list hides the record section instead of showing an empty list.
        if (cardBeans != null && cardBeans.size() > 0) {
            mLlRecord.setVisibility(View.VISIBLE);
            // mAdapter is null only before the first non-empty load, so the decoration and layout
            // manager are attached once and spacing does not stack.
            if (mAdapter == null) {
                LinearLayoutManager manager = new LinearLayoutManager(getContext());
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, AppUtil.dip2px(getContext(), 10));
                mRecData.addItemDecoration(spaceItemDecoration);
                mRecData.setLayoutManager(manager);
            }
            // Each load builds a new adapter, which replaces the shown cards in full.
            mAdapter = new CourseCardAdapter(getContext(), 1);
            mRecData.setAdapter(mAdapter);
            mAdapter.setList(cardBeans);
        }else {
            mLlRecord.setVisibility(View.GONE);
        }
    }

}
