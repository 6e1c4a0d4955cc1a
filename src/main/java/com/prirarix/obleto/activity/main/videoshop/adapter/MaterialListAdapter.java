/*
 * Binds video-shop material cards into a RecyclerView list and controls which card's inline video
 * plays. bindMaterialItem builds each card: a pre-sale layout or a price/shelves/share layout, a
 * player sized to the video's aspect ratio, and a video prepared lazily. selectedPosition is the
 * shared playback state: playVideo sets it; startSelectedVideo, getCurrentPlayPosition and release
 * read it; detaching the playing row resets it to -1. A listener added to each new view holder
 * records when its card is shown and reports exposure and stay time. Shelf toggles and share
 * counts go through VideoShopViewModel, observed with the owning fragment as lifecycle owner.
 */
package com.prirarix.obleto.activity.main.videoshop.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.ClicksUtils;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.utils.SpanUtils;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.videoshop.BaseDataMaterialFragment;
import com.prirarix.obleto.activity.main.videoshop.VideoShopTrack;
import com.prirarix.obleto.activity.main.videoshop.data.VideoShareUtils;
import com.prirarix.obleto.activity.main.videoshop.data.VideoShopViewModel;
import com.prirarix.obleto.activity.main.videoshop.utils.VideoReminderHelper;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.personalized.adapter.MultiItemQuickAdapter;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.ShopMaterialInfo;
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils;
import com.obleto.prirarix.personalized.view.video.SearchResultVideoPlayer;
import com.obleto.prirarix.personalized.view.video.TwoColumnVideoPlayer;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;
import java.util.Objects;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @Description 物料主列表适配器
 */
public class MaterialListAdapter extends MultiItemQuickAdapter<ShopMaterialInfo> {

    /**
     * Owning fragment. It supplies the ViewModel scope, the lifecycle for observers, the activity
     * for permission checks and sharing, and the visibility check that gates autoplay.
     */
    public BaseDataMaterialFragment fragment;
    /**
     * Adapter position of the row whose player was last started or scheduled. -1 means none; every
     * method that uses it checks for a negative value first.
     */
    public int selectedPosition = -1;
    // 是否播放过第一个视频（播放首个视频后不再播放第一个视频）
    public boolean firstItemPlayed = false;
    /**
     * Optional listener. It is told the new state after a shelf toggle succeeds and is skipped
     * when null.
     */
    public ShelvesCallBack shelvesCallBack;
    //标签列表中的tab列表的id
    public String tabCode = "0";
    //埋点
    public String channelId= "";
    /**
     * Used as the page code in exposure reports and passed along when sharing.
     */
    public String pageName = "";
    public String sourceType = "";
    /**
     * Passed with sourceType into stay reports, and into share and click tracking.
     */
    public String  sourceId = "";
    //视频分享相关的埋点
    public String  sourceName="";

    /**
     * Registers only view type 0, so convertItem binds nothing for any other type.
     */
    public MaterialListAdapter(List<ShopMaterialInfo> data, BaseDataMaterialFragment fragment) {
        super(data);
        this.fragment = fragment;
        addItemType(0, R.layout.list_item_material_card);
    }

