/*
 * Shows the home page's featured courses as RecyclerView cards built from a CourseBean list given
 * through setList. Each card has a badge chosen by course type, a thumbnail loaded with Glide, and
 * the name, buy count and a price prefixed with the yuan sign. A tap opens book detail for product
 * types 2 and 4, and course detail with the whole bean for any other type.
 */
package cn.net.welnotro.adapter.onefrag.goods;

import android.content.Context;
import android.content.Intent;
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

public class IndexCourseAdapter extends RecyclerView.Adapter<IndexCourseAdapter.MyHolder> {
    private Context context;

    /**
     * 首页精品课程adapter
     *
     * @param context
     */

    public IndexCourseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null until setList is called; getItemCount treats that as empty.
     */
    private List<CourseBean> list;

    public List<CourseBean> getList() {
        return list;
    }

    public void setList(List<CourseBean> list) {
        this.list = list;
        // The whole list is redrawn, since no finer change is reported.
        notifyDataSetChanged();
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the XML root's layout attributes are not applied to
        // the card.
        View view = LayoutInflater.from(context).inflate(R.layout.item_index_course, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, final int i) {
        // Course type 1 shows the VIP badge; any other value shows the premium badge.
        if (getList().get(i).getCourseType() == 1) {
            myHolder.biaojiIv.setImageResource(R.mipmap.home_list_vipsign);
        } else {
            myHolder.biaojiIv.setImageResource(R.mipmap.home_list_jingpinsign);
        }
        Glide.with(context).load(getList().get(i).getThumbnailUrl()).into(myHolder.photoIv);
        myHolder.nameTv.setText(getList().get(i).getProductName());
        // Appending an empty string makes the count a String, so setText shows it as text and
        // never reads a number as a resource ID.
        myHolder.numberTv.setText(getList().get(i).getBuyCount() + "");
        myHolder.priceTv.setText("￥" + getList().get(i).getBasicPrice());
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Product types 2 and 4 count as books here. For example, type 5 falls to the else
                // branch and opens course detail.
                if (getList().get(i).getProductType() == 2 || getList().get(i).getProductType() == 4) {
                    Intent intent = new Intent(context, BookDetailActivity.class);
                    intent.putExtra("id", getList().get(i).getProductID());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, CourseDetailActivity.class);
                    // The cast picks the Serializable overload of putExtra, so the whole bean
                    // travels to course detail.
                    intent.putExtra("courseBean", (Serializable) getList().get(i));
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows.
        return getList() != null ? getList().size() : 0;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private ImageView photoIv, biaojiIv;
        private TextView nameTv, numberTv, priceTv;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            photoIv = itemView.findViewById(R.id.iv_photo);
            biaojiIv = itemView.findViewById(R.id.iv_biaoji);
            nameTv = itemView.findViewById(R.id.tv_name);
            priceTv = itemView.findViewById(R.id.tv_price);
            numberTv = itemView.findViewById(R.id.tv_number);
        }
    }
}
