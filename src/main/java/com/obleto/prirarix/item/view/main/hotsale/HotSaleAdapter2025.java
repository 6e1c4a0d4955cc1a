/*
 * Shows the hot-sale module as a single block. Each bind copies the rows into items, sizes the
 * card and its background, and loads the header images. It also sets up a horizontal list whose
 * inner adapter holds the same items instance. The visible range of the list is widened on attach,
 * on idle scroll, on rightward scroll and on resume. onPagePause reports page exposure plus the
 * sub-list seen, then resets the range. The inner adapter draws each row as a column with two
 * products stacked. Column widths depend on the row count. A click reports the product and opens a
 * target chosen by its jump type.
 */
package com.obleto.prirarix.item.view.main.hotsale;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.main.SaleHomeFragment;
import com.obleto.prirarix.item.view.main.common.adapter.AbstractViewAdapter;
import com.obleto.prirarix.item.widget.EventRecyclerView;
import com.obleto.prirarix.personalized.bo.HotSaleInfo;
import com.obleto.prirarix.personalized.bo.HotSaleInfoRes;
import com.obleto.prirarix.personalized.bo.HotSaleListInfo;
import com.obleto.prirarix.personalized.bo.MiniAppletResponse;
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.BaseWechatUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.xaop.annotation.CatchException;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 爆款
  */
public   class HotSaleAdapter2025  extends AbstractViewAdapter<HotSaleInfoRes> {
    /**
     * The inner adapter is built with this same list instance, so clearing and refilling it in
     * bind changes the inner list too; notifyDataSetChanged then redraws it.
     */
    public List<HotSaleListInfo> items = new ArrayList<>();
    public  boolean firstBind = true;
    public HotsListAdapter2025 listAdapter;
    public  boolean   rebound =  false;
    public RelativeLayout rootLayout;
    public  ImageView bgImage;
    public ImageView headImage;
    public TextView  pvText;
    public LinearLayout contentLayout;
    public EventRecyclerView recyclerView ;

    public int screenWidth = PhoneUtils.getScreenWidth(getContext());
    public SaleHomeFragment saleFragment;
    // item 间距 6
    public final int itemSpacing = ViewModifyUtils.scaleValueWithDesign(6);

    /**
     * Set on attach and cleared only in onPagePause; detaching does not reset it.
     */
    public boolean  attached = false;

    /**
     * -1 means no position is recorded yet; updateVisibleRange then takes the first visible
     * position and afterwards keeps the minimum.
     */
    public int firstVisiblePos = -1;
    /**
     * Reset value after each report. It only grows through Math.max until the next pause.
     */
    public int lastVisiblePos = 0;

