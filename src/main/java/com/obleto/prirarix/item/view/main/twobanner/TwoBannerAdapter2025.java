/*
 * Shows a two-column home-page module in which each side is a ViewPager2 carousel over a
 * BricksLooperAdapter, with a background image, a click target and a row of dots.
 * onBindDataForViews sets both sides up once, guarded by needRebind. It copies each item list and
 * pads lists of two or more with wrap-around copies so the pager can loop. Page callbacks snap
 * back from the copies, move the dots and record the furthest real item seen. Two Runnables posted
 * on the pagers advance each side at its own interval between startAutoScroll and stopAutoScroll.
 * onPageExit stops them and reportTrace sends exposure for the items reached, at most once per
 * attach.
 */
package com.obleto.prirarix.item.view.main.twobanner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.main.MainItemJump;
import com.obleto.prirarix.item.view.main.SaleHomeFragment;
import com.obleto.prirarix.item.view.main.common.adapter.AbstractViewAdapter;
import com.obleto.prirarix.personalized.bo.TwoBannerInfoRes;
import com.obleto.prirarix.personalized.bo.TwoBannerItem;
import com.obleto.xaop.annotation.CatchException;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * des:
 * 2025新版两联排
 */
public class TwoBannerAdapter2025 extends AbstractViewAdapter<TwoBannerInfoRes> {
    /**
     * Set only when the fragment given to the constructor is a SaleHomeFragment, null otherwise.
     */
    public SaleHomeFragment saleHomeFragment;
    /**
     * With n > 1 items this list is padded by onBindDataForViews to n + 3 entries, [last, item0 …
     * item(n-1), item0, item1], e.g. [c, a, b, c, a, b] for three items.
     */
    public List<TwoBannerItem> leftList = new ArrayList<>();
    public List<TwoBannerItem> rightList = new ArrayList<>();
    public ConstraintLayout leftLayout;
    public ConstraintLayout rightLayout;
    /**
     * The selected positions stay -1 until a page is selected; the start offsets are added to 1,
     * so with 0 the pager opens on position 1, the first real item.
     */
    public int rightSelected = -1, rightStart = 0;
    public int leftSelected = -1, leftStart = 0;
    /**
     * Stays true until a bind finds both modules with items; after that the whole setup block is
     * skipped, so the views and lists set up once are kept on later binds.
     */
    public boolean needRebind = true;
    public LinearLayout rootLayout;

    public final int largePadding = ViewModifyUtils.scaleValueWithDesign(12);
    public final int smallPadding = ViewModifyUtils.scaleValueWithDesign(8);
    public final int dotSpacing = ViewModifyUtils.scaleValueWithDesign(6);
    public final int dotSize = ViewModifyUtils.scaleValueWithDesign(7);

    public BricksLooperAdapter rightAdapter;
    public ImageView leftBgImg;
    public ImageView rightBgImg;
    public ViewPager2 rightPager;
    public ViewPager2 leftPager;
    public LinearLayout rightIndicator;
    public LinearLayout leftIndicator;

    public BricksLooperAdapter leftAdapter;
    /**
     * Set on attach and cleared by reportTrace, so exposure is reported at most once for each
     * attach.
     */
    public boolean attached = false;
    public int pendingIndex = 0;
    /**
     * Copies of the item lists taken before padding, so exposure reports hold each real item once,
     * in the order received.
     */
    public List<TwoBannerItem> leftTraceItems = new ArrayList<>();
    public List<TwoBannerItem> rightTraceItems = new ArrayList<>();
    /**
     * Highest indexPosition the pagers have shown; reportTrace cuts the trace lists to this index
     * + 1.
     */
    public int maxLeftIndex = 0;
    public int maxRightIndex = 0;

    /**
     * Becomes true when either side has more than one item; start and stop do nothing while it is
     * false.
     */
    public boolean autoPlayEnabled = false;
    /**
     * Tell whether a task is posted: they keep a repeated start from posting a task twice and end
     * the task's self-repost loop once cleared.
     */
    public boolean leftRunning = false;
    public boolean rightRunning = false;
    public long leftIntervalMs = 4000L;
    public long rightIntervalMs = 6000L;

