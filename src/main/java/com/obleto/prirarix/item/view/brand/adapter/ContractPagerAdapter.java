/*
 * Builds ViewPager pages for a brand's authorization media: an optional video page first, then one
 * page per comma-separated image URL, chosen by the isExist mode. The constructor fixes the path
 * list and sizes the views array to it, so the page count never changes afterwards.
 * instantiateItem picks a video or image page from paths and caches it in views, and destroyItem
 * removes that cached view. Only one video player exists; the owner drives it with restartPlay,
 * stopVideoPlay and release, and getVideoPlayer returns null until a video page has been built.
 */
package com.obleto.prirarix.item.view.brand.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.BrandsBo;
import com.obleto.prirarix.item.widget.video.VideoUtil;
import com.obleto.prirarix.item.widget.video.ObleToControlView;
import com.obleto.prirarix.item.widget.video.ObleToVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌合同翻页Adapter
 */
public class ContractPagerAdapter extends PagerAdapter {
    /**
     * 0以下含义都是 0代表都存在，1代表视频存在，2代表图片存在
     */
    private int isExist = 0;

    /**
     * Used to create every page view and for the screen measurements.
     */
    private Context context;
    /**
     * One slot per path, filled as pages are instantiated; destroyItem removes the view from the
     * container but leaves it in its slot.
     */
    private View[] views;

    /**
     * Created on the first video page; stays null in mode 2.
     */
    private ObleToVideoPlayer videoPlayerView;

    /**
     * In mode 0 index 0 is the video and the rest are images; instantiateItem relies on that
     * indexing.
     */
    private List<String> paths = new ArrayList<>();

    public ContractPagerAdapter(Context context, BrandsBo.DataBean.BrandInfoBean dataBean, int isExist) {
        this.context = context;
        paths.clear();
        if (isExist == 0) {
            // Example: images "a.jpg,b.jpg" in mode 0 give paths [video, a.jpg, b.jpg] and three
            // pages.
            String[] urls = dataBean.getBrandAuthImg().split(",");
            paths.add(dataBean.getBrandAuthVideo());
            for (String url : urls) {
                paths.add(url);
            }
        } else if (isExist == 1) {
            paths.add(dataBean.getBrandAuthVideo());
        } else if (isExist == 2 && dataBean != null && !TextUtils.isEmpty(dataBean.getBrandAuthImg())) {
            String[] urls = dataBean.getBrandAuthImg().split(",");
            for (String url : urls) {
                paths.add(url);
            }
        }

        views = new View[paths.size()];
        this.isExist = isExist;
    }

    @Override
    public int getCount() {
        return views.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Uses the cached view for the position, which is the same object instantiateItem
        // returned.
        View view = views[position];
        if (view != null) {
            container.removeView(view);
        }
    }

    public String getUrl(int position) {
        // Positions at or past the end yield an empty string instead of throwing.
        if (paths.size() > position) return paths.get(position);
        return "";
    }

    public ObleToVideoPlayer getVideoPlayer() {
        return videoPlayerView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        // In mode 0 page 0 is the video and later pages are images at the same index as in paths.
        if (this.isExist == 0) {
            if (position == 0) {
                view = getVideoItemView(paths.get(position));
            } else {
                view = getImageItemView(paths.get(position));
            }
        } else if (this.isExist == 1) {
            view = getVideoItemView(paths.get(position));
        } else if (this.isExist == 2) {
            view = getImageItemView(paths.get(position));
        }

        if (view != null) {
            views[position] = view;
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The view itself is the page key, matching the identity test in isViewFromObject.
        return view;
    }

    private View getImageItemView(String imgUrl) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoaderUtils.setImageDefault(imgUrl, imageView, R.drawable.placeholde_square);
        // Example: if dpToPx gives 228 for 76 on a 1080-pixel-wide screen, the image is 852 pixels
        // wide; the video size also passes 76.
        int maxWidth = PhoneUtils.getScreenWidth(context) - PhoneUtils.dpToPx(context, 76);
        LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(maxWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(imgLayoutParams);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.yj_item_video_background_232323));
        // A short image stays centered over the dark background, while a taller one extends the
        // layout and scrolls.
        linearLayout.setMinimumHeight(calculationMinHeight());
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.addView(imageView);

        ScrollView scrollView = new ScrollView(context);
        // WRAP_CONTENT height lets the ScrollView scroll images taller than the minimum.
        scrollView.addView(linearLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return scrollView;
    }

    //计算 父控件的最小高度，最小的高度
    private int calculationMinHeight() {
        // Example: with a 2340 screen height, an 80 status bar and 597 for 199dp, the minimum is
        // 1663 pixels.
        int minHeight = PhoneUtils.getScreenHeight(context) - PhoneUtils.getStatusBarHeight(context) - PhoneUtils.dpToPx(context, 199);
        return minHeight;
    }

    private View getVideoItemView(String videoUrl) {
        View view = null;
        // Only one player is ever made per adapter. Once it exists this returns the container
        // that already holds it, so a second instantiate of a video page re-adds that container.
        if (videoPlayerView == null) {
            FrameLayout bg = new FrameLayout(context);
            bg.setBackgroundColor(context.getResources().getColor(R.color.yj_item_video_background_232323));
            bg.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            videoPlayerView = new ObleToVideoPlayer(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(VideoUtil.getVideoWidth(context, 76), VideoUtil.getVideoHeight(context, 76));
            params.gravity = Gravity.CENTER;
            videoPlayerView.setLayoutParams(params);
            videoPlayerView.setControlView(new ObleToControlView(context));
            bg.addView(videoPlayerView);
            // The path is set only here; later calls reuse the player and ignore their videoUrl.
            videoPlayerView.setVideoPath(videoUrl);

            view = bg;
        } else {
            // The frame built earlier around the player, so the same container serves every video
            // page.
            view = (View) videoPlayerView.getParent();
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void release() {
        if (videoPlayerView != null) {
            // Both release calls run in order, and nothing happens when no video page was built.
            videoPlayerView.releasePlayer();
            videoPlayerView.release();
        }
    }

    public void restartPlay() {
        if (videoPlayerView != null) {
            // Skips restarting while the player reports isClickedPause.
            if (!videoPlayerView.isClickedPause()) {
                videoPlayerView.restart();
            }
        }
    }

    public void stopVideoPlay() {
        if (videoPlayerView != null) {
            // Pauses without releasing, so restartPlay can later resume the same player.
            videoPlayerView.pause();
        }
    }
}
