/*
 * Opens item-related screens by ARouter path and forwards live-selling item actions to the
 * IItemModuleService registered at /item/itemService. It is a lazily created singleton that keeps
 * no state of its own. Screens that need an initial item list get it through AddLiveItemUtils
 * static setters rather than route extras, so the setter call must come before navigation. Each
 * service wrapper looks the service up and casts it on every call, then passes its arguments to
 * one service method.
 */
package com.obleto.prirarix.personalized.comm;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.aserver.IItemModuleService;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.im.LiveItemsInfoBo;
import com.obleto.prirarix.personalized.live.AddLiveItemUtils;

import java.util.ArrayList;
import java.util.List;

public class ACTItemLaunch {
    /**
     * Private so the only instance comes from getInstance.
     */
    private ACTItemLaunch(){}
    public static volatile ACTItemLaunch instance;

    /**
     * Double-checked locking over the volatile field builds the single instance on first use.
     */
    public static ACTItemLaunch getInstance(){
        if (instance == null){
            synchronized (ACTItemLaunch.class){
                if (instance == null){
                    instance = new ACTItemLaunch();
                }
            }
        }
        return instance;
    }


    public final void openLiveAddItem(Activity activity, int requestCode,int liveId,int anchorConsumerId, List<ItemBo> initAddItems, int taskId,boolean translucent,int liveStatus,boolean isEditPre){
        // The list is cast to ArrayList: any other List implementation throws ClassCastException,
        // while null passes through the cast.
        AddLiveItemUtils.setAlreadyAddInitItems((ArrayList<ItemBo>) initAddItems);
        // Ids and flags travel as route extras. navigation(activity, requestCode) starts the page
        // for a result, which comes back to activity's onActivityResult.
        ARouter.getInstance().build("/item/liveAddItem")
                .withInt("liveId",liveId)
                .withInt("anchorConsumerId",anchorConsumerId)
                .withInt("taskId",taskId)
                .withBoolean("translucent",translucent)
                .withInt("liveStatus",liveStatus)
                .withBoolean("isEditPre",isEditPre)
                .navigation(activity,requestCode);
    }

    /**
     * 打开商品推荐
     * @param activity
     * @param requestCode
     * @param liveId 直播间id
     * @param initAddItems 已经添加的商品列表
     */
    public void openLiveAddItemForConsumer(Activity activity, int requestCode, int liveId, List<ItemBo> initAddItems,int taskId,int liveStatus,boolean isEditPre){
        // Uses the current user's consumer id from BoHelp as the anchor, with translucent set to
        // false.
        openLiveAddItem(activity,requestCode, liveId, BoHelp.getInstance().getConsumerId(), initAddItems, taskId,false, liveStatus,isEditPre);
    }

    public void openLiveAddItemTranslucent(Activity activity, int requestCode, int liveId, int anchorId, int taskId,int liveStatus) {
        // Passes no initial items, sets translucent to true and fixes isEditPre to false.
        openLiveAddItem(activity, requestCode, liveId, anchorId, null, taskId, true,liveStatus,false);
    }

    /**
     *  打开我的推广列表页
     * @param activity
     * @param consumerId
     * @param translucent 是否为透明状态栏
     */
    public void openLiveGoodsList(Activity activity, int consumerId, boolean translucent, List<ItemBo> initAddItems, int taskId, int requestCode){
        // fromType 1 marks this entry point, and consumerId is sent as anchorConsumerId.
        openMyLiveGoodsList(1,consumerId,translucent,initAddItems,taskId,activity,requestCode);
    }


    /**
     * isHorizontal is sent as translucent and isPre as isLiving. Plain navigation() opens the page
     * without a result callback.
     */
    public void adjustLiveItemStock(int itemId, int liveId, boolean isHorizontal, int anchorConsumerId,boolean isPre) {
        ARouter.getInstance().build("/item/liveAdjustItemStock")
                .withInt("liveId", liveId)
                .withInt("itemId", itemId)
                .withInt("anchorId", anchorConsumerId)
                .withBoolean("translucent",isHorizontal)
                .withBoolean("isLiving",isPre)
                .navigation();
    }

    /**
     * The service is looked up by route and cast to IItemModuleService; every wrapper below
     * repeats this lookup on each call.
     */
    public void openItemService(Activity activity, int itemId, int liveId, int consumerId, int anchorId, int status,View tagView) {
        ((IItemModuleService) ARouter.getInstance().build("/item/itemService").navigation()).showLiveGoodsWindow(activity,itemId,liveId,consumerId,anchorId,status,tagView);
    }

