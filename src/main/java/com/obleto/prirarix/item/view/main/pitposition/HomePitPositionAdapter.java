/*
 * Renders one home-page section: a horizontally scrolling row of pit entries whose heights scale
 * with screen width and row count. It also drives a custom scroll indicator and routes entry taps
 * by jump type. The constructor and replaceItems feed the shared items list, which each bind
 * refills and hands to CTACategoryAdapter. Exposure tracking goes through EggPitExposureUtil: the
 * count is seeded on construction or replacement, raised as the user scrolls left, and reported
 * when scrolling stops, followed by a delayed PitPositionTrace exposure. needsRefresh gates the
 * view lookup and listener setup, so it runs on the first bind and again after replaceItems.
 */
package com.obleto.prirarix.item.view.main.pitposition;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.utils.GoHandler;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.ColorUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.CornerView;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.ChannelPitPositionBo;
import com.obleto.prirarix.item.view.main.common.adapter.AbstractViewAdapter;
import com.obleto.prirarix.item.view.main.pitposition.trace.EggPitExposureUtil;
import com.obleto.prirarix.item.view.main.pitposition.trace.PitPositionTrace;
import com.obleto.prirarix.item.widget.EventRecyclerView;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.login.LoginPresenter;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.xaop.annotation.CatchException;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @Describe  首页CTA视图即首页蛋坑对应的视图
 * HomePitPositionAdapter
 *
 */
public class HomePitPositionAdapter extends AbstractViewAdapter<ChannelPitPositionBo> {

    /**
     * Cached from the holder on the first bind, or on the next bind after needsRefresh is set;
     * other binds reuse these references.
     */
    public LinearLayout rootLayout;
    public RelativeLayout categoryLayout;
    public FrameLayout contentLayout;
    public EventRecyclerView categoryRecyclerView;
    public ImageView categoryBgImage;
    /**
     * Passed to CTACategoryAdapter's constructor on first creation; each setup bind clears it and
     * refills it in place from bo.getConvertData().
     */
    public List<ChannelPitPositionBo.TwoColumnBo> items = new ArrayList<>();
    public CTACategoryAdapter categoryAdapter;
    /**
     * Seeded by updateVisibleCount with the initial visible count, then overwritten by the delayed
     * check in trackVisiblePosition; only a change from this value triggers an exposure trace.
     */
    public int lastReportedPosition;// 标记上一次上报的位置

    /**
     * While true, the next bind re-fetches views, reloads items and rebuilds the layout manager
     * and scroll listener; that bind clears it, and replaceItems sets it again.
     */
    public boolean needsRefresh = true;//是否需要重绘

    public CornerView scrollBgBar;// 滚动条背景
    public CornerView scrollBar;//滚动条

    /**
     * Instantiates a new home pit position adapter.
     *
     * @param context      the context
     * @param bo           the bo
     */
    public HomePitPositionAdapter(@NonNull Context context, ChannelPitPositionBo bo ) {
        // Starts from an empty list with SingleLayoutHelper, so the whole section is one adapter
        // item; addData then adds bo as that item, even when bo is null.
        super(context, new ArrayList<ChannelPitPositionBo>(), new SingleLayoutHelper());
        addData(bo);
        if (bo != null) {
            updateVisibleCount(bo.getConvertData());
        }
    }

    /**
     * Seeds the exposed maximum with how many entries count as exposed before any scroll, capped
     * at 4 once there are more than 5. For example, 8 items give 4, 3 items give 3, and an empty
     * list gives 0. A null list leaves all state unchanged.
     */
    public final void updateVisibleCount(List<ChannelPitPositionBo.TwoColumnBo> items) {
        if (items == null) {
            return;
        }
        if (items.size() > 5) {
            // 超过5个蛋时按4个计入曝光
            EggPitExposureUtil.getInstance().updateMaxExposed(4);
            lastReportedPosition = 4;
        } else {
            EggPitExposureUtil.getInstance().updateMaxExposed(items.size());
            lastReportedPosition = items.size();
        }
    }

