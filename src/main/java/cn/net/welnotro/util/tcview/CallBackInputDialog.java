/*
 * Builds and shows a single-field text input dialog with a title, a hint, a cancel button and a
 * confirm button, and reports the outcome to an IClickListener. The setters store settings and
 * return this for chaining. Each show call builds a new Dialog from whatever was set by then.
 * Cancelling reports onCancel, while confirm reports onConfirm with the typed text only when that
 * text is non-empty.
 */
package cn.net.welnotro.util.tcview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;

public class CallBackInputDialog {

    private Activity mContext;
    private String mTxtTitle;
    private String mTxtHint;
    /**
     * When false, the back key and outside touches cannot close the dialog; the cancel button
     * still can.
     */
    private boolean mCloseAble = true;
    private IClickListener mClickLister;


    public CallBackInputDialog(Activity context) {
        mContext = context;
    }

    public String getTxtTitle() {
        return mTxtTitle;
    }

    public CallBackInputDialog setTxtTitle(String title) {
        mTxtTitle = title;
        return this;
    }

    public String getTxtHint() {
        return mTxtHint;
    }

    public CallBackInputDialog setTxtHint(String hint) {
        mTxtHint = hint;
        return this;
    }

    public IClickListener getClickLister() {
        return mClickLister;
    }

    public CallBackInputDialog setClickLister(IClickListener clickLister) {
        mClickLister = clickLister;
        return this;
    }

    public boolean isCloseAble() {
        return mCloseAble;
    }

    public CallBackInputDialog setCloseAble(boolean closeAble) {
        mCloseAble = closeAble;
        return this;
    }

    public void show(){

        final Dialog dialog = new Dialog(mContext,R.style.dialog_show_info);

        dialog.setCancelable(mCloseAble);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (mClickLister != null) {
                    mClickLister.onCancel();
                }
            }
        });

        dialog.getWindow().setContentView(R.layout.dialog_callback_input);

        TextView txtTitle=(TextView) dialog.getWindow().findViewById(R.id.txt_title);
        final EditText edtInput=(EditText) dialog.getWindow().findViewById(R.id.edt_input);
        TextView cancelTv=(TextView) dialog.getWindow().findViewById(R.id.txt_cancel);
        TextView confirmTv=(TextView) dialog.getWindow().findViewById(R.id.txt_confirm);

        // An empty or null title or hint leaves whatever the layout defines.
        if (!TextUtils.isEmpty(mTxtTitle)){
            txtTitle.setText(mTxtTitle);
        }

        if (!TextUtils.isEmpty(mTxtHint)){
            edtInput.setHint(mTxtHint);
        }

        /**
         * 监听输入框
         */
        edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The check reads the displayed title, so it applies whenever the shown title is
                // the nickname-edit text, whether it came from setTxtTitle or the layout. Each
                // change re-installs a 12-character LengthFilter, and the toast appears once the
                // text reaches 12 characters.
                if (txtTitle.getText().toString().equals("修改昵称")){
                    edtInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12)});
                    if (edtInput.getText().toString().length() == 12){
                        Toast.makeText(mContext,"昵称最多输入12个字",Toast.LENGTH_SHORT).show();
                    }
                }



            }
        });
        //取消按钮点击事件
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike dismiss, cancel runs the OnCancelListener even when the dialog is not
                // cancelable, so this button always reaches onCancel when a listener is set.
                dialog.cancel();
            }
        });
        //确认按钮点击事件
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input closes the dialog without calling onConfirm. Since dismiss does not
                // run the cancel listener, the listener hears nothing in that case.
                if(mClickLister!=null&&!TextUtils.isEmpty(edtInput.getText().toString())){
                    mClickLister.onConfirm(edtInput.getText().toString());
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * onConfirm gets only non-empty text. onCancel follows the cancel button, or the back key or
     * an outside touch when the dialog is cancelable.
     */
    public interface IClickListener{
        void onConfirm(String content);
        void onCancel();
    }

}
