/*
 * A share panel for a live session that offers WeChat, link, QR code and, when the cached share
 * config turns it on, a cloud entry. initView finds the views, starts loadShareConfig to decide
 * whether the cloud entry shows, and binds the clicks. Each click passes a fixed key string to the
 * caller's shareCallback and then dismisses the window. setActivityImage and updateCloudShare
 * touch views found in initView, so they depend on it having run.
 */
package com.obleto.prirarix.personalized.popwin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.comm.share.ShareModel;
import com.obleto.prirarix.personalized.comm.share.entity.ShareConfigResponse;
import com.obleto.prirarix.personalized.utils.RxThreadUtil;
import com.obleto.prirarix.personalized.view.WXMiniLiveShareView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public class ConsumerLiveSharePw extends BasePopupWindow {

    public LinearLayout wechatLayout;
    public LinearLayout qrCodeLayout;
    public LinearLayout urlLayout;
    public LinearLayout cloudLayout;
    public View cloudContainer;
    public ImageView cloudIcon;
    public TextView cloudText;
    public WXMiniLiveShareView miniLiveShareView;
    public View activityTitleLayout;
    public ImageView activityTitleImage;
    public String activityImageUrl;
    /**
     * Receives one of the keys "wechat", "url", "qrcode" or "cloud_order" when an entry is tapped.
     */
    public Consumer shareCallback;
    public boolean cloudEnabled;

    public ConsumerLiveSharePw(Activity mActivity) {
        super(mActivity);
    }

    public void setCloudEnabled(boolean cloudEnabled) {
        this.cloudEnabled = cloudEnabled;
    }


    @Override
    public void initView(GenericViewHolder holder) {
        // The panel spans the full width and has a fixed height of 124 dp, converted to pixels by
        // CommonTools.dpToPx.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(CommonTools.dpToPx(124));

        wechatLayout = holder.findView(R.id.ll_wechat);
        urlLayout = holder.findView(R.id.ll_url);
        qrCodeLayout = holder.findView(R.id.ll_qr_code);
        cloudLayout = holder.findView(R.id.ll_cloud);
        cloudContainer = holder.findView(R.id.rl_cloud);
        cloudIcon = holder.findView(R.id.iv_cloud);
        cloudText = holder.findView(R.id.tv_cloud);
        miniLiveShareView = holder.findView(R.id.wxmini_live_share_view);
        activityTitleLayout = holder.findView(R.id.fl_activity_title);
        activityTitleImage = holder.findView(R.id.iv_activity_title);

        // The views must be found before this call, because its result handler shows or hides
        // cloudContainer and sets margins on the layouts.
        loadShareConfig();

        bindShareClicks();
    }

    public void setShareCallback(Consumer shareCallback) {
        this.shareCallback = shareCallback;
    }

    /**
     * A null or empty URL hides the title banner; otherwise it is shown and the image is loaded
     * into it.
     */
    public void setActivityImage(String imageUrl) {
        this.activityImageUrl = imageUrl;
        if (!StringUtils.isNullOrEmpty(imageUrl)) {
            activityTitleLayout.setVisibility(View.VISIBLE);
            ImageLoaderUtils.setImage(activityImageUrl, activityTitleImage);
        } else {
            activityTitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The cloud entry shows only when share is non-null and its switch is exactly "1"; any other
     * value, including null, hides it. When shown, a missing share name falls back to the
     * cloudToken string and a missing image falls back to ic_share_cloud.
     */
    public final void updateCloudShare(ShareModel share) {
        boolean showCloud = share != null && "1".equals(share.getCloudSwitch());
        if (showCloud) {
            ImageLoaderUtils.setImageDefault(share.getShareImg(), cloudIcon,
                    R.drawable.ic_share_cloud);
            String shareName = StringUtils.isNotEmptyObject(share.getShareName()) ? share.getShareName()
                    : Cxt.getStr(R.string.cloudToken);
            UIUtil.setText(cloudText, shareName);

            UIUtil.setViewVisibility(cloudContainer, UIUtil.ViewState.VISIBLE);
            // The 35 left margin goes on cloudLayout when the cloud entry is visible, and on
            // wechatLayout when it is hidden.
            ViewModifyUtils.setLeftMarginWithFlags(cloudLayout, 35);
        } else {
            UIUtil.setViewVisibility(cloudContainer, UIUtil.ViewState.GONE);
            ViewModifyUtils.setLeftMarginWithFlags(wechatLayout, 35);
        }

    }

    /**
     * Each handler checks shareCallback for null, so the panel still dismisses on a tap when no
     * callback is set.
     */
    public final void bindShareClicks() {
        CommonTools.setClickListenerWithId(wechatLayout, 2, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                if (shareCallback != null) {
                    shareCallback.accept("wechat");
                }
                // Only the WeChat path calls onShareCompleted before dismissing; that method has
                // an empty body.
                onShareCompleted();
                dismiss();
            }
        });

        CommonTools.setClickListenerWithId(urlLayout, 2, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                if (shareCallback != null) {
                    shareCallback.accept("url");
                }
                dismiss();
            }
        });

        CommonTools.setClickListenerWithId(qrCodeLayout, 2, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                if (shareCallback != null) {
                    shareCallback.accept("qrcode");
                }
                dismiss();
            }
        });

        // The listener is on cloudContainer, the view updateCloudShare shows and hides, rather
        // than on cloudLayout.
        CommonTools.setClickListenerWithId(cloudContainer, 2, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                if (shareCallback != null) {
                    shareCallback.accept("cloud_order");
                }
                dismiss();
            }
        });
    }

    public final void onShareCompleted() {
    }

    @Override
    public int setLayoutId() {
        return R.layout.pw_consumer_live_share;
    }

    /**
     * Reads the share config JSON cached in AppPreference, parses it, reduces it to the live-share
     * model and passes that to updateCloudShare through addSubscription.
     */
    public void loadShareConfig() {
        String cachedConfig = AppPreference.getInstance().getShareConfigJson();
        addSubscription(Observable.just(cachedConfig)
                .map(new Function<String, ShareConfigResponse>() {
                    @Override
                    public ShareConfigResponse apply(String json) throws Exception {
                        try {
                            // Parse failures are caught here and become null, so bad JSON is
                            // handled by the null check in the next step and does not go to the
                            // error consumer.
                            return GsonUtils.fromJson(json, ShareConfigResponse.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                })
                .map(new io.reactivex.rxjava3.functions.Function<ShareConfigResponse, ShareModel>() {
                    @Override
                    public ShareModel apply(ShareConfigResponse response) throws Exception {
                        // In RxJava 3 a null returned from map is sent downstream as an error, so
                        // a missing response or data ends up in the error consumer below.
                        if (response == null || response.getData() == null) {
                            return null;
                        }
                        ShareModel share = response.getData().getLiveShare();
                        // The cloud switch lives on the top-level data rather than on the
                        // live-share model, so it is copied onto the model for updateCloudShare to
                        // read from one object.
                        share.setCloudSwitch(response.getData().getCloudSwitch());
                        return share;
                    }
                })
                .compose(RxThreadUtil.applySchedulers())
                .subscribe(new Consumer<ShareModel>() {
                    @Override
                    public void accept(ShareModel share) throws Exception {
                        updateCloudShare(share);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every failure in the chain, including the null cases above, hides the
                        // cloud entry.
                        updateCloudShare(null);
                    }
                }));
    }
}
