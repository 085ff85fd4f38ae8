/*
 * Feeds a list widget with one row per IndexBookBean: a thumbnail loaded through Glide, the name,
 * the basic price, the first coupon's text, a struck-through original price and five star icons.
 * The list arrives later through setList, which also asks attached views to redraw, and getCount
 * reports zero while no list is set. getView reuses recycled rows by keeping a ViewHolder in each
 * row's tag. Every bind therefore sets each field it touches, so values from the row's previous
 * item do not stay on screen.
 */
package cn.net.welnotro.adapter.onefrag.goods;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.goods.IndexBookBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class MoreBookAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, to start Glide loads and to fetch the star drawables.
     */
    private Context context;
    /**
     * Null until setList is called; getCount and getItem check for that, while getView relies on
     * getCount having reported zero.
     */
    private List<IndexBookBean> list;

    public MoreBookAdapter(Context context) {
        this.context = context;
    }

    public List<IndexBookBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference as given and asks the view to rebind all rows.
     */
    public void setList(List<IndexBookBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getList()!=null?getList().size():0;
    }

    @Override
    public Object getItem(int position) {
        return getList()!=null?getList().get(position):(Integer)position;
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so ids are not stable across setList calls.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A null view means no recycled row is available. In that case the row is inflated against
        // the parent for its layout params without being attached, and its child lookups are
        // cached in the tag. Otherwise the cached holder is reused.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_morebook, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }

        // Glide cancels an earlier load aimed at the same ImageView, so a recycled row does not
        // end up with the previous item's image.
        Glide.with(context).load(getList().get(position).getThumbnailUrl()).into(viewHolder.photoIv);
        viewHolder.nameTv.setText(getList().get(position).getProductName());
        // Prefixing "" turns the price into a String, so setText shows the number itself.
        viewHolder.priceTv.setText(""+getList().get(position).getBasicPrice());
        // A null or empty coupon list hides the label with INVISIBLE, which still keeps its space;
        // otherwise only the first coupon's text is shown.
        if(getList().get(position).getCouponList()==null||getList().get(position).getCouponList().size()==0){
            viewHolder.activityTv.setVisibility(View.INVISIBLE);
        }else {
            viewHolder.activityTv.setVisibility(View.VISIBLE);
            viewHolder.activityTv.setText(getList().get(position).getCouponList().get(0).getShowExplain());
        }
        // Replacing the paint flags with strike-through plus anti-alias draws the old price
        // crossed out; this is done on every bind, reused rows included.
        viewHolder.oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Only a positive original price is shown, with a ¥ prefix: 40 shows "¥40", while 0 or
        // less hides the view.
        if(getList().get(position).getOriginalPrice()>0) {
            viewHolder.oldPriceTv.setVisibility(View.VISIBLE);
            viewHolder.oldPriceTv.setText("¥" + getList().get(position).getOriginalPrice());
        }else {
            viewHolder.oldPriceTv.setVisibility(View.INVISIBLE);
        }

        // Each branch sets all five icons: the first n get booklistyouxing and the rest get
        // booklistwuxing. For example, a count of 3 gives three of the former, then two of the
        // latter.
        if(getList().get(position).getStarsCount()==0){
            viewHolder.oneIv.setImageDrawable(context.getDrawable(R.mipmap.booklistwuxing));
            viewHolder.twoIv.setImageDrawable(context.getDrawable(R.mipmap.booklistwuxing));
            viewHolder.threeIv.setImageDrawable(context.getDrawable(R.mipmap.booklistwuxing));
            viewHolder.fourIv.setImageDrawable(context.getDrawable(R.mipmap.booklistwuxing));
            viewHolder.fiveIv.setImageDrawable(context.getDrawable(R.mipmap.booklistwuxing));
        }else if(getList().get(position).getStarsCount()==1){
            viewHolder.oneIv.setImageDrawable(context.getDrawable(R.mipmap.booklistyouxing));
            viewHolder.twoIv.setImageDrawable(context.getDrawable(R.mipmap.booklistwuxing));
            viewHolder.threeIv.setImageDrawable(context.getDrawable(R.mipmap.booklistwuxing));
            viewHolder.fourIv.setImageDrawable(context.getDrawable(R.mipmap.booklistwuxing));
            viewHolder.fiveIv.setImageDrawable(context.getDrawable(R.mipmap.booklistwuxing));
        }else if(getList().get(position).getStarsCount()==2){
            viewHolder.oneIv.setImageDrawable(context.getDrawable(R.mipmap.booklistyouxing));
            viewHolder.twoIv.setImageDrawable(context.getDrawable(R.mipmap.booklistyouxing));
            viewHolder.threeIv.setImageDrawable(context.getDrawable(R.mipmap.booklistwuxing));
            viewHolder.fourIv.setImageDrawable(context.getDrawable(R.mipmap.booklistwuxing));
            viewHolder.fiveIv.setImageDrawable(context.getDrawable(R.mipmap.booklistwuxing));
        }else if(getList().get(position).getStarsCount()==3){
            viewHolder.oneIv.setImageDrawable(context.getDrawable(R.mipmap.booklistyouxing));
            viewHolder.twoIv.setImageDrawable(context.getDrawable(R.mipmap.booklistyouxing));
            viewHolder.threeIv.setImageDrawable(context.getDrawable(R.mipmap.booklistyouxing));
            viewHolder.fourIv.setImageDrawable(context.getDrawable(R.mipmap.booklistwuxing));
            viewHolder.fiveIv.setImageDrawable(context.getDrawable(R.mipmap.booklistwuxing));
        }else if(getList().get(position).getStarsCount()==4){
            viewHolder.oneIv.setImageDrawable(context.getDrawable(R.mipmap.booklistyouxing));
            viewHolder.twoIv.setImageDrawable(context.getDrawable(R.mipmap.booklistyouxing));
            viewHolder.threeIv.setImageDrawable(context.getDrawable(R.mipmap.booklistyouxing));
            viewHolder.fourIv.setImageDrawable(context.getDrawable(R.mipmap.booklistyouxing));
            viewHolder.fiveIv.setImageDrawable(context.getDrawable(R.mipmap.booklistwuxing));
        }else if(getList().get(position).getStarsCount()==5){
            viewHolder.oneIv.setImageDrawable(context.getDrawable(R.mipmap.booklistyouxing));
            viewHolder.twoIv.setImageDrawable(context.getDrawable(R.mipmap.booklistyouxing));
            viewHolder.threeIv.setImageDrawable(context.getDrawable(R.mipmap.booklistyouxing));
            viewHolder.fourIv.setImageDrawable(context.getDrawable(R.mipmap.booklistyouxing));
            viewHolder.fiveIv.setImageDrawable(context.getDrawable(R.mipmap.booklistyouxing));
        }

        return view;
    }

    /**
     * Holds the ten child views, looked up once per inflated row so later binds skip findViewById.
     */
    class ViewHolder {
        private ImageView photoIv, oneIv, twoIv, threeIv, fourIv, fiveIv;
        private TextView nameTv, activityTv, priceTv, oldPriceTv;

        public ViewHolder(View view) {
            photoIv = (ImageView) view.findViewById(R.id.iv_photo);
            nameTv = (TextView) view.findViewById(R.id.tv_name);
            activityTv = (TextView) view.findViewById(R.id.tv_activity);
            oldPriceTv = (TextView) view.findViewById(R.id.tv_oldprice);
            priceTv = (TextView) view.findViewById(R.id.tv_price);
            oneIv = (ImageView) view.findViewById(R.id.iv_one);
            twoIv = (ImageView) view.findViewById(R.id.iv_two);
            threeIv = (ImageView) view.findViewById(R.id.iv_three);
            fourIv = (ImageView) view.findViewById(R.id.iv_four);
            fiveIv = (ImageView) view.findViewById(R.id.iv_five);
        }
    }
}
