package com.obleto.prirarix.personalized.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.BlackCheckBo;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.RecommendExpertBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.bo.VideoModel;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;

import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Helpers of the discover feed's praise, focus and click requests.
 */
public class MarketUtils {

    private static final String TAG = "MarketUtils";

    /**
     * A praise, focus or click request failed: the server's message is shown, and the failure is
     * logged with the entry it was for.
     */
    public static void handleAddClicksError(String msg, int discoverId, int recId, int type, int attachRec) {
        if (!TextUtils.isEmpty(msg)) {
            CommonTools.showToastMessage(Cxt.get(), msg);
        }
        YjLog.appNetError(TAG, "click failed: discoverId=" + discoverId + " recId=" + recId + " type=" + type
                + " attachRec=" + attachRec + " msg=" + msg);
    }

    /** A page failed to load in the web view. */
    public static void reportWebError(int errorCode, String description, String failingUrl) {
        YjLog.appErrWeb(TAG, "errorCode=" + errorCode + " description=" + description + " url=" + failingUrl);
    }

    /** The entries' discover ids joined by commas, as the praise and focus queries take them. */
    public static String getDiscoverQueryIds(List<FoundBo> list) {
        StringBuilder ids = new StringBuilder();
        if (list == null) {
            return "";
        }
        for (FoundBo bo : list) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(bo.getDiscoverId());
        }
        return ids.toString();
    }

    /**
     * Asks the server whether the user may publish (the black list check); the answer reaches
     * the observer on the main thread.
     */
    public void checkBlackList(Context context, Observer<BlackCheckBo> observer) {
        Observable.<BlackCheckBo>create(emitter -> YJApiNetTools.getInstance().getAsync(BaseYJConstants.blackListUrl(), emitter, BlackCheckBo.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Saves a feed entry's images to the album and copies its text, so that the user can post both
     * elsewhere. imgUrls is the entry's image list as the feed holds it (see ImageUtils.splitImageUrls);
     * the ids only go to the log.
     */
    public void shareImages(View anchor, String imgUrls, String text, int textType, int recId, int itemId, int limitActivityId) {
        final Context context = anchor.getContext();
        YjLog.appInfoLog(TAG, "save images: recId=" + recId + " itemId=" + itemId + " textType=" + textType
                + " limitActivityId=" + limitActivityId);
        copyText(context, text);
        if (TextUtils.isEmpty(imgUrls)) {
            return;
        }
        ImageUtils.downloadImagesList(context, imgUrls, recId, false, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // 2: every image is in the album; -1: one of them failed.
                if (msg.what == 2) {
                    CommonTools.showToastMessage(context, context.getString(R.string.market_images_saved));
                } else if (msg.what == -1) {
                    CommonTools.showToastMessage(context, context.getString(R.string.market_images_save_failed));
                }
            }
        });
    }

    /** As shareImages, for an entry that carries several goods: the first one stands for them in the log. */
    public void shareImages(View anchor, String imgUrls, String text, int textType, int recId, List<ItemBo> items, int limitActivityId) {
        shareImages(anchor, imgUrls, text, textType, recId, firstItemId(items), limitActivityId);
    }

    /**
     * Saves a feed entry's video to the album (a download dialog shows the progress; a video already
     * saved is not fetched again) and copies its text.
     */
    public void shareVideo(String videoUrl, Context context, int textType, int recId, int itemId, int limitActivityId, String text) {
        YjLog.appInfoLog(TAG, "save video: recId=" + recId + " itemId=" + itemId + " textType=" + textType
                + " limitActivityId=" + limitActivityId);
        copyText(context, text);
        if (!TextUtils.isEmpty(videoUrl)) {
            new VideoDownloadUtils().downloadVideoIfMissing(context, videoUrl);
        }
    }

    /** As shareVideo, for an entry that carries several goods. */
    public void shareVideo(String videoUrl, Context context, int textType, int recId, List<ItemBo> items, int limitActivityId, String text) {
        shareVideo(videoUrl, context, textType, recId, firstItemId(items), limitActivityId, text);
    }

    /**
     * Shares a poster (a comment or an entry) the same way: its images, or its video when video is
     * set, go to the album and its text, followed by its link, to the clipboard. A goods list, when
     * given, stands for itemId.
     */
    public void sharePoster(View anchor, String mediaUrls, String text, int textType, int recId, int itemId,
                            List<ItemBo> items, int limitActivityId, boolean video, String shareUrl) {
        String fullText = TextUtils.isEmpty(shareUrl) ? text : (TextUtils.isEmpty(text) ? shareUrl : text + " " + shareUrl);
        int shownItemId = items == null ? itemId : firstItemId(items);
        if (video) {
            shareVideo(mediaUrls, anchor.getContext(), textType, recId, shownItemId, limitActivityId, fullText);
        } else {
            shareImages(anchor, mediaUrls, fullText, textType, recId, shownItemId, limitActivityId);
        }
    }

    private static int firstItemId(List<ItemBo> items) {
        return items == null || items.isEmpty() || items.get(0) == null ? 0 : items.get(0).getItemId();
    }

    private static void copyText(Context context, String text) {
        if (!TextUtils.isEmpty(text)) {
            StringUtils.copyTextWithToast(context, text, context.getString(R.string.market_text_copied), true);
        }
    }

    /**
     * Copies a feed event onto an entry it concerns: praise, share, saves and downloads always, the
     * comment count only when the event refreshes comments (other events carry none).
     */
    public void syncEventState(UserTextBo bo, MarketEventBo event) {
        if (bo == null || event == null) {
            return;
        }
        bo.setIsPraise(event.getIsPraise());
        bo.setPraise(event.getPraise());
        bo.setShare(event.getShare());
        bo.setSaveImg(event.getSaveImg());
        bo.setDownloadVideo(event.getDownloadVideo());
        if (event.isRefreshComment()) {
            bo.setCommentCount(event.getCommentCount());
        }
    }

    /** As syncEventState for a feed entry; a discover entry keeps no comment count. */
    public void syncEventState(FoundBo bo, MarketEventBo event) {
        if (bo == null || event == null) {
            return;
        }
        bo.setIsPraise(event.getIsPraise());
        bo.setPraise(event.getPraise());
        bo.setShare(event.getShare());
        bo.setSaveImg(event.getSaveImg());
        bo.setDownloadVideo(event.getDownloadVideo());
    }

    /** As syncEventState for a video in the video feed. */
    public void syncEventState(VideoModel bo, MarketEventBo event) {
        if (bo == null || event == null) {
            return;
        }
        bo.setIsPraise(event.getIsPraise());
        bo.setPraise(event.getPraise());
        bo.setShare(event.getShare());
        bo.setSaveImg(event.getSaveImg());
        bo.setDownloadVideo(event.getDownloadVideo());
        if (event.isRefreshComment()) {
            bo.setCommentCount(event.getCommentCount());
        }
    }

    /** A recommended expert follows the follow state of focus events. */
    public void syncEventState(RecommendExpertBo.RecommendedUserListBean bo, MarketEventBo event) {
        if (bo != null && event != null && event.isRefreshAttention()) {
            bo.setIsFocused(event.getIsFocused());
        }
    }

    /**
     * Renewal: opens the gift-package list, where a shopkeeper buys the package that renews the shop.
     */
    public void goBuyGift(Activity activity) {
        ACTLaunch.getInstance().openBrandWeb(BaseYJConstants.giftListUrl(0));
    }
}
