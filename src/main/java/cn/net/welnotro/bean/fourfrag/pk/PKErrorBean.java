/*
 * Describes one opening-day entry of the PK schedule and its list of open and close time slots.
 */
package cn.net.welnotro.bean.fourfrag.pk;

import java.util.List;

/**
 * pk未开放（code 7001）时 msg 中的开放时间表，一条为一天：week 1~7 为星期一~星期日，
 * 8 为星期一至星期五，9 为星期一至星期日
 */
public class PKErrorBean {

    /**
     * Day d (1 = Monday) is open when week == d, or week == 8 and d <= 5, or week == 9.
     * Calendar.DAY_OF_WEEK uses 1 for Sunday, so convert it before comparing.
     */
    private int week;
    private List<TimeLineBean> timeLine;

    public int getWeek() {
        return week;
    }

    public List<TimeLineBean> getTimeLine() {
        return timeLine;
    }

    /**
     * 一个开放时段
     */
    public static class TimeLineBean {
        private String openTime;
        private String closeTime;

        public String getOpenTime() {
            return openTime;
        }

        public String getCloseTime() {
            return closeTime;
        }
    }
}
