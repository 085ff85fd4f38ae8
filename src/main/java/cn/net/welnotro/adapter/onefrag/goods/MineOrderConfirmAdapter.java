/*
 * Lists the products of an order being confirmed, each with an optional discount coupon. Each bind
 * reads the stored user from SPManager, and the item count plus the user's membership decide which
 * price and whether the discount row show. Tapping a row's discount area requests coupons for that
 * product, sending the IDs already picked by all rows, and lists them in a popup with an extra
 * no-coupon entry. A pick updates the shared ID list and the per-position caches, then reports
 * position, rate and coupon ID to the IOperate listener, which must be set before any pick.
 */
package cn.net.welnotro.adapter.onefrag.goods;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.onefrag.goods.ShopCartBean;
import cn.net.welnotro.bean.onefrag.goods.ZhekouQuanBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.SPManager;

import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 确认订单商品列表
 */

public class MineOrderConfirmAdapter extends RecyclerView.Adapter<MineOrderConfirmAdapter.MyHolder> {
    private Context context;

    /**
     * Must be called before a coupon is picked, because the popup's click handler calls mOperater
     * without a null check.
     */
    public void setOperater(IOperate mOperater) {
        this.mOperater = mOperater;
    }

    public MineOrderConfirmAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null until setList is called; getItemCount then reports 0.
     */
    private List<ShopCartBean.ProductListBean> list;

    public List<ShopCartBean.ProductListBean> getList() {
        return list;
    }

