/*
 * Course detail model whose fields are read through getters and printed by toString. number is the
 * only field with a setter, so the other fourteen values cannot be changed through this class's
 * methods. Times and text such as releaseTime and classContent are kept as raw strings, and
 * nothing here parses or checks them.
 */
package com.obleto.prirarix.market.entitys;

/**
 * 课程详情Bo
 */
public class CourseBo {

    private int classManageId;
    private String title;
    private String classIntroduction;
    private String thumbnail;
    private int classChannelId;
    private String classChannelName;
    private String icon;
    private int recommendStatus;
    private int status;
    private int classType; //课程类别
    /**
     * Kept as the raw string given, with no date parsing in this class.
     */
    private String releaseTime;//上传时间
    private String coverImage;//音频专辑封面图
    private String classContent;//课程内容
    private int favoriteShowStatus;//收藏显示状态

    /**
     * Only field with both a getter and a setter, and toString prints it last.
     */
    private int number;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getClassManageId() {
        return classManageId;
    }

    public String getTitle() {
        return title;
    }

    public String getClassIntroduction() {
        return classIntroduction;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getClassChannelId() {
        return classChannelId;
    }

    public String getClassChannelName() {
        return classChannelName;
    }

    public String getIcon() {
        return icon;
    }

    public int getRecommendStatus() {
        return recommendStatus;
    }

    public int getStatus() {
        return status;
    }

    public int getClassType() {
        return classType;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getClassContent() {
        return classContent;
    }

    public int getFavoriteShowStatus() {
        return favoriteShowStatus;
    }

    /**
     * Prints all fifteen fields in declaration order. String fields are wrapped in single quotes,
     * so a null one appears as 'null' inside quotes rather than failing.
     */
    @Override
    public String toString() {
        return "CourseBo{" +
                "classManageId=" + classManageId +
                ", title='" + title + '\'' +
                ", classIntroduction='" + classIntroduction + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", classChannelId=" + classChannelId +
                ", classChannelName='" + classChannelName + '\'' +
                ", icon='" + icon + '\'' +
                ", recommendStatus=" + recommendStatus +
                ", status=" + status +
                ", classType=" + classType +
                ", releaseTime='" + releaseTime + '\'' +
                ", coverImage='" + coverImage + '\'' +
                ", classContent='" + classContent + '\'' +
                ", favoriteShowStatus=" + favoriteShowStatus +
                ", number=" + number +
                '}';
    }
}
