/*
 * Holds one page of information items in rows; the setter lets a caller replace the whole page.
 * Each nested item is read-only and, like the outer type, Serializable.
 */
package cn.net.welnotro.bean.onefrag.information;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯列表一页（get_information_list）：rows 为资讯条目，首页跑马灯和热门资讯页都用它。
 */
public class HotNewsHomeBean implements Serializable {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * 一条资讯。informationID 按 double 收，查详情时强转 int。
     */
    public static class RowsBean implements Serializable {
        /**
         * Example: an informationID of 57.0 cast to int gives 57; a cast truncates, so 57.9 would
         * also give 57.
         */
        private double informationID;
        private String pageName;
        private String seriesName;
        /**
         * updateTime is kept as the server's text and is not parsed here.
         */
        private String updateTime;
        private String thumbnailUrl;

        public double getInformationID() {
            return informationID;
        }

        public String getPageName() {
            return pageName;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }
    }
}
