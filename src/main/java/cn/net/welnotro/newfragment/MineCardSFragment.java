/*
 * Lets the user either activate a class card by product name and code (mode 1) or fetch card
 * records by phone number and passphrase (mode 2). In mode 1, typing in or tapping the name field
 * searches products over the network and lists the names in a drop-down; picking a name fills the
 * field without starting another search. The activate button checks both fields, then matches the
 * typed name against the rows of the last search to find the product ID for the request. The
 * presenter hands the card list back through setCourseCardView and releases the repeat-tap guard
 * through setError.
 */
package cn.net.welnotro.newfragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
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

import butterknife.BindView;
import butterknife.OnClick;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.CourseCardAdapter;
import cn.net.welnotro.adapter.fourfrag.card.PopupAdapter;
import cn.net.welnotro.base.BaseMvpFragment;
import cn.net.welnotro.bean.fourfrag.card.CourseCardBean;
import cn.net.welnotro.contract.MineCardFragmentContract;
import cn.net.welnotro.bean.fourfrag.card.SearchCardProBean;
import cn.net.welnotro.presenterimpl.MineCardFragmentImpl;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.AppUtil;
import cn.net.welnotro.utils.ToastUtil;
import cn.net.welnotro.util.zdyview.SpaceItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MineCardSFragment extends BaseMvpFragment<MineCardFragmentContract.IMineCardPresenter> implements MineCardFragmentContract.IMineCardView {

    @BindView(R.id.edt_coupon_code)
    EditText mEdtCardNumber;
    @BindView(R.id.edt_activate_code)
    EditText mEdtCode;
    @BindView(R.id.txt_activate_coupon)
    TextView mTxtActivite;
    @BindView(R.id.recycler_view_data)
    RecyclerView mRecData;
    @BindView(R.id.ll_record)
    LinearLayout mLlRecord;
    @BindView(R.id.txt_type)
    TextView mTxtType;
    private CourseCardAdapter mAdapter;
    /**
     * Set by setType. Any value other than 1 or 2 leaves the hints unset and makes checkEdt reject
     * every tap.
     */
    private int mType;
    private List<String> list = new ArrayList<>();
    /**
     * Search gate for the name field: 1 lets the next text change start a search, and 2 marks text
     * set from the drop-down so that change is skipped.
     */
    private int type = 1;
    private View views;
    private PopupWindow window;
    private PopupAdapter adapter;
    private ListView listView;
    /**
     * Blocks repeat activation taps. setError clears it, and so does a tap whose name matches no
     * row.
     */
    private boolean isCheck =false;
    /**
     * Rows of the latest applied search; the activate tap looks up product IDs here by exact name.
     */
    private List<SearchCardProBean.RowsBean> rowsBeans = new ArrayList<>();

    public int getType() {
        return mType;
    }

    /**
     * Returns this so the call can be chained after construction. It must run before initUI,
     * because initViews reads mType only once.
     */
    public MineCardSFragment setType(int type) {
        this.mType = type;
        return this;
    }

    @Override
    protected MineCardFragmentContract.IMineCardPresenter createPresenter() {
        return new MineCardFragmentImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_card;
    }

    @Override
    public void initUI() {
        initViews();
    }

    @OnClick(R.id.txt_activate_coupon)
    public void onClickView(View view) {
        if (view.getId() == R.id.txt_activate_coupon) {
            // Mode 2 has no repeat-tap guard, so each valid tap sends a request.
            if (checkEdt()) {
                if (mType == 1) {
                    if (!isCheck){
                        isCheck = true;
                        // The entered name must exactly match a name from the latest search. One
                        // request goes out per matching row; with no match, nothing is sent and
                        // isCheck is cleared again.
                        boolean sent = false;
                        for (int i = 0;i<rowsBeans.size();i++) {
                            if (mEdtCardNumber.getText().toString().equals(rowsBeans.get(i).getProductName())) {
                                // If several rows share the typed name, each one gets its own
                                // activation request.
                                mPresenter.reqActiviteClassCard(String.valueOf((int) (rowsBeans.get(i).getProductID())), mEdtCode.getText().toString());
                                sent = true;
                            }
                        }
                        if (!sent) {
                            isCheck = false;
                            ToastUtil.showCenter("请输入正确的产品名称");
                        }
                    }
                } else if (mType == 2) {
                    mPresenter.reqGetCard(mEdtCardNumber.getText().toString(), mEdtCode.getText().toString());

                }
            }
        }
    }

    private void initViews() {
        // Only mode 1 loads the existing card list at start.
        if (mType == 1) {
            mEdtCardNumber.setHint("请输入产品名称");
            mEdtCode.setHint("请输入激活码");
            mTxtActivite.setText("激活开班卡");
            mTxtType.setText("我的开班卡");
            mPresenter.reqCourseCardList();
        } else if (mType == 2) {
            mEdtCardNumber.setHint("请输入远程培训报名时填写的手机号");
            mEdtCode.setHint("请输入口令");
            mTxtActivite.setText("确定");
            mTxtType.setText("获取开班卡记录");
        }

        // The popup is built once here and reused; popupWindow only swaps its adapter and shows it
        // again.
        views = LayoutInflater.from(getContext()).inflate(R.layout.popup_company, null);
        listView = views.findViewById(R.id.lv_popup);
        window = new PopupWindow(views, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        // The popup is created focusable, then made non-focusable so the name field keeps keyboard
        // input while the drop-down is open.
        window.setFocusable(false);
        // A drawable is set as the background because PopupWindow needs one for outside touches to
        // dismiss it.
        window.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), (Bitmap) null));
        mEdtCardNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap searches with whatever text the field holds, empty included.
                if (mType != 1) {
                    return;
                }
                // Resets the gate so the next typed change searches again, even right after a name
                // was picked.
                type = 1;
                RetrofitFactory.getInstence().API().getSearchPro(mEdtCardNumber.getText().toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<SearchCardProBean>() {

                            @Override
                            protected void onSuccess(SearchCardProBean searchCardProBean) throws Exception {
                                // Unlike the typing search, this response is applied whatever the
                                // field holds when it arrives.
                                list.clear();
                                for (int i = 0; i < searchCardProBean.getRows().size(); i++) {
                                    list.add(searchCardProBean.getRows().get(i).getProductName());
                                }
                                popupWindow(list);

                                rowsBeans.clear();
                                rowsBeans = searchCardProBean.getRows();

                            }
                        });

            }
        });
        mEdtCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Only an edit that starts past position 0 or removes text returns to search mode.
                // For example, the first character typed into an empty field (start 0, removed 0)
                // leaves type as it was, and so does a picked name (type 2) being set;
                // afterTextChanged resets that one.
                if (type != 2 && (start != 0 || count != 0)) {
                    type = 1;
                }

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // type 2 means the text was set from the popup list, so no new search
                if (mType == 1 && type == 1) {
                    final String query = mEdtCardNumber.getText().toString();
                    RetrofitFactory.getInstence().API().getSearchPro(query)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<SearchCardProBean>() {

                                @Override
                                protected void onSuccess(SearchCardProBean searchCardProBean) throws Exception {
                                    // Drops responses for text that is no longer in the field. For
                                    // example, typing "a" then "ab" sends two searches; if the "a"
                                    // reply arrives last, it is ignored because the field reads
                                    // "ab".
                                    if (!query.equals(mEdtCardNumber.getText().toString())) {
                                        return;
                                    }
                                    list.clear();
                                    for (int i = 0; i < searchCardProBean.getRows().size(); i++) {
                                        list.add(searchCardProBean.getRows().get(i).getProductName());
                                    }
                                    popupWindow(list);
                                    rowsBeans.clear();
                                    rowsBeans = searchCardProBean.getRows();

                                }
                            });
                } else {
                    // Reached after a picked name is set (type 2), and also in mode 2. The gate
                    // goes back to 1 so the next edit searches.
                    type = 1;
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Set before setText because setText runs the watcher at once: beforeTextChanged
                // leaves 2 alone, and afterTextChanged skips the search and resets the gate to 1.
                type = 2;
                mEdtCardNumber.setText(adapter.getList().get(i));
                window.dismiss();
            }
        });

    }

    /**
     * Returns true only when both fields are filled in mode 1 or 2, and shows a toast for the
     * first empty field; an empty code with a filled name shows only the code toast. Any other
     * mode returns false with no toast.
     */
    private boolean checkEdt() {
        if (mType == 1) {
            if (TextUtils.isEmpty(mEdtCardNumber.getText().toString())) {
                ToastUtil.showCenter("请输入卡号");
                return false;
            }
            if (TextUtils.isEmpty(mEdtCode.getText().toString())) {
                ToastUtil.showCenter("请输入激活码");
                return false;
            }
            return true;
        } else if (mType == 2) {
            if (TextUtils.isEmpty(mEdtCardNumber.getText().toString())) {
                ToastUtil.showCenter("请输入远程培训报名时填写的手机号");
                return false;
            }
            if (TextUtils.isEmpty(mEdtCode.getText().toString())) {
                ToastUtil.showCenter("请输入口令");
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setCourseCardView(List<CourseCardBean.CardBean> list) {
        //将数据赋值给列表
        if (list != null && list.size() > 0) {
            mLlRecord.setVisibility(View.VISIBLE);
            // The layout manager and spacing are added only on the first non-empty list, so
            // repeated calls don't stack decorations. The adapter is rebuilt on every call.
            if (mAdapter == null) {
                LinearLayoutManager manager = new LinearLayoutManager(getContext());
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                SpaceItemDecoration itemDecoration = new SpaceItemDecoration(0, AppUtil.dip2px(getContext(), 10));
                mRecData.addItemDecoration(itemDecoration);
                mRecData.setLayoutManager(manager);
            }
            mAdapter = new CourseCardAdapter(R.layout.item_card, list, mType, getContext());
            mRecData.setAdapter(mAdapter);
        } else {
            // A null or empty list hides the record section.
            mLlRecord.setVisibility(View.GONE);
        }

    }

    @Override
    public void setError() {
        isCheck =false;
    }

    /**
     * A fresh adapter is made for each result list, and the shared popup is anchored under the
     * name field.
     */
    private void popupWindow(List<String> list) {
        adapter = new PopupAdapter(getContext());
        listView.setAdapter(adapter);
        adapter.setList(list);
        window.showAsDropDown(mEdtCardNumber, -26, 0);
    }
}
