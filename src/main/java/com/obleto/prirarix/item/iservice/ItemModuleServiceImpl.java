/*
 * Provides the item module's service, registered with ARouter under /item/itemService. It keeps
 * the parsed classify tabs in a static list and a single live goods popup that is reused until its
 * activity ends. The selection officer, label and SKU calls are handed on to
 * SelectionOfficerUtils, LabelLoadUtils and a new SkuHelp.
 */
package com.obleto.prirarix.item.iservice;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.obleto.prirarix.item.bo.main.ClassifyTaBo;
import com.obleto.prirarix.item.utils.label.LabelLoadUtils;
import com.obleto.prirarix.item.view.live.popwin.LiveGoodsPopuWindow;
import com.obleto.prirarix.item.view.selectionofficer.popwin.SelectionOfficerUtils;
import com.obleto.prirarix.personalized.aserver.IItemModuleService;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.im.LiveItemsInfoBo;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;
import com.obleto.prirarix.personalized.view.liveitem.SkuHelp;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@Route(path = "/item/itemService")
public class ItemModuleServiceImpl implements IItemModuleService {

    /**
     * The list is static, so every instance shares these tabs; only setClassifyTabs replaces them.
     */
    public static ArrayList<ClassifyTaBo.TabBo> tabList = new ArrayList<>();
    public LiveGoodsPopuWindow  liveGoodsWindow;

    /**
     * Nothing is set up here; the other methods need no prior init call.
     */
    @Override
    public void init(Context context) {

    }


    @Override
    public void setClassifyTabs(String json) {
        try {
            // Parsing into a temporary list first means a bad JSON string throws before clear, so
            // the old tabs stay. A two-element array, for example, yields two TabBo entries.
            ArrayList<ClassifyTaBo.TabBo> listTmp = new ArrayList<>();
            JsonParser parser = new JsonParser();  //创建JSON解析器
            JsonArray array = parser.parse(json).getAsJsonArray();  //创建JsonArray对象

            for (JsonElement aArray : array) {
                Gson gson = new Gson();
                ClassifyTaBo.TabBo bean = gson.fromJson(aArray, ClassifyTaBo.TabBo.class);
                listTmp.add(bean);
            }
            tabList.clear();
            tabList.addAll(listTmp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showLiveGoodsWindow(Activity mActivity, int highQuality, int scene, int topicInstanceId, int identityType, int roomId, View buyView) {
        // A new window is built only when none exists, or its activity is null or finishing.
        // Otherwise the old one is shown again, and this call's highQuality, scene, topic,
        // identity and room values are not applied.
        if (liveGoodsWindow == null|| liveGoodsWindow.mActivity == null || liveGoodsWindow.mActivity.isFinishing()) {
            liveGoodsWindow = new LiveGoodsPopuWindow(mActivity, highQuality, scene, topicInstanceId, identityType, roomId);
        }
        liveGoodsWindow.show(buyView);
    }

    @Override
    public void updateLiveItems(LiveItemsInfoBo bo) {
        if (liveGoodsWindow != null) {
            liveGoodsWindow.updateItems(bo);
        }
    }

    @Override
    public void notifyLiveItemChanged(boolean isPush, int size) {
        // Changes that are not pushes, or that arrive with no window, are dropped.
        if (liveGoodsWindow != null && isPush) {
            liveGoodsWindow.notifyItemChanged(size);
        }
    }

    @Override
    public void dismissLiveGoodsWindow() {
        if (liveGoodsWindow != null && liveGoodsWindow.isShowing()) {
            liveGoodsWindow.dismiss();
        }
        // The field is cleared even when the window was not showing, so the next
        // showLiveGoodsWindow builds a new one.
        liveGoodsWindow = null;
    }

    @Override
    public void initRn(Activity activity) {
        SelectionOfficerUtils.getInstance().initRn(activity);
    }

    @Override
    public void showWeChatShare(Activity activity, String iconUrl, String title, String desc, String nikeName, String headImageUrl, String url, View button) {
        SelectionOfficerUtils.getInstance().showWeChatShare(activity, iconUrl, title, desc, nikeName, headImageUrl, url, button);
    }

    @Override
    public void showJudgeWindow(Activity activity, String jsonPath, String wxFilePath, WebView mWebView, String type) {
        SelectionOfficerUtils.getInstance().showJudgeWindow(activity, jsonPath, wxFilePath, mWebView, type);
    }

    @Override
    public void requestIdentity(Activity activity, int identityType, WebView webView) {
        SelectionOfficerUtils.getInstance().requestIdentity(activity, identityType, webView);
    }

    @Override
    public void releaseLiveItemList() {
        // With no window this does nothing.
        if (liveGoodsWindow != null)
            liveGoodsWindow.releaseItemList();
    }

    @Override
    public void applyLabelRulesToItems(@NotNull MarkAnalysis markAnalysis, @NotNull List<ItemBo> list) {
        LabelLoadUtils.applyLabelRulesToItems(markAnalysis, list);
    }

    @Override
    public void bindSkuItem(int identityType, ItemBo itemBo, int topicInstanceId, int identityCode, int type) {
       // A new SkuHelp is made for each call, so no SKU state carries over between bindings.
       new SkuHelp( identityType).bindItem(itemBo, topicInstanceId, identityCode, type);
    }

}
