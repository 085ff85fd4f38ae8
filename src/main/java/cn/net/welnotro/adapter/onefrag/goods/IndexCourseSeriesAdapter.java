/*
 * Shows the home page's course series as RecyclerView cards built from a CourseBean list given
 * through setList. Each card has a course-type badge, a Glide thumbnail, the name, the buy count
 * twice (once as a "studying" label), a styled yuan price and a tag naming the product type. Tap
 * routing matches the featured-course adapter: types 2 and 4 open book detail, and others open
 * course detail with the bean.
 */
package cn.net.welnotro.adapter.onefrag.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.goods.BookDetailActivity;
import cn.net.welnotro.activity.onefrag.goods.CourseDetailActivity;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.List;

public class IndexCourseSeriesAdapter extends RecyclerView.Adapter<IndexCourseSeriesAdapter.MyHolder> {
    private Context context;

    /**
     * 首页系列课程adapter
     *
     * @param context
     */

    public IndexCourseSeriesAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null until setList is called; getItemCount then reports 0 rows.
     */
    private List<CourseBean> list;

    public List<CourseBean> getList() {
        return list;
    }

    public void setList(List<CourseBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent the card's root layout attributes from XML are ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.item_index_courses, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, final int i) {
        // Course type 1 gets the VIP badge, and every other value gets the premium badge.
        if (getList().get(i).getCourseType() == 1) {
            myHolder.biaojiIv.setImageResource(R.mipmap.home_list_vipsign);
        } else {
            myHolder.biaojiIv.setImageResource(R.mipmap.home_list_jingpinsign);
        }
        Glide.with(context).load(getList().get(i).getThumbnailUrl()).into(myHolder.photoIv);
        myHolder.nameTv.setText(getList().get(i).getProductName());
        // The same buy count feeds both this label and numberTv below.
        myHolder.peopleTv.setText(getList().get(i).getBuyCount() + "人在学");
        myHolder.numberTv.setText(getList().get(i).getBuyCount() + "");
        // The yuan sign sits at index 0. So for "￥99" (length 3), the size span covers indices 1
        // to 3 ("99") and the color span covers all three characters.
        SpannableString ss = new SpannableString("￥" + getList().get(i).getBasicPrice());
        // Without a dip flag, AbsoluteSizeSpan reads 50 as pixels, so the digits' size does not
        // scale with screen density.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(50);//设置字体大小
        ss.setSpan(ass, 1, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.rgb(255, 68, 0));//设置字体颜色
        ss.setSpan(fcs, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        myHolder.priceTv.setText(ss);
        // Product types map to tags: 1 online, 3 remote, 5 live, 7 VR. Any other value, 2 and 4
        // included, is tagged as a book.
        if (getList().get(i).getProductType() == 1) {
            myHolder.tabTv.setText("在线");
        } else if (getList().get(i).getProductType() == 3) {
            myHolder.tabTv.setText("远程");
        } else if (getList().get(i).getProductType() == 5) {
            myHolder.tabTv.setText("直播");
        } else if (getList().get(i).getProductType() == 7) {
            myHolder.tabTv.setText("VR");
        } else {
            myHolder.tabTv.setText("书籍");
        }

        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 2 and 4 open book detail with the product ID. For example, type 7 falls to
                // the else branch and opens course detail.
                if (getList().get(i).getProductType() == 2 || getList().get(i).getProductType() == 4) {
                    Intent intent = new Intent(context, BookDetailActivity.class);
                    intent.putExtra("id", getList().get(i).getProductID());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, CourseDetailActivity.class);
                    // Casting to Serializable selects the putExtra overload that carries the whole
                    // bean.
                    intent.putExtra("courseBean", (Serializable) getList().get(i));
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return getList() != null ? getList().size() : 0;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private ImageView photoIv, biaojiIv;
        private TextView nameTv, tabTv, peopleTv, numberTv, priceTv;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            photoIv = itemView.findViewById(R.id.iv_photo);
            biaojiIv = itemView.findViewById(R.id.iv_biaoji);
            nameTv = itemView.findViewById(R.id.tv_name);
            tabTv = itemView.findViewById(R.id.tv_tab);
            peopleTv = itemView.findViewById(R.id.tv_people);
            priceTv = itemView.findViewById(R.id.tv_price);
            numberTv = itemView.findViewById(R.id.tv_number);
        }
    }
}
