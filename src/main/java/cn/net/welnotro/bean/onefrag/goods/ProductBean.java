/*
 * Holds the full detail of one product: prices, counts, teacher and location names, course timing,
 * media URLs, and the activity and coupon lists attached to it. A nested ActivityMapBean carries a
 * single activity. Every member is a field with a direct getter and setter that store and return
 * values unchanged; nothing is derived, validated or copied. Several fields are declared among the
 * accessors rather than at the top, which has no effect on behavior.
 */
package cn.net.welnotro.bean.onefrag.goods;

import java.util.List;

public class ProductBean {
    /**
     * basicPrice is a float, vipPrice a primitive double and originalPrice a boxed Double. The
     * three prices therefore differ in precision and in whether they can be null.
     */
    private float basicPrice;
    private int buyCount;
    private String thumbnailUrl;
    /**
     * startTime and closeTime are kept as Strings; this class does not parse them, so any time
     * comparison is up to callers.
     */
    private String startTime;//开课时间
    private String teachersName;
    private String closeTime;//结课时间
    private String trySeeVideoUrl;
    /**
     * freeShippingPrice and originalPrice are boxed Doubles that stay null when never set.
     * Assigning either to a primitive double unboxes it and throws NullPointerException on null,
     * so check for null before arithmetic.
     */
    private Double freeShippingPrice;
    /**
     * objectID is a long while productID and eclassID are ints. An objectID above 2147483647 does
     * not fit in an int and changes value if cast.
     */
    private long objectID;
    private int eclassID;
    private int courseType;
    private String provinceName;
    private String seriesName;
    private int likeCount;
    private String openingName;//开班名称
    private int objectType;
    private Double originalPrice;
    private int productID;
    private String parentSeriesName;
    private String productName;
    /**
     * isStudyCardPay, isStudy, isPay and mode are ints, not booleans; this class gives them no
     * meaning and each defaults to 0.
     */
    private int isStudyCardPay;
    private int isStudy;
    private String countyName;
    /**
     * activityList and couponList are null until their setters run. Their getters return the
     * stored list reference, so callers sharing a ProductBean see each other's edits to those
     * lists.
     */
    private List<ActivityBean> activityList;
    /**
     * teacherName and teachersName are two separate fields with separate accessors; setting one
     * leaves the other unchanged.
     */
    private String teacherName;
    private List<CouponBean> couponList;
    private int productType;
    private int stock;
    private String wechatNumber;
    private int mode;
    private int isPay;
    private String webIntroduce;
    private String previewImgUrl;
    private String address;
    private String qrCodeImageUrl;
    private String learningDuration;
    /**
     * characteristicList is a single String; nothing in this class splits it into items.
     */
    private String characteristicList;
    private String institutionName;
    private String playUrl;

    public String getCertificateAuthority() {
        return certificateAuthority;
    }

    public void setCertificateAuthority(String certificateAuthority) {
        this.certificateAuthority = certificateAuthority;
    }

    private String certificateAuthority;

    public String getLearningDuration() {
        return learningDuration;
    }

    public void setLearningDuration(String learningDuration) {
        this.learningDuration = learningDuration;
    }

