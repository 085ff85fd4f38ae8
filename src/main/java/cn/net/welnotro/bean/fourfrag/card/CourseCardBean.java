/*
 * Wraps one page of course cards. Each card holds its number, code, product name, two dates as
 * text and an int activation status.
 */
package cn.net.welnotro.bean.fourfrag.card;

import java.util.List;

/**
 * 课程卡列表(getCourseCardList);getCourseCard 直接返回 CardBean 列表。
 */
public class CourseCardBean {

    private List<CardBean> rows;

    public List<CardBean> getRows() {
        return rows;
    }

    /**
     * 一张课程卡:status 0 = 未激活,1 = 已激活。
     */
    public static class CardBean {

        private String cardNo;
        private String code;
        private String productName;
        private String createTime;
        /**
         * Kept as text, so any date comparison needs parsing first.
         */
        private String validDate;
        /**
         * Only 0 and 1 are documented. An unset status reads as 0, the inactive value.
         */
        private int status;

        public String getCardNo() {
            return cardNo;
        }

        public String getCode() {
            return code;
        }

        public String getProductName() {
            return productName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getValidDate() {
            return validDate;
        }

        public int getStatus() {
            return status;
        }
    }
}
