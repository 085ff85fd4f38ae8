/*
 * Shows a bottom-sheet dialog with two share entries and a cancel entry, and reports which share
 * entry was tapped to a caller-supplied IShareTypeBack. The caller sets the callback with
 * setGetBack and then shows the dialog. onCreate inflates the layout, anchors the full-width
 * window to the bottom, and wires each entry either to dismiss or to report a code and then
 * dismiss.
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

public class NewsDetailShareView extends Dialog {
    private TextView mTxtFriend;
    private TextView mTxtFriendCircle;
    private TextView deleteTv;

    /**
     * Called by both share entries without a null check, so it must be set before either entry is
     * tapped.
     */
    private IShareTypeBack mGetBack;


    private Context mContext;


    public IShareTypeBack getGetBack() {
        return mGetBack;
    }

    public void setGetBack(IShareTypeBack mGetBack) {
        this.mGetBack = mGetBack;
    }

    public NewsDetailShareView(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_newsdetail);
        Window window = getWindow();
        Display d = window.getWindowManager().getDefaultDisplay();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is a quarter of the default display height, truncated to int; for example, a
        // 1920 px display gives 480 px.
        lp.height = (int)(d.getHeight() * 0.25);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.PickerAnim);
        // Back presses and taps outside the sheet close it without calling the callback, the same
        // as the cancel entry.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        mTxtFriend = (TextView) findViewById(R.id.txt_friend);
        mTxtFriendCircle = (TextView) findViewById(R.id.txt_friend_circle);
        deleteTv = (TextView) findViewById(R.id.tv_delete);

        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mTxtFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss is called.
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



    public interface IShareTypeBack {
        /**
         *
         * @param type 0 好友 1 朋友圈
         */
        void getShareTypeBack(int type);
    }


}
