/*
 * Settings screen that declares its layout and title, creates a SetActivityPresenterImpl as its
 * presenter, and routes taps on its rows to onClickView. The account management and about rows
 * open other activities. The rl_ysxy row hands a web page to whatever app handles a VIEW intent.
 * The exit text logs the user out: it clears the user controller, removes the push alias when a
 * token is stored, deletes the stored session keys and finishes the screen.
 */
package cn.net.welnotro.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.contract.SetActivityContract;
import cn.net.welnotro.controller.SPManager;
import cn.net.welnotro.controller.UserInfoController;
import cn.net.welnotro.presenterimpl.SetActivityPresenterImpl;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

public class SetActivity extends BaseMvpActivity<SetActivityContract.ISetPresenter> implements SetActivityContract.ISetView {

    @BindView(R.id.txt_exit)
    TextView mTxtExit;
    //推送消息
    @BindView(R.id.rl_message)
    RelativeLayout mRlMessage;
    //建议反馈
    @BindView(R.id.rl_opinion)
    RelativeLayout mRlOpinion;
    //客服电话
    @BindView(R.id.rl_service)
    RelativeLayout mRlService;
    //关于我们
    @BindView(R.id.rl_us)
    RelativeLayout mRlAboutUs;
    @BindView(R.id.rl_accountmanagement)
    RelativeLayout mRaccountmanagement;
    @BindView(R.id.rl_ysxy)
    RelativeLayout ysxyRl;

    @Override
    protected SetActivityContract.ISetPresenter createPresenter() {
        return new SetActivityPresenterImpl();
    }

    @Override
    protected void seTitleView() {
        // The base setup runs first, then the title text is set. isShowTitle returns true here, so
        // the title is always applied.
        super.seTitleView();
        if (isShowTitle()) {
            setTitleName(getResources().getString(R.string.mine_set));
        }
    }

    /**
     * Every id listed here must exist in activity_set, because the binding looks each one up and
     * throws if any is missing.
     */
    @OnClick({R.id.rl_accountmanagement, R.id.rl_opinion, R.id.rl_message, R.id.rl_service, R.id.rl_us,
            R.id.txt_exit, R.id.rl_ysxy})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.rl_accountmanagement:
                startActivity(new Intent(this, AccountManagementActivity.class));
                break;
            case R.id.rl_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.rl_ysxy://隐私权政策
                Intent intent1 = new Intent();
                // The generic VIEW action leaves the choice of app to the system, based on the URI
                // set below.
                intent1.setAction("android.intent.action.VIEW");
                Uri content_url2 = Uri.parse("http://www.site.example/contract.html");
                intent1.setData(content_url2);
                startActivity(intent1);
                break;
            case R.id.txt_exit:
                // The stored user is read before any keys are deleted, because its id is needed
                // for the alias removal below.
                UserBean userBean = SPManager.getInstance(BaseApplication.getContext()).getObject("userBean", UserBean.class);
                UserInfoController.getInstance().callAll();
                PushAgent mPushAgent = PushAgent.getInstance(this);
                // The push alias is removed only when a token is stored. The callback only logs
                // the result.
                if (!TextUtils.isEmpty(SPManager.getInstance(BaseApplication.getContext()).getValue("token", String.class))) {
                    mPushAgent.deleteAlias(String.valueOf(userBean.getUserID()), "CEI", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                            Log.e("push", isSuccess + message);
                        }
                    });
                }
                // Keys are deleted immediately and do not wait for the alias callback, which may
                // arrive after the screen has closed.
                SPManager.getInstance(this).deleteKey("token");
                SPManager.getInstance(this).deleteKey("userBean");
                SPManager.getInstance(this).deleteKey("Downloaded");
                SPManager.getInstance(this).deleteKey("Downloading");
                SPManager.getInstance(this).deleteKey("cookie");
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }
}
