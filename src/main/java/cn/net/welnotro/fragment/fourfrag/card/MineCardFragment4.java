/*
 * Lets the user pick a class by name from server search results, then activate an opening card for
 * it together with a city name. Typing in the name field, or tapping it, queries the server and
 * rebuilds the shared list and rowsBeans from the returned rows, then shows the names in a
 * drop-down popup under the field. Picking an entry writes its name back into the field. The type
 * flag coordinates the text watcher with that pick, so the programmatic setText does not start a
 * new search. The activate button matches the field text against rowsBeans to find the product id
 * and posts it with the city, while isCheck blocks repeat posts until the response arrives.
 */
package cn.net.welnotro.fragment.fourfrag.card;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.card.PopupAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.fourfrag.card.SearchCardProBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 激活开班卡
 */
public class MineCardFragment4 extends BaseFragment implements View.OnClickListener {

    private EditText mEdtCardNumber;
    private EditText mEdtCode;
    private TextView mTxtActivite;
    //type   1:显示 2：不显示
    private int type = 1;
    /**
     * Names shown in the popup, rebuilt from each search response in the same order as rowsBeans,
     * so a popup position and a row index line up.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Replaced each time the popup is shown; onItemClick reads the picked name from it by
     * position.
     */
    private PopupAdapter adapter;
    /* 声明弹窗 */
    private ListView listView;
    private View views;
    /**
     * Built in initData around the inflated views, then shown by popupWindow and dismissed by
     * onItemClick.
     */
    private PopupWindow window;
    /* 是否点击获取卡的判断 */
    private boolean isCheck = false;
    /* 保存产品ID */
    private List<SearchCardProBean.RowsBean> rowsBeans = new ArrayList<>();


    @Override
    protected int setLayout() {
        return R.layout.frag_mine_city;
    }

    @Override
    protected void initView() {
        mEdtCardNumber = (EditText) bindView(R.id.edt_coupon_code);
        mEdtCode = (EditText) bindView(R.id.edt_activate_code);
        mTxtActivite = (TextView) bindView(R.id.txt_activate_coupon);
        /* 绑定布局 */
        views = LayoutInflater.from(getContext()).inflate(R.layout.popup_company, null);
        /* 绑定弹窗布局 */
        listView = (ListView) views.findViewById(R.id.lv_popup);
    }

