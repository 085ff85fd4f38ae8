/*
 * Backs a list of saved invoice headers. setList stores the beans and refreshes the view, and
 * getView fills a recycled row in one of two ways: as an email-only entry, or as a company entry
 * with optional address, phone, bank and account lines. Each row's more icon opens a bottom
 * dialog, built in showBottomDialog for that row's bean. From the dialog, edit copies the bean's
 * fields as string extras into EditInvoiceActivity, delete posts the invoice id to the server and
 * on success broadcasts an "INVOICE" intent, and cancel just closes it. The adapter keeps no state
 * beyond the context and the list reference.
 */
package cn.net.welnotro.adapter.fourfrag.invoice;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.invoice.EditInvoiceActivity;
import cn.net.welnotro.bean.fourfrag.invoice.InvoiceBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceManagerAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setList is first called; getCount then reports zero rows.
     */
    private List<InvoiceBean> list;

    public InvoiceManagerAdapter(Context context) {
        this.context = context;
    }

    public List<InvoiceBean> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference itself, not a copy, and tells the attached list view to
     * rebind every row.
     */
    public void setList(List<InvoiceBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getList() != null ? getList().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when no list has been set; with a list, an out-of-range position
        // throws from List.get.
        return getList() != null ? getList().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids do not follow an invoice when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // First use inflates the row and caches its ViewHolder in the view's tag; a recycled view
        // reuses that holder and skips the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_invoicemanager, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every line's text or visibility is set on both branches because rows are recycled: a
        // view last used for a company entry would otherwise keep showing its address or bank
        // lines under an email entry.
        if (getList().get(position).getInvoiceRise() == 1){
            viewHolder.company.setText("电子邮箱：" + getList().get(position).getEmail());
            // The id line is emptied rather than hidden, unlike the four optional lines below.
            viewHolder.idTv.setText("");
            viewHolder.oneTv.setVisibility(View.GONE);
            viewHolder.twoTv.setVisibility(View.GONE);
            viewHolder.threeTv.setVisibility(View.GONE);
            viewHolder.fourTv.setVisibility(View.GONE);
        }else {
            viewHolder.company.setText("单位名称：" + getList().get(position).getCompanyName());
            viewHolder.idTv.setText("纳税人识别码：" + getList().get(position).getTaxpayerNo());
            // Each optional line is shown only when its value is neither null nor empty; for
            // example an invoice with an address but no phone shows the address line and hides the
            // phone line.
            if (getList().get(position).getCompanyAddress() != null && !TextUtils.isEmpty(getList().get(position).getCompanyAddress())) {
                viewHolder.oneTv.setVisibility(View.VISIBLE);
                viewHolder.oneTv.setText("单位地址:" + getList().get(position).getCompanyAddress());
            } else {
                viewHolder.oneTv.setVisibility(View.GONE);
            }
            if (getList().get(position).getPhone() != null && !TextUtils.isEmpty(getList().get(position).getPhone())) {
                viewHolder.twoTv.setVisibility(View.VISIBLE);
                viewHolder.twoTv.setText("手机号:" + getList().get(position).getPhone());
            } else {
                viewHolder.twoTv.setVisibility(View.GONE);
            }
            if (getList().get(position).getBankName() != null && !TextUtils.isEmpty(getList().get(position).getBankName())) {
                viewHolder.threeTv.setVisibility(View.VISIBLE);
                viewHolder.threeTv.setText("开户行:" + getList().get(position).getBankName());
            } else {
                viewHolder.threeTv.setVisibility(View.GONE);
            }
            if (getList().get(position).getBankAccount() != null && !TextUtils.isEmpty(getList().get(position).getBankAccount())) {
                viewHolder.fourTv.setVisibility(View.VISIBLE);
                viewHolder.fourTv.setText("银行账户:" + getList().get(position).getBankAccount());
            } else {
                viewHolder.fourTv.setVisibility(View.GONE);
            }
        }
        // The listener is replaced on each bind so the click opens the dialog for the invoice at
        // this row's current binding, not one from an earlier use of the recycled view.
        viewHolder.moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomDialog(getList().get(position));
            }
        });
        return convertView;
    }

    /**
     * Builds a fresh dialog on every call, and the bean is captured by the click handlers; edit
     * and cancel close the dialog at once, while delete closes it only after the server call
     * succeeds.
     */
    private void showBottomDialog(InvoiceBean bean) {
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        //填充对话框的布局
        View view = View.inflate(context, R.layout.dialog_bottom, null);
        //将布局设置给Dialog
        dialog.setContentView(view);

        TextView editTv = view.findViewById(R.id.tv_edit);
        // The edit entry is offered only when invoiceRise is not 1, matching the rows that getView
        // shows with company details.
        if (bean.getInvoiceRise() == 1){
            editTv.setVisibility(View.GONE);
        }else {
            editTv.setVisibility(View.VISIBLE);
        }

        //获取对话框所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Bottom gravity together with full width and content height makes the dialog sit as a
        // strip along the bottom of the screen.
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        //设置窗口高度为包裹内容
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //显示对话框
        dialog.show();

        //编辑
        editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context,EditInvoiceActivity.class);
                // Values are turned into strings by concatenation, so a null field arrives as the
                // text "null".
                i.putExtra("invoiceID",""+bean.getInvoiceID());
                i.putExtra("invoiceType",""+bean.getInvoiceType());
                i.putExtra("invoiceRise",""+bean.getInvoiceRise());
                i.putExtra("companyName",""+bean.getCompanyName());
                i.putExtra("one",""+bean.getCompanyAddress());
                i.putExtra("two",""+bean.getPhone());
                i.putExtra("three",""+bean.getBankName());
                i.putExtra("four",""+bean.getBankAccount());
                i.putExtra("taxpayerNo",""+bean.getTaxpayerNo());
                i.putExtra("contentType",""+bean.getContentType());
                i.putExtra("email",""+bean.getEmail());
                context.startActivity(i);
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> objectObjectMap = new HashMap<>();
                // Only this one invoice id is sent, as its string form, under the invoiceIDs key.
                objectObjectMap.put("invoiceIDs", bean.getInvoiceID() + "");
                // The request runs on the IO scheduler and its result is delivered on the main
                // thread, so onSuccess may touch the dialog and send the broadcast.
                RetrofitFactory.getInstence().API().postDeleteInvoice(objectObjectMap)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        dialog.dismiss();
                        // The deleted bean is not removed from the adapter's list here; its row
                        // stays until setList is called with new data.
                        context.sendBroadcast(new Intent("INVOICE"));
                    }
                });
            }
        });

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Holds the row's views so getView looks them up once per inflated row; oneTv to fourTv carry
     * address, phone, bank name and bank account in that order.
     */
    class ViewHolder {
        private TextView company,oneTv,twoTv,threeTv,fourTv,idTv;
        private ImageView moreIv;

        public ViewHolder(View view) {
            company = view.findViewById(R.id.tv_company);
            oneTv = view.findViewById(R.id.tv_one);
            twoTv = view.findViewById(R.id.tv_two);
            threeTv = view.findViewById(R.id.tv_three);
            fourTv = view.findViewById(R.id.tv_four);
            idTv = view.findViewById(R.id.tv_id);
            moreIv = view.findViewById(R.id.iv_more);
        }
    }
}
