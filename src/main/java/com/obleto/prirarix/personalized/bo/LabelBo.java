/*
 * Describes a content label as a Serializable record: its id, name, images and description, an
 * online and offline time window, a status and sort value, who created it and last changed it, and
 * counts and flags for texts and followers. Values go in and out through plain accessors with no
 * checks, and toString joins most fields into one line for logging. The class does not extend
 * BaseYJBo, and LabelDetailBo holds one as a field.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring a serialVersionUID, so the JVM computes one from the
 * class shape and adding or removing a field changes it.
 */
public class LabelBo implements Serializable {
    private int labelId ;//标签id
    private String labelName ;//标签名称
    private String labelImgSmall ;//标签小图
    private String labelBackgroundImg ;//标签背景图
    private String labelDesc ;//标签描述
    /**
     * No unit is fixed for these longs, and nothing checks that offlineTime comes after
     * onlineTime.
     */
    private long onlineTime ;//上线时间
    private long offlineTime ;//下线时间
    /**
     * Only 0 and 1 are listed, but the setter stores any int unchanged.
     */
    private int labelStatus ;//0-下线；1-上线
    private int labelSort ;//标签排序值
    private long createTime ;//创建时间
    private long modifyTime ;//修改时间
    private int createId ;//创建人id
    private int modifyId ;//修改人id
    private String createName ;//创建人姓名
    private String modifyName ;//最近一次修改人姓名
    private int usertextCount ;//标题个数
    private int followCount ;
    /**
     * Like the other counts here, this is a plain int with no bound, and the default 0 cannot be
     * told apart from a real count of zero.
     */
    private int twentyFourTextCount;
    /**
     * Held as an int rather than a boolean; the class defines no values for it.
     */
    private int isFollow;
    /**
     * recId, recImg and recDesc have accessors placed after the others, but they store and return
     * values unchanged in the same way.
     */
    private int recId;
    private String recImg;
    private String  recDesc;
    private int labelType;
    /**
     * This field and headImgList are left out of toString, so log output does not show them.
     */
    private int reportPosition; //上报用的栏目影响，如“搭配”

    /**
     * Stays null until setHeadImgList runs; the setter keeps the reference it is given, so later
     * changes to that list show through this object.
     */
    private List<String> headImgList;


    public int getLabelId() {
        return labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getLabelImgSmall() {
        return labelImgSmall;
    }

    public String getLabelBackgroundImg() {
        return labelBackgroundImg;
    }

    public String getLabelDesc() {
        return labelDesc;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public long getOfflineTime() {
        return offlineTime;
    }

    public int getLabelStatus() {
        return labelStatus;
    }

    public int getLabelSort() {
        return labelSort;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public int getCreateId() {
        return createId;
    }

    public int getModifyId() {
        return modifyId;
    }

    public String getCreateName() {
        return createName;
    }

    public String getModifyName() {
        return modifyName;
    }

    public int getUsertextCount() {
        return usertextCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getTwentyFourTextCount() {
        return twentyFourTextCount;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setLabelImgSmall(String labelImgSmall) {
        this.labelImgSmall = labelImgSmall;
    }

    public void setLabelBackgroundImg(String labelBackgroundImg) {
        this.labelBackgroundImg = labelBackgroundImg;
    }

    public void setLabelDesc(String labelDesc) {
        this.labelDesc = labelDesc;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setOfflineTime(long offlineTime) {
        this.offlineTime = offlineTime;
    }

    public void setLabelStatus(int labelStatus) {
        this.labelStatus = labelStatus;
    }

    public void setLabelSort(int labelSort) {
        this.labelSort = labelSort;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setCreateId(int createId) {
        this.createId = createId;
    }

    public void setModifyId(int modifyId) {
        this.modifyId = modifyId;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public void setModifyName(String modifyName) {
        this.modifyName = modifyName;
    }

    public void setUsertextCount(int usertextCount) {
        this.usertextCount = usertextCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public void setTwentyFourTextCount(int twentyFourTextCount) {
        this.twentyFourTextCount = twentyFourTextCount;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public List<String> getHeadImgList() {
        return headImgList;
    }

    public void setHeadImgList(List<String> headImgList) {
        this.headImgList = headImgList;
    }

    public int getRecId() {
        return recId;
    }

    public void setRecId(int recId) {
        this.recId = recId;
    }

    public String getRecImg() {
        return recImg;
    }

    public void setRecImg(String recImg) {
        this.recImg = recImg;
    }

    public String getRecDesc() {
        return recDesc;
    }

    public void setRecDesc(String recDesc) {
        this.recDesc = recDesc;
    }

    public int getLabelType() {
        return labelType;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    public int getReportPosition() {
        return reportPosition;
    }

    public void setReportPosition(int reportPosition) {
        this.reportPosition = reportPosition;
    }

    /**
     * Builds the text by plain concatenation and wraps string fields in single quotes; a null
     * string prints as the word null inside the quotes, for example labelName='null'.
     */
    @Override
    public String toString() {
        return "LabelBo{" +
                "labelId=" + labelId +
                ", labelName='" + labelName + '\'' +
                ", labelImgSmall='" + labelImgSmall + '\'' +
                ", labelBackgroundImg='" + labelBackgroundImg + '\'' +
                ", labelDesc='" + labelDesc + '\'' +
                ", onlineTime=" + onlineTime +
                ", offlineTime=" + offlineTime +
                ", labelStatus=" + labelStatus +
                ", labelSort=" + labelSort +
                ", createTime=" + createTime +
                ", modifyTime=" + modifyTime +
                ", createId=" + createId +
                ", modifyId=" + modifyId +
                ", createName='" + createName + '\'' +
                ", modifyName='" + modifyName + '\'' +
                ", usertextCount=" + usertextCount +
                ", followCount=" + followCount +
                ", twentyFourTextCount=" + twentyFourTextCount +
                ", isFollow=" + isFollow +
                ", recId=" + recId +
                ", recImg='" + recImg + '\'' +
                ", recDesc='" + recDesc + '\'' +
                ", labelType=" + labelType +
                '}';
    }
}
