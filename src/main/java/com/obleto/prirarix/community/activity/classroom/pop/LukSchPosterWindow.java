/*
 * Popup that renders a share poster for a course or action and sends it to WeChat, QQ or the photo
 * gallery. bindShareBo fills the title, cover image and hint and starts QR code generation, whose
 * bitmap arrives later through imageHandler. Each share button captures the middleLayout region as
 * a bitmap, records a tracking event carrying shareTypeName and channelName, and dismisses the
 * popup when done. bindShareBo uses the views found in initView, so it must be called after
 * initView.
 */
package com.obleto.prirarix.community.activity.classroom.pop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.listener.DownLoadCallBack.IntentUtils;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.prirarix.personalized.utils.ImageUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.report.behavior.news.YJReportTrack;

/**
 * 课程、行动、活动的海报分享
 */
public class LukSchPosterWindow extends BasePopupWindow implements View.OnClickListener {

    public ImageView qrCodeImg;
    /**
     * The poster region; every share channel captures this view, so anything meant to appear on
     * the shared image must sit inside it.
     */
    public RelativeLayout middleLayout;
    public TextView titleTv;
    public TextView hintTv;
    public ImageView middleImg;
    public String imageUrl;
    public ShareBo shareBo;
    /**
     * Set in onClick from the share type (1, 2 or 3); any other type leaves the previous value,
     * null before the first click.
     */
    public String shareTypeName;//分享类型名称 课程，活动报告，活动预告
    public String channelName;//分享渠道名字 微信，QQ，保存相册

    public LukSchPosterWindow(Activity context) {
        super(context);
    }

    /**
     * All four action buttons route to onClick, which tells them apart by view id.
     */
    @Override
    public void initView(GenericViewHolder holder) {
        holder.setOnClickListener(R.id.rl_wechat, this);
        holder.setOnClickListener(R.id.rl_qq, this);
        holder.setOnClickListener(R.id.rl_save, this);
        holder.setOnClickListener(R.id.tv_cancel, this);
        qrCodeImg = (ImageView) holder.findRawView(R.id.iv_qr_code);
        middleLayout = (RelativeLayout) holder.findRawView(R.id.rl_middle);
        titleTv = (TextView) holder.findRawView(R.id.tv_title);
        hintTv = (TextView) holder.findRawView(R.id.tv_hint);
        middleImg = (ImageView) holder.findRawView(R.id.iv_middle);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_community_popwin_luksch_poster;
    }

