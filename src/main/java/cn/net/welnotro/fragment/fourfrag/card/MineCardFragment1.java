/*
 * Shows the user's course cards and activates a new card from a product name and an activation
 * code. initView binds the widgets and inflates the suggestion popup, initData sets the labels,
 * loads the card list and builds the PopupWindow, and initEvent wires the listeners, in that
 * order, because each step uses what the earlier one made. Typing in the name field asks the
 * server for matching products. It fills list with their names and rowsBeans with the full rows,
 * then shows the names in a dropdown. Picking a name writes it back into the field, and type keeps
 * that write from starting another search. Activation looks up the typed name in rowsBeans and
 * sends that row's productID with the code; success reloads the card list.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.card.CourseCardAdapter;
import cn.net.welnotro.adapter.fourfrag.card.PopupAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.fourfrag.card.CourseCardBean;
import cn.net.welnotro.bean.fourfrag.card.SearchCardProBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.AppUtil;
import cn.net.welnotro.util.zdyview.SpaceItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineCardFragment1 extends BaseFragment implements View.OnClickListener {

    private EditText mEdtCardNumber,mEdtCode;
    private TextView mTxtActivite;
    private TextView mTxtType;
    private RecyclerView mRecData;
    private LinearLayout mLlRecord;


    private CourseCardAdapter mAdapter;
    private ListView listView;
    private View views;
    private PopupWindow window;
    private PopupAdapter adapter;
    /**
     * 1 means the next edit of the name field should search; 2 marks that the field is being
     * filled from a picked suggestion, so that one edit must not search.
     */
    private int type = 1;


    /**
     * Product names shown in the dropdown, rebuilt from each search response.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Blocks repeated activation taps while a request is pending. Its outcome clears it.
     */
    private boolean isCheck = false;
    /**
     * Full rows from the last search response. onClick matches the typed name against these to
     * find the productID, so activation only works for a name the last search returned.
     */
    private List<SearchCardProBean.RowsBean> rowsBeans = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.frag_mine_card;
    }

    @Override
    protected void initView() {
        mEdtCardNumber = (EditText) bindView(R.id.edt_coupon_code);
        mEdtCode = (EditText) bindView(R.id.edt_activate_code);
        mTxtActivite = (TextView) bindView(R.id.txt_activate_coupon);
        mTxtType = (TextView) bindView(R.id.txt_type);
        mRecData = (RecyclerView) bindView(R.id.recycler_view_data);
        mLlRecord = (LinearLayout) bindView(R.id.ll_record);

        // Inflated without a parent because the popup, not this layout, hosts the view.
        views = LayoutInflater.from(getContext()).inflate(R.layout.popup_company, null);
        listView = views.findViewById(R.id.lv_popup);

    }

    @Override
    protected void initData() {
        // Hints and labels are set here in code, so they override whatever the shared layout
        // defines.
        mEdtCardNumber.setHint("请输入产品名称");
        mEdtCode.setHint("请输入激活码");
        mTxtActivite.setText("激活开班卡");
        mTxtType.setText("我的开班卡");
        // Loads the card list as soon as data setup starts, before any user action.
        reqCourseCardList();


        // setFocusable(false) below overrides the true passed here, so the popup does not take
        // keyboard focus and the user can keep typing in the name field while it is shown.
        window = new PopupWindow(views, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        window.setFocusable(false);
        // An empty background drawable is set together with outside-touch, so tapping outside
        // closes the popup; the null bitmap draws nothing.
        window.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(),(Bitmap)null));

    }


    /**
     * 获取开班卡列表
     */
    public  void reqCourseCardList(){
        // The request runs on the io scheduler, and the result is delivered on the main thread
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

    @Override
    protected void initEvent() {
        mTxtActivite.setOnClickListener(this);


        // Together with type, this decides which text changes trigger a product search.
        mEdtCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // start 0 with count 0 means nothing is being replaced at the front, e.g. the
                // first character typed into an empty field. That case leaves type unchanged, and
                // any other edit sets it back to 1, except while a picked name is being written.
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
                // Only a user edit (type 1) searches. Text written by a dropdown pick reaches the
                // else branch instead.
                if (type == 1){
                final String query = mEdtCardNumber.getText().toString();
                RetrofitFactory.getInstence().API().getSearchPro(query )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<SearchCardProBean>() {
                            @Override
                            protected void onSuccess(SearchCardProBean bean) throws Exception {
                                // Drops stale responses. If the user types "ab" and then "abc", a
                                // reply for "ab" that arrives later no longer matches the field
                                // and is ignored, so the dropdown shows only results for the
                                // current text.
                                if (!query.equals(mEdtCardNumber.getText().toString())) {
                                    return;
                                }
                                // The names are rebuilt in response order, so position i in the
                                // dropdown matches row i of the same response.
                                list.clear();
                                for (int i = 0; i < bean.getRows().size(); i++) {
                                    list.add(bean.getRows().get(i).getProductName());
                                }
                                popupWindow(list);
                                rowsBeans.clear();
                                // rowsBeans now refers to the response's own list; clearing the
                                // old one first only empties the previous list.
                                rowsBeans = bean.getRows();
                            }
                        });
                } else {
                    // A pick's write has been skipped, so type goes back to 1 and the user's next
                    // edit searches again.
                    type = 1;
                }
            }
        });


        // Tapping the field searches the current text, even if it is empty, and reopens the
        // dropdown. Unlike the watcher, it does not check whether the response is stale.
        mEdtCardNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 1;
                RetrofitFactory.getInstence().API().getSearchPro(mEdtCardNumber.getText().toString() )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<SearchCardProBean>() {
                            @Override
                            protected void onSuccess(SearchCardProBean bean) throws Exception {
                                list.clear();
                                for (int i = 0; i < bean.getRows().size(); i++) {
                                    list.add(bean.getRows().get(i).getProductName());
                                }
                                popupWindow(list);
                                rowsBeans.clear();
                                rowsBeans = bean.getRows();
                            }
                        });
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before setText so the watcher's afterTextChanged sees 2 and skips searching
                // for the picked name.
                type = 2;
                // Reads from the adapter created by the most recent popupWindow call, which is the
                // one the clicked row belongs to.
                mEdtCardNumber.setText(adapter.getList().get(position));
                window.dismiss();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_activate_coupon:
                // checkEdt runs first and shows a toast for a missing field. isCheck keeps a
                // second tap from sending again while a request is pending.
                if (checkEdt() && !isCheck){
                    // If no row has the exact typed name, nothing is sent and no message appears.
                    // If several rows share the name, each one sends its own request.
                    for (int i = 0; i < rowsBeans.size(); i++) {
                        if (mEdtCardNumber.getText().toString().equals(rowsBeans.get(i).getProductName())){
                            isCheck = true;
                            // The double id is cast to int before it becomes a string, so 37.0 is
                            // sent as "37" and not "37.0".
                            reqActiviteClassCard(String.valueOf((int)rowsBeans.get(i).getProductID()),mEdtCode.getText().toString() );
                        }
                    }
                }

                break;
        }
    }

    /**
     * 激活开班卡
     */
    public void reqActiviteClassCard(String productId , String code){
        // The request body is a form map with two keys: the product id and the activation code as
        // typed.
        Map<String,String> map = new HashMap<>();
        map.put("productID",productId);
        map.put("code",code);
        RetrofitFactory.getInstence().API()
                .postActiviteClassCard(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object object) throws Exception {
                        isCheck = false;
                        // A successful activation reloads the list, so the new card shows up.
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


    /**
     * 检测输入框
     */
    private boolean checkEdt(){
        // The name field is checked first, so if both fields are empty only the name toast
        // appears.
        if (TextUtils.isEmpty(mEdtCardNumber.getText().toString())){
            Toast.makeText(getContext(), "请输入卡号", Toast.LENGTH_SHORT).show();
            return false;
        }else if (TextUtils.isEmpty(mEdtCode.getText().toString())){
            Toast.makeText(getContext(), "请输入激活码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    /**
     * 设置课程卡
     */
    public  void setCourseCardView(List<CourseCardBean.CardBean> rowsBeans){
        // A null or empty result hides the record section instead of showing an empty list.
        if (rowsBeans != null && rowsBeans.size() > 0) {
        mLlRecord.setVisibility(View.VISIBLE);
        // mAdapter stays null until the first non-empty load, so the spacing decoration and layout
        // manager are added only once; adding the decoration again would stack extra spacing.
        if (mAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            // Sets 10 dp of spacing, converted to pixels for this device.
            SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, AppUtil.dip2px(getContext(), 10));
            mRecData.addItemDecoration(spaceItemDecoration);
            mRecData.setLayoutManager(manager);
        }
        // A new adapter is made on every load, which replaces the old list in full.
        mAdapter = new CourseCardAdapter(getContext(), 1);
        mRecData.setAdapter(mAdapter);
        mAdapter.setList(rowsBeans);
        }else {
            mLlRecord.setVisibility(View.GONE);
        }
    }

    /**
     * 开班卡产品名称
     */
    private void popupWindow(List<String> list) {
        // Each call makes a fresh adapter, so item clicks read the names from the latest response.
        adapter = new PopupAdapter(getContext());
        listView.setAdapter(adapter);
        adapter.setList(list);

        // Anchors the popup under the name field, shifted 26 pixels left.
        window.showAsDropDown(mEdtCardNumber, -26, 0);
    }


}
