/*
 * Presenter for the add/edit address screen. The add, update and delete requests each post the
 * view's form map to the server, and each calls the view's setFinish when it succeeds. The
 * province request fetches the top-level regions and opens an area picker dialog with them. The
 * picker then drives further loading itself: for each level the user picks, it passes back a type
 * and the chosen region, and the child list for that region is fetched and pushed into the same
 * picker. Once the final selection is made, the four chosen regions go to the view. Every request
 * runs on the IO scheduler and delivers its result on the main thread.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.fourfrag.address.AddressBean;
import cn.net.welnotro.contract.MineAddAddressContract;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.tcview.AreaPickerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class MineAddAddressActivityImpl extends BaseMvpPresenter<MineAddAddressContract.IMineAddAddressView> implements MineAddAddressContract.IMineAddAddressPresenter {
    /**
     * Replaced on every successful province fetch. getNextList is only reached through this
     * picker's own callback, so the field is set by the time it is used.
     */
    private AreaPickerView mAreaPickerView;
    /**
     * Province list from the last successful fetch, handed to the picker's constructor.
     */
    private List<AddressBean> mAddressBeans;
    @Override
    public void onMvpAttachView(Context context, MineAddAddressContract.IMineAddAddressView iView, Bundle savedInstanceState) {
        super.onMvpAttachView(context, iView, savedInstanceState);
    }

    @Override
    public void reqDeleteAddress(Map<String, String> stringMap) {
        postDeleteAddress(stringMap);
    }

    @Override
    public void reqNextList(int type) {

    }

    @Override
    public void reqAddAddress(Map<String, String> stringMap) {
        postAddAddress(stringMap);
    }

    @Override
    public void reqUpdateAddress(Map<String, String> stringMap) {
        postUpdateAddress(stringMap);
    }

    @Override
    public void reqProvinceList() {
        getProvinceList();
    }

    /**
     * 请求省
     */
    private void getProvinceList() {
        // Observed on the main thread because the success path builds and shows a dialog.
        RetrofitFactory.getInstence().API().getProvinceList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<AddressBean>>() {
            @Override
            protected void onSuccess(List<AddressBean> addressBeans) throws Exception {
                mAddressBeans = addressBeans;
                showAreaPick();
            }
        });
    }

    /**
     * 获取下级
     */
    private void getNextList(int type, AddressBean addressBean) {
        RetrofitFactory.getInstence().API().getNextList(addressBean.getRegionID()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<AddressBean>>() {
            @Override
            protected void onSuccess(List<AddressBean> addressBeans) throws Exception {
                // The type chooses which picker level receives the children: 1 fills cities, 2
                // areas and 3 streets. Any other value drops the result.
                if (type == 1) {
                    mAreaPickerView.setCityBeans(addressBeans);
                } else if (type == 2) {
                    mAreaPickerView.setAreaBeans(addressBeans);
                } else if (type == 3) {
                    mAreaPickerView.setStreetBeans(addressBeans);
                }
            }
        });
    }

    /**
     * 添加地址
     */
    private void postAddAddress(Map<String, String> stringMap) {
        // Add, update and delete all end the same way, so the view cannot tell from setFinish
        // alone which operation ran.
        RetrofitFactory.getInstence().API().postSaveAddress(stringMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object o) throws Exception {
                getView().setFinish();
            }
        });
    }

    /**
     * 编辑地址
     */
    private void postUpdateAddress(Map<String, String> stringMap) {
        RetrofitFactory.getInstence().API().postUpdateAddress(stringMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object o) throws Exception {
                getView().setFinish();
            }
        });
    }
    /**
     * 删除地址
     */
    private void postDeleteAddress(Map<String, String> stringMap) {
        RetrofitFactory.getInstence().API().postDeleteAddress(stringMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object o) throws Exception {
                getView().setFinish();
            }
        });
    }


    /**
     * 显示
     */
    private void showAreaPick() {
        // A new picker is built for each province result, so a second province request creates and
        // shows another dialog rather than reusing this one.
        mAreaPickerView = new AreaPickerView(mContext, R.style.Dialog, mAddressBeans);
        mAreaPickerView.setCallBack(new AreaPickerView.PickResultCallBack() {
            @Override
            public void callBack(AddressBean addressBpeovince, AddressBean addressBcity, AddressBean addressBarea, AddressBean addressBstreet) {
                getView().setAddress(addressBpeovince,addressBcity,addressBarea,addressBstreet);
            }
        });
        mAreaPickerView.setReqData(new AreaPickerView.ReqNextData() {
            @Override
            public void reqNextData(int type, AddressBean addressBean) {
                // The picker supplies both the level type and the parent region whose ID is sent
                // to the server.
                getNextList(type, addressBean);
            }
        });
        mAreaPickerView.show();
    }
}
