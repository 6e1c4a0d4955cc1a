/*
 * Binds one subject card: a background image, a title, a benefit line and a three-column grid of
 * at most three items. The constructor finds the views and sets up a VirtualLayoutManager with an
 * empty DelegateAdapter. Each setbrand call then refills mBrandItemList, resizes the card through
 * adapterView, builds a new grid adapter over that list and swaps it into the DelegateAdapter. The
 * layout mode comes from isNewCondition, which reads the list, so it only holds once the list is
 * refilled. Clicks on the card and on each cell both reach CommonJumpTools.onItemClick with the
 * bound session, class name, times id, position and seller flag.
 */
package com.obleto.prirarix.item.widget.itemview;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;
import com.obleto.prirarix.personalized.bo.AxisItemBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.TimesBizInfo;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 主题分场（最多三个商品）
 */
public class NineTyNineMallSubjectView implements BaseItemBrandView {

    //定金预售商品类型
    public static final int DEPOSIT_BOOKING = 3;
    public static final String TAG = "NineTyNineMallSubjectView";

    /**
     * Items shown in the grid, at most three per call. setbrand refills this list and the
     * adapter is given this same list, so its contents also decide isNewCondition.
     */
    private List<ItemBo> mBrandItemList = new ArrayList<>();
    /**
     * Session id given at construction and passed unchanged to CommonJumpTools.onItemClick on
     * every click.
     */
    private int mActivityTimesId = 0;
    private DelegateAdapter mDelegateAdapter;
    private BaseLinearAdapter mBaseLinearAdapter;
    private ImageView mIvSubjectBg;
    private RecyclerView mRecyclerView;
    private TextView mTvSubjectTitle, mTvSubjectDesc, mTvGoSee;
    private View mCslItem;
    private VirtualLayoutManager mVirtualLayoutManager;
    private View.OnClickListener mListener;
    private View mViewSelect;
    private boolean isTomorrow;
    /**
     * White shape with corner radius 4, set as the grid's background in initView.
     */
    private Drawable mDrawable;
    private String mClassName;

    /**
     * Builds the drawable before initView, because initView applies it to the RecyclerView.
     */
    public NineTyNineMallSubjectView(ViewHolder holder, boolean isTomorrow, String className, int activityTimesId) {

        this.isTomorrow = isTomorrow;
        mActivityTimesId = activityTimesId;
        if (mDrawable == null) {
            mDrawable = new ShapeBuilder().solidColorRes(R.color.bg_ffffff).radius(4).build();
        }
        mClassName = className;
        initView(holder);

    }


    /**
     * Caches every child view that setbrand and adapterView later write to, so it must run before
     * the first bind.
     */
    private void initView(ViewHolder headerHolder) {
        mCslItem = headerHolder.getView(R.id.cslItem);
        mIvSubjectBg = headerHolder.getView(R.id.ivSubjectBg);
        mRecyclerView = headerHolder.getView(R.id.recyclerView);
        mTvSubjectTitle = headerHolder.getView(R.id.tvSubjectTitle);
        mTvSubjectDesc = headerHolder.getView(R.id.tvSubjectDesc);
        mViewSelect = headerHolder.getView(R.id.viewSelect);
        mTvGoSee = headerHolder.getView(R.id.tvGoSee);
        mViewSelect.setClickable(true);
        mViewSelect.setEnabled(true);
        mVirtualLayoutManager = new VirtualLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(mVirtualLayoutManager);
        // Keeps the embedded grid from taking nested scroll events, so scrolling stays with the
        // list that holds this card.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setBackground(mDrawable);
        mDelegateAdapter = new DelegateAdapter(mVirtualLayoutManager, false);
        mRecyclerView.setAdapter(mDelegateAdapter);

    }

    /**
     * True only when the class name counts as a new version and none of the current items is a
     * deposit presale. Example: under a new version, three items with categories 1, 3, 1 give
     * false, and the card uses the older, taller layout.
     */
    private boolean isNewCondition() {
        return CommonJumpTools.isNewVersion(mClassName) && !isContainDpositBooking();
    }

