/*
 * Renders the home page's bottom list, one row per floor, each with a title, a "more" link, a
 * nested grid of that floor's products and two advertisement images. Each getView builds a fresh
 * HomeGvAdapter for the row's grid and hands it the floor's product list. It also installs click
 * listeners that, at click time, read the floor from this adapter's list by the captured position.
 * Tapping a product either fetches its course record over the network and opens the course detail
 * screen, or opens the book detail screen directly. Tapping an advertisement opens its path
 * through a VIEW intent.
 */
package cn.net.welnotro.newadapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.IndexCourseDetailActivity;
import cn.net.welnotro.bean.CourseBean;
import cn.net.welnotro.bean.PageProductBean;
import cn.net.welnotro.newactivity.book.BookDetailActivity;
import cn.net.welnotro.newactivity.course.FloorAllActivity;
import cn.net.welnotro.newbean.NewHomeListBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.utils.MyGridView;

import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 首页底部listview  Adapter
 */
public class HomeListAdapter extends BaseAdapter{

    private Context context;
    /**
     * Floors to show; null means no rows.
     */
    private List<NewHomeListBean> list; //内容
    /**
     * Holds only the grid adapter created by the most recent getView call, while each row's grid
     * keeps its own instance.
     */
    private HomeGvAdapter gvAdapter;

    public HomeListAdapter(Context context) {
        this.context = context;
    }

    public List<NewHomeListBean> getList() {
        return list;
    }

    public void setList(List<NewHomeListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }



    @Override
    public int getCount() {
        return getList() != null ? getList().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getList() != null ? getList().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_homelistindex, parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleTv.setText(getList().get(position).getFloorName()); //标题

        // A new grid adapter is created on every bind and attached before setList, so the
        // list-change notification reaches the grid.
        gvAdapter = new HomeGvAdapter(context);
        holder.gridView.setAdapter(gvAdapter);
        gvAdapter.setList(getList().get(position).getProductList());

        //更多
        holder.moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full floor list, passing the floor name as "title" and the floor ID
                // narrowed to int as "id".
                Intent intent = new Intent(context, FloorAllActivity.class);
                intent.putExtra("title",list.get(position).getFloorName());
                intent.putExtra("id", (int)list.get(position).getFloorID());
                context.startActivity(intent);
            }
        });


        //设置底部两个广告图
        if (getList().get(position).getAdvertisementList().size() == 1){
            // With exactly one advertisement the first image gets its URL and the second is given
            // 0 in place of a URL. Two or more use the first two and ignore the rest. With none,
            // both images are given 0.
            Glide.with(context).load(getList().get(position).getAdvertisementList().get(0).getImageUrl()).into(holder.oneIv);
            Glide.with(context).load(0).into(holder.twoIv);
        }else if (getList().get(position).getAdvertisementList().size() >= 2){
            Glide.with(context).load(getList().get(position).getAdvertisementList().get(0).getImageUrl()).into(holder.oneIv);
            Glide.with(context).load(getList().get(position).getAdvertisementList().get(1).getImageUrl()).into(holder.twoIv);
        }else if (getList().get(position).getAdvertisementList().size() == 0){
            Glide.with(context).load(0).into(holder.oneIv);
            Glide.with(context).load(0).into(holder.twoIv);
        }
        holder.oneIv.setOnClickListener(new View.OnClickListener() {  //第一张广告
            @Override
            public void onClick(View v) {
                // Does nothing when the floor has no advertisement, so a click on an empty first
                // slot is ignored.
                if (getList().get(position).getAdvertisementList().size() < 1){
                }else {
                    String path = getList().get(position).getAdvertisementList().get(0).getPath();
                    String url;
                    if (path.startsWith("http")) {
                        url = path;
                    } else {
                        url = "http://" + path;
                    }
                    Intent intent = new Intent();
                    // A VIEW action with the URL as data lets the system choose an app that can
                    // open the link.
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    context.startActivity(intent);

                }
            }
        });
        holder.twoIv.setOnClickListener(new View.OnClickListener() { //第二张广告
            @Override
            public void onClick(View v) {
                // Requires at least two advertisements, since the second slot reads index 1.
                if (getList().get(position).getAdvertisementList().size() < 2){
                }else {
                    String path = getList().get(position).getAdvertisementList().get(1).getPath();
                    String url;
                    if (path.startsWith("http")) {
                        url = path;
                    } else {
                        url = "http://" + path;
                    }
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    context.startActivity(intent);
                }
            }
        });
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // The grid index equals the index in the floor's product list, because the grid
                // shows the first six products in order. Types 1, 3 and 5 are the ones the grid
                // labels online, face-to-face or remote, and live.
                if (getList().get(position).getProductList().get(index).getProductType() == 1
                        || getList().get(position).getProductList().get(index).getProductType() == 3
                        || getList().get(position).getProductList().get(index).getProductType() == 5){
                    // Looks up the course record by the product ID narrowed to int. The request
                    // runs on an IO thread and its result is delivered on the main thread, where
                    // the activity is started.
                    RetrofitFactory.getInstence()
                            .API()
                            .getPageProductLists((int)getList().get(position).getProductList().get(index).getProductID())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<PageProductBean>(){
                                @Override
                                protected void onSuccess(PageProductBean bean) throws Exception {
                                    // Only the first returned row is used as the course handed to
                                    // the detail screen.
                                    CourseBean courseDetailBean = bean.getRows().get(0);
                                    Intent intent = new Intent(context, IndexCourseDetailActivity.class);
                                    intent.putExtra("courseBean",courseDetailBean);
                                    context.startActivity(intent);
                                }
                            });
                }else {
                    // Every other product type opens the book detail screen, with the product ID
                    // narrowed to int as "id".
                    Intent intent = new Intent(context, BookDetailActivity.class);
                    intent.putExtra("id",(int)getList().get(position).getProductList().get(index).getProductID());
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }
    class ViewHolder{
        private TextView titleTv;
        private TextView moreTv;
        private MyGridView gridView;
        private ImageView oneIv;
        private ImageView twoIv;
        public ViewHolder(View itemView) {
            titleTv = (TextView) itemView.findViewById(R.id.tv_title);
            moreTv = (TextView) itemView.findViewById(R.id.tv_more);
            gridView = (MyGridView) itemView.findViewById(R.id.gv_homelist);
            oneIv = (ImageView) itemView.findViewById(R.id.iv_one);
            twoIv = (ImageView) itemView.findViewById(R.id.iv_two);
        }
    }
}
