/*
 * Shows an update-download dialog and switches it between a prompt view and a progress view as
 * DownloadApk reports progress. The constructor registers the instance as DownloadApk's progress
 * callback. show() creates the Dialog and looks up every view the callbacks touch, so show() has
 * to run before any progress, completion or error arrives. Confirm only notifies the listener.
 * Completion dismisses the dialog, and an error restores the prompt.
 */
package cn.net.welnotro.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.util.DownloadApk;

public class DownloadDialog implements DownloadApk.ICallBackProgress{

    private Activity mContext;

    private String mTxtTitle;

    private IClickListener mClickLister;

    private String mTxtDes;

    /**
     * Controls both setCancelable and whether the close icon is shown. When false, confirm is the
     * only action left.
     */
    private boolean mCloseAble = true;

    private LinearLayout mLlTitle;
    private LinearLayout mLlDownload;

    private TextView txtConfirm;
    private ProgressBar mPb;
    private TextView mTxtScale;
    private Dialog mDialog;


    public DownloadDialog(Activity Context){
        this.mContext = Context;

        // Hands this instance to the shared DownloadApk object as its progress callback.
        DownloadApk.getInstance().setIBackProgress(this);
    }


    public DownloadDialog setTxtTitle(String txtTtitle) {
        this.mTxtTitle = txtTtitle;
        return this;
    }

    public DownloadDialog setClickLister(DownloadDialog.IClickListener clickLister) {
        mClickLister = clickLister;
        return this;
    }

    public DownloadDialog setTxtDes(String txtDes) {
        this.mTxtDes = txtDes;
        return this;
    }

    public DownloadDialog setCloseAble(boolean closeAble) {
        this.mCloseAble = closeAble;
        return this;
    }


    public void show() {
        // A new Dialog is assigned on every show(), and the callbacks act on the latest one.
        mDialog = new Dialog(mContext, R.style.dialog_show_infos);
        mDialog.setCancelable(mCloseAble);
        mDialog.getWindow().setContentView(R.layout.dialog_download);
        TextView txtTitle = (TextView) mDialog.getWindow().findViewById(R.id.txt_title);
        TextView txtDes = (TextView) mDialog.getWindow().findViewById(R.id.txt_des);
        ImageView txtCancel = (ImageView) mDialog.getWindow().findViewById(R.id.txt_cancel);
        txtConfirm = (TextView) mDialog.getWindow().findViewById(R.id.txt_confirm);
        mLlTitle = (LinearLayout) mDialog.getWindow().findViewById(R.id.ll_title);
        mPb = (ProgressBar) mDialog.getWindow().findViewById(R.id.pb_rate);
        mLlDownload = (LinearLayout) mDialog.getWindow().findViewById(R.id.ll_download);
        mTxtScale = (TextView) mDialog.getWindow().findViewById(R.id.txt_scale);

        if (!TextUtils.isEmpty(mTxtTitle)) {
            txtTitle.setText(mTxtTitle);
        }
        if (!TextUtils.isEmpty(mTxtDes)) {
            txtDes.setText(mTxtDes);
        }

        // The close icon follows the same flag as back-key cancelling.
        if (mCloseAble) {
            txtCancel.setVisibility(View.VISIBLE);
        } else {
            txtCancel.setVisibility(View.GONE);
        }

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses directly without calling the listener's onCancel.
                mDialog.dismiss();
            }
        });

        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the listener is told. Hiding confirm and showing progress waits for the
                // first positive progress report.
                mClickLister.onConfirm();
            }
        });
        mDialog.show();
    }

    @Override
    public void onBackProgress(int progress) {
        // Any positive value, for example 42, hides the prompt and the confirm button and shows
        // the bar at 42 with the text 下载：42%. Zero or less brings the prompt back but leaves
        // confirm as it was.
        if(progress > 0){
            mLlTitle.setVisibility(View.GONE);
            mLlDownload.setVisibility(View.VISIBLE);
            txtConfirm.setVisibility(View.GONE);
            mPb.setProgress(progress);
            mTxtScale.setText("下载：" + progress + "%");
        }else{
            mLlTitle.setVisibility(View.VISIBLE);
            mLlDownload.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackComplete() {
        // Completion closes the dialog even when closeAble is false.
        mDialog.dismiss();
    }

    @Override
    public void onBackError() {
        // Gives the title block and confirm back, so the download can be started again.
        mLlTitle.setVisibility(View.VISIBLE);
        mLlDownload.setVisibility(View.GONE);
        txtConfirm.setVisibility(View.VISIBLE);
    }

    /**
     * Listener for the confirm button; onConfirm is the only method this class calls.
     */
    public interface IClickListener{
        void onConfirm();

        void onCancel();
    }

}
