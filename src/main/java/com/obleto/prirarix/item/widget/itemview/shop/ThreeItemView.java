/*
 * Renders one product cell of a three-column grid and wires up its clicks. The constructor does
 * all the work at once: initView finds the views and sets sizes and margins from the cell's
 * position and the grid total, loadData draws the background, image, sold-out mask, labels, name
 * and price, and initEvents attaches the click handlers. setListener and setMarsStore still take
 * effect after construction because the handlers read mListener and mIsMarsStore only when a click
 * happens. A cell click opens the product page and a cart click sends a store-page tracking call,
 * and both then report to the listener.
 */
package com.obleto.prirarix.item.widget.itemview.shop;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.utils.kotlin.ItemDataUtils;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.model.sku.DiamondModel;
import com.obleto.prirarix.personalized.utils.MarsShopItemRouteUtils;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.prirarix.personalized.utils.label.LabelRuleNewUtils;

public class ThreeItemView {
    private static final int RLAYOUTID = R.layout.yj_item_shop_three_item_view;

    /**
     * Implementations receive clickType 0 from the whole cell and 1 from the cart icon, together
     * with the ItemBo bound to this cell.
     */
    public interface OnItemClickListener{
        //clickType 类型 0 itemView ,1 iv_shopping_cart,
         void onItemClick(View view, int clickType, ItemBo itemBo);
    }

    private Context mContext;
    private ViewHolder mHolder;
    private ItemBo mItemBo;
    private int mPosition;
    private int mTotal;
    /**
     * When true, loadPrice decides whether to show commission from ItemBo.hasMinCommission()
     * alone. Otherwise it needs getMinCommission() above zero and isShowCommission() true.
     */
    private boolean mUseHjcMinCommissionRule;
    private OnItemClickListener mListener;
    private boolean mIsMarsStore;

    public static ThreeItemView newInstance(ViewHolder holder, ItemBo ItemBo, int position, int total) {
        return new ThreeItemView(holder, ItemBo, position, total);
    }

    public static ThreeItemView newInstance(ViewHolder holder, ItemBo ItemBo, int position, int total, boolean useHjcMinCommissionRule) {
        return new ThreeItemView(holder, ItemBo, position, total, useHjcMinCommissionRule);
    }

    public ThreeItemView(ViewHolder viewHolder,ItemBo itemBo,int position,int total) {
        this(viewHolder, itemBo, position, total, false);
    }

