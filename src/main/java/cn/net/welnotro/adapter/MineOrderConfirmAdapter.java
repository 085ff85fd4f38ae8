/*
 * Binds each product row on the order confirmation screen and lets the user pick one discount
 * coupon per row. Tapping the discount row fetches coupons for that product from the API, passing
 * the IDs already picked across all rows, and lists them in a popup with one extra entry appended.
 * A pick updates the label and swaps the row's entry in the shared list of picked IDs. It also
 * stores the ID and label under the layout position, so a rebind restores them. Finally it reports
 * position, rate and coupon ID to the IOperate callback.
 */
package cn.net.welnotro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.ShopCartBean;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.ZhekouQuanBean;
import cn.net.welnotro.controller.SPManager;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.utils.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 我的订单 - 订单确认
 */
public class MineOrderConfirmAdapter extends BaseQuickAdapter<ShopCartBean.ProductListBean, BaseViewHolder> {
    /**
     * Called without a null check when a coupon is picked, so setOperater must run before any
     * pick.
     */
    private IOperate mOperater;
    private Context mContext;
    /**
     * Coupon IDs picked across all rows, with one entry for each row that has picked; sent with
     * every coupon request.
     */
    private List<Integer> lists;
    /**
     * Coupon ID picked for each row position.
     */
    private Map<Integer, Integer> rowCoupons = new HashMap<Integer, Integer>();
    /**
     * Label last shown in the discount row for each layout position; rows with no entry show the
     * default prompt.
     */
    private Map<Integer, String> rowTexts = new HashMap<Integer, String>();

    public IOperate getOperater() {
        return mOperater;
    }

    public void setOperater(IOperate operater) {
        mOperater = operater;
    }

    public MineOrderConfirmAdapter(int layoutResId, List<ShopCartBean.ProductListBean> data,Context context) {
        super(layoutResId, data);
        mContext = context;
        lists = new ArrayList<Integer>();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ShopCartBean.ProductListBean item) {
        // The stored user is read on every bind, so a change in membership shows on the next
        // refresh.
        UserBean userBean = SPManager.getInstance(mContext).getObject("userBean", UserBean.class);
        // VIP pricing is applied only when the adapter reports more than one item. With one item,
        // or no stored user, the list price set first stays, and with one item the discount row is
        // always shown.
        helper.setText(R.id.txt_goods_price, "￥" + item.getPrice());
        if(getItemCount() > 1 ) {
            // With no stored user nothing in this branch runs, so the discount row keeps whatever
            // visibility the recycled view last had.
            if (userBean != null) {
                // Members get the VIP price and no discount row when the VIP price is 0 or more; a
                // negative VIP price keeps the list price and the discount row.
                if (userBean.getIsMember() == 1) {

                    if (item.getVipPrice() >= 0) {
                        helper.getView(R.id.ll_zhekou).setVisibility(View.GONE);

                        helper.setText(R.id.txt_goods_price, "￥" + item.getVipPrice());
                    } else {
                        helper.getView(R.id.ll_zhekou).setVisibility(View.VISIBLE);
                        helper.setText(R.id.txt_goods_price, "￥" + item.getPrice());

                    }
                } else {
                    // Non-members keep the list price and can still pick a coupon.
                    helper.getView(R.id.ll_zhekou).setVisibility(View.VISIBLE);

                    helper.setText(R.id.txt_goods_price, "￥" + item.getPrice());

                }

            }
        }else {
            helper.getView(R.id.ll_zhekou).setVisibility(View.VISIBLE);

        }

        ImageLoaderUtil.setImageUrl(item.getThumbnailUrl(), (SimpleDraweeView) helper.getView(R.id.img_goods_url));
        helper.setText(R.id.txt_goods_name, item.getProductName());
        // Type 1 products hide the quantity; other types show "x" plus the count, e.g. count 2
        // gives "x2".
        if (item.getType() == 1) {
            helper.getView(R.id.txt_goods_number).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.txt_goods_number).setVisibility(View.VISIBLE);
            helper.setText(R.id.txt_goods_number, "x" + item.getCount());
        }

