package com.obleto.found.view.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obleto.found.R;
import com.obleto.foundlib.bo.BannerBo;
import com.obleto.foundlib.video.BannerVideoPlayer;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;

/**
 * Makes the pages of the discover banner: an image, or for a video banner (adType 1) the banner
 * player set up with the post's video, whose start and end are passed to the loop listener.
 */
public class BannerCreateHolderView {
    public final BannerVideoPlayer.OnLoopChangeListener loopChangeListener;

    public BannerCreateHolderView(BannerVideoPlayer.OnLoopChangeListener loopChangeListener) {
        this.loopChangeListener = loopChangeListener;
    }

    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.yj_found_banner_page_item, parent, false);
    }

    public void bind(View page, BannerBo bo) {
        ImageView imageView = page.findViewById(R.id.iv_banner);
        BannerVideoPlayer player = page.findViewById(R.id.videoPlayer);
        if (bo.getAdType() == 1 && bo.getUserTextBo() != null) {
            imageView.setVisibility(View.GONE);
            player.setVisibility(View.VISIBLE);
            player.setUp(bo.getUserTextBo().getVideoUrl(), true, "");
            ImageLoaderUtils.loadImg(bo.getUserTextBo().getVideoCoverImg(), player.thumbImage);
            player.setOnLoopChangeListener(loopChangeListener);
        } else {
            player.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadImg(bo.getAdImg(), imageView);
        }
    }
}