    public ThreeItemView(ViewHolder viewHolder,ItemBo itemBo,int position,int total,boolean useHjcMinCommissionRule) {
        mContext = viewHolder.getContext();
        mHolder =viewHolder;
        mItemBo =itemBo;
        mPosition =position;
        mTotal = total;
        this.mUseHjcMinCommissionRule = useHjcMinCommissionRule;
        initView();
        loadData();
        initEvents();
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public ThreeItemView setMarsStore(boolean isMarsStore) {
        mIsMarsStore = isMarsStore;
        return this;
    }


    //布局控件
    private ImageView mIvImage;
    private ImageView mIvImageMask;
    private TextView mTvName;
    private TextView mTvPrice;
    private ImageView mIvShoppingCart;
    private LinearLayout mLlMarkLayout;

    // 最后一行的条目加底部间距
    private int getBottomMargins(){
        int num = 0;
        int le = mTotal % 3;
        if (le > 0) {
            if (mPosition >= mTotal - le) {
                num = 15;
            }
        } else if (mPosition >= mTotal - 3) {
            num = 15;
        }

        return num;
    }



    private void initView(){
        mIvImage = mHolder.getView(R.id.iv_image);
        mIvImageMask = mHolder.getView(R.id.iv_image_mask);
        mLlMarkLayout = mHolder.getView(R.id.ll_mark_layout);
        mTvName = mHolder.getView(R.id.tv_name);
        mTvPrice = mHolder.getView(R.id.tv_price);
        mIvShoppingCart = mHolder.getView(R.id.iv_shopping_cart);

        //适配
        UIUtils.setSize(mHolder.itemView, 113,187);
        UIUtils.setSize(mIvImage, 0,113);
        UIUtils.setSize(mIvImageMask, 0,113);
        UIUtils.setMargins2(mLlMarkLayout, 6,0,6,4);
        UIUtils.setMargins2(mTvName, 6,6,6,0);
        UIUtils.setMargins2(mTvPrice, 6,0,4,0);
        UIUtils.setSize(mIvShoppingCart, 20,20);
        UIUtils.setMargins2(mIvShoppingCart, 0,0,6,8);

        // mod maps a position to its column. Positions 0 and 3 give 1 (left column, 12 outer left
        // margin), 1 and 4 give 2 (middle, 3 on both sides), and 2 and 5 give 0 (right column, 12
        // outer right margin), so the outer edges get wider spacing than the gaps between cells.
        int mod = (mPosition + 1) % 3;
        int bottomMargin = getBottomMargins();
        if (mod == 1) {
            UIUtils.setMargins2(mHolder.itemView, 12,6,3,bottomMargin);
        } else if (mod == 2) {
            UIUtils.setMargins2(mHolder.itemView, 3,6,3,bottomMargin);
        } else {
            UIUtils.setMargins2(mHolder.itemView, 3,6,12,bottomMargin);
        }
    }

    private void loadData(){
        mHolder.itemView.setBackground(new ShapeBuilder().solidColorRes(R.color.bg_ffffff).cornerRadius(8).build());
        UIUtils.scaleDp(mContext, 113);
        ImageLoaderUtils.setImageRandomRound(mItemBo.getItemImgSmall(), mIvImage,8, R.drawable.image_load_default1, 0 ,0);

        // The mask depends on two flags: getDisabled() equal to 0 counts as enabled, and stock
        // must be above zero. ItemDataUtils.setSoldOutMask decides what to show from them.
        boolean isEnabled = mItemBo.getDisabled() == 0;
        boolean isStockOK = mItemBo.getStock() > 0;
        ItemDataUtils.setSoldOutMask(mIvImageMask, isEnabled, isStockOK);

        LabelRuleNewUtils.setSubjectLabel(mItemBo, null, mLlMarkLayout);
        mTvName.setText(mItemBo.getItemName());
        loadPrice();
    }

    private void loadPrice(){
        SpannableStringBuilder stringBuilder = null;
        // Sellers see the price in dark text, followed, when the commission check passes, by a
        // slash, the profit label and the minimum commission in red bold. Other users see the
        // price in red bold plus the VIP price in gray with a strikethrough. Spacer widths in the
        // seller branch scale with UIUtils.getScale, while the other branch uses a fixed 4.
        if (Authentication.getInstance().isSeller()) {
            SpanUtils spanUtils = new SpanUtils().append("￥").setFontSize(10, true).setForegroundColor(Cxt.getColor(R.color.text_0F0F0F))
                    .append(CommonTools.formatDecimal(mItemBo.getItemPrice())).setFontSize(12, true).setForegroundColor(Cxt.getColor(R.color.text_0F0F0F))
                    .appendSpace((int) (UIUtils.getScale(mTvPrice.getContext()) * 2));
            if (mUseHjcMinCommissionRule? mItemBo.hasMinCommission(): ((mItemBo.getMinCommission() > 0) && mItemBo.isShowCommission())) {
                spanUtils.append("/").setFontSize(14, true).setForegroundColor(Cxt.getColor(R.color.text_333333))
                        .appendSpace((int) (UIUtils.getScale(mTvPrice.getContext()) * 2)).append(mItemBo.getProfitTxt())
                        .setFontSize(11, true).setForegroundColor(Cxt.getColor(R.color.F10D3B))
                        .append(CommonTools.formatDecimal(mItemBo.getMinCommission())).setFontSize(12, true)
                        .setForegroundColor(Cxt.getColor(R.color.F10D3B)).setBold();
            }
            stringBuilder = spanUtils.create();
        } else {
            stringBuilder = new SpanUtils().append("￥").setFontSize(10, true).setForegroundColor(Cxt.getColor(R.color.F10D3B))
                    .append(CommonTools.formatDecimal(mItemBo.getItemPrice())).setFontSize(12, true).setForegroundColor(Cxt.getColor(R.color.F10D3B)).setBold()
                    .appendSpace(4).append("￥" + CommonTools.formatDecimal(mItemBo.getItemVipPrice())).setFontSize(12, true)
                    .setForegroundColor(Cxt.getColor(R.color.text_9a9a9a)).setStrikethrough().create();
        }

        if (stringBuilder != null) {
            mTvPrice.setText(stringBuilder);
        }

    }

    private void initEvents(){
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a Mars store the item id goes through MarsShopItemRouteUtils along with a
                // Runnable that opens the regular item detail page. Otherwise the detail page
                // opens directly. In both cases the listener is notified after navigation has been
                // started.
                if (mIsMarsStore) {
                    MarsShopItemRouteUtils.routeToMarsShopItem(mItemBo.getItemId(), new Runnable() {
                        @Override
                        public void run() {
                            ACTLaunch.getInstance().openItemDetailById(mItemBo.getItemId());
                        }
                    });
                } else {
                    ACTLaunch.getInstance().openItemDetailById(mItemBo.getItemId());
                }

                if (mListener != null) {
                    mListener.onItemClick(v, 0, mItemBo);
                }
            }
        });

        mIvShoppingCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart icon only sends this tracking call, with -1 as the second argument. Any
                // further cart handling is left to the listener, which receives clickType 1.
                DiamondModel.getInstance().trackStorePage(mItemBo,-1);

                if (mListener != null) {
                    mListener.onItemClick(v, 1, mItemBo);
                }
            }
        });
    }

}