        // Keyed by layout position, so a recycled view shows the label of the row it now holds.
        helper.setText(R.id.tv_zhekou, rowTexts.containsKey(helper.getLayoutPosition()) ? rowTexts.get(helper.getLayoutPosition()) : "请选择打折券");
        // One-element array so the anonymous listener can record the coupon picked for this row. It
        // starts from the coupon this row held before, or 0.
        final int[] id = new int[]{rowCoupons.containsKey(helper.getLayoutPosition()) ? rowCoupons.get(helper.getLayoutPosition()) : 0};
//点折扣券
        helper.getView(R.id.ll_zhekou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Picked IDs go out as one comma-joined string: the list [3, 7] prints as "[3,
                // 7]", strip removes the brackets and replace removes the space, giving "3,7"; an
                // empty list gives an empty string.
                RetrofitFactory.getInstence().API().getZheKouQuan("" + item.getProductID(),
                        StringUtils.strip(lists.toString(),
                                "[]").replace(" ", ""))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<List<ZhekouQuanBean>>() {
                            // Runs on the main thread because of observeOn, so the popup can be
                            // built here.
                            @Override
                            protected void onSuccess(List<ZhekouQuanBean> list) throws Exception {

                                final List<ZhekouQuanBean> bean = new ArrayList<>();
                                bean.clear();
                                bean.addAll(list);
                                // Appended after the fetched coupons, so the entry built from -1
                                // values always sits last in the popup.
                                bean.add(new ZhekouQuanBean(-1, -1));

                                LayoutInflater inflater = LayoutInflater.from(mContext);
                                final View view = inflater.inflate(R.layout.popup_dazhe, null);
                                // The final true makes the popup focusable, so it takes touches
                                // and key events while it is shown.
                                final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                                popup.setTouchable(true);
                                popup.setOutsideTouchable(true);
                                popup.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
                                ListView lv_popup = (ListView) view.findViewById(R.id.lv_popup);
                                PopuAdapter popuAdapter = new PopuAdapter(mContext);
                                lv_popup.setAdapter(popuAdapter);
                                popuAdapter.setList(bean);
                                // Anchored below this row's discount view.
                                popup.showAsDropDown(helper.getView(R.id.ll_zhekou), -26, 0);
                                lv_popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id2) {
                                        // A rate of -1 shows the no-coupon label; any other rate
                                        // shows the rate followed by the discount suffix.
                                        if (bean.get(position).getDiscountRate() == -1) {
                                            helper.setText(R.id.tv_zhekou, "不使用打折券");

                                        } else {
                                            helper.setText(R.id.tv_zhekou, bean.get(position).getDiscountRate() + "折优惠");

                                        }
                                        // Drops one entry of the coupon this row held before, then
                                        // adds the new pick, so each row keeps one entry.
                                        if (lists.size() > 0) {
                                            for (int i = 0; i < lists.size(); i++) {
                                                // The Integer is unboxed here, so values are
                                                // compared; while id[0] is still 0 and no 0 is in
                                                // the list, nothing is removed and the pick is
                                                // simply added.
                                                if (lists.get(i) == id[0]) {
                                                    lists.remove(i);
                                                    break;
                                                }
                                            }
                                        }
                                        lists.add((int) bean.get(position).getUserCouponID());
                                        id[0] = (int) bean.get(position).getUserCouponID();
                                        // Position is read when the pick is made, not at bind
                                        // time, so the stored ID and label follow the row's
                                        // current layout position.
                                        rowCoupons.put(helper.getLayoutPosition(), id[0]);
                                        rowTexts.put(helper.getLayoutPosition(), bean.get(position).getDiscountRate() == -1 ? "不使用打折券" : bean.get(position).getDiscountRate() + "折优惠");

                                        popup.dismiss();
                                        // The rate is cast to int, so any fraction is dropped
                                        // before the callback sees it.
                                        mOperater.zhekou(helper.getLayoutPosition(), (int) bean.get(position).getDiscountRate(), (int) bean.get(position).getUserCouponID());

                                    }
                                });


                            }
                        });


            }
        });


    }

    /**
     * Receives the row position, the picked rate as an int and the user coupon ID.
     */
    public interface IOperate {
        void zhekou(int position, int position1, int UserCouponID);

    }
}
