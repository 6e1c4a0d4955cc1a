/*
 * Opens marketing, coupon and content-editing screens through ARouter. For the video editor, it
 * can first run a blacklist check and a network load before navigating. Many methods route to
 * /copywriting/videoedit with different sets of extras, so the editor reads whichever keys the
 * calling entry point supplies, and several parameters travel under keys that do not match their
 * names. The blacklist paths call MarketUtils.checkBlackList and show the returned notice when the
 * flag is 1. Otherwise they either open the editor directly or show a loading dialog and call
 * loadEditMatter, which fetches the material on an IO thread and navigates on the main thread.
 */
package com.obleto.prirarix.personalized.comm;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prirarix.yunjicore.dialog.YJLoadingDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.base.rxutil.BaseOnSubscribe;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.BlackCheckBo;
import com.obleto.prirarix.personalized.bo.EditMatterBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.utils.MarketUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

public class ActMarketLaunch {
    /**
     * Volatile so that double-checked locking publishes a fully constructed instance.
     */
    public static volatile ActMarketLaunch instance;

    private ActMarketLaunch() {
    }

    /**
     * 单例
     *
     * @return ActMarketLaunch
     */
    public static ActMarketLaunch getInstance() {
        if (instance == null) {
            synchronized (ActMarketLaunch.class) {
                if (instance == null) {
                    // Only the first thread to pass the inner check under the lock creates the
                    // instance.
                    instance = new ActMarketLaunch();
                }
            }
        }
        return instance;
    }

    /**
     * 优惠券列表
     */
    public void openCouponList() {

        // Type 0 with an empty value opens the list with an empty scan_qrcode extra.
        openCouponListByType(0, "");
    }

    /**
     * 优惠券列表
     *
     * @param type  0:优惠券码 1:订单结算优惠券
     * @param value 具体值
     */
    public void openCouponListByType(int type, String value) {

        // The key for value depends on type: 0 sends it as scan_qrcode and 1 as orderId, while any
        // other type opens nothing; for example, type 1 with "A" opens the list carrying orderId
        // "A".
        if (type == 0) {
            ARouter.getInstance()
                    .build("/market/coupon_list")
                    .withString("scan_qrcode", value)
                    .navigation();
        } else if (type == 1) {
            ARouter.getInstance()
                    .build("/market/coupon_list")
                    .withString("orderId", value)
                    .navigation();
        }
    }

    /**
     * 优惠券列表，带requestCode跳转
     *
     * @param targetAty
     * @param requestCode
     */
    public void openCouponListForResult(Activity targetAty,int requestCode){

        // Starts for result with no extras, so the list reports back to targetAty under
        // requestCode.
        ARouter.getInstance()
                .build("/market/coupon_list")
                .navigation(targetAty, requestCode);
    }


    /**
     * 历史优惠券列表
     */
    public void openHistoryCoupon() {

        ARouter.getInstance()
                .build("/market/history_coupon")
                .navigation();
    }

    public void openMatterEdit(boolean loadLastData, ArrayList<String> singleResultPhotos) {
        // The photo list goes under imageUrls and the flag under isLoadLastData.
        ARouter.getInstance()
                .build("/found/matter_edit")
                .withBoolean("isLoadLastData", loadLastData)
                .withStringArrayList("imageUrls", singleResultPhotos)
                .navigation();
    }

    public void openVideoEditByEvent(int isAutomatic, int businessType) {
        // isAutomatic is sent under the key eventType.
        ARouter.getInstance()
                .build("/copywriting/videoedit")
                .withInt("eventType", isAutomatic)
                .withInt("businessType", businessType)
                .navigation();
    }

    public void openVideoEditWithLabel(int eventType,  String warrant, ArrayList<String> selectedPhotoPaths, int isSupport, String orderId) {
        // Parameter names and keys differ: eventType goes as labelId, warrant as labelName,
        // isSupport as type and orderId as fromPage.
        ARouter.getInstance()
                .build("/copywriting/videoedit")
                .withInt("labelId", eventType)
                .withString("labelName", warrant)
                .withStringArrayList("data", selectedPhotoPaths)
                .withInt("type", isSupport)
                .withString("fromPage", orderId)
                .navigation();
    }

