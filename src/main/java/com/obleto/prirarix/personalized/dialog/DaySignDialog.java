/*
 * Shows a full-screen dialog over a blurred background bitmap, with a pager of sign-in cards that
 * the user can save or share as a QR code image. The constructor inflates the layout and wires the
 * views, then starts two background requests. One request fills the recruiting-limit fields and
 * signStatus; the other fills signAdverts and rebuilds the pager pages through fillBanner. The
 * page listener keeps currentPosition in step with the visible page. handleShare uses that index,
 * signStatus and signAdverts to show a limit tip, a failure toast, or a DaySignQrCodeDialog after
 * a storage permission check.
 */
package com.obleto.prirarix.personalized.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.RecruitedLimitInfoBO;
import com.obleto.prirarix.personalized.bo.SignAdvertBo;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for the close button and the four save and share buttons. It owns its Dialog
 * rather than extending one, so callers show and hide it through showDialog and dismissDialog.
 */
public class DaySignDialog implements View.OnClickListener {

    private static final String TAG = DaySignDialog.class.getSimpleName();

    private Activity activity;
    /**
     * Source for the blurred backdrop; while it is null, showDialog never shows the dialog.
     */
    private final Bitmap blurBitmap;
    private Dialog dialog;
    private View contentView;
    private ViewPager viewPager;
    private List<View> pageViews;
    /**
     * Index of the page last reported by onPageScrolled, starting at 0; handleShare and
     * saveSignAdvert use it as an index into signAdverts.
     */
    private int currentPosition;
    private TextView signNumText;
    private ImageView closeImage;
    private ImageView guideImage;
    private ImageView dimBgImage;
    private RelativeLayout titleContainer;
    private Window window;
    private WindowManager.LayoutParams layoutParams;
    private TextView saveImageText;
    private TextView shareWechatText;
    private TextView shareQqText;
    private TextView shareMicroblogText;
    /**
     * Recruiting-limit state written by loadRecruitedLimitInfo. Values 1 and 2 can make
     * showStatusTip block sharing, and every empty or failed response resets it to 0, which lets
     * sharing go on.
     */
    private int signStatus;
    private DaySignQrCodeDialog qrCodeDialog;
    private MBannerAdapter bannerAdapter;
    /**
     * Parts of the limit message: showStatusTip needs prefix, stop time and postfix for status 1,
     * but only the prefix for status 2.
     */
    private String recruitedLimitPrefix;
    private String recruitLimitStopTime;
    private String recruitedLimitPostfix;
    private LoadingDialog loadingDialog;
    /**
     * Cards from the last successful advert load; it stays null until then, so handleShare shows
     * the failure toast while it is empty.
     */
    private List<SignAdvertBo.DataBean> signAdverts;

    public DaySignDialog(Activity activity, Bitmap blurBitmap) {
        this.activity = activity;
        this.blurBitmap = blurBitmap;
        // Inflated with a null parent, so the root gets its size from the dialog window configured
        // in initViews.
        contentView = LayoutInflater.from(activity).inflate(R.layout.day_sign_dialog, null, false);
        dialog = new BaseDialog(activity, R.style.qr_code_dialog);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        // The back key closes the dialog, while touches outside the content do not.
        dialog.setCanceledOnTouchOutside(false);

        // initViews must run before the loads, because their callbacks use pageViews and
        // viewPager, which it assigns.
        initViews();
        loadRecruitedLimitInfo();
        // Both requests run at the same time and can finish in either order; a share tapped before
        // the limit info arrives sees signStatus as 0.
        loadSignAdverts();
    }

