/*
 * Lists saved invoice headers and offers edit and delete actions from a bottom sheet. getView
 * shows either the email (header type 1) or the company name with its taxpayer number. The row's
 * more icon opens a dialog built for that invoice on each tap. Editing passes the invoice's fields
 * to the edit screen, mostly as strings. Deleting posts the invoice ID, and after the server call
 * succeeds it closes the dialog and broadcasts an "INVOICE" intent for any receiver registered for
 * that action.
 */
package cn.net.welnotro.newadapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.fourfrag.invoice.InvoiceBean;
import cn.net.welnotro.activity.fourfrag.invoice.EditInvoiceActivity;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiveManagerAdapter extends BaseAdapter{

    private Context context;
    /**
     * Invoices to show; null gives an empty list.
     */
    private List<InvoiceBean> list;

    public InvoiveManagerAdapter(Context context) {
        this.context = context;
    }

    public List<InvoiceBean> getList() {
        return list;
    }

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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_invoicemanager, parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Header type 1 shows only the email and clears the taxpayer line, because a recycled row
        // may still hold text from a company invoice. Any other value shows the company name and
        // taxpayer number.
        if (getList().get(position).getInvoiceRise() == 1){
            holder.company.setText("电子邮箱：" + getList().get(position).getEmail());
            holder.idTv.setText("");
        }else {
            holder.company.setText("单位名称：" + getList().get(position).getCompanyName());
            holder.idTv.setText("纳税人识别码：" + getList().get(position).getTaxpayerNo());
        }

        holder.moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The invoice is read from the current list by the row's position when the icon is
                // tapped, not when the row is bound.
                showBottomDialog(getList().get(position));
            }
        });
        return convertView;
    }
    /**
     * Builds a new dialog on each call. Its listeners capture this invoice and the dialog itself
     * so that each action can close it.
     */
    private void showBottomDialog(final InvoiceBean bean){//底部dialog
        final Dialog dialog = new Dialog(context,R.style.DialogTheme);
        View view = View.inflate(context, R.layout.bottom_dialog, null);
        dialog.setContentView(view);
        TextView tv_one = (TextView) view.findViewById(R.id.tv_edit);
        // Editing is offered only for headers other than type 1; deleting and cancelling are
        // always shown.
        if (bean.getInvoiceRise() == 1){
            tv_one.setVisibility(View.GONE);
        }else {
            tv_one.setVisibility(View.VISIBLE);
        }
        Window window = dialog.getWindow();
        // Pins the dialog to the bottom edge at full width, with its height fitted to the content.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        tv_one.setOnClickListener(new View.OnClickListener() {//编辑发票
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditInvoiceActivity.class);
                // Fields are turned into strings by appending "", so a null company name, taxpayer
                // number or email arrives as the text "null". invoiceType is passed in its own
                // type.
                intent.putExtra("invoiceID", bean.getInvoiceID()+ "");
                intent.putExtra("invoiceType", bean.getInvoiceType());
                intent.putExtra("invoiceRise", bean.getInvoiceRise() + "");
                intent.putExtra("companyName", bean.getCompanyName() + "");
                intent.putExtra("taxpayerNo", bean.getTaxpayerNo() + "");
                intent.putExtra("contentType", bean.getContentType() + "");
                intent.putExtra("email", bean.getEmail() + "");
                context.startActivity(intent);
                // The dialog is closed right after the edit screen is started.
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {//删除发票
            @Override
            public void onClick(View v) {
                Map<String ,String > postDelete = new HashMap<>();
                // The delete endpoint takes this one ID as a string under the key "invoiceIDs".
                postDelete.put("invoiceIDs",bean.getInvoiceID()+"");
                RetrofitFactory.getInstence().API().postDeleteInvoice(postDelete)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<Object>(){
                            @Override
                            protected void onSuccess(Object o) throws Exception {
                                // The dialog is closed and the broadcast sent only from onSuccess.
                                dialog.dismiss();
                                context.sendBroadcast(new Intent("INVOICE"));
                            }
                        });
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; nothing is sent.
                dialog.dismiss();
            }
        });
    }
    class ViewHolder{
        private TextView company;
        private TextView idTv;
        private ImageView moreIv;

        public ViewHolder(View itemView) {
            company = (TextView) itemView.findViewById(R.id.tv_company);
            idTv = (TextView) itemView.findViewById(R.id.tv_id);
            moreIv = (ImageView) itemView.findViewById(R.id.iv_more);
        }
    }
}
