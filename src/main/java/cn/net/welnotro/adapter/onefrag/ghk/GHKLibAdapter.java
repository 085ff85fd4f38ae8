/*
 * Shows the library's law rows in a RecyclerView, using the same row type as the regulation list,
 * and opens GHKWKWebActivity on tap. setList replaces the rows and redraws; onBindViewHolder
 * writes name, price with 西尔币, size and unlock count; the listener passes the row's law ID under
 * the "id" extra.
 */
package cn.net.welnotro.adapter.onefrag.ghk;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.ghk.GHKWKWebActivity;
import cn.net.welnotro.bean.onefrag.environment.EnvironmentListBean;

import java.util.List;

public class GHKLibAdapter extends RecyclerView.Adapter<GHKLibAdapter.MyHolder> {
	private Context context;
	private List<EnvironmentListBean.RowsBean> list;

	public GHKLibAdapter(Context context) {
		this.context = context;
	}

	public List<EnvironmentListBean.RowsBean> getList() {
		return list;
	}

	public void setList(List<EnvironmentListBean.RowsBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		// Inflating against the parent resolves the item root's layout size against the list.
		return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_ghklib, viewGroup, false));
	}

	@Override
	public void onBindViewHolder(@NonNull MyHolder myHolder, final int position) {
		//法规名称
		myHolder.oneTv.setText(getList().get(position).getLawName());
		//价格
		myHolder.twoTv.setText(getList().get(position).getPrice() + "西尔币");
		//大小
		myHolder.threeTv.setText("" + getList().get(position).getSize());
		//解锁人数
		myHolder.fourTv.setText(getList().get(position).getDownloadCount() + "人解锁");

		// A listener is set on every bind and captures that bind's position; on click it reads the
		// current list at that index, so the list must still hold a row there.
		myHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GHKWKWebActivity.class);
				intent.putExtra("id", getList().get(position).getLawID());
				context.startActivity(intent);
			}
		});
	}

	@Override
	public int getItemCount() {
		// Returning 0 for a null list keeps binding from running before setList.
		return getList() != null ? getList().size() : 0;
	}

	/**
	 * Holds the four text views looked up once per inflated item.
	 */
	public static class MyHolder extends RecyclerView.ViewHolder {
		private TextView oneTv, twoTv, threeTv, fourTv;

		public MyHolder(@NonNull View itemView) {
			super(itemView);
			oneTv = itemView.findViewById(R.id.tv_one);
			twoTv = itemView.findViewById(R.id.tv_two);
			threeTv = itemView.findViewById(R.id.tv_three);
			fourTv = itemView.findViewById(R.id.tv_four);
		}
	}
}