    /**
     * Receives the QR bitmap requested in bindShareBo; only messages with what 0 and a non-null
     * obj are applied, and the callback always returns false.
     */
    public Handler imageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            boolean result = false;
            if (message != null && message.what == 0) {
                if (message.obj != null) {
                    try {
                        qrCodeImg.setImageBitmap((Bitmap) message.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return result;
        }
    });

    /**
     * The share type name is resolved before branching so every tracking event below carries it.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (shareBo != null) {
            int shareType = shareBo.getShareType();
            if (1 == shareType) {//课程
                shareTypeName = "课程";
            } else if (2 == shareType) {//活动
                shareTypeName = "活动报告";
            } else if (3 == shareType) {//预告
                shareTypeName = "活动预告";
            }
        }
        if (id == R.id.rl_wechat) {
            channelName = "微信";
            YJReportTrack.trackGuideClick("page-80313",
                    "22963",
                    shareBo == null ? "" : shareBo.getTitle(),
                    shareTypeName,
                    "",
                    channelName);
            // The bitmap is captured and handed over synchronously, so the popup is dismissed
            // immediately afterward.
            IntentUtils.shareBitmapToWechat(viewToBitmap(middleLayout));
            dismiss();
        } else if (id == R.id.rl_save) {
            channelName = "保存相册";
            YJReportTrack.trackGuideClick("page-80313",
                    "22963",
                    shareBo == null ? "" : shareBo.getTitle(),
                    shareTypeName,
                    "",
                    channelName);
            // The host activity must be a BaseYJActivity, since saving goes through its storage
            // permission check.
            BaseYJActivity baseYJActivity = (BaseYJActivity) mActivity;
            baseYJActivity.checkPermission(new BaseYJActivity.CheckPermListener() {
                @Override
                public void superPermission(boolean isEveryOk) {
                    if (isEveryOk) {
                        Bitmap bitmap = captureView(middleLayout);
                        String imageName = System.currentTimeMillis() + "";
                        // Runs only if every permission was granted; a denied request leaves the
                        // popup open. The file name is the current time in milliseconds, so
                        // repeated saves get distinct names.
                        ImageUtils.saveBitmapAsPng(mActivity, bitmap, imageName, new Handler(new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message message) {
                                // Message 17 shows the saved toast and 34 the failure toast; any
                                // message, including others, dismisses the popup.
                                boolean result = false;
                                int what = message.what;
                                if (17 == what) {
                                    CommonTools.showToastNow(mActivity, "已保存至本地相册");
                                } else if (34 == what) {
                                    CommonTools.showToastNow(mActivity, "保存失败");
                                }
                                dismiss();
                                return result;
                            }
                        }));
                    }
                }
            }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
        } else if (id == R.id.rl_qq) {
            channelName = "QQ";
            YJReportTrack.trackGuideClick("page-80313",
                    "22963",
                    shareBo == null ? "" : shareBo.getTitle(),
                    shareTypeName,
                    "",
                    channelName);
            // The bitmap is written to a file first; both callbacks post to GoHandler, so sharing
            // and dismissing run through that handler whether or not the save succeeded.
            Bitmap bitmap = viewToBitmap(middleLayout);
            ShareOtherUtils.saveShareImageForQQ(bitmap, 0, new ShareOtherUtils.FileCallBack() {
                @Override
                public void onSuccess(final String fileName) {
                    GoHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            ShareOtherUtils.shareImageToQQ(mActivity, fileName);
                            dismiss();
                        }
                    });
                }

                @Override
                public void onFailure() {
                    CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.share_failed));
                    GoHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    });
                }
            },shareBo.isLuckySchool());
        } else if (id == R.id.tv_cancel) {
            // Cancel sends a different event id from the share buttons and includes the share id
            // instead of a channel name.
            YJReportTrack.trackGuideClick("page-80313",
                    "22966",
                    shareBo == null ? "" : shareBo.getTitle(),
                    shareTypeName,
                    shareBo == null ? "" : shareBo.getShareId(),
                    "");
            dismiss();
        }
    }

    /**
     * 把控件的内容绘制到bitmap中.
     */
    public static Bitmap captureView(View view) {
        // Same as viewToBitmap; kept as the entry point the save flow uses.
        Bitmap bmp;
        bmp = viewToBitmap(view);
        return bmp;
    }

    /**
     * View转换成Bitmap.
     */
    public static Bitmap viewToBitmap(View v) {
        // 打开图像缓存
        v.setDrawingCacheEnabled(true);
        // Returns the view's own drawing cache bitmap, so the result reflects the view as
        // currently laid out, including the QR image if it has arrived.
        v.buildDrawingCache();
        // 得到组件显示的图像
        Bitmap bmp = v.getDrawingCache();
        return bmp;
    }


    /**
     * 赋值data
     */
    public void bindShareBo(ShareBo shareBo) {
        // shareBo is dereferenced directly, so it must be non-null here. Each field is applied
        // only when non-empty; type 1 uses the lesson label and any other type the action label.
        this.shareBo = shareBo;
        imageUrl = shareBo.getUrl();
        if (!EmptyUtils.isEmpty(imageUrl)) {
            BitmapTools.createQrCode(Cxt.get(), imageUrl, imageHandler);
        }
        if(!EmptyUtils.isEmpty(shareBo.getTitle())) {
            if (1 == shareBo.getShareType()) {//课程
                titleTv.setText(String.format(Cxt.getStr(R.string.yj_community_luk_sch_poster_title), Cxt.getStr(R.string.yj_community_luk_sch_lesson), shareBo.getTitle()));
            } else {//行动
                titleTv.setText(String.format(Cxt.getStr(R.string.yj_community_luk_sch_poster_title), Cxt.getStr(R.string.yj_community_luk_sch_action), shareBo.getTitle()));
            }
        }
        if(!EmptyUtils.isEmpty(shareBo.getImg())) {
            // Rounded with an 8-unit corner radius, showing the square placeholder until loaded.
            ImageLoaderUtils.setImageRound(8f, shareBo.getImg(), middleImg, R.drawable.placeholde_square);
        }
        if(!EmptyUtils.isEmpty(shareBo.getDesc())) {
            // The description only gates whether a hint shows; the hint text itself is a fixed
            // string chosen by share type, not the description.
            if (1 == shareBo.getShareType()) {//课程
                hintTv.setText(Cxt.getStr(R.string.yj_community_luk_sch_learn_lesson));
            } else {//行动
                hintTv.setText(Cxt.getStr(R.string.yj_community_luk_sch_learn_action));
            }
        }
    }


}
