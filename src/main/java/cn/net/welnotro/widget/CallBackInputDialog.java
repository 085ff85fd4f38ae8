/*
 * Builds and shows a one-field text input dialog. Its title, hint, cancelability and listener are
 * set by chained setters before show() is called. Each show() creates a fresh Dialog from the
 * current field values, so setter changes made later only apply to the next show(). Cancel reports
 * onCancel and confirm reports the entered text through onConfirm; both buttons then dismiss the
 * dialog.
 */
package cn.net.welnotro.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;

/***
 * 点击回掉 的 文本输入 dialog
 */

public class CallBackInputDialog {


    /**
     * Activity that owns the dialog window; it is passed straight to the Dialog constructor in
     * show().
     */
    private Activity mContext;

    private String mTxtTitle;

    private IClickListener mClickLister;

    private String mTxtHint;

    /**
     * Passed to setCancelable in show(). It is true by default, so the back key can close the
     * dialog unless it is set to false.
     */
    private boolean mCloseAble = true;

    public CallBackInputDialog(Activity Context){
        this.mContext = Context;
    }


    public String getTxtTitle() {
        return mTxtTitle;
    }

    public CallBackInputDialog setTxtTitle(String mTxtTitle) {
        this.mTxtTitle = mTxtTitle;
        return this;
    }

    public String getTxtHint() {
        return mTxtHint;
    }

    public CallBackInputDialog setTxtHint(String txtHint) {
        this.mTxtHint = txtHint;
        return this;
    }

    public CallBackInputDialog.IClickListener getClickLister() {
        return mClickLister;
    }

    public CallBackInputDialog setClickLister(CallBackInputDialog.IClickListener clickLister) {
        mClickLister = clickLister;
        return this;
    }

    public boolean isCloseAble() {
        return mCloseAble;
    }

    public CallBackInputDialog setCloseAble(boolean closeAble) {
        this.mCloseAble = closeAble;
        return this;
    }


    public void show() {
        final Dialog dialog = new Dialog(mContext, R.style.dialog_show_info);
        dialog.setCancelable(mCloseAble);
        dialog.getWindow().setContentView(R.layout.dialog_callback_input);
        final TextView txtTitle = (TextView) dialog.getWindow().findViewById(R.id.txt_title);
        final EditText edtInput = (EditText) dialog.getWindow().findViewById(R.id.edt_input);
        TextView txtCancel = (TextView) dialog.getWindow().findViewById(R.id.txt_cancel);
        TextView txtConfirm = (TextView) dialog.getWindow().findViewById(R.id.txt_confirm);

        // A null or empty title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(mTxtTitle)) {
            txtTitle.setText(mTxtTitle);
        }
        // The hint is likewise only replaced when it is non-empty.
        if (!TextUtils.isEmpty(mTxtHint)) {
            edtInput.setHint(mTxtHint);
        }

        edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {

                // Input is only limited when the title reads 修改昵称 (edit nickname). The
                // 12-character LengthFilter is installed on the first change, and a toast shows
                // whenever the length reaches exactly 12.
                if (txtTitle.getText().toString().equals("修改昵称")) {
                    edtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                    int i = edtInput.getText().toString().length();
                    if (i == 12) Toast.makeText(mContext, "昵称最多输入12个字", Toast.LENGTH_SHORT).show();
                }

            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickLister != null) {
                    mClickLister.onCancel();
                }
                // The dialog closes after cancel whether or not a listener is set.
                dialog.dismiss();
            }
        });

        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input is not reported, but the dialog still closes. In that case the
                // caller gets neither callback.
                if (mClickLister != null && !TextUtils.isEmpty(edtInput.getText().toString())) {
                    mClickLister.onConfirm(edtInput.getText().toString());
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Callbacks for the two buttons. onConfirm only ever receives non-empty text.
     */
    public interface IClickListener{
        void onConfirm(String value);

        void onCancel();
    }
}
