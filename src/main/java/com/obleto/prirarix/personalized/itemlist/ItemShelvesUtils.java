/*
 * Connects a WebView page to BaseItemListModel for putting an item on or off the shelf.
 * toggleShelves compares the page's view of the item with the static cached shelf list. When they
 * agree, it sends the opposite request and, on success, calls the page's setItemShelves JavaScript
 * function with the new state. When they disagree, it only pushes the cached state back to the
 * page.
 */
package com.obleto.prirarix.personalized.itemlist;

import android.content.Context;
import android.webkit.WebView;

import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.listener.SoldOutItemInterface;

import java.util.List;

import org.json.JSONObject;

public class ItemShelvesUtils {

    /**
     * 回调loadUrl setItemShelves 实时更新商品上下架状态
     *
     * @param itemId         商品id
     * @param webView        webView
     * @param isOnShelves    上下架状态 0 - 下架; 1 - 上架
     * @param otherParmas    参数
     */
    public static void notifyShelvesStatus(final int itemId, final WebView webView, int isOnShelves, final String otherParmas){
        loadShelvesScript(itemId,webView,isOnShelves,otherParmas);
    }

    /**
     * 上下架操作
     *
     * @param itemId         商品id
     * @param isOnShelves    当前是否已上架 true - 已上架; false - 未上架
     * @param otherParmas    参数
     * @param webView        webView
     */
    public static void toggleShelves(Context context, final int itemId, final boolean isOnShelves, final String otherParmas, final WebView webView){
        ItemBo itemBo = new ItemBo(itemId);
        boolean isOnShelvesInDB = isOnShelves(itemBo);
        // Example: the page says on shelf (true) but the cache lacks the item, so no request is
        // sent and the page is told status 0.
        if(isOnShelves == isOnShelvesInDB) {
            if(isOnShelves) {
                offShelveAndNotify(context, itemBo, webView, otherParmas);
            } else {
                onShelveAndNotify(context, itemBo, webView, otherParmas);
            }
        } else {
            ItemShelvesUtils.loadShelvesScript(itemId,webView,isOnShelvesInDB ? 1 : 0,otherParmas);
        }
    }

    /**
     * Linear scan by item id over the shared cached list; returns false when the list is empty.
     */
    public static boolean isOnShelves(final ItemBo itemBo){
        List<ShopItemBo> shopItems = BaseItemListModel.getShopItems();
        if(shopItems != null && shopItems.size() > 0) {
            for(int i = 0; i < shopItems.size(); i++) {
                ShopItemBo shopItem = shopItems.get(i);
                if(shopItem.getItemId() == itemBo.getItemId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 商品下架操作
     *
     * @param itemBo         itemBo
     * @param webView        webView
     * @param otherParmas    参数
     */
    public static void offShelveAndNotify(Context context, final ItemBo itemBo, final WebView webView, final String otherParmas){
        BaseItemListModel baseItemListModel = new BaseItemListModel(context);
        baseItemListModel.offShelve(itemBo, new SoldOutItemInterface() {
            @Override
            public void onSoldOutLoaded(JSONObject jsonObject) {
                // Only success updates the page; onFailure and onFinished are empty, so a failed
                // request leaves the page as it was.
                if(webView != null) {
                    notifyShelvesStatus(itemBo.getItemId(),webView,0,otherParmas);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 商品上架操作
     *
     * @param itemBo         itemBo
     * @param webView        webView
     * @param otherParmas    参数
     */
    public static void onShelveAndNotify(Context context, final ItemBo itemBo, final WebView webView,final String otherParmas){
        try {
            BaseItemListModel baseItemListModel = new BaseItemListModel(context);
            baseItemListModel.onShelve(itemBo, new SoldOutItemInterface() {
                @Override
                public void onSoldOutLoaded(JSONObject jsonObject) {
                    if(webView != null) {
                        notifyShelvesStatus(itemBo.getItemId(),webView,1,otherParmas);
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                }

                @Override
                public void onFinished() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadShelvesScript(final int itemId, final WebView webView, int isOnShelves, final String otherParmas) {
        if (webView != null){
            // itemId and status are sent as JSON strings, e.g. "42" and "1". otherParmas is
            // inserted unquoted and must already be valid JSON text, or the payload will not
            // parse.
            String payload = "{\"itemId\":\""+itemId+"\",\"shelvesStatus\":\""+isOnShelves+"\",\"otherParmas\":"+otherParmas+"}";
            // The payload reaches setItemShelves as one JavaScript string, so the page must parse
            // it itself.
            webView.loadUrl("javascript:setItemShelves(" + toJsStringLiteral(payload) + ")");
        }
    }

    private static String toJsStringLiteral(String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }
}
