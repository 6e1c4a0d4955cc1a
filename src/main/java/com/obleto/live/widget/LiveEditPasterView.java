/*
 * Runs the live-room sticker editor: text and image sticker views are placed in a
 * constraint-layout container, loaded from and saved to the server as a JSON list, and drawn into
 * a bitmap handed to a listener. bindViewHolder must run first, because it creates every list,
 * finds the views and installs the listeners that other methods use. Loaded or saved data is kept
 * in pasterBoList, and applyPasterList binds it to pooled views that are hidden rather than
 * removed, so rolling back means reapplying that list. Editing starts a two-second idle timer that
 * reveals the save bar. Publishing validates bounds and text, uploads any local images, saves the
 * list, and previews the result. The bitmap is generated once every shown image sticker reports it
 * has loaded.
 */
package com.obleto.live.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.FileSizeUtil;
import com.prirarix.yunjicore.utils.FileUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LiveAppDefinedDataResponse;
import com.obleto.prirarix.album.PickOrTakeImageActivity;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.im.ImPasterBo;
import com.obleto.prirarix.personalized.bo.live.PasterBaseBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.qiniu.CloudCompressUtils;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.prirarix.personalized.utils.RxThreadUtil;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.live.model.LiveRoomModel;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Item view whose layout comes from getLayoutRes and whose child views are wired in
 * bindViewHolder; all state lives in public fields read by the methods below.
 */
public class LiveEditPasterView extends YJBaseItemView {
    /**
     * Caps stickers in two places: addPasterOfType refuses at count >= max, while
     * checkPastersValid only rejects count > max.
     */
    public int            maxPasterCount = AppUrlConfig.pageSize;
    /**
     * Raw screen coordinates of the last touch point; ACTION_MOVE overwrites them after each
     * resize, so every resize call gets only the delta since the previous event.
     */
    public float          touchStartY    = 0;
    public float          touchStartX    = 0;
    /**
     * topBound, containerHeight and screenWidth form the allowed area checked by checkPastersValid
     * and passed to every new sticker through setBounds.
     */
    public int            topBound;
    public int            containerHeight;
    public int            screenWidth;
    public PasterContainerView pasterContainer;
    public ConstraintLayout editLayout;
    public View           textTypeView;
    public View           imgTypeView;
    public View           editView;
    public View           rootLayout;
    public View           bgView;
    public View           saveLayout;
    public View           typeSelectLayout;
    public TextView       cancelView;
    public TextView       publishView;
    public ImageView      imageView;
    /**
     * External consumer set through setOnPasterListener; it receives the generated bitmap and the
     * saved notification, separate from the internal sampleListener.
     */
    public OnPasterListener pasterListener;
    /**
     * 是否处在编辑状态;
     */
    public boolean        editMode;
    /**
     * Role flags set in setupPasterView; anchors swap between imageView and the live container,
     * while viewers only show or hide the container.
     */
    public boolean        isAnchor;
    public boolean        isViewer;

    /**
     * Seconds counted by the idle timer since the last start or countdown reset; the save bar
     * appears at 2.
     */
    public int                  elapsedSeconds;
    public Disposable           timerDisposable;
    /**
     * Pools of every sticker view ever created, in creation order. A view's pool position picks
     * its id from textPasterIds or imgPasterIds, and views are only hidden, never detached.
     */
    public List<LiveTextPasterView> textPasterViews;
    public List<LiveImgPasterView>  imgPasterViews;
    /**
     * Stickers currently active on screen, a subset of the pools. Validation, upload, publishing
     * and hit testing all iterate this list.
     */
    public List<LivePasterBaseView> pasterViews;
    /**
     * Last loaded or saved sticker data; resetEditState reapplies it to discard unsaved edits.
     */
    public List<PasterBaseBo>       pasterBoList;
    public View.OnTouchListener     touchListener;
    public View                     gestureView;
    public View                     typeSelectContainer;
    /**
     * Image sticker whose zoom handle was hit on ACTION_DOWN; it is cleared on ACTION_UP or on a
     * miss.
     */
    public LiveImgPasterView        selectedImgPaster;
    public LiveRoomModel            roomModel;
    public int                      liveId;
    /**
     * Internal listener given to the container and to every sticker created afterwards; built in
     * bindViewHolder.
     */
    public SampleOnPasterListener sampleListener;
    public YJDialog               confirmDialog;

    /**
     * Fixed view ids for text stickers, taken by pool position, so the text pool can hold only as
     * many views as this list has entries (30).
     */
    public static List<Integer> textPasterIds = Arrays.asList(
            R.id.paster_text_type_0,
            R.id.paster_text_type_1,
            R.id.paster_text_type_2,
            R.id.paster_text_type_3,
            R.id.paster_text_type_4,
            R.id.paster_text_type_5,
            R.id.paster_text_type_6,
            R.id.paster_text_type_7,
            R.id.paster_text_type_8,
            R.id.paster_text_type_9,
            R.id.paster_text_type_10,
            R.id.paster_text_type_11,
            R.id.paster_text_type_12,
            R.id.paster_text_type_13,
            R.id.paster_text_type_14,
            R.id.paster_text_type_15,
            R.id.paster_text_type_16,
            R.id.paster_text_type_17,
            R.id.paster_text_type_18,
            R.id.paster_text_type_19,
            R.id.paster_text_type_20,
            R.id.paster_text_type_21,
            R.id.paster_text_type_22,
            R.id.paster_text_type_23,
            R.id.paster_text_type_24,
            R.id.paster_text_type_25,
            R.id.paster_text_type_26,
            R.id.paster_text_type_27,
            R.id.paster_text_type_28,
            R.id.paster_text_type_29
    );
    /**
     * Same scheme as textPasterIds, for image stickers; 30 ids.
     */
    public static List<Integer> imgPasterIds = Arrays.asList(
            R.id.paster_img_type_0,
            R.id.paster_img_type_1,
            R.id.paster_img_type_2,
            R.id.paster_img_type_3,
            R.id.paster_img_type_4,
            R.id.paster_img_type_5,
            R.id.paster_img_type_6,
            R.id.paster_img_type_7,
            R.id.paster_img_type_8,
            R.id.paster_img_type_9,
            R.id.paster_img_type_10,
            R.id.paster_img_type_11,
            R.id.paster_img_type_12,
            R.id.paster_img_type_13,
            R.id.paster_img_type_14,
            R.id.paster_img_type_15,
            R.id.paster_img_type_16,
            R.id.paster_img_type_17,
            R.id.paster_img_type_18,
            R.id.paster_img_type_19,
            R.id.paster_img_type_20,
            R.id.paster_img_type_21,
            R.id.paster_img_type_22,
            R.id.paster_img_type_23,
            R.id.paster_img_type_24,
            R.id.paster_img_type_25,
            R.id.paster_img_type_26,
            R.id.paster_img_type_27,
            R.id.paster_img_type_28,
            R.id.paster_img_type_29
    );