    @Override
    protected void initData() {
        mEdtCardNumber.setHint("请输入班级名称");
        mEdtCode.setHint("请输入地市名称");
        mTxtActivite.setText("激活开班卡");

        /* 设置弹窗的高度 */
        window = new PopupWindow(views, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setTouchable(true);// 设置可触摸
        window.setOutsideTouchable(true);// 设置点击弹窗外隐藏自身
        window.setFocusable(false);// 设置不可以聚焦
        // A non-null background drawable is set, which older platform versions need before touches
        // outside the window dismiss it.
        window.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), (Bitmap) null));
    }

    @Override
    protected void initEvent() {
        mTxtActivite.setOnClickListener(this);
        /* 搜索的监听 */
        mEdtCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit except a pure insertion at position 0 switches back to searching,
                // unless a picked name (type 2) is being set; afterTextChanged resets that one.
                if (type != 2 && !(start == 0 && count == 0)) {
                    type = 1;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A value of 1 searches with the current text. Any other value means the text came
                // from a popup pick, and that pick is used up here by setting type back to 1.
                if (type == 1) {
                    // The query is captured so the response can later be compared with what the
                    // field holds.
                    final String query = mEdtCardNumber.getText().toString();
                    RetrofitFactory.getInstence().API()
                            .getSearchPro(query)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<SearchCardProBean>() {
                                @Override
                                protected void onSuccess(SearchCardProBean bean) throws Exception {
                                    // Drops stale responses. If the request was sent for "ab" but
                                    // the field now reads "abc", only the response for "abc" fills
                                    // the popup.
                                    if (!query.equals(mEdtCardNumber.getText().toString())) {
                                        return;
                                    }
                                    // list and rowsBeans are rebuilt from the same response, so
                                    // index k in the popup is row k. An empty result still opens
                                    // the popup, with no entries.
                                    list.clear();
                                    for (int k = 0; k < bean.getRows().size(); k++) {
                                        list.add(bean.getRows().get(k).getProductName());
                                    }
                                    popupWindow(list);
                                    rowsBeans.clear();
                                    // rowsBeans now refers to the response's own row list, which
                                    // the activate button searches for the product id.
                                    rowsBeans = bean.getRows();
                                }
                            });
                } else {
                    type = 1;
                }

            }
        });
        /* 点击的监听 */
        mEdtCardNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field always reruns the search for the current text, even just after
                // a pick. Unlike the watcher, this response is not checked for staleness.
                type = 1;
                RetrofitFactory.getInstence().API()
                        .getSearchPro(mEdtCardNumber.getText().toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<SearchCardProBean>() {
                            @Override
                            protected void onSuccess(SearchCardProBean bean) throws Exception {
                                list.clear();
                                for (int k = 0; k < bean.getRows().size(); k++) {
                                    list.add(bean.getRows().get(k).getProductName());
                                }
                                popupWindow(list);
                                rowsBeans.clear();
                                rowsBeans = bean.getRows();
                            }
                        });
            }
        });
        /**
         * 弹窗列表点击事件
         */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before setText so the watcher skips the search for a picked name;
                // afterTextChanged then sets it back to 1.
                type = 2;
                mEdtCardNumber.setText(adapter.getList().get(position));
                window.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_activate_coupon//激活开班卡
                    :
                if (checkEdt()) {
                    if (!isCheck) {
                        // The field must equal a productName from the latest search exactly. With
                        // no match nothing is sent and isCheck stays false, so a later tap can try
                        // again. A name shared by several rows sends one request per row.
                        for (int k = 0; k < rowsBeans.size(); k++) {
                            if (mEdtCardNumber.getText().toString().equals(rowsBeans.get(k).getProductName())) {
                                isCheck = true;
                                // The product id is cast to int before it becomes text. If
                                // getProductID returns a fractional type, a value such as 12.0 is
                                // sent as "12".
                                reqActiviteClassCard(String.valueOf((int) rowsBeans.get(k).getProductID()), mEdtCode.getText().toString());
                            }
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * * 激活开班卡
     *
     * @param productId
     * @param cityName
     */
    public void reqActiviteClassCard(String productId, String cityName) {

        // Sent as a form map with the keys productID and cityName; the city is the raw text of the
        // second field.
        Map<String, String> map = new HashMap<>();
        //产品id
        map.put("productID", productId);
        //城市名称
        map.put("cityName", cityName);
        RetrofitFactory.getInstence().API()
                .postActiviteCityCard(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {


                    @Override
                    protected void onSuccess(Object result) throws Exception {
                        // This callback only clears the guard and leaves both fields and the popup
                        // unchanged.
                        isCheck = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The guard is cleared before the base handler is called, so it is lifted
                        // even if that handler throws.
                        isCheck = false;
                        super.onError(e);
                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                        log(code);
                        log(msg);
                        // Every outcome clears isCheck, so a later tap can activate again.
                        isCheck = false;
                    }
                });
    }

    /**
     * 判断选择是否为空
     */
    private boolean checkEdt() {
        // Fields are checked in order, so when both are blank only the class-name toast appears.
        if (TextUtils.isEmpty(mEdtCardNumber.getText().toString())) {
            Toast.makeText(getContext(), "请输入班级", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(mEdtCode.getText().toString())) {
            Toast.makeText(getContext(), "请输入地市", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 弹窗显示在搜索框的下边
     */
    private void popupWindow(List<String> listString) {
        // A new adapter on every call means adapter.getList() in onItemClick always reads the
        // names from the latest search.
        adapter = new PopupAdapter(getContext());
        listView.setAdapter(adapter);
        adapter.setList(listString);
        // The popup is anchored below the name field and shifted 26 pixels left; this offset is in
        // raw pixels, not dp.
        window.showAsDropDown(mEdtCardNumber, -26, 0);
    }
}
