/*
 * Describes one main entry of the module resource: a content id, an integer type, a jump value,
 * images, and optionally one item in two shapes or a list of MustBuySubjectItemRO entries.
 * MustBuyModuleResourceRO keeps these entries in its mainList. Nothing here ties fields to a type;
 * every getter returns the stored value, null for unset objects and lists.
 */
package com.obleto.prirarix.item.bo.main;

import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.List;

public class MustBuyMainPushModuleRO {
    /**
     * contentId : 2
     * jumpValue : 跳转到 searchBgImg
     */

    private int contentId;
    private String imgUrl;
    /**
     * Two item holders of different types are kept side by side; either, both or neither may be
     * set.
     */
    private ItemBo itemBo;
    private MustBuyBizInfoRO itemRO;
    private String jumpValue;
    /**
     * getList returns this reference directly, possibly null, unlike the list getters in
     * MallTabBo.
     */
    private List<MustBuySubjectItemRO> list;
    private String logoUrl;
    private String navImg;
    private String searchBgImg;
    private int type;

    public int getContentId() {
        return contentId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public ItemBo getItemBo() {
        return itemBo;
    }

    public MustBuyBizInfoRO getItemRO() {
        return itemRO;
    }

    public String getJumpValue() {
        return jumpValue;
    }

    public List<MustBuySubjectItemRO> getList() {
        return list;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getNavImg() {
        return navImg;
    }

    public String getSearchBgImg() {
        return searchBgImg;
    }

    public int getType() {
        return type;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setItemBo(ItemBo itemBo) {
        this.itemBo = itemBo;
    }

    public void setItemRO(MustBuyBizInfoRO itemRO) {
        this.itemRO = itemRO;
    }

    public void setJumpValue(String jumpValue) {
        this.jumpValue = jumpValue;
    }

    public void setList(List<MustBuySubjectItemRO> list) {
        this.list = list;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setNavImg(String navImg) {
        this.navImg = navImg;
    }

    public void setSearchBgImg(String searchBgImg) {
        this.searchBgImg = searchBgImg;
    }

    public void setType(int type) {
        this.type = type;
    }
}