    /**获取横向LinearLayout管理器*/
    public LinearLayoutManager linearManager(){
        // recyclerView is null until the first bind, so this needs a bind first. The cast matches
        // the LinearLayoutManager that bind installs.
        return (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    /**构造*/
    public HotSaleAdapter2025(Fragment fragment, HotSaleInfoRes hotSaleInfo) {
        super(fragment.getContext(), new ArrayList<>(), new SingleLayoutHelper());
        // Same single-block setup as the CTA adapter: the list starts empty and the given info is
        // added as its data.
        this.addData(hotSaleInfo);

        if(fragment instanceof SaleHomeFragment) {
            this.saleFragment =  (SaleHomeFragment) fragment;
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull  ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        attached = true;
        // Records the rows visible when the module appears, starting a new range if it was reset.
        updateVisibleRange();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull  ViewHolder holder) {
        // attached is left as it is here, so only onPagePause clears it.
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.yj_home_item_hotsale_2025;
    }

    /**
     * 计算记录余当前页面 可见 item 位置
     */
    public void updateVisibleRange() {
        // Example: the range starts at -1 and 0 with rows 2 to 4 visible, giving first 2 and last
        // 4. After scrolling to 3 to 6, last is 6 and first stays 2. After scrolling back to 1 to
        // 3, first becomes 1 and last stays 6.
        int lastPos = linearManager().findLastVisibleItemPosition();
        int firstPos = linearManager().findFirstVisibleItemPosition();

        lastVisiblePos = Math.max(lastPos, lastVisiblePos);
        // A first position of -1 from the manager does not replace a recorded value, but it is
        // taken while nothing is recorded yet.
        firstVisiblePos = (firstVisiblePos < 0 || (firstPos >= 0 && firstPos < firstVisiblePos)) ? firstPos : firstVisiblePos;
    }

    /**
     * 跟随页面暂停 上报可见item
     */
    public void onPagePause() {
        if (attached && null != saleFragment) {
            // Page exposure is sent before the list exposure, and both use the same page id.
            HotSaleTrace2025.reportPageExposure(saleFragment.getPageId());

            // Clamps to the list: lastVisiblePos cannot pass the last index of items, and
            // firstVisiblePos lies between 0 and lastVisiblePos.
            lastVisiblePos = Math.min(items.size() - 1, lastVisiblePos);
            // Example: 5 items with last 6 and first 2 become last 4 and first 2, so the sub-list
            // covers indices 2 to 4. With no items, last becomes -1 and first becomes 0, so the
            // sub-list is empty.
            firstVisiblePos = Math.max(Math.min(firstVisiblePos, lastVisiblePos), 0);

            // subList is a view on items, not a copy; its end is exclusive, hence the + 1.
            List<HotSaleListInfo>  whole =  items.subList(firstVisiblePos, lastVisiblePos + 1);

            HotSaleTrace2025.reportListExposure(saleFragment.getPageId(), whole);

            // Resets the range so the next visible period starts fresh.
            firstVisiblePos = -1;
            lastVisiblePos = 0;
        }

        // Cleared even when saleFragment is null, so onPageResume does nothing until the view is
        // attached again.
        attached = false;
    }

    /**
     * 跟随页面恢复后刷新可见item
     */
    public void onPageResume() {
        // Only an attached module updates its range on resume.
        if (attached) {
            updateVisibleRange();
        }
    }

    /**
     * Turns a design value into the scaled size from ViewModifyUtils; all the module sizes below
     * go through it.
     */
    public int dp(int dp){
        return ViewModifyUtils.scaleValueWithDesign(dp);
    }

    @CatchException
    @Override
    @SuppressLint({"ClickableViewAccessibility","NotifyDataSetChanged"})
    public void onBindDataForViews(@NotNull ViewHolder holder, HotSaleInfoRes root, int position) {
        // Every bind with data runs the setup, so a new holder view and new data in root are both
        // applied.
        if (root != null) {
            rebound = true;
            rootLayout = holder.getView(R.id.root_layout);

            bgImage = holder.getView(R.id.layout_bg_img);
            headImage = holder.getView(R.id.title_heads);
            pvText = holder.getView(R.id.title_numbers);
            contentLayout = holder.getView(R.id.rl_content_layout);

            recyclerView = holder.getView(R.id.rv_category_view);
            firstBind = false;
            // Refilled in place because the inner adapter holds this instance; replacing the list
            // object would leave the inner adapter showing old rows.
            items.clear();
            items.addAll(root.getSaleV2List());

            // The scaled 244 height is shared by the content layout, the background image and the
            // root, which keeps them aligned.
            int height = dp(244);
            int width = ViewModifyUtils.scaleValueWithDesign(12);
            int    bottomPadding = dp(8);

            RelativeLayout.LayoutParams      cL = (RelativeLayout.LayoutParams)contentLayout.getLayoutParams();
            cL.height = height;
            cL.setMarginStart(width);
            cL.setMarginEnd(width);
            // Only the content gets this top margin, so it sits below the top of the background
            // image.
            cL.topMargin = dp(35);
            contentLayout.setLayoutParams(cL);
            RelativeLayout.LayoutParams    bgL = (RelativeLayout.LayoutParams) bgImage.getLayoutParams();
            bgL.height = height;
            bgL.setMarginStart(width);
            bgL.setMarginEnd(width);
            bgImage.setLayoutParams(bgL);
            if (StringUtils.isNotEmptyObject(root.getBackgroundImg())) {
                ImageLoaderUtils.setImageRound(8.0F, root.getBackgroundImg(), bgImage);
            }

            // The tag holds the last loaded head URL, so rebinding with the same URL does not load
            // it again.
            if (StringUtils.isNotEmptyObject(root.getHeadUrls()) && !root.getHeadUrls().equals(headImage.getTag())) {
                headImage.setTag(root.getHeadUrls());
                ImageLoaderUtils.loadImg(root.getHeadUrls(), headImage);
            }

            pvText.setText(root.getPvText());

            // Created once, on the first bind with data; later binds reuse it and only notify it.
            if (listAdapter == null) {
                listAdapter = new HotsListAdapter2025(getContext(), items);
            }
            // setAdapter is called only when the adapter differs, so rebinding does not replace an
            // adapter that is already set.
            if (recyclerView.getAdapter() != listAdapter) {
                recyclerView.setAdapter(listAdapter);
            }

            // A new horizontal manager is installed on each bind, and linearManager() casts
            // whichever is installed.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);

            ViewModifyUtils.setLeftMarginWithFlags(recyclerView, 26);

            // setOnScrollListener keeps a single listener and replaces the previous one, so
            // repeated binds do not stack listeners.
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull  RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                        updateVisibleRange();
                    }
                }

                @Override
                public void onScrolled(@NonNull  RecyclerView recyclerView, int dx, int dy) {
                    // Only rightward scrolls update while moving; positions reached by scrolling
                    // left are picked up when scrolling goes idle.
                    if (dx > 0 && !items.isEmpty()) {
                        updateVisibleRange();
                    }
                }
            });

            // Needed because items was changed in place above.
            listAdapter.notifyDataSetChanged();

           // Bottom line type 1 adds 8 of bottom padding and grows the root by the same amount, so
           // the card keeps its 244 height.
           if (root.getBottomLineType() == 1){
                rootLayout.setPadding(0, 0,0,bottomPadding);
               ViewModifyUtils.setHeightWithFlags(rootLayout, height + bottomPadding, false);
           }else{
               rootLayout.setPadding(0, 0,0,0);
               ViewModifyUtils.setHeightWithFlags(rootLayout, height, false);
           }
        }
    }

    /**
     * Draws one column per row: a time title, connecting dotted lines, and two product boxes, each
     * with image, label and title.
     */
    public class HotsListAdapter2025 extends RecyclerView.Adapter<ViewHolder> {
        public Context           context;
        public List<HotSaleListInfo> rows = new ArrayList<>();

        public int    screenWidth = PhoneUtils.getScreenWidth(getContext());
        /**
         * Width taken off the screen before the remaining space is divided among columns.
         */
        public int    elseWidth = dp(50);

        public HotsListAdapter2025(Context context, List<HotSaleListInfo> rows) {
            this.context = context;
            this.rows = rows;
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        @NonNull
        public ViewHolder onCreateViewHolder(@NonNull  ViewGroup viewGroup, int viewType) {
            return ViewHolder.createViewHolder(context ,viewGroup, R.layout.yj_item_hotsale_child_2025);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder suViewHolder, int i) {
            ConstraintLayout llContent = suViewHolder.getView(R.id.ll_content);
            ConstraintLayout constraintLayout01 = suViewHolder.getView(R.id.itembox01);
            ConstraintLayout constraintLayout02 = suViewHolder.getView(R.id.itembox02);

            TextView timeTitle = suViewHolder.getView(R.id.timeTitle);
            TextView dottedLineLeft = suViewHolder.getView(R.id.dotted_line_left);
            TextView dottedLineRight = suViewHolder.getView(R.id.dotted_line_right);
            ImageView ivImg = suViewHolder.getView(R.id.iv_img);
            TextView tvStatus = suViewHolder.getView(R.id.tv_status);
            TextView title = suViewHolder.getView(R.id.tv_title);
            ImageView ivImg2 = suViewHolder.getView(R.id.iv_img2);
            TextView tvStatus2 = suViewHolder.getView(R.id.tv_status2);
            TextView title2 = suViewHolder.getView(R.id.tv_title2);

            View divRight = suViewHolder.getView(R.id.div_right);

            // Fewer than four rows share the width in thirds. For example, a 1080 screen with an
            // elseWidth of 150 gives (1080 - 150) / 3 = 310 per column.
            if (getItemCount() < 4) {
                ViewModifyUtils.setWidthWithFlags(llContent, ((this.screenWidth - this.elseWidth) / 3), false);
            } else if (getItemCount() == 4) {
                final int fix = dp( 73);
                if (i == 0) {
                    ViewModifyUtils.setWidthWithFlags(llContent, fix, false);
                    dottedLineRight.setMinimumWidth(dp(18));
                } else {
                    ViewModifyUtils.setWidthWithFlags(llContent, ((this.screenWidth - this.elseWidth - dp(73)) / 3), false);
                    dottedLineRight.setMinimumWidth(0);
                }
            } else {
                // Five or more rows use fixed widths of 71 for the first column and 78 for the
                // rest, so the list scrolls horizontally.
                if (i == 0) {
                    ViewModifyUtils.setWidthWithFlags(llContent, dp(71), false);
                    dottedLineRight.setMinimumWidth(dp(16));
                } else {
                    ViewModifyUtils.setWidthWithFlags(llContent, dp(78), false);
                    dottedLineRight.setMinimumWidth(0);
                }
            }

            // With four or more rows, the images of the first column lose their right constraint.
            // The images of every other column are tied to the right edge of their box, since id 0
            // is ConstraintSet.PARENT_ID.
            if (getItemCount() >= 4) {
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(constraintLayout01);
                ConstraintSet constraintSet2 = new ConstraintSet();
                constraintSet2.clone(constraintLayout02);

                if (i == 0) {
                    constraintSet.clear(ivImg.getId(), ConstraintSet.RIGHT);
                    constraintSet2.clear(ivImg2.getId(), ConstraintSet.RIGHT);
                } else {
                    constraintSet.connect(ivImg.getId(), ConstraintSet.RIGHT, 0, ConstraintSet.RIGHT);
                    constraintSet2.connect(ivImg2.getId(), ConstraintSet.RIGHT, 0, ConstraintSet.RIGHT);
                }
                constraintSet.applyTo(constraintLayout01);
                constraintSet2.applyTo(constraintLayout02);
            }

            HotSaleListInfo itemBo = rows.get(i);
            final int imgWidth = dp(64);

            timeTitle.setText(itemBo.getTimeTitle());

            // The left line is hidden on the first column, and the right line and divider on the
            // last, so connectors appear only between columns.
            if (i == 0) {
                dottedLineLeft.setVisibility(View.INVISIBLE);
            } else {
                dottedLineLeft.setVisibility(View.VISIBLE);
            }

            if (i == rows.size() - 1) {
                dottedLineRight.setVisibility(View.INVISIBLE);
                divRight.setVisibility(View.INVISIBLE);
            } else {
                dottedLineRight.setVisibility(View.VISIBLE);
                divRight.setVisibility(View.VISIBLE);
            }

            ViewModifyUtils.setTopMarginWithFlags(constraintLayout02, 6);

            // Both images get the same square 64 size.
            ViewModifyUtils.setLayoutSize(ivImg, imgWidth, imgWidth, false);
            ViewModifyUtils.setLayoutSize(ivImg2, imgWidth, imgWidth, false);

            HotSaleInfo first = itemBo.getFirst();
            HotSaleInfo second = itemBo.getSecond();

            // With a half missing, images, texts and click listeners are cleared before returning,
            // so a row needs both halves to be shown in full.
            if (first == null || second == null) {
                ivImg.setImageDrawable(null);
                ivImg2.setImageDrawable(null);
                tvStatus.setVisibility(View.GONE);
                tvStatus2.setVisibility(View.GONE);
                title.setText("");
                title2.setText("");
                constraintLayout01.setOnClickListener(null);
                constraintLayout02.setOnClickListener(null);
                return;
            }

            // The row's content id is copied onto both products before they can be passed to
            // openJump for reporting.
            first.setContentId(itemBo.getContentId());
            second.setContentId(itemBo.getContentId());

            ImageLoaderUtils.setImageRound(4.0F, first.getImg(), ivImg);
            ImageLoaderUtils.setImageRound(4.0F, second.getImg(), ivImg2);

            if (StringUtils.isNotEmptyObject(first.getLabel())) {
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(first.getLabel());
            } else {
                tvStatus.setVisibility(View.GONE);
            }

            if (StringUtils.isNotEmptyObject(second.getLabel())) {
                tvStatus2.setVisibility(View.VISIBLE);
                tvStatus2.setText(second.getLabel());
            } else {
                tvStatus2.setVisibility(View.GONE);
            }

            title.setText(first.getTitle());
            title2.setText(second.getTitle());

            // The listeners capture this bind's first and second products and report them as
            // positions 1 and 2.
            constraintLayout01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openJump(first, 1);
                }
            });

            constraintLayout02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openJump(second, 2);
                }
            });
        }

        /**点击上报并按类型跳转*/
        public final void openJump(HotSaleInfo item, int dataPos){
            // 埋点
            HotSaleTrace2025.reportItemExposure( item, dataPos);

            // Type 1 opens a topic, 2 an item detail, 3 a web URL and 22 a mini program; any other
            // type is only reported. For types 1 to 3 an empty jump value does nothing after the
            // report.
            if (item.getJumpType() == 1) {
                if(!TextUtils.isEmpty(item.getJumpValue())) {
                    ACTLaunch.getInstance().openSpecialTopicById(item.getJumpValue());
                }
            } else if (item.getJumpType() == 2) {
                if(!TextUtils.isEmpty(item.getJumpValue())) {
                    // Integer.parseInt throws NumberFormatException when the jump value is not a
                    // whole number.
                    ACTLaunch.getInstance().openItemDetailById(Integer.parseInt(item.getJumpValue()));
                }
            } else if (item.getJumpType() == 3) {
                if(!TextUtils.isEmpty(item.getJumpValue())) {
                    ACTLaunch.getInstance().openWebUrl(item.getJumpValue());
                }
            } else if (item.getJumpType() == 22) {
                // On success the app id, type and user name come from the response and the path
                // from the product's jump value. Nothing is launched when the response has no
                // data, and an error shows its message as a toast.
                new BaseWechatUtils().requestMiniAppletWithPath("11", "", new BaseYJSubscriber<MiniAppletResponse>() {
                    @Override
                    public void doNextError(int code, String msg) {
                        CommonTools.showToastMessage(Cxt.get(), msg);
                    }

                    @Override
                    public void doNext(MiniAppletResponse response) {
                        WxMiniProgramBo bo = new WxMiniProgramBo();

                        if (response.getData() != null) {
                            bo.setAppId(response.getData().getWeixinAppId());
                            bo.setPath(item.getJumpValue());
                            bo.setMiniprogramType(response.getData().getMiniProgramType());
                            bo.setId(response.getData().getUserName());
                            ShareOtherUtils.launchMiniProgram(bo);
                        }
                    }
                });
            }
        }
    }
}
