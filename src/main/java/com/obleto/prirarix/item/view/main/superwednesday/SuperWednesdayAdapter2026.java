/*
 * Binds one home-feed section built from a SuperWednesdayInfoRes. The section has a left panel
 * with up to two items plus a placeholder cell, and a right panel holding a ViewPager2 carousel of
 * live items with dot indicators and timed auto-scroll. onBindDataForViews looks up the views,
 * wires the clicks and builds the carousel. The carousel list is padded with copies at both ends,
 * so an idle-state callback can jump silently from an edge copy to the matching real page.
 * updateIndicator maps the padded page index back to a dot, and the auto-scroll runnable and its
 * start and stop methods share liveItems, rightViewPager and the flag fields. Left-item reminder
 * taps go through login, permission and calendar-app checks before CalendarReminderHelp2026 is
 * asked to add a reminder.
 */
package com.obleto.prirarix.item.view.main.superwednesday;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.utils.celebration.CalendarReminderHelp2026;
import com.obleto.prirarix.item.view.main.MainItemJump;
import com.obleto.prirarix.item.view.main.common.adapter.AbstractViewAdapter;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.CalenderBizInfo;
import com.obleto.prirarix.personalized.bo.SuperWednesdayInfoRes;
import com.obleto.prirarix.personalized.bo.SuperWednesdayLeftItem;
import com.obleto.prirarix.personalized.bo.SuperWednesdayLiveItem;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.db.dao.BrandRemindDAO;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;
import com.obleto.xaop.annotation.CatchException;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 超级周三
 */
public class SuperWednesdayAdapter2026 extends AbstractViewAdapter<SuperWednesdayInfoRes> {

    /**
     * Right panel background; it is also the tap target that opens the live list, and it is hidden
     * when the right data has no background image.
     */
    public ImageView rightBgImage;

    /**
     * Carousel pager; the auto-scroll runnable is posted to it and removed from it.
     */
    public ViewPager2 rightViewPager;
    public LinearLayout root_layout;
    /**
     * Carousel adapter, recreated on every full bind from the padded liveItems; updateIndicator
     * and the page callback read its item count.
     */
    public com.obleto.prirarix.item.view.main.superwednesday.SuperWednesdayAdapter2026.VBaseAdapter vBaseAdapter;
    /**
     * Dot container, refilled by rebuildIndicators and shown only when there are two or more real
     * items.
     */
    public LinearLayout rightIndicator;
    /**
     * Added to 1 to choose the first page shown; with the default 0 the carousel opens on index 1,
     * the first real item after the leading copy.
     */
    public int startPosition = 0;
    // 轮播图数据源，默认为空列表
    public List<SuperWednesdayLiveItem> liveItems = new ArrayList<>();
    /**
     * Forces the next onBindDataForViews to redo the full setup; it is cleared as soon as that
     * setup starts.
     */
    public boolean needsBind = true;
    // The model the views were last set up with.
    public SuperWednesdayInfoRes boundData;

    public RelativeLayout leftLayout;
    public ConstraintLayout leftItem01Layout;
    public ConstraintLayout leftItem02Layout;
    public LinearLayout leftItem03Layout;
    public ImageView leftBgImage;
    public View leftItem01ImgCard;
    public View leftItem02ImgCard;
    public ImageView leftItem01Img;
    public TextView leftItem01Tag;
    public TextView leftItem01Name;
    public TextView leftItem02Name;
    public ImageView leftItem01Remind;
    public ImageView leftItem02Remind;
    public ImageView leftItem02Img;
    public TextView leftItem02Tag;
    /**
     * Created in the constructor around brandRemindDao; bindLeftItem asks it whether a reminder
     * already exists, and requestCalendarReminder asks it to add one.
     */
    public CalendarReminderHelp2026 calendarReminder;
    public BrandRemindDAO brandRemindDao;

    /**
     * Side padding of the root layout, scaled from a design value of 12 once, when the adapter is
     * built.
     */
    public final int horizontalPadding = ViewModifyUtils.scaleValueWithDesign(12);
    /**
     * Set true when the holder's view attaches, and false by markDetached or pauseAutoScroll.
     */
    public boolean attached = false;