    public void openVideoEditWithLabelNew(int eventType, String warrant, ArrayList<String> selectedPhotoPaths, int isSupport, String orderId, int isNew) {
        // Same keys as openVideoEditWithLabel, plus isNew.
        ARouter.getInstance()
                .build("/copywriting/videoedit")
                .withInt("labelId", eventType)
                .withString("labelName", warrant)
                .withStringArrayList("data", selectedPhotoPaths)
                .withInt("type", isSupport)
                .withInt("isNew", isNew)
                .withString("fromPage", orderId)
                .navigation();
    }

    public void checkBlackAndOpenVideoEdit(Context context, int recId, int showTypeId, int isNew, EditMatterBo.DataBean data ){
        // A new MarketUtils is created for each check, and its result arrives in the observer
        // below.
        MarketUtils marketUtils = new MarketUtils();
        marketUtils.checkBlackList(context, new Observer<BlackCheckBo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BlackCheckBo result) {
                // A flag of 1 shows the server's notice as a toast and opens nothing.
                if(result.getBlackVideoFlag() == 1){
                    CommonTools.showGlobalToastMessage(result.getBlackVideoNotice());
                }else {
                    // The data is wrapped in a fresh EditMatterBo because the editor reads it
                    // under intentKey; the isNew argument goes as isEditNew while isNew itself is
                    // fixed at 1, and orderId and musicId come from the data.
                    EditMatterBo bo = new EditMatterBo();
                    bo.setData(data);
                    ARouter.getInstance()
                            .build("/copywriting/videoedit")
                            .withSerializable("intentKey", bo)
                            .withInt("businessTypeNew", showTypeId)
                            .withInt("isEditNew", isNew)
                            .withInt("isEdit", 1)
                            .withInt("recId", recId)
                            .withInt("isNew", 1)
                            .withString("orderId", data.getOrderId())
                            .withInt("musicId", data.getMusicId())
                            .navigation();
                }
            }

            // A failed check shows nothing and opens no editor.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });


    }

    public void checkBlackAndLoadDialog(Context context, int recId, int wenAnType, boolean isSelectMatter, int isNew, int isSupport){
        MarketUtils marketUtils = new MarketUtils();
        marketUtils.checkBlackList(context, new Observer<BlackCheckBo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BlackCheckBo result) {
                if(result.getBlackVideoFlag() == 1){
                    CommonTools.showGlobalToastMessage(result.getBlackVideoNotice());
                }else {
                    // The dialog is shown before the load starts and is closed by the callbacks in
                    // loadEditMatter.
                    YJLoadingDialog dialog = new YJLoadingDialog(context);
                    dialog.showWithText("加载中...");
                    loadEditMatter(context, dialog, recId, wenAnType, isSelectMatter, isNew, isSupport);
                }
            }

            // A failed blacklist check never shows the dialog or starts the load.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void openVideoEditFull(int musicId, int eventType,  String warrant, ArrayList<String> selectedPhotoPaths, int isSupport, String orderId, double playTime, int frameRate, int videoWidth, long videoSize, int bitRate, int videoHeight, int businessType, long firstPageTime, int isNew, String videoCoverImg, int scene) {
        // Keys differ from names: scene is sent as businessType, businessType as showTypeId,
        // eventType as labelId, videoSize as fileSize, bitRate as bitrate and firstPageTime as
        // firstPageTimeMs.
        ARouter.getInstance()
                .build("/copywriting/videoedit")
                .withInt("musicId", musicId)
                .withInt("labelId", eventType)
                .withString("labelName", warrant)
                .withStringArrayList("data", selectedPhotoPaths)
                .withDouble("playTime", playTime)
                .withInt("frameRate", frameRate)
                .withInt("videoWidth", videoWidth)
                .withInt("bitrate", bitRate)
                .withInt("videoHeight", videoHeight)
                .withLong("fileSize", videoSize)
                .withLong("firstPageTimeMs", firstPageTime)
                .withInt("type", isSupport)
                .withInt("businessType", scene)
                .withInt("showTypeId", businessType)
                .withString("fromPage", orderId)
                .withInt("isNew", isNew)
                .withString("videoCoverImg", videoCoverImg)
                .navigation();
    }

