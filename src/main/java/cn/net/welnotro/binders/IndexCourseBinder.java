/*
 * Renders one course floor as a list item: a header with the floor name and a nested non-scrolling
 * list of its courses. The ViewHolder binds its views and gives the inner list a
 * LinearLayoutManager. Each onBindViewHolder then sets the title, builds a course adapter from the
 * floor's list, and makes the header open IndexMoreCourseActivity carrying the whole bean.
 */
package cn.net.welnotro.binders;

import android.app.Activity;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.IndexMoreCourseActivity;
import cn.net.welnotro.adapter.IndexCourseAdapter;
import cn.net.welnotro.bean.onefrag.goods.IndexCourseBean;
import cn.net.welnotro.util.zdyview.NoScrollRecyclerView;

import me.drakeet.multitype.ItemViewBinder;

public class IndexCourseBinder extends ItemViewBinder<IndexCourseBean, IndexCourseBinder.ViewHolder> {
    private Activity mContext;
    private IndexCourseAdapter mAdapter;

    public IndexCourseBinder(Activity context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_index_binder_course, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final IndexCourseBean item) {
        String title = item.getFloorName();
        // Null or empty names set an empty title, so a recycled holder never shows the previous
        // floor's name.
        if (!TextUtils.isEmpty(title))
            holder.txtTitle.setText(title);
        else
            holder.txtTitle.setText("");
        holder.rlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(mContext,IndexMoreCourseActivity.class);
                // The bean is sent whole under indexTitle, so IndexCourseBean must be Serializable
                // or Parcelable for putExtra to accept it.
                i.putExtra("indexTitle",item);
                mContext.startActivity(i);
            }
        });
        // When the floor has no course list the adapter stays null, and setting it detaches any
        // adapter a recycled holder still had.
        mAdapter = null;
        if (item.getCourseList() != null) {
            mAdapter = new IndexCourseAdapter(mContext, R.layout.item_index_course, item.getCourseList());
        }
        holder.recyclerView.setAdapter(mAdapter);

    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_head_title)
        RelativeLayout rlHead;
        @BindView(R.id.txt_header_title)
        TextView txtTitle;
        @BindView(R.id.rl_video)
        NoScrollRecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must come first: until it runs recyclerView is null and the next line would
            // throw.
            ButterKnife.bind(this, itemView);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            recyclerView.setLayoutManager(manager);
        }
    }


}
