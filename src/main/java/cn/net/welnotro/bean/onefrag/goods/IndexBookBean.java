/*
 * Holds one book or course product as listed on the index screen, together with the coupons
 * attached to it in couponList. Both IndexBookBean and its nested DataBean implement Serializable,
 * so an instance and its coupon list can be written through Java object serialization. That works
 * only if the List implementation stored in couponList is serializable too. All members are plain
 * fields with direct getters and setters; nothing is validated, derived or copied.
 */
package cn.net.welnotro.bean.onefrag.goods;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure. Adding,
 * removing or retyping a field changes it, and streams written with the earlier field layout then
 * fail to deserialize with InvalidClassException.
 */
public class IndexBookBean implements Serializable {
    /**
     * Null until setCouponList is called; getCouponList returns the stored reference itself rather
     * than a copy.
     */
    private List<DataBean> couponList;
    private int categoryID;
    private int bookID;
    private int courseType;
    private int courseSeriesID;
    private String categoryName;
    private String seriesName;
    /**
     * basicPrice and price are floats while originalPrice is a double. A float keeps about seven
     * significant digits, so 19.9f widened to double reads 19.899999618530273, and comparing it
     * with a double 19.9 gives false.
     */
    private float basicPrice;
    private int productID;
    private String productName;
    private float price;
    private String previewImgUrl;
    private String thumbnailUrl;
    /**
     * Counts are ints that default to 0, so a product whose count was never set looks the same as
     * one with a real count of zero.
     */
    private int starsCount;
    private int buyCount;
    private double originalPrice;

    public List<DataBean> getCouponList() {
        return couponList;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setCouponList(List<DataBean> couponList) {
        this.couponList = couponList;
    }

    public int getStarsCount() {
        return starsCount;
    }

    public void setStarsCount(int starsCount) {
        this.starsCount = starsCount;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    public int getBookID() {
        return bookID;
    }

    public void setBookID(int bookID) {
        this.bookID = bookID;
    }

    public int getCourseSeriesID() {
        return courseSeriesID;
    }

    public void setCourseSeriesID(int courseSeriesID) {
        this.courseSeriesID = courseSeriesID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public float getBasicPrice() {
        return basicPrice;
    }

    public void setBasicPrice(float basicPrice) {
        this.basicPrice = basicPrice;
    }

    public int getProductID() {
        return productID;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getPreviewImgUrl() {
        return previewImgUrl;
    }

    public void setPreviewImgUrl(String previewImgUrl) {
        this.previewImgUrl = previewImgUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /**
     * Each DataBean describes one coupon offer. It must stay Serializable because IndexBookBean
     * serializes couponList with it, and a non-serializable element would make writing the outer
     * object throw NotSerializableException.
     */
    public static class DataBean implements Serializable{
        private int couponType;
        private int crowdScope;
        private int productScope;
        private int promotionCouponDetialID;
        private int promotionID;
        private int receiveCount;
        /**
         * The receive window and update time are kept as raw Strings. Nothing in this class parses
         * or compares them, so any ordering check is left to callers.
         */
        private String receiveEndTime;
        private String receiveStartTime;
        /**
         * reductionPrice and totalPrice are independent doubles; any relation between them is
         * applied by callers.
         */
        private double reductionPrice;
        private String updateTime;
        /**
         * validTime and validDate are separate ints, each defaulting to 0 when unset.
         */
        private int validTime;
        private int validDate;
        private double totalPrice;

        public String getShowExplain() {
            return showExplain;
        }

        public void setShowExplain(String showExplain) {
            this.showExplain = showExplain;
        }

        /**
         * showExplain is declared after its accessors; Java resolves fields regardless of
         * declaration order, so moving it changes nothing.
         */
        private String showExplain;
        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public int getValidDate() {
            return validDate;
        }

        public void setValidDate(int validDate) {
            this.validDate = validDate;
        }

        public String getReceiveStartTime() {
            return receiveStartTime;
        }

        public void setReceiveStartTime(String receiveStartTime) {
            this.receiveStartTime = receiveStartTime;
        }

        public int getPromotionCouponDetialID() {
            return promotionCouponDetialID;
        }

        public void setPromotionCouponDetialID(int promotionCouponDetialID) {
            this.promotionCouponDetialID = promotionCouponDetialID;
        }

        public int getCrowdScope() {
            return crowdScope;
        }

        public void setCrowdScope(int crowdScope) {
            this.crowdScope = crowdScope;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getProductScope() {
            return productScope;
        }

        public void setProductScope(int productScope) {
            this.productScope = productScope;
        }

        public int getPromotionID() {
            return promotionID;
        }

        public void setPromotionID(int promotionID) {
            this.promotionID = promotionID;
        }

        public String getReceiveEndTime() {
            return receiveEndTime;
        }

        public void setReceiveEndTime(String receiveEndTime) {
            this.receiveEndTime = receiveEndTime;
        }

        public int getCouponType() {
            return couponType;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }

        public int getReceiveCount() {
            return receiveCount;
        }

        public void setReceiveCount(int receiveCount) {
            this.receiveCount = receiveCount;
        }

        public int getValidTime() {
            return validTime;
        }

        public void setValidTime(int validTime) {
            this.validTime = validTime;
        }

        public double getReductionPrice() {
            return reductionPrice;
        }

        public void setReductionPrice(double reductionPrice) {
            this.reductionPrice = reductionPrice;
        }
    }
}
