/*
 * Shows the reward dialog for a finished task and handles what follows from it: adding or changing
 * a delivery address, and sharing or saving a picture of the reward card. bindAwardData fills the
 * views from an AwardEventBo, builds a fresh taskBo and tags the main button with whether an
 * address is still needed. onClick reads that tag and either asks addressListener for an address
 * or opens the share popup. Address results come back through applyAddress, which acts only while
 * awaitingAddress is set. Saving and QQ sharing render shareContentLayout on an I/O thread and
 * report back through resultHandler, with shareMode choosing which branch runs.
 */
package com.obleto.prirarix.personalized.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.obleto.prirarix.personalized.bo.TaskCenterBo;
import com.obleto.prirarix.personalized.eventbusbo.AwardEventBo;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 领取奖励的弹框
 */
public class AwardGetDialog extends BaseDialog implements View.OnClickListener {

    /**
     * All view fields are looked up once in the constructor from the dialog layout.
     * shareContentLayout is the area that is rendered to a bitmap for sharing and saving.
     */
    public final View shareContentLayout;
    public final ImageView backgroundImage;
    public final ImageView headIcon;
    public final TextView taskCompleteTip;
    public final TextView taskNameText;
    public final View awardObjectLayout;
    public final ImageView awardPicImage;
    public final TextView awardNameText;
    public final FrameLayout virtualAwardLayout;
    public final TextView virtualAwardText;
    public final View addressLayout;
    public final TextView receiverNameText;
    public final TextView receiverPhoneText;
    public final TextView receiverAddressText;
    public final ImageView awardGetButton;
    public final RelativeLayout rootLayout;

    /**
     * Receives address requests and results, and task completion. It is called from onClick and
     * applyAddress without a null check, so it must be supplied.
     */
    public AddressChangeListener addressListener;
    /**
     * 当前弹框绑定的任务数据
     */
    public TaskCenterBo taskBo;

    /**
     * 请求填写地址后置为true，只有此时收到的地址信息才会被处理
     */
    public boolean awaitingAddress;

