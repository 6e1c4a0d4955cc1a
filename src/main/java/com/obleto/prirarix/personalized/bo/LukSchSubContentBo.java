/*
 * Holds one section of content: a title with an optional title image, flags for showing that image
 * and course click counts, and three lists of nested records for courses, upcoming activities and
 * activity reports. The object only carries data. Callers fill it through setters or its public
 * fields and read it back the same way, and no method checks or transforms the values. The nested
 * record types are non-static inner classes, so each instance is bound to an enclosing
 * LukSchSubContentBo. Each of the three lists stays null until its setter is called.
 */
package com.obleto.prirarix.personalized.bo;

import java.util.List;

public class LukSchSubContentBo {

    /**
     * These scalar fields are public and also have matching getters and setters, so a value may be
     * read or written either way; both paths touch the same field.
     */
    public String titleName;
    public String titleImgPath;
    /**
     * Starts explicitly at 0, the same value an int gets by default, so a freshly built object
     * reports 0 until setShowTitleImg or a direct write changes it.
     */
    public int showTitleImg = 0;
    /**
     * Read through getShowCourseClickNum; with no initializer it starts at 0.
     */
    public int showCourseClickNum;
    /**
     * The three lists are private, unlike the scalar fields, so outside the class they are reached
     * only through their getters and setters, and each getter returns the stored reference itself.
     */
    private List<CourseInner> courseList;
    private List<HeraldInner> activityHeraldList;
    private List<ReportInner> activityReportList;


    /**
     * One course entry. Because it is a non-static inner class, code outside the class needs an
     * enclosing instance to create one, as in outer.new CourseInner().
     */
    public class CourseInner{

        public int id;
        public String courseThumbPic;
        public String courseTitle;
        public int detailUrlType;
        public String detailUrl;
        public int courseType;
        public String authorName;
        public String authorRemark;
        public String audioPath;
        public String whVedioPath;
        /**
         * A plain int copied in and out unchanged; nothing here compares it with
         * showCourseClickNum or limits its range.
         */
        public int clickNum;
        /**
         * newLabel and appraisePracticalRate have no getter or setter, so they are reached only as
         * public fields.
         */
        public int newLabel;
        public String legaoSubjectId;
        public String appraisePracticalRate;
        public String introduction;

        /**
         * The accessors below each return or overwrite one field with no checks; null strings are
         * stored and returned as they are.
         */
        public int getDetailUrlType() {
            return detailUrlType;
        }

        public void setDetailUrlType(int detailUrlType) {
            this.detailUrlType = detailUrlType;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCourseThumbPic() {
            return courseThumbPic;
        }

        public void setCourseThumbPic(String courseThumbPic) {
            this.courseThumbPic = courseThumbPic;
        }

        public String getCourseTitle() {
            return courseTitle;
        }

        public void setCourseTitle(String courseTitle) {
            this.courseTitle = courseTitle;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public int getCourseType() {
            return courseType;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public String getAuthorName() {
            return authorName;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public String getAuthorRemark() {
            return authorRemark;
        }

        public void setAuthorRemark(String authorRemark) {
            this.authorRemark = authorRemark;
        }

        public String getAudioPath() {
            return audioPath;
        }

        public void setAudioPath(String audioPath) {
            this.audioPath = audioPath;
        }

        public String getWhVedioPath() {
            return whVedioPath;
        }

        public void setWhVedioPath(String whVedioPath) {
            this.whVedioPath = whVedioPath;
        }

        public int getClickNum() {
            return clickNum;
        }

        public void setClickNum(int clickNum) {
            this.clickNum = clickNum;
        }

        public String getLegaoSubjectId() {
            return legaoSubjectId;
        }

        public void setLegaoSubjectId(String legaoSubjectId) {
            this.legaoSubjectId = legaoSubjectId;
        }

        public void setIntroduction(String introduction){
            this.introduction = introduction;
        }

        public String getIntroduction(){
            return introduction;
        }
    }

    /**
     * One upcoming activity entry; like CourseInner it is a non-static inner class and needs an
     * enclosing instance.
     */
    public class HeraldInner{
        public int id;
        public String activityCoverPic;
        public String activityTitle;
        /**
         * startTime and endTime are longs passed through unchanged; nothing here orders them or
         * checks that the start comes before the end.
         */
        public long startTime;
        public long endTime;
        public String detailUrl;
        /**
         * newLabel has no accessor and is reached only as a public field.
         */
        public int newLabel;
        public String highLight;
        public String province;
        public String city;

        public String getActivityCoverPic() {
            return activityCoverPic;
        }

        public void setActivityCoverPic(String activityCoverPic) {
            this.activityCoverPic = activityCoverPic;
        }

        public String getActivityTitle() {
            return activityTitle;
        }

        public void setActivityTitle(String activityTitle) {
            this.activityTitle = activityTitle;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }


        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public String getHighLight(){
            return highLight;
        }

        public void setHighLight(String highLight){
            this.highLight = highLight;
        }

        public String getProvince(){
            return province;
        }
        public void setProvince(String province){
            this.province = province;
        }

        public String getCity(){
            return city;
        }

        public void setCity(String city){
            this.city =city;
        }
    }

    /**
     * One activity report entry, a non-static inner class like the other two.
     */
    public class ReportInner{
        public int id;
        public String activityThumbPic;
        public String activityTitle;
        public int newLabel;
        /**
         * detailUrlType is private here but public in CourseInner, so for reports it can be
         * reached only through getDetailUrlType and setDetailUrlType.
         */
        private int detailUrlType;
        public String detailUrl;
        public String legaoSubjectId;

        public int getDetailUrlType() {
            return detailUrlType;
        }

        public void setDetailUrlType(int detailUrlType) {
            this.detailUrlType = detailUrlType;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getActivityThumbPic() {
            return activityThumbPic;
        }

        public void setActivityThumbPic(String activityThumbPic) {
            this.activityThumbPic = activityThumbPic;
        }

        public String getActivityTitle() {
            return activityTitle;
        }

        public void setActivityTitle(String activityTitle) {
            this.activityTitle = activityTitle;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public String getLegaoSubjectId() {
            return legaoSubjectId;
        }

        public void setLegaoSubjectId(String legaoSubjectId) {
            this.legaoSubjectId = legaoSubjectId;
        }
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTitleImgPath() {
        return titleImgPath;
    }

    public void setTitleImgPath(String titleImgPath) {
        this.titleImgPath = titleImgPath;
    }

    public int getShowTitleImg() {
        return showTitleImg;
    }

    public void setShowTitleImg(int showTitleImg) {
        this.showTitleImg = showTitleImg;
    }

    public List<CourseInner> getCourseList() {
        return courseList;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through getCourseList.
     */
    public void setCourseList(List<CourseInner> courseList) {
        this.courseList = courseList;
    }

    public List<HeraldInner> getActivityHeraldList() {
        return activityHeraldList;
    }

    public void setActivityHeraldList(List<HeraldInner> activityHeraldList) {
        this.activityHeraldList = activityHeraldList;
    }

    public List<ReportInner> getActivityReportList() {
        return activityReportList;
    }

    public void setActivityReportList(List<ReportInner> activityReportList) {
        this.activityReportList = activityReportList;
    }

    public int getShowCourseClickNum() {
        return showCourseClickNum;
    }

    public void setShowCourseClickNum(int showCourseClickNum) {
        this.showCourseClickNum = showCourseClickNum;
    }
}
