/*
 * Keeps the grid of small video cells for a multi-user call. The call screen adds, replaces or
 * removes users by id through updateData, addDataByPosition and removeData; each can be followed
 * by a targeted notify. The screen also supplies the host and admin ids that decide the labels.
 * Binding moves a user's SophonSurfaceView into the cell's FrameLayout, and a click reports the
 * user at the holder's current position to the listener. The list itself, mList, is kept by the
 * base class.
 */
package cn.net.welnotro.adapter.threefrag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.threefrag.ChartUserBean;

import org.webrtc.sdk.SophonSurfaceView;

/**
 * 互动直播的小画面列表（AliRtcActivity）：每格放一个用户的画面（摄像头优先，否则屏幕共享）和名字（主播/管理员/昵称），
 * 以用户 id 区分各格；点击一格回调 OnItemClickListener，页面把它切成大画面。
 */
public class ChartUserAdapter extends RtcBaseRecyclerViewAdapter<ChartUserBean, ChartUserAdapter.MyHolder> {

    private Context context;
    /**
     * Compared with each user id while binding. Setting it redraws all cells so the labels follow.
     */
    private String string;// 主播id
    private String str;// 管理员id
    private OnItemClickListener onItemClickListener;

    public ChartUserAdapter(Context context) {
        this.context = context;
    }

    public void setString(String string) {
        this.string = string;
        notifyDataSetChanged();
    }

    public void setStr(String str) {
        this.str = str;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 按 id 找用户，没有则新建一个（不加入列表）
     */
    public ChartUserBean createDataIfNull(String uid) {
        // Returns the stored bean when present, so callers edit the live entry. A new bean only
        // has its id set, and it still has to go through updateData or addDataByPosition to
        // appear.
        ChartUserBean bean = getDataByUid(uid);
        if (bean == null) {
            bean = new ChartUserBean();
            bean.mUserId = uid;
        }
        return bean;
    }

    public ChartUserBean getDataByUid(String uid) {
        for (ChartUserBean bean : mList) {
            if (bean.mUserId.equals(uid)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * 已在列表中的用户（同 id）替换，否则加到最后
     */
    public void updateData(ChartUserBean bean, boolean notify) {
        // Replacing keeps the user at the same index, so only that cell is redrawn. With notify
        // false, the caller has to refresh later.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).mUserId.equals(bean.mUserId)) {
                mList.set(i, bean);
                if (notify) {
                    notifyItemChanged(i);
                }
                return;
            }
        }
        mList.add(bean);
        if (notify) {
            notifyItemInserted(mList.size() - 1);
        }
    }

    /**
     * 加到列表最前面
     */
    public void addDataByPosition(ChartUserBean bean, boolean notify) {
        // Unlike updateData, this does not check for duplicates, so the caller has to make sure
        // the id is not already listed.
        mList.add(0, bean);
        if (notify) {
            notifyItemInserted(0);
        }
    }

    /**
     * An unknown id changes nothing; only the first match is removed.
     */
    public void removeData(String uid, boolean notify) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).mUserId.equals(uid)) {
                mList.remove(i);
                if (notify) {
                    notifyItemRemoved(i);
                }
                return;
            }
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_chartuser, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        final ChartUserBean bean = mList.get(position);
        if (bean.mUserId.equals(string)) {
            holder.nameTv.setText("主播");
        } else if (bean.mUserId.equals(str)) {
            holder.nameTv.setText("管理员");
        } else {
            holder.nameTv.setText(bean.mUserName);
        }
        // The camera view wins when both exist. If neither exists, the cell stays empty after the
        // clear below.
        SophonSurfaceView surfaceView = bean.mCameraSurface != null ? bean.mCameraSurface : bean.mScreenSurface;
        // Clearing first drops whatever surface a recycled cell was showing for another user.
        holder.surfaceFl.removeAllViews();
        if (surfaceView != null) {
            // 一个 View 只能有一个父布局，先从原来的格子或大画面里拿下来
            if (surfaceView.getParent() instanceof ViewGroup) {
                ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
            }
            holder.surfaceFl.addView(surfaceView);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time because inserts at the front and removals
                // shift items after binding. NO_POSITION means the item is gone.
                int i = holder.getAdapterPosition();
                if (onItemClickListener != null && i != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(mList.get(i), view, i, getItemId(i));
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(ChartUserBean chartUserBean, View view, int i, long l);
    }

    public static class MyHolder extends RecyclerView.ViewHolder {

        private FrameLayout surfaceFl;
        private TextView nameTv;

        public MyHolder(View itemView) {
            super(itemView);
            surfaceFl = itemView.findViewById(R.id.fl_surface);
            nameTv = itemView.findViewById(R.id.tv_name);
        }
    }
}
