/*
 * Shows one block of banner entries as a white rounded card holding a horizontal list, and reports
 * which entries were seen. The first bind copies the response's entries and sizes the card from
 * the screen width. It spreads one to four entries across the card with computed padding and gaps,
 * or lets more than four scroll with fixed gaps, then installs the inner adapter and a scroll
 * listener. While the block is attached, attach, resume and scroll events widen a range of visible
 * inner positions, and onPagePause reports that range through PitPositionTrace2025 and resets it.
 * Taps open a target chosen by the entry's jump type and are tracked.
 */
package com.obleto.prirarix.item.view.main.pitposition2025;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.item.view.main.SaleHomeFragment;
import com.obleto.prirarix.item.view.main.common.adapter.AbstractViewAdapter;
import com.obleto.prirarix.item.view.main.pitposition2025.trace.PitPositionTrace2025;
import com.obleto.prirarix.item.widget.EventRecyclerView;
import com.obleto.prirarix.personalized.bo.BannerManageResponse;
import com.obleto.prirarix.personalized.bo.ItemBannerInfo;
import com.obleto.prirarix.personalized.bo.MiniAppletResponse;
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.BaseWechatUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.xaop.annotation.CatchException;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HomePitPositionAdapter2025 extends AbstractViewAdapter<BannerManageResponse> {
    /**
     * Copy of the response's entries, refilled on each full setup; the click, decoration and pause
     * code index into it.
     */
    public List<ItemBannerInfo> items = new ArrayList<>();
    public CTACategoryAdapter2025 categoryAdapter;
    /**
     * While this is true, or before the first bind, onBindDataForViews redoes the full view setup;
     * that setup clears it.
     */
    public boolean needsRebind = true;
    /**
     * Gap used only when more than four entries scroll; the bind method's local of the same name
     * shadows it.
     */
    public final int itemSpacing = ViewModifyUtils.scaleValueWithDesign(8);
    public LinearLayout contentLayout;
    public EventRecyclerView recyclerView;
    public LinearLayout rootLayout;
    public SaleHomeFragment fragment;
    /**
     * Set on attach and cleared by onPagePause; onPagePause reports and onPageResume updates only
     * while it is set.
     */
    public boolean attached = false;
    /**
     * Starts at MAX_VALUE so the first Math.min takes the real first position.
     */
    public int firstVisiblePos = Integer.MAX_VALUE;
    public int lastVisiblePos = 0;

    public HomePitPositionAdapter2025(Fragment fragment, BannerManageResponse item) {
        super(fragment.getContext(), new ArrayList(), new SingleLayoutHelper());
        addData(item);
        // Without a SaleHomeFragment, fragment stays null and onPagePause reports nothing.
        if (fragment instanceof SaleHomeFragment) {
            this.fragment = (SaleHomeFragment) fragment;
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        attached = true;
        // recyclerView is assigned only by onBindDataForViews, so this relies on the holder having
        // been bound first.
        updateVisibleRange();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getLayoutId(int viewType) {
        return com.obleto.prirarix.item.R.layout.yj_item_item_channel_pit_position2025;
    }

    public void updateVisibleRange() {
        int lastVisibleItemPosition = getRecyclerLayoutManager().findLastVisibleItemPosition();
        int firstVisibleItemPosition = getRecyclerLayoutManager().findFirstVisibleItemPosition();
        // The range only grows until a pause resets it: seeing positions 2 to 5 and then 4 to 7
        // gives 2 to 7. With no visible child both finders return -1, which leaves lastVisiblePos
        // unchanged but drives firstVisiblePos to -1; onPagePause clamps that to 0.
        lastVisiblePos = Math.max(lastVisibleItemPosition, lastVisiblePos);
        firstVisiblePos = Math.min(firstVisibleItemPosition, firstVisiblePos);
    }

    //页面暂停时调用，用于触发曝光上报
    public void onPagePause() {
        if (attached && fragment != null) {
            PitPositionTrace2025.trackPage(fragment.getPageId());
            // Clamping keeps subList inside items: with 3 items and lastVisiblePos 5, items 0 to 2
            // are reported; with no items last becomes -1 and the list is empty. Afterwards the
            // range restarts empty, so the next update sets its first position.
            lastVisiblePos = Math.min(items.size() - 1, lastVisiblePos);
            firstVisiblePos = Math.max(Math.min(firstVisiblePos, lastVisiblePos), 0);
            List<ItemBannerInfo> filterList = items.subList(firstVisiblePos, lastVisiblePos + 1);
            PitPositionTrace2025.trackList(fragment.getPageId(), filterList);
            firstVisiblePos = Integer.MAX_VALUE;
            lastVisiblePos = 0;
        }
        // Cleared even when nothing was reported, so onPageResume adds no positions until the
        // block is attached again.
        attached = false;
    }

    public void onPageResume() {
        if (attached) {
            updateVisibleRange();
        }
    }

    public LinearLayoutManager getRecyclerLayoutManager() {
        // The cast holds because onBindDataForViews installs a LinearLayoutManager.
        return (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    @CatchException
    @SuppressLint({"ClickableViewAccessibility", "NotifyDataSetChanged"})
    @Override
    public void onBindDataForViews(@NotNull ViewHolder holder, final BannerManageResponse data, int position) {
        // Later binds skip the view setup and only replace the click listener and the bottom
        // padding.
        if (rootLayout == null || needsRebind) {
            rootLayout = holder.getView(com.obleto.prirarix.item.R.id.root_layout);
            contentLayout = holder.getView(com.obleto.prirarix.item.R.id.rl_content_layout);
            recyclerView = holder.getView(com.obleto.prirarix.item.R.id.rv_category_view);
            needsRebind = false;
            items.clear();
            items.addAll(data.getData());
            int screenWidth = PhoneUtils.getScreenWidth(getContext());
            int margin = ViewModifyUtils.scaleValueWithDesign(12);
            int padding = 0;
            int itemSpacing = 0;
            int itemWidth = ViewModifyUtils.scaleValueWithDesign(68);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            // The card height keeps an 84 to 351 ratio with the screen width: a 1080-pixel screen
            // gives 258 pixels after truncation.
            layoutParams.height = (int) (screenWidth / 351f * 84);
            layoutParams.setMarginStart(margin);
            layoutParams.setMarginEnd(margin);
            contentLayout.setLayoutParams(layoutParams);
            ShapeBuilder builder = new ShapeBuilder()
                    .cornerRadius(8f)
                    .solidColor("#ffffff");
            contentLayout.setBackground(builder.build());
            // Padding and gaps fill the width: two margins, two paddings, n item widths and n - 1
            // gaps. For example, with a 375-pixel screen and unscaled values, three entries give
            // (375 - 72 - 24 - 204) / 2 = 37 pixels between entries. With zero entries no branch
            // runs and the gap stays 0.
            if (items.size() == 1) {
                padding = (screenWidth - ViewModifyUtils.scaleValueWithDesign(92)) / 2;
                contentLayout.setPadding(padding, 0, padding, 0);
            } else if (items.size() == 2) {
                padding = ViewModifyUtils.scaleValueWithDesign(72);
                itemSpacing = screenWidth - padding * 2 - margin * 2 - itemWidth * 2;
                contentLayout.setPadding(padding, 0, padding, 0);
            } else if (items.size() == 3) {
                padding = ViewModifyUtils.scaleValueWithDesign(36);
                itemSpacing = (screenWidth - padding * 2 - margin * 2 - itemWidth * 3) / 2;
                contentLayout.setPadding(padding, 0, padding, 0);
            } else if (items.size() == 4) {
                padding = ViewModifyUtils.scaleValueWithDesign(16);
                itemSpacing = (screenWidth - padding * 2 - margin * 2 - itemWidth * 4) / 3;
                contentLayout.setPadding(padding, 0, padding, 0);
            }

            // Final copy so the anonymous decoration can capture the computed gap.
            final int spacing = itemSpacing;
            //itemDecoration会叠加，必须先做个清理
            if (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }
            // Above four entries the card has no padding, and every entry gets the fixed gap on
            // its left, with the last one also getting it on its right.
            if (items.size() > 4) {
                contentLayout.setPadding(0, 0, 0, 0);
                //超过4个时，会变成横向滑动，此时要有左右边距
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        int itemPosition = parent.getChildAdapterPosition(view);
                        outRect.left = HomePitPositionAdapter2025.this.itemSpacing;
                        if (itemPosition >= items.size() - 1) {
                            outRect.right = HomePitPositionAdapter2025.this.itemSpacing;
                        } else {
                            outRect.right = 0;
                        }
                    }
                });
            } else {
                // Up to four entries: no left offset, and the computed gap to the right of every
                // entry except the last.
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        int itemPosition = parent.getChildAdapterPosition(view);
                        outRect.left = 0;
                        if (itemPosition >= items.size() - 1) {
                            outRect.right = 0;
                        } else {
                            outRect.right = spacing;
                        }
                    }
                });
            }
            // 循环下面的分类名称
            if (categoryAdapter == null) {
                // Created once and reused by later full setups, which only call
                // notifyDataSetChanged on it.
                categoryAdapter = new CTACategoryAdapter2025(getContext(), items);
                recyclerView.setAdapter(categoryAdapter);
            }
            // 设置布局管理器
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            // 设置为横向滚动
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            categoryAdapter.notifyDataSetChanged();

            // setOnScrollListener holds a single listener, so a repeated setup replaces the
            // earlier one rather than adding another.
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //滚动停止时，更新可见item范围
                        updateVisibleRange();
                    }
                }

                // Only rightward scrolls widen the range while moving; scrolls the other way are
                // picked up when scrolling stops.
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    //说明滑动了
                    if (dx > 0 && !items.isEmpty()) {
                        // 更新可见范围
                        updateVisibleRange();
                    }
                }
            });
        }

        if (null != categoryAdapter) {
            // A new listener is set on every bind, replacing the previous one.
            categoryAdapter.setListener(new CTACategoryAdapter2025.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, ItemBannerInfo bean) {
                    if (bean == null) return;

                    if (bean.getJumpType() == 1) {//专题
                        if (!TextUtils.isEmpty(bean.getJumpValue())) {
                            ACTLaunch.getInstance().openSpecialTopicById(bean.getJumpValue());
                        }
                    } else if (bean.getJumpType() == 2) {//单个商品
                        if (!TextUtils.isEmpty(bean.getJumpValue())) {
                            // The jump value is parsed as an int item id.
                            ACTLaunch.getInstance().openItemDetailById(Integer.parseInt(bean.getJumpValue()));
                        }
                    } else if (bean.getJumpType() == 3) {//外链
                        if (!TextUtils.isEmpty(bean.getJumpValue())) {
                            ACTLaunch.getInstance().openWebUrl(bean.getJumpValue());
                        }
                    } else if (bean.getJumpType() == 22) {//小程序

                        // Mini program: requests the app's mini program info, then launches with
                        // the jump value as the path. An error shows its message when it is
                        // non-empty, and a reply without data opens nothing.
                        BaseWechatUtils wechatUtils = new BaseWechatUtils();
                        wechatUtils.requestMiniAppletWithPath("11", "", new BaseYJSubscriber<MiniAppletResponse>() {
                            @Override
                            public void doNextError(int code, String msg) {
                                if (!StringUtils.isNullOrEmpty(msg)) {
                                    CommonTools.showToastMessage(Cxt.get(), msg);
                                }
                            }

                            @Override
                            public void doNext(MiniAppletResponse miniAppletResponse) {
                                WxMiniProgramBo wxMiniProgramBo = new WxMiniProgramBo();
                                if (miniAppletResponse.getData() != null) {
                                    wxMiniProgramBo.setAppId(miniAppletResponse.getData().getWeixinAppId());
                                    wxMiniProgramBo.setPath(bean.getJumpValue());
                                    wxMiniProgramBo.setMiniprogramType(miniAppletResponse.getData().getMiniProgramType());
                                    wxMiniProgramBo.setId(miniAppletResponse.getData().getUserName());
                                    ShareOtherUtils.launchMiniProgram(wxMiniProgramBo);
                                }
                            }
                        });
                    }
                    // Runs for every non-null entry whatever its jump type, including unknown
                    // types; for type 22 it runs before the asynchronous reply arrives.
                    PitPositionTrace2025.trackItem(bean);
                }
            });
        }

        // Bottom line type 1 adds an 8 dp bottom gap, and any other value removes it, which also
        // resets the padding on a recycled holder.
        if (data.getBottomLineType() == 1) {
            rootLayout.setPadding(0, 0, 0, DpUtil.dp2px(8f));
        } else {
            rootLayout.setPadding(0, 0, 0, 0);
        }
    }
}
