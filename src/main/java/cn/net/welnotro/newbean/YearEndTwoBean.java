/*
 * Collects one user's summary figures for a year: nickName, headUrl and userYearEndImage strings,
 * learning time strings, course, certificate and book counts, date parts, and lists of certificate
 * images, ordered books and class names. Every member is a plain getter or setter with no
 * calculation, so each value reads back exactly as set, with 0, 0.0 or null for anything never
 * set. OrderBooksBean is a static nested holder for one book entry made of three strings.
 */
package cn.net.welnotro.newbean;

import java.util.List;

/**
 * Not Serializable, and no field is checked against another: certificateCount is not tied to
 * certificateImageList.size(), and allBookCount is not tied to orderBooks.size().
 */
public class YearEndTwoBean {

    private String nickName;
    private String userYearEndImage;
    /**
     * Counts mix types: learnCourseCount and certificateCount are int, while remoteClassCount,
     * learnDay and allBookCount are double, so the doubles need a cast to be used as ints, and
     * (int) truncates toward zero.
     */
    private double remoteClassCount;
    private String oneDayDate;
    private String headUrl;
    /**
     * Learning times are Strings, not numbers, so adding oneDayLearnTime to totalLearnTime needs
     * parsing, and the result depends on a string format that nothing here checks.
     */
    private String oneDayLearnTime;
    private String totalLearnTime;
    private int learnCourseCount;
    /**
     * exceedPercentage is stored as text, so any numeric use needs parsing by the caller.
     */
    private String exceedPercentage;
    private String firstCourseName;
    private String schedule;
    private int certificateCount;
    private double learnDay;
    /**
     * day, year and month are separate Strings with no check that they form a valid date; for
     * example, month "13" is stored as given.
     */
    private String day;
    private String year;
    private String month;
    private String startDate;
    private double allBookCount;
    private String firstOrderName;
    /**
     * All three lists are null until set and are stored by reference, so the bean and the caller
     * share each list.
     */
    private List<String> certificateImageList;
    private List<OrderBooksBean> orderBooks;
    private List<String> classNameList;

    public String getYear() {
        return year;
    }

    public String getFirstCourseName() {
        return firstCourseName;
    }

    public void setFirstCourseName(String firstCourseName) {
        this.firstCourseName = firstCourseName;
    }

    public String getOneDayDate() {
        return oneDayDate;
    }

    public void setOneDayDate(String oneDayDate) {
        this.oneDayDate = oneDayDate;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getExceedPercentage() {
        return exceedPercentage;
    }

    public void setExceedPercentage(String exceedPercentage) {
        this.exceedPercentage = exceedPercentage;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public double getRemoteClassCount() {
        return remoteClassCount;
    }

    public void setRemoteClassCount(double remoteClassCount) {
        this.remoteClassCount = remoteClassCount;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getCertificateCount() {
        return certificateCount;
    }

    public void setCertificateCount(int certificateCount) {
        this.certificateCount = certificateCount;
    }

    public String getOneDayLearnTime() {
        return oneDayLearnTime;
    }

    public void setOneDayLearnTime(String oneDayLearnTime) {
        this.oneDayLearnTime = oneDayLearnTime;
    }

    public int getLearnCourseCount() {
        return learnCourseCount;
    }

    public void setLearnCourseCount(int learnCourseCount) {
        this.learnCourseCount = learnCourseCount;
    }

    public double getLearnDay() {
        return learnDay;
    }

    public void setLearnDay(double learnDay) {
        this.learnDay = learnDay;
    }


    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getUserYearEndImage() {
        return userYearEndImage;
    }

    public void setUserYearEndImage(String userYearEndImage) {
        this.userYearEndImage = userYearEndImage;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getTotalLearnTime() {
        return totalLearnTime;
    }

    public void setTotalLearnTime(String totalLearnTime) {
        this.totalLearnTime = totalLearnTime;
    }

    public double getAllBookCount() {
        return allBookCount;
    }

    public void setAllBookCount(double allBookCount) {
        this.allBookCount = allBookCount;
    }

    public String getFirstOrderName() {
        return firstOrderName;
    }

    public void setFirstOrderName(String firstOrderName) {
        this.firstOrderName = firstOrderName;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }


    public List<String> getCertificateImageList() {
        return certificateImageList;
    }

    public void setCertificateImageList(List<String> certificateImageList) {
        this.certificateImageList = certificateImageList;
    }

    public List<OrderBooksBean> getOrderBooks() {
        return orderBooks;
    }

    public void setOrderBooks(List<OrderBooksBean> orderBooks) {
        // Stores the passed list itself, so clearing that list later also empties what
        // getOrderBooks() returns.
        this.orderBooks = orderBooks;
    }

    public List<String> getClassNameList() {
        return classNameList;
    }

    public void setClassNameList(List<String> classNameList) {
        this.classNameList = classNameList;
    }

    /**
     * Being static, entries can be built without an outer YearEndTwoBean; each one only stores
     * productName plus previewImgUrl and thumbnailUrl strings.
     */
    public static class OrderBooksBean {

        private String previewImgUrl;
        private String productName;
        private String thumbnailUrl;

        public String getPreviewImgUrl() {
            return previewImgUrl;
        }

        public void setPreviewImgUrl(String previewImgUrl) {
            this.previewImgUrl = previewImgUrl;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }
    }

}