    public void openVideoEditWithMusic(int musicId, int eventType,  String warrant, ArrayList<String> selectedPhotoPaths, int isSupport, String orderId, double playTime, int frameRate, int videoWidth, long videoSize, int bitRate, int videoHeight, long firstPageTime) {
        // Sends the same extras as openVideoEditFull except businessType, showTypeId, isNew and
        // videoCoverImg.
        ARouter.getInstance()
                .build("/copywriting/videoedit")
                .withInt("musicId", musicId)
                .withInt("labelId", eventType)
                .withString("labelName", warrant)
                .withStringArrayList("data", selectedPhotoPaths)
                .withDouble("playTime", playTime)
                .withInt("frameRate", frameRate)
                .withInt("videoWidth", videoWidth)
                .withInt("bitrate", bitRate)
                .withInt("videoHeight", videoHeight)
                .withLong("fileSize", videoSize)
                .withLong("firstPageTimeMs", firstPageTime)
                .withInt("type", isSupport)
                .withString("fromPage", orderId)
                .navigation();
    }

    public void openVideoEditWithShopItem(int musicId, int eventType, String warrant, ArrayList<String> selectedPhotoPaths, int isSupport, String orderId,
                                          double playTime, int frameRate, int videoWidth, long videoSize, int bitRate, int videoHeight, int showTypeId,
                                          long firstPageTime, int isNew, String videoCoverImg, ShopItemBo shopItemBo,  boolean isFromRecruitPackage, String itemId){
        // Delegates with businessTypeNew and isEditNew both set to 0.
        openVideoEditWithShopItemAndType(musicId, eventType, warrant, selectedPhotoPaths, isSupport, orderId,
                playTime, frameRate, videoWidth, videoSize, bitRate, videoHeight, showTypeId,
                firstPageTime,  isNew, videoCoverImg, shopItemBo,  isFromRecruitPackage, itemId, 0, 0
        );

    }


    public void openVideoEditWithShopItemAndType(int musicId, int eventType, String warrant, ArrayList<String> selectedPhotoPaths, int isSupport, String orderId,
                                                 double playTime, int frameRate, int videoWidth, long videoSize, int bitRate, int videoHeight, int showTypeId,
                                                 long firstPageTime, int isNew, String videoCoverImg, ShopItemBo shopItemBo,  boolean isFromRecruitPackage, String itemId,
            int businessTypeNew, int isEditNew) {
        // itemId is sent under orderId while orderId goes as fromPage; shopItemBo is attached as a
        // Serializable next to the recruit-package flag.
        ARouter.getInstance()
                .build("/copywriting/videoedit")
                .withInt("musicId", musicId)
                .withInt("labelId", eventType)
                .withInt("businessTypeNew", businessTypeNew)
                .withString("labelName", warrant)
                .withStringArrayList("data", selectedPhotoPaths)
                .withDouble("playTime", playTime)
                .withInt("frameRate", frameRate)
                .withInt("videoWidth", videoWidth)
                .withInt("bitrate", bitRate)
                .withInt("isEditNew", isEditNew)
                .withInt("videoHeight", videoHeight)
                .withLong("fileSize", videoSize)
                .withLong("firstPageTimeMs", firstPageTime)
                .withInt("type", isSupport)
                .withInt("showTypeId", showTypeId)
                .withString("fromPage", orderId)
                .withInt("isNew", isNew)
                .withString("videoCoverImg", videoCoverImg)
                .withString("orderId", itemId)
                .withSerializable("shopItemBo", shopItemBo)
                .withBoolean("isFromRecruitPackage", isFromRecruitPackage)
                .navigation();
    }

    public void openEditMatterWithItem(int itemId, String itemImgSmall, String itemName) {
        // Builds material data of type 1 with only the item id, small image and name set, then
        // opens the text editor through openEditMatter.
        EditMatterBo bo = EditMatterBo.EditMatterBoBuilder.anEditMatterBo()
                .setData(EditMatterBo.DataBean.DataBeanBuilder.anDataBean()
                        .setItemId(itemId)
                        .setItemImgSmall(itemImgSmall)
                        .setItemName(itemName)
                        .setType(1)
                        .build())
                .build();

        ActMarketLaunch.getInstance().openEditMatter(bo);
    }

