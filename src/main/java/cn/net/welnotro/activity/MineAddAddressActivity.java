/*
 * Screen for creating a delivery address or editing an existing one, chosen by the intent's "type"
 * extra (1 create, 2 edit). In edit mode it fills the form from the passed MineAddressBean and
 * makes the title's right button send a delete request. Tapping the area row asks the presenter
 * for the region list, and the presenter reports the chosen levels back through setAddress, which
 * stores their ids. The add button validates the form in checkData and sends either an add or an
 * update request. When the presenter calls setFinish, the screen closes with result code 2.
 */
package cn.net.welnotro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.bean.AddressBean;
import cn.net.welnotro.bean.MineAddressBean;
import cn.net.welnotro.contract.MineAddAddressContract;
import cn.net.welnotro.presenterimpl.MineAddAddressActivityImpl;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.utils.ToastUtil;

import java.util.Map;

/**
 * Description :新建地址/修改地址
 */

public class MineAddAddressActivity extends BaseMvpActivity<MineAddAddressContract.IMineAddAddressPresenter>
        implements MineAddAddressContract.IMineAddAddressView{
    /**
     * Assigned by MineAddAddressActivity_ViewBinding and set back to null by its unbind.
     */
    EditText mEdtName;
    EditText mEdtPhoneNumber;
    TextView mEdtArea;
    RelativeLayout mRlArea;
    EditText mEdtAddressDetail;
    CheckBox mCheckSelect;
    TextView mTxtAdd;

    /**
     * Region ids sent with the form. 0 means that level was not chosen, either by default or
     * because setAddress reset it.
     */
    private long mProvinceId;//省id
    private long mCityId;//市id
    private long mAreaId;//区id
    private long mStreetId;//街道id
    private int mType;//1.新建 2。修改
    private MineAddressBean mAddressBean;//地址信息

    @Override
    protected MineAddAddressContract.IMineAddAddressPresenter createPresenter() {
        return new MineAddAddressActivityImpl();
    }

    @Override
    protected void seTitleView() {
        super.seTitleView();
        // Defaults to 1, so an intent without the extra opens in create mode. A value other than 1
        // or 2 leaves the title unset.
        mType = getIntent().getIntExtra("type",1);
        if(isShowTitle()){
            if(mType == 1){
                setTitleName("新建收货地址");
            }else if(mType == 2){
                setTitleName("修改地址");
                setTitleRight(true,"删除",0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mType is only assigned in seTitleView. If that has not run by now, mType is still 0 and
        // the edit setup is skipped.
        if(mType == 2){
            mAddressBean = (MineAddressBean) getIntent().getSerializableExtra("addressBean");
            initDatas();
            
            //删除地址
            rightRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends only the id of the address being edited.
                    mPresenter.reqDeleteAddress(HttpPackageParams.PostDeleteAddress(mAddressBean.getAddressID()));
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_add_address;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    public void onClickView(View view){
        switch (view.getId()){
            case R.id.rl_area:
                mPresenter.reqProvinceList();
                break;
            // checkData shows a toast and returns null when a field fails, so nothing is sent.
            // Otherwise it is called a second time to build the map that is actually sent.
            case R.id.txt_add_address:
                // Any type other than 1, including 0, takes the update branch.
                if(mType == 1){
                    if(checkData() != null){
                        mPresenter.reqAddAddress(checkData());
                    }
                }else{
                    if(checkData() != null){
                        mPresenter.reqUpdateAddress(checkData());
                    }
                }
                break;
        }
    }

    /**
     * 赋值
     */
    protected void initDatas(){
        // With no bean, the form stays empty and the region ids keep their defaults.
        if(mAddressBean != null){
            mEdtName.setText(mAddressBean.getUserName());
            mEdtPhoneNumber.setText(mAddressBean.getPhone());
            // Names are joined without separators, the same format setAddress writes.
            mEdtArea.setText(mAddressBean.getProvinceName()+mAddressBean.getCityName()+
                    mAddressBean.getCountyName()+mAddressBean.getStreetName());
            mEdtAddressDetail.setText(mAddressBean.getAddress());
            mProvinceId = mAddressBean.getProvinceID();
            mCityId = mAddressBean.getCityID();
            mAreaId = mAddressBean.getCountyID();
            mStreetId = mAddressBean.getStreetID();
        }
    }

    /**
     * 成功
     */
    @Override
    public void setFinish() {
        // MineAddressActivity reloads its list when a child started with request code 1 returns 2.
        setResult(2);
        finish();
    }

    /**
     *
     * @param provinceBean 省/直辖市
     * @param cityBean 市/区
     * @param areaBean 区/县
     * @param streetBean 镇/街道
     * 省/直辖市、市/区必选
     * 区/县、镇/街道选填
     */
    @Override
    public void setAddress(AddressBean provinceBean, AddressBean cityBean, AddressBean areaBean, AddressBean streetBean) {
        // Province and city are always used; area and street may be null. Levels not given
        // have their ids reset to 0. Names are joined with no separator.
        if(areaBean == null){
            // A null areaBean takes this branch even when streetBean is set, so the street is
            // dropped in that case.
            mEdtArea.setText(provinceBean.getRegionName()+cityBean.getRegionName());
            mProvinceId = provinceBean.getRegionID();
            mCityId = cityBean.getRegionID();
            mAreaId = 0;
            mStreetId = 0;
        }else if(streetBean == null){
            mEdtArea.setText(provinceBean.getRegionName()+cityBean.getRegionName()+areaBean.getRegionName());
            mProvinceId = provinceBean.getRegionID();
            mCityId = cityBean.getRegionID();
            mAreaId = areaBean.getRegionID();
            mStreetId = 0;
        }else{
            mEdtArea.setText(provinceBean.getRegionName()+cityBean.getRegionName()+areaBean.getRegionName()+streetBean.getRegionName());
            mProvinceId = provinceBean.getRegionID();
            mCityId = cityBean.getRegionID();
            mAreaId = areaBean.getRegionID();
            mStreetId = streetBean.getRegionID();
        }
    }

    /**
     * 判断数据
     */
    private Map<String,String > checkData(){
        Map<String,String > map = null;
        // Checks run in order and stop at the first failure with a single centred toast. For
        // example, if every field is blank, only the name message appears.
        if("".equals(mEdtName.getText().toString())){
            ToastUtil.showCenter("请输入收货人姓名");
            return null;
        }else if("".equals(mEdtPhoneNumber.getText().toString())){
            ToastUtil.showCenter("请输入手机号");
            return null;
        }else if(mEdtPhoneNumber.getText().toString().length() < 11){
            ToastUtil.showCenter("请输入正确手机号");
            return null;
        }else if("".equals(mEdtArea.getText())){
            ToastUtil.showCenter("请选择所在地区");
            return null;
        }else if("".equals(mEdtAddressDetail.getText().toString())){
            ToastUtil.showCenter("请填写详细地址");
            return null;
        }else{
            // Region ids come from the last setAddress call, or from the bean when editing.
            map = HttpPackageParams.PostAddAddress(mEdtName.getText().toString(),mEdtPhoneNumber.getText().toString(),
                    mProvinceId,mCityId,mAreaId,mStreetId,mEdtAddressDetail.getText().toString());
            // Edits add the address id so the update targets the existing record; creation leaves
            // it out.
            if(mType == 2){
                map.put("addressID",mAddressBean.getAddressID()+"");
            }
        }
        return map;
    }
}
