/*
 * Splash fragment that shows a cached welcome image with a skip countdown, then hands off to
 * WelcomeLinkView. View setup records a start time and asks the presenter for welcome data;
 * showWelcomePage stores that data as JSON under "welcome_data" and downloads uncached images into
 * a disk LRU cache keyed by URL. lazyLoad posts WELCOME, whose handler runs showStartPage: it
 * picks an entry from the stored JSON and either displays its cached image with a countdown, or
 * posts LINK once the splash has been up at least 500 ms. The jumped flag, the countdown and the
 * handler are shared by the click, countdown, resume and teardown paths.
 */
package com.prirarix.obleto.activity.welcome;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.gson.JsonSyntaxException;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.utils.log.KLog;
import com.prirarix.vip.welcome.VipWelcomContract;
import com.prirarix.vip.welcome.VipWelcomePresenter;
import com.prirarix.obleto.MainAppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.StartPageInfo;
import com.prirarix.obleto.bo.StartPageInfo.DataBean;
import com.prirarix.yunjicore.cache.DiskCacheUtils;
import com.prirarix.yunjicore.cache.DiskLruCacheHelper;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.listener.ImageTarget;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.WeakReferenceHandler;
import com.prirarix.yunjicore.utils.YJCountDownTimer;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.preference.CacheDataPreference;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives presenter callbacks through IWelcomeView and clicks on the skip button, logo and image
 * through one OnClickListener.
 */
@Deprecated
public class VipSplashFragment extends BaseYJFragment implements View.OnClickListener, VipWelcomContract.IWelcomeView {
    @BindView(R.id.framelayoutVip)
    FrameLayout mFrameLayoutVip;
    @BindView(R.id.tv_ad_jump_btn)
    TextView mTvAdJumpBtn;
    @BindView(R.id.iv_logo_img)
    ImageView ivLogoImg;
    @BindView(R.id.iv_Advertising_icon)
    ImageView mIvAdIcon;
    /**
     * Weakly referenced handler: a message is acted on only while the fragment is still added, so
     * a delayed WELCOME or LINK after it leaves does nothing.
     */
    private Handler handler = new WeakReferenceHandler<Fragment>(VipSplashFragment.this) {
        @Override
        public void onReferencedMessage(Fragment activity, Message msg) {
            if (activity.isAdded()) {
                switch (msg.what) {
                    case LINK:
                        skipToLink();
                        break;
                    case WELCOME:
                        showStartPage();
                        break;
                    case TIMEOUT:
                        onTimeout();
                        break;
                }
            }
        }
    };
    /**
     * Set once a navigation starts; skipToLink uses it to record the WelcomeLinkView entry only
     * once, and onResume calls recordEntry when it is set.
     */
    private boolean jumped = false;
    /**
     * Set in initView2; getRemainingDelay measures the 500 ms minimum from here.
     */
    private long startTime;

    @Override
    public int getLayoutId() {
        return R.layout.act_welcome_vip;
    }

    @Override
    public void initView2() {
        // Taken before enterWelcome so the minimum display time counts from view setup.
        startTime = System.currentTimeMillis();
        mTvAdJumpBtn.setOnClickListener(this);
        ivLogoImg.setOnClickListener(this);
        mIvAdIcon.setOnClickListener(this);
        enterWelcome();
    }

    private static final int WELCOME = 10001;  //显示欢迎页
    private static final int TIMEOUT = 10002;
    private static final int LINK = 10003;

    private VipWelcomePresenter presenter;

    private void enterWelcome() {
        MainAppPreference.getInstance().saveInt("USERSTATUS", 0);
        // The presenter is registered, fetched back and given this view under the same key 1000.
        initPresenter(1000);
        presenter.loadWelcomePageData2(true);
    }

    private DiskLruCacheHelper imageCache;

