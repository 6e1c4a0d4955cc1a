/*
 * Runs the launch splash screen: it shows cached welcome ads as a video or a paged set of images,
 * then hands off through the message handler. `initView2` posts message 0, which runs
 * `prepareWelcomeData` on a background thread; that method filters today's or tomorrow's cached
 * entries into `imageBos` and `videoBos` and posts message 1 to `onDataReady`. `onDataReady`
 * builds the video view or the pager, reports exposure and calls `advanceSplash`, which picks the
 * playback, countdown or quick-jump path. Every exit goes through `jumpDelayed`, which posts
 * message 4, and `jumpDelayed` is gated by `linkOpened` and a 200 ms debounce. `showWelcome`
 * separately stores freshly fetched ad data and starts its download for later launches.
 */
package com.prirarix.obleto.activity.welcome;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.prirarix.utils.BarrierfreeUtils;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.utils.thread.Task;
import com.prirarix.utils.thread.ThreadUtils;
import com.prirarix.obleto.MainAppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.welcome.contact.WelcomContract;
import com.prirarix.obleto.activity.welcome.presenter.WelcomePresenter;
import com.prirarix.obleto.bo.WelcomeResponse;
import com.prirarix.obleto.service.DownloadImageService;
import com.prirarix.yunjicore.cache.DiskLruCacheHelper;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.VersionCompat;
import com.prirarix.yunjicore.utils.WeakReferenceHandler;
import com.prirarix.yunjicore.utils.YJCountDownTimer;
import com.video.mrecord.RecVideoView;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.item.utils.AberrantLogGather;
import com.obleto.prirarix.item.utils.kotlin.AdapterUtils;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.bo.WelcomeBo;
import com.obleto.prirarix.personalized.preference.WelcomePreference;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.prirarix.ud.download.DownloadManager;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.report.user.MUserManagers;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens to clicks, presenter results and video player events, and routes its own timed work
 * through `handler2` with what codes 0 (load), 1 (data ready), 3 (next page) and 4 (jump).
 */
