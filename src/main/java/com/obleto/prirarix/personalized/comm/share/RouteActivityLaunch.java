/*
 * Opens app pages through ARouter paths, filling each request with the extras the target page
 * reads. It also runs the two flows that gate navigation on a blacklist check and a matter lookup.
 * checkBlackAndLaunch asks MarketUtils for the blacklist state: a flag of 1 shows the returned
 * notice, otherwise a loading dialog is shown and loadMatterAndNavigate fetches the matter on the
 * io scheduler and routes on the main thread. The result opens the copywriting editor when the
 * recommendation type is 0 and the matter editor for any other type. When the body or data is
 * missing, the caller's fallback Action runs through openMatterEdit. The class is a lazily created
 * singleton, and the static launch forwards to a given instance.
 */
package com.obleto.prirarix.personalized.comm.share;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prirarix.yunjicore.dialog.YJLoadingDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.base.rxutil.BaseOnSubscribe;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.BlackCheckBo;
import com.obleto.prirarix.personalized.bo.EditMatterBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.utils.MarketUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 页面跳转的统一入口
 *
 * @deprecated 已弃用
 */
@Deprecated
public class RouteActivityLaunch {
    /**
     * Shared instance, created on the first getInstance call; volatile so that the double-checked
     * locking below publishes a fully built object to other threads.
     */
    public static volatile RouteActivityLaunch instance;

    /**
     * Private, so instances come only from getInstance.
     */
    private RouteActivityLaunch() {
    }

    /**
     * Static entry that forwards to loadMatterAndNavigate on the instance passed in;
     * checkBlackAndLaunch calls it with its own instance and a dialog it has just shown.
     */
    public static void launch(RouteActivityLaunch routeActivityLaunch, Context context, YJLoadingDialog dialog, int recId, int wenAnType, boolean isSelectMatter, Action action) {
        routeActivityLaunch.loadMatterAndNavigate(context, dialog, recId, wenAnType, isSelectMatter, action);
    }

