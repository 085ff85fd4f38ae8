/*
 * Builds and shows a titled chooser with two stacked options. Callers chain the setters, each
 * returning this, to set the title, option texts, cancellability and an IClickListener, and then
 * call show. show reads the fields at that moment and builds a fresh Dialog on every call, so a
 * later setter call affects only the next show. Either option calls the listener if one is set and
 * always dismisses the dialog.
 */
package cn.net.welnotro.util.tcview;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.net.welnotro.R;

/**
 * Description:适用于类似相册，拍照的竖形选择框
 */

public class VerticalDialog {

    /**
     * Passed to Dialog.setCancelable in show; true by default. With false, the back key does not
     * cancel the dialog.
     */
    private boolean mCloseAble = true;  // 是否能点击屏幕其他地方关闭

    private String mTxtTitle;   // 标题
    /**
     * A null or empty value keeps whatever text the layout gives these rows.
     */
    private String mTxtFirst,mTxtSecond;    // 分别是点击相机和相册的txt

    /**
     * An Activity is required because it becomes the Dialog's context.
     */
    private Activity mContext;

    private IClickListener mClickLister;

    public VerticalDialog(Activity context) {
        mContext = context;
    }

    public String getTxtTitle() {
        return mTxtTitle;
    }

    public VerticalDialog setTxtTitle(String txtTitle) {
        mTxtTitle = txtTitle;
        return this;
    }

    public String getTxtFirst() {
        return mTxtFirst;
    }

    public VerticalDialog setTxtFirst(String txtFirst) {
        mTxtFirst = txtFirst;
        return this;
    }

    public String getTxtSecond() {
        return mTxtSecond;
    }

    public VerticalDialog setTxtSecond(String txtSecond) {
        mTxtSecond = txtSecond;
        return this;
    }

    public IClickListener getClickLister() {
        return mClickLister;
    }

    public VerticalDialog setClickLister(IClickListener clickLister) {
        mClickLister = clickLister;
        return this;
    }

    public boolean isCloseAble() {
        return mCloseAble;
    }

    public VerticalDialog setCloseAble(boolean closeAble) {
        mCloseAble = closeAble;
        return this;
    }

    /**
     * The local TextViews below shadow the fields with the same names, so the string fields are
     * reached through this.
     */
    public void show(){

        // A new Dialog is created on each call, so calling show twice puts up two independent
        // dialogs.
        final Dialog dialog = new Dialog(mContext,R.style.dialog_show_info);
        dialog.setCancelable(mCloseAble);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_face_pick);

        TextView mTxtTitle = (TextView)window.findViewById(R.id.txt_title);
        TextView mTxtFirst = (TextView)window.findViewById(R.id.txt_tack_pic);
        TextView mTxtSecond = (TextView)window.findViewById(R.id.txt_from_album);


        // If the title is unset or empty, the view keeps the layout's own text.
        if (!TextUtils.isEmpty(this.mTxtTitle))
            mTxtTitle.setText(this.mTxtTitle);
        if (!TextUtils.isEmpty(this.mTxtFirst))
            mTxtFirst.setText(this.mTxtFirst);
        if (!TextUtils.isEmpty(this.mTxtSecond))
            mTxtSecond.setText(this.mTxtSecond);

        mTxtFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. The dialog dismisses after the tap whether or not one
                // is set.
                if (mClickLister != null)
                    mClickLister.onFirst();
                dialog.dismiss();
            }
        });
        mTxtSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickLister != null)
                    mClickLister.onSecond();
                dialog.dismiss();
            }
        });

        dialog.show();
    }



    /**
     * onFirst answers taps on the txt_tack_pic view, and onSecond answers taps on the
     * txt_from_album view.
     */
    public interface IClickListener{
        void onFirst();
        void onSecond();
    }

}