    /**
     * 加载招聘限制信息
     */
    private void loadRecruitedLimitInfo() {
        String url = Constants.getRecruitedLimitInfoUrl();
        // The request runs on the io scheduler and the callbacks run on the main thread, so the
        // fields below are only written from the main thread.
        Observable.create((ObservableOnSubscribe<RecruitedLimitInfoBO>) emitter -> YJApiNetTools.getInstance().getAsync(url, emitter, RecruitedLimitInfoBO.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<RecruitedLimitInfoBO>() {

                    @Override
                    public void doNext(RecruitedLimitInfoBO data) {
                        if (data != null && data.getData() != null) {
                            RecruitedLimitInfoBO.DataBean bean = data.getData();
                            // A response with a body copies the status and the three message parts
                            // and returns; a response without a body falls through and resets the
                            // status.
                            signStatus = bean.getStatus();
                            recruitedLimitPrefix = bean.getRecruitedLimitInfoPrefix();
                            recruitLimitStopTime = bean.getRecruitLimitStopTime();
                            recruitedLimitPostfix = bean.getRecruitedLimitInfoPostfix();
                            return;
                        }
                        signStatus = 0;
                    }

                    // Server-side errors and thrown failures both clear the status, so a limit
                    // that could not be read does not block sharing.
                    @Override
                    public void doNextError(int errorCode, String msg) {
                        signStatus = 0;
                    }

                    @Override
                    public void onError(Throwable e) {
                        signStatus = 0;
                    }
                });
    }

    /**
     * 加载轮播图数据
     */
    private void loadSignAdverts() {
        // The loading dialog is created once and reused when the reload button on an error page
        // calls this method again.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show();
        String url = Constants.getSignAdvertAppUrl();
        Observable.create((ObservableOnSubscribe<SignAdvertBo>) emitter -> YJApiNetTools.getInstance().getAsync(url, emitter, SignAdvertBo.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<SignAdvertBo>() {

                    @Override
                    public void doNext(SignAdvertBo t) {
                        // Each callback dismisses the loading dialog before filling the pager; a
                        // response with data shows the cards, and one without data shows the
                        // single empty page.
                        loadingDialog.dismiss();
                        if (t != null && t.getData() != null) {
                            signAdverts = t.getData();
                            fillBanner(false, signAdverts);
                            return;
                        }
                        fillBanner(false, null);
                    }

                    @Override
                    public void doNextError(int errorCode, String msg) {
                        loadingDialog.dismiss();
                        // An errorCode of -1 is shown as the empty page. Any other server error,
                        // and any thrown error in onError, shows the reload page, whose button
                        // retries this request.
                        if (errorCode == -1) {
                            fillBanner(false, null);
                            return;
                        }
                        fillBanner(true, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        fillBanner(true, null);
                    }
                });
    }

    private void initViews() {
        pageViews = new ArrayList<>();
        window = dialog.getWindow();
        viewPager = (ViewPager) contentView.findViewById(R.id.day_sign_viewpager);
        signNumText = (TextView) contentView.findViewById(R.id.day_sign_num);
        closeImage = (ImageView) contentView.findViewById(R.id.tv_day_sign_close);
        dimBgImage = (ImageView) contentView.findViewById(R.id.qrcode_dim_bg);
        guideImage = (ImageView) contentView.findViewById(R.id.day_sign_guide);
        titleContainer = (RelativeLayout) contentView.findViewById(R.id.title_container);

        // The guide overlay shows until the user taps it once; the tap stores false under
        // day_sign_guide, so later dialogs start with it hidden.
        final boolean showGuide = AppPreference.getInstance().getBoolean("day_sign_guide", true);
        guideImage.setVisibility(showGuide ? View.VISIBLE : View.GONE);
        if (showGuide) {
            guideImage.setImageResource(R.drawable.day_sign_option_guide);
        }
        guideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideImage.setVisibility(View.GONE);
                AppPreference.getInstance().save("day_sign_guide", false);
            }
        });

        //分享二维码
        saveImageText = (TextView) contentView.findViewById(R.id.common_save_image);
        shareWechatText = (TextView) contentView.findViewById(R.id.common_share_wechat);
        shareQqText = (TextView) contentView.findViewById(R.id.common_share_qq);
        shareMicroblogText = (TextView) contentView.findViewById(R.id.common_share_microblog);

        saveImageText.setOnClickListener(this);
        shareWechatText.setOnClickListener(this);
        shareQqText.setOnClickListener(this);
        shareMicroblogText.setOnClickListener(this);
        closeImage.setOnClickListener(this);

        // The window loses its dim and enter/exit animations and is sized to match its parent in
        // both directions, so the blurred image fills the screen as the backdrop.
        window.setContentView(contentView);
        window.setWindowAnimations(0);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        layoutParams = window.getAttributes();
        // Gravity is set to bottom before the attributes are applied, then changed to center
        // vertical; the last setGravity call is the one the window keeps.
        window.setGravity(Gravity.BOTTOM);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER_VERTICAL);

