/*
 * Extends ItemBo with a shop follow value and a shop code, and reshapes the image and store
 * values. The big image string may hold several URLs joined by semicolons. getBigImgList splits
 * that string when the parent list is empty, and getItemImgSmall takes the first part.
 * getStoreCode falls back to shopCode.
 */
package com.obleto.prirarix.item.bo;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClassifyNormalItemBo extends ItemBo {
    int shopFollow;
    private String shopCode;

    public int getShopFollow() {
        return shopFollow;
    }

    public void setShopFollow(int shopFollow) {
        this.shopFollow = shopFollow;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    @Override
    public List<String> getBigImgList() {
        List<String> bigImgList = super.getBigImgList();
        // A null list from the parent becomes a new list, so the fill below can add to it.
        if (null == bigImgList) bigImgList = new ArrayList<>();
        if (CollectionUtils.isEmpty(bigImgList)){
            String val = getItemImgBig();
            if (!StringUtils.isNullOrEmpty(getItemImgBig())){
                // For example "a;b" yields [a, b]; a string without a semicolon is added whole.
                if (getItemImgBig().contains(";")){
                    bigImgList.addAll(Arrays.asList(getItemImgBig().split(";")));
                }else {
                    bigImgList.add(val);
                }
            }
        }
        return bigImgList;
    }

    @Override
    public String getItemImgSmall() {
        // The parent's small image is not used. The result comes from the big image and is the
        // whole value, even null, when it has no semicolon.
        String itemImgSmall = getItemImgBig();
        if (!StringUtils.isNullOrEmpty(getItemImgBig()) && getItemImgBig().contains(";")){
            String[] imgArray = getItemImgBig().split(";");
            // For a string such as ";", split returns an empty array, so the whole string is
            // returned unchanged.
            if (imgArray.length > 0)
            itemImgSmall = imgArray[0];
        }
        return itemImgSmall;
    }

    @Override
    public String getStoreCode() {
        // A null or empty parent store code yields shopCode, which may itself be null.
        if (StringUtils.isNullOrEmpty(super.getStoreCode())) {
            return getShopCode();
        }
        return super.getStoreCode();
    }
}