    public LiveEditPasterView(@NonNull final Context context) {
        super(context);
    }

    public LiveEditPasterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveEditPasterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 点击发布按钮事件；
     */
    public final void publishPasterIfValid() {
        // Each failed check in checkPastersValid shows its own toast, so a false result simply
        // stops here.
        if (checkPastersValid()) {
            // Image stickers that still have only a local path must be uploaded first;
            // publishPasters then runs from the upload success callback instead of here.
            List<String> imgPasters = getNoHttpUrlImageList();
            if (CollectionUtils.isEmpty(imgPasters)) {
                publishPasters();
            } else {
                uploadImagePasters(imgPasters);
            }
        }
    }

    /**
     * 生成贴纸布局图片，之后用于设置到视频流中;
     */
    public final void generatePasterBitmap() {
        // Captures the sticker container as a bitmap. Both subscription and observation use the
        // main thread because the capture draws a view.
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                Bitmap pasterBitmap = BitmapTools.viewToBitmap(pasterContainer, true);
                emitter.onNext(Bitmap.createBitmap(pasterBitmap));
                emitter.onComplete();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Bitmap>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Bitmap bitmap) {
                try {
                    if (bitmap != null) {
                        if (pasterListener != null) {
                            YjLog.appInfoLog(LiveEditPasterView.class.getSimpleName(), "主播设置贴纸到视频流中");
                            pasterListener.onBitmapGenerated(bitmap);
                        }
                    } else {
                        // A null capture is routed to onError, so the UI takes the same fallback
                        // as for a thrown exception.
                        onError(new NullPointerException("bitmap is not null"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                YjLog.appInfoLog(LiveEditPasterView.class.getSimpleName(), "生成贴纸失败");
                CommonTools.showGlobalToastMessage("生成贴纸失败");
                // On failure the container is hidden and the static imageView is shown again.
                hidePasterContainer();
                imageView.setVisibility(VISIBLE);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    // 移除指定贴纸
    public final void removePasterById(String pasterId) {
        // Only the first sticker with a matching id is hidden and dropped from the active list;
        // the view stays in its pool for later reuse.
        for (int i = 0; i < pasterViews.size(); i++) {
            if (pasterViews.get(i).getPasterId().equals(pasterId)) {
                pasterViews.get(i).setVisibility(GONE);
                pasterViews.remove(i);
                break;
            }
        }
        // Deleting the last sticker publishes immediately. With no active views validation passes
        // and there is nothing to upload, so an empty list is saved.
        if (pasterViews.size() == 0) {
            publishPasterIfValid();
        }
    }

    /**
     * 进入编辑状态;
     */
    public final void enterEditMode() {
        // Sets the flag before applying it to the views, so stickers created later through
        // setEditMode(editMode) also start editable.
        editMode = true;
        setAllPasterViewEdit(true);
    }

    /**
     * 发布贴纸至服务端;json 字段使用 gson 生成
     */
    public final void publishPasters() {
        Map<String, String> map = new HashMap<>();
        map.put("live_id", liveId + "");
        // Tracking call with fixed event codes; it fires before any save is attempted.
        YJReportTrack.trackOthersMap("80068", "25562", "发布贴纸", map);

        // The views' current state is collected into a new list, which replaces the stored list
        // only on success. Then resetEditState reapplies exactly what was saved.
        final List<PasterBaseBo> newPasterBoList = new ArrayList<>();
        // Snapshot order follows pasterViews, which applyPasterList fills with text stickers
        // before image stickers.
        for (LivePasterBaseView view : pasterViews) {
            newPasterBoList.add(view.getCurrentPasterInfo());
        }

        if (roomModel == null) {
            roomModel = new LiveRoomModel();
        }
        ImPasterBo liveAppDefinedDatum = new ImPasterBo();
        liveAppDefinedDatum.setPasterList(newPasterBoList);
        // Uses the same second argument as the fetch in loadPasterData, so this save is the record
        // that a later load reads back.
        roomModel.saveLiveDefinedData(liveId, 1, GsonUtils.getInstance().toJson(liveAppDefinedDatum),
                new BaseYJSubscriber<BaseYJBo>(){
                    @Override
                    public void doNext(BaseYJBo baseYJBo) {
                        // The stored list changes only when the save succeeds; on error it keeps
                        // the old data and the editor stays open.
                        pasterBoList.clear();
                        pasterBoList.addAll(newPasterBoList);
                        // Leaving edit mode hides the background and stops the timer before
                        // previewing, so the captured bitmap shows stickers without their editing
                        // state.
                        setAllPasterViewEdit(false);
                        // 直播间实时贴纸预览；
                        previewImgPasters();
                        CommonTools.showGlobalToastMessage("贴纸保存成功");
                        // resetEditState reapplies the list that was just saved, so views and
                        // stored data agree.
                        resetEditState();

                        if (pasterListener != null) {
                            pasterListener.onSaved();
                        }
                    }

                    // Save errors are ignored here; nothing is rolled back and no toast is shown.
                    @Override
                    public void doNextError(int i, String s) {

                    }
                });

    }

    // 增加贴纸；
    public final void addPasterOfType(int type) {
        Map<String, String> map = new HashMap<>();
        map.put("live_id", liveId + "");
        map.put("content_type", type == 1 ? "文字" : "图片");
        YJReportTrack.trackOthersMap("80068", "25562", "发布贴纸", map);

        // The limit is checked before any view changes, so at the cap the type panel stays open
        // and nothing is added.
        if (pasterViews.size() >= maxPasterCount) {
            CommonTools.showGlobalToastMessage("最多添加" + maxPasterCount + "个贴纸");
            return;
        }
        typeSelectContainer.setVisibility(GONE);
        if (type == 1) {
            // A hidden pooled text view exists only when the pool is larger than the active count;
            // for example, a pool of 3 with 2 active reuses one, while a pool of 2 with 2 active
            // creates a new view.
            int numOfTextPasters = 0;
            for (LivePasterBaseView view : pasterViews) {
                if (view instanceof LiveTextPasterView) {
                    numOfTextPasters++;
                }
            }
            if (textPasterViews.size() >= numOfTextPasters + 1) {
                for (LiveTextPasterView pasterView : textPasterViews) {
                    if (pasterView.getVisibility() != VISIBLE) {
                        // A reused view is reset to default info so it does not show the text of a
                        // sticker removed earlier.
                        PasterBaseBo pasterInfo = pasterView.getDefaultPasterInfo();
                        pasterView.applyPasterInfo(pasterInfo);
                        pasterView.setVisibility(VISIBLE);
                        pasterViews.add(pasterView);
                        break;
                    }
                }
            } else {
                // createTextPaster attaches the view, adds it to the pool and makes it visible;
                // here it also joins the active list.
                LiveTextPasterView textPaster = createTextPaster();
                pasterViews.add(textPaster);
            }
        }
        // Image stickers are not added here. After the storage permission check, a single-image
        // picker is opened with request code 6612, and selectImgPaster turns a chosen path into a
        // sticker.
        if (type == 2) {
            ((BaseYJActivity) context).checkPermission(new BaseYJActivity.CheckPermListener() {
                @Override
                public void superPermission(boolean isSuper) {
                    if (isSuper) {
                        Intent intent = new Intent();
                        intent.setClass(context, PickOrTakeImageActivity.class);
                        intent.putExtra("extra_nums", 1);
                        intent.putExtra("preview", true);
                        ((BaseYJActivity) context).startActivityForResult(intent, 6612);
                    }
                }
            }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
        }

        // Runs for both types, so edit mode and the idle timer start even while the picker is
        // still open.
        enterEditMode();
    }

    public void hidePasterContainer() {
        pasterContainer.setVisibility(View.GONE);
    }

    public final void bindClickListeners() {
        // 背景View的点击监听；
        CommonTools.setClickListener(bgView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Making the background focusable and requesting focus moves focus off whichever
                // sticker held it.
                bgView.setFocusable(true);
                bgView.setFocusableInTouchMode(true);
                bgView.requestFocus();
                // 编辑模式下才重新计时；
                if (editMode) {
                    // Restarting the timer hides the save bar and shows it again after two idle
                    // seconds.
                    startTimer();
                }
            }
        });

        // 退出；
        CommonTools.setClickListener(cancelView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                showExitDialog();
            }
        });

        // 发布
        CommonTools.setClickListenerWithId(publishView, 3, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                publishPasterIfValid();
            }
        });

        // 添加文字贴纸
        CommonTools.setClickListener(textTypeView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                addPasterOfType(1);
            }
        });

        // 添加图片贴纸
        CommonTools.setClickListener(imgTypeView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                addPasterOfType(2);
            }
        });

        // 编辑
        CommonTools.setClickListener(editView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Editing requires saved data, not merely active views; this matches the dimmed
                // edit button set in loadPasterData.
                if (!CollectionUtils.isEmpty(pasterBoList)) {
                    enterEditMode();
                    typeSelectContainer.setVisibility(GONE);
                } else {
                    CommonTools.showGlobalToastMessage("请先添加贴纸");
                }
            }
        });

        // 类型选择容器点击，恢复原状
        CommonTools.setClickListener(typeSelectContainer, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Tapping the area around the type panel discards unsaved edits by reapplying
                // pasterBoList.
                resetEditState();
            }
        });

        bindTouchListener();
    }

    /**
     * 加载贴纸数据;
     */
    public void loadPasters() {
        // Loads with the editing panel shown; loadPasterData(false) only refreshes the stickers.
        loadPasterData(true);
    }

    public void dismissEditDialogs() {
        // stopTimer also hides the save bar before any open confirmation dialog is dismissed.
        stopTimer();
        if (confirmDialog != null) {
            if (confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
        }
    }

    /**
     * 加载之前保存的贴纸数据;
     *
     * @param showPanel 是否显示编辑窗
     */
    public void loadPasterData(final boolean showPanel) {
        if (roomModel == null) {
            roomModel = new LiveRoomModel();
        }
        // Bound to the context's destroy event, so the callback does not touch views after the
        // screen is gone.
        roomModel.fetchAppDefinedData(liveId, 1)
                .compose(RxLife.bindOnDestroyByContext(context))
                .subscribe(new BaseYJSubscriber<LiveAppDefinedDataResponse>() {
            @Override
            public void doNext(LiveAppDefinedDataResponse model) {
                if (model != null && model.getData() != null) {
                    // The response value is parsed as a JSON ImPasterBo; a missing response, value
                    // or list clears the current data in place.
                    ImPasterBo gson = GsonUtils.getInstance()
                            .fromJson(model.getData().getValue(), ImPasterBo.class);
                    if (gson != null && gson.getPasterList() != null) {
                        // Replaces the list reference with the parsed list rather than copying
                        // into the old one.
                        pasterBoList = gson.getPasterList();
                    } else {
                        pasterBoList.clear();
                    }
                } else {
                    pasterBoList.clear();
                }
                if (showPanel) {
                    // Viewers only reveal the container; anchors also hide imageView so the live
                    // stickers show instead.
                    if (isViewer){
                        pasterContainer.setVisibility(View.VISIBLE);
                    } else {
                        imageView.setVisibility(View.GONE);
                        pasterContainer.setVisibility(View.VISIBLE);
                    }
                    rootLayout.setBackgroundColor(Cxt.getColor(R.color.alpna_40));
                    editLayout.setVisibility(View.VISIBLE);
                    typeSelectContainer.setVisibility(View.VISIBLE);
                } else {
                    // Closing the panel on the anchor side swaps back to imageView and hides the
                    // live container.
                    if (isAnchor){
                        imageView.setVisibility(VISIBLE);
                        pasterContainer.setVisibility(View.GONE);
                    }
                    editLayout.setVisibility(View.GONE);
                }

                // Runs whether or not the panel is shown, so the pooled views always match the
                // loaded data.
                applyPasterList(pasterBoList);
                if (CollectionUtils.isEmpty(pasterBoList)) {
                    editView.setAlpha(0.2f);
                } else {
                    editView.setAlpha(1f);
                }
            }

            @Override
            public void doNextError(int i, String s) {

            }
        });
    }

    /**
     * 启动计时，计满后显示保存布局；
     */
    public final void startTimer() {
        // stopTimer cancels any earlier countdown and hides the save bar. Ticks then arrive each
        // second, so the bar reappears on the second tick, two seconds after the last start.
        stopTimer();
        elapsedSeconds = 0;
        Observable.interval(1, TimeUnit.SECONDS).compose(RxThreadUtil.applySchedulers()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so stopTimer can cancel this interval.
                timerDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                elapsedSeconds++;
                // 满2秒后显示保存布局
                if (elapsedSeconds >= 2) {
                    saveLayout.setVisibility(VISIBLE);
                }

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 设置跟贴纸相关的控件
     */
    public void setupPasterView(ImageView imageView, boolean isAnchor,boolean isViewer, int liveId) {
        // Must run before loading or publishing, because liveId is only set here and is sent with
        // both requests.
        this.isAnchor = isAnchor;
        this.isViewer = isViewer;
        this.liveId = liveId;
        // The container starts hidden in both branches; only anchors store imageView, which their
        // later branches depend on.
        if (!isAnchor) {
            pasterContainer.setVisibility(GONE);
        } else {
            pasterContainer.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
            this.imageView = imageView;
        }
    }

    public final void uploadImagePasters(List<String> localImgPaths) {
        // An empty input publishes at once.
        if (CollectionUtils.isEmpty(localImgPaths)) {
            publishPasters();
        }
        // removeDuplicates clears and refills the caller's list from a HashSet, so order may
        // change; an image shared by two stickers is uploaded once.
        final List<String> localImgPath = removeDuplicates(localImgPaths);
        // Upload file names are prefixed with the signed-in consumer id.
        String fileName = "live_img_paster" + Authentication.getInstance().getConsumerId() + "_";
        CloudCompressUtils compressUtils = CloudCompressUtils.createNamedWithFlag(context, fileName, BaseYJConstants.defaultVersion);
        List<Uri> uriList = new ArrayList<>();
        for (String path : localImgPath) {
            uriList.add(Uri.parse(path));
        }
        compressUtils.compressUrisForUpload(BaseYJConstants.defaultVersion, uriList,
                new CloudCompressUtils.MultiUploadListener() {
            @Override
            public void onSuccess3(List<File> compressList, List<String> urlList) {
                // Success requires a non-empty compressed list; otherwise nothing is published and
                // stickers keep their local paths.
                if (compressList != null && compressList.size() > 0) {
                    List<LiveImgPasterView> noHttpUrlImagePasterList = getNoHttpUrlImagePasterList();
                    // urlList is read in the same order as the deduplicated paths. For example,
                    // paths [a, b] and URLs [u1, u2] give every sticker whose local path is a the
                    // URL u1.
                    for (int i = 0; i < localImgPath.size(); i++) {
                        for (int j = 0; j < noHttpUrlImagePasterList.size(); j++) {
                            if (localImgPath.get(i).equals(noHttpUrlImagePasterList.get(j).getLocalImgUrl())) {
                                noHttpUrlImagePasterList.get(j).setImgUrl(urlList.get(i));
                            }
                        }
                    }
                    // publishPasters collects each view's current info only after the uploaded
                    // URLs have been set on the views.
                    publishPasters();
                } else {
                    CommonTools.showToastMessage(context, "图片上传失败");
                }
            }

            @Override
            public void onFailure(List<File> compressList, List<File> srcRichLocalMedia) {
                // Upload failure only shows a toast; the editor stays open and the user can
                // publish again.
                CommonTools.showToastMessage(context, "图片上传失败");
            }
        });
    }

    /**
     * 设置贴纸消费监听器
     */
    public void setOnPasterListener(SampleOnPasterListener listener) {
        // Stores the external listener; stickers keep using sampleListener.
        this.pasterListener = listener;
    }

    /**
     * No-op implementation of every callback, so subclasses override only the ones they need, as
     * bindViewHolder does.
     */
    public static class SampleOnPasterListener implements OnPasterListener{
        @Override
        public void onBitmapGenerated(Bitmap bitmap) {

        }

        @Override
        public void onPasterChanged(String pasterId, boolean deleted, int status, int result) {

        }

        @Override
        public void onSaved() {

        }

        @Override
        public void onCountdownReset() {

        }

        @Override
        public void onConfirmRequested() {

        }

        @Override
        public void onPasterDeleted(String pasterId) {

        }
    }

    /**
     * 贴纸状态变化监听器;
     */
    public interface OnPasterListener {

        // 回调生成的bitmap；
        void onBitmapGenerated(Bitmap bitmap);

        void onPasterChanged(String pasterId, boolean removed, int likeCount, int dislikeCount);

        void onPasterDeleted(String pasterId);
        void onSaved();
        void onCountdownReset();
        void onConfirmRequested();
    }

    /**
     * 添加图片贴纸;
     *
     * @param imgUrl 贴纸图片url
     * @param width  贴纸宽
     * @param height 贴纸高
     */
    public final void addImgPaster(String imgUrl, float width, float height) {
        // Same reuse rule as for text stickers: a hidden pooled image view is reused only when the
        // pool is larger than the active image count.
        int numOfImgPaster = 0;
        for (LivePasterBaseView view : pasterViews) {
            if (view instanceof LiveImgPasterView) {
                numOfImgPaster++;
            }
        }
        // A reused view is reset to default info plus the new image; a new view gets the same data
        // inside createImgPaster.
        if (imgPasterViews.size() >= numOfImgPaster + 1) {
            for (LiveImgPasterView pasterView : imgPasterViews) {
                if (pasterView.getVisibility() != VISIBLE) {
                    applyImgPasterData(pasterView, imgUrl, width, height);
                    pasterView.setVisibility(VISIBLE);
                    pasterViews.add(pasterView);
                    break;
                }
            }
        } else {
            LiveImgPasterView imgPaster = createImgPaster(imgUrl, width, height);
            pasterViews.add(imgPaster);
        }
    }

    public final void showExitDialog() {
        // The dialog is built once and reused; its confirm action discards edits and, for anchors,
        // swaps back to imageView.
        if (confirmDialog == null) {
            confirmDialog = new YJDialog(context, "退出后，将丢失当前贴纸的改动\n是否继续退出？", "确认退出", "取消").setClickListener(new YJDialog.OnDialagClickListener() {
                @Override
                public void onCancelClick() {

                }

                @Override
                public void onConfirmClick() {
                    resetEditState();
                    if (isAnchor){
                        imageView.setVisibility(VISIBLE);
                        hidePasterContainer();
                    }
                }
            }).setStyle(YJDialog.Style.Style2);
        }

        // Avoids showing the same dialog twice on repeated cancel taps.
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    public final void applyImgPasterData(LiveImgPasterView pasterView, String imgUrl, float width, float height) {
        // Starts from default info, so position and other state from an earlier use of a pooled
        // view are not kept.
        PasterBaseBo defaultPasterInfo = pasterView.getDefaultPasterInfo();
        defaultPasterInfo.setLocalImgUrl(imgUrl);
        // The remote URL is cleared, so until an upload sets one the sticker has only its local
        // path and is picked up by getNoHttpUrlImageList.
        defaultPasterInfo.setUrl(null);
        defaultPasterInfo.setWidth(width);
        defaultPasterInfo.setHeight(height);
        pasterView.applyPasterInfo(defaultPasterInfo);
    }

    public final LiveImgPasterView createImgPaster(String imgUrl, float width, float height) {

        LiveImgPasterView pasterView = new LiveImgPasterView(context);
        // The id is taken by pool position before the view is added to the pool, so the first
        // image view gets the first id.
        pasterView.setId(imgPasterIds.get(imgPasterViews.size()));
        pasterView.setBounds(topBound, containerHeight, screenWidth);
        pasterContainer.addView(pasterView);

        ConstraintSet set = new ConstraintSet();
        // The set is cloned after addView so it includes the new child; the view is then pinned
        // 173dp from the top and 21dp from the left, with wrap-content size.
        set.clone(pasterContainer);
        set.connect(pasterView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, CommonTools.dpToPx(173));
        set.connect(pasterView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, CommonTools.dpToPx(21));
        set.constrainHeight(pasterView.getId(), ConstraintSet.WRAP_CONTENT);
        set.constrainWidth(pasterView.getId(), ConstraintSet.WRAP_CONTENT);
        set.applyTo(pasterContainer);
        // A random id per view is what removePasterById matches against.
        pasterView.setPasterId(UUID.randomUUID().toString());
        pasterView.setEditMode(editMode);
        pasterView.setOnPasterListener(sampleListener);
        imgPasterViews.add(pasterView);
        // applyPasterList creates views with a null URL and binds their data afterwards, so image
        // data is skipped here in that case.
        if (!StringUtils.isNullOrEmpty(imgUrl)) {
            applyImgPasterData(pasterView, imgUrl, width, height);
        }
        pasterView.setVisibility(VISIBLE);
        return pasterView;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While editing, or while the type panel is open, parent views are asked not to intercept,
        // so drags and taps stay with the stickers.
        if (editMode || typeSelectContainer.getVisibility() == View.VISIBLE) {
            requestDisallowInterceptTouchEvent(true);
        } else {
            requestDisallowInterceptTouchEvent(false);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    public void applyPasterList(List<PasterBaseBo> pasterBoList) {
        // A null list becomes an empty one, which hides every pooled view.
        if (pasterBoList == null) {
            pasterBoList = new ArrayList<>();
        }
        // The given list becomes the stored data itself, not a copy.
        LiveEditPasterView.this.pasterBoList = pasterBoList;
        // 将数据与 view 绑定;
        int numOfTextPasters = 0;
        for (PasterBaseBo bo : pasterBoList) {
            if (bo.getType() == 1) {
                numOfTextPasters++;
            }
        }
        // Grows the text pool until it matches the data; for example, 3 text items and 1 pooled
        // view create 2 more.
        if (textPasterViews.size() < numOfTextPasters) {
            int hide = numOfTextPasters - textPasterViews.size();
            for (int i = 0; i < hide; i++) {
                createTextPaster();
            }
        } else if (textPasterViews.size() > numOfTextPasters) {
            // Surplus pooled views from index count onward are hidden and dropped from the active
            // list; for example, 4 views and 2 text items hide views 2 and 3.
            for (int i = numOfTextPasters; i < textPasterViews.size(); i++) {
                textPasterViews.get(i).setVisibility(GONE);
                pasterViews.remove(textPasterViews.get(i));
            }
        }

        int numOfImgPasters = 0;
        for (PasterBaseBo bo : pasterBoList) {
            if (bo.getType() == 2) {
                numOfImgPasters++;
            }
        }
        if (imgPasterViews.size() < numOfImgPasters) {
            int hide = numOfImgPasters - imgPasterViews.size();
            for (int i = 0; i < hide; i++) {
                createImgPaster(null, 0, 0);
            }
        } else if (imgPasterViews.size() > numOfImgPasters) {
            for (int i = numOfImgPasters; i < imgPasterViews.size(); i++) {
                imgPasterViews.get(i).setVisibility(GONE);
                pasterViews.remove(imgPasterViews.get(i));
            }
        }

        // The active list is rebuilt with all text stickers first, then all image stickers. Data
        // ordered [image, text] therefore becomes [text, image], and that is the order the next
        // publish saves.
        pasterViews.clear();
        int visibleTextPasterIndex = 0;
        for (PasterBaseBo bo : pasterBoList) {
            if (bo.getType() == 1) {
                // The k-th text item is always bound to the k-th pooled text view.
                LiveTextPasterView view = textPasterViews.get(visibleTextPasterIndex);
                view.applyPasterInfo(bo);
                view.setVisibility(VISIBLE);
                pasterViews.add(view);
                visibleTextPasterIndex++;
            }
        }

        int visibleImgPasterIndex = 0;
        for (PasterBaseBo bo : pasterBoList) {
            if (bo.getType() == 2) {
                LiveImgPasterView view = imgPasterViews.get(visibleImgPasterIndex);
                view.applyPasterInfo(bo);
                view.setVisibility(VISIBLE);
                pasterViews.add(view);
                visibleImgPasterIndex++;
            }
        }
        // Reapplies the current edit flag to every pooled view and starts or stops the timer to
        // match.
        setAllPasterViewEdit(editMode);
    }

    /**
     * 创建文字贴纸;
     */
    public final LiveTextPasterView createTextPaster() {

        LiveTextPasterView pasterView = new LiveTextPasterView(context);
        // Follows the same id, placement and registration steps as createImgPaster, but no data is
        // applied; callers apply defaults or saved info afterwards.
        pasterView.setId(textPasterIds.get(textPasterViews.size()));
        pasterView.setBounds(topBound, containerHeight, screenWidth);
        pasterContainer.addView(pasterView);

        ConstraintSet set = new ConstraintSet();
        set.clone(pasterContainer);
        set.connect(pasterView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, CommonTools.dpToPx(173));
        set.connect(pasterView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, CommonTools.dpToPx(21));
        set.constrainHeight(pasterView.getId(), ConstraintSet.WRAP_CONTENT);
        set.constrainWidth(pasterView.getId(), ConstraintSet.WRAP_CONTENT);
        set.applyTo(pasterContainer);
        pasterView.setPasterId(UUID.randomUUID().toString());
        pasterView.setEditMode(editMode);
        pasterView.setOnPasterListener(sampleListener);
        textPasterViews.add(pasterView);
        pasterView.setVisibility(VISIBLE);
        return pasterView;
    }

    public void resetEditState() {

        // The background turns transparent and the edit panel hides; only viewers also hide the
        // container.
        rootLayout.setBackgroundColor(Cxt.getColor(R.color.transparent));
        editLayout.setVisibility(View.GONE);
        if (isViewer){
            pasterContainer.setVisibility(View.GONE);
        }
        // The flag is cleared before reapplying, so applyPasterList turns edit mode off and stops
        // the timer.
        editMode = false;
        // 回滚为原状；
        applyPasterList(pasterBoList);
    }

    /**
     * Returns the stored list itself, so callers that change it change the editor's data.
     */
    public List<PasterBaseBo> getCompletePasterBoList() {
        return pasterBoList;
    }

    public void setPasterList(List<PasterBaseBo> data) {
        // Null clears the current list in place; any other value replaces the reference.
        if (data == null) {
            pasterBoList.clear();
        } else {
            pasterBoList = data;
        }
        YjLog.appInfoLog(LiveEditPasterView.class.getSimpleName(), "设置贴纸显示");
        applyPasterList(pasterBoList);
        // 主播端显示贴纸容器
        if (isAnchor) {
            imageView.setVisibility(View.GONE);
            pasterContainer.setVisibility(VISIBLE);
            setAllPasterViewEdit(false);
            // 将贴纸container 绘制成 bitmap;
            pasterContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    YjLog.appInfoLog(LiveEditPasterView.class.getSimpleName(), "主播端生成贴纸视图并设置到视频流");
                    previewImgPasters();
                }
            }, 300);
            CommonTools.showGlobalToastMessage("助理上传了贴纸");
            // Called after scheduling the preview; it closes the editor and reapplies the same
            // list with edit mode off.
            resetEditState();
        }
    }

    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        // The height stays 0 until the posted runnable runs after layout; until then
        // checkPastersValid rejects any sticker whose bottom is above 0.
        screenWidth = PhoneUtils.getScreenWidth(context);
        topBound = 0;
        post(new Runnable() {
            @Override
            public void run() {
                containerHeight = getHeight();
            }
        });
        // All lists are created here; every other method assumes they are non-null, so this must
        // run first.
        textPasterViews = new ArrayList<>();
        imgPasterViews = new ArrayList<>();
        pasterViews = new ArrayList<>();
        pasterBoList = new ArrayList<>();
        pasterContainer = (PasterContainerView) holder.findRawView(R.id.csl_paster_container);
        editLayout = (ConstraintLayout) holder.findRawView(R.id.csl_edit_layout);
        textTypeView = holder.findRawView(R.id.tv_text_type);
        imgTypeView = holder.findRawView(R.id.tv_img_type);
        editView = holder.findRawView(R.id.tv_edit);
        rootLayout = holder.findRawView(R.id.root_layout);
        bgView = holder.findRawView(R.id.bg_view);
        saveLayout = holder.findRawView(R.id.ll_save_layout);
        typeSelectLayout = holder.findRawView(R.id.ll_type_select_layout);
        typeSelectContainer = holder.findRawView(R.id.fl_type_select_container_layout);
        cancelView = (TextView) holder.findRawView(R.id.tv_cancel);
        publishView = (TextView) holder.findRawView(R.id.tv_publish);
        gestureView = holder.findRawView(R.id.fl_gesture_view);
        bindClickListeners();
        // Stickers created later receive this listener, and the container receives it below.
        sampleListener = new SampleOnPasterListener(){
            @Override
            public void onBitmapGenerated(Bitmap bitmap) {
            }

            @Override
            public void onPasterChanged(String pasterId, boolean deleted, int status, int result) {

            }

            @Override
            public void onCountdownReset() {
                // The counter and save bar reset, but the interval keeps running, so the bar
                // returns two ticks later.
                elapsedSeconds = 0;
                saveLayout.setVisibility(View.GONE);
            }

            @Override
            public void onConfirmRequested() {
                // 所有图片贴纸加载完成后才生成bitmap;
                List<LiveImgPasterView> currentShowImagePasterList = getCurrentShowImagePasterList();
                // Counts the shown image stickers that report loaded and generates the bitmap only
                // when every one has; with no image stickers, 0 >= 0 and it generates at once.
                int cc = 0;
                for (LiveImgPasterView view : currentShowImagePasterList) {
                    if (view.isLoaded()) {
                        cc++;
                    }
                }
                if (cc >= currentShowImagePasterList.size()) {
                    generatePasterBitmap();
                }
            }

            @Override
            public void onPasterDeleted(String pasterId) {
                // Deletion reported by a sticker goes through removePasterById, which may publish
                // when none remain.
                removePasterById(pasterId);
            }
        };
        pasterContainer.setOnPasterListener(sampleListener);

    }

    private List<LiveImgPasterView> getCurrentShowImagePasterList() {
        List<LiveImgPasterView> views = new ArrayList<>();
        for (LivePasterBaseView view : pasterViews) {
            if (view instanceof LiveImgPasterView) {
                views.add((LiveImgPasterView) view);
            }
        }
        return views;
    }


    public final boolean checkPastersValid() {
        // Only a count above the limit is rejected here; reaching exactly the limit is allowed.
        if (pasterViews.size() > maxPasterCount) {
            CommonTools.showGlobalToastMessage("贴纸数量已达上限，无法继续添加");
            return false;
        }
        for (LivePasterBaseView view : pasterViews) {
            // The top must not be above topBound, the bottom must not pass containerHeight, and
            // the right edge must lie between 0 and screenWidth; a negative left is allowed. For
            // example, with screenWidth 1080, x 1000 and width 100 give a right edge of 1100,
            // which is rejected.
            if (view.getCurrentLocation().y < topBound
                    || view.getCurrentLocation().y + view.getCurrentSize().y > containerHeight
                    || view.getCurrentLocation().y + view.getCurrentSize().y > containerHeight
                    || view.getCurrentLocation().x + view.getCurrentSize().x > screenWidth
                    || view.getCurrentLocation().x + view.getCurrentSize().x < 0
                    || view.getCurrentLocation().x > screenWidth) {
                CommonTools.showGlobalToastMessage("贴纸超出可设置区域，无法发布");
                return false;
            } else {
                // Text stickers must also have text; the first failing view stops the check with
                // its own toast.
                if (view instanceof LiveTextPasterView) {
                    if (((LiveTextPasterView) view).hasEmptyText()) {
                        CommonTools.showGlobalToastMessage("请输入贴纸文案");
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public static List<String> removeDuplicates(List<String> list_global) {
        // Works in place: the caller's list is emptied and refilled with unique values in HashSet
        // order.
        HashSet<String> hs = new HashSet<>(list_global);
        list_global.clear();
        list_global.addAll(hs);
        return list_global;
    }


    /**
     * Paths may repeat when two stickers use the same local image; uploadImagePasters removes
     * duplicates.
     */
    private List<String> getNoHttpUrlImageList() {
        List<String> noHttpUrls = new ArrayList<>();
        for (LivePasterBaseView view : pasterViews) {
            if (view instanceof LiveImgPasterView) {
                String localImgUrl = ((LiveImgPasterView) view).getLocalImgUrl();
                if (!StringUtils.isNullOrEmpty(localImgUrl)) {
                    noHttpUrls.add(localImgUrl);
                }
            }
        }
        return noHttpUrls;
    }

    /**
     * Returns the sticker views themselves, so uploaded URLs can be set on them directly.
     */
    private List<LiveImgPasterView> getNoHttpUrlImagePasterList() {
        List<LiveImgPasterView> noHttpUrls = new ArrayList<>();
        for (LivePasterBaseView view : pasterViews) {
            if (view instanceof LiveImgPasterView) {
                LiveImgPasterView view1 = (LiveImgPasterView) view;
                if (!StringUtils.isNullOrEmpty(view1.getLocalImgUrl())) {
                    noHttpUrls.add(view1);
                }
            }
        }
        return noHttpUrls;
    }

    /**
     * 设置所有贴纸View编辑状态;
     *
     * @param edit 是否可编辑
     */
    private void setAllPasterViewEdit(boolean edit) {

        // The background and idle timer follow the edit flag; the loops apply the flag to hidden
        // pooled views too.
        if (edit) {
            bgView.setVisibility(VISIBLE);
            startTimer();
        } else {
            bgView.setVisibility(View.GONE);
            stopTimer();
        }

        for (int i = 0; i < textPasterViews.size(); i++) {
            textPasterViews.get(i).setEditMode(edit);
        }
        for (int i = 0; i < imgPasterViews.size(); i++) {
            imgPasterViews.get(i).setEditMode(edit);
        }
    }

    public final void bindTouchListener() {
        // Handles resizing image stickers by their zoom handle through gestureView.
        touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                YjLog.appInfoLog(LiveEditPasterView.class.getSimpleName(), event.toString());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartX = event.getRawX();
                        touchStartY = event.getRawY();
                        // Returning false on ACTION_DOWN when no handle is hit means this view
                        // gets no further events from that gesture.
                        return checkImgPasterHit(touchStartX, touchStartY);
                    case MotionEvent.ACTION_MOVE:
                        // Uses incremental deltas: a start of 100 and a move to 130 give
                        // resize(30, ...), and the start then becomes 130.
                        float xDelta = event.getRawX() - touchStartX;
                        float yDelta = event.getRawY() - touchStartY;
                        if (selectedImgPaster != null) {
                            selectedImgPaster.resize(xDelta, yDelta);
                            touchStartX = event.getRawX();
                            touchStartY = event.getRawY();
                            return true;
                        } else {
                            return false;
                        }
                    case MotionEvent.ACTION_UP:
                        // The up event applies the last delta and ends the selection.
                        float xUp = event.getRawX() - touchStartX;
                        float yUp = event.getRawY() - touchStartY;
                        if (selectedImgPaster != null) {
                            selectedImgPaster.resize(xUp, yUp);
                            selectedImgPaster = null;
                            return true;
                        } else {
                            return false;
                        }
                    default:
                        // Other actions, such as cancel, are consumed without resizing, and the
                        // selection is not cleared.
                        return true;
                }

            }
        };
        gestureView.setOnTouchListener(touchListener);
    }

    /**
     * The first active image sticker whose zoom area contains the point wins; the parameters
     * shadow the touch fields of the same names.
     */
    public final boolean checkImgPasterHit(float touchStartX, float touchStartY) {
        List<LivePasterBaseView> pasterViews1 = pasterViews;
        for (LivePasterBaseView view : pasterViews1) {
            if (view instanceof LiveImgPasterView) {
                if (((LiveImgPasterView) view).isTouchInZoomView(touchStartX, touchStartY)) {
                    selectedImgPaster = (LiveImgPasterView) view;
                    return true;
                }
            }
        }
        selectedImgPaster = null;
        return false;
    }

    public final void previewImgPasters() {
        // Viewers never generate the stream bitmap.
        if (this.isViewer) return;
        List<LiveImgPasterView> imgPasters = getCurrentShowImagePasterList();
        // With image stickers present, only loading starts here, and the bitmap follows from
        // onConfirmRequested; with none, it is generated at once.
        if (imgPasters.size() > 0) {
            for (LiveImgPasterView pasterView : imgPasters) {
                pasterView.loadImage();
            }
        } else {
            generatePasterBitmap();
        }
    }

    public final void stopTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        // The save bar is hidden even when no timer was running; startTimer relies on this to hide
        // it on every restart.
        saveLayout.setVisibility(GONE);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yj_found_live_paster_edit_layout;
    }

    public void selectImgPaster(String imgUrl) {
        if (!StringUtils.isNullOrEmpty(imgUrl)) {
            try {
                // Reading the size can throw for a bad path; that case shows a toast and adds
                // nothing.
                long fileSize = FileUtils.getFileSize(Uri.parse(imgUrl));
                double v = FileSizeUtil.convertSize(fileSize, 3);
                // The converted size is compared against 3, the limit the toast names in
                // megabytes.
                if (v > 3) {
                    CommonTools.showGlobalToastMessage("图片最大不能超过3M");
                    return;
                }
            } catch (Exception e) {
                CommonTools.showGlobalToastMessage("选择图片的图片有问题");
                e.printStackTrace();
                return;
            }
            int[] imageSize = ImageUtils.getImageSize(imgUrl);
            int width = imageSize[0];
            int height = imageSize[1];
            // Aspect ratio must be between 0.25 and 4 inclusive; for example, 1000x250 gives 4 and
            // is accepted, while 1000x200 gives 5 and is rejected.
            float ratio = width * 1.0f / height;
            if (ratio < 0.25f || ratio > 4) {
                CommonTools.showGlobalToastMessage("图片的尺寸不符合规范，请选择其他图片");
                return;
            }
            // 按照原始图片的长宽比来计算贴纸的实际长宽，最短边为150，最长边不超过4*150；
            int defaultWidth = 150;
            float ww = 0;
            float hh = 0;
            // The shorter side becomes 150 and the longer side scales with the ratio: 300x600
            // gives 150x300, 800x200 gives 600x150, and a square gives 150x150.
            if (width < height) {
                ww = defaultWidth;
                hh = defaultWidth / ratio;
            } else if (width > height) {
                hh = defaultWidth;
                ww = ratio * defaultWidth;
            } else {
                ww = hh = defaultWidth;
            }
            addImgPaster(imgUrl, ww, hh);
        }
    }
}