        // The window width and height here are the MATCH_PARENT constants set above, so the
        // backdrop image fills its RelativeLayout parent.
        dimBgImage.setLayoutParams(new RelativeLayout.LayoutParams(window.getAttributes().width, window.getAttributes().height));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_day_sign_close) {
            dismissDialog();
        } else if (id == R.id.common_save_image) {
            // The save-count request is sent from handleShare, only once saving goes ahead.
            handleShare("save_qrcode", CommonTools.isNetworkConnected(activity));
        } else if (id == R.id.common_share_wechat) {
            // Each share button first checks through CheckApkExistUtils that its target app is
            // installed, using the key string as it stands; if the check fails, the click does
            // nothing more here. Saving skips this check.
            if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_wechat", true)) {
                handleShare("share_qrcode_wechat", CommonTools.isNetworkConnected(activity));
            }
        } else if (id == R.id.common_share_qq) {
            if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_qq", true)) {
                handleShare("share_qrcode_qq", CommonTools.isNetworkConnected(activity));
            }
        } else if (id == R.id.common_share_microblog) {
            if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_microblog", true)) {
                handleShare("share_qrcode_micro", CommonTools.isNetworkConnected(activity));
            }
        }
    }

    /**
     * 保存或分享
     */
    private void handleShare(final String action, boolean isNetworkConnected) {
        // Chooses the save or share failure text used by every toast below; the action match
        // ignores case.
        String string = "";
        if (action.equalsIgnoreCase("save_qrcode")) {
            string = activity.getResources().getString(R.string.save_filed);
        } else {
            string = activity.getResources().getString(R.string.share_failed);
        }
        // The checks run in order: no network, then a recruiting limit, then no loaded cards. Each
        // one stops the flow, and only the limit check shows its own dialog instead of the toast.
        if (!isNetworkConnected) {
            CommonTools.showToastMessage(activity, string);
            return;
        }
        if (showStatusTip(signStatus)) {
            return;
        }
        if (CollectionUtils.isEmpty(signAdverts)) {
            CommonTools.showToastMessage(activity, string);
            return;
        }
        // Only a BaseYJActivity host can request the storage permission; with any other activity
        // the buttons do nothing past this point.
        if (activity != null && activity instanceof BaseYJActivity) {
            final String finalTip = string;
            ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                @Override
                public void superPermission(boolean isSuccess) {
                    if (isSuccess) {
                        // currentPosition is read when the permission result arrives, so it picks
                        // the card visible at that moment. Page i maps to item i because
                        // fillBanner builds the pages from this list in order.
                        SignAdvertBo.DataBean currentBean = signAdverts.get(currentPosition);
                        if (currentBean == null || TextUtils.isEmpty(currentBean.getSignPicPath())) {
                            CommonTools.showToastMessage(activity, finalTip);
                            return;
                        }
                        qrCodeDialog = new DaySignQrCodeDialog(activity, currentBean.getSignPicPath());
                        // showWithAction receives the same action key that was clicked, so one
                        // dialog class serves saving and each share target.
                        qrCodeDialog.setPriority(-1);
                        qrCodeDialog.showWithAction(action);
                        // Only saving is counted on the server, and only after the QR dialog has
                        // been opened.
                        if (action.equalsIgnoreCase("save_qrcode")) {
                            saveSignAdvert(signAdverts);
                        }
                    }
                }
            }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
        }
    }

    /**
     * Can be called repeatedly, and does nothing when the dialog field is null.
     */
    public void dismissDialog(){
        if(null != dialog) {
            dialog.dismiss();
        }
    }

    /**
     * 判断当前招聘状态
     * 显示的提示
     * 然后外层逻辑取消显示发送二维码的提示框
     */
    private boolean showStatusTip(int status) {
        // Status 1 needs all three parts and builds an HTML string with the stop time in a colored
        // font tag between prefix and postfix. For example, prefix "Closed until ", time "18:00"
        // and postfix "." give "Closed until <font…>18:00</font>.". Status 2 needs only the
        // prefix. Either case shows the tip, closes this dialog and returns true; any other
        // status, or a missing part, returns false.
        if (status == 1 && !TextUtils.isEmpty(recruitedLimitPrefix)
                && !TextUtils.isEmpty(recruitedLimitPostfix) &&
                !TextUtils.isEmpty(recruitLimitStopTime)) {
            String limitInfo = recruitedLimitPrefix + "<font color='#F10D3B'>" + recruitLimitStopTime + "</font>" + recruitedLimitPostfix;
            showTipDialog(limitInfo);
            dismissDialog();
            return true;
        } else if (status == 2 && !TextUtils.isEmpty(recruitedLimitPrefix)) {
            showTipDialog(recruitedLimitPrefix);
            dismissDialog();
            return true;
        }
        return false;
    }

    /**
     * 弹框显示限制信息
     * @param message 限制信息
     */
    private void showTipDialog(String message) {
        // The message is parsed with Html.fromHtml so the font tag from showStatusTip renders as
        // color. Only the confirm button dismisses the tip; the cancel callback does nothing.
        final YJDialog yjDialog = new YJDialog(activity);
        yjDialog.setPriority(-1);
        yjDialog.setContentText(Html.fromHtml(message))
                .setConfirmText("我知道了")
                .setStyle(YJDialog.Style.Style1)
                .setClickListener(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onCancelClick() {
                    }

                    @Override
                    public void onConfirmClick() {
                        yjDialog.dismiss();
                    }
                })
                .show();
    }

    public void showDialog() {
        // Shows the dialog only when it is not already showing and a blur source exists; the
        // blurred copy is drawn into the backdrop image first, with radius 15.
        if (dialog != null && !dialog.isShowing() && blurBitmap != null) {
            ImageLoaderUtils.setBlurByGlide(blurBitmap, dimBgImage, 15);
            dialog.show();
        }
    }

    /**
     * Rebuilds every page from scratch. It clears pageViews, inflates one card per item up to
     * seven, or a single placeholder when the list is null or empty, and then sets a new adapter.
     */
    private void fillBanner(final boolean isError, final List<SignAdvertBo.DataBean> bannerDatas) {
        try {
            pageViews.clear();
            int pageCount = 0;
            boolean isBannerEmpty = false;
            if (CollectionUtils.isEmpty(bannerDatas)) {
                pageCount = 1;
                isBannerEmpty = true;
            } else {
                // Caps the pages at seven: ten adverts give seven pages, and three adverts give
                // three.
                pageCount = bannerDatas.size() > 7 ? 7 : bannerDatas.size();
                isBannerEmpty = false;
            }

            for (int i = 0; i < pageCount; i++) {
                LayoutInflater inflater = LayoutInflater.from(activity);
                View item_banner = inflater.inflate(R.layout.day_sign_card_item, null);
                final ImageView ivBannerImg = (ImageView) item_banner.findViewById(R.id.iv_banner_img);
                RelativeLayout rlReloadLayout = (RelativeLayout) item_banner.findViewById(R.id.rl_reload_layout);
                ImageView ivReloadImg = (ImageView) item_banner.findViewById(R.id.iv_reload_net);
                TextView tvReloadHint = (TextView) item_banner.findViewById(R.id.tv_reload_hint);

                ivBannerImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // isError takes priority over the data: the page shows a reload button that calls
                // loadSignAdverts again, and the page counter is hidden.
                if (isError) {
                    //刷新异常
                    rlReloadLayout.setVisibility(View.VISIBLE);
                    ivBannerImg.setVisibility(View.GONE);
                    ivReloadImg.setVisibility(View.VISIBLE);
                    signNumText.setVisibility(View.GONE);
                    tvReloadHint.setText(activity.getResources().getString(R.string.load_error_agin));
                    ivReloadImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadSignAdverts();
                        }
                    });
                } else {
                    // An empty list without an error shows the no-content hint and hides the
                    // reload button.
                    if (isBannerEmpty) {
                        rlReloadLayout.setVisibility(View.VISIBLE);
                        ivBannerImg.setVisibility(View.GONE);
                        ivReloadImg.setVisibility(View.GONE);
                        signNumText.setVisibility(View.GONE);
                        tvReloadHint.setText(activity.getResources().getString(R.string.load_no_content));
                    } else {
                        rlReloadLayout.setVisibility(View.GONE);
                        ivBannerImg.setVisibility(View.VISIBLE);
                        signNumText.setVisibility(View.VISIBLE);
                        // Loads the card image at the same index i, so page i shows item i of the
                        // list.
                        ImageLoaderUtils.setImageDefault(bannerDatas.get(i).getSignPicPath(), ivBannerImg, R.drawable.image_load_default1);
                    }
                }

                pageViews.add(item_banner);
            }
            bannerAdapter = new MBannerAdapter(pageViews);
            viewPager.setAdapter(bannerAdapter);
            // A listener is added on each rebuild; an offscreen limit of 3 keeps up to three pages
            // on each side attached.
            viewPager.addOnPageChangeListener(new PageChangeListener());
            viewPager.setOffscreenPageLimit(3);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Tracks the visible page through scroll events rather than selection events, so
     * currentPosition changes while the user drags.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        private PageChangeListener() {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // While scrolling, position is the page at the left edge. The counter shows it
            // one-based over the capped count; for example, position 2 with ten adverts reads 3/7.
            currentPosition = position;
            int new_position = position + 1;
            if (signNumText != null && !CollectionUtils.isEmpty(signAdverts)) {
                int pageCount = signAdverts.size() > 7 ? 7 : signAdverts.size();
                signNumText.setText(new_position + "/" + pageCount);
            }
        }

        @Override
        public void onPageSelected(int position) {
        }
    }

    /**
     * Serves the prebuilt views directly. Each page object is the view itself, which is why
     * isViewFromObject compares by identity.
     */
    public class MBannerAdapter extends PagerAdapter {
        private List<View> list;

        private MBannerAdapter(List<View> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            if (null == list || list.size() <= 0) {
                return 0;
            }
            return list.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager recreate every page whenever notifyDataSetChanged is
            // called.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is added to the container and returned as the page key; destroyItem later
            // removes that same view.
            container.addView(list.get(position));
            View linkLayout = list.get(position);
            return linkLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Reports one save of the card at currentPosition to the server and only logs the result. An
     * empty list or a null card sends nothing.
     */
    private void saveSignAdvert(List<SignAdvertBo.DataBean> bannerDatas) {
        if (CollectionUtils.isEmpty(bannerDatas)) {
            return;
        }
        SignAdvertBo.DataBean dataBean = bannerDatas.get(currentPosition);
        if (dataBean == null) {
            return;
        }
        // The save-count URL is built from the chosen card's id.
        String url = Constants.getSignAdvertSaveTimesUrl(dataBean.getId());
        Observable.create((ObservableOnSubscribe<BaseYJBo>) emitter -> YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<BaseYJBo>() {

                    @Override
                    public void doNext(BaseYJBo t) {
                        YjLog.appInfoLog(TAG, "signAdvertSaveTimes Success");
                    }

                    @Override
                    public void doNextError(int errorCode, String msg) {
                        YjLog.appInfoLog(TAG, "signAdvertSaveTimes doNextError");
                    }
                });
    }
}