    /**
     * Switches the card between two fixed sets of sizes. The new layout shows the go-see button at
     * 72x24 and makes the card 351x236 with a 335x118 item area. The other layout hides the button
     * and uses 351x246 with a 335x150 area. The else branch does not touch the card's side margins
     * or the button's size, so values set by an earlier new-layout bind stay in place.
     */
    private void adapterView() {
        if (isNewCondition()) {
            UIUtils.setVisibleOrGone(mTvGoSee, true);
            UIUtils.setSize(mCslItem, 351, 236);
            UIUtils.setMargins2(mCslItem, 12, 0, 12, 0);
            UIUtils.setMargins2(mTvSubjectTitle, 12, 18, 0, 0);
            UIUtils.setMargins2(mTvSubjectDesc, 0, 6, 0, 0);
            UIUtils.setSize(mTvGoSee, 72, 24);
            UIUtils.setSize(mViewSelect, 335, 118);
            UIUtils.setMargins2(mViewSelect, 8, 0, 8, 8);
        } else {
            CommonTools.hideView(mTvGoSee);
            UIUtils.setSize(mCslItem, 351, 246);
            UIUtils.setMargins2(mTvSubjectTitle, 12, 16, 0, 0);
            UIUtils.setMargins2(mTvSubjectDesc, 0, 6, 0, 0);
            UIUtils.setSize(mViewSelect, 335, 150);
            UIUtils.setMargins2(mViewSelect, 8, 0, 8, 8);
        }
    }

    @Override
    public void setbrand(ViewHolder holder, final int position, @NonNull final TimesBizInfo bizInfo, int type, final int subOperateId, boolean isSeller) {

        if (bizInfo == null) { //场次信息为空直接返回
            return;
        }
        // Makes the row visible again, because a recycled holder may arrive hidden.
        CommonTools.showView(holder.itemView);

        // The list is used without a null check, so a null list throws on size(). An empty list
        // leaves an empty grid, and isNewCondition then depends only on the version check.
        final List<AxisItemBo> subjectItemList = bizInfo.getSubjectItemList();

        mBrandItemList.clear();
        // Keeps at most the first three items. Five items give indices 0 to 2, copied into the
        // field list by addAll.
        if (subjectItemList.size() > 3) {
            mBrandItemList.addAll(subjectItemList.subList(0, 3));
        } else {
            mBrandItemList.addAll(subjectItemList);
        }

        // Must come after the refill, because isNewCondition scans mBrandItemList.
        adapterView();

        ImageLoaderUtils.setImageRound(4, bizInfo.getBackgroundImg(), mIvSubjectBg, R.drawable.iv_mall_pic_default);
        mTvSubjectTitle.setText(bizInfo.getMainTitle());
        mTvSubjectDesc.setText(bizInfo.getBenefit());

        //商品三列网格视图
        GridLayoutHelper helper = new GridLayoutHelper(3);
        // Auto-expand lets fewer than three items stretch across the row instead of leaving empty
        // columns.
        helper.setAutoExpand(true);
        // A new adapter is made on every bind over the shared field list. The two TextView fields
        // point at the price views of the cell being converted, and the price helpers write only
        // to those fields.
        mBaseLinearAdapter = new BaseLinearAdapter<ItemBo>(mRecyclerView.getContext(), helper, mBrandItemList, R.layout.yj_item_mall_subject_good_item) {
            private TextView mTvPrice;
            private TextView mTvPreSellPrice;

            @Override
            public void convert(ViewHolder holder, ItemBo ItemBo, int position) {
                // Forwards to mListener, which is read at click time, so a cell always uses the
                // listener from the latest setbrand.
                holder.getView(R.id.subject_item_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onClick(v);
                        }

                    }
                });

                ImageView iv = (ImageView) holder.getView(R.id.ivGoodPic);
                // The new layout shrinks the thumbnail from 102 to 82 to fit the shorter 118 item
                // area.
                if(isNewCondition()) {
                    UIUtils.setSize(iv, 82, 82);
                }else {
                    UIUtils.setSize(iv, 102, 102);
                }

