/*
 * Shows a masked red-envelope popup that lists coupons. initView finds the views and wires a
 * shared coupon list into HongBaoAdapter; bindData then copies a response into that list, sizes
 * the layout by coupon count and applies built-in images for any blank image URL. The window is
 * shown centred, either at once when there are no image URLs or from the image download callbacks.
 * The use button opens the configured target and dismisses, and each showing goes through
 * showAndRecord, which updates per-user preference keys.
 */
package com.obleto.prirarix.item.view.popup.hongbao.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.popupwindow.HongBaoBo;
import com.obleto.prirarix.item.view.popup.hongbao.adapter.HongBaoAdapter;
import com.obleto.prirarix.item.widget.module.ImageDownloadManager;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HongBaoPopWindow extends BasePopupWindow {

    public static volatile HongBaoPopWindow instance;
    /**
     * This is the same list object handed to the adapter in initView, so clearing and refilling it
     * changes what the adapter shows.
     */
    public List<HongBaoBo.DataBo.CouponListBo> coupons;
    public ImageView useButton;
    public ImageView bgImage;
    public ImageView headImage;
    public ImageView closeButton;
    public TextView tipText;
    public RecyclerView recyclerView;

    public HongBaoAdapter adapter;
    /**
     * Payload from the last bindData, read by the click handlers and recordPopupShown; it is null
     * until a response is bound.
     */
    public HongBaoBo.DataBo data;

    public HongBaoPopWindow(Activity context) {
        super(context);
    }

    /**
     * clearInstance runs first, so the null checks always pass and each call builds a new window
     * for the given activity instead of reusing one.
     */
    public static HongBaoPopWindow getInstance(Activity activity) {
        clearInstance();
        if (instance == null) {
            synchronized (HongBaoPopWindow.class) {
                if (instance == null) {
                    instance = new HongBaoPopWindow(activity);
                }
            }
        }
        return instance;
    }

    /**
     * Needs initView to have run, since it uses coupons, adapter and the views. A response without
     * data returns before anything is shown. Layout and default images are applied before showing
     * because adjustLayout and applyBgImage read the new coupon count.
     */
    public void bindData(View view, HongBaoBo bo) {
        data = bo.getData();
        if (data == null) return;
        if (StringUtils.isNullOrEmpty(data.getDescript())) {
            tipText.setText(mActivity.getResources().getString(R.string.yj_item_hong_bao_tip));
        } else {
            tipText.setText(data.getDescript());
        }
        coupons.clear();
        coupons.addAll(data.getCouponList());
        adapter.notifyDataSetChanged();

        adjustLayout();
        applyDefaultImages();
        downloadImagesThenShow(view);
    }


    /**
     * Design heights grow by 78 per coupon (background 160, 238, 316; list 94, 172, 250), one
     * 70-high row plus its 8 bottom margin. Four or more coupons, and also zero, fall to the
     * default case with fixed heights. The list top margin of 10 for long lists plus the adapter's
     * 12 top padding on the first row gives the same 22 offset used for short lists.
     */
    public final void adjustLayout() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tipText.getLayoutParams();
        ViewModifyUtils.setSizeScaled(useButton, 160, 43);
        ViewModifyUtils.setTopMarginWithFlags(useButton, -16);
        ViewModifyUtils.setTopMarginWithFlags(closeButton, 30);
        ViewModifyUtils.setWidthScaled(recyclerView, 255);
        if (coupons.size() < 4) {
            ViewModifyUtils.setTopMarginWithFlags(recyclerView, 22);
        } else {
            ViewModifyUtils.setTopMarginWithFlags(recyclerView, 10);
        }
        ViewModifyUtils.setWidthScaled(headImage, 375);
        switch (coupons.size()) {
            case 1:
                params.verticalBias = 0.8f;
                ViewModifyUtils.setHeightWithFlags(bgImage, 160);
                ViewModifyUtils.setHeightWithFlags(recyclerView, 94);
                break;
            case 2:
                params.verticalBias = 0.87f;
                ViewModifyUtils.setHeightWithFlags(bgImage, 238);
                ViewModifyUtils.setHeightWithFlags(recyclerView, 172);
                break;
            case 3:
                params.verticalBias = 0.9f;
                ViewModifyUtils.setHeightWithFlags(bgImage, 316);
                ViewModifyUtils.setHeightWithFlags(recyclerView, 250);
                break;
            default:
                params.verticalBias = 0.901f;
                ViewModifyUtils.setHeightWithFlags(bgImage, 324);
                ViewModifyUtils.setHeightWithFlags(recyclerView, 259);
                break;
        }
        // Writing the params back applies the new vertical bias to the tip text.
        tipText.setLayoutParams(params);
    }

    /**
     * Downloads the non-empty head, background and button images and puts each finished one on its
     * view.
     */
    public final void downloadImagesThenShow(View view) {
        List<String> imgUrlList = collectImageUrls(data);
        if (imgUrlList.size() == 0) {
            showAndRecord(view);
        } else {
            ImageDownloadManager
                    .init(mActivity, imgUrlList)
                    .startDownload(new ImageDownloadManager.OnDownloadFinishListener() {
                        @Override
                        public void onDownloadState(boolean status, String imgUrl, int index) {
                            // A failed download is skipped and leaves that view as it is.
                            if (!status) {
                                return;
                            }

                            // URLs are matched in the order head, background, button, so when two
                            // fields share a URL only the first matching view gets it here.
                            if (imgUrl.equals(data.getHeadImgUrl())) {
                                ImageLoaderUtils.setImage(imgUrl, headImage);
                            } else if (imgUrl.equals(data.getContainerImgUrl())) {
                                ImageLoaderUtils.setImage(imgUrl, bgImage);
                            } else if (imgUrl.equals(data.getButtonImgUrl())) {
                                ImageLoaderUtils.setImage(imgUrl, useButton);
                            }
                        }

                        @Override
                        public void onDownloadFinish(int totalCount, int successCount, List<String> urls) {
                            if (successCount == 0) {
                                view.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showAndRecord(view);
                                    }
                                });
                            }
                        }
                    });
        }
    }

    /**
     * Shows the window centred over the anchor view's window, then records the display for the
     * current user.
     */
    public final void showAndRecord(View view) {
        showAtLocation(view, Gravity.CENTER, 0, 0);
        recordPopupShown();
    }

    /**
     * 无对应图片地址时，设置默认图
     */

    public final void applyHeadImage() {
        headImage.setImageResource(R.drawable.iv_hong_bao_head);
    }

    /**
     * Picks the built-in background drawn for one, two or three coupons; any other count, zero
     * included, uses the larger variant, mirroring the cases in adjustLayout.
     */
    public final void applyBgImage() {
        switch (coupons.size()) {
            case 1:
                bgImage.setImageResource(R.drawable.iv_hong_bao_bg);
                break;
            case 2:
                bgImage.setImageResource(R.drawable.iv_hong_bao_bg_2);
                break;
            case 3:
                bgImage.setImageResource(R.drawable.iv_hong_bao_bg_3);
                break;
            default:
                bgImage.setImageResource(R.drawable.iv_hong_bao_bg_more);
                break;
        }
    }

    public final void applyUseButtonImage() {
        useButton.setImageResource(R.drawable.iv_to_use);
    }

    /**
     * 图片地址为空时使用默认图
     */
    public final void applyDefaultImages() {
        String headUrl = data.getHeadImgUrl();
        String bgUrl = data.getContainerImgUrl();
        String buttonUrl = data.getButtonImgUrl();
        // Non-blank URLs get no built-in image here; downloadImagesThenShow sets those once
        // downloaded.
        if (StringUtils.isNullOrEmpty(headUrl)) {
            applyHeadImage();
        }
        if (StringUtils.isNullOrEmpty(bgUrl)) {
            applyBgImage();
        }
        if (StringUtils.isNullOrEmpty(buttonUrl)) {
            applyUseButtonImage();
        }
    }

    /**
     * Returns the non-empty URLs in head, background, button order; an empty result makes the
     * window show with no download.
     */
    @NotNull
    public final List<String> collectImageUrls(HongBaoBo.DataBo bo) {
        List<String> imgUrlList = new ArrayList<>();
        String headUrl = bo.getHeadImgUrl();
        String bgUrl = bo.getContainerImgUrl();
        String buttonUrl = bo.getButtonImgUrl();
        if (StringUtils.isNotEmptyObject(headUrl)) {
            imgUrlList.add(headUrl);
        }
        if (StringUtils.isNotEmptyObject(bgUrl)) {
            imgUrlList.add(bgUrl);
        }
        if (StringUtils.isNotEmptyObject(buttonUrl)) {
            imgUrlList.add(buttonUrl);
        }
        return imgUrlList;
    }

    /**
     * Only drops the static reference; a window that is already showing is not dismissed.
     */
    public static void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_item_act_main_bao_dialog;
    }

    @Override
    public boolean getIsShowMaskLayer() {
        return true;
    }

    /**
     * Connects the RecyclerView to an adapter backed by coupons; bindData relies on this having
     * run first.
     */
    @Override
    public void initView(GenericViewHolder holder) {
        recyclerView = (RecyclerView) holder.findRawView(R.id.rlv_coupon);
        bgImage = (ImageView) holder.findRawView(R.id.iv_hong_bao_bg);
        headImage = (ImageView) holder.findRawView(R.id.iv_head);
        useButton = (ImageView) holder.findRawView(R.id.iv_to_use);
        tipText = (TextView) holder.findRawView(R.id.tv_tip);
        closeButton = (ImageView) holder.findRawView(R.id.iv_close);

        coupons = new ArrayList<>();
        adapter = new HongBaoAdapter(R.layout.yj_item_hong_bao_item, coupons);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        bindClickListeners();
    }

    public final void bindClickListeners() {
        // The close button only reports the tap and dismisses.
        CommonTools.setClickListener(closeButton, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                YJReportTrack.trackOperation("btn_关闭首页弹窗");
                dismiss();
            }
        });

        CommonTools.setClickListener(useButton, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Without data or a link value the tap does nothing and the window stays open.
                if (data == null) return;
                if (TextUtils.isEmpty(data.getLinkTypeValue())) return;
                // Link type 1 treats the value as a numeric item id, 2 as a topic id and 3 as a
                // web URL; any other type skips navigation but still reports the tap and
                // dismisses.
                if (data.getLinkType() == 1) {
                    try {
                        ACTLaunch.getInstance().openItemDetailById(Integer.parseInt(data.getLinkTypeValue()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        YjLog.appInfoLog("HongBaoPopWindow", e);
                    }
                } else if (data.getLinkType() == 2) {
                    ACTLaunch.getInstance().openSpecialTopicById(data.getLinkTypeValue());
                } else if (data.getLinkType() == 3) {
                    ACTLaunch.getInstance().openWebUrl(data.getLinkTypeValue());
                }
                YJReportTrack.trackOperation("btn_点击首页弹窗");
                dismiss();
            }
        });

    }

    /**
     * With a popup rate of -1 the display is saved as a shown flag keyed by user id plus popup id;
     * otherwise a per-popup counter under a rate key is incremented. The counter reads a default
     * of 1, so the first display stores 2 and the next 3. Sellers use the shop id and are checked
     * before VIP users, who use the consumer id; other users record nothing.
     */
    public final void recordPopupShown() {
        if (data.getPopupRate() == -1) {
            if (Authentication.getInstance().isSeller()) {
                YJPersonalizedPreference.getInstance().saveBoolean(Authentication.getInstance().getShopId() + data.getPopupId() + "shown", true);
            } else if (Authentication.getInstance().isVip()) {
                YJPersonalizedPreference.getInstance().saveBoolean(Authentication.getInstance().getConsumerId() + data.getPopupId() + "shown", true);
            }
        } else {
            if (Authentication.getInstance().isSeller()) {
                int rate = YJPersonalizedPreference.getInstance().getInt(Authentication.getInstance().getShopId() + data.getPopupId() + "rate", 1) + 1;
                YJPersonalizedPreference.getInstance().saveInt(Authentication.getInstance().getShopId() + data.getPopupId() + "rate", rate);
            } else {
                if (!Authentication.getInstance().isVip()) return;
                int rate = YJPersonalizedPreference.getInstance().getInt(Authentication.getInstance().getConsumerId() + data.getPopupId() + "rate", 1) + 1;
                YJPersonalizedPreference.getInstance().saveInt(Authentication.getInstance().getConsumerId() + data.getPopupId() + "rate", rate);
            }
        }
    }

}
