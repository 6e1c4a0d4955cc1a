/*
 * Receives one short-link answer per item of a batch and stores it in a map shared by the whole
 * batch. When the map holds an entry for every item, it copies the text plus each item's name and
 * link, then shares the images by shareType.
 */
package com.obleto.foundlib.utils;

import android.content.Context;
import android.net.Uri;

import com.prirarix.yunjicore.dialog.YJLoadingDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;

import java.util.List;
import java.util.Map;

/**
 * 收集各商品的短链，全部返回后拼接文案并分享图片
 */
class MultipleShareUtils$6 implements ShareUrlUtils.ShortUrlIntercept {
    /**
     * Position in items whose link this callback answers, so answers may arrive in any order.
     */
    public int index;
    public List<ItemBo> items;
    public Map itemUrls;
    public Context context;
    public String text;
    public List<Uri> uris;
    public int shareType;
    public YJLoadingDialog loadingDialog;

    @Override
    public void onResult(String result, boolean isShort) {
        itemUrls.put(items.get(index).getItemId(), result);
        // Items sharing an id fill one slot, so with duplicate ids this never holds.
        if (itemUrls.size() == items.size()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            StringBuilder shareText = new StringBuilder(text);
            shareText.append("\n");
            for (ItemBo bo : items) {
                String itemUrl = (String) itemUrls.get(bo.getItemId());
                if (!StringUtils.isNullOrEmpty(itemUrl)) {
                    // With text Hi and items A and B this yields Hi, then A:linkA and B:linkB,
                    // each on its own line; items with an empty link are skipped.
                    shareText.append(bo.getItemName()).append(":").append(itemUrl).append("\n");
                }
            }

            StringUtils.copyText(context, shareText.toString());
            switch (shareType) {
                case 1:
                    MultipleShareUtils.shareFriend(context, uris, text);
                    break;
                case 2:
                    MultipleShareUtils.shareFriendCircle(context, uris, text);
                    break;
                default:
                    break;
            }

        }

    }
}