    public static RouteActivityLaunch getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (RouteActivityLaunch.class) {
                if (instance == null) {
                    instance = new RouteActivityLaunch();
                }
            }
        }
        return instance;
    }

    /**
     * 跳转到吾店圈页面
     *
     * @param recId 纹案 id
     * @param albumIdTransport 动态图 id
     * @param isEdit 是否编辑
     *
     */
    public void openCommunity(int recId, String albumIdTransport, int isEdit) {
        // The extra keys must match the names read by the page registered at /found/community,
        // since ARouter delivers them only under these keys.
        ARouter.getInstance().build("/found/community")
                .withInt("recId", recId)
                .withInt("isEdit", isEdit)
                .withString("albumIdTransport", albumIdTransport)
                .navigation();
    }

    /**
     * 跳转到举报页面
     *
     * @param from 来源
     * @param recId 业务 id
     * @param commentId 评论 id
     * @param complainedUserId 被举报人的 id
     * @param textType 内容类型
     */
    public void openWhistleblowing(int recId, int commentId, int complainedUserId, int textType, int from) {
        // Unlike openWhistleblowingForUser, this also sends the source and the comment id, so the
        // report page receives all five values.
        ARouter.getInstance().build("/found/whistleblowing")
                .withInt("from", from)
                .withInt("recId", recId)
                .withInt("commentId", commentId)
                .withInt("complainedUserId", complainedUserId)
                .withInt("textType", textType)
                .navigation();
    }

    /**
     * 跳转到修改纹案页面，没有数据时执行回调
     *
     * @param context {@link Context}
     * @param editMatterBo {@link EditMatterBo}
     * @param action {@link Action}
     */
    public void openMatterEdit(Context context, EditMatterBo editMatterBo, Action action) {
        // A non-null bo opens the matter editor, carrying the bo under intentKey. With null, the
        // optional fallback action runs instead. loadMatterAndNavigate and the blacklist error
        // path use this to signal that nothing could be loaded.
        if (editMatterBo != null) {
            ARouter.getInstance().build("/found/matter_edit")
                    .withSerializable("intentKey",editMatterBo)
                    .navigation();
        } else if (action != null){
            // Action.run declares Throwable, so a failure inside the fallback is caught and
            // printed rather than thrown to the caller.
            try {
                action.run();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 跳转到动图编辑页搜索素材，并接收结果
     *
     * @param activity {@link Activity}
     * @param type 跳转类型
     * @param businessType 业务类型
     * @param requestCode onActivityResult 的请求码
     */
    public void openMaterialSearch(Activity activity, int type, int businessType, int requestCode) {
        // Calling navigation with an Activity and a request code starts the page for a result,
        // which arrives in that activity's onActivityResult under requestCode.
        ARouter.getInstance().build("/add/edit_material_search_page")
                .withInt("type", type)
                .withInt("businessType", businessType)
                .navigation(activity, requestCode);
    }

    /**
     * 跳转到文案编辑
     *
     * @param recruitRecId 关联的纹案 id
     * @param recruitName 纹案名
     * @param imgs 需要添加文字的图片
     * @param scale 图片的宽高比类型
     * @param fromPage 从哪里跳转过来的
     */
    public void openCopywritingEdit(int recruitRecId, String recruitName, ArrayList<String> imgs, int scale, String fromPage) {
        // Extras use the editor's own key names: the matter id goes as labelId, its name as
        // labelName, the images as data and the aspect-ratio type as type.
        ARouter.getInstance().build("/copywriting/edit")
                .withInt("labelId", recruitRecId)
                .withString("labelName", recruitName)
                .withStringArrayList("data", imgs)
                .withInt("type", scale)
                .withString("fromPage", fromPage)
                .navigation();
    }

    /**
     * 跳转到文案编辑
     *
     * @param recruitRecId 关联的纹案 id
     * @param recruitName 纹案名
     * @param imgs 需要添加文字的图片
     * @param scale 图片的宽高比类型
     * @param fromPage 从哪里跳转过来的
     * @param shareBo {@link ShopItemBo}
     */
    public void openCopywritingEditWithShopItem(int recruitRecId, String recruitName, ArrayList<String> imgs
            , int scale
            , String fromPage, ShopItemBo shareBo, boolean isFromRecruitPackage, String orderId) {
        // Delegates with businessType 0 and isEditNew 0, so callers of this overload always get
        // those fixed values.
        openCopywritingEditDetailed(recruitRecId, recruitName, imgs, scale, fromPage, shareBo, isFromRecruitPackage, orderId, 0, 0);
    }

    /**
     * 跳转到文案编辑
     *
     * @param recruitRecId 关联的纹案 id
     * @param recruitName 纹案名
     * @param imgs 需要添加文字的图片
     * @param scale 图片的宽高比类型
     * @param fromPage 从哪里跳转过来的
     * @param shareBo {@link ShopItemBo}
     * @param businessType 业务类型
     * @param isEditNew 是否是新版编辑流程
     */
    public void openCopywritingEditDetailed(int recruitRecId, String recruitName, ArrayList<String> imgs
            , int scale
            , String fromPage, ShopItemBo shareBo, boolean isFromRecruitPackage, String orderId
            , int businessType, int isEditNew) {
        // Sends the same keys as openCopywritingEdit, plus the business type, the edit-flow flag,
        // the order id, the shop item under shopItemBo and the recruit-package flag.
        ARouter.getInstance().build("/copywriting/edit")
                .withInt("labelId", recruitRecId)
                .withInt("businessType", businessType)
                .withString("labelName", recruitName)
                .withStringArrayList("data", imgs)
                .withInt("type", scale)
                .withInt("isEditNew", isEditNew)
                .withString("fromPage", fromPage)
                .withString("orderId", orderId)
                .withSerializable("shopItemBo", shareBo).withBoolean("isFromRecruitPackage", isFromRecruitPackage).navigation();
    }

    /**
     * 判断黑单后去文案编辑
     *
     * @param bean {@link EditMatterBo.DataBean}
     * @param context {@link Context}
     * @param businessType 业务类型
     * @param isEditNew 是否是新版编辑流程
     */
    public void checkBlackAndOpenEdit(Context context, int businessType, int isEditNew, EditMatterBo.DataBean bean) {
        // A new MarketUtils performs the blacklist query and reports to this observer; only onNext
        // has a body, so navigation happens solely from a delivered result.
        new MarketUtils().checkBlackList(context, new Observer<BlackCheckBo>() {
            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onNext(BlackCheckBo blackCheckBo) {
                // A flag of 1 blocks navigation and shows the server-supplied notice as a toast;
                // any other value continues to the editor.
                if (blackCheckBo.getBlackImgFlag() == 1) {
                    CommonTools.showGlobalToastMessage(blackCheckBo.getBlackVideoNotice());
                } else {
                    // The bean is wrapped in a fresh EditMatterBo so the editor receives the same
                    // intentKey shape that loadMatterAndNavigate sends, with the music id and
                    // order id copied out as separate extras.
                    EditMatterBo editMatterBo = new EditMatterBo();

                    editMatterBo.setData(bean);
                    ARouter.getInstance()
                            .build("/copywriting/edit")
                            .withInt("isEditNew", isEditNew)
                            .withInt("businessType", businessType)
                            .withSerializable("intentKey",editMatterBo)
                            .withInt("musicId",bean.getMusicId())
                            .withString("orderId",bean.getOrderId())
                            .navigation();
                }
            }

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onComplete() {}
        });
    }

    /**
     * 检查是否开启了黑单，未开启时加载纹案并跳转
     *
     * @param context {@link Context}
     * @param recId 纹案 id
     * @param wenAnType 纹案类型
     * @param isSelectMatter 是否是选择的纹案
     * @param action {@link Action} 没有数据时的回调
     */
    public void checkBlackAndLaunch(Context context, int recId, int wenAnType, boolean isSelectMatter, Action action) {
        // Same blacklist query as checkBlackAndOpenEdit, but here a failed check still reaches the
        // caller through the fallback action.
        new MarketUtils().checkBlackList(context, new Observer<BlackCheckBo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BlackCheckBo blackCheckBo) {
                if (blackCheckBo.getBlackImgFlag() == 1) {
                    CommonTools.showGlobalToastMessage(blackCheckBo.getBlackVideoNotice());
                } else {
                    // The dialog is shown before the request starts and handed to
                    // loadMatterAndNavigate, which dismisses it in each of the fetch's callbacks.
                    final YJLoadingDialog dialog = new YJLoadingDialog(context);
                    dialog.showWithText("加载中...");
                    launch(RouteActivityLaunch.this, context, dialog, recId, wenAnType, isSelectMatter, action);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Passing null makes openMatterEdit run the action, so the caller hears about a
                // failed check the same way it hears about missing data.
                openMatterEdit(context, null, action);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 跳转到用户投诉页面
     *
     * @param recId 业务 id
     * @param complainedUserId 被举报人 id
     * @param textType 内容类型
     */
    public void openWhistleblowingForUser(int recId, int complainedUserId, int textType) {
        // Sends only recId, the user id and the content type; the report page gets no from or
        // commentId extras from this path.
        ARouter.getInstance().build("/found/whistleblowing")
                .withInt("recId", recId)
                .withInt("complainedUserId", complainedUserId)
                .withInt("textType", textType)
                .navigation();
    }

    /**
     * 加载纹案，推荐类型为 0 时跳转到文案编辑页，否则跳转到修改纹案页面
     *
     * @param context {@link Context}
     * @param loadingDialog {@link YJLoadingDialog}
     * @param matterId 纹案 id
     * @param wenAnType 纹案类型
     * @param isSelectMatter 是否是选择的纹案
     * @param action {@link Action} 没有数据时的回调
     */
    public final void loadMatterAndNavigate(final Context context, final YJLoadingDialog loadingDialog, final int matterId, final int wenAnType, final boolean isSelectMatter, final Action action) {
        // Lookup URL built from the matter id and type, with the third argument fixed at 3.
        final String url = BaseYJConstants.selectByIdUrl(matterId, wenAnType, 3);
        // subscribeOn runs the subscribe body, and so the network call, on the io scheduler.
        // observeOn delivers the callbacks on the main thread, so the dialog and ARouter
        // navigation run on the UI thread.
        Observable
            .create(new ObservableOnSubscribe<EditMatterBo>() {
                @Override
                public void subscribe(ObservableEmitter<EditMatterBo> emitter) {
                    // The emitter is handed to the network helper together with the class to parse
                    // into; the observer below reacts to whatever it emits.
                    YJApiNetTools.getInstance().getAsync(url, emitter, EditMatterBo.class);
                }
            }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseOnSubscribe<EditMatterBo>() {
                @Override
                public void onError(Throwable e) {
                    // An error only closes the dialog; neither navigation nor the fallback action
                    // happens on this path.
                    loadingDialog.dismiss();
                }

                @Override
                public void onComplete() {
                    loadingDialog.dismiss();
                }

                @Override
                public void onNext(EditMatterBo matterBo) {
                    // Dismissed first so the dialog is gone before any page opens or the fallback
                    // runs.
                    loadingDialog.dismiss();

                    // Missing body or data runs the action instead of navigating.
                    if (matterBo == null || matterBo.getData() == null) {
                        openMatterEdit(context, null, action);
                        return;
                    }

                    // Type 0 opens the copywriting editor; any other type goes to the matter
                    // editor through openMatterEdit with the loaded bo, which is non-null here so
                    // the action does not run.
                    if (matterBo.getData().getRecommendationType() == 0) {
                        // The two branches differ only in isNotShowCommunity=1, which is added
                        // when the matter was selected. In both branches, isFromRecruitPackage is
                        // true exactly when packageType is 2.
                        if (isSelectMatter) {
                            ARouter.getInstance()
                                .build("/copywriting/edit")
                                .withInt("wenAnType",wenAnType)
                                .withInt("isNotShowCommunity", 1)
                                .withBoolean("isSelectMatter",isSelectMatter)
                                .withSerializable("intentKey",matterBo)
                                .withInt("musicId",matterBo.getData().getMusicId())
                                .withString("orderId",matterBo.getData().getOrderId())
                                    .withBoolean("isFromRecruitPackage",matterBo.getData().getPackageType() == 2)
                                .navigation();
                        } else {
                            ARouter.getInstance()
                                .build("/copywriting/edit")
                                .withInt("wenAnType",wenAnType)
                                .withBoolean("isSelectMatter",isSelectMatter)
                                .withSerializable("intentKey",matterBo)
                                .withInt("musicId",matterBo.getData().getMusicId())
                                .withString("orderId",matterBo.getData().getOrderId())
                                        .withBoolean("isFromRecruitPackage",matterBo.getData().getPackageType() == 2)
                                        .navigation();
                        }
                    } else {
                        openMatterEdit(context, matterBo, action);
                    }
                }
            });
    }
}
