/*
 * Presents the same copy-and-share bottom-sheet dialog as SharePickerView, but inflated from a
 * different layout resource, and reports taps through its own nested callback interface. The
 * caller sets the callback with setGetBack before the dialog is used. onCreate then sizes and
 * anchors the window and wires each entry to notify the callback and dismiss.
 */
package cn.net.welnotro.widget.address;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.net.welnotro.R;

public class SharesPickerView extends Dialog {
    private TextView mTxtFriend;
    private TextView mTxtFriendCircle;
    private TextView mTxtCopy;

    private IShareTypeBack mGetBack;


    private Context mContext;


    public IShareTypeBack getGetBack() {
        return mGetBack;
    }

    public void setGetBack(IShareTypeBack mGetBack) {
        this.mGetBack = mGetBack;
    }

    public SharesPickerView(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The txt_friend, txt_friend_circle and txt_copy ids must exist in this layout, because
        // the listeners below are set on whatever findViewById returns.
        setContentView(R.layout.shares_dialog_pickerview);
        Window window = getWindow();
        Display d = window.getWindowManager().getDefaultDisplay();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is 15% of the default display height, truncated to int; for example, a 1920
        // px display gives 288 px.
        lp.height = (int)(d.getHeight() * 0.15);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.PickerAnim);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        mTxtFriend = (TextView) findViewById(R.id.txt_friend);
        mTxtFriendCircle = (TextView) findViewById(R.id.txt_friend_circle);
        mTxtCopy = (TextView) findViewById(R.id.txt_copy);

        // Each handler notifies the callback first and then dismisses the dialog.
        mTxtCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGetBack.getCopyBack();
                dismiss();
            }
        });

        mTxtFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGetBack.getShareTypeBack(0);
                dismiss();
            }
        });

        mTxtFriendCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGetBack.getShareTypeBack(1);
                dismiss();
            }
        });

    }



    /**
     * This is a separate type from SharePickerView.IShareTypeBack despite the identical methods,
     * so a listener must implement this nested interface to be passed to setGetBack here.
     */
    public interface IShareTypeBack {
        /**
         *
         * @param type 0 好友 1 朋友圈
         */
        void getShareTypeBack(int type);

        void getCopyBack();
    }


}
