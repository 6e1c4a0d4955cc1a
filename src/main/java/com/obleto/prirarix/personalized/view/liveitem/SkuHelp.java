/*
 * Drives a direct add-to-cart from an item. accept records tracking, remembers the item and hands
 * it to DiamondModel, along with the channel, scene and position set by bindItem. When a SKU
 * response arrives through skuCallback, the stock is checked, the available-SKU JSON is counted
 * into the item's SKU number, and accept runs again if that count is nonzero. SkuJsonSubscriber
 * handles the add-to-cart reply, showing a toast and posting EventBus events on success.
 */
package com.obleto.prirarix.personalized.view.liveitem;

import android.text.TextUtils;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.SKUResponse;
import com.obleto.prirarix.personalized.bo.SkuAvailable;
import com.obleto.prirarix.personalized.eventbusbo.CommEventBo;
import com.obleto.prirarix.personalized.listener.LoadCallback2;
import com.obleto.prirarix.personalized.model.sku.DiamondModel;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SkuHelp implements Consumer<ItemBo> {
    public SKUResponse skuResponse;
    public SkuAvailable availableSku;
    public ItemBo item;
    /**
     * Static, so it holds the small image of the last item accepted by any instance.
     */
    public static String itemImgSmall;

    /**
     * Sources 3 and 4 skip the add-to-cart tracking call in accept.
     */
    public int sourceType = 0;
    public int channelId;
    public int sceneId;
    public int position;
    /**
     * 在统一的校验之后在进行商品的操作
     */
    public LoadCallback2<SKUResponse> skuCallback = new LoadCallback2<SKUResponse>() {
        @Override
        public void onStart() {
        }

        // Requires item to have been set by an earlier accept.
        @Override
        public void onSuccess(SKUResponse skuResponse) {
            YjLog.appInfoLog("SkuHelp", "SKUResponse: " + skuResponse.toString());
            SkuHelp.this.skuResponse = skuResponse;

            // Empty stock, unparsable stock (left at 0) or stock below 1 all show the stock-end
            // toast; e.g. "0" or "abc" stop here, while "3" continues.
            if (!TextUtils.isEmpty(SkuHelp.this.skuResponse.getStock())) {
                int parseInt = 0;
                try {
                    parseInt = Integer.parseInt(SkuHelp.this.skuResponse.getStock());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (parseInt < 1) {
                    CommonTools.showGlobalToastFromResourceId(R.string.yj_item_stock_end);
                } else {
                    SkuHelp.this.parseAvailSku();
                    // Re-enters accept with the same item, which calls DiamondModel again; a count
                    // of 0 stops here.
                    if (item.getSkuNum() != 0) {
                        SkuHelp.this.accept(item);
                    }
                }
            } else {
                CommonTools.showGlobalToastFromResourceId(R.string.yj_item_stock_end);
            }
        }
    };

    public SkuHelp() {
    }

    public SkuHelp(int type) {
        sourceType = type;
    }

    /**
     * Stores the channel, scene and position for DiamondModel before accept; calling accept
     * directly reuses the last values, which are zero on a new instance.
     */
    public void bindItem(ItemBo itemBo, int channelId, int sceneId, int position) {
        this.channelId = channelId;
        this.sceneId = sceneId;
        this.position = position;
        accept(itemBo);
    }

    @Override
    public void accept(ItemBo itemBo) {
        // Null is ignored before any tracking or state change.
        if (itemBo == null) {
            return;
        }

        if(sourceType!=3 && sourceType!=4) {
            YJReportTrack.trackAddToCart(itemBo.getItemId(), null, null);
        }

        this.item = itemBo;
        itemImgSmall = itemBo.getItemImgSmall();
        YjLog.appInfoLog("SkuHelp", itemBo.getItemId());
        YjLog.appInfoLog("SkuHelp", "直接调起sku");
        DiamondModel.getInstance().updateLiveAndTrack(itemBo, sourceType, channelId, sceneId, position);
    }


    /**
     * sku列表
     */
    public final void parseAvailSku() {
        // Without a response or availSku text, the item's SKU count is left unchanged.
        if (skuResponse == null || TextUtils.isEmpty(skuResponse.getAvailSku())) {
            return;
        }
        JSONObject jsonObject = null;
        //解析sku
        try {
            jsonObject = new JSONObject(skuResponse.getAvailSku());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonObject != null) {
            // Counts every key, even ones whose value fails to parse; malformed JSON leaves the
            // count untouched. For {"a":{..},"b":{..}} the count is 2.
            int skuNum = 0;
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                skuNum++;
                String key = keys.next();
                String value = null;
                try {
                    value = jsonObject.getString(key);
                    // Overwritten on each key, so it ends up holding the SkuAvailable from the
                    // last key iterated.
                    availableSku = GsonUtils.getInstance().fromJson(value, SkuAvailable.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                YjLog.appInfoLog("SkuHelp", "key: " + key + ",value" + value);

            }
            item.setSkuNum(skuNum);
        }
    }

    public static class SkuJsonSubscriber extends BaseJsonSubscriber<String> {
        @Override
        public void doNext(JSONObject jsonObject) {
            // A missing errorMessage key throws, which leaves s empty, so the reply counts as a
            // success; a non-empty message is routed to doNextError with code -1.
            if (jsonObject != null && !StringUtils.isNullOrEmpty(jsonObject.toString())) {
                YjLog.appInfoLog("SkuHelp", "直接添加购物车成功处理");
                String s = "";
                try {
                    s = jsonObject.getString("errorMessage");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(s)) {
                    doNextError(-1, s);
                } else {
                    CommonTools.showGlobalToastFromResourceId(R.string.yj_item_addcart_success);
                    EventBus.getDefault().post(new CommEventBo(5));
                    // The animation event is posted only when the top activity is the main
                    // activity named here; CommEventBo(5) is posted on every success.
                    if(ActivityManagers.getInstance().isTopActivityByName("com.prirarix.obleto.activity.main.ACT_Main")) {
                        EventBus.getDefault().post(new AddCartAminBo(true));
                    }
                }
            }
        }

        @Override
        public void doNextError(int errorCode, String errorMessage) {
            YjLog.appInfoLog("SkuHelp", "errorMessage");

            // Empty messages show no toast.
            if (!TextUtils.isEmpty(errorMessage)) {
                CommonTools.showToastNow(Cxt.get(), errorMessage);
            }
        }
    }
}
