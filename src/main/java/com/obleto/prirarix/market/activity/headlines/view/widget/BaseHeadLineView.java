/*
 * Shared base for headline row views. It turns a HeadLineItemBo into share data and opens a share
 * popup anchored to a given view. Both helpers first store a small ItemBo with the item id and
 * image in AppPreference, then cast the view's context to Activity for the popup. One helper fills
 * a ShopItemBo for a product, and the other fills a FoundBo for a topic page. A null item or
 * anchor makes either helper return without doing anything.
 */
package com.obleto.prirarix.market.activity.headlines.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.prirarix.market.entitys.HeadLineItemBo;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 头条条目view的父类，提供商品和专题的微信分享
 *
 */
public abstract class BaseHeadLineView extends YJBaseItemView {

    public BaseHeadLineView(@NonNull Context context) {
        super(context);
    }

    public BaseHeadLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseHeadLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void shareItemToWeChat(HeadLineItemBo headLineItemBo, TextView shareView) {
        if (headLineItemBo == null || shareView == null) {
            return;
        }
        ItemBo itemBo = new ItemBo();
        itemBo.setItemId(headLineItemBo.itemId);
        itemBo.setItemImgSmall(headLineItemBo.itemImgSmall);
        // The shared item is saved before the popup opens, so other code can read it from
        // AppPreference while the popup is showing.
        AppPreference.getInstance().saveShareItem(itemBo);
        // This cast requires the view to be inflated with an Activity context. Any other context
        // would throw here.
        WeChatPopuWindow weChat = new WeChatPopuWindow((Activity) context);
        ShopItemBo shopItemBo = new ShopItemBo();
        shopItemBo.setItemId(headLineItemBo.itemId);
        shopItemBo.setItemName(headLineItemBo.itemName);
        // The product share carries a single image, the small item image, which is also used as
        // the main image.
        List<String> imgList = new ArrayList<>();
        imgList.add(headLineItemBo.itemImgSmall);
        shopItemBo.setBigImgList(imgList);
        shopItemBo.setShopId(Authentication.getInstance().getShopId());
        shopItemBo.setPrice(headLineItemBo.itemPrice);
        // The commission is turned into text by string concatenation, so it is passed exactly as
        // the number prints.
        shopItemBo.setShareProfit(headLineItemBo.minCommission + "");
        // The item id is used both as the item id and as the business id of the share.
        shopItemBo.setBizId(headLineItemBo.itemId);
        shopItemBo.businessType = "ObletoHeadlines";
        shopItemBo.setItemMainImg(headLineItemBo.itemImgSmall);
        weChat.setItemShareData(shopItemBo, headLineItemBo.itemImgSmall, 2, true, true);
        weChat.show(shareView);
    }

    /**
     * Shares a topic rather than a product. The item id is used as the topic id, and the topic's
     * page URL is built from that same id.
     */
    public void shareSubjectToWeChat(HeadLineItemBo headLineItemBo, TextView shareView) {
        if (headLineItemBo == null || shareView == null) {
            return;
        }
        ItemBo itemBo = new ItemBo();
        itemBo.setItemId(headLineItemBo.itemId);
        itemBo.setItemImgSmall(headLineItemBo.itemImgSmall);
        AppPreference.getInstance().saveShareItem(itemBo);
        WeChatPopuWindow weChat = new WeChatPopuWindow((Activity) context);
        FoundBo foundBo = new FoundBo();
        // The numeric id becomes a string for the topic fields and for subjectUrl.
        foundBo.setSubjectId(headLineItemBo.itemId + "");
        foundBo.setDiscoverTitle(headLineItemBo.headlineTitle);
        foundBo.setShareImg(headLineItemBo.itemImgSmall);
        foundBo.setContentUrl(BaseYJConstants.subjectUrl(headLineItemBo.itemId + ""));
        weChat.setFoundShareData(foundBo, 0, false, false);
        weChat.show(shareView);
    }

}
