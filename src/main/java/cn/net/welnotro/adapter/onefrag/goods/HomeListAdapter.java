/*
 * Binds the home page's recommended floors into a RecyclerView, one row per floor. Each row shows
 * the floor's name and instructions, a background picked from the row position, and a nested
 * MyListView of that floor's products driven by a fresh HomeGvAdapter. setList replaces the data
 * and refreshes all rows, and click handlers read the list through getList when the click happens.
 * Tapping "more" opens FloorAllActivity for the floor. Tapping a course-type product first fetches
 * its record over Retrofit on an IO thread, then opens course detail on the main thread; any other
 * product opens book detail at once.
 */
package cn.net.welnotro.adapter.onefrag.goods;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.goods.BookDetailActivity;
import cn.net.welnotro.activity.onefrag.goods.CourseDetailActivity;
import cn.net.welnotro.activity.onefrag.goods.FloorAllActivity;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.onefrag.tg.NewHomeListBean;
import cn.net.welnotro.bean.splash.PageProductBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.zdyview.MyListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HomeListAdapter extends RecyclerView.Adapter<HomeListAdapter.MyHolder> {
    /**
     * Used to inflate rows, build every Intent and start the detail activities.
     */
    private Context context;

    /**
     * 首页推荐列表数据
     *
     * @param context
     */

    public HomeListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null until setList is called; getItemCount then reports 0 rows.
     */
    private List<NewHomeListBean> list;

    public List<NewHomeListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference, and notifyDataSetChanged makes every visible row bind
     * again.
     */
    public void setList(List<NewHomeListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the RecyclerView's layout params apply
        // without adding the view twice.
        View view = LayoutInflater.from(context).inflate(R.layout.item_homelistindex, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder myHolder, final int i) {
        // Backgrounds cycle in fours by position. For example, position 6 gives 6 % 4 = 2, so it
        // gets homelist3. Positions are never negative, so one branch always matches.
        if (i % 4 == 0) {
            myHolder.bgLl.setBackgroundResource(R.mipmap.homelist1);
        } else if (i % 4 == 1) {
            myHolder.bgLl.setBackgroundResource(R.mipmap.homelist2);
        } else if (i % 4 == 2) {
            myHolder.bgLl.setBackgroundResource(R.mipmap.homelist3);
        } else if (i % 4 == 3) {
            myHolder.bgLl.setBackgroundResource(R.mipmap.homelist4);
        }
        myHolder.titleTv.setText(getList().get(i).getFloorName());
        myHolder.smTv.setText(getList().get(i).getInstructions());
        // A new inner adapter on each bind means a recycled holder never keeps the previous
        // floor's products.
        gvAdapter = new HomeGvAdapter(context);
        myHolder.listView.setAdapter(gvAdapter);
        gvAdapter.setList(getList().get(i).getProductList());
        // The handlers capture the bind position i and look up the floor in the current list only
        // when clicked.
        myHolder.moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FloorAllActivity.class);
                intent.putExtra("title", getList().get(i).getFloorName());
                // The floor ID is narrowed to int before it is put in the Intent.
                intent.putExtra("id", (int) getList().get(i).getFloorID());
                context.startActivity(intent);
            }
        });
        myHolder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Product types 1, 3, 5 and 7 fetch the full course record and open course detail.
                // Every other type opens book detail with just the product ID.
                if (getList().get(i).getProductList().get(position).getProductType() == 1 || getList().get(i).getProductList().get(position).getProductType() == 3 || getList().get(i).getProductList().get(position).getProductType() == 5 || getList().get(i).getProductList().get(position).getProductType() == 7) {
                    // The product ID is cast to int for the request. The call runs on the IO
                    // scheduler, and onSuccess runs on the main thread, where starting an activity
                    // is allowed.
                    RetrofitFactory.getInstence().API().getPageProductLists((int) getList().get(i).getProductList().get(position).getProductID())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<PageProductBean>() {
                                @Override
                                protected void onSuccess(PageProductBean pageProductBean) throws Exception {
                                    // Only the first row of the response is passed on to course
                                    // detail.
                                    CourseBean courseBean = pageProductBean.getRows().get(0);
                                    Intent intent = new Intent(context, CourseDetailActivity.class);
                                    intent.putExtra("courseBean", courseBean);
                                    context.startActivity(intent);
                                }
                            });
                } else {
                    Intent intent = new Intent(context, BookDetailActivity.class);
                    // Book detail receives just the product ID as an int extra.
                    intent.putExtra("id", (int) getList().get(i).getProductList().get(position).getProductID());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return getList() != null ? getList().size() : 0;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private LinearLayout bgLl;
        private TextView titleTv, smTv, moreTv;
        private MyListView listView;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.tv_title);
            smTv = itemView.findViewById(R.id.tv_sm);
            moreTv = itemView.findViewById(R.id.tv_more);
            listView = itemView.findViewById(R.id.lv_homelist);
            bgLl = itemView.findViewById(R.id.ll_bg);
        }
    }

    /**
     * Holds the inner adapter created by the most recent bind.
     */
    private HomeGvAdapter gvAdapter;
}
