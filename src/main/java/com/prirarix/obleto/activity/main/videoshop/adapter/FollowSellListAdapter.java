/*
 * Binds follow-sell material cards to a RecyclerView and plays at most one inline video at a time.
 * convert fills each row with author, caption, media, price, buy-state and share buttons,
 * delegating to the bind helpers. A listener attached once per holder reports exposure when a row
 * attaches and stay time when it detaches, releasing the row's player then. playVisibleVideo picks
 * a visible video row and hands it to playVideo, which records playingPosition so resumePlay,
 * release and the detach listener act on the same row. The public tracking fields are read on
 * every report, so the owner should set them before rows bind.
 */
package com.prirarix.obleto.activity.main.videoshop.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.utils.SpanUtils;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.videoshop.MaterialPreviewDetailActivity;
import com.prirarix.obleto.activity.main.videoshop.VideoShopTrack;
import com.prirarix.obleto.activity.main.videoshop.followsell.BaseFollowSellListFragment;
import com.prirarix.obleto.activity.main.videoshop.utils.ShareUtils;
import com.prirarix.obleto.activity.main.videoshop.view.MutiMaterialMediaView;
import com.prirarix.obleto.activity.main.videoshop.view.ShareImgAndVideoDialog;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.ResUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.YJExpandTextView;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ImgInfo;
import com.obleto.prirarix.personalized.bo.ShopMaterialInfo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.prirarix.personalized.utils.ImageUtils;
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils;
import com.obleto.prirarix.personalized.view.video.SearchResultVideoPlayer;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class FollowSellListAdapter extends BaseQuickAdapter<ShopMaterialInfo, BaseViewHolder> {
    /**
     * The same list passed to the base adapter; playVideo and getVideoPlayerAt index it by adapter
     * position.
     */
    public List<ShopMaterialInfo> materials;
    public BaseFollowSellListFragment fragment;
    /**
     * Adapter position of the row whose video is current, or -1 for none; set by playVideo and
     * cleared when that row detaches.
     */
    public int playingPosition = -1;
    /**
     * Tracking values passed to every VideoShopTrack report and to the share dialog and preview;
     * public so the owning screen can set them.
     */
    public String pageId = "0";
    public String channelId = "";
    public String tabId = "";
    public String sourceFrom = "";
    public String sourcePage = "";
    public String sourceSection = "";
    /**
     * Needed for layout-manager position lookups on attach, for scrollToTop and for the visibility
     * checks in playVisibleVideo.
     */
    public RecyclerView recyclerView;

    public FollowSellListAdapter(List<ShopMaterialInfo> data,
    RecyclerView recyclerView, BaseFollowSellListFragment fragment) {
        super(R.layout.small_shop_follow_sell_list_item, data);
        this.materials = data;
        this.fragment = fragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public void convert(final BaseViewHolder helper, final ShopMaterialInfo item) {
        // Passed to showVideo so the media view knows which adapter row it belongs to.
        final int position = helper.getAdapterPosition();

        ImageView avatarImageView = helper.getView(R.id.iv_user_icon);
        TextView nameTextView = helper.getView(R.id.tv_user_name);
        YJExpandTextView yjExpandTextView = helper.getView(R.id.mrv);
        MutiMaterialMediaView mutiMaterialMediaView = helper.getView(R.id.mpv);
        AppCompatTextView tvUnmissableStatus = helper.getView(R.id.tv_unmissable_status);
        TextView tvPreTime = helper.getView(R.id.tv_pre_time);
        ConstraintLayout itemContainer = helper.getView(R.id.utriv);
        View topDesc = helper.getView(R.id.item_layout);
        View ivSellEnding = helper.getView(R.id.ivSellEnding);
        ImageView iconImageView = helper.getView(R.id.iv_item_small_icon);
        TextView itemNameTextView = helper.getView(R.id.tv_item_name);
        TextView itemPriceTextView = helper.getView(R.id.item_price);
        ImageView itemSlogan = helper.getView(R.id.item_flag);

        // Holders are reused, so the GONE branch is needed to hide a sold-out mark left from an
        // earlier item.
        if (item.getStock() <= 0) {
            //售罄
            ivSellEnding.setVisibility(View.VISIBLE);
        } else {
            ivSellEnding.setVisibility(View.GONE);
        }

        TextView shareWithNum = helper.getView(R.id.tv_sharedown_num);
        TextView fanxianFollow = helper.getView(R.id.tv_share);
        TextView download = helper.getView(R.id.tv_download);

        download.setBackground(new ShapeBuilder().corner(16).stroke(R.color.color_AAAAAA, 0.5f).build());
        fanxianFollow.setBackground(new ShapeBuilder().corner(16).solid(R.color.color_FFD196).build());

        ImageLoaderUtils.loadCircle(item.getHeadUrl(), avatarImageView, 0);
        // Tapping the avatar opens the author's user center with the item's consumer id.
        CommonTools.setClickListener(avatarImageView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Throwable {
                ACT_UserCenter.start(mContext, item.getConsumerId());
            }
        });
        nameTextView.setText(item.getAuthorNickName());

        bindSubtitle(item, yjExpandTextView);
        ImageLoaderUtils.loadImg(item.getItemImg(), iconImageView);
        itemNameTextView.setText(item.getItemName());

        bindPrice(itemPriceTextView, itemSlogan, item);

        bindBuyState(itemContainer, tvUnmissableStatus, item, tvPreTime, topDesc);

        // The count is shown only at or above the threshold from GrayUtils; INVISIBLE rather than
        // GONE keeps the row layout steady.
        if (item.getFollowSellCount() >= GrayUtils.getInstance().getMinMaterialSaleNum()) {
            shareWithNum.setVisibility(View.VISIBLE);
            shareWithNum.setText(StringUtils.formatWanWithSuffix(item.getFollowSellCount(), "万+") + "次跟卖");
        } else {
            shareWithNum.setVisibility(View.INVISIBLE);
        }

        // Type 2 shows a video and type 1 an image set; for any other value neither runs and the
        // media view keeps what it last showed.
        if (item.getFrontTextType() == 2) {
            mutiMaterialMediaView.showVideo(item, position);
        } else if (item.getFrontTextType() == 1) {
            mutiMaterialMediaView.setImages(item);
        }
        // Tapping the media opens the preview through openPreview.
        mutiMaterialMediaView.setAction(() -> openPreview(item));

        bindActions(download, fanxianFollow, item);
    }

    /**
     * Collapses the caption to four lines with a full-text toggle, and long-press copying offers
     * the whole subtitle.
     */
    public final void bindSubtitle(ShopMaterialInfo item, YJExpandTextView yjExpandTextView) {
        yjExpandTextView.setLineDefult(4);
        yjExpandTextView.setShowMaskLayer(false);
        yjExpandTextView.setExpandText(item.getSubtitle(), false);
        yjExpandTextView.setCopyPopup(item.getSubtitle(), "文案复制成功");
        yjExpandTextView.setTextColor(ResUtils.getColor(R.color.text_333333));
        yjExpandTextView.setFullText("全文");
        yjExpandTextView.setTextSize(14);
    }

    public final void bindBuyState(ConstraintLayout itemContainer, TextView tvUnmissableStatus, ShopMaterialInfo item,
                              TextView tvPreTime, View topDesc) {
        // A row with no item id or a non-positive price hides the product block; it then shows the
        // preview sale time with a start-selling suffix only when that time is positive.
        if (item.getItemId() == 0 || item.getItemPrice() <= 0) {
            itemContainer.setVisibility(View.GONE);
            if (item.getPreviewSaleTime() > 0) {
                tvPreTime.setVisibility(View.VISIBLE);
                tvPreTime.setBackground(new ShapeBuilder().solid(R.color.f6f6f6).corner(12).build());
                tvPreTime.setText(String.format("%s%s", DateUtils.formatTime(item.getPreviewSaleTime()), "开卖"));
            } else {
                tvPreTime.setVisibility(View.GONE);
            }
        } else {
            // The product block's click opens the item detail and is reset on each bind.
            tvPreTime.setVisibility(View.GONE);
            itemContainer.setVisibility(View.VISIBLE);
            itemContainer.setOnClickListener(view -> openItemDetail(item, view));
        }

        // The must-buy highlight applies only while now is before the end time; before the start
        // time it shows when selling begins, otherwise the hot-selling text.
        if (item.getWhetherMustBuy() && System.currentTimeMillis() < item.getEndTime()) {
            topDesc.setBackground(new ShapeBuilder().corner(4).solid(R.color.bg_ffffff).build());
            itemContainer.setBackgroundResource(R.drawable.item_bg);
            itemContainer.setPadding(CommonTools.dpToPx(4), 0, CommonTools.dpToPx(4), CommonTools.dpToPx(4));
            tvUnmissableStatus.setVisibility(View.VISIBLE);
            if (System.currentTimeMillis() < item.getStartTime()) {
                tvUnmissableStatus.setText(String.format("%s%s", DateUtils.formatTime(item.getStartTime()), "开卖"));
            } else {
                tvUnmissableStatus.setText(String.format("%s", "热卖中"));
            }
        } else {
            // Resets background, padding and status so a reused holder loses an earlier highlight.
            topDesc.setBackground(new ShapeBuilder().corner(4).solid(R.color.f6f6f6).build());
            itemContainer.setBackground(null);
            itemContainer.setPadding(0, 0, 0, 0);
            tvUnmissableStatus.setVisibility(View.GONE);
        }
    }

    public final void bindPrice(TextView itemPriceTextView, ImageView itemSlogan, ShopMaterialInfo item) {
        // Builds the price as a 14sp yuan sign, six pixels of space, then the formatted price at
        // 18sp bold.
        SpanUtils spanUtils = new SpanUtils()
                .append("\u00a5").setFontSize(14, true).setBold().setForegroundColor(Cxt.getColor(R.color.c_262626))
                .appendSpace(6).append(CommonTools.formatMoney(item.getItemPrice())).setForegroundColor(Cxt.getColor(R.color.c_262626)).setFontSize(18, true)
                .setBold().setTypeface(TypefaceUtils.createTypeface("fonts/D-DIN-PRO-600-SemiBold.ttf"));
        // Only a seller with a positive commission sees the separator, the earn label and the
        // commission amount in red.
        if (Authentication.getInstance().isSeller() && item.getCommission() > 0) {
            spanUtils.appendSpace(3).append("/").setForegroundColor(Cxt.getColor(R.color.color_d8d8d8))
                    .appendSpace(3).append(Cxt.getStr(R.string.earn_str)).
                    setTypeface(TypefaceUtils.createTypeface("fonts/D-DIN-PRO-600-SemiBold.ttf")).setForegroundColor(Cxt.getColor(R.color.c_EE2532))
                    .setFontSize(12, true).setBold().appendSpace(3).append(CommonTools.formatMoney(item.getCommission()))
                    .setForegroundColor(Cxt.getColor(R.color.c_EE2532)).setTypeface(TypefaceUtils.createTypeface("fonts/D-DIN-PRO-600-SemiBold.ttf"))
                    .setFontSize(15, true).setBold();
        }
        itemPriceTextView.setText(spanUtils.create());
        // Only the first label image is loaded, 14dp high; with no labels the flag is hidden.
        if (!item.getItemLabels().isEmpty()) {
            itemSlogan.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadImg(item.getItemLabels().get(0), itemSlogan, 0, DpUtil.dp2px(14), 0);
        } else {
            itemSlogan.setVisibility(View.GONE);
        }
    }

    public final void bindActions(TextView download, TextView fanxianFollow, ShopMaterialInfo item) {
        // The dialogs and downloads need an Activity; if the view's context does not resolve to
        // one, no listeners are set in this bind.
        Activity activity = ActivityUtils.getActivityByContext(download.getContext());
        if (activity == null) {
            return;
        }
        // Download fetches the files first, while the follow-sell button opens the share dialog on
        // the URLs directly.
        download.setOnClickListener(view -> shareMaterial(item, activity, view));
        fanxianFollow.setOnClickListener(view -> showShareDialog(item, activity, view));
    }

    private void openItemDetail(ShopMaterialInfo item, View view) {
        // Opens the item detail for the item id and page type, then reports the click with the
        // adapter's tracking values.
        ACTLaunch.getInstance().openItemDetailWithNoteId(item.getItemId(), item.getPageType());
        VideoShopTrack.reportItemClickTwo(pageId, item, true, sourceSection, sourcePage);
    }

    /**
     * Stores the material and its tracking values on the preview screen's companion, then reports
     * the click.
     */
    private void openPreview(ShopMaterialInfo shopMaterialInfo) {
        MaterialPreviewDetailActivity.Companion companion = MaterialPreviewDetailActivity.Companion;
        companion.setTrackTitle(tabId);
        companion.setTrackPage(pageId);
        companion.setMaterialInfo(shopMaterialInfo);
        companion.setTrackPosition(sourcePage);
        companion.setTrackModule(sourceSection);
        VideoShopTrack.reportItemClickThree(pageId, shopMaterialInfo, true, sourceSection, sourcePage);
    }

    private void showShareDialog(ShopMaterialInfo item, Activity activity, View view) {
        // The share event is reported before the type check, so it is sent even for types other
        // than 1 and 2.
        VideoShopTrack.reportItemShare(pageId, item, true, sourceSection, sourcePage);
        if (item.getFrontTextType() == 2) {
            // A video is shared as a one-element URL list with media type 2.
            ArrayList<String> shares = new ArrayList<>();
            shares.add(item.getVideoUrl());
            new ShareImgAndVideoDialog(activity, shares, 2, item, tabId, pageId, sourceSection, sourcePage).show();
        } else if (item.getFrontTextType() == 1) {
            // Image URLs are collected in the order of the item's image list and shared with media
            // type 1.
            ArrayList<String> imgUrls = new ArrayList<>();
            for (ImgInfo info : item.getImgInfoList()) {
                imgUrls.add(info.getImg());
            }
            new ShareImgAndVideoDialog(activity, imgUrls, 1, item, tabId, pageId, sourceSection, sourcePage).show();
        }
    }

    private void shareMaterial(ShopMaterialInfo item, Activity activity, View view) {
        VideoShopTrack.reportItemShare(pageId, item, true, sourceSection, sourcePage);
        if (item.getFrontTextType() == 2) {
            // The activity is also used as the LifecycleOwner for the download; on completion the
            // downloaded video's URI and its source URL are paired in one-element lists for the
            // downloaded dialog.
            ShareUtils.downloadVideo(activity, (LifecycleOwner) activity, item.getVideoUrl(), false,
                    1, uri -> {
                        ArrayList<String> imgUrls = new ArrayList<>();
                        imgUrls.add(item.getVideoUrl());
                        ArrayList<Uri> fileUris = new ArrayList<>();
                        fileUris.add(uri);
                        ShareUtils.showDownloadedDialog(activity, imgUrls, fileUris, 2, 2);

                    }, true);

        } else if (item.getFrontTextType() == 1) {
            ArrayList<String> imgUrls = new ArrayList<>();
            for (ImgInfo info : item.getImgInfoList()) {
                imgUrls.add(info.getImg());
            }
            // Images are downloaded after the permission step, and the resulting records are
            // turned into URIs by shareDownloadedImages.
            ShareUtils.downloadImagesWithPermission(activity, (LifecycleOwner) activity, imgUrls, imgInfos -> shareDownloadedImages(activity, imgUrls, imgInfos));
        }
    }

    @Override
    public BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        // The track listener is added when a holder is created, not when it binds, so each item
        // view gets exactly one listener.
        final BaseViewHolder holder = super.createBaseViewHolder(parent, viewType);
        attachTrackListener(holder);
        return holder;
    }

    /**
     * Maps each download record to its URI in record order, so file URIs line up with the source
     * URLs passed alongside them.
     */
    public static void shareDownloadedImages(Activity activity, ArrayList<String> imgUrls, List<ImageUtils.DownloadRecoder> imgInfos) {
        ArrayList<Uri> fileUris = new ArrayList<>();
        for (ImageUtils.DownloadRecoder info : imgInfos) {
            fileUris.add(info.getUri());
        }
        ShareUtils.showDownloadedDialog(activity, imgUrls, fileUris, 1, 2);
    }

    public final void attachTrackListener(BaseViewHolder holder) {
        holder.itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

            // The position saved on attach is reused on detach, so the stay report and the playing
            // check refer to the row that was attached.
            int position;

            @Override
            public void onViewAttachedToWindow(View v) {
                // The layout manager's position can exceed the data size for extra rows, so those
                // are skipped and get no start time.
                position = recyclerView.getLayoutManager().getPosition(v);
                if (position > getData().size() - 1) {
                    return;
                }
                // The attach time is stored on the view itself so the detach callback can compute
                // the stay interval.
                v.setTag(R.id.followsell_item_track_id, System.currentTimeMillis());
                VideoShopTrack.reportMaterialExpose(tabId, channelId, getData().get(position), pageId, sourceFrom, sourcePage, true);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Clearing playingPosition lets playVideo start this row again when it comes back
                // into view.
                if (position == playingPosition) {
                    playingPosition = -1;
                }
                ((SearchResultVideoPlayer) v.findViewById(R.id.video_player)).release();
                Object startTag = v.getTag(R.id.followsell_item_track_id);
                // A missing or zero start time means no exposure was recorded for this attach, so
                // no stay report is sent.
                long startTrackTimeTag = startTag == null ? 0 : (long) startTag;
                if (startTrackTimeTag <= 0) {
                    return;
                }
                long endTrackTimeTag = System.currentTimeMillis();
                if (position > getData().size() - 1) {
                    return;
                }

                // Reports the stay from the attach time to now for the material at the saved
                // position.
                VideoShopTrack.reportMaterialStay("81213", "30194", sourcePage, sourceFrom,
                        getData().get(position), pageId, startTrackTimeTag, endTrackTimeTag, true);
            }
        });
    }

    /**
     * Does nothing when the list is empty or the row is already current. playingPosition is set
     * even when the fragment is hidden, so with the fragment hidden, playVideo(3) records 3
     * without playing and a later resumePlay starts row 3.
     */
    public void playVideo(int position) {
        if (materials == null || materials.size() <= 0) {
            return;
        }
        if (playingPosition == position) {
            return;
        }
        SearchResultVideoPlayer player = getVideoPlayerAt(position);
        if (player != null) {
            if (fragment != null && fragment.isFragmentVisible()) {
                player.startPlayLogic();
            }
            playingPosition = position;
        }
    }

    public void resumePlay() {
        // Starts only the recorded row; with -1 nothing is played.
        if (playingPosition >= 0) {
            SearchResultVideoPlayer player = getVideoPlayerAt(playingPosition);
            if (player != null) {
                player.startPlayLogic();
            }
        }
    }

    public void release() {
        // The lookup indexes materials, so it runs inside the try and any exception is only
        // printed.
        try {
            SearchResultVideoPlayer player = getVideoPlayerAt(playingPosition);
            if (playingPosition >= 0 && player != null) {
                player.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void scrollToTop() {
        if (recyclerView == null) {
            return;
        }
        // The search for a visible video is posted after the scroll, so the visible range is read
        // after the jump to the top has been laid out.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Jumping to position 0 is itself delayed by 500 ms from the call.
                recyclerView.scrollToPosition(0);
                recyclerView.post(() -> playVisibleVideo());
            }
        }, 500);
    }

    /**
     * Returns null for a negative position, an empty list or a non-video item; getViewByPosition
     * also yields null when the row is not laid out.
     */
    public final SearchResultVideoPlayer getVideoPlayerAt(int position) {
        if (position < 0 || materials.size() == 0) {
            return null;
        }
        ShopMaterialInfo item = materials.get(position);
        if (item.getFrontTextType() != 2) {
            return null;
        }
        return (SearchResultVideoPlayer) getViewByPosition(position, R.id.video_player);
    }

    /**
     * 播放当前可见视频
     */
    public final void playVisibleVideo() {
        // Only a LinearLayoutManager gives visible ranges here; with any other manager nothing is
        // played.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

            // Scans visible rows top to bottom and plays the first video row passing the check,
            // returning at once so only one video starts.
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                ShopMaterialInfo item = getItem(i);
                if (item == null) {
                    continue;
                }
                if (item.getFrontTextType() == 2) {
                    View topMargin = getViewByPosition(i, R.id.ll_top);
                    View videoContainer = getViewByPosition(i, R.id.video_player);
                    View mediaView = getViewByPosition(i, R.id.mpv);
                    if (topMargin != null && videoContainer != null) {
                        // The two branches test whether the middle of the media view lies inside
                        // the list, measured from the top or from the bottom.
                        if (topMargin.getY() < 0) {
                            //顶部不可见
                            if (topMargin.getY() + mediaView.getHeight() / 2f + mediaView.getY() > 0) {
                                playVideo(i);
                                return;
                            }
                        } else {
                            // For example, list height 1000, top at 600, media view at 100 and
                            // half height 250 gives 1000 - 600 - 100 - 250 = 50, above zero, so
                            // the video plays.
                            if (recyclerView.getHeight() - topMargin.getY() - mediaView.getY() - mediaView.getHeight() / 2f > 0) {
                                playVideo(i);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

}