    /**
     * 整体重新刷新数据
     * @param data
     */
    public void replaceItems(List<ChannelPitPositionBo.TwoColumnBo> data) {
        // Does nothing until a bind has created categoryAdapter. Otherwise it sets needsRefresh,
        // refills items from data and copies them into the adapter's list. It then notifies,
        // reseeds the exposure count and reports at once. A null data throws from addAll.
        if(categoryAdapter!=null && items!=null) {
            needsRefresh = true;
            items.clear();
            items.addAll(data);
            categoryAdapter.getItems().clear();
            categoryAdapter.getItems().addAll(items);
            categoryAdapter.notifyDataSetChanged();
            updateVisibleCount(items);
            EggPitExposureUtil.getInstance().report(items);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        // A single layout serves every view type because the section holds one item.
        return R.layout.yj_item_item_channel_pit_position;
    }

    /**
     * 追踪可见项
     *
     * @param layoutManager layoutManager
     */
    public final void trackVisiblePosition(LinearLayoutManager layoutManager) {
        if (layoutManager == null) {
            return;
        }
        // Waits 200 ms so the list settles before positions are read. The trace fires only when
        // the last fully visible position differs from lastReportedPosition and the gray check
        // passes. For example, if it was seeded at 4 and the user stops with item 6 fully visible,
        // it traces and stores 6. Another idle stop at 6 does nothing.
        GoHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (layoutManager != null) {
                    // Returns RecyclerView.NO_POSITION (-1) when no item is completely visible,
                    // which also counts as a change from any stored position.
                    int currentPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (lastReportedPosition != currentPosition) {
                        if (GrayUtils.getInstance().isNotNeverVersion()) {
                            PitPositionTrace.trackExposure();
                            lastReportedPosition = currentPosition;
                        }
                    }
                }
            }
        }, 200);
    }

    @Override
    @CatchException
    @SuppressLint("ClickableViewAccessibility")
    public void onBindDataForViews(@NotNull ViewHolder holder, ChannelPitPositionBo bo, int p) {
        // Full setup runs on the first bind or after replaceItems; every bind still re-attaches
        // the click listener and redoes sizing below.
        if (rootLayout == null || needsRefresh) {
            rootLayout = holder.getView(R.id.root_layout);
            categoryLayout = holder.getView(R.id.rl_category_layout);
            contentLayout = holder.getView(R.id.rl_content_layout);
            categoryRecyclerView = holder.getView(R.id.rv_category_view);
            categoryBgImage = holder.getView(R.id.iv_category_bg);
            scrollBgBar = holder.getView(R.id.v_scroll_bg_bar);
            scrollBar = holder.getView(R.id.v_scroll_bar);
            if (categoryBgImage != null) {
                // Hidden and cleared so a previous background does not show before the sizing
                // block decides whether a new URL is loaded.
                categoryBgImage.setVisibility(View.GONE);
                categoryBgImage.setImageDrawable(null);
            }
            needsRefresh = false;
            items.clear();
            if (null != bo) {
                List<ChannelPitPositionBo.TwoColumnBo> list = bo.getConvertData();
                // An empty list is logged with the bo as JSON, but binding continues, and the
                // section collapses in the size branch below.
                items.addAll(list);
                if (items.isEmpty()) {
                    YjLog.appInfoLog("HomePitPositionAdapter", "Error: 首页蛋坑数据空异常 ChannelPitPositionBo = " + GsonUtils.toJson(bo));
                }
            } else {
                YjLog.appInfoLog("HomePitPositionAdapter", "Error: 首页蛋坑数据空异常 ChannelPitPositionBo = null");
            }

            // Created only once, with a reference to items; later setup passes refill items in
            // place and just notify.
            if (categoryAdapter == null) {
                categoryAdapter = new CTACategoryAdapter(getContext(), items);
                categoryRecyclerView.setAdapter(categoryAdapter);
            } else {
                categoryAdapter.notifyDataSetChanged();
            }

            // A new horizontal manager is built on each setup pass; the scroll listener captures
            // this instance for trackVisiblePosition.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            categoryRecyclerView.setLayoutManager(layoutManager);
            categoryRecyclerView.setNestedScrollingEnabled(false);
            // setOnScrollListener replaces any earlier listener, so repeated setup passes do not
            // stack listeners.
            categoryRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

                private int padding = PhoneUtils.dpToPx(getContext(), 10);
                private int scrolledX = 0;
                // Total content width is 10dp of padding on each side plus the per-item width
                // times the count, fixed when the listener is created. For example, at 3px per dp
                // with 8 items of 200px, it is 60 + 1600 = 1660px.
                private int maxWidth = padding * 2 + CTACategoryAdapter.getItemWidth(getContext(), items.size()) * items.size();// 设置最大值
                // -1 marks the indicator as unmeasured; once measured, it holds how many pixels of
                // bar travel match one pixel of content scroll.
                private float scrollSegment = -1;// 确定伸缩的倍数

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                    super.onScrollStateChanged(recyclerView, i);
                    // 0 is RecyclerView.SCROLL_STATE_IDLE, so exposure is reported and tracked
                    // only after scrolling stops.
                    if (i == 0) {
                        //空闲状态
                        EggPitExposureUtil.getInstance().report(items);
                        trackVisiblePosition(layoutManager);
                    }
                }

                private boolean calcItemRange(int dx) {
                    // Until the track and bar are measured, a scroll event only posts the
                    // measurement and is skipped. Each skipped event posts another measurement,
                    // and its dx is still added to scrolledX.
                    scrolledX += dx;
                    if (scrollSegment == -1) {
                        scrollBar.post(new Runnable() {
                            @Override
                            public void run() {
                                // For example, a 300px track and a 60px bar leave 240px of travel.
                                // With maxWidth 1660 and a 1080px screen, 580px can scroll, so
                                // scrollSegment is about 0.414. A scrolledX of 290 then puts the
                                // bar at leftMargin 120, mid-track.
                                int width = scrollBgBar.getWidth() - scrollBar.getWidth();
                                scrollSegment = width / (float) (maxWidth - getScreenWidth());
                            }
                        });
                        return true;
                    }
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) scrollBar.getLayoutParams();
                    // The product is truncated toward zero by the int cast.
                    params.leftMargin = (int) (scrolledX * scrollSegment);
                    scrollBar.setLayoutParams(params);
                    return false;
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (calcItemRange(dx)) {
                        return;
                    }
                    // Positive dx means the content moved toward later entries, so more of them
                    // may have become fully visible.
                    if (dx > 0) {//手指向左滑动时更新已曝光的位置
                        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();//最后一个完全可见的位置
                            if (items != null && lastVisibleItemPosition < items.size()) {
                                // The position index itself is passed, so the exposed maximum
                                // follows the last fully visible index as the user scrolls.
                                EggPitExposureUtil.getInstance().updateMaxExposed(lastVisibleItemPosition);
                            }
                        }
                    }
                }
            });
        }
        if (categoryAdapter != null) {
            // Re-attached on every bind, so the listener is present even when the setup block is
            // skipped.
            categoryAdapter.setOnItemClickListener(new CTACategoryAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, ChannelPitPositionBo.PitPositionBo bo) {
                    if (bo == null) {
                        return;
                    }
                    // Jump types: 0 opens a topic by id, 2 a web URL, 3 a route chosen by
                    // substring, and 5 a mini program. Any other value only reaches the click
                    // trace. An empty jumpValue skips navigation but is still traced.
                    if (bo.getJumpType() == 0) {// 砖块
                        // 跳转到相应的专题
                        if (!TextUtils.isEmpty(bo.getJumpValue())) {
                            ACTLaunch.getInstance().openSpecialTopicById(bo.getJumpValue());
                        }
                    } else if (bo.getJumpType() == 1) {
                    } else if (bo.getJumpType() == 2) {//外部链接
                        if (!TextUtils.isEmpty(bo.getJumpValue())) {
                            ACTLaunch.getInstance().openWebUrl(bo.getJumpValue());
                        }
                    } else if (bo.getJumpType() == 3) {// 路由跳转
                        if (!TextUtils.isEmpty(bo.getJumpValue())) {
                            // Substrings are checked in this order, so a value containing both
                            // "Category" and "InviteVIP" opens the category page.
                            if (bo.getJumpValue().contains("Category")) {
                                ACTLaunch.getInstance().openCategoryDefault("");
                            } else if (bo.getJumpValue().contains("Recruitment")) {//聚能招募群
                                LoginPresenter.loadGlobalConfig(null);
                            }  else if (bo.getJumpValue().contains("InviteVIP")) {
                                YJPersonalizedPreference instance = YJPersonalizedPreference.getInstance();
                                ACTLaunch.getInstance().openInviteVip(instance.getVipCount());
                            } else {
                                // Guests asking for the live square route go to the login page
                                // instead. Any other route is parsed as a URI and handed to
                                // ARouter, and failures are logged rather than rethrown.
                                boolean isGuest = Authentication.getInstance().isGuest();//判断是否是未登录的游客
                                boolean isLive = bo.getJumpValue().contains("/live/liveSquare/NewHomePage");//判断是否是E直播
                                //访客请求跳转E直播页面 跳转到登录页面
                                if(isGuest && isLive){
                                    ACTLaunch.getInstance().openLoginPage();
                                }else {
                                    try {
                                        ARouter.getInstance().build(Uri.parse(bo.getJumpValue())).navigation();
                                    } catch (Exception e) {
                                        YjLog.appInfoLog("HomePitPositionAdapter", "ARouter "+e.getMessage());
                                    }
                                }

                            }
                        }
                    } else if (bo.getJumpType() == 5) {
                        if (bo.getAppletConfig() != null) {
                            // Copies the applet config into the launch object; the config's user
                            // name goes into the id field.
                            WxMiniProgramBo miniProgramBo = new WxMiniProgramBo();
                            miniProgramBo.setAppId(bo.getAppletConfig().getAppId());
                            miniProgramBo.setPath(bo.getAppletConfig().getPath());
                            miniProgramBo.setId(bo.getAppletConfig().getUserName());
                            miniProgramBo.setMiniprogramType(bo.getAppletConfig().getMiniprogramType());
                            ShareOtherUtils.launchMiniProgram(miniProgramBo);
                        }
                    }
                    /** 跳转埋点上报 */
                    PitPositionTrace.trackJumpClick(bo);
                }
            });
        }
        // Heights scale design sizes against a 375-wide reference, as screenWidth / 375 * N. For
        // example, on a 1080px screen, one row with more than 5 items gives 1080 / 375 * 100 =
        // 288px. The scroll track shows only when there are more than 5 items.
        if (items.size() > 0) {
            categoryLayout.setVisibility(View.VISIBLE);
            scrollBgBar.setVisibility(items.size() > 5 ? View.VISIBLE : View.GONE);
            int contentLayoutHeight = 0;
            int categoryBottomMargin = 0;
            // A row count of 1 picks the one-row heights; any other value, or missing data, uses
            // the two-row heights.
            if (bo != null &&  bo.getData() != null && bo.getData().getChannelpitRow() == 1) {//一行
                if (items.size() > 5) {
                    contentLayoutHeight = (int) (PhoneUtils.getScreenWidth(getContext()) / 375.0f * 100.0f);// 100dp
                    categoryBottomMargin = PhoneUtils.dpToPx(getContext(), 30);// 拖动条和滚动条和滚动条底部间距
                } else {
                    contentLayoutHeight = (int) (PhoneUtils.getScreenWidth(getContext()) / 375.0f * 104.0f);// 104dp
                    categoryBottomMargin = PhoneUtils.dpToPx(getContext(), 24);// 拖动条和滚动条和滚动条底部间距
                }
            } else {
                if (items.size() > 5) {
                    contentLayoutHeight = (int) (PhoneUtils.getScreenWidth(getContext()) / 375.0f * 180.0f);// 180dp
                    categoryBottomMargin = PhoneUtils.dpToPx(getContext(), 34);// 拖动条和滚动条和滚动条底部间距
                } else {
                    contentLayoutHeight = (int) (PhoneUtils.getScreenWidth(getContext()) / 375.0f * 190.0f);// 190dp
                    categoryBottomMargin = PhoneUtils.dpToPx(getContext(), 24);// 拖动条和滚动条和滚动条底部间距
                }
            }
            RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            contentLayoutParams.height = contentLayoutHeight;
            contentLayout.setLayoutParams(contentLayoutParams);

            FrameLayout.LayoutParams categoryLayoutParams = (FrameLayout.LayoutParams) categoryRecyclerView.getLayoutParams();
            // The list leaves its bottom margin for the scroll track. For example, 288px minus
            // 30dp (90px at 3px per dp) gives 198px.
            categoryLayoutParams.height = contentLayoutHeight - categoryBottomMargin;
            categoryRecyclerView.setLayoutParams(categoryLayoutParams);

            LinearLayout.LayoutParams rootLayoutParams = (LinearLayout.LayoutParams) categoryLayout.getLayoutParams();
            rootLayoutParams.height = contentLayoutHeight;
            categoryLayout.setLayoutParams(rootLayoutParams);
            if (bo != null && bo.getData() != null) {
                ChannelPitPositionBo.ChannelBo data = bo.getData();
                ColorUtils.setBackgroundRgba(scrollBgBar, data.getScrollBackgroundColor(), "#e6e6e6");
                ColorUtils.setBackgroundRgba(scrollBar, data.getScrollColor(), "#ee2532");
                ViewGroup.LayoutParams layoutParams = categoryBgImage.getLayoutParams();
                layoutParams.height = contentLayoutHeight;
                categoryBgImage.setLayoutParams(layoutParams);
                String backgroundUrl = data.getBackgroundUrl();
                if (!TextUtils.isEmpty(backgroundUrl)) {
                    CommonTools.showView(categoryBgImage);
                    ImageLoaderUtils.transitionLoadImg(backgroundUrl, categoryBgImage, 0);
                } else {
                    // With no URL, the loader still gets an empty string, and the view is not made
                    // visible here.
                    ImageLoaderUtils.transitionLoadImg("", categoryBgImage, 0);
                }
            } else {
                YjLog.appInfoLog("HomePitPositionAdapter", "Error: 首页蛋坑数据空异常 bo.getData() = null 当前bo = " + GsonUtils.toJson(bo));
            }
        } else {
            categoryLayout.setVisibility(View.GONE);
        }
        // Bottom-line type 1 adds 12dp of bottom padding; any other value, or a null bo, removes
        // it.
        if (bo != null && bo.getBottomLineType() == 1) {
            rootLayout.setPadding(0, 0, 0, PhoneUtils.dpToPx(getContext(), 12));
        } else {
            rootLayout.setPadding(0, 0, 0, 0);
        }
    }
}