    @Override
    public void convertItem(BaseViewHolder helper, ShopMaterialInfo item, int position) {
        // Only type 0 is registered in the constructor, so in practice every row goes to
        // bindMaterialItem.
        int itemViewType = helper.getItemViewType();
        if (itemViewType == 0)
            bindMaterialItem(helper, item, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Attaches the tracking listener once per created holder rather than on each bind, so
        // recycled views never stack duplicate listeners.
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        attachTrackListener(baseViewHolder);
        return baseViewHolder;
    }

    /**
     * The listener keeps its own position field. It is set on attach and read again on detach, so
     * both callbacks refer to the same adapter row.
     */
    public final void attachTrackListener(BaseViewHolder baseViewHolder) {
        baseViewHolder.itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private int position;

            @Override
            public void onViewAttachedToWindow(View view) {
                // Position comes from the layout manager, not the holder. Views laid out beyond
                // the data (for example footers) are filtered out just below.
                position = recyclerView.getLayoutManager().getPosition(view);
                //如果position大于当前adapter的有效条目 就不处理
                if (position > getData().size() - 1) {
                    return;
                }
                // The attach time is stored on the view so onViewDetachedFromWindow can send it
                // with the exit time as a stay report.
                view.setTag(R.id.material_item_track_id, System.currentTimeMillis());
                // Exposure is reported only for tabs other than "0", and always with a source id
                // of "1" rather than the sourceId field.
                if (!Objects.equals(tabCode, "0")) {
                    //页面编号
                    String pageCode = pageName;
                    //频道Id
                    String channelName = channelId;
                    ShopMaterialInfo info = getData().get(position);
                    String sourceId2 = "1";
                    VideoShopTrack.reportMaterialExpose(pageCode, channelName, info, tabCode, sourceType, sourceId2, false);
                }
            }

            // Runs when a card scrolls off screen. It frees the card's player and sends a
            // stay-time report.
            @Override
            public void onViewDetachedFromWindow(View view) {
                // 如果是当前播放的视频的position，则重置selectedPosition
                if (position == selectedPosition)
                    selectedPosition = -1;

                // 释放播放器
                SearchResultVideoPlayer videoPlayer = view.findViewById(R.id.video_player);
                // Releasing here keeps an off-screen card from holding a decoder. Clearing
                // selectedPosition above lets playVideo start this row again when it comes back.
                if (videoPlayer != null) videoPlayer.release();

                // 滞留时间埋点
                Object trackTag = view.getTag(R.id.material_item_track_id);
                // Skips the stay report when the view never got a valid timestamp, for instance
                // when its position was out of range on attach.
                if (!(trackTag instanceof Long)) return;
                long materialItemTrackId = (Long) trackTag;
                if (materialItemTrackId <= 0) return;
                long materialItemExitTime = System.currentTimeMillis();
                // Tab "0" reports with action 81214 on page 30200; any other tab uses 81213 on
                // page 30194.
                String actionCode = "81214";
                String pageCode = "30200";
                if (!Objects.equals(tabCode, "0")) {
                    actionCode = "81213";
                    pageCode = "30194";
                }

                // Rechecked because the data may have shrunk between attach and detach;
                // getData().get(position) would otherwise throw.
                if (position > getData().size() - 1) {
                    return;
                }
                VideoShopTrack.reportMaterialStay(actionCode, pageCode, sourceId, sourceType, getData().get(position), tabCode, materialItemTrackId, materialItemExitTime, false);
            }
        });
    }

    /**
     * 开始播放当前选中的视频
     */
    public void startSelectedVideo() {
        // Resumes the remembered row. This covers playVideo having recorded a position while the
        // fragment was hidden and so not starting playback.
        if (selectedPosition >= 0) {
            SearchResultVideoPlayer videoPlayer = getVideoPlayer(selectedPosition);
            if (videoPlayer != null) {
                videoPlayer.startPlayLogic();
            }
        }
    }

    /**
     * Returns 0 when nothing is selected or the selected row has no player view at present, so
     * callers cannot tell "not playing" apart from "at the start".
     */
    public long getCurrentPlayPosition() {
        long currentPlayPosition = 0;
        if (selectedPosition >= 0) {
            GSYVideoView videoPlayer = getVideoPlayer(selectedPosition);
            if (videoPlayer != null) {
                currentPlayPosition = videoPlayer.getCurrentPositionWhenPlaying();
            }
        }
        return currentPlayPosition;
    }

    public void release() {
        // Called before the range check, which is harmless because getVideoPlayer returns null for
        // negative positions.
        GSYVideoView gsyVideoPlayer = getVideoPlayer(selectedPosition);
        if (selectedPosition >= 0 && gsyVideoPlayer != null) {
            try {
                gsyVideoPlayer.release();
            } catch (Exception e) {
                // A failing release is not rethrown. The exception goes to TryCatchAspect through
                // the static part built in ajc$preClinit, and is then printed.
                JoinPoint joinPoint = Factory.makeJP(exceptionHandlerPart, this, null, e);
                TryCatchAspect.aspectOf().handleException(joinPoint);
                e.printStackTrace();
            }
        }
    }

    /**
     * Describes the catch block in release; it is built once when the class loads.
     */
    public static JoinPoint.StaticPart exceptionHandlerPart;

    static {
        ajc$preClinit();
    }

    // 异常处理切点
    public static void ajc$preClinit() {
        Factory factory = new Factory("MaterialListAdapter.java", MaterialListAdapter.class);
        // Builds a static part naming this class, the Exception type and the variable "e" for the
        // "exception-handler" kind.
        exceptionHandlerPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.obleto.activity.main.videoshop.adapter.MaterialListAdapter", "java.lang.Exception", "e"), 505);
    }

    /**
     * 绑定物料数据
     */
    public final void bindMaterialItem(BaseViewHolder helper, ShopMaterialInfo item, int position) {
        // Uses the holder's layout position rather than the position argument for the tag, the
        // play position and the first-item check.
        int position1 = helper.getLayoutPosition();
        LinearLayout mustLayout = helper.getView(R.id.ll_unmissable_tag);
        AppCompatTextView mustText = helper.getView(R.id.tv_unmissable_status);
        TwoColumnVideoPlayer videoPlayer = helper.getView(R.id.video_player);
        LinearLayoutCompat timeLayout = helper.getView(R.id.ll_duration_container);
        TextView timeText = helper.getView(R.id.tv_total);
        ConstraintLayout designLayout = helper.getView(R.id.material_des_layout);
        TextView desText = helper.getView(R.id.tv_title);
        TextView priceText = helper.getView(R.id.item_price);
        ImageView flagImage = helper.getView(R.id.item_flag);
        TextView shelvesText = helper.getView(R.id.tv_shelves);
        TextView shareText = helper.getView(R.id.tv_share);
        RelativeLayout shareLayout = helper.getView(R.id.rlShare);
        ConstraintLayout preSaleLayout = helper.getView(R.id.pre_sail_layout);
        TextView prevueTimeText = helper.getView(R.id.tv_pre_time);
        TextView prevueSubtitleText = helper.getView(R.id.tv_pre_title);
        View reminderLayout = helper.getView(R.id.ll_prevue);
        ImageView reminderImage = helper.getView(R.id.iv_prevue);
        TextView reminderText = helper.getView(R.id.tv_notice);

        // 绑定限时购
        bindFlashSaleView(mustLayout, mustText, item);
        // 设置视频时长
        if (!TextUtils.isEmpty(item.getPlayTime())) {
            timeLayout.setVisibility(View.VISIBLE);
            timeText.setText(item.getPlayTime());
        } else
            timeLayout.setVisibility(View.GONE);
        // 如果是预售 绑定预售View
        if (item.getTextType() == 5) {
            preSaleLayout.setVisibility(View.VISIBLE);
            designLayout.setVisibility(View.GONE);
            bindPreSaleView(prevueTimeText, prevueSubtitleText, reminderLayout, reminderText, reminderImage, item);
        } else {
            preSaleLayout.setVisibility(View.GONE);
            designLayout.setVisibility(View.VISIBLE);
            bindPriceView(desText, priceText, flagImage, item);
            bindShelvesButton(shelvesText, item);
            bindShareView(shareLayout, shelvesText, item);
        }

        // 设置视频宽高比例
        double width = item.getWidth();
        double height = item.getHeight();
        // A missing width or height falls back to a square. Example: 720×1280 gives 1.778; on a
        // 1080px screen at density 3 (34dp = 102px), the height is (1080−102)×1.778/2 ≈ 869px,
        // half the width left after the 34dp margin scaled by the ratio.
        double ratio = width == 0 || height == 0 ? 1 : height / width;
        // The player stores its last ratio, so layout params are rewritten only when a recycled
        // card gets a video of a different shape.
        if (videoPlayer.ratio != ratio) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoPlayer.getLayoutParams();
            layoutParams.height = (int) ((PhoneUtils.getScreenWidth(mContext) - PhoneUtils.dp2px(34f)) * ratio / 2);
            videoPlayer.setLayoutParams(layoutParams);
            videoPlayer.ratio = ratio;
        }

        // 加载视频封面
        videoPlayer.loadImage(item.getVideoCoverImg(), R.drawable.ic_video_cover_default);
        // 给播放器设置视频资源，并显示封面
        videoPlayer.setUpLazy(item.getVideoUrl(), true, null, null, null);
        // 加标签方便查找正在播放的视频
        videoPlayer.setTag(position1 + "_" + hashCode());
        // 设置循环播放
        videoPlayer.setLooping(true);
        // 设置播放位置，用于重用播放器时方便找到对应的item
        videoPlayer.setPlayPosition(position1);
        // 是否可滑动调整
        videoPlayer.setIsTouchWiget(false);
        // 关闭自动旋转
        videoPlayer.setRotateViewAuto(false);
        // 全屏动画
        videoPlayer.setShowFullAnimation(true);
        // 全屏不锁屏
        videoPlayer.setNeedLockFull(false);
        videoPlayer.setAutoFullWithSize(false);
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                // Mute is set on the shared GSYVideoManager once each video is prepared, so every
                // video in the list plays silently.
                super.onPrepared(url, objects);
                // 静音播放
                GSYVideoManager.instance().setNeedMute(true);
            }
        });

        // 默认播放第一个视频
        if (position1 == 0 && !firstItemPlayed) {
            // The flag is set before scheduling, so rebinding row 0 later (for example after
            // scrolling back) does not autoplay it again.
            firstItemPlayed = true;
            scrollToTopAndPlay();
        }
    }

    // 绑定分享View
    public final void bindShareView(View view, TextView shelvesText, ShopMaterialInfo info) {
        // Only sellers see the share button. It is still given a click listener for everyone.
        if (Authentication.getInstance().isSeller()) view.setVisibility(View.VISIBLE);
        else view.setVisibility(View.GONE);
        ClicksUtils.setOnclickListener(view, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {

                // Registers the observer on each click. If the status call succeeds with error
                // code 0, the local share count goes up by one; a null result is ignored.
                ViewModelProviders.of(fragment).get(VideoShopViewModel.class).loadMaterialStatus(Integer.toString(info.getContentId())).observe(fragment, new Observer<BaseDataBo>() {
                    @Override
                    public void onChanged(BaseDataBo baseDataBo) {
                        if(null != baseDataBo) {
                            if (baseDataBo.getErrorCode() == 0) {
                                info.setShareCnt(info.getShareCnt() + 1);
                            }
                        }
                    }
                });
                // 分享视频
                VideoShareUtils.INSTANCE.shareApplet(fragment, fragment.getActivity(), Integer.toString(info.getContentId()), null,
                        CommonTools.getContentRootView(fragment.getActivity()), "videoGoodsDetail",info.getTextType(),
                        "fromTabName", tabCode, pageName, sourceName, sourceId, info);
                // Sharing and its click report start right away and do not wait for the status
                // call above.
                VideoShopTrack.reportItemClickTwo(tabCode, info, false, sourceName, sourceId);
            }
        });
    }

    // 绑定上下架按钮
    public final void bindShelvesButton(TextView shelvesText, ShopMaterialInfo item) {
        // Shelves status 1 shows "已上架"; any other value shows "上架".
        shelvesText.setText(item.getShelvesStatus() == 1 ? "已上架" : "上架");
        ClicksUtils.setOnclickListener(shelvesText, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                //点击上下架
                VideoShopTrack.reportShelfToggle(tabCode, item, false, sourceName, sourceId);
                // The click report is sent before the request, so it is sent even if the toggle
                // fails.
                updateShelvesStatus(item, shelvesText);
            }
        });
    }

    // 绑定标价/标签
    public final void bindPriceView(TextView desText, TextView priceText, ImageView flagImage, ShopMaterialInfo item) {
        // Builds a bold currency sign and price in dark text, e.g. "¥ 19.90". The seller-only
        // commission segment below is appended in red after a "/" separator.
        SpanUtils spanUtils = new SpanUtils().append("¥")
                .setFontSize(12, true).setBold().setForegroundColor(Cxt.getColor(R.color.c_262626))
                .appendSpace(6).append(CommonTools.formatDecimal(item.getItemPrice()))
                .setForegroundColor(Cxt.getColor(R.color.c_262626)).setFontSize(16, true).setBold()
                .setTypeface(TypefaceUtils.createTypeface("fonts/D-DIN-PRO-600-SemiBold.ttf"));

        // 设置佣金数据
        if (Authentication.getInstance().isSeller() && item.getCommission() > 0) {
            spanUtils.appendSpace(3)
                    .append("/").setForegroundColor(Cxt.getColor(R.color.color_d8d8d8))
                    .appendSpace(3)
                    .append(Cxt.getStr(R.string.earn_str)).setTypeface(TypefaceUtils.createTypeface("fonts/D-DIN-PRO-600-SemiBold.ttf")).setForegroundColor(Cxt.getColor(R.color.c_EE2532)).setFontSize(12, true).setBold()
                    .appendSpace(3)
                    .append(CommonTools.formatDecimal(item.getCommission())).setForegroundColor(Cxt.getColor(R.color.c_EE2532)).setTypeface(TypefaceUtils.createTypeface("fonts/D-DIN-PRO-600-SemiBold.ttf")).setFontSize(15, true).setBold();
        }
        priceText.setText(spanUtils.create());

        // 如果有标签且标价大于0，显示标签
        if (!item.getItemLabels().isEmpty() && item.getItemPrice() > 0) {
            flagImage.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadImg(item.getItemLabels().get(0), flagImage, 0, DpUtil.dp2px(14f), 0);
        } else {
            flagImage.setVisibility(View.GONE);
        }
        // A missing item id or a non-positive price turns the card into a plain content card: the
        // subtitle replaces the item name and the price line is hidden.
        if (item.getItemId() == 0 || item.getItemPrice() <= 0) {
            desText.setText(item.getSubtitle());
            priceText.setVisibility(View.GONE);
        } else {
            desText.setText(item.getItemName());
            priceText.setVisibility(View.VISIBLE);
        }
    }

    // 绑定限时购
    public final void bindFlashSaleView(View saleLayout, TextView saleTextText, ShopMaterialInfo item) {
        // Hidden when the item is not a must-buy or the sale has already ended (current time at or
        // after the end time).
        if (!item.getWhetherMustBuy() || System.currentTimeMillis() >= item.getEndTime()) {
            saleLayout.setVisibility(View.GONE);
            return;
        }

        saleLayout.setVisibility(View.VISIBLE);
        // Before the start time the card shows the formatted start time followed by "开卖". Between
        // start and end it shows "热卖中".
        if (System.currentTimeMillis() < item.getStartTime()) {
            saleTextText.setText(String.format("%s%s", DateUtils.formatMonthDayTime(item.getStartTime()), "开卖"));
        } else {
            saleTextText.setText(String.format("%s", "热卖中"));
        }
    }

    // 绑定预售
    public final void bindPreSaleView(TextView timeText, TextView subTitleText, View reminderLayout, TextView reminderText, ImageView reminderImage, ShopMaterialInfo item) {
        timeText.setText(String.format("%s%s", DateUtils.formatMonthDayTime(item.getPreviewSaleTime()), "开卖"));
        subTitleText.setText(item.getSubtitle());
        // 根据是否预约更改UI
        if (VideoReminderHelper.getInstance().hasCalendarReminder(item)) {
            reminderLayout.setSelected(true);
            reminderText.setSelected(true);
            reminderText.setText("已预约");
            reminderImage.setAlpha(0.7f);
        } else {
            reminderLayout.setSelected(false);
            reminderText.setSelected(false);
            reminderText.setText("开卖提醒");
            reminderImage.setAlpha(1f);
        }
        // 预约按钮
        ClicksUtils.setOnclickListener(reminderLayout, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {

                // If the host activity is not a BaseYJActivity, the click does nothing: no
                // permission request, no reminder change and no tracking.
                if (fragment.getActivity() instanceof BaseYJActivity) {
                    ((BaseYJActivity) fragment.getActivity()).checkPermission(new BaseYJActivity.CheckPermListener() {
                        @Override
                        public void superPermission(boolean isGranter) {
                            // When calendar permission is denied, nothing happens and no report is
                            // sent.
                            if (isGranter) {
                                // 如果已经预约，做取消预约
                                if (reminderLayout.isSelected()) {
                                    // The UI returns to the unbooked state only when
                                    // toggleReminder returns false, which is read here as the
                                    // reminder having been removed.
                                    boolean add = VideoReminderHelper.getInstance().toggleReminder(item);
                                    if (!add) {
                                        reminderLayout.setSelected(false);
                                        reminderText.setSelected(false);
                                        reminderText.setText("开卖提醒");
                                        reminderImage.setAlpha(1f);
                                    }
                                }
                                // 如果没预约，做添加预约
                                else {
                                    // The UI switches to booked only when setReminder reports
                                    // success; on failure the button stays as it was.
                                    boolean add = VideoReminderHelper.getInstance().setReminder(item);
                                    if (add) {
                                        reminderLayout.setSelected(true);
                                        reminderText.setSelected(true);
                                        reminderText.setText("已预约");
                                        reminderImage.setAlpha(0.7f);
                                    }
                                }
                                //点击预约提醒埋点
                                VideoShopTrack.reportItemOpen(tabCode, item, reminderLayout.isSelected(), false, sourceName, sourceId);
                            }
                        }
                    }, 18, "日历", PermissionConstant.PermissionGroup.calendarPermissions);
                }
            }
        });
    }

    // 更新上下架状态 1上架  0下架
    public final void updateShelvesStatus(ShopMaterialInfo item, TextView shelvesText) {
        // Requests the opposite of the current state: "0" when the item is on shelf (status 1),
        // "1" otherwise.
        ViewModelProviders.of(fragment).get(VideoShopViewModel.class)
                .updateShelvesStatus(Integer.toString(item.getContentId()), item.getShelvesStatus() == 1 ? "0" : "1").observe(fragment, new Observer<BaseDataBo>() {
            @Override
            public void onChanged(BaseDataBo baseDataBo) {
                // Local state changes only when the response data is the string "true". Any other
                // reply leaves the label, toast and callback untouched.
                if ("true".equals(baseDataBo.getData())) {
                    item.setShelvesStatus(item.getShelvesStatus() == 1 ? 0 : 1); // 1上架  0下架
                    shelvesText.setText(item.getShelvesStatus() == 1 ? "已上架" : "上架");
                    CommonTools.showGlobalToastMessage(item.getShelvesStatus() == 1 ? "已上架" : "已下架");
                    if (shelvesCallBack != null) shelvesCallBack.onShelvesChanged(item.getShelvesStatus() == 1);
                }
            }
        });
    }

    // 置顶并播放第一个视频
    public void scrollToTopAndPlay() {
        // Autoplay of the first row is skipped when the adapter is not attached to a RecyclerView.
        if (recyclerView == null) return;
        // 延迟滚动并播放
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After a 300 ms delay the list jumps to the top and then tries to play row 0. If
                // row 0 has no view then, playVideo returns without selecting it.
                recyclerView.scrollToPosition(0);
                playVideo(0);
            }
        }, 300);
    }

    // 播放当前位置
    public void playVideo(int position) {
        // 没有数据不需要播放
        if (data == null || data.size() <= 0)
            return;

        // Asking for the row that is already selected does nothing, so repeated scroll callbacks
        // do not restart its video.
        if (selectedPosition == position)
            return;

        SearchResultVideoPlayer videoPlayer = getVideoPlayer(position);
        // A row with no laid-out view is not recorded as selected, so a later call for the same
        // position can try again.
        if (videoPlayer == null)
            return;

        // The position is recorded even when the fragment is hidden and playback is not started,
        // so startSelectedVideo can start it later.
        if ((fragment != null && fragment.isFragmentVisible()))
            videoPlayer.startPlayLogic();

        selectedPosition = position;
    }

    public final SearchResultVideoPlayer getVideoPlayer(int position) {
        if (position < 0)
            return null;

        // Looks up the player among views that are currently bound. Rows that are off screen or
        // not yet laid out give null.
        return (SearchResultVideoPlayer) getViewByPosition(position, R.id.video_player);
    }

    /**
     * Reports the new state after a successful toggle: true means the item is now on shelf.
     */
    public interface ShelvesCallBack {
        void onShelvesChanged(boolean isShelves);
    }
}