public class SplashFragment extends BaseYJFragment implements View.OnClickListener, WelcomContract.IWelcomeView,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
        RecVideoView.OnPlayStateListener {

    @BindView(R.id.tv_jump_btn)
    TextView mJumpBtn;
    @BindView(R.id.stub_import)
    ViewStub mLzView;
    @BindView(R.id.framelayout)
    RelativeLayout mFrameLayout;
    @BindView(R.id.viewpager_splashscreen)
    ViewPager mViewPager;
    @BindView(R.id.button_ll)
    View button_ll;
    @BindView(R.id.intercept_Layout)
    View interceptLayout;

    /**
     * Skip countdown; it is created lazily by `startCountDown`, and `onPause` sets it back to null
     * so a later resume can build a fresh one.
     */
    public YJCountDownTimer countDownTimer;
    public ShowLogoBgCallback logoBgCallback;
    /**
     * All delayed steps post here; `onDestroyView` sets it to null, which is why most callers
     * check for null first.
     */
    public Handler handler2 = new SplashHandler(this);
    public BFMPageViewAdapter pagerAdapter;
    public List<WelcomeBo> imageBos;
    public List<WelcomeBo> videoBos;
    /**
     * Set when a single image will not auto-advance, so `advanceSplash` starts a 3200 ms skip
     * countdown instead of jumping.
     */
    public boolean pendingCountdown;
    /**
     * Guards `markSkipped` so the skip button and the countdown finish trigger at most one jump
     * between them.
     */
    public boolean jumpClicked = false;
    public boolean linkOpened = false; //标记是否进入了跳转页（简单来说就是点击了广告进入了其他页面）
    public DiskLruCacheHelper diskCacheHelper;
    /**
     * When true, a lone image stays until its countdown ends instead of paging on a 5 s timer.
     */
    public boolean showSingleWelcome = false;
    /**
     * Lets `onResume` skip the countdown-resume logic on the fragment's first resume, which
     * follows creation rather than a return from background.
     */
    public boolean firstResume = true;
    public String videoFileName = "";
    /**
     * Wall-clock time at which the current countdown or pending jump is due; `onResume` compares
     * against it to resume or jump.
     */
    public long endTimeMillis;
    /**
     * Timestamp of the last accepted `jumpDelayed` call; it backs the 200 ms debounce.
     */
    public long lastSwitchTime;
    /**
     * Set by `onDataReady` when there is nothing to show, making `advanceSplash` jump after 500
     * ms.
     */
    public boolean hasNoContent;

    public Task.SimpleTask<Bitmap> bitmapTask;

    public RecVideoView videoView;
    public ImageView videoBgView;
    /**
     * File of the first video entry chosen in `prepareWelcomeData`; it stays null when no video
     * qualifies.
     */
    public File videoFile = null;

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    /**
     * Stores the entry as the pending link before navigating, so that `onResume` on return finds
     * it and jumps on; a null entry or jumpType 0 does nothing.
     */
    public void openWelcomeLink(WelcomeBo bo) {
        if (bo != null && bo.getJumpType() != 0) {
            MainAppPreference.getInstance2().setWelcomeLink(bo);
            if (bo.getJumpType() == 1
                    || bo.getJumpType() == 2
                    || bo.getJumpType() == 3
                    || bo.getJumpType() == 5
                    || bo.getJumpType() == 8
                    || bo.getJumpType() == 9) {
                // Blocks `jumpDelayed` while the linked page is open, so the splash does not move
                // on underneath it.
                linkOpened = true;
            } else if (bo.getJumpType() == 4) {
                //该类型不保留跳转链接
                linkOpened = false;
                // Type 4 clears the stored link again, so returning from it does not go through
                // the link-return path in `onResume`.
                MainAppPreference.getInstance2().setWelcomeLink(null);
            }
            // The report type is filled in just before navigating, so the link view receives it
            // with the entry.
            bo.setReportContentType(buildReportContentType(bo));
            WelcomeLinkView.welcome2Link(activity, bo);
        }
    }

    @Override
    public void onWelcomeFailed() {
        YjLog.appInfoLog("SplashFragment", "loadFaild");
    }

    /**
     * Presenter callback for a fetched response: the previous cached response and the new one are
     * both serialized for the log gatherer before the cache is overwritten.
     */
    @Override
    public void showWelcome(WelcomeResponse response) {
        //启屏数据加载回来之后，直接下载
        if (response == null)
            return;
        // The old value has to be read before `setWelcomeResponse`, otherwise the gatherer would
        // get the new data twice.
        WelcomeResponse json = MainAppPreference.getInstance2().getWelcomeResponse();
        String temp = json == null ? null : GsonUtils.toJson(json);

        AberrantLogGather.gather(temp, GsonUtils.toJson(response));

        MainAppPreference.getInstance2().setWelcomeResponse(response);

        // Assets are downloaded now for use on later launches; the current launch only reads what
        // is already cached.
        DownloadImageService.startDownloadService(activity, response, 0);
    }

    @Override
    public void initView2() {
        // When the version-change flag is set, no ad is shown and a jump is posted after 500 ms;
        // nothing else is set up.
        if (YJPersonalizedPreference.getVersionChangeStatue()) {
            if (handler2 != null)
                handler2.sendEmptyMessageDelayed(4, 500);
            return;
        }

        // Also skips ads when the disable value from version info equals
        // `MUserManagers.reportDate` parsed as an int; a non-numeric `reportDate` would throw
        // here.
        if(YJPersonalizedPreference.getInstance().getVersionInfo().getDisableSplashAd() == Integer.parseInt(MUserManagers.reportDate)){
            if(handler2 != null){
                handler2.sendEmptyMessageDelayed(4, 500);
            }
            return;
        }

        mJumpBtn.setOnClickListener(this);
        // Registers a listener that does nothing on the intercept overlay.
        CommonTools.setClickListener(interceptLayout, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Throwable {

            }
        });

        // Semi-transparent rounded pill behind the action button; the bottom margin is scaled from
        // a 168 design unit value.
        button_ll.setBackground(new ShapeBuilder().setSolidColor("#45000000").setCornerRadius(25f).build());

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) button_ll.getLayoutParams();
        lp.setMargins(0, 0, 0, ViewModifyUtils.scaleValueWithDesign(168));

        //简单地扩大点击区域
        UIUtil.expandTouchArea(mJumpBtn);

        if (handler2 != null) {
            // Message 0 starts the background load; it is queued so the load runs after the rest
            // of this setup.
            handler2.sendEmptyMessageDelayed(0, 0);
        }

        //满足条件时，跳过按钮向下偏移一点
        if (PhoneUtils.isNarrowScreen(activity)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mJumpBtn.getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin + PhoneUtils.dpToPx(Cxt.get(), 26.0F), params.rightMargin, params.bottomMargin);
            mJumpBtn.setLayoutParams(params);
        }

        // Fetches fresh ad data in parallel with the cached display, using 1000 as the presenter
        // task id.
        requestWelcome(1000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_welcome;
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Advances the pager by one page; after the last page it jumps instead, e.g. with 3 pages and
     * current item 2, position 3 equals the count and `jumpDelayed(0)` runs.
     */
    @Deprecated
    public final void showNextPage() {
        if (mViewPager != null) {
            int position = mViewPager.getCurrentItem();
            position = position + 1;
            if (position == pagerAdapter.getCount()) { //最后一页，也即广告结束时

                jumpDelayed(0);
            } else {
                mViewPager.setCurrentItem(position);

                // Each page change schedules the next one 5 s later, so images cycle by chaining
                // message 3.
                if (handler2 != null) {
                    handler2.sendEmptyMessageDelayed(3, 5000);
                }
            }
        }
    }

    /**
     * Runs on the main thread through message 1 after `prepareWelcomeData`; video takes priority
     * over images when both lists are non-empty.
     */
    public final void onDataReady() {

        String id = "";
        String type = "";
        // If videos were selected but no file was recorded, the screen counts as empty and will
        // jump.
        if (videoBos.size() > 0) {
            if (videoFile == null || StringUtils.isNullOrEmpty(videoFile.getAbsolutePath())) {
                hasNoContent = true;
            } else {
                // Marks the file name as played, so on later non-first launches
                // `prepareWelcomeData` excludes entries with that video name.
                MainAppPreference.getInstance2().setWelcomeVideoPlayed(videoFileName);
                if (logoBgCallback != null) {
                    // Video fills the screen, so the white bar is hidden.
                    logoBgCallback.onWhiteBarChanged(false);
                }
                playVideo(videoFile.getAbsolutePath());
                id = videoBos.get(0).getWelcomeTitle();
                type = buildReportContentType(videoBos.get(0));
            }
        } else if (imageBos.size() > 0) {
            // Bar visibility follows the first image's `whiteBarSwitch`, and the page listener
            // updates it on each page change.
            notifyWhiteBar(0);
            BarrierfreeUtils.obtainBlindModeFocusable(mJumpBtn);
            pagerAdapter = new BFMPageViewAdapter(this, imageBos, mViewPager, diskCacheHelper);
            mViewPager.setAdapter(pagerAdapter);
            mViewPager.setCurrentItem(0);
            mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    notifyWhiteBar(position);
                }
            });

            // Auto-paging starts for several images or when single mode is off; e.g. one image
            // with `showSingleWelcome` true sets `pendingCountdown` instead.
            if (handler2 != null && (imageBos.size() > 1 || !showSingleWelcome)) {
                handler2.sendEmptyMessageDelayed(3, 5000);
            } else {
                pendingCountdown = true;
            }

            button_ll.setVisibility(View.VISIBLE);
            // The shared action button forwards its tap to the current page's view, so the page's
            // own click handling opens the link.
            CommonTools.setClickListener(button_ll, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Throwable {
                    int index = mViewPager.getCurrentItem();
                    if(index >= 0){
                        View view = pagerAdapter.getCurrentItem(index);
                        if(view != null){
                            view.performClick();
                        }
                    }
                }
            });

            // Titles and report types are joined with trailing commas, e.g. two entries give
            // "A,B," and "1:7,5:url,".
            for (int i = 0; i < imageBos.size(); i++) {
                id += imageBos.get(i).getWelcomeTitle() + ",";
                type += buildReportContentType(imageBos.get(i)) + ",";
            }
        } else {
            hasNoContent = true;
        }

        // Exposure is sent only when something was shown, since `id` stays empty when there is
        // nothing to show.
        if(!StringUtils.isNullOrEmpty(id))
            YjReportEvent.exposure()
                    .withPageId("81596")
                    .withPointId("32910")
                    .withContentName(id)
                    .withContentType(type)
                    .send();

        // All three views start hidden; `advanceSplash` then decides which to reveal.
        UIUtil.setGoneOrVisible(true, mJumpBtn, videoView, videoBgView);
        advanceSplash();
    }

    /**
     * Shows the white bar when the page's entry cannot be found or its switch equals 1; otherwise
     * hides it.
     */
    public final void notifyWhiteBar(int position) {
        WelcomeBo welcomeBo = AdapterUtils.getItemAt(imageBos, position);
        boolean whiteBar = welcomeBo == null || welcomeBo.getWhiteBarSwitch() == 1;
        if (logoBgCallback != null) {
            logoBgCallback.onWhiteBarChanged(whiteBar);
        }
    }

    /**
     * Runs on a background thread via `loadTask`. It reads the cached response and fills fresh
     * image and video lists, increasing each entry's seen count as it is picked, so selection has
     * the side effect of using up the entry's display limit.
     */
    public final void prepareWelcomeData() {

        WelcomeResponse json = MainAppPreference.getInstance2().getWelcomeResponse();
        WelcomeResponse.WelcomeData tempData = json == null ? null : json.getData();


        imageBos = new ArrayList<>();
        videoBos = new ArrayList<>();

        if (tempData != null) {
            // The disk cache is needed to check that each image has already been downloaded.
            initCacheHelper();
            List<WelcomeBo> todayList;
            List<WelcomeBo> tomorrowList;
            YJPersonalizedPreference preference = MainAppPreference.getInstance2();
            // Later launches of the day use today's list; the first launch of the day uses
            // tomorrow's list, which holds the ads downloaded the day before.
            if (!preference.isFirstStart()) {  //今日非第一次启动
                YjLog.appInfoLog("SplashFragment", "今日非第一次启动");
                todayList = tempData.getToday();

                // On later launches, single mode comes straight from `showValue` equal to 1, with
                // no time window.
                showSingleWelcome = tempData.getShowValue() == 1;
                for (WelcomeBo welcomeBo : todayList) {
                    if (welcomeBo == null) {
                        continue;
                    }
                    // Seen count for this id; an entry is picked only while this count is below
                    // its `limitNum`.
                    int seenTimes = WelcomePreference.getInstance().getSeenId(welcomeBo.getWelcomeId());
                    if (welcomeBo.getWelcomeType() == 1) {
                        // Images count only if their url is in the disk cache; today's list has no
                        // count cap or time-range check.
                        if (diskCacheHelper != null && diskCacheHelper.containsKey(welcomeBo.getWelcomeImg())) {
                            if (seenTimes < welcomeBo.getLimitNum()) {
                                WelcomePreference.getInstance().saveSeenId(welcomeBo.getWelcomeId(), ++seenTimes);
                                imageBos.add(welcomeBo);
                            }
                        }
                    } else if (welcomeBo.getWelcomeType() == 2) {
                        // Videos already marked played in `onDataReady` are skipped on later
                        // launches.
                        if (!MainAppPreference.getInstance2().isWelcomeVideoPlayed(welcomeBo.getVideoName())) {
                            // videoFileName and videoFile follow the first video entry picked.
                            String fileName = DownloadManager.getInstance().getFileNameFromUrl(welcomeBo.getVideoAddress());
                            if (MainAppPreference.getInstance2().isWelcomeVideoDownloaded(fileName)) { //该视频下载成功
                                File file = new File(Cxt.getVideoDir() + File.separator + fileName);
                                if(file.exists()) { //该视频确实存在
                                    if (seenTimes < welcomeBo.getLimitNum()) {
                                        WelcomePreference.getInstance().saveSeenId(welcomeBo.getWelcomeId(), ++seenTimes);
                                        if (videoBos.isEmpty()) {
                                            videoFileName = fileName;
                                            videoFile = file;
                                        }
                                        videoBos.add(welcomeBo);
                                    }
                                }
                            }
                        }
                    }
                }
            } else { //今日第一次启动，只会显示明日的启屏页
                YjLog.appInfoLog("SplashFragment", "今日第一次启动");
                // On the first launch, single mode depends on the show window; see
                // `isOutsideShowWindow`.
                showSingleWelcome = isOutsideShowWindow(tempData.getShowType());
                tomorrowList = tempData.getTomorrow();
                for (WelcomeBo welcomeBo : tomorrowList) {
                    if (welcomeBo == null) {
                        continue;
                    }
                    int seenTimes = WelcomePreference.getInstance().getSeenId(welcomeBo.getWelcomeId());
                    if (welcomeBo.getWelcomeType() == 1) {
                        if (diskCacheHelper == null || !diskCacheHelper.containsKey(welcomeBo.getWelcomeImg())) {
                            continue;
                        }
                        if (!showSingleWelcome) {
                            // Adds up to `num` images that are in their time range; e.g. with num
                            // 2, the third valid image is skipped but still not counted as seen.
                            if (imageBos.size() < tempData.getNum() && isInTimeRange(welcomeBo)) { //最多显示 tempData.num 个
                                if (seenTimes < welcomeBo.getLimitNum()) {
                                    WelcomePreference.getInstance().saveSeenId(welcomeBo.getWelcomeId(), ++seenTimes);
                                    imageBos.add(welcomeBo);
                                }
                            }
                        } else {
                            // Single mode takes only the first valid in-range image.
                            if (imageBos.size() < 1 && isInTimeRange(welcomeBo)) { //只显示一个
                                if (seenTimes < welcomeBo.getLimitNum()) {
                                    WelcomePreference.getInstance().saveSeenId(welcomeBo.getWelcomeId(), ++seenTimes);
                                    imageBos.add(welcomeBo);
                                }
                            }
                        }
                    } else if (welcomeBo.getWelcomeType() == 2) {
                        String fileName = DownloadManager.getInstance().getFileNameFromUrl(welcomeBo.getVideoAddress());
                        if (MainAppPreference.getInstance2().isWelcomeVideoDownloaded(fileName)) { //该视频下载成功
                            File file = new File(Cxt.getVideoDir() + File.separator + fileName);
                            if(file.exists()) { //该视频确实存在
                                if (seenTimes < welcomeBo.getLimitNum()) {
                                    WelcomePreference.getInstance().saveSeenId(welcomeBo.getWelcomeId(), ++seenTimes);
                                    if (videoBos.isEmpty()) {
                                        videoFileName = fileName;
                                        videoFile = file;
                                    }
                                    videoBos.add(welcomeBo);
                                }
                            }
                        }
                    }
                }
                // Clears the first-start flag so further launches take the today branch.
                preference.saveFirstStart(false);
            }

            if (imageBos.isEmpty()) {
                // Only the image list is checked for this log, so a video-only selection also logs
                // this message.
                YjLog.appInfoLog("SplashFragment", "Error: 启动页(SplashFragment)没有缓存的广告数据 -> WelcomeResponse = " + GsonUtils.toJson(json));
            }
        } else {
            YjLog.appInfoLog("SplashFragment", "Error: 启动页(SplashFragment)没有缓存的广告数据 -> WelcomeResponse = null");
        }

        if (handler2 != null) {
            // Hands the result back to the main thread as message 1.
            handler2.sendEmptyMessageDelayed(1, 0);
        }
    }

    /**
     * Builds "type:value" for reports, e.g. jumpType 3 with jumpId 42 gives "3:42" and type 8
     * gives "8:" plus the url; other types give an empty string.
     */
    public final String buildReportContentType(WelcomeBo welcomeBo) {
        String reportType = "";
        switch (welcomeBo.getJumpType()) {
            case 1:
            case 2:
            case 3:
            case 9:
            case 12:
                reportType = welcomeBo.getJumpType() + ":" + welcomeBo.getJumpId();
                break;
            case 5:
            case 8:
                reportType = welcomeBo.getJumpType() + ":" + welcomeBo.getJumpUrl();
                break;
            default:
                break;
        }
        return reportType;
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        // The end of the video ends the splash right away.
        jumpDelayed(0);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // A playback error also ends the splash right away.
        jumpDelayed(0);
        return false;
    }

    /**
     * Sizes the video to the full window width and height before starting it.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        int phoneWidth = activity.getWindowManager().getDefaultDisplay().getWidth();

        //获取高度时可能发生异常，所以作捕获
        int phoneHeight;
        // If reading the decor view height fails, the display height is used instead.
        try {
            phoneHeight = activity.getWindow().getDecorView().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
            phoneHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        }

        layoutParams.width = phoneWidth;
        layoutParams.height = phoneHeight;
        videoView.setLayoutParams(layoutParams);
        videoView.setLooping(false);
        // The start is guarded because `advanceSplash` or `onResume` may already have started
        // playback.
        if (!videoView.isPlaying())
            videoView.start();
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {

    }

    /**
     * 每 200ms 最多跳转一次，避免频繁操作
     */
    public void jumpDelayed(long delay) {
        // Skipped while a linked page is open, once the handler is gone, or within 200 ms of the
        // last accepted call; e.g. calls at t=0 and t=150 post only one message.
        if (!linkOpened && handler2 != null && System.currentTimeMillis() - lastSwitchTime > 200) {
            lastSwitchTime = System.currentTimeMillis();
            // Records when the jump is due, so `onResume` can decide between resuming and jumping.
            endTimeMillis = lastSwitchTime + delay;
            handler2.sendEmptyMessageDelayed(4, delay);
        }
        // Any running countdown is stopped and the skip button hidden, even when the jump itself
        // was debounced.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            UIUtil.setGoneOrVisible(true, mJumpBtn);
        }
    }

    /**
     * Posts message 4 with no debounce or `linkOpened` check.
     */
    public void jumpNow() {
        if (handler2 != null) {
            handler2.sendEmptyMessage(4);
        }
    }

    /**
     * Runs `prepareWelcomeData` off the main thread on the cached pool.
     */
    public final void runLoadTask(){
        ThreadUtils.executeByCached(loadTask);
    }

    /**
     * Held as a field so `onDestroyView` can cancel it.
     */
    public Task.SimpleTask<Void> loadTask = new Task.SimpleTask<Void>() {
        @Override
        public Void doInBackground() {
            prepareWelcomeData();
            return null;
        }

        @Override
        public void onSuccess(Void result) {
        }
    };

    /**
     * Picks the next step: jump at 500 ms if there is no content; show video if the view exists;
     * start a countdown for a lone image; otherwise jump at 500 ms. With several images the 500 ms
     * jump is what follows.
     */
    public final void advanceSplash() {
        if (hasNoContent)
            jumpDelayed(500);
        else if (videoView != null) {
            UIUtil.setGoneOrVisible(false, videoView, videoBgView, mJumpBtn);
            // After 200 ms, starts the video only if it is prepared; otherwise `onPrepared` starts
            // it.
            handler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (videoView != null && videoView.isPrepared()) {
                        UIUtil.setGoneOrVisible(true, videoBgView, mViewPager);
                        videoView.start();
                    }
                }
            }, 200);
        } else if (pendingCountdown) {
            UIUtil.setGoneOrVisible(false, mJumpBtn);
            startCountDown(3200);
        } else
            jumpDelayed(500);
    }

    /**
     * A new timer is built only when none exists and the fragment is attached; an existing timer
     * is restarted without updating its length or `endTimeMillis`.
     */
    public final void startCountDown(long startTime) {
        if (countDownTimer == null && isAdded()) {
            countDownTimer = new YJCountDownTimer(startTime, 1000);
            endTimeMillis = System.currentTimeMillis() + startTime;
            countDownTimer.setTickAlways(false);
            countDownTimer.setOnCountDownListener(new YJCountDownTimer.OnCountDownListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (mJumpBtn != null) {
                        // Shows whole seconds left, e.g. 2400 ms remaining shows "跳过2".
                        mJumpBtn.setText("跳过" + millisUntilFinished / 1000);
                    }
                }

                @Override
                public void onFinish() {
                    // Counting down to zero goes through the same one-time skip as the button.
                    markSkipped();
                }
            });
        }
        countDownTimer.start();
    }

    /**
     * Dispatches handler messages to the referenced `SplashFragment`, dropping them when the
     * reference is null, of another type, or the fragment is not added.
     */
    public static class SplashHandler extends WeakReferenceHandler {

        public SplashHandler(Object context) {
            super(context);
        }

        @Override
        public void onReferencedMessage(Object object, Message msg) {
            if (object == null)
                return;
            if (object instanceof SplashFragment) {
                SplashFragment fragment = (SplashFragment) object;
                if (fragment.isAdded()) {
                    switch (msg.what) {
                        case 0:
                            fragment.runLoadTask();
                            break;
                        case 1:
                            fragment.onDataReady();
                            break;
                        case 3:
                            fragment.showNextPage();
                            break;
                        case 4: // 跳转
                            // Message 4 records the entry only when the stored
                            // `login_protocol_pop` flag equals 1; otherwise it does nothing here.
                            if (AppPreference.getInstance().getInt("login_protocol_pop", 0) == 1) {
                                WelcomeLinkView.recordEntry(fragment.activity);
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Skip button: jumps once through `markSkipped`, then reports the click for the video, or for
     * the current image when its index is within the list.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_jump_btn) { // 跳过
            markSkipped();
            String id = "";
            String type = "";
            if (videoBos.size() > 0) {
                id = videoBos.get(0).getWelcomeTitle();
                type = buildReportContentType(videoBos.get(0));
            } else if (imageBos.size() > 0) {
                int index = mViewPager.getCurrentItem();
                if (index < imageBos.size()) {
                    id = imageBos.get(index).getWelcomeTitle();
                    type = buildReportContentType(imageBos.get(index));
                }
            }

            WelcomeLinkView.reportClick(type, id, "点击跳过");
        }
    }

    @Override
    public void onDestroyView() {
        if (videoView != null) {
            videoView.stop();
        }
        if (handler2 != null) {
            // Drops pending messages and runnables; setting the handler to null makes later posts
            // no-ops through the null checks.
            handler2.removeCallbacksAndMessages(null);
            handler2 = null;
        }
        if (countDownTimer != null) {
            // Detaching the listener stops a pending tick or finish from touching views after
            // destruction.
            countDownTimer.setOnCountDownListener(null);
        }
        if (diskCacheHelper != null)
            diskCacheHelper.close();
        linkOpened = false;
        // Stops background loading and frame extraction from calling back into a destroyed view.
        ThreadUtils.cancel(loadTask);
        if(bitmapTask != null)
            ThreadUtils.cancel(bitmapTask);
        super.onDestroyView();
    }

    /**
     * Lets the host show or hide its white logo bar as the ad changes.
     */
    public interface ShowLogoBgCallback {
        void onWhiteBarChanged(boolean show);
    }

    public void setLogoBgCallback(ShowLogoBgCallback callback) {
        this.logoBgCallback = callback;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (videoView != null)
            videoView.pause();
        // On Android Q and later, a pending jump and the countdown are stopped while paused;
        // `onResume` resumes them from `endTimeMillis`.
        if (VersionCompat.isQOrLater()) {
            handler2.removeMessages(4);
            if (countDownTimer != null) {
                countDownTimer.cancel();
                // Set to null so `startCountDown` builds a new timer with the remaining time on
                // resume.
                countDownTimer = null;
                UIUtil.setGoneOrVisible(true, mJumpBtn);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A stored link means the user is coming back from an ad page, so the link is cleared and
        // the splash jumps right away.
        WelcomeBo link = MainAppPreference.getInstance2().getWelcomeLink();
        if (link != null) {
            MainAppPreference.getInstance2().setWelcomeLink(null);
            linkOpened = false;
            jumpDelayed(0);
            return;
        }

        if (videoView != null)
            videoView.start();
        if (VersionCompat.isQOrLater()) {
            if(firstResume){
                firstResume = false;
            }
            else if (System.currentTimeMillis() < endTimeMillis) {
                UIUtil.setGoneOrVisible(false, mJumpBtn);
                startCountDown(endTimeMillis - System.currentTimeMillis() + 200);
            } else
                jumpDelayed(0);
        }
    }

    //判断是否只显示一个启屏页
    ///未设置时段时：使用 showValue
    ///设置时段后：判断当前时间是否不在 startTime - endTime 范围内
    public final boolean isOutsideShowWindow(WelcomeResponse.ShowType showType) {
        if (showType == null) { //默认只显示一个
            return true;
        }
        //未设置时间范围
        if (showType.getStartTime() == 0 && showType.getEndTime() == 0) {
            return showType.getShowValue() == 1;
        }
        long nowTime = DateUtils.getNowMillis();

        return nowTime < showType.getStartTime() || nowTime > showType.getEndTime();
    }

    /**
     * Both bounds are inclusive; a zero start or end counts as out of range, so such images never
     * show on a first launch.
     */
    public final boolean isInTimeRange(WelcomeBo welcomeBo) {
        if (welcomeBo.getStartTime() == 0 || welcomeBo.getEndTime() == 0) {
            return false;
        }
        long nowTime = DateUtils.getNowMillis();
        if (nowTime >= welcomeBo.getStartTime() && nowTime <= welcomeBo.getEndTime()) {
            return true;
        }
        return false;
    }

    /**
     * Inflates the video area, extracts a frame in the background as a placeholder background, and
     * sets the path; playback starts in `onPrepared` or `advanceSplash`.
     */
    public final void playVideo(final String sourceFile) {
        inflateVideoView();
        bindVideoListeners();
        bitmapTask = new Task.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() {
                return BitmapTools.getVideoFrame(sourceFile);
            }

            @Override
            public void onSuccess(Bitmap result) {
                setBackgroundBitmap(result);
            }

            @Override
            public void onFail(Throwable t) {
                setBackgroundBitmap(null);
            }
        };
        ThreadUtils.executeByCached(bitmapTask);
        if(videoView != null)
            videoView.setVideoPath(sourceFile);
    }

    /**
     * Routes completion, error, prepare and play-state callbacks back to this fragment.
     */
    public final void bindVideoListeners() {
        if (videoView != null) {
            videoView.setOnCompletionListener(this);
            videoView.setOnErrorListener(this);
            videoView.setOnPreparedListener(this);
            videoView.setOnPlayStateListener(this);
        }
    }

    /**
     * Must run once per view: a `ViewStub` can be inflated only once, and later lookups use the
     * returned view.
     */
    public final void inflateVideoView() {
        BarrierfreeUtils.obtainBlindModeFocusable(mJumpBtn);

        View inflate = mLzView.inflate();
        videoView = inflate.findViewById(R.id.videoView);
        videoBgView = inflate.findViewById(R.id.img_video_bg);

        // Pointing focus-up at itself keeps upward focus movement on the video.
        videoView.setNextFocusUpId(videoView.getId());

        button_ll.setVisibility(View.VISIBLE);
        button_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Maps the first video's jumpType to a tracking type and target; types 3 and
                // unlisted ones send a null target, and type 5 uses the url.
                if(videoBos != null && videoBos.size() > 0) {
                    String jumpGoods = "" + videoBos.get(0).getJumpId();
                    String materialId = "" + videoBos.get(0).getWelcomeId();
                    String type = null;
                    int webType = videoBos.get(0).getJumpType();
                    switch (webType) {
                        case 1:
                            type = "2";
                            break;
                        case 2:
                            type = "1";
                            break;
                        case 3:
                            type = "3";
                            jumpGoods = null;
                            break;
                        case 5:
                            jumpGoods = videoBos.get(0).getJumpUrl();
                            type = "23";
                            break;
                        case 8:
                            type = "抖音直播";
                            break;
                        default:
                            jumpGoods = null;
                            break;
                    }

                    // Tracking is sent only when the gray check `isNotNeverVersion()` returns
                    // false.
                    if (!GrayUtils.getInstance().isNotNeverVersion()) {
                        YJReportTrack.trackWelcomeAdsDefault(materialId, "1", type, jumpGoods);
                    }

                    // The link opens whether or not the tracking was sent.
                    openWelcomeLink(videoBos.get(0));
                }
            }
        });
    }

    /**
     * Ignored if the view is missing or the fragment is detached; a null frame falls back to plain
     * white.
     */
    public final void setBackgroundBitmap(Bitmap bitmap) {
        if (videoBgView==null||!isAdded())
            return;
        if (bitmap == null)
            videoBgView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        else
            videoBgView.setBackground(new BitmapDrawable(getResources(), bitmap));
    }

    /**
     * Registers a new presenter under the task id, attaches this view, and starts the request;
     * results come back in `showWelcome` or `onWelcomeFailed`.
     */
    public final void requestWelcome(int taskId) {
        putPresenter(taskId, new WelcomePresenter(context, taskId));
        WelcomePresenter presenter = getPresenter13(taskId, WelcomePresenter.class);
        presenter.putView(taskId, this);
        presenter.requestWelcome();
    }

    //标记一次跳过，只会跳转一次
    public final void markSkipped(){
        if(!jumpClicked){
            jumpClicked = true;
            jumpDelayed(0);
        }
    }

    /**
     * Opens the image cache once; if opening fails, the helper stays null and every image entry is
     * skipped.
     */
    public final void initCacheHelper(){
        try {
            if (diskCacheHelper == null) {
                diskCacheHelper = new DiskLruCacheHelper(context, "/image");
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
