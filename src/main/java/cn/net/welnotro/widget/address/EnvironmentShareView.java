/*
 * Bottom dialog that offers two share targets and reports the choice as an int through
 * IShareTypeBack: 0 for the friend entry and 1 for the friend-circle entry. Either tap, the delete
 * text, a back press or a touch outside closes it.
 */
package cn.net.welnotro.widget.address;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.net.welnotro.R;

public class EnvironmentShareView extends Dialog {
    private Context           mContext;
    private TextView          deleteTv;
    private TextView          mTxtFriend;
    private TextView          mTxtFriendCircle;
    private IShareTypeBack mGetBack;

    public IShareTypeBack getGetBack() {
        return mGetBack;
    }

    public void setGetBack(IShareTypeBack getBack) {
        mGetBack = getBack;
    }

    public EnvironmentShareView(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.share_environmentview);

        Window window = this.getWindow();
        Display d = window.getWindowManager().getDefaultDisplay();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Takes a quarter of the display height, e.g. 1920 px gives 480, and the full width at the
        // bottom.
        p.height = (int) (d.getHeight() * 0.25);
        window.setAttributes(p);
        window.setWindowAnimations(R.style.PickerAnim);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        mTxtFriend = (TextView) this.findViewById(R.id.txt_friend);
        mTxtFriendCircle = (TextView) this.findViewById(R.id.txt_friend_circle);
        deleteTv = (TextView) this.findViewById(R.id.tv_delete);
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        mTxtFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mGetBack is called without a null check, so it must be set before either entry
                // is tapped. The report happens before the dismiss.
                mGetBack.getShareTypeBack(0);
                dismiss();
            }
        });
        mTxtFriendCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order as the friend entry, with type 1.
                mGetBack.getShareTypeBack(1);
                dismiss();
            }
        });
    }


    /**
     * The int is the only payload, so callers map 0 and 1 to their own share targets.
     */
    public interface IShareTypeBack {
        public void getShareTypeBack(int type);
    }
}
