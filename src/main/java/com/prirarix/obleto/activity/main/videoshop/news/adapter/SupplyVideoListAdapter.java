/*
 * Binds a two-column list of supply videos and tracks which card is playing. Each card has a
 * looping video player, a price line, and either a reminder button or a share button.
 * playingPosition is the shared state: playVideo sets it, release and startPlayingCurrent act on
 * the player at that row, and the detach listener clears it when that row leaves the window. Each
 * row's attach and detach events time how long it stayed on screen and report view and duration
 * events through SupplyVideoTrack. The first bind of row 0 schedules a single scroll-to-top and
 * play.
 */
package com.prirarix.obleto.activity.main.videoshop.news.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.ClicksUtils;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.SpanUtils;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.videoshop.data.VideoShareUtils;
import com.prirarix.obleto.activity.main.videoshop.news.BaseDataSupplyVideoListFragment;
import com.prirarix.obleto.activity.main.videoshop.news.track.SupplyVideoTrack;
import com.prirarix.obleto.activity.main.videoshop.utils.VideoReminderHelper2023;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.adapter.MultiItemQuickAdapter;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ShopMaterialInfo;
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils;
import com.obleto.prirarix.personalized.view.video.SearchResultVideoPlayer;
import com.obleto.prirarix.personalized.view.video.TwoColumnVideoPlayer;

