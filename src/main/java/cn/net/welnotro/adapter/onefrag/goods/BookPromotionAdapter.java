/*
 * RecyclerView adapter for product rows on a promotion screen, showing the image, name, price,
 * struck-through original price and a caption shared by all rows. setList supplies the rows and
 * setString the caption, and both refresh every row. Tapping a row routes by product type. Types
 * 1, 3 and 5 fetch the product page by id through RetrofitFactory and open CourseDetailActivity
 * with the first returned CourseBean. Types 2 and 4 open BookDetailActivity directly with the id.
 * The cart icon posts a one-item add-to-cart request and shows a centred custom toast on success,
 * or the server message on a code error.
 */
package cn.net.welnotro.adapter.onefrag.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.goods.BookDetailActivity;
import cn.net.welnotro.activity.onefrag.goods.CourseDetailActivity;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.onefrag.goods.PreProFragBean;
import cn.net.welnotro.bean.splash.PageProductBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookPromotionAdapter extends RecyclerView.Adapter<BookPromotionAdapter.MyHolder> {

    private Context context;
    private List<PreProFragBean.RowsBean> list;
    /**
     * Caption written into every row's type field. A change re-renders all rows, and if it is
     * never set, TextView shows empty text for null.
     */
    private String string;

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
        notifyDataSetChanged();
    }

    public BookPromotionAdapter(Context context) {
        this.context = context;
    }

    public List<PreProFragBean.RowsBean> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference and rebinds all rows.
     */
    public void setList(List<PreProFragBean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout_ parameters from the item layout
        // are not applied by the RecyclerView.
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_bookpromotion, null));
    }

    @Override
    public void onBindViewHolder( MyHolder holder,  int position) {

        Glide.with(context).load(getList().get(position).getPreviewImgUrl()).into(holder.photoIv);
        holder.nameTv.setText(getList().get(position).getProductName());
        holder.priceTv.setText(getList().get(position).getBasicPrice()+"");
        // setFlags replaces the paint's existing flags with strike-through plus anti-aliasing, so
        // the old price is drawn crossed out on every bind.
        holder.oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                | Paint.ANTI_ALIAS_FLAG);
        // The original price is shown only when above zero. INVISIBLE keeps its space in the
        // layout, unlike GONE.
        if (getList().get(position).getOriginalPrice() > 0.0) {
            holder.oldPriceTv.setVisibility(View.VISIBLE);
            holder.oldPriceTv.setText("¥" + getList().get(position).getOriginalPrice());
        } else {
            holder.oldPriceTv.setVisibility(View.INVISIBLE);
        }
        holder.typeTv.setText(string);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 1, 3 and 5 need a full CourseBean, which a row does not carry, so the
                // product page is fetched by id first. Types 2 and 4 pass only the id. Any other
                // type does nothing on tap.
                if (getList().get(position).getProductType()==1){
                    // The request runs on the IO scheduler and delivers on the main thread, where
                    // startActivity is called.
                    RetrofitFactory.getInstence().API()
                            .getPageProductLists((int)getList().get(position).getProductID())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<PageProductBean>() {
                                @Override
                                protected void onSuccess(PageProductBean pageProductBean) throws Exception {
                                    // Only the first row of the response is used, and get(0)
                                    // throws on an empty rows list.
                                    CourseBean courseBean = pageProductBean.getRows().get(0);
                                    context.startActivity(new Intent(context, CourseDetailActivity.class)
                                            .putExtra("courseBean", courseBean));
                                }
                            });
                }else if (getList().get(position).getProductType()==2){
                    // The long product id is narrowed to int and passed under the key id.
                    context.startActivity(new Intent(context,BookDetailActivity.class).
                            putExtra("id",(int)getList().get(position).getProductID()));
                }else if (getList().get(position).getProductType()==3){
                    RetrofitFactory.getInstence().API()
                            .getPageProductLists((int)getList().get(position).getProductID())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<PageProductBean>() {
                                @Override
                                protected void onSuccess(PageProductBean pageProductBean) throws Exception {
                                    CourseBean courseBean = pageProductBean.getRows().get(0);
                                    context.startActivity(new Intent(context, CourseDetailActivity.class)
                                            .putExtra("courseBean", courseBean));
                                }
                            });
                }else if (getList().get(position).getProductType()==4){
                    context.startActivity(new Intent(context,BookDetailActivity.class).
                            putExtra("id",(int)getList().get(position).getProductID()));
                }else if (getList().get(position).getProductType()==5){
                    RetrofitFactory.getInstence().API()
                            .getPageProductLists((int)getList().get(position).getProductID())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<PageProductBean>() {
                                @Override
                                protected void onSuccess(PageProductBean pageProductBean) throws Exception {
                                    CourseBean courseBean = pageProductBean.getRows().get(0);
                                    context.startActivity(new Intent(context, CourseDetailActivity.class)
                                            .putExtra("courseBean", courseBean));
                                }
                            });
                }
            }
        });
        // The cart icon sends the row's id and type, both narrowed to int, with a fixed quantity.
        holder.carIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reqAddCart((int)getList().get(position).getProductID(),
                        (int)getList().get(position).getProductType());
            }
        });
    }

    @Override
    public int getItemCount() {
        return getList() == null ? 0 : getList().size();
    }

    /**
     * Builds the cart request as string form fields with a count of 1 and posts it off the main
     * thread. setToastMsg(false) is set on the observer before subscribing. On success, a custom
     * toast layout is shown centred for the long duration.
     */
    private void reqAddCart(int id, int type) {
        Map<String, String> map = new HashMap<>();
        map.put("productID", id + "");
        map.put("type", type + "");
        map.put("count", "1");
        RetrofitFactory.getInstence().API().postAddCart(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        View layout = LayoutInflater.from(context).inflate(R.layout.toast,
                                null);
                        Toast toast = new Toast(context);
                        toast.setView(layout);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.show();
                    }

                    @Override
                    protected void onCodeError(int code, String message) throws Exception {
                        // The base handling runs first, then the server's message is toasted for
                        // the short duration.
                        super.onCodeError(code, message);
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                }.setToastMsg(false));
    }

    /**
     * Caches the row's image and text views once per created holder.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        private ImageView photoIv, carIv;
        private TextView nameTv, priceTv,typeTv,oldPriceTv;

        public MyHolder( View itemView) {
            super(itemView);

            photoIv = itemView.findViewById(R.id.iv_photo);
            carIv = itemView.findViewById(R.id.iv_car);
            nameTv = itemView.findViewById(R.id.tv_name);
            priceTv = itemView.findViewById(R.id.tv_price);
            typeTv = itemView.findViewById(R.id.tv_type);
            oldPriceTv = itemView.findViewById(R.id.tv_oldprice);
        }
    }
}
