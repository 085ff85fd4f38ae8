/*
 * Shows the user's shopping cart, where products come in groups that may carry a tiered rule based
 * on quantity or amount, and turns checkbox selections into rental, discount and payable totals.
 * Each resume fetches the cart. dealData then picks each group's rule, addAllCheck selects every
 * product and dealCheckData sums the checked products; quantity changes and deletions repeat the
 * dealData then dealCheckData sequence. mDataList holds the groups the adapter renders, while
 * mCheckBeans tracks the selected product objects and feeds both deletion and checkout. A
 * title-bar toggle switches the bottom button between checkout and deleting the checked products.
 */
package cn.net.welnotro.activity.fourfrag.car;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.goods.OrderConfirmActivity;
import cn.net.welnotro.adapter.fourfrag.cart.MineCartAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.goods.ShopCartBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MineCartActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private TextView titleTv;
    private TextView rightTv;
    private LinearLayout noLl;
    private RecyclerView dataRv;
    private TextView accountTv;
    private LinearLayout statisticLl;
    private TextView totalTv;
    private TextView rentalTv;
    private TextView discountTv;
    private CheckBox checkAll;

    /**
     * True while the title-bar toggle is in delete mode; it decides whether the bottom button
     * deletes or checks out.
     */
    private boolean mIsEdit = false;

    /**
     * Shows at most two decimal places and drops trailing zeros, so 40.0 prints as "40" and 12.5
     * as "12.5".
     */
    private DecimalFormat format = new DecimalFormat("#.##");

    private MineCartAdapter adapter;

    /**
     * Selected products, held as the same objects found in mDataList so their check flags and
     * counts are shared; additions through addCheckBeans are de-duplicated by card id.
     */
    private List<ShopCartBean.ProductListBean> mCheckBeans = new ArrayList<>();

    private List<ShopCartBean> mDataList = new ArrayList<>();

    /**
     * These three sums are recomputed from zero on every dealCheckData call, and the total always
     * equals rental minus discount.
     */
    private float mCheckDiscountMoney = 0;
    private float mCheckTotalMoney = 0;
    private float mCheckRentalMoney = 0;
    /**
     * Taken from the first group in dealData and passed unchanged to checkout.
     */
    private float mTotalAmount;

    /**
     * Number of products across all groups, refreshed by dealData; when it equals the number of
     * checked products the select-all box is ticked.
     */
    private int mCartSize = 0;

    /**
     * Reloading here means each return to this screen rebuilds the cart and reselects every
     * product.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getCartList();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_mine_cart;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        rightTv = findViewById(R.id.tv_right);
        backIv = findViewById(R.id.iv_back);
        noLl = findViewById(R.id.ll_no);
        dataRv = findViewById(R.id.rv_data);
        accountTv = findViewById(R.id.tv_account);
        statisticLl = findViewById(R.id.ll_statistic);
        totalTv = findViewById(R.id.tv_total);
        rentalTv = findViewById(R.id.tv_rental);
        discountTv = findViewById(R.id.tv_discount);
        checkAll = findViewById(R.id.cb_select);
    }

    @Override
    protected void initData() {
        titleTv.setText("购物车");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dataRv.setLayoutManager(linearLayoutManager);
        // initOnclick registers its operator on this adapter, so the adapter must exist before
        // that callback runs.
        adapter = new MineCartAdapter(this);
        dataRv.setAdapter(adapter);
    }

    private void getCartList(){
        RetrofitFactory.getInstence().API().getCartList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ShopCartBean>>() {
                    @Override
                    protected void onSuccess(List<ShopCartBean> listBeans) throws Exception {
                        // Both lists are emptied before refilling so no selection from the
                        // previous load survives. The steps then run in this order because
                        // dealCheckData needs the rules stored by dealData and the check flags set
                        // by addAllCheck.
                        mDataList.clear();
                        mCheckBeans.clear();
                        mDataList.addAll(listBeans);
                        dealData();
                        addAllCheck();
                        dealCheckData();
                        if(listBeans != null && listBeans.size() > 0){
                            // The total product count across all groups decides whether the empty
                            // view is shown.
                            if(mCartSize == 0){
                                noLl.setVisibility(View.VISIBLE);
                            }else{
                                noLl.setVisibility(View.GONE);
                            }
                        }else{
                            noLl.setVisibility(View.VISIBLE);
                        }
                        adapter.setList(mDataList);
                    }
                });
    }

    /**
     * For each group, adds its product count to mCartSize and stores the rule whose threshold the
     * group reaches, counting all products whether checked or not.
     */
    private void dealData(){
        mCartSize = 0;
        for(int i = 0 ; i < mDataList.size(); i++){
            ShopCartBean listBean = mDataList.get(i);
            mCartSize = mCartSize + listBean.getProductList().size();
            if(listBean.getRuleType() == 1){
                //数量阶梯优惠
                int count = 0;
                for(int v = 0 ; v < listBean.getProductList().size() ; v++){
                    count = count + listBean.getProductList().get(v).getCount();
                }
                ShopCartBean.RuleListBean selectRuleBean = null;
                // Takes the first rule in list order whose count threshold the summed quantity
                // reaches; e.g. quantities 2 and 1 give 3, which against thresholds 5 then 3
                // selects the second rule.
                for(int k = 0 ; k < listBean.getRuleList().size() ; k++){
                    if(count >= listBean.getRuleList().get(k).getCount()){
                        selectRuleBean = listBean.getRuleList().get(k);
                        break;
                    }
                }
                // When no threshold is met, the first rule is still stored so the group always
                // carries a rule; isRuleMet later reports it unmet, so no discount is applied.
                if(selectRuleBean == null){
                    selectRuleBean = listBean.getRuleList().get(0);
                }
                mDataList.get(i).setRule(selectRuleBean);
            }else if(listBean.getRuleType() == 2){
                //金额阶梯优惠
                float totalMoney = 0;
                for(int v = 0 ; v < listBean.getProductList().size() ; v++){
                    // The amount is quantity times unit price summed, e.g. 2 × 30 + 1 × 45 = 105,
                    // which is then compared with each rule's total price in the same first-match
                    // way.
                    totalMoney = totalMoney + listBean.getProductList().get(v).getCount() * listBean.getProductList().get(v).getPrice();
                }
                ShopCartBean.RuleListBean selectRuleBean = null;
                for(int k = 0 ; k < listBean.getRuleList().size() ; k++){
                    if(totalMoney >= listBean.getRuleList().get(k).getTotalPrice()){
                        selectRuleBean = listBean.getRuleList().get(k);
                        break;
                    }
                }
                if(selectRuleBean == null){
                    selectRuleBean = listBean.getRuleList().get(0);
                }
                mDataList.get(i).setRule(selectRuleBean);
            }else{
                // Groups of any other rule type carry no rule and receive no discount in
                // dealCheckData.
                mDataList.get(i).setRule(null);
            }
        }
        if(mDataList.size() > 0){
            mTotalAmount = mDataList.get(0).getTotalAmount();
        }
        // mTotalAmount keeps its previous value when the cart has no groups.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        accountTv.setOnClickListener(this);
        checkAll.setOnCheckedChangeListener(changeListener);
        // The add and minus callbacks read the count already on the product bean and post it to
        // the server. They then recompute rules and totals locally without waiting for the
        // response.
        adapter.setOperater(new MineCartAdapter.IOperate() {
            @Override
            public void opAdd(int pos, int pos1) {
                postUpdateCart(mDataList.get(pos).getProductList().get(pos1).getCardID(), mDataList.get(pos).getProductList().get(pos1).getCount());
                dealData();
                dealCheckData();
            }

            @Override
            public void opMinus(int pos, int pos1) {
                postUpdateCart(mDataList.get(pos).getProductList().get(pos1).getCardID(), mDataList.get(pos).getProductList().get(pos1).getCount());
                dealData();
                dealCheckData();
            }

            @Override
            public void opCheck(int pos, int pos1, boolean isCheck) {
                // A single toggle updates mCheckBeans and the select-all box before the totals are
                // recomputed.
                if(isCheck){
                    addCheckBeans(mDataList.get(pos).getProductList().get(pos1));
                }else{
                    removeCheckBeans(mDataList.get(pos).getProductList().get(pos1));
                }
                dealCheckData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // Labels are set from the state before the flip: leaving edit mode restores the
                // totals and the checkout label, while entering it hides the totals and turns the
                // button into delete.
                if(mIsEdit){
                    rightTv.setText("编辑");
                    statisticLl.setVisibility(View.VISIBLE);
                    accountTv.setText("去结算");
                }else{
                    rightTv.setText("完成");
                    statisticLl.setVisibility(View.GONE);
                    accountTv.setText("删除");
                }
                mIsEdit = ! mIsEdit;
                break;
            case R.id.tv_account:
                if(mIsEdit){
                    reqDelete();
                }else{
                reqCloseAccount();
            }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds mCheckBeans from scratch by giving every product the requested flag, so unchecking
     * leaves it empty; totals are recomputed even when the cart has no groups.
     */
    public void reqCheckAll(boolean checked){
        mCheckBeans.clear();
        if(mDataList.size() > 0){
            for(int i = 0 ; i < mDataList.size(); i++){
                for(int v = 0 ; v < mDataList.get(i).getProductList().size() ; v++){
                    mDataList.get(i).getProductList().get(v).setCheck(checked);
                    if(mDataList.get(i).getProductList().get(v).isCheck()){
                        mCheckBeans.add(mDataList.get(i).getProductList().get(v));
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
        dealCheckData();
    }

    /**
     * Joins the selected card ids with commas and no trailing comma, e.g. ids 3, 7 and 9 become
     * "3,7,9".
     */
    private void postDeleteCart(){
        String ids = "";
        for(int i = 0; i < mCheckBeans.size() ; i++){
            ShopCartBean.ProductListBean bean = mCheckBeans.get(i);
            if(i < mCheckBeans.size() - 1 ){
                ids = ids + bean.getCardID() + ",";
            }else{
                ids = ids + bean.getCardID();
            }
        }
        Map<String,String> map = new HashMap<>();
        map.put("cardIDs", ids);
        RetrofitFactory.getInstence().API().postDeleteCarts(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        // Reloading replaces the locally edited lists with the server's cart and
                        // clears mCheckBeans.
                        getCartList();
                    }
        });
    }

    /**
     * Sums the checked products per group into the rental total. For tiered groups, the discount
     * of the rule chosen in dealData is added once its threshold is met, so dealData must run first whenever counts change.
     */
    private void dealCheckData(){
        // Resetting each sum keeps repeated calls from accumulating.
        mCheckDiscountMoney = 0;
        mCheckTotalMoney = 0;
        mCheckRentalMoney = 0;
        for(int i = 0 ; i < mDataList.size(); i++){
            ShopCartBean listBean = mDataList.get(i);
            if(listBean.getRuleType() == 1){
                //数量阶梯优惠
                float totalMoney = 0;
                for(int v = 0 ; v < listBean.getProductList().size() ; v++){
                    if(listBean.getProductList().get(v).isCheck()){
                        totalMoney = totalMoney + mDataList.get(i).getProductList().get(v).getPrice() * mDataList.get(i).getProductList().get(v).getCount();
                    }
                }
                mCheckRentalMoney = mCheckRentalMoney + totalMoney;
                ShopCartBean.RuleListBean selectRuleBean =  mDataList.get(i).getRule();
                // Mode 1 reads the rule's discount rate on a ten-point scale, so the saving is
                // totalMoney × (10 − rate) / 10; e.g. 200 at rate 8 saves 200 × 2 × 10 / 100 = 40.
                // Mode 2 subtracts the rule's fixed price once per group, and only when at least
                // one product in the group is checked.
                if(listBean.getMode() == 1 && isRuleMet(listBean)){
                    //打折
                    mCheckDiscountMoney = mCheckDiscountMoney + totalMoney * (10 - selectRuleBean.getDiscountRate()) * 10 / 100;
                }else if(listBean.getMode() == 2 && totalMoney > 0 && isRuleMet(listBean)){
                    //减价
                    mCheckDiscountMoney = mCheckDiscountMoney + (float) selectRuleBean.getPrice();
                }
            }else if(listBean.getRuleType() == 2){
                // Amount-tier groups sum their checked products the same way and apply the same
                // two discount modes.
                float totalMoney = 0;
                for(int v = 0 ; v < listBean.getProductList().size() ; v++){
                    if(listBean.getProductList().get(v).isCheck()){
                        totalMoney = totalMoney + listBean.getProductList().get(v).getCount() * listBean.getProductList().get(v).getPrice();
                    }
                }
                mCheckRentalMoney = mCheckRentalMoney + totalMoney;
                ShopCartBean.RuleListBean selectRuleBean =  mDataList.get(i).getRule();
                if(listBean.getMode() == 1 && isRuleMet(listBean)){
                    //打折
                    mCheckDiscountMoney = mCheckDiscountMoney + totalMoney * (10 - selectRuleBean.getDiscountRate()) * 10 / 100;
                }else if(listBean.getMode() == 2 && totalMoney > 0 && isRuleMet(listBean)){
                    //减价
                    mCheckDiscountMoney = mCheckDiscountMoney + (float) selectRuleBean.getPrice();
                }
            }else{
                // Groups without a rule add their checked amount to the rental total with no
                // discount.
                float totalMoney = 0;
                for(int v = 0 ; v < listBean.getProductList().size() ; v++){
                    if(listBean.getProductList().get(v).isCheck()){
                        totalMoney = totalMoney + listBean.getProductList().get(v).getCount() * listBean.getProductList().get(v).getPrice();
                    }
                }
                mCheckRentalMoney = mCheckRentalMoney + totalMoney;
            }
        }
        // For example, a rental of 200 minus a discount of 40 gives a payable 160.
        mCheckTotalMoney = mCheckRentalMoney - mCheckDiscountMoney;
        setTotal(mCheckTotalMoney, mCheckRentalMoney, mCheckDiscountMoney);
    }

    /**
     * Tests the stored rule against the whole group, checked or not. The tier therefore follows
     * the group's full quantity or amount, while dealCheckData applies the discount only to the
     * checked portion.
     */
    private boolean isRuleMet(ShopCartBean listBean){
        ShopCartBean.RuleListBean rule = listBean.getRule();
        int count = 0;
        float totalMoney = 0;
        for(int v = 0 ; v < listBean.getProductList().size() ; v++){
            count = count + listBean.getProductList().get(v).getCount();
            totalMoney = totalMoney + listBean.getProductList().get(v).getCount() * listBean.getProductList().get(v).getPrice();
        }
        if(listBean.getRuleType() == 1){
            return count >= rule.getCount();
        }
        // Any type other than 1 is compared by amount; dealCheckData calls this only for types 1
        // and 2.
        return totalMoney >= rule.getTotalPrice();
    }

    /**
     * Sends the new quantity as strings; the response is ignored and does not adjust the local
     * totals.
     */
    private void postUpdateCart(int cardID, int count){
        Map map = new HashMap();
        map.put("cardID", cardID + "");
        map.put("count", count + "");
        RetrofitFactory.getInstence().API().postUpdateCart(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object o) throws Exception {
                
            }
        });
    }

    /**
     * Skips a bean whose card id is already selected, then ticks the select-all box only when the
     * selection count equals the cart's product count.
     */
    private void addCheckBeans(ShopCartBean.ProductListBean bean){
        boolean hasInIt = false;
        for(int i = 0 ; i < mCheckBeans.size() ; i++){
            if(mCheckBeans.get(i).getCardID() == bean.getCardID()){
                hasInIt = true;
                break;
            }

        }
        if(!hasInIt){
            mCheckBeans.add(bean);
        }
        if(mCartSize == mCheckBeans.size()){
            setTotalCheck(true);
        }else{
            setTotalCheck(false);
        }
        
    }

    private void removeCheckBeans(ShopCartBean.ProductListBean bean){
        // Removes by the list's equality lookup rather than by card id, then re-evaluates
        // select-all the same way addCheckBeans does.
        mCheckBeans.remove(bean);
        if(mCartSize == mCheckBeans.size()){
            setTotalCheck(true);
        }else{
            setTotalCheck(false);
        }
    }

    /**
     * Kept in a field so setTotalCheck can detach it and attach it again.
     */
    CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            reqCheckAll(b);
        }
    };

    public void reqDelete() {
        // Drops checked products from each group first, then any group left without products.
        // Iterators allow removal during traversal.
        for(int i = 0 ; i < mDataList.size() ; i++){
            Iterator<ShopCartBean.ProductListBean> it = mDataList.get(i).getProductList().iterator();
            while (it.hasNext()) {
                ShopCartBean.ProductListBean bean = it.next();
                if (bean.isCheck()) {
                    it.remove();
                }
            }
        }
        Iterator<ShopCartBean> it = mDataList.iterator();
        while (it.hasNext()){
            ShopCartBean bean = it.next();
            if(bean.getProductList().size() <= 0){
                it.remove();
            }
        }
        dealData();
        dealCheckData();
        // mCheckBeans still lists the removed products at this point, and postDeleteCart needs
        // them to build its id list.
        setTotalCheck(true);
        postDeleteCart();

    }

    public void reqCloseAccount(){
        // Checkout requires at least one selected product. The selected beans go as a serializable
        // list, along with the discount and the first group's total amount.
        if(mCheckBeans.size() > 0){
            Intent intent = new Intent(this, OrderConfirmActivity.class);
            intent.putExtra("orderBeans", (Serializable) mCheckBeans);
            intent.putExtra("discountMoney", mCheckDiscountMoney);
            intent.putExtra("totalAmount", mTotalAmount);
            startActivity(intent);
        }else{
            Toast.makeText(this, "请选择商品", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives the float sums widened to double and formats each with the two-decimal pattern.
     */
    public void setTotal(double total, double rentalMoney, double discountMoney) {
        totalTv.setText("合计:" + "￥" + format.format(total));
        rentalTv.setText("总额:" + "￥" + format.format(rentalMoney));
        discountTv.setText("立减:" + "￥" + format.format(discountMoney));
    }


    public void setTotalCheck(boolean isCheck){
        // The listener is detached while the state is set, so this programmatic change does not
        // reach reqCheckAll and rebuild the selection.
        checkAll.setOnCheckedChangeListener(null);
        checkAll.setChecked(isCheck);
        checkAll.setOnCheckedChangeListener(changeListener);
    }

    /**
     * Marks every product checked and appends it to mCheckBeans without de-duplication, relying on
     * getCartList having emptied that list just before.
     */
    private void addAllCheck(){
        for(int i = 0; i < mDataList.size() ; i++){
            ShopCartBean shopCartBean = mDataList.get(i);
            for(int j = 0 ; j < shopCartBean.getProductList().size() ; j++){
                shopCartBean.getProductList().get(j).setCheck(true);
                mCheckBeans.add(shopCartBean.getProductList().get(j));
            }
        }
    }

}
