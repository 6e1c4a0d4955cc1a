/*
 * Puts items on and off a shop's shelf through two GET requests and mirrors each confirmed change
 * in a static cached item list shared by every instance. Both requests run on the io scheduler and
 * deliver on the main thread. On success the cache is updated, a toast is shown and the optional
 * SoldOutItemInterface gets the JSON; server errors go to onFailure. The shop id is read once at
 * construction, so an instance keeps that shop even if the logged-in shop changes.
 */
package com.obleto.prirarix.personalized.itemlist;

import android.content.Context;
import android.net.Uri;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.GetShopBrandResponse;
import com.obleto.prirarix.personalized.bo.GetShopItemResponse;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.prirarix.obleto.bo.ShopBrandBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.listener.SoldOutItemInterface;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseItemListModel {

    /**
     * Static and assigned elsewhere; until shopItemResponse is set, the getters return a new empty
     * list on each call.
     */
    public static GetShopItemResponse shopItemResponse;
    public static GetShopBrandResponse shopBrandResponse;

    public Context context;

    public int shopId;

    public BaseItemListModel(Context context) {
        this.context = context;
        shopId = Authentication.getInstance().getShopId();
    }

    public static List<ShopBrandBo> getShopBrands() {
        return shopBrandResponse != null ? shopBrandResponse.getBrandList() : new ArrayList<>();
    }

    public static List<ShopItemBo> getShopItems() {
        // Callers change the returned list directly. With no cached response, the new list is
        // thrown away, so add and remove have no lasting effect.
        return shopItemResponse != null ? shopItemResponse.getItemList() : new ArrayList<>();
    }

    public void onShelve(ItemBo item, SoldOutItemInterface soldOutIf) {
        // The selection flag is set before the request and is not reset if the request fails.
        item.setSelected(1);
        ShopItemBo shopItem = new ShopItemBo();
        shopItem.setItemId(item.getItemId());
        shopItem.setShopId(shopId);
        shopItem.setItemMainImg(item.getItemImgSmall());

        JSONArray array = new JSONArray();

        JSONObject obj = new JSONObject();
        try {
            obj.put("shopId", shopId);
            obj.put("itemId", item.getItemId());
            obj.put("itemMainImg", item.getItemImgSmall());
            array.put(obj);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // The item is sent as a one-element JSON array of shopId, itemId and the small image,
        // URL-encoded into the json query parameter.
        String url = BaseYJConstants.addShopItemsUrl()+ "&json=" + Uri.encode(array.toString());
        if(StringUtils.isNullOrEmpty(url)) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<String>(){
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // getStringAsync is given the emitter, so the request result reaches the
                // subscriber through it.
                YJApiNetTools.getInstance().getStringAsync(url, e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNextError(int errorCode, String debugInfo) {
                        // Error code 15 gets no toast but still reaches onFailure.
                        if(errorCode != 15 && !StringUtils.isNullOrEmpty(debugInfo)) {
                            CommonTools.showToastNow(context, debugInfo);
                        }

                        if(soldOutIf != null) {
                            soldOutIf.onFailure(errorCode, debugInfo);
                        }
                    }

                    @Override
                    public void doNext(JSONObject jsonObject) {
                        addShelfItem(item);
                        CommonTools.showToastNow(context, "上架成功");

                        if(soldOutIf != null) {
                            soldOutIf.onSoldOutLoaded(jsonObject);
                        }
                    }
                });
    }

    public final void addShelfItem(ItemBo item) {
        if(item != null) {
            ShopItemBo shopItem = new ShopItemBo();
            shopItem.setItemId(item.getItemId());
            shopItem.setShopId(Authentication.getInstance().getShopId());
            shopItem.setItemMainImg(item.getItemImgSmall());
            shopItem.setStock(item.getStock());
            // The newest item goes to the front of the cached list; duplicates are not checked, so
            // shelving an item twice adds two entries.
            getShopItems().add(0, shopItem);
        }
    }

    public final void removeShelfItem(ItemBo item) {
        List<ShopItemBo> shopItems = getShopItems();

        for(int i = 0; i < shopItems.size(); i++) {
            ShopItemBo shopItem = shopItems.get(i);
            if(shopItem.getItemId() == item.getItemId()) {
                shopItems.remove(shopItem);
                // Stops after the first match, which also avoids the index shift after removal;
                // any duplicate entries remain.
                break;
            }
        }
    }

    public void offShelve(ItemBo item, SoldOutItemInterface soldOutIf) {
        requestOffShelve(item, "下架成功", soldOutIf);
    }

    public void requestOffShelve(ItemBo item, final String msg, final SoldOutItemInterface soldOutIf) {
        item.setSelected(0);
        ShopItemBo shopItem = new ShopItemBo();
        shopItem.setItemId(item.getItemId());
        shopItem.setShopId(shopId);
        shopItem.setItemMainImg(item.getItemImg());

        // Shop and item ids go into the URL from removeShopItemUrl instead of a JSON parameter.
        final String url = BaseYJConstants.removeShopItemUrl(shopId, item.getItemId());
        if(StringUtils.isNullOrEmpty(url)) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                YJApiNetTools.getInstance().getStringAsync(url, e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void onError(Throwable t) {
                        if(soldOutIf != null) {
                            soldOutIf.onFinished();
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String debugInfo) {
                        if(soldOutIf != null) {
                            soldOutIf.onFailure(errorCode, debugInfo);
                        }
                    }

                    @Override
                    public void doNext(JSONObject jsonObject) {
                        removeShelfItem(item);
                        // msg lets callers choose the toast text; offShelve passes its standard
                        // message.
                        CommonTools.showToastNow(context, msg);

                        if(soldOutIf != null) {
                            soldOutIf.onSoldOutLoaded(jsonObject);
                        }
                    }
                });
    }
}
