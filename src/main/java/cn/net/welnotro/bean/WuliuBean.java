/*
 * Holds one parcel's tracking history as station and time entries. The outer class and TracesBean
 * both implement Serializable, because Java serialization fails on any object in the list that
 * does not.
 */
package cn.net.welnotro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 物流详情(WuliuDetailActivity 的 "wuliu"):一个包裹的物流轨迹。
 */
public class WuliuBean implements Serializable {

    private List<TracesBean> traces;

    public List<TracesBean> getTraces() {
        return traces;
    }

    /**
     * 物流轨迹的一条:经过的站点和时间。
     */
    public static class TracesBean implements Serializable {

        private String acceptStation;
        private String acceptTime;

        public String getAcceptStation() {
            return acceptStation;
        }

        public String getAcceptTime() {
            return acceptTime;
        }
    }
}
