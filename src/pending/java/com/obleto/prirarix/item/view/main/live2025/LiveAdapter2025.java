/*
 * Binds a single-row block that shows a horizontal strip of live-stream cards built from one
 * LivePushRes; tapping a card or the "more" label opens a WeChat mini program at that item's link.
 * A Handler loop posts a tick to tickLiveData every 1700 ms while the view is attached and the
 * page is visible, and each card's observer starts its avatar loop animation on each tick. Attach,
 * detach, onPageResume and onPagePause switch the loop through updateTicker. Pausing also reports
 * the page type once per attach.
 */
package com.obleto.prirarix.item.view.main.live2025;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.LoopScrollAvatar;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.main.SaleHomeFragment;
import com.obleto.prirarix.item.view.main.common.adapter.AbstractViewAdapter;
import com.obleto.prirarix.personalized.bo.LivePushInfo;
import com.obleto.prirarix.personalized.bo.LivePushRes;
import com.obleto.prirarix.personalized.bo.MiniAppletResponse;
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo;
import com.obleto.prirarix.personalized.utils.BaseWechatUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.xaop.annotation.CatchException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;

public class LiveAdapter2025 extends AbstractViewAdapter<LivePushRes> {

    public RelativeLayout rootLayout;
    public HorizontalScrollView scrollView;
    public LinearLayout listContainer;
    public List<LivePushInfo> lives = new ArrayList<>();
    /**
     * Forces onBindDataForViews to rebuild the cards; binding sets it back to true, so every bind
     * rebuilds.
     */
    public boolean needsRebind = true;
    /**
     * True between attach and detach of the holder view; updateTicker starts the loop only while
     * this is set.
     */
    public volatile boolean attached = false;
    /**
     * Set on attach and cleared once onPagePause reports, so the report fires at most once per
     * attach.
     */
    public boolean tracePending = false;
    /**
     * Gates the tick loop: handleMessage schedules the next tick only while this is TRUE.
     */
    public AtomicReference<Boolean> tickerActive = new AtomicReference<>(Boolean.FALSE);
    public int pageIndex = 0;
    public int liveCount = 0;
    public SaleHomeFragment homeFragment;
    private Fragment hostFragment;
    /**
     * Carries the value 1 on each tick to card observers bound to hostFragment's lifecycle.
     */
    public MutableLiveData<Integer> tickLiveData = new MutableLiveData<>();
    /**
     * Horizontal padding of the time badge, 4 design units scaled to pixels.
     */
    public int badgePadding = ViewModifyUtils.scaleValueWithDesign(4);
    /**
     * Created with no explicit looper, so it runs on the thread that builds the adapter. Each
     * message 1 handled while active posts a tick and schedules the next one 1700 ms later, which
     * forms a self-rescheduling loop.
     */
    @SuppressLint("HandlerLeak")
    public Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1 && tickerActive.get()) {
                // postValue hands the value to the main thread, where the observers run.
                tickLiveData.postValue(1);
                tickHandler.sendEmptyMessageDelayed(1, 1700);
            }
        }
    };

    /**
     * The adapter starts with an empty list and adds the single response. homeFragment stays null
     * unless the host is a SaleHomeFragment, and then onPagePause skips its report.
     */
    public LiveAdapter2025(Fragment context, LivePushRes data) {
        super(context.getContext(), new ArrayList<>(), new SingleLayoutHelper());
        hostFragment = context;
        addData(data);
        if (context instanceof SaleHomeFragment) {
            homeFragment = (SaleHomeFragment) context;
        }
    }

    /**
     * Fetches mini-app details with fixed arguments. On success it launches the mini program at
     * link; on error it toasts the server message. A response with no data does nothing.
     */
    public void openMiniProgram(String link) {
        BaseWechatUtils baseWechatUtils = new BaseWechatUtils();
        baseWechatUtils.requestMiniAppletWithPath("11", "", new BaseYJSubscriber<MiniAppletResponse>() {
            @Override
            public void doNextError(int code, String message) {
                CommonTools.showToastMessage(Cxt.get(), message);
            }

            @Override
            public void doNext(MiniAppletResponse miniAppletResponse) {
                WxMiniProgramBo bo = new WxMiniProgramBo();
                // Only the app id, type and user name come from the response; the path is the
                // caller's link.
                if (miniAppletResponse.getData() != null) {
                    bo.setAppId(miniAppletResponse.getData().getWeixinAppId());
                    bo.setPath(link);
                    bo.setMiniprogramType(miniAppletResponse.getData().getMiniProgramType());
                    bo.setId(miniAppletResponse.getData().getUserName());
                    ShareOtherUtils.launchMiniProgram(bo);
                }
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        attached = true;
        tracePending = true;
        // Takes effect only after cards have been built into listContainer.
        updateTicker(true);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        attached = false;
        // Stops the loop so ticks are not posted while the block is off screen.
        updateTicker(false);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.yj_home_item_live_tk_2025;
    }

    /**
     * Sends the pending page-type report before stopping the ticker, and only when a
     * SaleHomeFragment host is known.
     */
    public void onPagePause() {
        if (tracePending && homeFragment != null) {
            LiveTrace2025.reportPageType(homeFragment.getPageId());
            tracePending = false;
        }
        updateTicker(false);
    }

    public void onPageResume() {
        updateTicker(true);
    }

    /**
     * Does nothing while listContainer is null or empty, so calls before the first bind leave
     * tickerActive unchanged. Starting removes any queued tick first so repeated starts cannot run
     * two loops. The first tick comes after 40 ms and later ones every 1700 ms.
     */
    public void updateTicker(boolean visible) {
        if (listContainer != null && listContainer.getChildCount() > 0) {
            if (visible && attached) {
                tickerActive.set(Boolean.TRUE);
                tickHandler.removeMessages(1);
                tickHandler.sendEmptyMessageDelayed(1, 40);
            } else {
                tickerActive.set(Boolean.FALSE);
                tickHandler.removeMessages(1);
            }
        }
    }

    /**
     * Scales a design-size value to pixels.
     */
    public int toPx(int size) {
        return ViewModifyUtils.scaleValueWithDesign(size);
    }

    @Override
    @CatchException
    @SuppressLint({"ClickableViewAccessibility", "NotifyDataSetChanged"})
    public void onBindDataForViews(@NotNull ViewHolder holder, LivePushRes data, int position) {
        // Because needsRebind stays true, this branch runs on every bind and rebuilds all cards
        // from data.
        if (rootLayout == null || needsRebind) {
            rootLayout = holder.getView(R.id.root_layout);
            TextView seeAll = holder.getView(R.id.title_more);
            CardView cardView = holder.getView(R.id.cardViewBox);
            ImageView img_cardBg = holder.getView(R.id.iv_cardBg);
            scrollView = holder.getView(R.id.scrollView);
            listContainer = holder.getView(R.id.recyclerView);
            needsRebind = true;
            // Replaces the cached list with this response's lives; a null list leaves no cards.
            lives.clear();
            if (data.getLives() != null) {
                lives.addAll(data.getLives());
            }
            // Used as bottom padding when the bottom line is requested.
            int borderPX = toPx(8);

            // The "more" label is shown only when showMoreLive is 1.
            seeAll.setVisibility(data.getShowMoreLive() == 1 ? View.VISIBLE : View.GONE);
            seeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveTrace2025.reportHomeVideoExposure();
                    openMiniProgram(data.getMoreLink());
                }
            });
            ViewModifyUtils.setTopMarginWithFlags(scrollView,35);
            // Drops every tick observer tied to hostFragment before the cards are recreated, so
            // observers from removed cards do not pile up or keep animating.
            tickLiveData.removeObservers(hostFragment);
            // Clears the old cards so they are not added twice on rebind.
            listContainer.removeAllViews();
            ViewModifyUtils.setHeightDefault(cardView, 235);
            for (int i = 0; i < lives.size(); i++) {
                final LivePushInfo info = lives.get(i);
                View view = LayoutInflater.from(getContext()).inflate(R.layout.yj_item_livepush_child_2025, listContainer, false);
                ViewModifyUtils.setRightMarginPx(view, 6);
                // Only the first card gets a left margin, which insets the start of the strip;
                // each card gets the same right margin.
                if (i == 0) {
                    ViewModifyUtils.setLeftMarginWithFlags(view, 8);
                }
                ViewModifyUtils.setHeightDefault(view, 192);
                View llContent = view.findViewById(R.id.ll_content);
                View llpushing = view.findViewById(R.id.layout_commision);
                View layout_push =  view.findViewById(R.id.layout_push);
                ImageView play_icon = view.findViewById(R.id.iv_play_icon);
                ImageView iv_img = view.findViewById(R.id.iv_img);
                ImageView iv_living_tag = view.findViewById(R.id.iv_live_statue);
                TextView tv_title = view.findViewById(R.id.tv_title);
                TextView tv_price = view.findViewById(R.id.tv_price);
                Group timeGroup = view.findViewById(R.id.timeGroup);
                TextView tvPushTime = view.findViewById(R.id.tv_push_time);
                TextView pushTimeTag = view.findViewById(R.id.tv_push_time_tag);
                TextView tvPushing = view.findViewById(R.id.tv_commision_key);
                TextView tv_commision_value = view.findViewById(R.id.tv_commision_value);
                TextView tv_push_number = view.findViewById(R.id.tv_push_number);
                LoopScrollAvatar looperAvatar = view.findViewById(R.id.looperAvatar);
                // Avatars are shown only when there are more than three head URLs; with exactly
                // three the row is hidden.
                if (info.getHeadUrls() != null && info.getHeadUrls().size()>3) {
                    layout_push.setVisibility(View.VISIBLE);
                    looperAvatar.setLooperImages(info.getHeadUrls());
                } else {
                    layout_push.setVisibility(View.GONE);
                }
                // Each card has its own observer, so one tick starts the avatar animation on every
                // visible row at once.
                Observer<Integer> tickObserver = new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        if (integer == 1) {
                            looperAvatar.startAnim();
                        }
                    }
                };
                tickLiveData.observe(hostFragment, tickObserver);
                llContent.setBackground(new ShapeBuilder().cornerRadii(4, 4, 4, 4).solid("#ffffff").build());
                ImageLoaderUtils.setImageRandomRound(info.getVideoImg(), iv_img, 4,0,0,0);
                tv_title.setText(info.getVideoName());
                play_icon.setVisibility(View.VISIBLE);
                timeGroup.setVisibility(View.GONE);
                iv_living_tag.setVisibility(View.GONE);
                // Status 1 shows the animated live tag. Status 2 shows the ended badge. Any other
                // status shows the scheduled time with an orange tag.
                if (info.getStatus() == 1) {
                    iv_living_tag.setVisibility(View.VISIBLE);
                    // Loads the GIF from a local drawable, with an empty URL.
                    ImageLoaderUtils.loadGifImage(iv_living_tag, "",
                            R.drawable.tk_live_room_list_living);
                } else if (info.getStatus() == 2) {
                    tvPushTime.setBackground(new ShapeBuilder().cornerRadius(8f).solid("#99000000").build());
                    tvPushTime.setText("已结束");
                    tvPushTime.setVisibility(View.VISIBLE);

                    tvPushTime.setPadding(badgePadding, 0, badgePadding, 0);
                } else {
                    pushTimeTag.setBackground(new ShapeBuilder().cornerRadii(8f, 0, 8f, 0).solid("#fa6600").build());
                    // The left padding is 43 design units against badgePadding on the right, which
                    // leaves room at the start of the badge.
                    tvPushTime.setPadding(ViewModifyUtils.scaleValueWithDesign(43), 0, badgePadding, 0);
                    tvPushTime.setBackground(new ShapeBuilder().cornerRadius(8f).solid("#99000000").build());
                    tvPushTime.setText(info.getLiveTime());
                    // The time group stays hidden when the time text is empty.
                    timeGroup.setVisibility(info.getLiveTime().isEmpty() ? View.GONE : View.VISIBLE);
                }
                // The commission block is shown only when the commission text is not empty.
                if(info.getCommission().isEmpty()){
                    llpushing.setVisibility(View.GONE);
                }else {
                    llpushing.setVisibility(View.VISIBLE);
                    llpushing.setBackground(new ShapeBuilder().cornerRadius(4f).solid("#ee2532").stroke(R.color.c_EE2532, 0.5f).build());
                    tvPushing.setText(info.getCommissionText());
                    tv_commision_value.setText(info.getCommission());
                }
                tv_push_number.setText(info.getUvText());
                // Records the click before opening the item's mini-program link.
                llContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LiveTrace2025.reportLiveItemClick(info);
                        openMiniProgram(info.getLink());
                    }
                });
                listContainer.addView(view);
            }
            // A bottomLineType of 1 adds 8 design units of bottom padding; any other value removes
            // it.
            if (data.getBottomLineType() == 1) {
                rootLayout.setPadding(0, 0, 0, borderPX);
            } else {
                rootLayout.setPadding(0, 0, 0, 0);
            }
        }
    }
}
