/*
 * Holds one teacher's detail record as plain mutable fields: profile text, photo links, totals, a
 * list of courses and a list of specialties, with each list element being one of the two nested
 * static classes. Every getter returns its field as stored and every setter overwrites it, with no
 * checks, copies or derived values, so callers can fill the object field by field and read it back
 * in any order. Until set, reference fields are null and numeric fields are 0.
 */
package cn.net.welnotro.bean.onefrag.teacher;

import java.util.List;

public class TeacherDetailBean {

    private String bigPhotoUrl;//老师图片；

    private String titleLevel;//老师级别；

    /**
     * Total hours are kept as a String, so no arithmetic or formatting happens here, while the
     * number of learners below is an int that starts at 0.
     */
    private String totalTime;//老师总课时；

    private String smallPhotoUrl;//老师小图；

    private int totalStudyNum;//老师总学习人数；

    private String teacherName;//老师名；

    /**
     * courseCount is stored independently of courseList, and nothing here makes it equal
     * courseList.size(), so a record can claim 5 courses while carrying an empty or null list.
     */
    private int courseCount;

    private String introduction;//老师简介；

    /**
     * Courses and specialties are kept in the list references handed to the setters, and the
     * getters return those same lists, so a caller that adds to a returned list changes this bean.
     */
    private List<CourseListBean> courseList;

    public List<GoodAtListBean> getGoodAtList() {
        return goodAtList;
    }

    public void setGoodAtList(List<GoodAtListBean> goodAtList) {
        this.goodAtList = goodAtList;
    }

    private List<GoodAtListBean> goodAtList;


    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public String getTitleLevel() {
        return titleLevel;
    }

    public void setTitleLevel(String titleLevel) {
        this.titleLevel = titleLevel;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getBigPhotoUrl() {
        return bigPhotoUrl;
    }

    public void setBigPhotoUrl(String bigPhotoUrl) {
        this.bigPhotoUrl = bigPhotoUrl;
    }

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseListBean> courseList) {
        this.courseList = courseList;
    }

    public String getSmallPhotoUrl() {
        return smallPhotoUrl;
    }

    public void setSmallPhotoUrl(String smallPhotoUrl) {
        this.smallPhotoUrl = smallPhotoUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getTotalStudyNum() {
        return totalStudyNum;
    }

    public void setTotalStudyNum(int totalStudyNum) {
        this.totalStudyNum = totalStudyNum;
    }

    /**
     * One course entry under a teacher. IDs, counts and the product type are ints, while
     * basicPrice is a double, so a price such as 19.9 keeps its decimals but counts start at 0 and
     * cannot hold fractions.
     */
    public static class CourseListBean {
        private int buyCount;

        public int getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(int buyCount) {
            this.buyCount = buyCount;
        }

        private int teacherID;
        private int productID;
        /**
         * This teacherName is separate from the outer teacherName, and nothing copies or compares
         * the two.
         */
        private String teacherName;
        private String previewImgUrl;
        private double basicPrice;
        private int likeCount;
        /**
         * isExpired is an int rather than a boolean, so any integer is accepted, and this class
         * attaches no meaning to its values.
         */
        private int isExpired;
        private String productName;
        private int productType;
        private String thumbnailUrl;

        public int getTeacherID() {
            return teacherID;
        }

        public void setTeacherID(int teacherID) {
            this.teacherID = teacherID;
        }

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

        public String getPreviewImgUrl() {
            return previewImgUrl;
        }

        public void setPreviewImgUrl(String previewImgUrl) {
            this.previewImgUrl = previewImgUrl;
        }

        public double getBasicPrice() {
            return basicPrice;
        }

        public void setBasicPrice(double basicPrice) {
            this.basicPrice = basicPrice;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getIsExpired() {
            return isExpired;
        }

        public void setIsExpired(int isExpired) {
            this.isExpired = isExpired;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }
    }

    /**
     * One specialty entry. sequence is only stored: neither this class nor the outer bean sorts
     * goodAtList by it, so the list keeps whatever order it was given in.
     */
    public static class GoodAtListBean{

        private int sequence;
        private int teacherID;
        private String goodAtName;
        private String description;
        private int goodAtID;

        public int getSequence() {
            return sequence;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }

        public int getTeacherID() {
            return teacherID;
        }

        public void setTeacherID(int teacherID) {
            this.teacherID = teacherID;
        }

        public String getGoodAtName() {
            return goodAtName;
        }

        public void setGoodAtName(String goodAtName) {
            this.goodAtName = goodAtName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getGoodAtID() {
            return goodAtID;
        }

        public void setGoodAtID(int goodAtID) {
            this.goodAtID = goodAtID;
        }
    }
}
