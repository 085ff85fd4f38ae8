/*
 * Lets the user enter a company name, suggests matching names from the server in a dropdown popup,
 * submits the chosen name with postUserCard and lists the user's course cards below. initUI runs
 * three steps in order: iniView binds the views and inflates the popup content, initDatas starts
 * the card-list request and builds the PopupWindow around that content, and initOnclick wires the
 * listeners. The field type is shared by the text watcher, the popup item click and onClick to
 * decide whether a text change should trigger a suggestion lookup. isCheck blocks a second submit
 * while one is in flight, and a successful submit reloads the card list.
 */
package cn.net.welnotro.basefragment.card;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.CourseCardAdapter;
import cn.net.welnotro.adapter.fourfrag.card.PopupAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.fourfrag.card.CourseCardBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.AppUtil;
import cn.net.welnotro.util.zdyview.SpaceItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 显示用户卡片信息的fragment
 */
public class CompanyCardFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView mRecData;
    private LinearLayout mLlRecord;
    private CourseCardAdapter mAdapter;
    private EditText companyEt;
    private TextView sureTv;
    private ListView listView;
    private PopupWindow window;
    private PopupAdapter adapter;
    private View views;
    /**
     * Lookup mode shared by the listeners: 1 means the next text change queries suggestions, 2
     * means the text is being set from a popup item and must not query; afterTextChanged puts it
     * back to 1 after skipping once.
     */
    private int type = 1;
    /**
     * True from the moment a postUserCard request is sent until its success, error or code-error
     * callback runs; while true, further taps on tv_sure do nothing.
     */
    private boolean isCheck = false;

    @Override
    public int getLayoutId() {
        return R.layout.frag_companycard;
    }

    @Override
    public void initUI() {
        //绑定控件
        iniView();
        //加载数据
        initDatas();
        //初始化点击监听
        initOnclick();
    }

    /**
     * 绑定控件
     */
    private void iniView() {
        mRecData = bindView(R.id.recycler_view_data);
        mLlRecord = bindView(R.id.ll_record);
        companyEt = bindView(R.id.et_name);
        sureTv = bindView(R.id.tv_sure);

        // Inflated with no parent because it becomes the PopupWindow content; this must happen
        // here, before initDatas builds the window and before initOnclick sets the listener on
        // listView.
        views = LayoutInflater.from(getContext()).inflate(R.layout.popup_company, null);
        listView = views.findViewById(R.id.lv_popup);
    }

    /**
     * 加载数据
     */
    private void initDatas() {
        reqCourseCardList();
        // The constructor is asked for a focusable popup, but the later setFocusable(false) wins,
        // so the popup does not take focus from companyEt while the user keeps typing.
        window = new PopupWindow(views, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setTouchable(true);// 设置popupwindow可点击
        window.setOutsideTouchable(true);// 设置popupwindow外部可点击
        window.setFocusable(false);
        window.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), (Bitmap) null));//要为popupwindow设置一个背景才有效
    }

    /**
     * 设置所有点击监听
     */
    private void initOnclick() {
        companyEt.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        companyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Resets to lookup mode for ordinary edits but leaves type 2 alone so an item pick
                // survives until afterTextChanged. The case start 0, count 0, such as typing the
                // first character into an empty field, keeps the current value, which is already 1
                // after the previous afterTextChanged.
                if (type != 2 && (start != 0 || count != 0)) {//非item点击
                    type = 1;
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // In mode 1 the current text is sent to getCompany; in mode 2 the change came from
                // an item pick, so no request is made and the mode returns to 1 for the next edit.
                if (type == 1) {//非item点击
                    // Captured so the reply can be compared with the text at the time it arrives.
                    final String query = companyEt.getText().toString();
                    RetrofitFactory.getInstence().API()
                            .getCompany(query)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<List<String>>() {
                                @Override
                                protected void onSuccess(List<String> bean) throws Exception {
                                    // Drops late replies: if "ab" was queried but the field
                                    // already holds "abc" when its result comes back, that result
                                    // is ignored, so the popup only shows suggestions for the
                                    // current text.
                                    if (!query.equals(companyEt.getText().toString())) {
                                        return;
                                    }
                                    popupWindow(bean);
                                }
                            });
                } else {
                    type = 1;
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Must be set before setText, because setText fires the text watcher synchronously
                // and the watcher reads type to skip the lookup.
                type = 2;
                // Uses the adapter most recently created by popupWindow, whose list matches the
                // rows being shown.
                companyEt.setText(adapter.getList().get(i));
                window.dismiss();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_name:
                // A tap on the field forces lookup mode and queries with whatever text is present,
                // even an empty one; unlike the watcher, this reply is not checked against the
                // current text.
                type = 1;
                RetrofitFactory.getInstence().API()
                        .getCompany(companyEt.getText().toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<List<String>>() {
                            @Override
                            protected void onSuccess(List<String> bean) throws Exception {
                                popupWindow(bean);
                            }
                        });
                break;
            case R.id.tv_sure:
                // Only one submit at a time; the flag is cleared in every callback so the button
                // works again after success or failure.
                if (!isCheck) {
                    isCheck = true;
                    RetrofitFactory.getInstence().API()
                            .postUserCard(HttpPackageParams.PostUserCard(companyEt.getText().toString()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<Object>() {
                                @Override
                                protected void onSuccess(Object bean) throws Exception {
                                    isCheck = false;
                                    // A successful submit reloads the card list so the new card
                                    // appears.
                                    reqCourseCardList();
                                }

                                @Override
                                public void onError(Throwable e) {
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
     * Each call builds a fresh PopupAdapter, so the previous suggestions are replaced rather than
     * appended, then shows the popup below companyEt, moved 26 pixels to the left.
     */
    private void popupWindow(List<String> bean) {
        adapter = new PopupAdapter(getContext());
        listView.setAdapter(adapter);
        adapter.setList(bean);
        window.showAsDropDown(companyEt, -26, 0);
    }

    /**
     * Requests the card list with the fixed arguments 1 and 100 and hands the rows to
     * setCourseCardView; it runs once on start and again after each successful submit.
     */
    public void reqCourseCardList() {
        RetrofitFactory.getInstence().API()
                .getCourseCardList(1, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CourseCardBean>() {
                    @Override
                    protected void onSuccess(CourseCardBean bean) throws Exception {
                        setCourseCardView(bean.getRows());
                    }
                });
    }

    public void setCourseCardView(List<CourseCardBean.CardBean> bean) {
        // A null or empty list hides the record section; any rows show it and rebuild the list.
        if (bean != null && bean.size() > 0) {
            mLlRecord.setVisibility(View.VISIBLE);
            // mAdapter is still null only before the first non-empty result, so the layout manager
            // and spacing decoration are added once; adding them on every reload would stack
            // decorations and widen the gaps.
            if (mAdapter == null) {
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                // Vertical spacing of 10dp converted to pixels for the current screen density.
                SpaceItemDecoration decoration = new SpaceItemDecoration(0, AppUtil.dip2px(getContext(), 10));
                mRecData.addItemDecoration(decoration);
                mRecData.setLayoutManager(mLayoutManager);
            }
            // A new adapter is created on every reload instead of updating the old one.
            mAdapter = new CourseCardAdapter(R.layout.item_card, bean, 1, getContext());
            mRecData.setAdapter(mAdapter);
        } else {
            mLlRecord.setVisibility(View.GONE);
        }
    }


}
