/*
 * Holds one row of MALL_SKIN_TABLE, the stored skin settings, for ORMLite. The colours and the
 * header image are kept as strings exactly as given, and backgroundType as an int. The getters
 * return the stored strings without parsing, so any check of a colour's format is left to the
 * caller.
 */
package com.obleto.prirarix.item.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obleto.prirarix.base.db.DBBaseYJVO;

/**
 * @desc 皮肤设置数据库表
 */
@DatabaseTable(tableName = "MALL_SKIN_TABLE")
public class MallSkinVO extends DBBaseYJVO {

    /**
     * With generatedId the database assigns this key when a row is created, so a new object can
     * leave it at 0; setting it ties the object to the row with that id.
     */
    @DatabaseField(columnName = "MALL_SKIN_ID", generatedId = true)
    private int mallSkinId;  //主键id
    @DatabaseField(columnName = "BACK_GROUND_COLOUR")
    private String  backgroundColour; //背景色
    @DatabaseField(columnName = "PIT_BACK_GROUND")
    private String pitBackground; //栏位背景色
    @DatabaseField(columnName = "PIT_SCROLL_BACK_GROUND_COLOUR")
    private String pitScrollBackgroundColour; //栏位滚动条底色
    @DatabaseField(columnName = "PIT_SCROLL_COLOUR")
    private String pitScrollColour;  //栏位滚动条色
    @DatabaseField(columnName = "PIT_TITLE_COLOUR")
    private String pitTitleColour;  //栏位标题色
    @DatabaseField(columnName = "HEAD_BACK_GROUND_IMG")
    private String headBackGroundImg;  // 栏位标题背景图
    /**
     * Has no default in the annotation, so a new object stores 0 unless setBackgroundType is
     * called; this class gives its values no meaning.
     */
    @DatabaseField(columnName = "BACKGROUND_TYPE")
    private int backgroundType;

    public void setMallSkinId(int mallSkinId) {
        this.mallSkinId = mallSkinId;
    }

    /**
     * Returns null when the column was empty or never set, so check it before parsing a colour.
     */
    public String getBackgroundColour() {
        return backgroundColour;
    }

    public void setBackgroundColour(String backgroundColour) {
        this.backgroundColour = backgroundColour;
    }

    public String getPitBackground() {
        return pitBackground;
    }

    public void setPitBackground(String pitBackground) {
        this.pitBackground = pitBackground;
    }

    public String getPitScrollBackgroundColour() {
        return pitScrollBackgroundColour;
    }

    public void setPitScrollBackgroundColour(String pitScrollBackgroundColour) {
        this.pitScrollBackgroundColour = pitScrollBackgroundColour;
    }

    public String getPitScrollColour() {
        return pitScrollColour;
    }

    public void setPitScrollColour(String pitScrollColour) {
        this.pitScrollColour = pitScrollColour;
    }

    public String getPitTitleColour() {
        return pitTitleColour;
    }

    public void setPitTitleColour(String pitTitleColour) {
        this.pitTitleColour = pitTitleColour;
    }

    /**
     * Holds a plain string; nothing here checks that it points to a real image.
     */
    public String getHeadBackGroundImg() {
        return headBackGroundImg;
    }

    public void setHeadBackGroundImg(String headBackGroundImg) {
        this.headBackGroundImg = headBackGroundImg;
    }

    public int getBackgroundType() {
        return backgroundType;
    }

    public void setBackgroundType(int backgroundType) {
        this.backgroundType = backgroundType;
    }

    /**
     * Lists every column with its strings quoted, so a null shows as 'null' and an empty value as
     * ''.
     */
    @Override
    public String toString() {
        return "MallSkinVO{" +
                "mallSkinId=" + mallSkinId +
                ", backgroundColour='" + backgroundColour + '\'' +
                ", pitBackground='" + pitBackground + '\'' +
                ", pitScrollBackgroundColour='" + pitScrollBackgroundColour + '\'' +
                ", pitScrollColour='" + pitScrollColour + '\'' +
                ", pitTitleColour='" + pitTitleColour + '\'' +
                ", headBackGroundImg='" + headBackGroundImg + '\'' +
                ", backgroundType=" + backgroundType +
                '}';
    }
}
