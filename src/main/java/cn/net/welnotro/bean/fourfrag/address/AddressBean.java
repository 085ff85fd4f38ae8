/*
 * Describes one region at any level, from province down to street, as a server ID and name plus
 * one local selection flag.
 */
package cn.net.welnotro.bean.fourfrag.address;

/**
 * 省市县街道的一级区域(getProvinceList / getNextList);regionID 用来查下一级。
 * status 只在本地用:AreaPickerView 标出当前选中的区域。
 */
public class AddressBean {

    private long regionID;
    private String regionName;
    /**
     * False by default, so each new region starts unselected until setStatus marks it.
     */
    private boolean status;

    public long getRegionID() {
        return regionID;
    }

    public String getRegionName() {
        return regionName;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