    public void openCopywritingEdit(int eventType, String warrant, ArrayList<String> selectedPhotoPaths, int isSupport, String orderId, String barCode, int itemId, String itemImgSmall, String itemName, String itemId1) {
        // The int itemId goes under itemId, but the string itemId1 goes under orderId, and orderId
        // goes as fromPage.
        ARouter.getInstance()
                .build("/copywriting/edit")
                .withInt("labelId", eventType)
                .withString("labelName", warrant)
                .withStringArrayList("data", selectedPhotoPaths)
                .withInt("type", isSupport)
                .withInt("itemId", itemId)
                .withString("fromPage", orderId)
                .withString("barCode", barCode)
                .withString("itemImgSmall", itemImgSmall)
                .withString("itemName", itemName)
                .withString("orderId", itemId1)
                .navigation();
    }

    public void openEditMatter(EditMatterBo bo) {
        // A null bo opens nothing.
        if(bo != null){
            Postcard postcard = ARouter.getInstance()
                    .build("/copywriting/edit")
                    .withSerializable("intentKey", bo);

            postcard.navigation();
        }
    }

    public void openCopywritingEditWithData(ArrayList<String> data, int type, String scene) {

        // The list is attached with withSerializable rather than withStringArrayList, so the
        // editor reads it as a serializable extra.
        ARouter.getInstance()
                .build("/copywriting/edit")
                .withSerializable("data", data)
                .withString("fromPage", scene)
                .withInt("type", type)
                .navigation();
    }

    /**
     * 检举页面
     * @param recId
     * @param suggestUserId
     * @param textType
     */
    public void openWhistleblowing(int recId, int suggestUserId, int textType) {
        // suggestUserId is sent under the key complainedUserId.
        ARouter.getInstance()
                .build("/found/whistleblowing")
                .withInt("recId", recId)
                .withInt("complainedUserId", suggestUserId)
                .withInt("textType", textType)
                .navigation();
    }


    public final void loadEditMatter(Context context, YJLoadingDialog yjLoadingDialog, int recId, int wenAnType, boolean isSelectMatter, int isNew, int isSupport) {
        // The request url is built from recId and wenAnType by BaseYJConstants.selectByIdUrl, with
        // a third argument of 3.
        String urlPath = BaseYJConstants.selectByIdUrl(recId, wenAnType, 3);
        Observable<EditMatterBo> editMatterBoObservable = Observable.create(new ObservableOnSubscribe<EditMatterBo>() {
            @Override
            public void subscribe(ObservableEmitter<EditMatterBo> e) {
                // getAsync receives the emitter and feeds it the parsed EditMatterBo, so the
                // events of the observable come from that call.
                YJApiNetTools.getInstance().getAsync(urlPath, e, EditMatterBo.class);
            }
        });

        // The request runs on an IO thread and results are delivered on the main thread, where the
        // dialog dismissal and the navigation run.
        editMatterBoObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseOnSubscribe<EditMatterBo>() {
                    @Override
                    public void onNext(EditMatterBo bo) {
                        // Dismissed first so the dialog closes whether or not the editor opens.
                        yjLoadingDialog.dismiss();
                        if(bo != null && bo.getData() != null){
                            // 仅文案类型 2、4 进入视频编辑
                            if(bo.getData().getTextType() == 2 || bo.getData().getTextType() == 4){
                                // isFromRecruitPackage is true only for packageType 2, and
                                // businessType comes from recommendationType; for example,
                                // textType 4 with packageType 2 opens the editor with that flag
                                // set, while textType 3 only closes the dialog.
                                ARouter.getInstance()
                                        .build("/copywriting/videoedit")
                                        .withInt("wenAnType", wenAnType)
                                        .withBoolean("isSelectMatter", isSelectMatter)
                                        .withSerializable("intentKey", bo)
                                        .withInt("isEdit", 1)
                                        .withInt("recId", recId)
                                        .withInt("isNew", isNew)
                                        .withBoolean("isFromRecruitPackage", bo.getData().getPackageType() == 2)
                                        .withInt("isSupport", isSupport)
                                        .withInt("businessType", bo.getData().getRecommendationType())
                                        .withString("orderId", bo.getData().getOrderId())
                                        .withInt("musicId", bo.getData().getMusicId())
                                        .navigation();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed load closes the dialog and opens nothing.
                        yjLoadingDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        // Completion also dismisses the dialog, which covers a stream that ends
                        // without emitting a value.
                        yjLoadingDialog.dismiss();
                    }
                });
    }

}
