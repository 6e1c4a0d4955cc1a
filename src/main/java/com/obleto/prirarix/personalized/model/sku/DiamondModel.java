/*
 * Process-wide singleton that keeps the current live-room context (consumer id, live id, live
 * status, SKU page source) and opens an item's SKU page. updateLiveAndTrack stores that context
 * and then opens the page, so every report reads whatever values the last update left.
 * reportSkuEvent packs item and account fields into a JSON object, appends it and the context as
 * query parameters to the SKU page base URL, and launches the link through ACTLaunch.
 */
package com.obleto.prirarix.personalized.model.sku;

import android.annotation.SuppressLint;

import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.eventbusbo.FloatingLiveEventBo;
import com.obleto.prirarix.personalized.utils.LiveRoomUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@SuppressLint({"SetJavaScriptEnabled"})
public class DiamondModel {
    public int consumerId;
    public int liveId;
    public int liveStatus;
    public int skuPageSource;

    /**
     * 单例
     *
     * @return
     */
    public static DiamondModel getInstance() {
        return HolderSigle.getInstance();
    }

    // Holds the single instance, created when this holder class is first initialised.
    public static class HolderSigle {
        public static DiamondModel INSTANCE = new DiamondModel();
        public static DiamondModel getInstance() {
            return INSTANCE;
        }
    }

    private DiamondModel() {

    }


    // The fields are assigned before tracking because reportSkuEvent reads them from the instance
    // rather than from its arguments.
    public void updateLiveAndTrack(ItemBo itemBo, int skuPageSource, int consumerId, int liveId, int liveStatus) {
        this.consumerId = consumerId;
        this.liveId = liveId;
        this.liveStatus = liveStatus;
        this.skuPageSource = skuPageSource;
       
        trackStorePage(itemBo, liveStatus);
    }

    // liveId 0 gives null; any other id gives its decimal text, so 123 gives "123".
    public final String getSourceText() {
        if (liveId == 0) {
            return null;

        } else {
            return "" + liveId;
        }


    }

    // 打开商品SKU页
    public void trackStorePage(ItemBo itemBo, int source) {
        reportSkuEvent(itemBo, source, "storeHomePage", "add", 0);
    }

    public void reportSkuEventWithPage(ItemBo itemBo, String pageName) {
        reportSkuEvent(itemBo, -1, pageName, "add", 0);
    }

    public void reportSkuEvent(ItemBo itemBo, int source, String pageName, String btnTxt, int isnewAccount) {
        try {
            // Source 4 posts a FloatingLiveEventBo to the default EventBus before anything is
            // built, and later leaves clickBtnType out of the JSON.
            if (4 == skuPageSource) {
                FloatingLiveEventBo floatingLiveEventBo = new FloatingLiveEventBo(4);
                EventBus.getDefault().post(floatingLiveEventBo);
            }
            StringBuilder skuLink = new StringBuilder();
            Map<String, Object> maps = new LinkedHashMap();
            maps.put("pageName", pageName);
            maps.put("skuIfShowFlag", false);//默认false
            maps.put("itemId", itemBo.getItemId());//目标单品的
            maps.put("appCont", Authentication.getInstance().getVipAppCont());
            maps.put("shopId", Authentication.getInstance().getShopId());
            if (4 != skuPageSource) {
                maps.put("clickBtnType", btnTxt);
            }
            maps.put("disabled", itemBo.getDisabled());
            maps.put("packageType", itemBo.getPackageType());
            maps.put("itemType", itemBo.getItemType());
            maps.put("isShowProfit", true);
            maps.put("isNewShopper", isnewAccount);
            maps.put("source", getSourceText());
            maps.put("sourceType", LiveRoomUtil.toLiveRoomId(liveStatus));
            // spikeActivityId is added only for flash-sale items.
            if(itemBo.isFlashSale()) {
                maps.put("spikeActivityId", itemBo.getSaleLimitActivityId());
            }

            JSONObject data = new JSONObject(maps);
            // With skuPageSource 1, consumerId 7, liveId 0 and liveStatus 2 the link ends in
            // &SkuPageSource=1&consumerId=7&liveId=0&liveStatus=2; the JSON text follows
            // skuRelatedInfo= as is, and appCont, shopId and itemId appear both inside it and as
            // separate parameters.
            String skuLinkStr = skuLink.append(IBaseUrl.SKUPAGEADV_URL)
                    .append("skuRelatedInfo="+ data.toString())
                    .append("&appCont=" + Authentication.getInstance().getVipAppCont())
                    .append("&shopId=" + Authentication.getInstance().getShopId())
                    .append("&itemId=" + itemBo.getItemId())
                    .append("&SkuPageSource=" + skuPageSource)
                    .append("&consumerId=" + consumerId)
                    .append("&liveId=" + liveId)
                    .append("&liveStatus=" + liveStatus).toString();
            ACTLaunch.getInstance().openSku(skuLinkStr);
        } catch (Exception e) {
            e.printStackTrace();
            YjLog.appInfoLog("DiamondModel", e);
        }

    }

}