    public final void openMyLiveGoodsList(int fromType, int consumerId, boolean translucent, List<ItemBo> initAddItems, int taskId, Activity activity, int reqCode){
        AddLiveItemUtils.setMyGoodsInitItems((ArrayList<ItemBo>) initAddItems);
       Postcard postcard =  ARouter.getInstance().build("/item/myLiveGoodsList")
                .withInt("fromType",fromType)
                .withInt("anchorConsumerId",consumerId)
                .withInt("taskId",taskId)
                .withBoolean("translucent",translucent);
     // Starts for a result only when there is an activity and a nonzero request code. For example,
     // openMyLiveGoodsListDefault passes null and 0, so it takes the plain navigation branch.
     if(activity!=null&&reqCode!=0){
         postcard.navigation(activity,reqCode);
     }else{
         postcard.navigation();
     }
    }


    /**
     *  打开我的推广列表页
     * @param translucent 是否为透明状态栏
     */
    public void openMyLiveGoodsListDefault(boolean translucent, List<ItemBo> initAddItems){
        // Uses 0 for fromType, consumer id and task id, and passes no activity, so no result is
        // delivered.
        openMyLiveGoodsList(0,0,translucent,initAddItems,0,null,0);
    }

    /**
     *  打开我推荐的
     */
    public void openMyRecommend() {
        ARouter.getInstance().build("/item/view/myRecommend").navigation();
    }

    public void openSearchLiveGoodsList(Activity activity, int fromType, int consumerId, boolean translucent, List<ItemBo> initAddItems, int requestCode) {
        // The search page has its own initial-items slot in AddLiveItemUtils, separate from the
        // add-item and my-goods slots.
        AddLiveItemUtils.setSearchInitItems((ArrayList<ItemBo>) initAddItems);
        ARouter.getInstance().build("/item/searchLiveGoodsList")
                .withInt("fromType",fromType)
                .withInt("anchorConsumerId",consumerId)
                .withBoolean("translucent",translucent)
                .navigation(activity,requestCode);
    }


    public void openItemWebView(Activity activity, int itemId, WebView webView) {
        ((IItemModuleService) ARouter.getInstance().build("/item/itemService").navigation()).requestIdentity(activity,itemId,webView);
    }

    public void openItemPage(Activity activity) {
      ((IItemModuleService) ARouter.getInstance().build("/item/itemService").navigation()).initRn(activity);
    }

    public void openItemShare(Activity act, String mDefaultTitle, String mDefaultSubTitle, String mDefaultImgUrl, String mShareUrl, String pageNo, String mShareChannelConfig, View shareLabelView) {
        ((IItemModuleService) ARouter.getInstance().build("/item/itemService").navigation()).showWeChatShare(act, mDefaultTitle, mDefaultSubTitle, mDefaultImgUrl, mShareUrl, pageNo, mShareChannelConfig, shareLabelView);

    }

    /**
     * itemId is a String here, unlike the int item ids in the other calls.
     */
    public void openItemWebPage(Activity act, String itemId, String strClickNumberUrl, WebView item_webv, String share) {
        ((IItemModuleService) ARouter.getInstance().build("/item/itemService").navigation()).showJudgeWindow(act, itemId, strClickNumberUrl, item_webv, share);
    }

    public void refreshItemService() {
        ((IItemModuleService) ARouter.getInstance().build("/item/itemService").navigation()).releaseLiveItemList();
    }

    /**
     * resultCode, the live item and the live, anchor and task ids go unchanged to bindSkuItem.
     */
    public void updateLiveItem(int resultCode, ItemBo itemBoForLive, int liveId, int anchorConsumerId, int taskId) {
        ((IItemModuleService) ARouter.getInstance().build("/item/itemService").navigation()).bindSkuItem(resultCode,itemBoForLive,liveId,anchorConsumerId,taskId);
    }

    public void setItemState(boolean flag, int itemId) {
        ((IItemModuleService) ARouter.getInstance().build("/item/itemService").navigation()).notifyLiveItemChanged(flag,itemId);
    }

    public void uploadLiveItems(LiveItemsInfoBo itemForLiveEntity) {
        ((IItemModuleService) ARouter.getInstance().build("/item/itemService").navigation()).updateLiveItems(itemForLiveEntity);
    }

    public void clearItemService() {
        ((IItemModuleService) ARouter.getInstance().build("/item/itemService").navigation()).dismissLiveGoodsWindow();
    }

}
