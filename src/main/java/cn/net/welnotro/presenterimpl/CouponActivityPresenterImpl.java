/*
 * Coupon screen presenter that only forwards attachment to BaseMvpPresenter. It starts no requests
 * and holds no state of its own.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.contract.CouponActivityContract;

public class CouponActivityPresenterImpl extends BaseMvpPresenter<CouponActivityContract.ICouponView>
        implements CouponActivityContract.ICouponPresenter{
    @Override
    public void onMvpAttachView(Context context, CouponActivityContract.ICouponView view, Bundle savedInstanceState) {
        super.onMvpAttachView(context, view, savedInstanceState);
    }
}
