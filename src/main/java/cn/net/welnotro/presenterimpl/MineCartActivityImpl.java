/*
 * Runs the shopping-cart screen. reqCartData binds a vertical list to mDataList and loads the
 * cart. After each load or edit, dealData picks a rule for each group and dealCheckData totals the
 * selected rows, passing rental, discount and net amounts to the view. mDataList holds groups of
 * product rows and mCheckBeans holds the selected rows; every handler shares them and changes them
 * in place. reqCartData must run before any other request, because dealData calls
 * notifyDataSetChanged on the adapter it creates. Quantity changes and deletions go to the server
 * over Retrofit, subscribed on the io scheduler and delivered on the main thread.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.MineCartAdapter1;
import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.onefrag.goods.ShopCartBean;
import cn.net.welnotro.contract.MineCartContract;
import cn.net.welnotro.controller.ShopCartController;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MineCartActivityImpl extends BaseMvpPresenter<MineCartContract.IMineCartView> implements MineCartContract.IMineCartPresenter {

    private RecyclerView mRecyclerView;
    /**
     * Cart groups; each one has its own product list, rule type, mode and rule list.
     */
    private List<ShopCartBean> mDataList = new ArrayList<>();
    private MineCartAdapter1 mAdapter;
    /**
     * Selected product rows, held as the same objects found in mDataList, so isCheck flags and
     * this list have to be kept in step.
     */
    private List<ShopCartBean.ProductListBean> mCheckBeans = new ArrayList<>();

    private float mCheckDiscountMoney = 0,//优惠金额
            mCheckTotalMoney = 0,//折后总额
            mCheckRentalMoney = 0, //租金
            mTotalAmount;//总额
    /**
     * Number of product rows across all groups, not the sum of their quantities; it is compared
     * with mCheckBeans.size() to decide the select-all state.
     */
    private int mCartSize = 0;//总数

    @Override
    public void onMvpAttachView(Context activity, final MineCartContract.IMineCartView view, Bundle savedInstanceState) {
        super.onMvpAttachView(activity, view, savedInstanceState);
    }

    @Override
    public void reqCartData(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // mDataList is later cleared and refilled in place rather than replaced, and changes are
        // shown through notifyDataSetChanged.
        mAdapter = new MineCartAdapter1(R.layout.item_mine_cart1, mDataList);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOperater(new MineCartAdapter1.IOperate() {
            @Override
            public void opAdd(int position1, int position2) {
                // The row's current count is sent as it stands, and nothing waits for the reply.
                // The local rule and totals are recomputed right away.
                postUpdateCart(mDataList.get(position1).getProductList().get(position2).getCardID(), mDataList.get(position1).getProductList().get(position2).getCount());
                dealData();
                dealCheckData();
            }

            @Override
            public void opMinus(int position1, int position2) {
                postUpdateCart(mDataList.get(position1).getProductList().get(position2).getCardID(), mDataList.get(position1).getProductList().get(position2).getCount());
                dealData();
                dealCheckData();
            }

            @Override
            public void opCheck(int position1, int position2, boolean isCheck) {
                if (isCheck) {
                    // position1 picks the group and position2 the row inside it.
                    addCheckBeans(mDataList.get(position1).getProductList().get(position2));
                } else {
                    removeCheckBeans(mDataList.get(position1).getProductList().get(position2));
                }
                dealCheckData();
            }

        });

        // Loaded only after the adapter exists, since the success path runs dealData, which
        // notifies mAdapter.
        getCartList();
    }


    @Override
    public void reqCheckAll(boolean isCheck) {
        // The selection is rebuilt from scratch. Passing false leaves it empty, and passing true
        // refills it with every row in group order.
        mCheckBeans.clear();
        if (mDataList.size() > 0) {
            for (int i = 0; i < mDataList.size(); i++) {
                for (int j = 0; j < mDataList.get(i).getProductList().size(); j++) {
                    mDataList.get(i).getProductList().get(j).setCheck(isCheck);
                    if (mDataList.get(i).getProductList().get(j).isCheck()) {
                        mCheckBeans.add(mDataList.get(i).getProductList().get(j));
                    }
                }
            }
            // Only notified when there are groups; dealCheckData still runs so that an empty cart
            // reports zero totals.
            mAdapter.notifyDataSetChanged();
        }

        dealCheckData();
    }

    @Override
    public void reqDelete() {
        // Checked rows are removed first, then any group left with no rows, so that dealData never
        // sees a group whose product list is empty.
        for (int i = 0; i < mDataList.size(); i++) {
            Iterator<ShopCartBean.ProductListBean> iterator = mDataList.get(i).getProductList().iterator();
            while (iterator.hasNext()) {
                if (iterator.next().isCheck()) {
                    iterator.remove();
                }
            }
        }
        Iterator<ShopCartBean> iterator = mDataList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getProductList().size() <= 0) {
                iterator.remove();
            }
        }
        dealData();
        dealCheckData();
        // mCheckBeans is not cleared here, so postDeleteCart can still read the IDs of the rows
        // that were just removed.
        getView().setTotalCheck(true);

        //网络删除
        postDeleteCart();
    }

    @Override
    public void reqCloseAccount() {
        if (mCheckBeans.size() > 0) {
            // Passes the discount and the first group's total amount, not mCheckTotalMoney.
            getView().setAccountData(mCheckBeans, mCheckDiscountMoney, mTotalAmount);
        } else {
            ToastUtil.showCenter("请选择商品");
        }
    }


    /**
     * 获取购物车列表
     */
    private void getCartList() {
        RetrofitFactory.getInstence().API()
                .getCartList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ShopCartBean>>() {
                    @Override
                    protected void onSuccess(List<ShopCartBean> data) throws Exception {
                        // Both lists are reset because addAllCheck adds rows without checking for
                        // duplicates. dealData runs before addAllCheck so that rules and mCartSize
                        // are set before the totals are computed.
                        mDataList.clear();
                        mCheckBeans.clear();
                        mDataList.addAll(data);
                        dealData();
                        addAllCheck();
                        dealCheckData();
                    }
                });
    }


    /**
     * 从购物车中删除多个商品
     */
    private void postDeleteCart() {
        // IDs are joined with commas and no trailing comma; selected rows with IDs 12, 15 and 20
        // give "12,15,20", and an empty selection sends an empty string.
        String ids = "";
        for (int i = 0; i < mCheckBeans.size(); i++) {
            if (i < mCheckBeans.size() - 1) {
                ids = ids + mCheckBeans.get(i).getCardID() + ",";
            } else {
                ids = ids + mCheckBeans.get(i).getCardID();
            }
        }
        RetrofitFactory.getInstence().API()
                .postDeleteCarts(HttpPackageParams.PostUpDelCarts(ids))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object data) throws Exception {
                        // The cart is reloaded from the server, which again selects every row.
                        getCartList();
                    }
                });
    }

    /**
     * 修改购物车商品数量
     *
     * @param cartId 购物车对应产品ID
     * @param count  对应数目
     */
    private void postUpdateCart(int cartId, int count) {
        RetrofitFactory.getInstence().API()
                .postUpdateCart(HttpPackageParams.PostUpDelCart(cartId, count))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object data) throws Exception {

                    }
                });
    }


    /**
     * 添加cb
     */
    private void addCheckBeans(ShopCartBean.ProductListBean productBean) {
        // Rows count as duplicates when their cart IDs match, so selecting a row twice leaves a
        // single entry.
        boolean isHave = false;
        for (int i = 0; i < mCheckBeans.size(); i++) {
            if (mCheckBeans.get(i).getCardID() == productBean.getCardID()) {
                isHave = true;
                break;
            }
        }

        if (!isHave) {
            mCheckBeans.add(productBean);
        }

        // Select-all stays on only while every row in the cart is selected.
        if (mCartSize == mCheckBeans.size()) {
            getView().setTotalCheck(true);
        } else {
            getView().setTotalCheck(false);
        }
    }

    /**
     * 移除cb
     */
    private void removeCheckBeans(ShopCartBean.ProductListBean productBean) {
        // Removal relies on List.remove(Object), which matches rows through equals.
        mCheckBeans.remove(productBean);
        if (mCartSize == mCheckBeans.size()) {
            getView().setTotalCheck(true);
        } else {
            getView().setTotalCheck(false);
        }
    }

    /**
     * 计算选中商品的金额
     */
    private void dealCheckData() {
        // The three totals are reset and then rebuilt from each row's isCheck flag, not from
        // mCheckBeans.
        mCheckDiscountMoney = 0;
        mCheckTotalMoney = 0;
        mCheckRentalMoney = 0;

        for (int i = 0; i < mDataList.size(); i++) {
            ShopCartBean shopCartBean = mDataList.get(i);

            if (shopCartBean.getRuleType() == 1) {//数目
                float rental = 0;
                for (int j = 0; j < shopCartBean.getProductList().size(); j++) {
                    if (shopCartBean.getProductList().get(j).isCheck()) {
                        int realCount=shopCartBean.getProductList().get(j).getCount();

                        // A row's rental is its price times its count, summed over the group's
                        // checked rows only.
                        rental = rental + mDataList.get(i).getProductList().get(j).getPrice() * mDataList.get(i).getProductList().get(j).getCount();
                    }
                }
                mCheckRentalMoney = mCheckRentalMoney + rental;

                ShopCartBean.RuleListBean rule = mDataList.get(i).getRule();

                if (shopCartBean.getMode() == 1 && isRuleMet(shopCartBean)) {//折扣
                    // Discount rate is on a ten scale: rental 200 with rate 8 gives 200 × (10 − 8)
                    // × 10 / 100 = 40 off.
                    mCheckDiscountMoney = mCheckDiscountMoney + (rental * (10 - rule.getDiscountRate()) * 10 / 100);
                } else if (shopCartBean.getMode() == 2 && isRuleMet(shopCartBean)) {//优惠
                    if (rental > 0) {
                        // A fixed reduction of rule.getPrice() is applied once per group, and only
                        // when at least one of its rows is checked.
                        mCheckDiscountMoney = mCheckDiscountMoney + (float) (rule.getPrice());
                    }
                }
            } else if (shopCartBean.getRuleType() == 2) {//金额
                float rental = 0;
                for (int j = 0; j < shopCartBean.getProductList().size(); j++) {
                    if (shopCartBean.getProductList().get(j).isCheck()) {
                        rental = rental + shopCartBean.getProductList().get(j).getCount() * shopCartBean.getProductList().get(j).getPrice();
                    }
                }

                mCheckRentalMoney = mCheckRentalMoney + rental;

                ShopCartBean.RuleListBean rule = mDataList.get(i).getRule();

                if (shopCartBean.getMode() == 1 && isRuleMet(shopCartBean)) {//折扣
                    mCheckDiscountMoney = mCheckDiscountMoney + (rental * (10 - rule.getDiscountRate()) * 10 / 100);
                } else if (shopCartBean.getMode() == 2 && rental > 0 && isRuleMet(shopCartBean)) {//优惠
                    mCheckDiscountMoney = mCheckDiscountMoney + (float) (rule.getPrice());
                }
            } else {//无
                float rental = 0;
                for (int j = 0; j < shopCartBean.getProductList().size(); j++) {
                    if (shopCartBean.getProductList().get(j).isCheck()) {
                        rental = rental + shopCartBean.getProductList().get(j).getCount() * shopCartBean.getProductList().get(j).getPrice();
                    }
                }
                mCheckRentalMoney = mCheckRentalMoney + rental;
            }

        }

        // Net total = rental − discount; with rental 200 and discount 40 the view gets 160, 200
        // and 40.
        mCheckTotalMoney = mCheckRentalMoney - mCheckDiscountMoney;

        getView().setTotal(mCheckTotalMoney, mCheckRentalMoney, mCheckDiscountMoney);
    }

    /**
     * Whether the group reaches the threshold of the rule dealData chose: its whole count for rule
     * type 1, its whole count × price for rule type 2. dealData falls back to rule 0 when none is
     * reached.
     */
    private boolean isRuleMet(ShopCartBean shopCartBean) {
        ShopCartBean.RuleListBean rule = shopCartBean.getRule();
        int count = 0;
        float totalPrice = 0;
        // The threshold is tested against every row in the group, checked or not.
        for (int j = 0; j < shopCartBean.getProductList().size(); j++) {
            count = count + shopCartBean.getProductList().get(j).getCount();
            totalPrice = totalPrice + shopCartBean.getProductList().get(j).getCount() * shopCartBean.getProductList().get(j).getPrice();
        }
        if (shopCartBean.getRuleType() == 1) {
            return count >= rule.getCount();
        }
        return totalPrice >= rule.getTotalPrice();
    }

    /**
     * 添加全选
     */
    private void addAllCheck() {
        // Adds items to the selection and sets their isCheck flags.
        for (int i = 0; i < mDataList.size(); i++) {
            // Rows are appended without a duplicate check, so the caller clears mCheckBeans first.
            ShopCartBean shopCartBean = mDataList.get(i);

            for (int j = 0; j < shopCartBean.getProductList().size(); j++) {
                shopCartBean.getProductList().get(j).setCheck(true);
                mCheckBeans.add(shopCartBean.getProductList().get(j));
            }
        }
    }

    /**
     * 处理数据
     */
    private void dealData() {
        // Recounted from zero on each call, since deletions and reloads change the number of rows.
        mCartSize = 0;
        for (int i = 0; i < mDataList.size(); i++) {
            ShopCartBean shopCartBean = mDataList.get(i);
            mCartSize = mCartSize + shopCartBean.getProductList().size();
            if (shopCartBean.getRuleType() == 1) {//数目
                //数目总和
                int totalCount = 0;
                for (int j = 0; j < shopCartBean.getProductList().size(); j++) {
                    totalCount = totalCount + shopCartBean.getProductList().get(j).getCount();
                }
                // 获取规则返回参数
                List<ShopCartBean.RuleListBean> ruleList = shopCartBean.getRuleList();
                ShopCartBean.RuleListBean ruleListBean = null;
                // Takes the first rule in list order whose count the group's total reaches. With
                // rule counts [5, 3] and a total of 4, the rule with count 3 is chosen, so the
                // server's list order decides which rule wins.
                for (int j = 0; j < ruleList.size(); j++) {
                    if (totalCount >= ruleList.get(j).getCount()) {
                        ruleListBean = ruleList.get(j);
                        break;
                    }
                }
                if (ruleListBean == null) {
                    // Types 1 and 2 need a non-empty rule list, because get(0) is the fallback
                    // when no threshold is reached.
                    ruleListBean = shopCartBean.getRuleList().get(0);
                }
                mDataList.get(i).setRule(ruleListBean);
            } else {
                if (shopCartBean.getRuleType() == 2) {//金额
                    //金额总和
                    float totalCount = 0;
                    for (int j = 0; j < shopCartBean.getProductList().size(); j++) {
                        totalCount = totalCount + shopCartBean.getProductList().get(j).getCount() * shopCartBean.getProductList().get(j).getPrice();
                    }
                    //规则List
                    List<ShopCartBean.RuleListBean> ruleList = shopCartBean.getRuleList();
                    ShopCartBean.RuleListBean ruleListBean = null;
                    for (int k = 0; k < ruleList.size(); k++) {
                        if (totalCount >= ruleList.get(k).getTotalPrice()) {
                            ruleListBean = ruleList.get(k);
                            break;
                        }
                    }
                    if (ruleListBean == null) {
                        ruleListBean = shopCartBean.getRuleList().get(0);
                    }

                    mDataList.get(i).setRule(ruleListBean);
                } else {
                    // Groups with no rule type carry a null rule, which dealCheckData never reads
                    // for them.
                    mDataList.get(i).setRule(null);
                }

            }
        }

        if (mDataList.size() > 0) {
            mTotalAmount = mDataList.get(0).getTotalAmount();
        }
        mAdapter.notifyDataSetChanged();
        // The shared cart controller gets the new row count and then notifies its listeners
        // through callAll.
        ShopCartController.getInstance().setCartNumber(mCartSize);
        ShopCartController.getInstance().callAll();
    }
}
