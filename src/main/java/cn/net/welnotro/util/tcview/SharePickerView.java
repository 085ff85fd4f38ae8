/*
 * A three-choice share sheet anchored to the bottom of the screen: copy, share to a friend, or
 * share to the friend circle. onCreate gives the window 15% of the display height at the bottom
 * edge and allows cancelling by back key or outside touch. Copy goes to getCopyBack, and the two
 * share rows go to getShareTypeBack with 0 or 1. Every row then closes the sheet. The callback
 * from setGetBack is called directly, so it must be set before any row is tapped.
 */
package cn.net.welnotro.util.tcview;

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

/**
 * Description:分享弹出的3个选择
 */

public class SharePickerView extends Dialog {

    private TextView mTxtCopy;

    private TextView mTxtFriendCircle;  // 朋友圈

    private TextView mTxtFriend;    // 微信好友

    private IShareTypeBack mGetBack;

    public IShareTypeBack getGetBack() {
        return mGetBack;
    }

    public void setGetBack(IShareTypeBack getBack) {
        mGetBack = getBack;
    }

    private Context mContext;

    public SharePickerView(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_pickerview);

        Window window = getWindow();
        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The cast truncates. 1920 × 0.15 gives exactly 288 px, while 1281 × 0.15 = 192.15 becomes
        // 192.
        params.height = (int) (d.getHeight() * 0.15);   // 设置的占屏幕的百分比
        window.setAttributes(params);
        window.setWindowAnimations(R.style.PickerAnim);
        // 设置可以通过返回键来取消对话框
        setCancelable(true);
        // 设置可以通过点击对话框外部来取消对话框
        setCanceledOnTouchOutside(true);

        mTxtFriend = (TextView) findViewById(R.id.txt_friend);
        mTxtFriendCircle = (TextView) findViewById(R.id.txt_friend_circle);
        mTxtCopy = (TextView) findViewById(R.id.txt_copy);
        // 监听点击复制
        mTxtCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback fires before dismiss, so it runs while the sheet is still on
                // screen.
                mGetBack.getCopyBack();
                dismiss();
            }
        });
        // 监听点击好友
        mTxtFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 and 1 are the only codes this class sends.
                mGetBack.getShareTypeBack(0);
                dismiss();
            }
        });
        // 监听点击朋友圈
        mTxtFriendCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGetBack.getShareTypeBack(1);
                dismiss();
            }
        });

    }

    /**
     * Implementers must supply both methods, and each tap calls exactly one of them.
     */
    public interface IShareTypeBack{
        // 1--朋友圈，0--好友
        void getShareTypeBack(int type);

        // 复制
        void getCopyBack();
    }

}
