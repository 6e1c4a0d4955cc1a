/*
 * Groups the content for an invite-shop screen: a package image with its link, an activity advert,
 * a list of LabelBo entries, and an entry block with a switch, a picture and a link. Each part is
 * a static nested bean with plain accessors. The outer class only holds references to those beans,
 * and each reference stays null until its setter is called.
 */
package com.obleto.prirarix.community.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.LabelBo;

import java.util.List;

/**
 * <dl>
 * <dt>InviteShopBo</dt>
 * <dd>Description: 邀请店铺实体类</dd>
 * </dl>
 */
public class InviteShopBo extends BaseYJBo{

    private ShopPackageBo shopPackage;//全店包
    private ShopActivityAdvertBo shopActivityAdvert;//商城活动
    /**
     * Exposed through getLableMaps and setLableMaps, whose spelling differs from this field's
     * name. Callers must use the accessor spelling.
     */
    private List<LabelBo> labelMaps;
    private ObletoEnterBo obletoEnter;//云集武装广告

    public ObletoEnterBo getObletoEnter() {
        return obletoEnter;
    }

    public void setObletoEnter(ObletoEnterBo obletoEnter) {
        this.obletoEnter = obletoEnter;
    }

    public ShopActivityAdvertBo getShopActivityAdvert() {
        return shopActivityAdvert;
    }

    public void setShopActivityAdvert(ShopActivityAdvertBo shopActivityAdvert) {
        this.shopActivityAdvert = shopActivityAdvert;
    }

    /**
     * Returns the stored list reference itself, or null if it was never set.
     */
    public List<LabelBo> getLableMaps() {
        return labelMaps;
    }

    public void setLableMaps(List<LabelBo> labelMaps) {
        this.labelMaps = labelMaps;
    }

    public ShopPackageBo getShopPackage() {
        return shopPackage;
    }

    public void setShopPackage(ShopPackageBo shopPackage) {
        this.shopPackage = shopPackage;
    }

    /**
     * Static nested bean for the package image and its link. Both strings stay null until set.
     */
    public static class ShopPackageBo{
        private String shopPackageImg;
        private String url;//展示建店标签

        public String getShopPackageImg() {
            return shopPackageImg;
        }

        public void setShopPackageImg(String shopPackageImg) {
            this.shopPackageImg = shopPackageImg;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Static nested bean pairing an on/off switch with an entry picture and link.
     */
    public static class ObletoEnterBo{
        /**
         * Because an int defaults to 0, an instance whose switch was never set reads as the open
         * value.
         */
        private int infoSwitch; //是否开启云集武装活动。0：开启；其他数字：未开启；
        private String obletoEnterPic;
        private String obletoEnterUrl;

        /**
         * Returns the raw code. Only 0 means open, so test with == 0 rather than treating nonzero
         * as true.
         */
        public int getInfoSwitch() {
            return infoSwitch;
        }

        public void setInfoSwitch(int infoSwitch) {
            this.infoSwitch = infoSwitch;
        }

        public String getObletoEnterPic() {
            return obletoEnterPic;
        }

        public void setObletoEnterPic(String obletoEnterPic) {
            this.obletoEnterPic = obletoEnterPic;
        }

        public String getObletoEnterUrl() {
            return obletoEnterUrl;
        }

        public void setObletoEnterUrl(String obletoEnterUrl) {
            this.obletoEnterUrl = obletoEnterUrl;
        }
    }

    /**
     * Static nested bean describing one advert: a name, a picture path, an id, and a link kind
     * with its value.
     */
    public static class ShopActivityAdvertBo{
        private String advertName;
        private String advertPicPath;
        private int id;
        /**
         * A plain int code. Nothing in this class maps it to a behaviour or checks it against
         * linkTypeValue.
         */
        private int linkType;
        /**
         * Stored as text with no parsing. What it holds depends on linkType as read elsewhere.
         */
        private String linkTypeValue;

        public String getAdvertName() {
            return advertName;
        }

        public void setAdvertName(String advertName) {
            this.advertName = advertName;
        }

        public String getAdvertPicPath() {
            return advertPicPath;
        }

        public void setAdvertPicPath(String advertPicPath) {
            this.advertPicPath = advertPicPath;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getLinkType() {
            return linkType;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public String getLinkTypeValue() {
            return linkTypeValue;
        }

        public void setLinkTypeValue(String linkTypeValue) {
            this.linkTypeValue = linkTypeValue;
        }
    }

}