                // These must be assigned before any price helper runs, because the helpers write
                // to these fields.
                mTvPrice = holder.getView(R.id.tvPrice);
                mTvPreSellPrice = holder.getView(R.id.tvPreSellPrice);

                // Deposit presale items show the two-line presale text and hide the normal price
                // line. Other items do the reverse.
                if(ItemBo.getItemCategory() == NineTyNineMallSubjectView.DEPOSIT_BOOKING){
                    CommonTools.showView(mTvPreSellPrice);
                    CommonTools.hideView(mTvPrice);
                    ViewModifyUtils.setTopMarginWithFlags(mTvPreSellPrice, 2);
                    setDepositBookingPrice(ItemBo);
                }else {
                    CommonTools.showView(mTvPrice);
                    CommonTools.hideView(mTvPreSellPrice);
                    if(isNewCondition()) {
                        ViewModifyUtils.setTopMarginWithFlags(mTvPrice, 8);
                    }else {
                        ViewModifyUtils.setTopMarginWithFlags(mTvPrice, 10);
                    }

                    // Sellers see price and commission. Everyone else sees price beside a
                    // struck-through VIP price.
                    if (isSeller) {
                        setPrice(ItemBo);
                    } else {
                        setVipPrice(ItemBo);
                    }
                }
                ImageLoaderUtils.setImageRound(4, ItemBo.getItemImgSmall(), iv, R.drawable.iv_mall_pic_default);
            }

            // Line one is the deposit label and the red, bold minimum deposit. Line two is the
            // final-price label and the item price in dark grey.
            private void setDepositBookingPrice(ItemBo ItemBo) {
                SpanUtils spanUtils = new SpanUtils();
                spanUtils.append(Cxt.getStr(R.string.deposit_str)).setFontSize(11, true).setForegroundColor(Cxt.getColor(R.color.text_EE2532))
                        .append(Cxt.getStr(R.string.deal_yuan) + CommonTools.formatDecimal(ItemBo.getMinDepositPrice())).setFontSize(16 ,true).setForegroundColor(Cxt.getColor(R.color.text_EE2532)).setBold()
                        .appendLine()
                        .append(Cxt.getStr(R.string.hand_price_str)).setFontSize(11, true).setForegroundColor(Cxt.getColor(R.color.text_262626))
                        .append(Cxt.getStr(R.string.deal_yuan) + CommonTools.formatDecimal(ItemBo.getItemPrice())).setFontSize(13, true).setForegroundColor(Cxt.getColor(R.color.text_333333)).setBold();
                mTvPreSellPrice.setText(spanUtils.create());
            }

            // Red currency sign and item price, three spaces, then a grey struck-through currency
            // sign and VIP price. The new layout uses font sizes 10/12/12 and the older one
            // 10/16/13.
            private void setVipPrice(ItemBo ItemBo) {
                if(isNewCondition()) {
                    SpanUtils vipSpu = new SpanUtils()
                            .append(context.getString(R.string.deal_yuan)).setFontSize(10, true).setBold()
                            .setForegroundColor(ContextCompat.getColor(context, R.color.text_EE2532))
                            .append(CommonTools.formatDecimal(ItemBo.getItemPrice())).setFontSize(12, true).setBold()
                            .setForegroundColor(ContextCompat.getColor(context, R.color.text_EE2532)).appendSpace(3)
                            .append(context.getString(R.string.deal_yuan) + CommonTools.formatDecimal(ItemBo.getItemVipPrice())).setFontSize(12, true).setBold()
                            .setStrikethrough().setForegroundColor(ContextCompat.getColor(context, R.color.text_cccccc));
                    mTvPrice.setText(vipSpu.create());
                }else {
                    SpanUtils vipSpu = new SpanUtils()
                            .append(context.getString(R.string.deal_yuan)).setFontSize(10, true).setBold()
                            .setForegroundColor(ContextCompat.getColor(context, R.color.text_EE2532))
                            .append(CommonTools.formatDecimal(ItemBo.getItemPrice())).setFontSize(16, true).setBold()
                            .setForegroundColor(ContextCompat.getColor(context, R.color.text_EE2532)).appendSpace(3)
                            .append(context.getString(R.string.deal_yuan) + CommonTools.formatDecimal(ItemBo.getItemVipPrice())).setFontSize(13, true).setBold()
                            .setStrikethrough().setForegroundColor(ContextCompat.getColor(context, R.color.text_cccccc));
                    mTvPrice.setText(vipSpu.create());
                }
            }

            // Item price in dark grey, then "/", then the red earn mark and commission. Only the
            // font sizes differ between the two layouts.
            private void setPrice(ItemBo ItemBo) {
                if(isNewCondition()) {
                    SpanUtils spanUtils = new SpanUtils()
                            .append(context.getString(R.string.deal_yuan)).setFontSize(10, true).setBold()
                            .setForegroundColor(ContextCompat.getColor(context, R.color.text_333333))
                            .append(CommonTools.formatDecimal(ItemBo.getItemPrice())).setFontSize(12, true).setBold()
                            .setForegroundColor(ContextCompat.getColor(context, R.color.text_333333));
                    spanUtils.append("/").setFontSize(10, true).setForegroundColor(ContextCompat.getColor(context, R.color.text_333333))
                            .append("赚").setFontSize(11, true).setForegroundColor(ContextCompat.getColor(context, R.color.text_EE2532))
                            .append(CommonTools.formatDecimal(ItemBo.getMathCommission())).setFontSize(12, true).setForegroundColor(ContextCompat.getColor(context, R.color.text_EE2532));
                    mTvPrice.setText(spanUtils.create());
                }else {
                    SpanUtils spanUtils = new SpanUtils()
                            .append(context.getString(R.string.deal_yuan)).setFontSize(10, true).setBold()
                            .setForegroundColor(ContextCompat.getColor(context, R.color.text_333333))
                            .append(CommonTools.formatDecimal(ItemBo.getItemPrice())).setFontSize(16, true).setBold()
                            .setForegroundColor(ContextCompat.getColor(context, R.color.text_333333));
                    spanUtils.append("/").setFontSize(12, true).setForegroundColor(ContextCompat.getColor(context, R.color.text_333333))
                            .append("赚").setFontSize(10, true).setForegroundColor(ContextCompat.getColor(context, R.color.text_EE2532))
                            .append(CommonTools.formatDecimal(ItemBo.getMathCommission())).setFontSize(13, true).setForegroundColor(ContextCompat.getColor(context, R.color.text_EE2532));
                    mTvPrice.setText(spanUtils.create());
                }
            }
        };
        // Clearing first makes each bind replace the previous grid adapter instead of stacking
        // another grid below it.
        mDelegateAdapter.clear();
        mDelegateAdapter.addAdapter(mBaseLinearAdapter);
        mDelegateAdapter.notifyDataSetChanged();

        // Captures this bind's bizInfo and position. Cells already bound pick it up, because they
        // read mListener only when clicked.
        mListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CommonJumpTools.onItemClick(bizInfo, mClassName, mActivityTimesId, position, isSeller);
            }
        };

        // The whole card opens the same target as a cell click.
        CommonTools.setClickListener(mCslItem, new Consumer<View>() {
            @Override
            public void accept(View o) {
                CommonJumpTools.onItemClick(bizInfo, mClassName, mActivityTimesId, position, isSeller);
            }
        });
    }

    /**
     * Returns true at the first item whose category equals DEPOSIT_BOOKING. Returns false for an
     * empty list or when no item matches.
     */
    private boolean isContainDpositBooking(){
        if(CollectionUtils.isEmpty(mBrandItemList)){
            return false;
        }else{
            for(ItemBo itemBo: mBrandItemList){
                if(itemBo.getItemCategory() == DEPOSIT_BOOKING){
                    return  true;
                }
            }
        }
        return false;
    }
}