    /**
     * Starts from an empty list with a SingleLayoutHelper and adds the given model as its data
     * item, then creates the DAO and the reminder helper; both fields are still null here, so both
     * null checks pass.
     */
    public SuperWednesdayAdapter2026(@NonNull Fragment fragment, SuperWednesdayInfoRes mData) {
        super(fragment.getContext(), new ArrayList(), new SingleLayoutHelper());
        addData(mData);
        if (brandRemindDao == null) {
            brandRemindDao = BrandRemindDAO.getInstance();
        }
        if (calendarReminder == null) {
            calendarReminder = new CalendarReminderHelp2026(
                    fragment.getContext(),
                    brandRemindDao
            );
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        attached = true;
    }

    public void markDetached() {
        attached = false;
    }

    @Override
    public int getLayoutId( int viewType) {
        return R.layout.yj_home_item_superwednesday_2026;
    }

    @Override
    @CatchException
    @SuppressLint({"ClickableViewAccessibility", "NotifyDataSetChanged", "SetTextI18n"})
    public void onBindDataForViews(@NotNull ViewHolder holder, SuperWednesdayInfoRes  mData, int position) {
        // Views, listeners and the carousel are set up on the first bind, again for a new holder
        // or new data, or after needsBind is set back to true. Later binds of the same holder with
        // the same data leave the shown content as it was.
        if (root_layout != holder.getView(R.id.root_layout) || needsBind || mData != boundData) {
            // The views are cached in fields, so updateIndicator, the auto-scroll task and the
            // page callback act on the views of the holder bound most recently.
            root_layout = holder.getView(R.id.root_layout);
            leftItem01Layout = holder.getView(R.id.left_item_01_layout);
            leftItem02Layout = holder.getView(R.id.left_item_02_layout);
            leftItem03Layout = holder.getView(R.id.left_item_03_layout);
            leftLayout = holder.getView(R.id.left_layout);
            leftBgImage = holder.getView(R.id.layout_left_bg_img);
            leftItem01ImgCard = holder.getView(R.id.left_item_01_img_card);
            leftItem02ImgCard = holder.getView(R.id.left_item_02_img_card);
            leftItem01Img = holder.getView(R.id.left_item_01_img);
            leftItem01Tag = holder.getView(R.id.left_item_01_img_tag);
            leftItem01Name = holder.getView(R.id.left_item_01_txt_name);
            leftItem02Name = holder.getView(R.id.left_item_02_txt_name);
            leftItem01Remind = holder.getView(R.id.left_item_01_txt_remind);
            leftItem02Remind = holder.getView(R.id.left_item_02_txt_remind);
            leftItem02Img = holder.getView(R.id.left_item_02_img);
            leftItem02Tag = holder.getView(R.id.left_item_02_img_tag);

            rightBgImage = holder.getView(R.id.right_layout_bg_img);
            rightViewPager = holder.getView(R.id.right_viewpager);// 轮播图 ViewPager
            rightIndicator = holder.getView(R.id.right_indicator);// 指示器容器

            // The flag and the bound model are stored before the rest of the setup, so a repeat
            // bind with the same model skips it even if a later step throws.
            needsBind = false;
            boundData = mData;
            // 清空数据源
            liveItems.clear();
            // 处理轮播列表数据
            if (mData.getRight() != null && mData.getRight().getLiveList() != null) {
                // 存在则添加轮播列表数据到 liveItems
                liveItems.addAll(mData.getRight().getLiveList());
            }

            ViewModifyUtils.setMarginsWithFlags(leftLayout, 0, 0, 7, 0);
            ViewModifyUtils.setMarginsWithFlags(leftItem01Layout, 0, 32, 4, 0);
            ViewModifyUtils.setMarginsWithFlags(leftItem02Layout, 0, 32, 0, 0);
            ViewModifyUtils.setMarginsWithFlags(rightViewPager, 6, 32, 6, 0);
            // The pager is sized 160 by 98, matching the height of 98 that VBaseAdapter gives each
            // banner.
            ViewModifyUtils.setLayoutSize(rightViewPager, 160, 98);
            ViewModifyUtils.setLayoutSize(leftBgImage, 172, 140);
            ViewModifyUtils.setLayoutSize(rightBgImage, 172, 140);

            // 设置左侧背景图
            ImageLoaderUtils.setImageRound(8, mData.getLeft() == null ? null : mData.getLeft().getBgImg(), leftBgImage, R.drawable.iv_mall_pic_default);

            // 左侧区域点击
            leftLayout.setOnClickListener(view -> {
                // The listener reads the model captured at bind time, so a tap without left data
                // does nothing; otherwise it reports jump type 1 with the subject id, then
                // navigates with the same pair.
                if (mData.getLeft() != null) {
                    // 点击左侧区域上报
                    SuperWednesdayTrace2026.reportJumpClick(1, mData.getLeft().getSubjectId());
                    MainItemJump.jump(1, mData.getLeft().getSubjectId());
                }
            });

            // 右侧数据为空时点击不跳转
            rightBgImage.setOnClickListener(view -> {
                // Reports the live-list tap, then navigates with jump type 22 and the right
                // panel's live-list URL.
                if (mData.getRight() != null) {
                    SuperWednesdayTrace2026.reportLiveListClick();
                    MainItemJump.jump(22, mData.getRight().getLiveListUrl());
                }
            });

            // A missing left part or item list becomes an empty list, so bindLeftItem and the
            // placeholder choice below only deal with sizes 0, 1 or more.
            List<SuperWednesdayLeftItem> itemList = mData.getLeft() != null && mData.getLeft().getItemList() != null ? mData.getLeft().getItemList() : new ArrayList<>();

            // Without a left part the content id is 0; it is only passed on to the click report in
            // jumpToLeftItem.
            int contentId = mData.getLeft() == null ? 0 : mData.getLeft().getContentId();

            // Each call fills one slot, slot 0 from item 0 and slot 1 from item 1; items beyond
            // the second are not shown.
            bindLeftItem(leftItem01Layout, leftItem01ImgCard, leftItem01Img, leftItem01Tag, leftItem01Name, leftItem01Remind, itemList, 0, contentId);
            bindLeftItem(leftItem02Layout, leftItem02ImgCard, leftItem02Img, leftItem02Tag, leftItem02Name, leftItem02Remind, itemList, 1, contentId);
            // The third layout fills the gap left by missing items. With no items it is 160 wide;
            // with one item it is 78 wide and offset by a left margin of 88 to sit beside the
            // first slot; with two or more it is removed.
            if (itemList.isEmpty()) {
                ViewModifyUtils.setLayoutSize(leftItem03Layout, 160, 100);
                ViewModifyUtils.setMarginsWithFlags(leftItem03Layout, 6, 32, 6, 8);
                leftItem03Layout.setVisibility(View.VISIBLE);
                leftItem03Layout.setOnClickListener(SuperWednesdayAdapter2026::onEmptyListClick);
            } else if (itemList.size() == 1) {
                ViewModifyUtils.setLayoutSize(leftItem03Layout, 78, 100);
                ViewModifyUtils.setMarginsWithFlags(leftItem03Layout, 88, 32, 6, 8);
                leftItem03Layout.setVisibility(View.VISIBLE);
                leftItem03Layout.setOnClickListener(SuperWednesdayAdapter2026::onSingleItemEmptyClick);
            } else {
                leftItem03Layout.setVisibility(View.GONE);
            }

            // 设置右侧背景图
            if (mData.getRight() != null && StringUtils.isNotEmptyObject(mData.getRight().getBgImg())) {
                // Shown only when the right part exists and its image value is non-empty, so its
                // click area goes away with it.
                rightBgImage.setVisibility(View.VISIBLE);
                ImageLoaderUtils.setImageRound(8, mData.getRight().getBgImg(), rightBgImage, R.drawable.iv_mall_pic_default);
            } else {
                // 没有可配置的背景图时需要隐藏背景
                rightBgImage.setVisibility(View.GONE);
            }

            // 轮播图数据源插入开始和最后结束的部分，方便前后切换
            if (liveItems.size() > 1) {
                // For real items A, B, C the list becomes C, A, B, C, A, B, so the size is N + 3.
                // A single item gets no padding, so later size checks above 1 only pass for two or
                // more real items.
                rightIndicator.setVisibility(View.VISIBLE);
                SuperWednesdayLiveItem first = liveItems.get(0);
                SuperWednesdayLiveItem second = liveItems.get(1);
                SuperWednesdayLiveItem last = liveItems.get(liveItems.size() - 1);

                // 插入最后一个到开头
                liveItems.add(0, last);

                // 插入前两个到最后
                liveItems.add(first);
                liveItems.add(second);
            } else {
                // 轮播图不足两个，隐藏指示器
                rightIndicator.setVisibility(View.GONE);
            }
            // Read after padding: it is N + 3 for two or more real items, 1 for one item and 0 for
            // none. Only values above 1 set the start page and turn on auto-scroll.
            int startTimeGT = liveItems.size();
            // The inner adapter copies liveItems into its own list here, so it holds the list
            // exactly as padded at this point.
            vBaseAdapter = new com.obleto.prirarix.item.view.main.superwednesday.SuperWednesdayAdapter2026.VBaseAdapter(getContext(), liveItems);
            // A callback is registered on every full bind; it keeps selectedPage and the dots in
            // step and performs the silent wrap-around jumps.
            rightViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                /**
                 * 页面滚动状态变化时回调
                 *
                 * 该方法重写自ViewPager2.OnPageChangeCallback，当页面滚动状态发生变化时调用
                 * 主要作用是处理ViewPager的无缝滚动效果，通过监测滚动状态和当前页面位置来调整页面切换
                 *
                 * @param state 页面滚动状态，可能的值有：
                 *              ViewPager2.SCROLL_STATE_IDLE：空闲状态
                 *              ViewPager2.SCROLL_STATE_DRAGGING：拖拽状态
                 *              ViewPager2.SCROLL_STATE_SETTLING：自动定位状态
                 */
                @Override
                public void onPageScrollStateChanged(int state) {
                    // Acting only at IDLE lets a swipe or settle finish first; the jump then swaps
                    // an edge copy for the real page with the same content, without animation.
                    super.onPageScrollStateChanged(state);
                    // 获取总页面数
                    int totalPages = vBaseAdapter.getItemCount();

                    // 当滚动状态为空闲且总页面数大于1时处理页面切换
                    if (state == ViewPager2.SCROLL_STATE_IDLE && totalPages > 1) {
                        // 如果当前选中的是第一页，则切换到倒数第三页（实现无缝循环）
                        if (selectedPage == 0) {
                            // With 6 pages (C, A, B, C, A, B), index 0 shows the copy of C, so it
                            // moves to 6 - 3 = 3, the real C.
                            rightViewPager.setCurrentItem(totalPages - 3, false);
                        // 如果当前选中为倒数第二页，则切换到索引 1（实现无缝循环）
                        } else if (selectedPage == totalPages - 2) {
                            // Index 4 is the trailing copy of A, whose real page is 1; the next
                            // branch moves index 5, the copy of B, to the real B at 2.
                            rightViewPager.setCurrentItem(1, false);
                        } else if (selectedPage > totalPages - 2) {
                            // 如果选中的页面索引大于总页面数减2，则切换到索引 2
                            rightViewPager.setCurrentItem(2, false);
                        }
                    }
                }

                /**
                 * 页面选择回调方法
                 * 当页面被选择时会被调用，此方法用于更新当前选中的页面和相关的UI元素
                 *
                 * @param position The index of the page that has been selected.
                 */
                @Override
                public void onPageSelected(int position) {
                    // The idle handler compares against selectedPage, so it must be set here
                    // before the scroll reaches IDLE.
                    super.onPageSelected(position);
                    // 更新当前选中的页面
                    selectedPage = position;

                    updateIndicator();
                }
            });
            // 设置 ViewPage 的适配器
            rightViewPager.setAdapter(vBaseAdapter);
            // The adapter is attached before the start page is set, because ViewPager2 drops
            // setCurrentItem while it has no adapter.
            rightViewPager.setOffscreenPageLimit(3);

            // 配置轮播的初始化参数 轮播类型为 loop模式
            // 如果轮播数据源大于1
            if (startTimeGT > 1) {
                // 选中第一个真实数据
                rightViewPager.setCurrentItem(startPosition + 1, false);
                // Auto-scroll is switched on only with two or more real items; startAutoScrollTask
                // and stopAutoScrollTask both check this flag.
                autoScrollEnabled = true;
            }
            // The dots are rebuilt before updateIndicator so that it counts the children for the
            // new list; with fewer than two real items the container ends up empty.
            rebuildIndicators();
            // 更新轮播指示器
            updateIndicator();
            // Posts nothing unless auto-scroll is enabled and not already running.
            startAutoScrollTask();
            // Bottom line type 1 adds an 8 dp bottom padding and other values add none; both cases
            // use the scaled side padding.
            if (mData.getBottomLineType() == 1) {
                root_layout.setPadding(horizontalPadding, 0, horizontalPadding, DpUtil.dp2px(8));
            } else {
                root_layout.setPadding(horizontalPadding, 0, horizontalPadding, 0);
            }
        }
    }

    public static void onEmptyListClick(android.view.View view) {
    }

    public static void onSingleItemEmptyClick(android.view.View view) {
    }

    /**
     * Fills one left slot from itemList at position. It shows the image at 78 by 78 with 8
     * rounding, then either a start-time tag with reminder handling or a plain title, and sets a
     * click that reports the item and jumps.
     */
    public final void bindLeftItem(ConstraintLayout  item, View itemImgCard, ImageView itemImg,TextView itemTag, TextView itemName, ImageView itemRemind, List<SuperWednesdayLeftItem>  itemList, int position, int contentId) {
        // A list too short for this slot hides it with INVISIBLE rather than GONE, so its space
        // stays reserved.
        if (itemList.size() <= position) {
            item.setVisibility(View.INVISIBLE);
            return;
        }

        SuperWednesdayLeftItem leftItem = itemList.get(position);
        item.setVisibility(View.VISIBLE);
        ViewModifyUtils.setWidthWithFlags(item, 78);
        ViewModifyUtils.setWidthWithFlags(itemName, 78);
        if (itemImgCard != null) {
            ViewModifyUtils.setLayoutSize(itemImgCard, 78, 78);
        }
        ViewModifyUtils.setLayoutSize(itemImg, 78, 78);
        ImageLoaderUtils.setImageRound(8.0f, leftItem.getImg(), itemImg);
        // 开始时间提示存在
        if (StringUtils.isNotEmptyObject(leftItem.getStartTimeTips())) {
            itemTag.setVisibility(View.VISIBLE);
            itemTag.setBackground(new ShapeBuilder().radii(8, 0, 0, 8).solidColor("#66000000").build());
            itemTag.setText(leftItem.getStartTimeTips());
            itemName.setVisibility(View.GONE);
            // 配置文案提醒还是名称
            if (calendarReminder.queryBrandRemind(leftItem.getStartTime(), leftItem.getJumpValue())) {
                // When the helper reports a reminder for this start time and jump value, the
                // reminder icon is hidden and the title takes its place.
                itemRemind.setVisibility(View.GONE);
                itemName.setVisibility(View.VISIBLE);
                itemName.setText(leftItem.getTitle());
            } else {
                // Otherwise the name stays GONE and the icon is shown; tapping it starts the
                // login, permission and calendar flow.
                itemRemind.setVisibility(View.VISIBLE);
                itemRemind.setOnClickListener(view7 -> {
                    requestCalendarReminder(leftItem, itemRemind, itemName, view7);
                });
            }
        } else {
            // Without start-time tips the slot shows only the title, and the name's background and
            // text color are reset to the plain style.
            itemTag.setVisibility(View.GONE);
            itemName.setVisibility(View.VISIBLE);
            itemRemind.setVisibility(View.GONE);
            itemName.setBackground(null);
            itemName.setTextColor(Cxt.getColor(R.color.text_333333));
            itemName.setText(leftItem.getTitle());
        }

        // The jump uses the item's own type and value, and the report adds the panel's contentId.
        item.setOnClickListener(view5 -> {
            jumpToLeftItem(leftItem,contentId, view5);
        });
    }

    /**
     * Maps the pager's index in the padded list to a dot index, then repaints every dot.
     */
    public final void updateIndicator() {
        // 指示器总数
        int dotsCount = rightIndicator.getChildCount();
        // 数据源
        int pagerCount = vBaseAdapter.getItemCount();
        // viewPage 当前的页面值，滑动后不一定是 0
        int viewPagerCurrentPage = rightViewPager.getCurrentItem();
        // For N = 3 (6 pages, 3 dots): index 5 maps to 1, index 4 to 0, index 0 to 2, and indexes
        // 1, 2 and 3 to 0, 1 and 2. Each copy therefore lights the same dot as its real page.
        int currentPage;
        // 指示器页码和 ViewPage 的页码关联到一起，需要根据所有数据源逆向解析
        if (viewPagerCurrentPage == pagerCount - 1) {
            // 到末尾时，对应第二个指示器
            currentPage = 1;
        } else if (viewPagerCurrentPage == pagerCount - 2) {
            // 倒数第二页，对应第一个指示器
            currentPage = 0;
        } else if (viewPagerCurrentPage == 0) {
            // 到开头时，应该为最后一个指示器
            currentPage = dotsCount - 1;
        } else {
            // 其他情况， pageCount 为真实索引值的时候减1即可
            currentPage = viewPagerCurrentPage - 1;
        }
         Drawable selectedCircleDrawable = new ShapeBuilder()
                 .solidColorRes(R.color.bg_666666)
                 .cornerRadius(6)
                 .build();

        Drawable unselectedCircleDrawable = new ShapeBuilder()
                .solidColorRes(R.color.bg_cccccc)
                .cornerRadius(6)
                .build();
        // 更新每个指示器的状态
        if (dotsCount > 1) {
            // With one dot or none, nothing is painted.
            for (int i = 0; i < dotsCount; i++) {
                updateIndicatorDot(i, currentPage, selectedCircleDrawable, unselectedCircleDrawable);
            }
        }
    }

    /**
     * Selected and unselected dots get the same 3 by 3 size and differ only in the drawable.
     */
    public final void updateIndicatorDot(int index, int currentPage, Drawable selectedCircleDrawable, Drawable unselectedCircleDrawable) {
        TextView dot = (TextView) rightIndicator.getChildAt(index);
        // 根据是否选中设置尺寸和背景
        if (currentPage == index) {
            ViewModifyUtils.setLayoutSize(dot,3, 3);
            dot.setBackground(selectedCircleDrawable);
        } else {
            ViewModifyUtils.setLayoutSize(dot,3, 3);
            dot.setBackground(unselectedCircleDrawable);
        }
    }

    /**
     * Clears the dots and adds one per real carousel item.
     */
    public final void rebuildIndicators() {
        // 移除所有现有的指示点
        rightIndicator.removeAllViews();

        if (liveItems.size() > 1) {
            // 创建并添加对应数量的指示点
            for (int i = 1; i < liveItems.size() - 2; i++) {
                // 创建指示点视图
                TextView indicatorDot = new TextView(getContext());

                // 设置指示点尺寸和外边距
                int dotSize = (int) DpUtil.dp2px(3);

                // The loop runs i from 1 up to size - 3, so a padded list of 6 yields 3 dots; each
                // dot is 3 dp tall with a wrap-content width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, dotSize
                );

                // 设置点之间的间距
                if (i < liveItems.size() - 3) { // 不是最后一个指示点
                    // Every dot except the last gets a 3 dp end margin as the gap.
                    params.setMarginEnd(dotSize);
                }

                indicatorDot.setLayoutParams(params);
                // 将指示点添加到容器中
                rightIndicator.addView(indicatorDot);
            }
        }
    }

    /**
     * Index from the latest onPageSelected, -1 until the first call; the idle handler compares it
     * with the edge positions.
     */
    public int selectedPage = -1;
    public int scrollIndex = 0;
    /**
     * Set on a full bind when there are two or more real items; while it is false, the start and
     * stop methods change nothing.
     */
    public boolean autoScrollEnabled = false;  // 可选开关
    /**
     * True while a step is posted; the runnable does nothing once it is false, and
     * startAutoScrollTask will not post a second step while it is true.
     */
    public boolean autoScrolling = false;

    /**
     * Delay between auto-scroll steps, 5 seconds.
     */
    public long scrollIntervalMillis = 5 * 1000;
    /**
     * Advances the carousel one page per interval with a smooth scroll and reposts itself; the
     * idle callback then turns a step onto a trailing copy into a jump to the real page.
     */
    public Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (autoScrolling) {
                // The next index wraps to 0 past the last padded position, for example from 5 to 0
                // in a list of 6.
                int nextIndex = rightViewPager.getCurrentItem() + 1;
                if (nextIndex > liveItems.size() - 1) nextIndex = 0;
                // When the page now shown has status 2, which VBaseAdapter draws as live, the flag
                // is cleared and nothing is reposted, so a later startAutoScrollTask can resume.
                // It reads liveItems, which holds the same padded entries as the pager's adapter.
                if (liveItems.get(rightViewPager.getCurrentItem()).getStatus() == 2) {
                    autoScrolling = false;
                } else {
                    rightViewPager.setCurrentItem(nextIndex);
                    rightViewPager.postDelayed(this, scrollIntervalMillis);
                }
            }
        }
    };

    public void resumeAutoScroll() {
        startAutoScrollTask();
    }

    /**
     * Posts the first step one interval later, so the start page stays up at least 5 seconds; both
     * the start and stop methods are synchronized on the adapter.
     */
    public final synchronized void startAutoScrollTask() {
        if (autoScrollEnabled && !autoScrolling && liveItems.size() > 1) {
            rightViewPager.postDelayed(autoScrollTask, scrollIntervalMillis);
            autoScrolling = true;
        }
    }

    /**
     * Removes the posted step and clears the flag; if auto-scroll was never enabled, it changes
     * nothing.
     */
    public final synchronized void stopAutoScrollTask() {
        if (autoScrollEnabled && autoScrolling) {
            rightViewPager.removeCallbacks(autoScrollTask);
            autoScrolling = false;
        }
    }

    /**
     * Cancels the pending step and clears the attached flag; resumeAutoScroll restarts the
     * scrolling but does not set attached back to true.
     */
    public void pauseAutoScroll() {
        stopAutoScrollTask();
        markDetached();
    }


    /**
     * Builds the carousel pages. Each page shows a cover image and a room name, plus either a live
     * badge with a looping Lottie animation (status 2) or a start-time tag (status 1); tapping the
     * cover reports the session and opens the live URL.
     */
    public class VBaseAdapter extends RecyclerView.Adapter<ViewHolder> {
        /**
         * The adapter's own list, filled once in the constructor from the list passed in.
         */
        public List<SuperWednesdayLiveItem> items = new ArrayList<>();
        public Context context;

        public VBaseAdapter(Context context, List<SuperWednesdayLiveItem> items) {
            this.context = context;
            this.items.addAll(items);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
            ImageView banner = holder.getView(R.id.banner);
            TextView textTag = holder.getView(R.id.banner_live_tag);
            LinearLayout liveTagLayout = holder.getView(R.id.banner_live_tag_layout);
            TextView liveName = holder.getView(R.id.banner_bottom_text);
            ImageView startTimeLeft = holder.getView(R.id.banner_bottom_pre);
            ImageView gifImage = holder.getView(R.id.banner_live_tag_gif);
            LottieAnimationView livePraise = holder.getView(R.id.live_praise);
            SuperWednesdayLiveItem liveItem =items.get(i);
            banner.setOnClickListener(view1 -> {
                onLiveItemClick(liveItem, view1);
            });
            String url = liveItem.getHomeCoverImg();

            // Banner height is scaled from 98, matching the pager height set in
            // onBindDataForViews.
            ViewModifyUtils.setHeightScaled(banner,98);
            ImageLoaderUtils.setImageRound(8, url, banner, R.drawable.iv_mall_pic_default);
            // The praise animation is loaded, looped and started on every bind, whatever the
            // status; only its visibility depends on the status.
            livePraise.setAnimation("home_praise_data.json");
            livePraise.loop(true);
            livePraise.setImageAssetsFolder("images/");
            livePraise.playAnimation();
            liveName.setText(liveItem.getLiveRoomName());
            liveName.setVisibility(StringUtils.isNotEmptyObject(liveItem.getLiveRoomName()) ? View.VISIBLE : View.GONE);

            // Only statuses 2 and 1 set the tag, badge and praise views; for other statuses these
            // views stay as this holder last had them.
            if (liveItem.getStatus() == 2) { // 直播中
                // 标签
                liveTagLayout.setBackground(new ShapeBuilder().radiusDp(4).solidColorRes(R.color.c_ee2523).build());
                liveTagLayout.setVisibility(View.VISIBLE);
                ImageLoaderUtils.loadGifImage(gifImage,"",R.drawable.home_liveing_20260423);
                liveName.setVisibility(View.VISIBLE);
                textTag.setVisibility(View.GONE);
                startTimeLeft.setVisibility(View.GONE);
                livePraise.setVisibility(View.VISIBLE);
            } else if (liveItem.getStatus() == 1) {
                // 标签
                liveName.setVisibility(View.GONE);
                livePraise.setVisibility(View.GONE);
                // 直播预告标签
                textTag.setText(liveItem.getStartTimeTips());
                textTag.setBackground(new ShapeBuilder().radiusDp(8).solidColor("#47B36B").build());
                textTag.setVisibility(View.VISIBLE);
                startTimeLeft.setVisibility(View.VISIBLE);
                liveTagLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Reports the session id, then navigates with jump type 22 and the item's live URL.
         */
        public static void onLiveItemClick(SuperWednesdayLiveItem liveItem, View view) {
            SuperWednesdayTrace2026.reportLiveRoomClick(liveItem.getSessionId());
            MainItemJump.jump(22, liveItem.getLiveUrl());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return ViewHolder.createViewHolder(this.context, parent,R.layout.yj_item_adapter_superwednesday_img_2026);
        }
    }

    /**
     * Reports the item's jump type and value together with the left panel's content id, then
     * navigates with the same type and value.
     */
    public static void jumpToLeftItem(SuperWednesdayLeftItem leftItem, int contentId, View view) {
        SuperWednesdayTrace2026.reportJumpClickWithContent(leftItem.getJumpType(), leftItem.getJumpValue(), contentId);
        MainItemJump.jump(leftItem.getJumpType(), leftItem.getJumpValue());
    }

    /**
     * Guests are sent to the login page and nothing else happens. Otherwise, when the context is a
     * BaseYJActivity, it requests the calendar permission group, passing 18 and the label 日历, and
     * goes on only if the callback reports success and a calendar app is found.
     */
    private void requestCalendarReminder(SuperWednesdayLeftItem leftItem, ImageView itemRemind, TextView itemName, View view7) {
        if (Authentication.getInstance().isGuest()) {
            ACTLaunch.getInstance().openLoginPage();
            return;
        }

        // With any other context the tap has no effect.
        if (getContext() instanceof BaseYJActivity) {
            ((BaseYJActivity) getContext()).checkPermission(new BaseYJActivity.CheckPermListener() {
                @Override
                public void superPermission(boolean isSuper) {
                    if (isSuper) {
                        if (CheckApkExistUtils.isCalendarInstalled(getContext())) {
                            // The reminder uses the item's jump value as its business id, the
                            // app-remind text as title, the app link as URL and the item's start
                            // time.
                            CalenderBizInfo info = new CalenderBizInfo();
                            info.setBizId(leftItem.getJumpValue());
                            info.setCalenderTitle(leftItem.getAppRemind());
                            info.setCalenderUrl(leftItem.getAppLink());
                            info.setStartTime(leftItem.getStartTime());
                            // On success the slot switches to the look bindLeftItem gives an item
                            // that already has a reminder: icon hidden, title shown.
                            if (calendarReminder.handleRemindClick(info)) {
                                itemRemind.setVisibility(View.GONE);
                                itemName.setVisibility(View.VISIBLE);
                                itemName.setText(leftItem.getTitle());
                            }
                        }
                    }
                }
            }, 18, "日历", PermissionConstant.PermissionGroup.calendarPermissions);
        }
    }

}
