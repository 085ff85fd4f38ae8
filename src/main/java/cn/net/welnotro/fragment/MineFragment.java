/*
 * Runs the account screen. It shows the signed-in user's avatar, name and membership state, and
 * count badges for coupons and cart. It also holds a set of entries, each of which opens another
 * screen. The header is always redrawn by initUserInfo from the object stored in SPManager under
 * "userBean". That happens on setup, on every resume, and whenever the presenter, the register
 * controller or the user-info controller calls back. initUI registers the fragment with both
 * controller singletons and onDestroy unregisters it. The service entry places a phone call; on
 * API 23 and above it asks for the call permission first and finishes in
 * onRequestPermissionsResult.
 */
package cn.net.welnotro.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.LoginActivity;
import cn.net.welnotro.activity.MineAddressActivity;
import cn.net.welnotro.activity.MineCaheActivity;
import cn.net.welnotro.activity.MineCardActivity;
import cn.net.welnotro.activity.MineCartActivity;
import cn.net.welnotro.activity.MineCouponActivity;
import cn.net.welnotro.activity.MineCourseActivity;
import cn.net.welnotro.activity.MineExamActivity;
import cn.net.welnotro.activity.MineInfoActivity;
import cn.net.welnotro.activity.MineOrderActivity;
import cn.net.welnotro.activity.SetActivity;
import cn.net.welnotro.activity.ShouYiActivity;
import cn.net.welnotro.activity.StreamingByCameraActivity;
import cn.net.welnotro.activity.VipOrderListActivity;
import cn.net.welnotro.base.BaseMvpFragment;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.contract.MineFragmentContract;
import cn.net.welnotro.controller.RegisterController;
import cn.net.welnotro.controller.SPManager;
import cn.net.welnotro.controller.UserInfoController;
import cn.net.welnotro.newactivity.WebViewActivity;
import cn.net.welnotro.presenterimpl.MineFragmentPresenterImpl;
import cn.net.welnotro.utils.ImageLoaderUtil;
import cn.net.welnotro.utils.ToastUtil;

import com.andview.refreshview.XRefreshView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 我的Fragment
 */
public class MineFragment extends BaseMvpFragment<MineFragmentContract.IMinePresenter> implements MineFragmentContract.IMineView, RegisterController.RegisterSucBack, UserInfoController.IUserInfoCallBack {