    /**
     * Moves the left pager one page forward and reposts itself every leftIntervalMs while
     * leftRunning is true. It wraps to 0 only past the last padded index; normally the idle
     * callback has already snapped back. Example with three items (size 6): from position 3 it
     * moves to 4, the copy of item0, and the idle callback jumps to 1.
     */
    public Runnable leftAutoScrollTask = new Runnable() {
          @Override
          public void run() {
              if (leftRunning) {
                  if (leftList.size() > 1) {
                      int currentPos = leftPager.getCurrentItem() + 1;
                      if (currentPos > leftList.size() - 1) {
                          currentPos = 0;
                      }
                      leftPager.setCurrentItem(currentPos);
                  }
                  // Posted on the pager's own view, so removeCallbacks on that view in
                  // stopAutoScroll cancels it.
                  leftPager.postDelayed(this, leftIntervalMs);
              }
          }
      };


    /**
     * Same loop as the left task, for the right pager on rightIntervalMs.
     */
    public Runnable rightAutoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (rightRunning) {
                if (rightList.size() > 1) {
                    int currentPos = rightPager.getCurrentItem() + 1;
                    if (currentPos > rightList.size() - 1) {
                        currentPos = 0;
                    }
                    rightPager.setCurrentItem(currentPos);
                }
                rightPager.postDelayed(this, rightIntervalMs);
            }
        }
    };


    /**
     * The adapter holds the single data item res, laid out as one block by SingleLayoutHelper; the
     * context comes from the fragment.
     */
    public TwoBannerAdapter2025(Fragment fragment, TwoBannerInfoRes res) {
        super(fragment.getContext(), new ArrayList(), new SingleLayoutHelper());
        addData(res);
        if (fragment instanceof SaleHomeFragment) {
            this.saleHomeFragment = (SaleHomeFragment) fragment;
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.yj_home_item_towbanner_2025;
    }

    /**
     * Sizes the dot at dotPosition through ViewModifyUtils to 3 by 3 in both cases and gives it
     * cycleDot when it matches currentPosition, radiusDot otherwise; the child must be a TextView,
     * as buildDots creates.
     */
    public final void setDotStyle(LinearLayout rightIndicator,
                             int dotPosition, int currentPosition,
                             Drawable cycleDot, Drawable radiusDot) {
        // 获取当前点并设置背景
        TextView dots = (TextView) rightIndicator.getChildAt(dotPosition);
        if (currentPosition == dotPosition) {
            // 选中点：刷新布局
            ViewModifyUtils.setLayoutSize(dots, 3, 3);
            dots.setBackground(cycleDot);
        } else {
            ViewModifyUtils.setLayoutSize(dots, 3, 3);
            dots.setBackground(radiusDot);
        }
    }


    @SuppressLint({"ClickableViewAccessibility", "NotifyDataSetChanged", "SetTextI18n"})
    @CatchException
    @Override
    public void onBindDataForViews(@NotNull ViewHolder holder, TwoBannerInfoRes info, int position) {
        // Runs on the first bind and again while needRebind is true; once set up, later binds with
        // new data change nothing.
        if (rootLayout == null || needRebind) {
            rootLayout = holder.getView(R.id.root_layout);
            leftLayout = holder.getView(R.id.left_layout);
            rightLayout = holder.getView(R.id.right_layout);
            leftBgImg = holder.getView(R.id.layout_left_bg_img);
            rightBgImg = holder.getView(R.id.layout_right_bg_img);
            leftPager = holder.getView(R.id.left_viewpager);
            rightPager = holder.getView(R.id.right_viewpager);
            leftIndicator = holder.getView(R.id.left_indicator);
            rightIndicator = holder.getView(R.id.right_indicator);
            // Both sides need a module and a list that is not empty. If not,
            // the method returns with needRebind still true, so the next bind tries again.
            if (info.getRightModule() == null || info.getLeftModule() == null
                    || CollectionUtils.isEmpty(info.getLeftModule().getList()) ||
                    CollectionUtils.isEmpty(info.getRightModule().getRightList())) {
                // Collapses the module to zero height when either side has nothing to show.
                ViewModifyUtils.setHeightWithFlags(rootLayout, 0);
                return;
            } else {
                needRebind = false;
            }

            // Lists are cleared before refilling so a repeated setup does not stack old items.
            rightList.clear();
            leftList.clear();
            leftTraceItems.clear();
            rightTraceItems.clear();
            leftList.addAll(info.getLeftModule().getList());
            rightList.addAll(info.getRightModule().getRightList());
            // The trace copies are taken here, before the wrap-around copies are added below.
            leftTraceItems.addAll(leftList);
            rightTraceItems.addAll(rightList);
            // Fixed geometry: each card and background 172 by 136, each pager 160 by 96 inset 6 at
            // the sides and 8 at the bottom, and a right margin of 7 on the left card as the gap
            // between the two.
            ViewModifyUtils.setMarginsWithFlags(leftLayout, 0, 0, 7, 0);
            ViewModifyUtils.setMarginsWithFlags(leftPager, 6, 0, 6, 8);
            ViewModifyUtils.setMarginsWithFlags(rightPager, 6, 0, 6, 8);

            ViewModifyUtils.setLayoutSize(leftBgImg, 172, 136);
            ViewModifyUtils.setLayoutSize(leftLayout, 172, 136);
            ViewModifyUtils.setLayoutSize(rightBgImg, 172, 136);
            ViewModifyUtils.setLayoutSize(rightLayout, 172, 136);
            ViewModifyUtils.setLayoutSize(leftPager, 160, 96);
            ViewModifyUtils.setLayoutSize(rightPager, 160, 96);

            String bgImgUrl = info.getLeftModule().getBgImg();
            ImageLoaderUtils.setImageRound(8.0f, bgImgUrl, leftBgImg, R.drawable.iv_mall_pic_default);
            // The left card jumps with the module's own jump type and value and reports the value
            // as a "more" click.
            leftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (info.getLeftModule() != null) {
                        String jumpValue = info.getLeftModule().getJumpValue();
                        MainItemJump.jump(info.getLeftModule().getJumpType(), jumpValue);
                        TwoBannerTrace2025.INSTANCE.reportMoreClick(jumpValue);
                    }
                }
            });

            String rightBgImgUrl = info.getRightModule().getBgImg();
            ImageLoaderUtils.setImageRound(8.0f, rightBgImgUrl, rightBgImg, R.drawable.iv_mall_pic_default);
            rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is always reported, with a button name chosen by rightType, but
                    // the jump with type 3 happens only when moreLink is not empty.
                    String jumpValue = info.getRightModule().getMoreLink();
                    //2 - 社区团长
                    String buttonName = "非社区团长";
                    if (info.getRightModule().getRightType() == 2) {
                        buttonName = "社区团长";
                    }
                    TwoBannerTrace2025.INSTANCE.reportMoreLinkClick(info.getRightModule(), buttonName);
                    if (StringUtils.isNotEmpty(jumpValue)) {
                        MainItemJump.jump(3, jumpValue);
                    }
                }
            });

            // These locals hold the same values as the fields of the same names.
            int largePadding = ViewModifyUtils.scaleValueWithDesign(12);
            int smallPadding = ViewModifyUtils.scaleValueWithDesign(8);

            //处理轮播图
            if (leftList.size() > 1) {
                // Each real item records its index before the copies are added; the copies are the
                // same objects, so a copy reports the index of the item it repeats, which
                // onPageSelected uses for maxLeftIndex.
                for (int i = 0; i < leftList.size(); i++) {
                    leftList.get(i).setIndexPosition(i);
                }
                leftIndicator.setVisibility(View.VISIBLE);
                if (leftList.size() > 1) {
                    TwoBannerItem itemFirst = leftList.get(0);
                    TwoBannerItem itemSecond = leftList.get(1);
                    TwoBannerItem itemLast = leftList.get(leftList.size() - 1);
                    // Pads [a, b, c] to [c, a, b, c, a, b]: the leading copy lets the user swipe
                    // back from the first item, the two trailing copies forward from the last.
                    leftList.add(0, itemLast);
                    leftList.add(itemFirst);
                    leftList.add(itemSecond);
                }
            } else {
                leftIndicator.setVisibility(View.GONE);
            }
            // The adapter copies the padded list, so its count equals leftList.size(); the left
            // side always uses viewType 1.
            leftAdapter = new BricksLooperAdapter(getContext(), leftList, 1);
            leftPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                    int totalCount = leftAdapter.getItemCount();
                    // When a swipe settles on a copy, jump without animation to the real page with
                    // the same item. With three items (count 6): position 0 goes to 3 (c), 4 goes
                    // to 1 (a), 5 goes to 2 (b). A single item gives count 1, so nothing moves.
                    if (state == ViewPager2.SCROLL_STATE_IDLE && totalCount > 1) {
                        if (leftSelected == 0) {
                            leftPager.setCurrentItem(totalCount - 3, false);
                        } else if (leftSelected == totalCount - 2) {
                            leftPager.setCurrentItem(1, false);
                        } else if (leftSelected > totalCount - 2) {
                            leftPager.setCurrentItem(2, false);
                        }
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    leftSelected = position;
                    // leftList is the padded list here, matching the adapter positions, so a
                    // position maps straight to an item.
                    maxLeftIndex = Math.max(maxLeftIndex, leftList.get(position).getIndexPosition());
                    updateDots(leftIndicator, leftPager, leftAdapter);
                }
            });
            leftPager.setAdapter(leftAdapter);
            leftPager.setOffscreenPageLimit(3);
            // 默认跳转到第二项（索引1）
            if (leftList.size() > 1) {
                // The start offset must stay within 0..n-1 so the pager opens on a real item;
                // setting autoPlayEnabled here lets startAutoScroll below start the timers.
                leftPager.setCurrentItem(leftStart + 1, false);
                autoPlayEnabled = true;
            }
            // Built from the padded list, so buildDots yields one dot per real item; a single item
            // gets none.
            buildDots(leftIndicator, leftList);
            updateDots(leftIndicator, leftPager, leftAdapter);


            if (rightList.size() > 1) {
                rightIndicator.setVisibility(View.VISIBLE);
                for (int i = 0; i < rightList.size(); i++) {
                    rightList.get(i).setIndexPosition(i);
                }
                if (rightList.size() > 1) {
                    TwoBannerItem itemFirst = rightList.get(0);
                    TwoBannerItem itemSecond = rightList.get(1);
                    TwoBannerItem itemLast = rightList.get(rightList.size() - 1);
                    rightList.add(0, itemLast);
                    rightList.add(itemFirst);
                    rightList.add(itemSecond);
                }
            } else {
                rightIndicator.setVisibility(View.GONE);
            }

            // The right side uses the module's rightType as viewType, which picks the item layout
            // (2, 3 or the default) in BricksLooperAdapter.
            rightAdapter = new BricksLooperAdapter(getContext(), rightList, info.getRightModule().getRightType());
            // Same snap-back and dot handling as the left pager, using the right fields.
            rightPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                    int totalCount = rightAdapter.getItemCount();
                    if (state == ViewPager2.SCROLL_STATE_IDLE && totalCount > 1) {
                        if (rightSelected == 0) {
                            rightPager.setCurrentItem(totalCount - 3, false);
                        } else if (rightSelected == totalCount - 2) {
                            rightPager.setCurrentItem(1, false);
                        } else if (rightSelected > totalCount - 2) {
                            rightPager.setCurrentItem(2, false);
                        }
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    rightSelected = position;
                    maxRightIndex = Math.max(maxRightIndex, rightList.get(position).getIndexPosition());
                    updateDots(rightIndicator, rightPager, rightAdapter);
                }
            });
            rightPager.setAdapter(rightAdapter);
            rightPager.setOffscreenPageLimit(3);
            // 默认跳转到第二项（索引1）
            if (rightList.size() > 1) {
                rightPager.setCurrentItem(rightStart + 1, false);
                autoPlayEnabled = true;
            }
            buildDots(rightIndicator, rightList);
            updateDots(rightIndicator, rightPager, rightAdapter);
            // Called after both pagers are set up, so each side with more than one item starts its
            // own timer.
            startAutoScroll();

            //处理左右模块上下PaddingBottom
            if (info.getBottomLineType() == 1) {
                rootLayout.setPadding(largePadding, 0, largePadding, smallPadding);
            } else {
                rootLayout.setPadding(largePadding, 0, largePadding, 0);
            }
        }
    }


    /**
     * Used for both sides despite the parameter names. Maps a pager position to a dot index:
     * positions 1..n give dots 0..n-1, the trailing copies n+1 and n+2 give 0 and 1, and position
     * 0 gives the last dot. With three items (count 6): 5 gives 1, 0 gives 2.
     */
    public final void updateDots(LinearLayout rightIndicator,
                            ViewPager2 rightPager,
                            BricksLooperAdapter adapter) {
        int childCount = rightIndicator.getChildCount();
        // 循环调整当前选中的点索引
        int itemCount = adapter.getItemCount();
        int currentIndex = rightPager.getCurrentItem();
        int currentPrefixIndex;
        if (currentIndex >= (itemCount - 2)) {
            currentPrefixIndex = currentIndex - (itemCount - 2);
        } else if (currentIndex == 0) {
            currentPrefixIndex = childCount - 1;
        } else {
            currentPrefixIndex = currentIndex - 1;
        }
        // 创建圆点背景（一次创建，复用）
        Drawable cycleDot = new ShapeBuilder()
                .stroke(R.color.white, 0.5f)
                .solidColorRes(R.color.white)
                .radius(6)
                .build();
        Drawable radiusDot = new ShapeBuilder()
                .stroke(R.color.bg_80FFFFFF, 0.5f)
                .solidColorRes(R.color.bg_80FFFFFF)
                .radius(6)
                .build();
        // 更新所有点状态（包括宽度和背景）
        if (childCount > 1) {
            for (int i = 0; i < childCount; i++) {
                setDotStyle(rightIndicator, i, currentPrefixIndex, cycleDot, radiusDot);
            }
        }
    }

    /**
     * Carousel adapter that keeps its own copy of the list and picks the item layout from its
     * viewType field, not from per-item view types.
     */
    public class BricksLooperAdapter extends RecyclerView.Adapter<ViewHolder> {
        public List<TwoBannerItem> items = new ArrayList<>();
        public int viewType = 1;
        public int itemMargin = ViewModifyUtils.scaleValueWithDesign(4);
        public Context context;

        public BricksLooperAdapter(Context context, List<TwoBannerItem> items, int viewType) {
            this.context = context;
            // Copied into a new list, so later changes to leftList or rightList do not reach this
            // adapter.
            this.items.addAll(items);
            this.viewType = viewType;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TwoBannerItem item = items.get(position);
            // Type 3 shows two hot-sale images per item; other types show one banner image, and
            // only types other than 2 also fill a title and trace line.
            if (viewType == 3) {
                LinearLayout imgLayout = holder.getView(R.id.layout_image);
                ViewModifyUtils.setTopMarginWithFlags(imgLayout, 4);
                ConstraintLayout itemLayout = holder.getView(R.id.right_item_01_layout);
                ViewModifyUtils.setLeftMarginWithFlags(itemLayout, 18);
                ImageView item01ImgView = holder.getView(R.id.right_item_01_img);
                ImageView item02ImgView = holder.getView(R.id.right_item_02_img);
                ViewModifyUtils.setLayoutSize(item01ImgView, 64, 64);
                ViewModifyUtils.setLayoutSize(item02ImgView, 64, 64);
                // Needs at least two hot-sale entries. With fewer, the images are reset to the
                // default and their listeners are cleared.
                if (item.getHotSaleList().size() > 1) {
                    String itemAimgUrl = item.getHotSaleList().get(0).getItemImg();
                    String itemBimgUrl = item.getHotSaleList().get(1).getItemImg();
                    ImageLoaderUtils.setImageRound(8.0f, itemAimgUrl, item01ImgView, R.drawable.iv_mall_pic_default);
                    ImageLoaderUtils.setImageRound(8.0f, itemBimgUrl, item02ImgView, R.drawable.iv_mall_pic_default);
                    item01ImgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MainItemJump.jump(3, item.getHotSaleList().get(0).getLink());
                            TwoBannerTrace2025.INSTANCE.reportGroupClick(item, viewType);
                        }
                    });
                    item02ImgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MainItemJump.jump(3, item.getHotSaleList().get(1).getLink());
                            TwoBannerTrace2025.INSTANCE.reportGroupClick(item, viewType);
                        }
                    });
                } else {
                    // Needed because holders are reused: without the reset a recycled holder would
                    // keep the previous item's images and click targets.
                    item01ImgView.setImageResource(R.drawable.iv_mall_pic_default);
                    item02ImgView.setImageResource(R.drawable.iv_mall_pic_default);
                    item01ImgView.setOnClickListener(null);
                    item02ImgView.setOnClickListener(null);
                }
            } else {
                ImageView imgView = holder.getView(R.id.banner);
                String imgUrl = item.getImg();
                ViewModifyUtils.setHeightWithFlags(imgView, 96);
                ImageLoaderUtils.setImageRound(8.0f, imgUrl, imgView, R.drawable.iv_mall_pic_default);

                imgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both branches jump the same way; only the reported event differs, a
                        // group click for type 2 and an item click otherwise.
                        if (viewType == 2) {
                            TwoBannerTrace2025.INSTANCE.reportGroupClick(item, viewType);
                            jumpItem(item);
                        } else {
                            TwoBannerTrace2025.INSTANCE.reportItemClick(item);
                            jumpItem(item);
                        }
                    }
                });
                if (viewType != 2) {
                    TextView titleText = holder.getView(R.id.tv_title);
                    TextView pushNumber = holder.getView(R.id.tv_push_number);
                    ImageView iconImage = holder.getView(R.id.pushIcon);

                    titleText.setText(item.getTitle());
                    // Joins address and time with "|": "A" and "T" give "A|T", time alone gives
                    // "T". The icon follows the address alone, and the text is hidden when both
                    // are empty.
                    StringBuilder pushBuilder = new StringBuilder();
                    if (StringUtils.isNotEmpty(item.getTraceAddress())) {
                        pushBuilder.append(item.getTraceAddress());
                        iconImage.setVisibility(View.VISIBLE);
                    } else {
                        iconImage.setVisibility(View.GONE);
                    }
                    if (StringUtils.isNotEmpty(item.getTraceTime())) {
                        if (StringUtils.isNotEmpty(item.getTraceAddress())) {
                            pushBuilder.append("|");
                        }
                        pushBuilder.append(item.getTraceTime());
                    }

                    if (pushBuilder.toString().isEmpty()) {
                        pushNumber.setVisibility(View.GONE);
                    } else {
                        pushNumber.setVisibility(View.VISIBLE);
                        pushNumber.setText(pushBuilder.toString());
                    }
                }
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The viewType argument is ignored; the layout depends only on the adapter's own
            // viewType, so every page of one carousel shares a layout.
            if (this.viewType == 2) {
                return ViewHolder.createViewHolder(context, parent, R.layout.yj_item_adapter_twobanner_img2_2025);
            } else if (this.viewType == 3) {
                return ViewHolder.createViewHolder(context, parent, R.layout.yj_item_adapter_twobanner_img3_2025);
            } else {
                return ViewHolder.createViewHolder(context, parent, R.layout.yj_item_adapter_twobanner_img_2025);
            }
        }

    }

    /**
     * 统一跳转
     *
     * @param item
     */
    public final void jumpItem(TwoBannerItem item) {
        MainItemJump.jump(item.getJumpType(), item.getJumpValue());
    }


    /**
     * Stops both timers before reporting exposure.
     */
    public void onPageExit() {
        stopAutoScroll();
        reportTrace();
    }

    /**
     * For a padded list of size n + 3 the loop runs i = 1..n, making n dots of wrap-content width
     * and 3 dp height, each but the last with a 3 dp end margin. Five padded entries (two items)
     * give two dots, only the first with a margin.
     */
    public final void buildDots(LinearLayout indicatorLayout, List<TwoBannerItem> items) {
        indicatorLayout.removeAllViews();
        if (items.size() > 1) {
            for (int i = 1; i < items.size() - 2; i++) {
                TextView dot = new TextView(getContext());
                int dotSize = DpUtil.dp2px(3f);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, dotSize);
                if (i < items.size() - 3) {
                    layoutParams.setMarginEnd(dotSize);
                }
                dot.setLayoutParams(layoutParams);
                indicatorLayout.addView(dot);
            }
        }
    }


    /**
     * Posts each side's task at most once, only for a side with more than one item that is not
     * already running, so repeated calls, such as from onResume, add no extra timers.
     */
    public final synchronized void startAutoScroll() {
        if (autoPlayEnabled && (rightList.size() > 1 || leftList.size() > 1)) {
            if (!leftRunning && leftList.size() > 1) {
                leftPager.postDelayed(leftAutoScrollTask, leftIntervalMs);
                leftRunning = true;
            }
            if (!rightRunning && rightList.size() > 1) {
                rightPager.postDelayed(rightAutoScrollTask, rightIntervalMs);
                rightRunning = true;
            }
        }
    }

    /**
     * Cancels the posted tasks and clears the flags, which also makes a task still running skip
     * its repost.
     */
    public final synchronized void stopAutoScroll() {
        if (autoPlayEnabled) {
            if (leftRunning) {
                leftPager.removeCallbacks(leftAutoScrollTask);
                leftRunning = false;
            }
            if (rightRunning) {
                rightPager.removeCallbacks(rightAutoScrollTask);
                rightRunning = false;
            }
        }
    }


    public void onResume() {
        startAutoScroll();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Marks that the module was shown, which reportTrace needs before reporting.
        attached = true;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    public void reportTrace() {
        // Reports only when the module was attached and both sides had items; attached is cleared
        // either way.
        if (attached && !leftTraceItems.isEmpty() && !rightTraceItems.isEmpty()) {
            List<TwoBannerItem> resultBricksItems = new ArrayList<>(leftTraceItems);
            int toIndices = maxLeftIndex;
            // Cuts to the items reached: with five trace items and maxLeftIndex 2 the first three
            // are reported; at index 4 the whole list is sent.
            if (toIndices < resultBricksItems.size() - 1) {
                resultBricksItems = resultBricksItems.subList(0, maxLeftIndex + 1);
            }
            TwoBannerTrace2025.INSTANCE.reportBannerExposure(resultBricksItems);


            // Same cut for the right side with maxRightIndex, reported as theme exposure.
            List<TwoBannerItem> streetBricksItems = new ArrayList<>(rightTraceItems);
            toIndices = maxRightIndex;
            if (toIndices < streetBricksItems.size() - 1) {
                streetBricksItems = streetBricksItems.subList(0, maxRightIndex + 1);
            }
            TwoBannerTrace2025.INSTANCE.reportThemeExposure(streetBricksItems);
        }
        attached = false;
    }

}