    public String getInstitutionName() {
        return institutionName;
    }

    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }

    public long getObjectID() {
        return objectID;
    }

    public void setObjectID(long objectID) {
        this.objectID = objectID;
    }

    public int getEclassID() {
        return eclassID;
    }

    public void setEclassID(int eclassID) {
        this.eclassID = eclassID;
    }

    /**
     * One of two setters for objectType; setObjectTpe further down writes the same field.
     */
    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public Double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(Double originalPrice) {
        this.originalPrice = originalPrice;
    }
    /**
     * vipPrice is primitive, so an unset value reads 0.0 and cannot be told apart from a real zero
     * price, unlike the nullable Double prices.
     */
    private double vipPrice;

    public double getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }

    public Double getFreeShippingPrice() {
        return freeShippingPrice;
    }

    public void setFreeShippingPrice(Double freeShippingPrice) {
        this.freeShippingPrice = freeShippingPrice;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public int getIsStudyCardPay() {
        return isStudyCardPay;
    }

    public void setIsStudyCardPay(int isStudyCardPay) {
        this.isStudyCardPay = isStudyCardPay;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getIsStudy() {
        return isStudy;
    }

    public void setIsStudy(int isStudy) {
        this.isStudy = isStudy;
    }

    public String getParentSeriesName() {
        return parentSeriesName;
    }

    public void setParentSeriesName(String parentSeriesName) {
        this.parentSeriesName = parentSeriesName;
    }

    public String getOpeningName() {
        return openingName;
    }

    /**
     * courseCount is a String, so a count is stored and returned as text. Numeric use needs
     * parsing: Integer.parseInt("12") gives 12 and throws NumberFormatException on non-digits.
     */
    public void setCourseCount(String courseCount) {
        this.courseCount = courseCount;
    }

    public String getCourseCount() {

        return courseCount;
    }

    private String courseCount;
    public void setOpeningName(String openingName) {
        this.openingName = openingName;
    }
    public String getCityName() {
        return cityName;
    }
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
    /**
     * cityName, streetName, provinceName and countyName are separate Strings, and address is
     * another; nothing here combines them into one address line.
     */
    private String cityName;
    public float getBasicPrice() {
        return basicPrice;
    }
    public void setBasicPrice(float basicPrice) {
        this.basicPrice = basicPrice;
    }
    public String getStreetName() {
        return streetName;
    }
    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }
    private String streetName;
    public String getProvinceName() {
        return provinceName;
    }
    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
    public String getWechatNumber() {
        return wechatNumber;
    }

    public void setWechatNumber(String wechatNumber) {
        this.wechatNumber = wechatNumber;
    }

    public String getQrCodeImageUrl() {
        return qrCodeImageUrl;
    }

    public void setQrCodeImageUrl(String qrCodeImageUrl) {
        this.qrCodeImageUrl = qrCodeImageUrl;
    }

    public String getPreviewImgUrl() {
        return previewImgUrl;
    }

    public void setPreviewImgUrl(String previewImgUrl) {
        this.previewImgUrl = previewImgUrl;
    }

    public String getTrySeeVideoUrl() {
        return trySeeVideoUrl;
    }

    public void setTrySeeVideoUrl(String trySeeVideoUrl) {
        this.trySeeVideoUrl = trySeeVideoUrl;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * cardNo and code are plain Strings, stored and returned as given.
     */
    private String cardNo;


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    private String code;
    /**
     * productID is an int here, whereas the row beans in FloorAllBean and PreProFragBean hold
     * productID as a double. Comparing them needs a cast, e.g. (int) 501.0 gives 501.
     */
    public int getProductID() {
        return productID;
    }
    public void setProductID(int productID) {
        this.productID = productID;
    }
    public String getTeacherName() {
        return teacherName;
    }
    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
    public String getTeachersName() {
        return teachersName;
    }

    public void setTeachersName(String teachersName) {
        this.teachersName = teachersName;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public int getObjectType() {
        return objectType;
    }
    /**
     * Both setObjectTpe and setObjectType write the same objectType field, so either one changes
     * what getObjectType returns.
     */
    public void setObjectTpe(int objectType) {
        this.objectType = objectType;
    }


    public String getStartTime() {
        return startTime;
    }
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    public String getCountyName() {
        return countyName;
    }
    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public String getCharacteristicList() {
        return characteristicList;
    }

    public void setCharacteristicList(String characteristicList) {
        this.characteristicList = characteristicList;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
    public String getProductName() {
        return productName;
    }
    public void setProductName(String productName) {
        this.productName = productName;
    }
    public String getWebIntroduce() {
        return webIntroduce;
    }
    public void setWebIntroduce(String webIntroduce) {
        this.webIntroduce = webIntroduce;
    }
    public String getCourseName() {
        return courseName;
    }
    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
    private String courseName;
    /**
     * For these boolean fields the getter is named isOnlyActivity and the setter setOnlyActivity,
     * so JavaBeans introspection reports the property as onlyActivity rather than isOnlyActivity.
     */
    public boolean isOnlyActivity() {
        return isOnlyActivity;
    }
    public void setOnlyActivity(boolean isOnlyActivity) {
        this.isOnlyActivity = isOnlyActivity;
    }
    public List<CouponBean> getCouponList() {return couponList;
    }
    public void setCouponList(List<CouponBean> couponList) {
        this.couponList = couponList;
    }
    public boolean isOnlyCoupon() {
        return isOnlyCoupon;
    }
    public void setOnlyCoupon(boolean isOnlyCoupon) {
        this.isOnlyCoupon = isOnlyCoupon;
    }
    /**
     * Both flags default to false until set.
     */
    private boolean isOnlyActivity;
    private boolean isOnlyCoupon;
    public List<ActivityBean> getActivityList() {
        return activityList;
    }
    public void setActivityList(List<ActivityBean> activityList) {
        this.activityList = activityList;
    }
    /**
     * activityMap holds one ActivityMapBean and is null until setActivityMap is called. It is
     * stored separately from activityList, and this class keeps no link between the two.
     */
    public ActivityMapBean getActivityMap() {
        return activityMap;
    }
    public void setActivityMap(ActivityMapBean activityMap) {
        this.activityMap = activityMap;
    }
    private ActivityMapBean activityMap;
    /**
     * ActivityMapBean is a static nested class, so it can be created without a ProductBean
     * instance. Its start and end dates are raw Strings that nothing here parses or compares.
     */
    public static class ActivityMapBean {
        private int activityCategoryID;
        private String activityAbbreviation;
        private String activityDescription;
        private int activityScope;
        private String activityCategoryName;
        private String activityEndDate;
        private String activityName;
        private String activityStartDate;
        /**
         * activityID and activityCategoryID are ints defaulting to 0, so a map built without them
         * reports ID 0.
         */
        private int activityID;
        public String getActivityAbbreviation() {
            return activityAbbreviation;
        }

        public void setActivityAbbreviation(String activityAbbreviation) {
            this.activityAbbreviation = activityAbbreviation;
        }

        public String getActivityDescription() {
            return activityDescription;
        }

        public void setActivityDescription(String activityDescription) {
            this.activityDescription = activityDescription;
        }

        public int getActivityCategoryID() {
            return activityCategoryID;
        }

        public void setActivityCategoryID(int activityCategoryID) {
            this.activityCategoryID = activityCategoryID;
        }

        public int getActivityScope() {
            return activityScope;
        }

        public void setActivityScope(int activityScope) {
            this.activityScope = activityScope;
        }

        public String getActivityCategoryName() {
            return activityCategoryName;
        }

        public void setActivityCategoryName(String activityCategoryName) {
            this.activityCategoryName = activityCategoryName;
        }

        public String getActivityEndDate() {
            return activityEndDate;
        }

        public void setActivityEndDate(String activityEndDate) {
            this.activityEndDate = activityEndDate;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getActivityStartDate() {
            return activityStartDate;
        }

        public void setActivityStartDate(String activityStartDate) {
            this.activityStartDate = activityStartDate;
        }

        public int getActivityID() {
            return activityID;
        }

        public void setActivityID(int activityID) {
            this.activityID = activityID;
        }
    }

    /**
     * playUrl is a separate String from trySeeVideoUrl; each has its own accessors and neither is
     * filled from the other.
     */
    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}