    /**
     * The view fields are assigned by MineFragment_ViewBinding when the layout is bound and set
     * back to null on unbind, so they are only usable between those two points.
     */
    @BindView(R.id.img_face)
    SimpleDraweeView mImgUser;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.txt_login_out)
    TextView mTxtLogin;
    @BindView(R.id.txt_login_outtime)
    TextView mTxtLoginTime;
    @BindView(R.id.img_setting)
    ImageView mImgSetting;
    @BindView(R.id.rl_info)
    RelativeLayout mRlInfo;
    @BindView(R.id.refresh_view)
    XRefreshView mXRefreshView;
    @BindView(R.id.rl_cart)
    RelativeLayout mRlCart;
    @BindView(R.id.rl_order)
    RelativeLayout mRlOrder;
    @BindView(R.id.rl_orders)
    RelativeLayout mRlOrders;
    @BindView(R.id.rl_exam)
    RelativeLayout mRlExam;
    @BindView(R.id.rl_cache)
    RelativeLayout mRlCache;
    @BindView(R.id.rl_learn_card)
    RelativeLayout mRlLearnCard;
    @BindView(R.id.rl_class_card)
    RelativeLayout mRlCourseCard;
    @BindView(R.id.rl_coupon)
    RelativeLayout mRlCoupon;
    @BindView(R.id.rl_address)
    RelativeLayout mRlAddress;
    @BindView(R.id.rl_service)
    RelativeLayout mRlService;
    @BindView(R.id.txt_cart_number)
    TextView mTxtCartNum;
    @BindView(R.id.txt_coupon_number)
    TextView mTxtCouponNum;
    @BindView(R.id.rl_shouyi)
    RelativeLayout mTxtShouyi;
    @BindView(R.id.tv_login_text)
    TextView textTv;

    /**
     * Null means no user is stored, which the screen treats as logged out. initUserInfo reassigns
     * it from SPManager each time it runs.
     */
    private UserBean mUserBean;
    /**
     * The single permission requested before placing the service call. onRequestPermissionsResult
     * relies on it being the only entry.
     */
    private String perms[] = {"android.permission.CALL_PHONE"};
    /**
     * Ties the permission request to its result callback. Results carrying any other code are
     * ignored.
     */
    private final int  PERMS_REQUEST_CODE = 200;
    @BindView(R.id.rl_openvip)
    RelativeLayout openvipRl;

    @Override
    protected MineFragmentContract.IMinePresenter createPresenter() {
        return new MineFragmentPresenterImpl();
    }

    @Override
    public void initUI() {
        // Hands the pull-to-refresh view to the presenter, which sets up how it behaves.
        mPresenter.reqRefreshView(mXRefreshView);
        // Both controllers call back into this fragment through registerBack and updateUserInfo.
        // The matching remove calls in onDestroy keep the singletons from holding a destroyed
        // fragment.
        RegisterController.getInstance().add(this);
        UserInfoController.getInstance().add(this);
        initUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the stored user on every return to this screen, so a login or profile edit made
        // in another activity shows up without a callback.
        initUserInfo();
    }

    /**
     * Routes each bound click by view id to the screen it opens. An id listed in the annotation
     * but with no case below does nothing.
     */
    @OnClick({R.id.img_setting, R.id.rl_address, R.id.rl_cache, R.id.rl_cart, R.id.rl_info, R.id.rl_class_card, R.id.rl_coupon, R.id.rl_exam, R.id.rl_learn_card, R.id.rl_openvip, R.id.rl_orders, R.id.rl_order, R.id.rl_service, R.id.rl_shouyi,R.id.rl_live, R.id.txt_login_out})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.img_setting://设置
                Intent mIntent = new Intent(getActivity(), SetActivity.class);
                getActivity().startActivity(mIntent);
                break;
            case R.id.rl_address://收货地址
                Intent mIntent1 = new Intent(getActivity(), MineAddressActivity.class);
                getActivity().startActivity(mIntent1);
                break;
            case R.id.rl_cache://缓存
                Intent mIntent2 = new Intent(getActivity(), MineCaheActivity.class);
                getActivity().startActivity(mIntent2);
                break;
            case R.id.rl_cart://购物车
                Intent mIntent3 = new Intent(getActivity(), MineCartActivity.class);
                getActivity().startActivity(mIntent3);
                break;
            case R.id.rl_class_card://课程卡
                Intent mIntent4 = new Intent(getActivity(), MineCardActivity.class);
                getActivity().startActivity(mIntent4);
                break;
            case R.id.rl_coupon://优惠券
                Intent mIntent5 = new Intent(getActivity(), MineCouponActivity.class);
                getActivity().startActivity(mIntent5);
                break;
            case R.id.rl_exam://考试
                Intent mIntent6 = new Intent(getActivity(), MineExamActivity.class);
                getActivity().startActivity(mIntent6);
                break;
            case R.id.rl_info://用户信息
                // With no stored user, the info row sends the user to login instead of the profile
                // screen.
                if (mUserBean == null) {
                    Intent intentLogin = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intentLogin);
                    break;
                }
                Intent mIntent7 = new Intent(getActivity(), MineInfoActivity.class);
                getActivity().startActivity(mIntent7);
                break;
            case R.id.rl_learn_card://在线课程
                Intent mIntent8 = new Intent(getActivity(), MineCourseActivity.class);
                // The receiving activity reads the integer extra "type"; this entry always sends
                // 2.
                mIntent8.putExtra("type", 2);
                getActivity().startActivity(mIntent8);
                break;
            case R.id.rl_live://直播
                Intent intent= new Intent(getActivity(), StreamingByCameraActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.rl_openvip://开通VIP
                // Started through the fragment rather than getActivity(), with no extras, so
                // WebViewActivity opens with whatever it loads by default.
                startActivity(new Intent(getContext(), WebViewActivity.class));
                break;
            case R.id.rl_order://商品订单
                Intent mIntent10 = new Intent(getActivity(), MineOrderActivity.class);
                getActivity().startActivity(mIntent10);
                break;
            case R.id.rl_orders://VIP订单
                Intent mIntent11 = new Intent(getActivity(), VipOrderListActivity.class);
                getActivity().startActivity(mIntent11);
                break;
            case R.id.rl_service://客服
                // Runtime permissions apply from API 23 (greater than 22), so the call waits for
                // onRequestPermissionsResult there.
                if (Build.VERSION.SDK_INT > 22) {
                    //验证是否许可权限
                    requestPermissions(perms,PERMS_REQUEST_CODE);
                } else {
                    // Below API 23 there is no runtime prompt, so the call is placed at once.
                    callPhone();
                }
                break;
            case R.id.rl_shouyi://我的收益
                Intent mIntent12 = new Intent(getActivity(), ShouYiActivity.class);
                getActivity().startActivity(mIntent12);
                break;
        }
    }

    @Override
    public void setUserInfo(UserBean userBean) {
        // The passed bean is stored, but initUserInfo then reassigns mUserBean from SPManager, so
        // the header reflects the stored copy.
        this.mUserBean = userBean;
        initUserInfo();
    }

    @Override
    public void setCouponNum(int number) {
        // Zero hides the badge. Any other value is shown as-is, e.g. 3 shows "3" and -1 shows
        // "-1".
        if (number == 0) {
            mTxtCouponNum.setVisibility(View.GONE);
        } else {
            mTxtCouponNum.setVisibility(View.VISIBLE);
            // Appending "" turns the int into text; TextView.setText(int) would otherwise treat
            // the number as a string resource id.
            mTxtCouponNum.setText(number + "");
        }
    }

    @Override
    public void setCartNum(int number) {
        // Same rule as the coupon badge: zero hides it, any other number is shown as text.
        if (number == 0) {
            mTxtCartNum.setVisibility(View.GONE);
        } else {
            mTxtCartNum.setVisibility(View.VISIBLE);
            mTxtCartNum.setText(number + "");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the singletons that initUI registered with, so they stop calling a
        // destroyed fragment.
        RegisterController.getInstance().remove(this);
        UserInfoController.getInstance().remove(this);
    }

    /**
     * Rebuilds the header from the stored user. One branch covers a logged-in member, one a
     * logged-in non-member, and one no user at all. Each branch sets the name text, the right-hand
     * VIP icon and the validity line, so no state from an earlier call is left behind.
     */
    private void initUserInfo() {
        mUserBean = SPManager.getInstance(getContext()).getObject("userBean", UserBean.class);
        if (mUserBean != null) {
            ImageLoaderUtil.setImageUrl(mUserBean.getHeadUrl(), mImgUser);
            // An empty nickname falls back to the login name. A null nickname is not equal to "",
            // so null itself is passed to setText.
            mTxtLogin.setText("".equals(mUserBean.getNickName()) ? mUserBean.getLoginName() : mUserBean.getNickName());

            // Only the value 1 counts as a member. Any other value takes the non-member branch.
            if (mUserBean.getIsMember() == 1) {
                textTv.setText("立即续费");
                Drawable drawable = getResources().getDrawable(R.mipmap.wode_vip);
                // setCompoundDrawables draws nothing unless bounds are set. The left edge of 10
                // narrows the icon: with a minimum size of 40 by 40 it spans x 10 to 40, so 30
                // pixels wide.
                drawable.setBounds(10, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTxtLogin.setCompoundDrawables(null, null, drawable, null);
                mTxtLoginTime.setVisibility(View.VISIBLE);
                mTxtLoginTime.setText(mUserBean.getValidTime());
            }else{
                textTv.setText("查看会员权益");
                Drawable drawable = getResources().getDrawable(R.mipmap.wode_vip);
                drawable.setBounds(0, 0, 0,0);
                // Clearing all compound drawables removes a VIP icon left by an earlier member
                // state.
                mTxtLogin.setCompoundDrawables(null, null, null, null);
                mTxtLoginTime.setVisibility(View.GONE);
            }

        } else {
            // Logged-out state: hides the validity line, resets the avatar, and shows the string
            // resource in place of a name.
            mTxtLoginTime.setVisibility(View.GONE);
            ImageLoaderUtil.setImageUrl(null, mImgUser);
            mTxtLogin.setText(getActivity().getResources().getString(R.string.mine_login_out));
            Drawable drawable = getResources().getDrawable(R.mipmap.wode_vip);
            drawable.setBounds(0, 0, 0, 0);
            mTxtLogin.setCompoundDrawables(null, null, null, null);
            textTv.setText("查看会员权益");
        }
    }

    @Override
    public void registerBack() {
        // Called by RegisterController; just redraws the header from storage.
        initUserInfo();
    }


    @Override
    public void updateUserInfo() {
        initUserInfo();
        // Called by UserInfoController. Besides redrawing the header, it hides the cart badge
        // until setCartNum shows it again.
        mTxtCartNum.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked, because perms holds a single permission.
        if (requestCode == PERMS_REQUEST_CODE) {
            // an interrupted request delivers empty results
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                //有权限，拨打客服电话
                callPhone();
            }else {
               ToastUtil.showCenter("没有权限");
            }
        }
    }

    /**
     * ACTION_CALL dials straight away without a confirmation screen. It is only reached after the
     * permission check above, or directly below API 23.
     */
    private void callPhone(){
        Intent phoneIntent = new Intent();
        phoneIntent.setAction(Intent.ACTION_CALL);
        phoneIntent.setData(Uri.parse("tel:4000000000"));
        getActivity().startActivity(phoneIntent);
    }


    @Override
    public int getLayoutId() {
        // The layout that the base class inflates and whose views MineFragment_ViewBinding looks
        // up.
        return R.layout.fragment_mine;
    }
}
