/*
 * Holds one headline article's fields, all private with getters only; no setter or constructor
 * assigns them, so each keeps its default unless set outside these methods. releaseTime is a
 * String rather than a number, so any time ordering or formatting is left to callers.
 */
package com.obleto.prirarix.market.entitys;

/**
 * 资讯头条
 */

public class HeadlineBo
{

    private int classManageId;
    private int classType;
    /**
     * classChannelId and classChannelName hold the same kind of pair as ClassChannelBo in
     * HeadlineAndStoryRsp, but nothing in code links or checks the two.
     */
    private int classChannelId;
    private String classChannelName;
    private String releaseTime;
    private String title;
    private String classIntroduction;
    private String coverImage;
    private String thumbnail;
    private int favoriteShowStatus;
    private String classContent;
    private int recommendStatus;
    private String icon;
    private int status;

    public int getClassManageId()
    {
        return classManageId;
    }

    public int getClassType()
    {
        return classType;
    }

    public int getClassChannelId()
    {
        return classChannelId;
    }

    public String getClassChannelName()
    {
        return classChannelName;
    }

    public String getReleaseTime()
    {
        return releaseTime;
    }

    public String getTitle()
    {
        return title;
    }

    public String getCoverImage()
    {
        return coverImage;
    }

    public String getThumbnail()
    {
        return thumbnail;
    }

    public int getFavoriteShowStatus()
    {
        return favoriteShowStatus;
    }

    public String getClassContent()
    {
        return classContent;
    }

    public String getIcon()
    {
        return icon;
    }

    public int getStatus()
    {
        return status;
    }

    public String getClassIntroduction()
    {

        return classIntroduction;
    }

    public int getRecommendStatus() {
        return recommendStatus;
    }
}
