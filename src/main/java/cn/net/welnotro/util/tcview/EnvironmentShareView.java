/*
 * Shows a bottom sheet offering two share targets and reports the choice as an integer through
 * IShareTypeBack: 0 for txt_friend, 1 for txt_friend_circle. Each option, and tv_delete, closes
 * the sheet after handling it; tapping outside or pressing back also cancels it.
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

public class EnvironmentShareView extends Dialog {
    private Context mContext;
    private TextView mTxtFriend, mTxtFriendCircle;
    private IShareTypeBack mGetBack;
    private TextView deleteTv;

    public IShareTypeBack getGetBack() {
        return mGetBack;
    }

    public void setGetBack(IShareTypeBack mGetBack) {
        this.mGetBack = mGetBack;
    }

    public EnvironmentShareView(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_environmentview);
        Window window = getWindow();
        Display d = window.getWindowManager().getDefaultDisplay();   //为获取屏幕宽、高
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Only a quarter of the display height, e.g. 500 px on a 2000 px display.
        p.height = (int) (d.getHeight() * 0.25);
        window.setAttributes(p);  //设置生效
        window.setWindowAnimations(R.style.PickerAnim);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        mTxtFriend = (TextView) findViewById(R.id.txt_friend);
        mTxtFriendCircle = (TextView) findViewById(R.id.txt_friend_circle);
        deleteTv=findViewById(R.id.tv_delete);
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // mGetBack is called without a null check, so setGetBack must run before either share
        // option can be tapped.
        mTxtFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mGetBack.getShareTypeBack(0);
                dismiss();
            }
        });
        mTxtFriendCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mGetBack.getShareTypeBack(1);
                dismiss();
            }
        });
    }

    /**
     * Receives 0 or 1 for the chosen target; the sheet is closed right after the call returns.
     */
    public interface IShareTypeBack {
        void getShareTypeBack(int shareType);
    }
}
