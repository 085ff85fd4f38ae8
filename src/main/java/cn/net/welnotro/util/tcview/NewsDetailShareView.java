/*
 * A share sheet anchored to the bottom of the screen, offering a friend, the friend circle, or a
 * close row. onCreate sizes and anchors the window and turns on cancelling by back key and by
 * outside touch. It then wires each row. The two share rows report a code through the
 * IShareTypeBack given to setGetBack and then close the dialog. setGetBack must run before either
 * share row is tapped, because the callback is called with no null check.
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
 *新闻详情
 */

public class NewsDetailShareView extends Dialog {

    private TextView mTxtFriendCircle;  // 朋友圈

    private TextView mTxtFriend;    // 微信好友

    private TextView deleteTv;
    private IShareTypeBack mGetBack;

    public IShareTypeBack getGetBack() {
        return mGetBack;
    }

    public void setGetBack(IShareTypeBack getBack) {
        mGetBack = getBack;
    }

    private Context mContext;

    public NewsDetailShareView(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_newsdetail);

        Window window = getWindow();
        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // A quarter of the display height, truncated to int: on a 1920 px screen, 1920 × 0.25
        // gives 480 px.
        params.height = (int) (d.getHeight() * 0.25);   // 设置的占屏幕的百分比
        window.setAttributes(params);
        window.setWindowAnimations(R.style.PickerAnim);
        // 设置可以通过返回键来取消对话框
        setCancelable(true);
        // 设置可以通过点击对话框外部来取消对话框
        setCanceledOnTouchOutside(true);

        mTxtFriend = (TextView) findViewById(R.id.txt_friend);
        mTxtFriendCircle = (TextView) findViewById(R.id.txt_friend_circle);
        deleteTv = (TextView) findViewById(R.id.tv_delete);
        // 监听点击事件
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling the callback, so the caller gets no signal for this row.
                dismiss();
            }
        });
        // 监听点击好友
        mTxtFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the receiver executes while the sheet is
                // still showing.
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
     * A separate type from the same-named interfaces in the other picker classes, and it has no
     * copy method.
     */
    public interface IShareTypeBack{
        // 1--朋友圈，0--好友
        void getShareTypeBack(int type);
    }

}
