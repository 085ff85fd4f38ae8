/*
 * Shows a two-button confirmation dialog whose title, cancelability and listener come from chained
 * setters, and forwards the button taps to an IClickListener. show() builds a new Dialog each time
 * from the current field values. Both buttons dismiss that dialog after notifying the listener.
 */
package cn.net.welnotro.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.net.welnotro.R;

public class ConfirmDialog {

    private Activity mContext;

    private String mTxtTitle;

    private IClickListener mClickLister;

    private String mTxtHint;

    /**
     * Passed to setCancelable in show(); it is true by default, so the back key closes the dialog.
     */
    private boolean mCloseAble = true;


    public ConfirmDialog(Activity Context){
        this.mContext = Context;
    }


    public String getTxtTitle() {
        return mTxtTitle;
    }

    public ConfirmDialog setTxtTitle(String mTxtTitle) {
        this.mTxtTitle = mTxtTitle;
        return this;
    }

    public String getTxtHint() {
        return mTxtHint;
    }

    public ConfirmDialog setTxtHint(String txtHint) {
        this.mTxtHint = txtHint;
        return this;
    }

    public ConfirmDialog.IClickListener getClickLister() {
        return mClickLister;
    }

    public ConfirmDialog setClickLister(ConfirmDialog.IClickListener clickLister) {
        mClickLister = clickLister;
        return this;
    }

    public boolean isCloseAble() {
        return mCloseAble;
    }

    public ConfirmDialog setCloseAble(boolean closeAble) {
        this.mCloseAble = closeAble;
        return this;
    }


    public void show() {
        final Dialog dialog = new Dialog(mContext, R.style.dialog_show_info);
        dialog.setCancelable(mCloseAble);
        dialog.getWindow().setContentView(R.layout.dialog_confirmt);
        TextView txtTitle = (TextView) dialog.getWindow().findViewById(R.id.txt_title);
        TextView txtCancel = (TextView) dialog.getWindow().findViewById(R.id.txt_cancel);
        TextView txtConfirm = (TextView) dialog.getWindow().findViewById(R.id.txt_confirm);

        // Without a title the layout's default text stays.
        if (!TextUtils.isEmpty(mTxtTitle)) {
            txtTitle.setText(mTxtTitle);
        }


        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only notifies when a listener is set, and the dialog closes regardless.
                if (mClickLister != null) {
                    mClickLister.onCancel();
                }
                dialog.dismiss();
            }
        });

        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClickLister.onConfirm();
                dialog.dismiss();
            }
        });
        // Each call shows a separate Dialog, so calling show() twice stacks two dialogs.
        dialog.show();
    }

    /**
     * Listener for the two buttons; neither call carries any data.
     */
    public interface IClickListener{
        void onConfirm();

        void onCancel();

    }

}