    /**
     * 当前任务ID
     */
    public int currentTaskId;
    /**
     * True for QQ sharing and false for saving to the gallery. It is set just before
     * generateShareImage runs, and is read later by both the observer and resultHandler, so the
     * last choice made wins.
     */
    public boolean shareMode;
    public final Activity activity;
    /**
     * Created without a Looper, so it runs on the looper of the thread that builds the dialog.
     * Rendering results from the I/O thread in generateShareImage arrive here and are handled on
     * that thread.
     */
    public Handler resultHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // 2 is treated as success. In share mode the saved file path is read from the
            // "imgPath" extra and passed to QQ, and the dialog stays open. In save mode a toast is
            // shown and the dialog closes.
            if (msg.what == 2) {
                if (shareMode){
                    //分享到QQ好友
                    String mSavePath = msg.getData().getString("imgPath");
                    if (!TextUtils.isEmpty(mSavePath)) {
                        ShareOtherUtils.shareImageToQQ(activity, mSavePath);
                    } else {
                        CommonTools.showToastFromResource(activity, R.string.share_failed);
                    }
                }else {
                    CommonTools
                            .showToastNowFromResource(activity, R.string.save_image_succ);
                    dismiss();
                }
            } else if (msg.what == 3) {
                if (shareMode) {
                    CommonTools.showToastNowFromResource(activity, R.string.share_failed);
                } else {
                    CommonTools.showToastNowFromResource(activity, R.string.save_image_fail);
                }
                dismiss();

            }
            return false;
        }
    });

    /**
     * Cancelable by the back key and by a touch outside. Four views get this dialog as their click
     * listener: the picture, the main button, the address block and the close icon.
     */
    public AwardGetDialog(@NonNull Activity activity, AddressChangeListener addressListener) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.addressListener = addressListener;
        setContentView(R.layout.yj_market_dialog_task_award_get);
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
        addressLayout = findViewById(R.id.cl_task_center_address);
        receiverNameText = findViewById(R.id.tv_receiver_info_name);
        receiverPhoneText = findViewById(R.id.tv_receiver_info_phone);
        receiverAddressText = findViewById(R.id.tv_receiver_info_address);
        awardGetButton = findViewById(R.id.iv_task_award_get);
        rootLayout = findViewById(R.id.dialog_root_view);

        awardPicImage.setOnClickListener(this);
        awardGetButton.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        findViewById(R.id.iv_task_award_get_close).setOnClickListener(this);
    }

    /**
     * Static accessor so that AwardHeadAccountListener can set the avatar once account info has
     * loaded.
     */
    public static ImageView getHeadIcon(AwardGetDialog dialog) {
        return dialog.headIcon;
    }

    /**
     * 添加地址成功，刷新数据
     */
    public void applyAddress(Bundle data) {
        // Ignores address data unless onClick asked for it. This keeps results meant for another
        // screen from changing this dialog.
        if (!awaitingAddress) {
            return;
        }
        // The flag is cleared before validation, so a result with an empty name also uses up the
        // request. The user must tap again to retry.
        awaitingAddress = false;
        String realName = data.getString("consigneeName");
        String provinceStr = data.getString("province");
        String cityStr = data.getString("city");
        String zoneStr = data.getString("area");
        String streetStr = data.getString("street");
        String address = data.getString("address");
        String mobile = data.getString("phone");
        if (TextUtils.isEmpty(realName)) {
            CommonTools.showToastMessage(activity, "地址填写失败");
            return;
        }
        addressLayout.setVisibility(View.VISIBLE);
        // Province, city, area, street and detail are joined with no separator. For example, the
        // parts "浙江省", "杭州市", "西湖区", "" and "1号" give "浙江省杭州市西湖区1号".
        String addressDetail = provinceStr + cityStr + zoneStr + streetStr + address;
        receiverNameText.setText(String.format("收货人：%s", realName));
        receiverPhoneText.setText(String.format("手机：%s", mobile));
        receiverAddressText.setText(String.format("地  址：%s", addressDetail));
        receiverAddressText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow_icon, 0);

        // Once an address exists, the main button switches to share. Its tag becomes false, so the
        // next tap opens the share popup instead of asking for an address.
        awardGetButton.setImageResource(R.drawable.yj_market_icon_share_grade);
        awardGetButton.setTag(false);

        // The address stays editable after it is saved. Setting isRevisabilityAddr to 1 lets the
        // address block reopen the address request.
        taskBo.isRevisabilityAddr = 1;
        taskBo.recUserName = realName;
        taskBo.recTel = mobile;
        taskBo.shippingAddress = addressDetail;
        addressListener.saveAddress(taskBo);
        //实物领取成功
        if (taskBo.completeType == 1) {

            // Completion is submitted only when the task id differs from currentTaskId.
            if (currentTaskId != taskBo.taskId){
                addressListener.submitTaskComplete(taskBo);
            }

            YJReportTrack.trackOperation("实物领取成功弹窗", "TASK_" + taskBo.taskId);
        }
    }

    /**
     * Must run before the dialog handles any click, because onClick reads taskBo.taskId and
     * unboxes the button's tag. The task object is rebuilt here with completeType 1 and an
     * editable address, so older address data is dropped.
     */
    public void bindAwardData(AwardEventBo awardEventBo) {
        taskBo = new TaskCenterBo();
        taskBo.taskId = awardEventBo.taskId;
        taskBo.completeType = 1;
        taskBo.isRevisabilityAddr = 1;

        View tvTitle = findViewById(R.id.iv_task_award_tip);

        ImageLoaderUtils.setImageDefault(awardEventBo.headUrl, headIcon, R.drawable.icon_new2018head);
        if (!TextUtils.isEmpty(awardEventBo.title)) {
            taskCompleteTip.setText(buildHighlightText(awardEventBo.title));
        } else {
            taskCompleteTip.setText("");
        }
        if (!TextUtils.isEmpty(awardEventBo.subTitle)) {
            taskNameText.setText(buildHighlightText(awardEventBo.subTitle));
        } else {
            taskNameText.setText("");
        }

        // rewardType 4 is the only kind that needs a delivery address. Types 3 and 4 show the
        // picture-and-name layout, and every other type shows the amount layout.
        boolean isAddressAward = awardEventBo.rewardType == 4;

        if (awardEventBo.rewardType == 4
                || awardEventBo.rewardType == 3) {
            awardObjectLayout.setVisibility(View.VISIBLE);
            virtualAwardLayout.setVisibility(View.GONE);

            backgroundImage.setImageResource(R.drawable.yj_market_bg_reward_object);
            ImageLoaderUtils.setImageCircle(awardEventBo.awardImgUrl, awardPicImage, R.drawable.icon_new2018cirle);
            // The image URL is stored on the view so that a tap can open it full size without
            // another lookup.
            awardPicImage.setTag(awardEventBo.awardImgUrl);
            awardNameText.setText(awardEventBo.content);
            tvTitle.setVisibility(awardEventBo.rewardType == 4
                    ? View.VISIBLE : View.GONE);
        } else {
            awardObjectLayout.setVisibility(View.GONE);
            virtualAwardLayout.setVisibility(View.VISIBLE);
            backgroundImage.setImageResource(R.drawable.yj_market_bg_reward);

            // Types 1, 2 and 5 get a unit suffix, and other types show the content alone. For
            // example, content "100" with type 1 becomes the HTML
            // "100<small><small>云币</small></small>", which shows the unit two steps smaller.
            String unit = "";
            if (awardEventBo.rewardType == 1) {
                unit = "云币";
            } else if (awardEventBo.rewardType == 2) {
                unit = "优惠券";
            } else if (awardEventBo.rewardType == 5) {
                unit = "现金";
            }
            virtualAwardText.setText(Html.fromHtml(awardEventBo.content + "<small><small>" + unit + "</small></small>"));
        }
        // The address block starts hidden on every bind, and only applyAddress shows it again.
        addressLayout.setVisibility(View.GONE);
        if (isAddressAward) {
            YJReportTrack.trackOperation("实物领取弹窗", "TASK_" + awardEventBo.taskId);
            awardGetButton.setImageResource(R.drawable.yj_market_icon_add_address);
        } else {
            YJReportTrack.trackOperation("非实物领取成功弹窗", "TASK_" + awardEventBo.taskId);
            awardGetButton.setImageResource(R.drawable.yj_market_icon_share_grade);
        }
        // The Boolean tag is the only state onClick uses to choose between asking for an address
        // and sharing.
        awardGetButton.setTag(isAddressAward);
    }

    /**
     * 用双下划线包围住需要高亮显示的字符
     */
    public final CharSequence buildHighlightText(String record) {
        // Text without "__" is returned unchanged. A null record throws here, which is why both
        // callers check for empty first.
        if (record.contains("__")) {
            SpanUtils spanUtils = new SpanUtils();
            // Parts at odd indices lie between a pair of markers and get highlighted. For example,
            // "完成__3__次" splits into "完成", "3" and "次", and only "3" is drawn in the highlight
            // color at size 18.
            String[] contents = record.split("__");
            for (int i = 0; i < contents.length; i++) {
                if (i % 2 == 1) {
                    spanUtils.append(contents[i])
                            .setForegroundColor(Cxt.getColor(R.color.color_ffd447))
                            .setFontSize(18, true);
                } else {
                    spanUtils.append(contents[i]);
                }
            }
            return spanUtils.create();
        } else {
            return record;
        }
    }

    @Override
    public void onClick(View v) {
        // Every click reads taskBo, so a click before bindAwardData would fail on a null task.
        int i = v.getId();
        Map<String, String> map = new HashMap<>(1);
        String task_id = String.valueOf(taskBo.taskId);
        map.put("task_id", task_id);
        if (i == R.id.iv_task_award_get_close) {
            dismiss();
        } else if (i == R.id.iv_task_award_get) {
            // The tag was set by bindAwardData or applyAddress. A missing tag would throw while
            // unboxing.
            boolean isAdd = (boolean) v.getTag();
            if (isAdd) {
                YJReportTrack.trackAreaOperation("", "btn_添加收货地址","TASK_" + taskBo.taskId );
                // Set before the request so that the matching applyAddress call is accepted.
                awaitingAddress = true;
                addressListener.requestAddress(taskBo.taskId);
            } else {
                // isHasAddr only chooses the tracking label. Both branches open the share popup.
                if (taskBo.isHasAddr == 1){
                    YJReportTrack.trackAreaOperation("", "实物领取晒晒战绩","TASK_" + taskBo.taskId );
                }else {
                    YJReportTrack.trackAreaOperation("", "非实物领取晒晒战绩","TASK_" + taskBo.taskId );
                }
                //点击了晒成绩按钮
                showSharePopup();
            }
        } else if (i == R.id.cl_task_center_address) {
            YJReportTrack.trackAreaOperation("","btn_修改地址","TASK_" + taskBo.taskId );
            // Editing is allowed only while isRevisabilityAddr is 1. Otherwise a toast explains
            // that the address is locked because the reward is being sent.
            if (taskBo.isRevisabilityAddr == 1) {
                awaitingAddress = true;
                addressListener.requestAddress(taskBo.taskId);
            } else {
                CommonTools.showToastMessage(activity,"奖励发放中，地址不可修改");
            }
        } else if (i == R.id.iv_task_award_pic) {
            // The tag holds the URL set in bindAwardData. An empty one does nothing.
            String awardPic = (String) v.getTag();
            if (!TextUtils.isEmpty(awardPic)) {
                List<String> picList = new ArrayList<>();
                picList.add(awardPic);
                LargePictureBrowseActivity.startBrowse(activity, picList, 0, awardPicImage);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = CommonTools.getScreenWidth(activity);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the dialog window fills the screen height
        // and spans the full screen width.
        params.height = -1;
        window.setAttributes(params);
    }

    /**
     * 弹出晒图弹窗
     */
    public final void showSharePopup() {
        ViewGroup viewGroup = new FrameLayout(activity);
        ViewGroup viewGroup1 = new RelativeLayout(activity);
        viewGroup.addView(viewGroup1);
        TextView view = new TextView(activity);
        viewGroup1.addView(view);
        Map<String, String> map = new HashMap<>(1);
        String task_id = String.valueOf(taskBo.taskId);
        map.put("task_id", task_id);

        WeChatPopuWindow popup = new WeChatPopuWindow(activity);
        popup.showSaveImage();
        popup.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
            @Override
            public void callBack(int index) {
                // Popup indices map to targets: 1 is WeChat, 10 is Weibo, 13 is saving the image
                // and 9 is QQ.
                switch (index) {
                    case 1: {
                        YJReportTrack.trackAreaOperation("","btn_微信分享","TASK_" + taskBo.taskId );
                        if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_wechat", true)) {
                            // The WeChat and Weibo paths share one cached bitmap and render it
                            // again only when it is missing or recycled. Both close the dialog
                            // right after sharing.
                            if (getShareBitmap() == null || getShareBitmap().isRecycled()) {
                                setShareBitmap(BitmapTools.viewToBitmap(shareContentLayout, true));
                            }
                            ShareOtherUtils.shareBitmapToWechat(activity, getShareBitmap(),
                                    1);
                            dismiss();
                        }
                    }
                    break;
                    case 10: {
                        YJReportTrack.trackAreaOperation("","btn_微博分享","TASK_" + taskBo.taskId );
                        if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_microblog", true)) {
                            if (getShareBitmap() == null || getShareBitmap().isRecycled()) {
                                setShareBitmap(BitmapTools.viewToBitmap(shareContentLayout, true));
                            }
                            ShareOtherUtils.shareImageToSina(activity, getShareBitmap());
                            dismiss();
                        }
                    }
                    break;
                    case 13:
                    {
                        YJReportTrack.trackAreaOperation("","btn_保存图片","TASK_" + taskBo.taskId );
                        // Saving needs storage permission. When the activity is not a
                        // BaseYJActivity, nothing happens.
                        if (activity != null && activity instanceof BaseYJActivity) {
                            ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                                @Override
                                public void superPermission(boolean excute) {
                                    if(excute) {
                                        // shareMode must be set before rendering starts, because
                                        // the observer and the handler read it later.
                                        shareMode = false;
                                        triggerShareImage();
                                    }
                                }
                            },21 , "存储", PermissionConstant.PermissionGroup.storagePermissions);
                        }
                    }
                    break;
                    case 9: {
                        YJReportTrack.trackAreaOperation("","btn_QQ分享","TASK_" + taskBo.taskId );
                        if (activity != null && activity instanceof BaseYJActivity) {
                            ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                                @Override
                                public void superPermission(boolean excute) {
                                    // QQ sharing first saves the image to a file, since
                                    // resultHandler passes a file path to QQ. That is why this
                                    // path also asks for storage permission.
                                    if(excute) {
                                        shareMode = true;
                                        triggerShareImage();
                                    }
                                }
                            },21 , "存储", PermissionConstant.PermissionGroup.storagePermissions);
                        }

                        break;
                    }
                }
            }
        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Passes the popup's own dismiss callback on to its cleanup method.
                popup.popuwindowDismiss();
            }
        });
        // The popup is anchored to the dialog's container view.
        popup.show(findViewById(R.id.cl_container));
        YJReportTrack.trackOperation("分享弹窗", "TASK_" + taskBo.taskId);
    }

    @Override
    public void show() {
        super.show();
    }

    public Bitmap shareBitmap;

    private Bitmap getShareBitmap() {
        return shareBitmap;
    }

    private void setShareBitmap(Bitmap shareBitmap) {
        this.shareBitmap = shareBitmap;
    }

    private void triggerShareImage() {
        generateShareImage();
    }

    /**
     * Renders shareContentLayout on an RxJava I/O thread. With no observeOn, the observer also
     * runs on that thread, so UI feedback goes through resultHandler. Each call renders a fresh
     * bitmap and does not use the cached shareBitmap.
     */
    public final void generateShareImage() {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {

            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                try {
                    if (shareContentLayout != null) {
                        Bitmap bitmap = BitmapTools
                                .viewToBitmap(shareContentLayout, true);
                        // A null render is reported as an error, so onNext only ever receives a
                        // real bitmap.
                        if (bitmap != null) {
                            e.onNext(bitmap);
                        } else {
                            e.onError(new NullPointerException("bitmap is null"));
                        }
                        e.onComplete();
                    } else {
                        e.onError(new NullPointerException("qrCodeLayout is null"));
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    e.onError(e1);
                }
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // Which save call runs depends on shareMode, and both are handed
                        // resultHandler to report the result.
                        if(shareMode){
                            //分享至QQ
                            ImageUtils.saveImgToLocal(activity, 1000, bitmap, false, resultHandler);
                        }else{
                            ImageUtils.saveImageWithMessage(activity, bitmap, false,
                                    resultHandler);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        YjLog.appInfoLog("AwardGetDialog", e.toString());
                        // In save mode the failure is posted to resultHandler as message 3, which
                        // shows a toast and closes the dialog.
                        if (!shareMode) {
                            resultHandler.sendEmptyMessage(3);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 地址信息相关回调
     */
    public interface AddressChangeListener {

        /**
         * 请求填写地址
         *
         * @param taskId 任务ID
         */
        void requestAddress(int taskId);

        /**
         * 缓存修改后的地址信息
         *
         * @param taskBo 修改地址后的任务数据
         */
        void saveAddress(TaskCenterBo taskBo);

        /**
         * 提交该任务已完成
         *
         * @param taskBo 任务实体
         */
        void submitTaskComplete(TaskCenterBo taskBo);
    }

}
