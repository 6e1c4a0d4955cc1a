/*
 * Shows a carousel of BannerBo items with neighbouring pages peeking in, and plays a live stream
 * inside the selected banner. setBanners inflates the layout and configures the BannerViewPager,
 * then setupViewPager swaps the auto-loop runnable by reflection, creates the pages and listens
 * for page changes. Selecting a page updates currentPosition. While the attached LiveFragment is
 * visible, selecting a page also releases every page's player and calls playLiveAt for the new
 * index. Starting a stream pauses auto-looping until the player reports it has finished. The play
 * and release methods read bannerViewPager without a null check, so setBanners must first have run
 * with a non-empty list.
 */
package com.obleto.found.vipmarker.found.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.obleto.found.R;
import com.obleto.found.ui.fragment.LiveFragment;
import com.obleto.foundlib.bo.BannerBo;
import com.obleto.live.utils.BannerLaunchUtil;
import com.obleto.live.view.LiveSquarePlayerView;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.utils.BannerUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class FoundBannerView {

    /**
     * Assigned only when setBanners gets a non-empty list. resumeLoop and pauseLoop check it for
     * null; playLiveAt and releaseAllLiveViews do not.
     */
    public BannerViewPager<BannerBo, ImageResourceViewHolder> bannerViewPager;
    public Context context;

    public OnBannerItemClick itemClickListener;
    /**
     * Passed to BannerLaunchUtil on every click; setDisplayMode may change it, otherwise it stays
     * 0.
     */
    public int launchType;
    public List<BannerBo> bannerList;
    public int displayMode;

    /**
     * Index into bannerList, not into the looped adapter; written by onPageSelected and
     * setCurrentPosition.
     */
    public int currentPosition;
    public int lastPosition = -1;

    /**
     * Page changes start live playback only while this fragment reports isSupportVisible.
     */
    public LiveFragment liveFragment;

    /**
     * The field is never null after this call. The container is emptied each time, so repeated
     * calls replace the banner layout instead of stacking it.
     */
    public void setBanners(ViewGroup viewGroup, final Context context, List<BannerBo> bannerList) {
        this.context = context;
        this.bannerList = bannerList;
        if (this.bannerList == null) {
            this.bannerList = new ArrayList<>();
        }
        viewGroup.removeAllViews();
        if (!CollectionUtils.isEmpty(bannerList)) {
            View bannerLayout = LayoutInflater.from(context).inflate(R.layout.m_found_live_banner_layout, null);
            bannerViewPager = bannerLayout.findViewById(R.id.banner_view);
            HolderCreator<ImageResourceViewHolder> holderCreator = new HolderCreator<ImageResourceViewHolder>() {
                @Override
                public ImageResourceViewHolder createViewHolder() {
                    return new ImageResourceViewHolder();
                }
            };
            // Indicator dots appear only when there is more than one banner; the pages
            // auto-advance every 5000 ms.
            bannerViewPager.setIndicatorSlideMode(0)
                    .setHolderCreator(holderCreator)
                    .setIndicatorColor(Cxt.getColor(R.color.bg_e8e8e8), Cxt.getColor(R.color.color_fa3c3c))
                    .setIndicatorMargin(0, 0, 0, 0)
                    .setIndicatorRadius(CommonTools.dpToPx(3), CommonTools.dpToPx(3))
                    .setIndicatorVisibility(bannerList.size() > 1 ? View.VISIBLE : View.GONE)
                    .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                        @Override
                        public void onPageClick(int position) {
                            if (bannerList == null) {
                                return;
                            }
                            // The handler uses the list passed to setBanners, indexed by the real
                            // position. It first launches the banner by ad type, then notifies the
                            // custom listener or, without one, sends a banner-area track event
                            // keyed by the prefixed ad id.
                            BannerBo bannerBo = bannerList.get(position);
                            BannerLaunchUtil.launchByAdType(context, bannerBo, launchType);
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(bannerList.get(position), position);
                            } else {
                                YJReportTrack.trackBannerArea("", "", "1", YJPID.PREFIX_AD.getKey() + bannerList.get(position).getAdId(), "");
                            }
                        }
                    })
                    .setInterval(5000);
            // Style 8 goes to setPageStyle; setupViewPager finishes the builder chain by calling
            // create with bannerList.
            setupViewPager(8);
            viewGroup.addView(bannerLayout);
            viewGroup.setVisibility(View.VISIBLE);
        } else {
            viewGroup.setVisibility(View.GONE);
        }
    }

    /**
     * 替换源码 mRunnable
     */
    public final void replaceLoopRunnable() {
        // By reflection, replaces the library's private mRunnable with one that calls the private
        // handlePosition only while isLooping returns true. Any further scheduling comes from
        // handlePosition. If the field or a method is not found, the error is printed and the
        // pager keeps its own runnable.
        try {
            final Class clazz = bannerViewPager.getClass();
            Field mRunnableField = clazz.getDeclaredField("mRunnable");
            mRunnableField.setAccessible(true);
            mRunnableField.set(bannerViewPager, new Runnable() {
                @Override
                public void run() {
                    try {
                        Method isLoopingMethod = clazz.getDeclaredMethod("isLooping");
                        isLoopingMethod.setAccessible(true);
                        if ((boolean) (isLoopingMethod.invoke(bannerViewPager))) {
                            Method handlePositionMethod = clazz.getDeclaredMethod("handlePosition");
                            handlePositionMethod.setAccessible(true);
                            handlePositionMethod.invoke(bannerViewPager);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until a pager exists; the live player's finish listener calls it, just as
     * playLiveAt calls pauseLoop.
     */
    public void resumeLoop() {
        if (bannerViewPager != null) {
            bannerViewPager.startLoop();
        }
    }

    public void pauseLoop() {
        if (bannerViewPager != null) {
            bannerViewPager.stopLoop();
        }
    }

    /**
     * The pager is checked again when the task runs 100 ms later, because the post comes from a
     * player visibility callback.
     */
    public void scheduleSmoothScroll() {
        GoHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bannerViewPager != null && bannerViewPager.getViewPager() != null) {
                    smoothScrollViewPager();
                }
            }
        }, 100);
    }


    /**
     * 反射调用 ViewPager 的 smoothScrollTo，滚动到 (1, 0)
     */
    public final void smoothScrollViewPager() {
        // smoothScrollTo is not public, so it is looked up on ViewPager.class and made accessible.
        // Its arguments are an absolute scroll offset, not a page index. Failures are only
        // printed.
        try {
            Method smoothScrollViewPager = ViewPager.class.getDeclaredMethod("smoothScrollTo", int.class, int.class);
            smoothScrollViewPager.setAccessible(true);
            smoothScrollViewPager.invoke(bannerViewPager.getViewPager(), 1, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the last index set by onPageSelected or setCurrentPosition.
     */
    public void playCurrentLive() {
        playLiveAt(currentPosition);
    }

    public void playLiveAt(int position) {
        // Returns without effect unless the banner has a live DTO that is not already showing, has
        // live status 0 and has a non-empty RTMP pull URL.
        if (position < 0 || position >= bannerList.size()) {
            return;
        }
        if (bannerList.get(position).getLiveDto() == null) {
            return;
        }
        if (bannerList.get(position).getLiveDto().isHasShowLivePlay()) {
            return;
        }
        if (bannerList.get(position).getLiveDto().getLiveStatus() != 0) {
            return;
        }
        if (StringUtils.isNullOrEmpty(bannerList.get(position).getLiveDto().getPullStreamRtmp())) {
            return;
        }
        // Finds the attached page whose player is bound to the same DTO object, compared by
        // reference, not by child index.
        for (int i = 0; i < bannerViewPager.getViewPager().getChildCount(); i++) {
            if (bannerViewPager.getViewPager().getChildAt(i) == null) {
                continue;
            }
            LiveSquarePlayerView liveSquarePlayerView = bannerViewPager.getViewPager().getChildAt(i).findViewById(R.id.video_view_live);
            if (liveSquarePlayerView != null && liveSquarePlayerView.getBo() != null && liveSquarePlayerView.getBo() == bannerList.get(position).getLiveDto()) {
                // Only the first banner gets a visibility callback, which schedules the delayed
                // scroll nudge.
                if (position == 0) {
                    liveSquarePlayerView.setPlayListener(new LiveSquarePlayerView.PlayListener() {
                        @Override
                        public void onLiveVisible() {
                            scheduleSmoothScroll();
                        }
                    });
                }
                liveSquarePlayerView.startPullStream();
                liveSquarePlayerView.setPlayFinishListener(new LiveSquarePlayerView.PlayFinishListener() {
                    @Override
                    public void onPlayFinish() {
                        resumeLoop();
                    }
                });
                // Auto-looping stops while the stream plays; only the first matching child is
                // started before returning.
                pauseLoop();
                return;
            }
        }
    }

    /**
     * Releases the player view of each attached page that has one.
     */
    public void releaseAllLiveViews() {
        for (int i = 0; i < bannerViewPager.getViewPager().getChildCount(); i++) {
            if (bannerViewPager.getViewPager().getChildAt(i) == null) {
                continue;
            }
            releaseLiveView(bannerViewPager.getViewPager().getChildAt(i).findViewById(R.id.video_view_live));
        }
    }

    /**
     * Stops this view and releases all GSY videos. It then clears the DTO's show flag, so a later
     * playLiveAt can start it again, and hides the view.
     */
    public void releaseLiveView(LiveSquarePlayerView liveSquarePlayerView) {
        if (liveSquarePlayerView == null) {
            return;
        }
        liveSquarePlayerView.stopPlayback();
        GSYVideoManager.releaseAllVideos();
        if (liveSquarePlayerView.getBo() != null) {
            liveSquarePlayerView.getBo().setShowLivePlay(false);
        }
        liveSquarePlayerView.setVisibility(View.GONE);
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setLiveFragment(LiveFragment liveFragment) {
        this.liveFragment = liveFragment;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        // Both known modes set launchType to 2; any other mode leaves it unchanged.
        if (displayMode == 1) {
            launchType = 2;
        } else if (displayMode == 0) {
            launchType = 2;
        }
    }

    public void setItemClickListener(OnBannerItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The context must be an Activity, or the casts below fail. The reveal width is the screen
     * width minus 222 dp; for example, a 1080 px screen at density 3 leaves 1080 − 666 = 414 px.
     */
    public final void setupViewPager(int style) {
        replaceLoopRunnable();
        bannerViewPager
                .setPageMargin(0)
                .setRevealWidth(CommonTools.getScreenWidth((Activity) context) - CommonTools.dpToPx(222))
                .setPageStyle(style)
                .create(bannerList);

        // The same width becomes the inner ViewPager's right margin, narrowing each page to 222 dp
        // so the next page shows in that margin.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bannerViewPager.getViewPager().getLayoutParams();
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = CommonTools.getScreenWidth((Activity) context) - CommonTools.dpToPx(222);
        bannerViewPager.getViewPager().setLayoutParams(layoutParams);
        ((ViewGroup) bannerViewPager.getViewPager().getParent()).setOnTouchListener(new View.OnTouchListener() {
            // Forwards touches on the parent, including the margin beside the narrowed pager, to
            // the ViewPager, so swipes there still scroll.
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return bannerViewPager.getViewPager().dispatchTouchEvent(event);
            }
        });
        bannerViewPager.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Converts the looped adapter position into an index in bannerList, with looping
                // assumed on.
                int realPosition = BannerUtils.getRealPosition(true, position, bannerList.size());
                currentPosition = realPosition;
                // When the fragment is hidden, only currentPosition changes, so playCurrentLive
                // can start the stream later.
                if (liveFragment != null && liveFragment.isSupportVisible()) {
                    releaseAllLiveViews();
                    playLiveAt(currentPosition);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Replaces the default tracking event on click; the ad launch runs whether or not a listener
     * is set.
     */
    public interface OnBannerItemClick {
        void onItemClick(BannerBo mBannerBo, int position);
    }
}
