/*
 * Holds a full saved delivery address: the recipient, the phone number, four region levels each as
 * an ID and name pair, and a free-text detail line. The class has only getters, so the values come
 * from outside it, and Serializable lets the whole object travel as one Intent extra.
 */
package cn.net.welnotro.bean.fourfrag.address;

import java.io.Serializable;

/**
 * 用户的一条收货地址(getAddressList),也是订单详情里的 addressInfo。经 Intent("addressBean")传递,所以可序列化。
 */
public class MineAddressBean implements Serializable {

    private int addressID;
    private String userName;
    private String phone;
    /**
     * Region IDs are long, the same type as AddressBean.regionID, so IDs of the two types compare
     * directly without conversion.
     */
    private long provinceID;
    private String provinceName;
    private long cityID;
    private String cityName;
    private long countyID;
    private String countyName;
    private long streetID;
    private String streetName;
    /**
     * The detail line is kept apart from the four region name fields.
     */
    private String address;

    public int getAddressID() {
        return addressID;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public long getProvinceID() {
        return provinceID;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public long getCityID() {
        return cityID;
    }

    public String getCityName() {
        return cityName;
    }

    public long getCountyID() {
        return countyID;
    }

    public String getCountyName() {
        return countyName;
    }

    public long getStreetID() {
        return streetID;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getAddress() {
        return address;
    }
}