import java.util.List;
import java.util.Objects;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SupplyVideoListAdapter extends MultiItemQuickAdapter<ShopMaterialInfo> {

    // join point of the exception handler in release()
    public static JoinPoint.StaticPart exceptionJoinPoint;
    /**
     * Row index of the card last started by playVideo; -1 means no row, and getVideoPlayerAt
     * returns null for it.
     */
    public int playingPosition = -1;
    /**
     * Set on the first bind of row 0, so the automatic scroll-and-play runs only once for this
     * adapter's lifetime.
     */
    public boolean autoPlayed = false;
    /**
     * Hosting fragment: its visibility gates playback, and its activity is used for permission
     * checks and sharing.
     */
    public BaseDataSupplyVideoListFragment fragment ;
    /**
     * When this equals "0", the attach listener skips the view report but still records the start
     * time.
     */
    public String trackSource = SupplyVideoTrack.INSTANCE.getReportType();
    /**
     * Passed as the first source id to the share call.
     */
    public String sourceId = "81284";

    static {
        ajc$preClinit();
    }

    /**
     * Registers the one card layout under view type 0, the only type convertItem binds.
     */
    public SupplyVideoListAdapter(List<ShopMaterialInfo> data, BaseDataSupplyVideoListFragment fragment) {
        super(data);
        this.fragment = fragment;
        addItemType(0, R.layout.list_item_supply_video_card);
    }

    /**
     * Builds the static join point for the catch clause in release(), so that handler can pass
     * each caught exception, with its location, to TryCatchAspect.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("SupplyVideoListAdapter.java", SupplyVideoListAdapter.class);
        exceptionJoinPoint = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.prirarix.obleto.activity.main.videoshop.news.adapter.SupplyVideoListAdapter",
                "java.lang.Exception", "e"), 343);
    }

    /**
     * Attach stores a start timestamp on the row view and reports a view. Detach releases the
     * row's player, clears playingPosition if it was this row, and reports the duration from that
     * timestamp to now. position lives in the listener between callbacks, so detach uses the index
     * captured at attach.
     */
    public final void addAttachStateListener(BaseViewHolder helper){
        helper.itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public int position;
            @Override public void onViewAttachedToWindow(View v) {
                position = recyclerView.getLayoutManager().getPosition(v);
                // Skips rows whose index is past the end of the data, for example after the list
                // shrank.
                if(position>getData().size()-1){
                    return;
                }
                v.setTag(R.id.material_item_track_id,System.currentTimeMillis());

                if(!Objects.equals(trackSource,"0")) {
                    SupplyVideoTrack.reportView(getData().get(position));
                }
            }

            @Override public void onViewDetachedFromWindow(View v) {
                if(position == playingPosition){
                    playingPosition = -1;
                };
                ((SearchResultVideoPlayer) v.findViewById(R.id.video_player)).release();
                Object trackTag = v.getTag(R.id.material_item_track_id);
                // A missing tag maps to 0, so a row that never recorded a start time sends no
                // duration report.
                long trackId = trackTag == null ? 0 : (long) trackTag;
                if(trackId<=0){
                    return;
                }
                long trackEndTime = System.currentTimeMillis();
                // Checked again because the data may have shrunk between attach and detach.
                if(position>getData().size()-1){
                    return;
                }

                SupplyVideoTrack.reportViewDuration(getData().get(position),trackId,trackEndTime);
            }
        });
    }

    /**
     * Each holder gets its attach listener once, when it is created, so reuse by the recycler does
     * not stack listeners.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        addAttachStateListener(baseViewHolder);
        return baseViewHolder;
    }

    @Override
    public void convertItem(BaseViewHolder helper, ShopMaterialInfo item, int position) {
        int itemViewType = helper.getItemViewType();
        if(itemViewType == 0){
            bindVideoItem(helper, item, position);
        }
    }

    public final void bindVideoItem(BaseViewHolder helper, ShopMaterialInfo data, int position) {
        // The holder's layout position, not the position argument, drives the player tag, the play
        // position and the auto-play check.
        final int currentPosition = helper.getLayoutPosition();
        final TwoColumnVideoPlayer videoPlayer = helper.getView(R.id.video_player);
        TextView titleView = helper.getView(R.id.tv_title);
        TextView itemPriceView = helper.getView(R.id.item_price);
        ImageView actionView = helper.getView(R.id.iv_action);
        ConstraintLayout rlBottom = helper.getView(R.id.rlBottom);
        // The bottom bar appears only for a seller whose shop summary reports member type 3.
        if(Authentication.getInstance().isSeller() && BoHelp.getInstance().getShopSummaryBo().getSuperSupplyChainMemberType()==3){
            rlBottom.setVisibility(View.VISIBLE);
        }else{
            rlBottom.setVisibility(View.GONE);
        }

        TextView preTimeView = helper.getView(R.id.tv_pre_time);
        bindPriceText(titleView, itemPriceView, data);
        bindActionView(preTimeView, actionView, data);
        //设置视频布局比例的
        if (data.getWidth() != 0 && data.getHeight() != 0) {
            // Example: a 720x1280 video gives ratio 1.778; on a 1080 px screen where dp2px(34) is
            // 102, height = (1080 - 102) * 1.778 / 2 ≈ 869 px, half the usable width scaled by the
            // video's shape.
            double ratioTemp = (double) data.getHeight() / (double) data.getWidth();
            // Layout params change only when the ratio differs from the one cached on the player,
            // so a recycled player of the same shape is not laid out again.
            if (videoPlayer.ratio != ratioTemp) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoPlayer.getLayoutParams();
                layoutParams.height = (int) ((PhoneUtils.getScreenWidth(mContext) - PhoneUtils.dp2px(34)) * ratioTemp / (double) 2);
                videoPlayer.setLayoutParams(layoutParams);
                videoPlayer.ratio = ratioTemp;
            }
        }else {
            // Missing width or height falls back to a square card, ratio 1.0.
            double ratioTemp = (double)1.0;
            if (videoPlayer.ratio != ratioTemp) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoPlayer.getLayoutParams();
                layoutParams.height = (int) ((PhoneUtils.getScreenWidth(mContext) - PhoneUtils.dp2px(34)) * ratioTemp / (double) 2);
                videoPlayer.setLayoutParams(layoutParams);
                videoPlayer.ratio = ratioTemp;
            }
        }
        //设置视频封面图
        videoPlayer.loadImage(data.getVideoCoverImg(), R.drawable.ic_video_cover_default);
        videoPlayer.setUpLazy(data.getVideoUrl(), true, null, null,null);
        // Combining the row with the adapter's hash keeps tags distinct between adapters that
        // share row numbers.
        videoPlayer.setTag(currentPosition + "_" + hashCode());
        videoPlayer.setLooping(true);
        videoPlayer.setPlayPosition(currentPosition);
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setShowFullAnimation(true);
        videoPlayer.setNeedLockFull(false);
        videoPlayer.setAutoFullWithSize(false);
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                // Muting goes through the shared GSYVideoManager instance, so it applies to
                // whatever that manager is playing, not only this card.
                GSYVideoManager.instance().setNeedMute(true);
            }

        });
        // Only binding row 0 triggers this, and autoPlayed stops later rebinds from restarting
        // playback.
        if(currentPosition==0 && !autoPlayed){
            autoPlayed = true;
            scrollToTopAndPlay();
        }
    }

    /**
     * Builds a span of yuan sign, space and bold price, and for a seller with positive commission
     * appends a grey slash and the earn label with the commission in red.
     */
    public final void bindPriceText(TextView descView, TextView priceView , ShopMaterialInfo data){
        SpanUtils utils = new SpanUtils();
        utils.append("\u00A5").setFontSize(12, true).setBold().setForegroundColor(Cxt.getColor(R.color.c_262626))
        .appendSpace(6)
                .append(CommonTools.formatDecimal(data.getItemPrice()))
                .setForegroundColor(Cxt.getColor(R.color.c_262626)).setFontSize(16 ,true).setBold()
                .setTypeface(TypefaceUtils.createTypeface("fonts/D-DIN-PRO-600-SemiBold.ttf"));
        if(Authentication.getInstance().isSeller() && data.getCommission()>0) {
            utils.appendSpace(3)
                    .append("/")
                    .setForegroundColor(Cxt.getColor(R.color.color_d8d8d8))
                    .appendSpace(3)
                    .append(Cxt.getStr(R.string.earn_str)).setTypeface(TypefaceUtils.createTypeface("fonts/D-DIN-PRO-600-SemiBold.ttf"))
                    .setForegroundColor(Cxt.getColor(R.color.c_EE2532)).setFontSize(12, true).setBold()
                    .appendSpace(3)
                    .append(CommonTools.formatDecimal(data.getCommission()))
                    .setForegroundColor(Cxt.getColor(R.color.c_EE2532))
                    .setTypeface(TypefaceUtils.createTypeface("fonts/D-DIN-PRO-600-SemiBold.ttf")).setFontSize(15, true).setBold();
        }
        CharSequence spaned = utils.create();
        priceView.setText(spaned);
        descView.setText(data.getVideoDesc());
    }


    public final void bindActionView(TextView timeView, ImageView actionButton, ShopMaterialInfo data) {
        // Text type 5 marks a card that offers a reminder; every other type gets the share button.
        if (data.getTextType() == 5) {
            bindRemindButton(timeView, actionButton, data);
        } else {
            bindShareButton(timeView, actionButton, data);
        }
    }

    public final void bindRemindButton(TextView timeView, ImageView remindButton, ShopMaterialInfo data) {
        timeView.setVisibility(View.VISIBLE);
        timeView.setText(data.getActionPoint());
        // The selected state mirrors whether the helper already holds a reminder for this item,
        // and the click handler reads it to choose between cancel and set.
        if (VideoReminderHelper2023.getHelper().hasReminder(data)) {
            remindButton.setSelected(true);
            remindButton.setImageResource(R.drawable.ic_reminded_me);
        } else {
            remindButton.setSelected(false);
            remindButton.setImageResource(R.drawable.ic_remind_me);
        }
        ClicksUtils.setOnclickListener(remindButton, t -> {
            // Clicks do nothing unless the fragment's activity is a BaseYJActivity, which performs
            // the calendar permission check before the callback.
            if (fragment.getActivity() instanceof BaseYJActivity) {
                ((BaseYJActivity) fragment.getActivity()).checkPermission(new BaseYJActivity.CheckPermListener() {
                    @Override
                    public void superPermission(boolean hasPermission) {
                        if (hasPermission) {
                            if(remindButton.isSelected()){
                                if(VideoReminderHelper2023.getHelper().cancelReminder(data)){
                                }else{
                                    remindButton.setSelected(false);
                                    remindButton.setImageResource(R.drawable.ic_remind_me);
                                }
                            }else {
                                // The button turns selected only when setReminder returns true.
                                if ( VideoReminderHelper2023.getHelper().setReminder(data)){
                                    remindButton.setSelected(true);
                                    remindButton.setImageResource(R.drawable.ic_reminded_me);
                                }
                            }
                            // Reports the button's selected state after the tap, whether or not it
                            // changed.
                            SupplyVideoTrack.reportOpenState(data,remindButton.isSelected());
                        }
                    }
                },18,"日历", PermissionConstant.PermissionGroup.calendarPermissions);
            }
        });
    }

    public final void bindShareButton(TextView timeView, ImageView shareButton, ShopMaterialInfo data) {
        timeView.setVisibility(View.GONE);
        shareButton.setImageResource(R.drawable.ic_share_supply_video);
        ClicksUtils.setOnclickListener(shareButton, t->{
            // Shares the item using this adapter's sourceId plus the tracker's own source id and
            // report type, then reports a card exposure for the same item.
            VideoShareUtils.INSTANCE.shareApplet2023(fragment.getActivity(), CommonTools.getContentRootView(fragment.getActivity()), sourceId, SupplyVideoTrack.INSTANCE.getSourceId(), SupplyVideoTrack.INSTANCE.getReportType(), data);
            //分享按钮点击埋点。
            SupplyVideoTrack.reportCardExpose(data);

        });

    }


    /**
     * Returns early if the row is already the playing one, so repeated calls do not restart it;
     * rows whose view is not currently found are ignored.
     */
    public void playVideo(int position) {
        if(data!=null && data.size()>0 ) {
            if(playingPosition == position){
                return;
            }
            SearchResultVideoPlayer videoPlayerAt = getVideoPlayerAt(position);
            if (videoPlayerAt != null) {
                // Playback starts only while the fragment is visible.
                if(fragment!= null && fragment.isFragmentVisible()) {
                    videoPlayerAt.startPlayLogic();
                }
                // Recorded even when the fragment is hidden, so startPlayingCurrent can start this
                // player later.
                this.playingPosition = position;
            }
        }
    }


    /**
     * Negative positions, such as the -1 "none" value, return null without a lookup; otherwise the
     * player is found through the row's current view.
     */
    public final SearchResultVideoPlayer getVideoPlayerAt(int position) {
        if(position < 0){
            return null;
        }
        View viewByPosition = getViewByPosition(position, R.id.video_player);
        return (SearchResultVideoPlayer) viewByPosition;
    }

    public void release() {
        // Looks up the player at playingPosition; a release failure is handed to TryCatchAspect
        // and printed instead of propagating, and playingPosition is left unchanged.
        SearchResultVideoPlayer videoPlayerAt = getVideoPlayerAt(playingPosition);

        if(playingPosition>=0 && videoPlayerAt !=null) {
            try {
                videoPlayerAt.release();
            } catch (Exception e) {
                TryCatchAspect.aspectOf().handleException(Factory.makeJP(exceptionJoinPoint, this, null, e));
                e.printStackTrace();
            }
        }
    }

    public void startPlayingCurrent() {
        // Resumes the row recorded by playVideo, the path used when that call ran while the
        // fragment was hidden.
        SearchResultVideoPlayer videoPlayerAt = getVideoPlayerAt(playingPosition);
        if(playingPosition>=0 && videoPlayerAt !=null) {
            videoPlayerAt.startPlayLogic();
        }
    }

    public void scrollToTopAndPlay() {
        // With no attached RecyclerView there is nothing to scroll, so auto-play is skipped.
        if(this.recyclerView==null){
            return;
        }
        // Posting with a 300 ms delay lets the list scroll and lay out row 0 before playVideo
        // looks up its player view.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
                playVideo(0);
            }
        }, 300);
    }
}