    /**
     * Opened lazily and only once; if opening fails imageCache stays null, which showStartPage
     * treats like a missing image and hasCachedImage treats as not cached.
     */
    private void initImageCache() {
        try {
            if (imageCache == null) {
                imageCache = new DiskLruCacheHelper(context, "/image");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPresenter(int type) {
        putPresenter(type, new VipWelcomePresenter(context, type));
        presenter = getPresenter13(type, VipWelcomePresenter.class);
        presenter.putView(type, this);
    }

    /**
     * Target of the chosen entry, copied from its DataBean; jumpToTarget reads these three fields.
     */
    private String jumpUrl;
    private int jumpId;
    private int jumpType;
    private YJCountDownTimer countDownTimer;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ad_jump_btn:
                skipToLink();
                break;
            case R.id.iv_logo_img:
            case R.id.iv_Advertising_icon:
                jumpToTarget();
                break;
        }
    }

    private void jumpToTarget() {
        // Only types 1 (item by id), 2 (special topic by id) and 4 with a non-empty URL navigate
        // and set jumped; any other value, including the default 0 when no entry was chosen, is
        // just logged.
        if (jumpType == 1) {
            jumped = true;
            ACTLaunch.getInstance().openItemDetailById(jumpId);
        } else if (jumpType == 2) {
            jumped = true;
            ACTLaunch.getInstance().openSpecialTopicById(jumpId + "");
        } else if (jumpType == 4 && !TextUtils.isEmpty(jumpUrl)) {
            jumped = true;
            ACTLaunch.getInstance().openWebUrl(jumpUrl);
        } else {
            KLog.e("jumpLinkPage", "mJumpType >>> " + jumpType);
        }
    }

    private void scheduleSplash() {
        if (handler != null) {
            // Even with delay 0 the work goes through the message queue, so showStartPage runs
            // later rather than inside lazyLoad.
            handler.sendEmptyMessageDelayed(WELCOME, 0);
        }
    }

    @Override
    public void lazyLoad() {
        scheduleSplash();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (jumped) {
            // A return after jumpToTarget opened a page leads to the same recordEntry call that
            // skipToLink makes.
            WelcomeLinkView.recordEntry(activity);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Order: cancel the countdown so onFinish cannot call skipToLink after teardown, close the
        // disk cache, then drop pending messages and null the handler so later posts are skipped
        // by their null checks.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (imageCache != null) {
            imageCache.close();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroyView();
    }

    private void showStartPage() {
        // Picks one entry: on a normal start the first of today's list, whatever its time range;
        // on first start the first tomorrow entry whose range contains now. E.g. tomorrow entries
        // 9:00–10:00 and 12:00–13:00 at 12:30 pick the second.
        String welcomeData = CacheDataPreference.getInstance().get("welcome_data", "");
        DataBean dataBean = null;
        boolean showed = false;
        if (!StringUtils.isNullOrEmpty(welcomeData)) {
            try {
                StartPageInfo.PageInfo pageInfo = GsonUtils.getInstance().fromJson(welcomeData, StartPageInfo.PageInfo.class);
                if (pageInfo != null) {
                    List<DataBean> dataBeans = pageInfo.getToday();
                    if (!AppPreference.getInstance().isFirstStart()) {
                        if (dataBeans.size() > 0) {
                            dataBean = dataBeans.get(0);
                            jumpType = dataBean.getJumpType();
                            jumpId = dataBean.getJumpId();
                            jumpUrl = dataBean.getJumpUrl();
                        }
                        showed = true;
                    }

                    //首次启动时从次日数据中选取当前时间有效的一项
                    if (!showed) {
                        for (DataBean bean : pageInfo.getTomorrow()) {
                            long cur = System.currentTimeMillis();
                            // Both bounds are inclusive; with no match dataBean stays null and the
                            // code falls through to the LINK path.
                            if (cur >= bean.getStartTime() && cur <= bean.getEndTime()) {
                                dataBean = bean;
                                jumpType = bean.getJumpType();
                                jumpId = bean.getJumpId();
                                jumpUrl = bean.getJumpUrl();
                                break;
                            }
                        }
                        // The first-start flag is cleared even when no entry matched.
                        MainAppPreference.getInstance().saveFirstStart(false);
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        initImageCache();

        if (null != dataBean && null != imageCache) {
            // The image is shown only if its bytes are already in the disk cache; an entry whose
            // image was not downloaded yet is treated like no entry.
            byte[] bytes = imageCache.getAsBytes(dataBean.getVipWlcmImg());
            if (null != bytes) {
                InputStream imageStream = imageCache.getInputStream(dataBean.getVipWlcmImg());
                try {
                    // fitImageView decodes only the bounds from a separate stream; the bitmap
                    // shown next comes from the byte array.
                    fitImageView(mIvAdIcon, imageStream);
                } finally {
                    if (imageStream != null) {
                        try {
                            imageStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                mIvAdIcon.setImageBitmap(DiskCacheUtils.bytesToBitmap(bytes));
                // The logo image is optional; its visibility follows whiteBarSwitch == 1 only when
                // that image is cached too.
                if (!StringUtils.isNullOrEmpty(dataBean.getWhiteBarImage())) {
                    bytes = imageCache.getAsBytes(dataBean.getWhiteBarImage());
                    if (null != bytes) {
                        ivLogoImg.setImageBitmap(DiskCacheUtils.bytesToBitmap(bytes));
                        ivLogoImg.setVisibility(dataBean.getWhiteBarSwitch() == 1 ? View.VISIBLE : View.GONE);
                    }
                }
                startCountDown();
                int w = PhoneUtils.getScreenWidth(context);
                int h = PhoneUtils.getScreenHeight(context);
                // Screens narrower than 9:16 (0.5625) move the skip button 66 dp down and 20 dp
                // from the right; e.g. 1080x2340 gives about 0.46 and gets the margins, while
                // 1080x1920 gives exactly 0.5625 and keeps the layout.
                if (w * 1.0 / (h * 1.0) < 0.5625) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTvAdJumpBtn.getLayoutParams();
                    params.setMargins(0, PhoneUtils.dpToPx(context, 66), PhoneUtils.dpToPx(context, 20), 0);
                    mTvAdJumpBtn.setLayoutParams(params);
                }
            } else {
                // No cached image: go to the link step, keeping the splash up for at least 500 ms
                // since startTime.
                long remaining = getRemainingDelay();
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(LINK, remaining);
                }
            }
        } else {
            long remaining = getRemainingDelay();
            if (handler != null) {
                handler.sendEmptyMessageDelayed(LINK, remaining);
            }
        }
    }

    /**
     * Time left to reach 500 ms since view setup: after 120 ms it returns 380, after 700 ms it
     * returns 0.
     */
    private long getRemainingDelay() {
        long delay = System.currentTimeMillis() - startTime;
        return delay < 500 ? 500 - delay : 0;
    }

    private void startCountDown() {
        UIUtil.setGoneOrVisible(false, mFrameLayoutVip, mTvAdJumpBtn);
        // 3200 ms total with 1000 ms ticks; the label shows whole seconds by integer division,
        // e.g. 3150 ms left shows 3 and 999 ms shows 0.
        countDownTimer = new YJCountDownTimer(3200, 1000);
        countDownTimer.setOnCountDownListener(new YJCountDownTimer.OnCountDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks can arrive after unbind has nulled the view, hence the check.
                if (null != mTvAdJumpBtn) {
                    mTvAdJumpBtn.setText("跳过" + millisUntilFinished / 1000);
                }
            }

            @Override
            public void onFinish() {
                // Countdown expiry takes the same exit as the skip button.
                skipToLink();
            }
        });
        countDownTimer.start();
    }

    /**
     * Height the image would take stretched to screen width: a 1080x2400 image on a 1080x1920
     * screen gives 2400, so the view grows to 2400 and crops centrally; a 1080x1620 image gives
     * 1620 and is fit centered on black; equal heights keep FIT_XY.
     */
    private void fitImageView(ImageView imageView, InputStream inputStream) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        int deviceWidthPixels = Cxt.getRes().getDisplayMetrics().widthPixels;
        int deviceHeightPixels = Cxt.getRes().getDisplayMetrics().heightPixels;
        int deviceImgHeight = (int) (deviceWidthPixels * options.outHeight / options.outWidth + 0.5f);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (deviceImgHeight > deviceHeightPixels) {
            ViewGroup.LayoutParams linearParams = imageView.getLayoutParams();
            linearParams.height = deviceImgHeight;
            imageView.setLayoutParams(linearParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(Cxt.getColor(R.color.black));
        } else if (deviceImgHeight < deviceHeightPixels) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setBackgroundColor(Cxt.getColor(R.color.black));
        }
    }

    private void skipToLink() {
        // The jumped guard keeps a click, the countdown end and a LINK message from recording the
        // entry twice.
        if (!jumped) {
            jumped = true;
            WelcomeLinkView.recordEntry(activity);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            UIUtil.setGoneOrVisible(true, mTvAdJumpBtn);
        }
    }

    @Override
    public void showWelcomePage(StartPageInfo info) {
        KLog.d("loadPageInfo", "loadPageInfoSuccess()");
        if (info.getData() == null) {
            long remaining = getRemainingDelay();
            if (handler != null) {
                handler.sendEmptyMessageDelayed(2, remaining);
            }
        } else {
            initImageCache();
            // The whole payload is saved as JSON under "welcome_data", which showStartPage reads
            // back as StartPageInfo.PageInfo.
            String welcomeData = GsonUtils.getInstance().toJson(info.getData());
            CacheDataPreference.getInstance().save("welcome_data", welcomeData);
            // Images of both lists are prefetched, so whichever list showStartPage picks from can
            // find its image cached.
            final List<DataBean> dataList = new ArrayList<>();
            dataList.addAll(info.getData().getToday());
            dataList.addAll(info.getData().getTomorrow());
            for (DataBean bean : dataList) {
                // Skips empty URLs and those already cached; each download is stored under its
                // image URL, the key showStartPage looks up.
                if (!StringUtils.isNullOrEmpty(bean.getVipWlcmImg()) && !hasCachedImage(bean.getVipWlcmImg())) {
                    ImageLoaderUtils.saveBarSupportGif(bean.getVipWlcmImg(), new ImageTarget() {
                        @Override
                        public void onFailure() {
                        }

                        @Override
                        public void onBytesLoaded(byte[] bytes) {
                            try {
                                // Flushed after each put so the entry reaches disk; any failure,
                                // including a closed or missing cache, is only logged.
                                imageCache.put(bean.getVipWlcmImg(), bytes);
                                imageCache.flush();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    });
                }

            }
        }
    }

    /**
     * False when the URL is empty or the cache could not be opened, which makes showWelcomePage
     * start a download.
     */
    private boolean hasCachedImage(String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl) && imageCache != null) {
            if (imageCache.getAsBytes(imgUrl) != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showLoadFailure() {
    }

    private void onTimeout() {
    }
}
