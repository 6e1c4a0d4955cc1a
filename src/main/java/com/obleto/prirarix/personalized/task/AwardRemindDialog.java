/*
 * Shows the reward popup for a finished task. It fills the header, title texts and either an item
 * panel or an amount panel from an AwardEventBo. It lets the user open the item picture full size,
 * save the shareable area as an image, or share that area to WeChat, QQ or Sina. Save and QQ both
 * render shareContentLayout on an io thread and pass the bitmap to ImageUtils with a Handler; the
 * shared handler then reads shareMode to choose between a toast and a QQ share. WeChat and Sina
 * instead render on the click thread and reuse shareBitmap. bindAwardEvent must run before any
 * save or share click, since those paths read awardEvent.taskId.
 */
package com.obleto.prirarix.personalized.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.LargePictureBrowseActivity;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.eventbusbo.AwardEventBo;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AwardRemindDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Used for picture browsing, permission checks, app checks, toasts and sharing;
     * permission-gated actions run only when it is a BaseYJActivity.
     */
    public Activity activity;

    public final ImageView backgroundImage;
    public final ImageView headIcon;
    public final TextView taskCompleteTip;
    public final TextView taskNameText;
    public final View awardObjectLayout;
    public final ImageView awardPicImage;
    public final TextView awardNameText;
    public final FrameLayout virtualAwardLayout;
    public final TextView virtualAwardText;

    public final View shareContentLayout;
    /**
     * Bitmap reused by the WeChat and Sina clicks; it is rendered again only when it is null or
     * has been recycled.
     */
    public Bitmap shareBitmap;
    /**
     * False means save to the gallery and true means save and then share to QQ; handler reads it
     * when a result message arrives.
     */
    public boolean shareMode;

    /**
     * 奖励信息
     */
    public AwardEventBo awardEvent;

    /**
     * Back presses and touches outside the dialog close it. The picture listener does nothing
     * until bindAwardEvent has tagged the view with a URL.
     */
    public AwardRemindDialog(@NonNull Activity activity) {
        super(activity, R.style.dialog);
        this.activity = activity;

        setContentView(R.layout.dialog_award_remind);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        shareContentLayout = findViewById(R.id.cl_share_content);
        backgroundImage = findViewById(R.id.iv_background);
        headIcon = findViewById(R.id.iv_head_icon);
        taskCompleteTip = findViewById(R.id.tv_tip_task_complete);
        taskNameText = findViewById(R.id.tv_tip_task_name);
        awardObjectLayout = findViewById(R.id.cl_award_object);
        awardPicImage = findViewById(R.id.iv_task_award_pic);
        awardNameText = findViewById(R.id.tv_task_award_name);
        virtualAwardLayout = findViewById(R.id.fl_award_virtual);
        virtualAwardText = findViewById(R.id.tv_task_award_virtual);

        awardPicImage.setOnClickListener(this);

        findViewById(R.id.tv_save_pic).setOnClickListener(this);
        findViewById(R.id.tv_qq).setOnClickListener(this);
        findViewById(R.id.tv_sina).setOnClickListener(this);
        findViewById(R.id.tv_wechat).setOnClickListener(this);

        findViewById(R.id.iv_task_award_get_close).setOnClickListener(this);
    }

    /**
     * Types 3 and 4 show the item panel; every other type shows the amount panel. For example,
     * type 2 with content "10" shows "10" followed by a smaller "元优惠券". A type outside 1 to 5
     * shows the amount with no unit.
     */
    public void bindAwardEvent(AwardEventBo event) {
        this.awardEvent = event;

        View tipView = findViewById(R.id.iv_task_award_tip);

        ImageLoaderUtils.setImageDefault(event.headUrl, headIcon, R.drawable.icon_new2018head);

        // The empty check also keeps a null title out of buildStyledText, which calls contains on
        // its argument.
        if (!TextUtils.isEmpty(event.title)) {
            taskCompleteTip.setText(buildStyledText(event.title));
        } else {
            taskCompleteTip.setText("");
        }
        if (!TextUtils.isEmpty(event.subTitle)) {
            taskNameText.setText(buildStyledText(event.subTitle));
        } else {
            taskNameText.setText("");
        }

        // rewardType 1:云币, 2:元优惠券, 5:元现金, 3/4:物品(4为实物)
        boolean isEntityAward = event.rewardType == 4;

        if (event.rewardType == 3 || event.rewardType == 4) {
            // 物品(含虚拟物品和实物)
            awardObjectLayout.setVisibility(View.VISIBLE);
            virtualAwardLayout.setVisibility(View.GONE);

            backgroundImage.setImageResource(R.drawable.yj_market_bg_reward_object);
            ImageLoaderUtils.setImageCircle(event.awardImgUrl, awardPicImage, R.drawable.icon_new2018cirle);
            // onClick reads this tag to open the large picture browser.
            awardPicImage.setTag(event.awardImgUrl);
            awardNameText.setText(event.content);

            tipView.setVisibility(isEntityAward ? View.VISIBLE : View.GONE);
        } else {
            awardObjectLayout.setVisibility(View.GONE);
            virtualAwardLayout.setVisibility(View.VISIBLE);

            backgroundImage.setImageResource(R.drawable.yj_market_bg_reward);

            String rewardUnit = "";
            if (event.rewardType == 1) {
                // 云币
                rewardUnit = "云币";
            } else if (event.rewardType == 2) {
                // 优惠券
                rewardUnit = "元优惠券";
            } else if (event.rewardType == 5) {
                // 现金
                rewardUnit = "元现金";
            }
            // The two nested small tags render the unit smaller than the amount, and content goes
            // through the same HTML parse.
            virtualAwardText.setText(Html.fromHtml(event.content + "<small><small>" + rewardUnit + "</small></small>"));
        }

        if (isEntityAward) {
            YJReportTrack.trackOperation("实物领取成功弹窗", "TASK_" + event.taskId);
        } else {
            YJReportTrack.trackOperation("非实物领取成功弹窗", "TASK_" + event.taskId);
        }
    }

    /**
     * Text containing "__" is split on it; odd pieces are highlighted with the color resource at
     * size 18, and even pieces stay plain. For example, "完成__3__次" splits into "完成", "3" and "次",
     * so only "3" is highlighted. Text without "__" is parsed as HTML instead. The text must not
     * be null.
     */
    public final CharSequence buildStyledText(String text) {
        if (text.contains("__")) {
            SpanUtils spanUtils = new SpanUtils();
            String[] textArr = text.split("__");
            for (int i = 0; i < textArr.length; i++) {
                if (i % 2 == 1) {
                    spanUtils.append(textArr[i]).setForegroundColor(Cxt.getColor(R.color.color_ffd447)).setFontSize(18, true);
                } else {
                    spanUtils.append(textArr[i]);
                }
            }
            return spanUtils.create();
        } else {
            return Html.fromHtml(text);
        }
    }

    @Override
    public void onClick(View v) {
        int clickViewId = v.getId();
        // Close simply dismisses; every other branch first records a tracking event keyed by the
        // task id.
        if (clickViewId == R.id.iv_task_award_get_close) {
            dismiss();
        } else if (clickViewId == R.id.iv_task_award_pic) {
            // Empty when bindAwardEvent had no image URL, so the click is then ignored.
            String url = (String) v.getTag();
            if (!TextUtils.isEmpty(url)) {
                List<String> urls = new ArrayList<>();
                urls.add(url);
                LargePictureBrowseActivity.startBrowse(activity, urls, 0, awardPicImage);
            }
        } else if (clickViewId == R.id.tv_save_pic) {
            YJReportTrack.trackAreaOperation("", "btn_保存图片", "TASK_" + awardEvent.taskId);
            // Storage permission is requested with code 21; the save starts only when the callback
            // reports true.
            if (activity != null && activity instanceof BaseYJActivity) {
                ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                    @Override
                    public void superPermission(boolean flag) {
                        if (flag) {
                            // Set before doSaveOrShare, which captures this value for its own
                            // request.
                            shareMode = false;
                            doSaveOrShare();
                        }
                    }
                }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
            }
        } else if (clickViewId == R.id.tv_wechat) {
            YJReportTrack.trackAreaOperation("", "btn_微信分享", "TASK_" + awardEvent.taskId);
            // Sharing proceeds only when the app check passes; otherwise nothing more happens.
            if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_wechat", true)) {
                // Renders on the click thread and caches the result for later WeChat or Sina
                // shares.
                if (shareBitmap == null || shareBitmap.isRecycled()) {
                    shareBitmap = BitmapTools.viewToBitmap(shareContentLayout, true);
                }
                ShareOtherUtils.shareBitmapToWechat(activity, shareBitmap, 1);
                // The dialog closes right after the share is handed off, without waiting for a
                // result.
                dismiss();
            }
        } else if (clickViewId == R.id.tv_qq) {
            YJReportTrack.trackAreaOperation("", "btn_QQ分享", "TASK_" + awardEvent.taskId);
            if (activity != null && activity instanceof BaseYJActivity) {
                ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                    @Override
                    public void superPermission(boolean flag) {
                        if (flag) {
                            // QQ sharing also goes through saving: the handler gets the saved path
                            // in a success message and shares that file.
                            shareMode = true;
                            doSaveOrShare();
                        }
                    }
                }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
            }
        } else if (clickViewId == R.id.tv_sina) {
            YJReportTrack.trackAreaOperation("", "btn_微博分享", "TASK_" + awardEvent.taskId);
            // Same flow as WeChat, using the cached bitmap and the Sina share call.
            if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_microblog", true)) {
                if (shareBitmap == null || shareBitmap.isRecycled()) {
                    shareBitmap = BitmapTools.viewToBitmap(shareContentLayout, true);
                }
                ShareOtherUtils.shareImageToSina(activity, shareBitmap);
                dismiss();
            }
        }
    }

    /**
     * The layout is rendered on an io thread, and with no observeOn, onNext also runs there when
     * it calls ImageUtils. Results come back through resultHandler, which restores this request's
     * mode before passing each message to handler. Mode true uses saveImgToLocal; mode false uses
     * saveImageWithMessage.
     */
    public final void doSaveOrShare() {
        // Each request keeps its own mode, and its results restore that mode before the shared
        // handler runs.
        final boolean mode = shareMode;
        // Posts on handler's looper, the thread that built the dialog, so shareMode and UI work
        // are touched there.
        final Handler resultHandler = new Handler(handler.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                shareMode = mode;
                handler.dispatchMessage(msg);
                return true;
            }
        });
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Bitmap> emitter) throws Exception {
                try {
                    if (shareContentLayout != null) {
                        Bitmap bitmap = BitmapTools.viewToBitmap(shareContentLayout, true);

                        if (bitmap != null) {
                            emitter.onNext(bitmap);
                        } else {
                            // A null render is reported as an error; RxJava ignores the onComplete
                            // that follows an onError.
                            emitter.onError(new NullPointerException("bitmap is null"));
                        }
                        emitter.onComplete();
                    } else {
                        emitter.onError(new NullPointerException("qrCodeLayout is null"));
                    }
                } catch (Exception e) {
                    // Exceptions from rendering are forwarded so that onError handles them too.
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Bitmap bitmap) {
                        if(mode){
                            ImageUtils.saveImgToLocal(activity, 1000, bitmap, false, resultHandler);
                        }else{
                            ImageUtils.saveImageWithMessage(activity, bitmap, false, resultHandler);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        YjLog.appInfoLog("AwardRemindDialog", e.toString());
                        // Only save mode turns a render failure into message 3, giving the
                        // save-failed toast and a dismiss.
                        if (!mode) {
                            resultHandler.sendEmptyMessage(3);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Message 2 means saved and 3 means failed; other codes are ignored. In save mode, success
     * shows a toast and dismisses. In share mode, success shares the saved path to QQ and leaves
     * the dialog open. Failure shows a toast that depends on the mode and then dismisses.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 2) {//保存图片成功
                if (!shareMode) {//保存图成功
                    CommonTools.showToastNowFromResource(activity, R.string.save_image_succ);
                    dismiss();
                } else {//分享时先保存图
                    // The saved file path is read from the message's data bundle under "imgPath";
                    // if it is missing, a share-failed toast is shown.
                    String imgPath = msg.getData().getString("imgPath");
                    if (!TextUtils.isEmpty(imgPath)) {
                        ShareOtherUtils.shareImageToQQ(activity, imgPath);
                    } else {
                        CommonTools.showToastFromResource(activity, R.string.share_failed);
                    }

                }
            } else if (msg.what == 3) {//保存失败
                if (!shareMode) {
                    CommonTools.showToastNowFromResource(activity, R.string.save_image_fail);
                } else {
                    CommonTools.showToastNowFromResource(activity, R.string.share_failed);
                }
                dismiss();
            }
            // Returning false lets Handler go on to its own handleMessage, which does nothing
            // here.
            return false;
        }
    });
}