    public void setList(List<ShopCartBean.ProductListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    /**
     * Coupon IDs picked across all rows, one entry per pick, sent with every coupon request.
     */
    private List<Integer> lists = new ArrayList<>();
    /**
     * Position to the coupon ID last picked for that row; a missing position reads as 0.
     */
    private SparseIntArray picks = new SparseIntArray();
    /**
     * Position to the discount label last shown, so a rebound or recycled holder can restore it.
     */
    private SparseArray<CharSequence> zhekouTexts = new SparseArray<>();

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mine_order_confirm, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder myHolder, final int i) {
        // Read again on each bind; null when no user has been stored.
        UserBean userBean = (UserBean) SPManager.getInstance(context).getObject("userBean", UserBean.class);
        // Every row shows the list price first. Only when the order holds more than one item and a
        // user is stored do the branches below set the price and the discount row again. For a
        // single item, the discount row is always shown.
        myHolder.priceTv.setText("￥" + getList().get(i).getPrice());
        if (getItemCount() > 1) {
            if (userBean != null) {
                if (userBean.getIsMember() == 1) {
                    // A member sees the VIP price and no discount row when that price is 0 or
                    // more. For example, a VIP price of -1 keeps the list price and shows the
                    // discount row.
                    if (getList().get(i).getVipPrice() >= 0) {
                        myHolder.zhekouLl.setVisibility(View.GONE);
                        myHolder.priceTv.setText("￥" + getList().get(i).getVipPrice());
                    } else {
                        myHolder.zhekouLl.setVisibility(View.VISIBLE);
                        myHolder.priceTv.setText("￥" + getList().get(i).getPrice());
                    }
                } else {
                    myHolder.zhekouLl.setVisibility(View.VISIBLE);
                    myHolder.priceTv.setText("￥" + getList().get(i).getPrice());
                }
            }
        } else {
            myHolder.zhekouLl.setVisibility(View.VISIBLE);
        }
        Glide.with(context).load(getList().get(i).getThumbnailUrl())
                .into(myHolder.urlIv);
        myHolder.nameTv.setText(getList().get(i).getProductName());
        // Type 1 items hide the quantity; others show it, as in "x2" for a count of 2.
        if (getList().get(i).getType() == 1) {
            myHolder.numberTv.setVisibility(View.GONE);
        } else {
            myHolder.numberTv.setVisibility(View.VISIBLE);
            myHolder.numberTv.setText("x" + getList().get(i).getCount());
        }
        // If this position has no saved label, the holder's layout default is used, so a recycled
        // holder never shows another row's pick.
        CharSequence zhekouText = zhekouTexts.get(i);
        myHolder.zhekouTv.setText(zhekouText != null ? zhekouText : myHolder.zhekouDefault);
        // A one-element array lets the listeners below record the coupon this row picked last. It
        // starts at this row's stored pick, or 0.
        final int[] ii = {picks.get(i, 0)};
        myHolder.zhekouLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picked IDs are sent as a comma list. For example, [3, 8] prints as "[3, 8]",
                // stripping the brackets gives "3, 8", and removing spaces gives "3,8". An empty
                // list sends an empty string.
                RetrofitFactory.getInstence().API().getZheKouQuan(getList().get(i).getProductID() + "", StringUtils.strip(lists.toString(), "[]").replace(" ", ""))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<List<ZhekouQuanBean>>() {
                            @Override
                            protected void onSuccess(List<ZhekouQuanBean> zhekouQuanBeans) throws Exception {
                                // The server's coupons are copied into a new list, and an entry
                                // built with (-1, -1) is appended. An entry whose discount rate is
                                // -1 is shown as not using a coupon.
                                final List<ZhekouQuanBean> list = new ArrayList<>();
                                list.clear();
                                list.addAll(zhekouQuanBeans);
                                list.add(new ZhekouQuanBean(-1, -1));
                                View view = LayoutInflater.from(context).inflate(R.layout.popup_dazhe, null);
                                // The popup is focusable and sizes itself to its content.
                                final PopupWindow window = new PopupWindow(view,
                                        WindowManager.LayoutParams.WRAP_CONTENT,
                                        WindowManager.LayoutParams.WRAP_CONTENT, true);
                                //外层可点击的设置
                                window.setTouchable(true);
                                window.setOutsideTouchable(true);
                                // A background drawable, set alongside outside-touchable, lets a
                                // touch outside the popup dismiss it.
                                window.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
                                ListView listView = view.findViewById(R.id.lv_popup);
                                PopuAdapter adapter = new PopuAdapter(context);
                                listView.setAdapter(adapter);
                                adapter.setList(list);
                                // Anchored below the discount row, shifted 26 pixels left.
                                window.showAsDropDown(myHolder.zhekouLl, -26, 0);

                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                                        if (list.get(position1).getDiscountRate()==-1){
                                            myHolder.zhekouTv.setText("不使用打折券");
                                        }else {
                                            myHolder.zhekouTv.setText(list.get(position1).getDiscountRate() + "折优惠");
                                        }
                                        // One entry equal to this row's previous pick is removed
                                        // first, then the new pick is added. Example: with [5], a
                                        // row that had 5 and now picks 8 gives [] and then
                                        // [8].
                                        if (lists.size()>0){
                                            for (int j = 0; j <lists.size() ; j++) {
                                                if (lists.get(j)==ii[0]){
                                                    lists.remove(j);
                                                    break;
                                                }
                                            }
                                        }
                                        // The new coupon ID is added even for the no-coupon entry,
                                        // and it becomes this row's previous pick for the next
                                        // change.
                                        lists.add((int) list.get(position1).getUserCouponID());
                                        ii[0] = (int) list.get(position1).getUserCouponID();
                                        // Stored under the bind position i so later binds restore
                                        // both the pick and its label.
                                        picks.put(i, ii[0]);
                                        zhekouTexts.put(i, myHolder.zhekouTv.getText());
                                        window.dismiss();
                                        // The listener gets the holder's current layout position,
                                        // with the discount rate and coupon ID narrowed to int.
                                        mOperater.zhekou(myHolder.getLayoutPosition(), (int) list.get(position1).getDiscountRate(), (int) list.get(position1).getUserCouponID());
                                    }
                                });

                            }
                        });


            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows; the price logic in onBindViewHolder depends on this count.
        return getList() != null ? getList().size() : 0;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private ImageView urlIv;
        private TextView nameTv, priceTv, numberTv, zhekouTv;
        private LinearLayout zhekouLl;
        private CharSequence zhekouDefault;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            urlIv = itemView.findViewById(R.id.iv_url);
            nameTv = itemView.findViewById(R.id.tv_name);
            priceTv = itemView.findViewById(R.id.tv_price);
            numberTv = itemView.findViewById(R.id.tv_number);
            zhekouTv = itemView.findViewById(R.id.tv_zhekou);
            zhekouLl = itemView.findViewById(R.id.ll_zhekou);
            // Captures the layout's initial discount text before any pick, used as the fallback
            // label on bind.
            zhekouDefault = zhekouTv.getText();
        }
    }

    /**
     * Implemented by the owner to react to a coupon pick for a row; it receives the row position,
     * the discount rate and the coupon ID.
     */
    public interface IOperate {
        void zhekou(int position, int zhekou, int ID);
    }

    /**
     * Null until setOperater is called.
     */
    private IOperate mOperater;
}
