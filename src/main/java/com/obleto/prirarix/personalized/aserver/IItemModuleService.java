package com.obleto.prirarix.personalized.aserver;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.im.LiveItemsInfoBo;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Item-module operations exposed as an ARouter provider. Callers hold only this interface.
 */
public interface IItemModuleService extends IProvider {
    void onAuthChanged(boolean auth, int type);

    void refreshByType(String type);

    /**
     * All inputs besides itemBo are plain int codes. Callers must pass values the implementation
     * recognises.
     */
    void handleItemLabel(int style, ItemBo itemBo, int position, int labelFromType, int targetScene);

    void openVideoPreview(Activity activity, int WIDTH, int HEIGHT, int videoWidth, int videoHeight, int startY, View view);

    void showCardShare(Activity activity, String sourceContent, String cardUrl, String sourceType, String remark, String memo, String sourceId, View container);

    void setLiveItemsInfo(LiveItemsInfoBo bo);

    void openItemPage(Activity activity);

    void reset();

    void shareFromWeb(Activity activity, String url, String sourceContent, WebView tempView, String remark);

    void showPlaceView(Activity activity, int placeType, WebView webView);

    /**
     * Both arguments are annotated non-null, so callers must pass an empty list rather than null.
     */
    void analyzeMarks(@NotNull MarkAnalysis userSuper, @NotNull List<ItemBo> list);

    /**
     * Pairs with reset(). Both take no arguments and act on state held by the implementation.
     */
    void release();
}
