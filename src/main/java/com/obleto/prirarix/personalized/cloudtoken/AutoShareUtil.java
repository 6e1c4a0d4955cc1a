/*
 * Puts the item a seller last shared onto their shop shelf automatically, using server requests
 * that run on an IO thread and deliver results on the main thread. autoAddShareItem reads the
 * saved share item, clears it and builds the add URL. When the shelf list from BaseItemListModel
 * is under the plan's item limit and lacks the item, it calls requestAddItem directly. Otherwise
 * it first asks the server to remove either that same item or the last shelf entry, and only after
 * that succeeds does it drop the entry locally and add the new one. Request errors are ignored.
 */
package com.obleto.prirarix.personalized.cloudtoken;

import android.content.Context;
import android.net.Uri;

import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ConfigParameterBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.itemlist.BaseItemListModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoShareUtil {
    /**
     * 添加货品
     * @param url
     * @param itemId
     */
    public final void requestAddItem(String url, int itemId) {
        // Wraps the asynchronous GET in an Observable: getStringAsync gets the emitter, and the
        // response reaches the BaseJsonSubscriber below through doNext or doNextError.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                YJApiNetTools.getInstance().getStringAsync(url, emitter);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                            @Override
                            public void doNext(JSONObject jsonObject) {
                                // On success the new item goes in at index 0 of the shared shelf
                                // list, so items added here sit ahead of older ones, and
                                // autoAddShareItem evicts the last entry first.
                                ShopItemBo bo = new ShopItemBo();
                                bo.setItemId(itemId);

                                BaseItemListModel.getShopItems().add(0, bo);
                                YjLog.appInfoLog("AutoShareUtil", "success=xx=" + itemId);
                            }

                            // Failures are dropped without notice, and the local shelf list stays
                            // unchanged.
                            @Override
                            public void doNextError(int code, String message) {
                            }
                        }
                );
    }

    /**
     * Static forwarder to requestAddItem, called from the removal callback with AutoShareUtil.this
     * as the target.
     */
    public static void addSharedItem(AutoShareUtil shareUtil, String url, int itemId) {
        shareUtil.requestAddItem(url, itemId);
    }

    public void autoAddShareItem(Context context) {
        // Returns at once unless the user is a seller and the auto-share flag is nonzero.
        if(!Authentication.getInstance().isSeller() || AppPreference.getInstance().getAutoShareFlag() == 0)
            return;
        //自动商城上架
        ItemBo shareItemBo = AppPreference.getInstance().getShareItemBo();
        // Only package types 0 and 10 go on to the shelf. For those, the saved share item is
        // cleared before any request is made, so each shared item is attempted once and a failed
        // add is not retried on a later call.
        if (shareItemBo != null && (shareItemBo.getPackageType() == 0 || shareItemBo.getPackageType() == 10)) {
            //自动加入商城
            AppPreference.getInstance().saveShareItem(null);
            ShopSummaryBo shopSummaryBo = BoHelp.getInstance().getShopSummaryBo();
            List<ShopItemBo> shopItems = BaseItemListModel.getShopItems();
            // Linear scan by itemId to find out whether the shelf already holds the shared item.
            boolean isContain = false;
            //查找是否已经添加过
            for (ShopItemBo item : shopItems) {
                if (shareItemBo.getItemId() == item.getItemId()) {
                    isContain = true;
                    break;
                }
            }
            int shopId = shopSummaryBo.getShopId();
            ShopItemBo shopItemBo = new ShopItemBo();
            int itemId = shareItemBo.getItemId();
            shopItemBo.setItemId(itemId);
            shopItemBo.setShopId(shopId);
            shopItemBo.setItemMainImg(shareItemBo.getItemImgSmall());
            //添加到我的货架的URL
            JSONArray items = new JSONArray();
            // Builds a one-element JSON array such as
            // [{"shopId":5,"itemId":42,"itemMainImg":"..."}]. It is URI-encoded and appended as
            // the json query parameter of the add URL.
            JSONObject json = new JSONObject();
            try {
                json.put("shopId", shopId);
                json.put("itemId", itemId);
                json.put("itemMainImg", shareItemBo.getItemImgSmall());
                items.put(json);
            } catch (JSONException e) {
                // A JSONException is only printed; if it happens before items.put, the array stays
                // empty and the URL is still built from it.
                e.printStackTrace();
            }
            final String url = BaseYJConstants.addShopItemsUrl() + "&json=" + Uri.encode(items.toString());
            YjLog.appInfoLog("AutoShareUtil", "auto add url " + url);
            ConfigParameterBo perf = AppPreference.getInstance().getConfigPerference();
            // Zero or fewer remaining diamond days selects the non-diamond limit. For example,
            // with limits of 20 non-diamond and 50 diamond, surplusDays 0 gives maxItems 20 and
            // surplusDays 3 gives 50.
            int curDays = shopSummaryBo.getSurplusDays(); //剩余的钻石使用天数
            int maxItems = curDays <= 0 ? perf.getNonDiamondMaxitem() : perf.getDiamondMaxitem();
            //尚未达到最大数，先自动加入商城
            if (shopItems.size() < maxItems && !isContain) {
                requestAddItem(url, itemId);
                return;
            }
            //尝试从商城删除再添加
            // 若果已经添加过，则删掉这个，再加入
            ShopItemBo removeItem;
            final List<ShopItemBo> shopItemBos = shopItems;
            // Reading the last element needs at least one entry on the shelf. With an empty shelf
            // and isContain false, this point is reached only when maxItems is 0 or less.
            ShopItemBo lastItem = shopItemBos.get(shopItemBos.size() - 1); //最后一个删除的
            // An item already on the shelf is removed and added again, which moves it to the
            // front. Otherwise the full shelf gives up its last entry.
            if (isContain) {
                removeItem = lastItem;
                for (ShopItemBo removeBo : shopItems) {
                    if (shareItemBo.getItemId() == removeBo.getItemId()) {
                        removeItem = removeBo;
                        break;
                    }
                }
            } else {
                removeItem = lastItem;
            }
            final ShopItemBo removeTarget = removeItem;
            // The removal URL targets the chosen entry's item id within the seller's shop.
            final String removeUrl = BaseYJConstants.removeShopItemUrl(shopId, removeTarget.getItemId());
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) {
                    YJApiNetTools.getInstance().getStringAsync(removeUrl, emitter);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseJsonSubscriber<String>() {
                                   @Override
                                   public void doNext(JSONObject jsonObject) {
                                       // The local list loses the entry only after the server
                                       // confirms the removal, and the add request is chained
                                       // after it. shopItemBos is the same list object that
                                       // BaseItemListModel.getShopItems returns.
                                       shopItemBos.remove(removeTarget);
                                       addSharedItem(AutoShareUtil.this, url, itemId);
                                   }

                                   @Override
                                   public void doNextError(int code, String message) {
                                   }
                               }
                    );
        }

    }
}
