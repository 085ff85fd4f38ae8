/*
 * Lets the user create, edit or delete one delivery address. The "type" extra picks the mode: 1
 * starts with an empty form, and 2 fills the form from the passed MineAddressBean and shows a
 * delete action. Choosing the region opens an AreaPickerView. It is fed first by a province list
 * request, then by a child-list request as each level is chosen. The chosen region IDs stay in
 * fields until checkData packs them with the text inputs into the request map. Every successful
 * save, update or delete sets result code 2 and closes, which the calling list screen uses to
 * reload.
 */
package cn.net.welnotro.activity.fourfrag.address;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.address.AddressBean;
import cn.net.welnotro.bean.fourfrag.address.MineAddressBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.tcview.AreaPickerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineAddAddressActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private TextView titleTv,rightTv,addTv;
    private EditText nameEt,telEt,addressEt;
    private RelativeLayout areaRl;
    private TextView areaTv;

    /**
     * Mode from the "type" extra: 1 means a new address, 2 means edit. It defaults to 1 when the
     * extra is absent.
     */
    private int mType;
    /**
     * Region IDs of the picked province, city, county and street. A level that was not picked
     * stays 0 and is sent as "0".
     */
    private long mProvinceId;
    private long mCityId;
    private long mAreaId;
    private long mStreetId;

    /**
     * Address being edited, set only in mode 2. It supplies the addressID for both the update and
     * the delete request.
     */
    private MineAddressBean mAddressBean;

    @Override
    protected int setLayout() {
        return R.layout.activity_mine_add_address;
    }

    @Override
    protected void initView() {
        backIv = findViewById(R.id.iv_back);
        titleTv = findViewById(R.id.tv_title);
        rightTv = findViewById(R.id.tv_right);
        addTv = findViewById(R.id.tv_add);
        nameEt = findViewById(R.id.et_name);
        telEt = findViewById(R.id.et_tel);
        areaRl = findViewById(R.id.rl_area);
        areaTv = findViewById(R.id.tv_area);
        addressEt = findViewById(R.id.et_address);
    }

    @Override
    protected void initData() {
        // A value other than 1 or 2 sets no title, and the save handler treats any value but 1 as
        // an update.
        mType = getIntent().getIntExtra("type",1);
        if (mType == 1){
            //新建
            titleTv.setText("新建收货地址");
            rightTv.setVisibility(View.GONE);
        }else if (mType == 2){
            //编辑
            titleTv.setText("修改地址");
            rightTv.setVisibility(View.VISIBLE);
        }
        if (mType == 2){
            // The bean is read before getData, so the form and the region ID fields start from the
            // stored address. Saving without opening the picker keeps those stored IDs.
            mAddressBean = (MineAddressBean) getIntent().getSerializableExtra("addressBean");
            getData();
            rightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String,String> map = new HashMap<>();
                    // Delete needs only the address ID, sent as its decimal string.
                    map.put("addressID",mAddressBean.getAddressID()+"");
                    RetrofitFactory.getInstence().API()
                            .postDeleteAddress(map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<Object>() {
                                @Override
                                protected void onSuccess(Object o) throws Exception {
                                    // Result code 2 tells the list screen to reload, so the
                                    // removed entry disappears from it.
                                    setResult(2);
                                    finish();
                                }
                            });
                }
            });
        }
    }

    protected void getData(){
        if (mAddressBean != null){
            nameEt.setText(mAddressBean.getUserName());
            telEt.setText(mAddressBean.getPhone());
            // Region names are joined with no separator, the same format setAddress writes to this
            // label.
            areaTv.setText(mAddressBean.getProvinceName()+
                    mAddressBean.getCityName()+
                    mAddressBean.getCountyName()+
                    mAddressBean.getStreetName());
            addressEt.setText(mAddressBean.getAddress());
            mProvinceId = mAddressBean.getProvinceID();
            mCityId = mAddressBean.getCityID();
            mAreaId = mAddressBean.getCountyID();
            mStreetId = mAddressBean.getStreetID();
        }
    }

    @Override
    protected void initOnclick() {
        addTv.setOnClickListener(this);
        areaRl.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;

            case R.id.rl_area:
                //省市县街道
                getProvinceList();
                break;

            case R.id.tv_add:
                // When the input is valid, checkData runs twice: once as the test and again to
                // build the map passed on. When it is invalid, only the first call runs, so just
                // one toast shows.
                if (mType == 1){
                    //新增
                    if (checkData() != null){
                        postAddAddress(checkData());
                    }
                }else {
                    if (checkData() != null){
                        postUpdateAddress(checkData());
                    }
                }
                break;
        }
    }

    /**
     * 新增地址
     * @param map
     */
    private void postAddAddress(Map<String,String> map){
        // On success, result code 2 makes the list screen reload before this screen closes.
        RetrofitFactory.getInstence().API()
                .postSaveAddress(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        setResult(2);
                        finish();
                    }
                });
    }

    /**
     * 修改地址
     * @param map
     */
    private void postUpdateAddress(Map<String,String> map){
        // Same flow as postAddAddress. The map carries addressID because checkData adds it in mode
        // 2.
        RetrofitFactory.getInstence().API()
                .postUpdateAddress(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        setResult(2);
                        finish();
                    }
                });
    }

    /**
     * Each tap fetches the province list afresh and builds a new picker dialog. The dialog appears
     * only after that request succeeds.
     */
    private void getProvinceList(){
        RetrofitFactory.getInstence().API()
                .getProvinceList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<AddressBean>>() {
                    @Override
                    protected void onSuccess(List<AddressBean> addressBeans) throws Exception {
                        AreaPickerView mAreaPickerView = new AreaPickerView(MineAddAddressActivity.this,R.style.Dialog,addressBeans);
                        // Final choice from the picker: the picked levels are copied into the
                        // label and the ID fields.
                        mAreaPickerView.setCallBack(new AreaPickerView.PickResultCallBack() {
                            @Override
                            public void callBack(AddressBean province, AddressBean city, AddressBean area, AddressBean street) {
                                setAddress(province,city,area,street);
                            }
                        });
                        // When a level is picked, the picker asks for that level's children, and
                        // type says which list to fill.
                        mAreaPickerView.setReqData(new AreaPickerView.ReqNextData() {
                            @Override
                            public void reqNextData(int type, AddressBean addressBean) {
                                getNextList(type,addressBean,mAreaPickerView);
                            }
                        });
                        mAreaPickerView.show();
                    }
                });
    }

    /**
     * Fetches the children of the given region, whatever its level, and hands them to the picker
     * list chosen by type: 1 for cities, 2 for counties, 3 for streets. Any other type is ignored.
     * Example: with type 1 and a province bean, the returned list becomes the picker's city list.
     */
    private void getNextList(int type,AddressBean provinceBean,AreaPickerView mAreaPickerView){
        RetrofitFactory.getInstence().API()
                .getNextList(provinceBean.getRegionID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<AddressBean>>() {
                    @Override
                    protected void onSuccess(List<AddressBean> addressBeans) throws Exception {
                        if (type == 1){
                            //市
                            mAreaPickerView.setCityBeans(addressBeans);
                        }else if (type == 2){
                            //县
                            mAreaPickerView.setAreaBeans(addressBeans);
                        }else if (type == 3){
                            //街道
                            mAreaPickerView.setStreetBeans(addressBeans);
                        }
                    }
                });
    }

    /**
     * 地址选择监听
     * @param provinceBeanBean
     * @param cityBean
     * @param countyBeanBean
     * @param streetBeanBean
     */
    public void setAddress(AddressBean provinceBeanBean, AddressBean cityBean, AddressBean countyBeanBean,AddressBean streetBeanBean){
        // The picker may stop after the city or the county, so the later beans can be null. IDs
        // for levels not picked are reset to 0.
        if (countyBeanBean == null){
            // Province and city must be non-null here. Example: with only a province and a city
            // picked, the label shows their two names joined, and countyID and streetID are sent
            // as "0".
            areaTv.setText(provinceBeanBean.getRegionName()+cityBean.getRegionName());
            mProvinceId = provinceBeanBean.getRegionID();
            mCityId = cityBean.getRegionID();
            mAreaId = 0;
            mStreetId = 0;
        }else {
            if (streetBeanBean == null){
                areaTv.setText(provinceBeanBean.getRegionName()+cityBean.getRegionName()+countyBeanBean.getRegionName());
                mProvinceId = provinceBeanBean.getRegionID();
                mCityId = cityBean.getRegionID();
                mAreaId = countyBeanBean.getRegionID();
                mStreetId = 0;
            }else {
                areaTv.setText(provinceBeanBean.getRegionName()+cityBean.getRegionName()+countyBeanBean.getRegionName()+streetBeanBean.getRegionName());
                mProvinceId = provinceBeanBean.getRegionID();
                mCityId = cityBean.getRegionID();
                mAreaId = countyBeanBean.getRegionID();
                mStreetId = streetBeanBean.getRegionID();
            }
        }
    }

    /**
     * Checks the fields in order: name, phone, area, then detail. The first failure shows a toast
     * and returns null. Otherwise it builds the request map, with every region ID as a decimal
     * string.
     */
    private Map<String,String> checkData(){
        if ("".equals(nameEt.getText().toString())){
            Toast.makeText(this, "请输入收货人姓名", Toast.LENGTH_SHORT).show();
            return null;
        }
        if ("".equals(telEt.getText().toString())){
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return null;
        }
        // Only a minimum length is enforced. 10 characters is rejected and 11 or more passes, and
        // this check does not look at the characters themselves.
        if (telEt.getText().toString().length()<11){
            Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
            return null;
        }
        if ("".equals(areaTv.getText())){
            Toast.makeText(this, "请选择所在地区", Toast.LENGTH_SHORT).show();
            return null;
        }
        if ("".equals(addressEt.getText().toString())){
            Toast.makeText(this, "请填写详细地址", Toast.LENGTH_SHORT).show();
            return null;
        }
        Map<String,String> map = new HashMap<>();
        map.put("userName",nameEt.getText().toString());
        map.put("phone",telEt.getText().toString());
        map.put("provinceID",mProvinceId+"");
        map.put("cityID",mCityId+"");
        map.put("countyID",mAreaId+"");
        map.put("streetID",mStreetId+"");
        map.put("address",addressEt.getText().toString());
        // Only edit mode adds addressID, which identifies the address being updated.
        if (mType == 2){
            map.put("addressID",mAddressBean.getAddressID()+"");
        }
        return map;
    }
}
