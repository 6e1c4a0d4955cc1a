/*
 * Builds one row of a two-column product grid from the item_diamond_goods layout and binds up to
 * two ItemBo entries to its left and right cells. The constructor inflates the row, looks up each
 * cell's widgets and sizes both icons as squares. setData then sets the dividers, the optional
 * more link, texts, image, stock state and click handlers, and runs again each time the row is
 * reused. Every click goes through ItemClickListener, which opens the item detail or the module's
 * product list. For add-to-cart it first runs a FilterVipModel check, then shows the shared SKU
 * popup and refreshes the cart count when the popup closes.
 */
package com.prirarix.obleto.activity.diamond;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_ItemDetail;
import com.prirarix.obleto.activity.itemlist.FilterVipModel;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.prirarix.obleto.bo.MsonryMainResponse;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.PhoneUtil;
import com.prirarix.obleto.utils.ShowUtils;
import com.prirarix.obleto.view.SKUWPopWinDialog;

public class DiamondMainItemView {
    private Activity activity;
    private View view;
    /**
     * One SKU popup per row, shared by both add-to-cart buttons; each show replaces its dismiss
     * listener.
     */
    private SKUWPopWinDialog mSKUPop;

    //显示更多的点击
    private LinearLayout mMoreLayout;

    private TextView mCategoryName;

    private LinearLayout mGoodLayoutLeft;
    private TextView mTitleLeft;
    private TextView mPriceLeft;
    private TextView mSaleNumLeft;
    private ImageView mSaleoutLeft;
    private NetworkImageView mIconLeft;
    private ImageView mAddCartLeft; //加入购物车
    private View mLineLeft;

    private LinearLayout mGoodLayoutRight;
    private TextView mTitleRight;
    private TextView mPriceRight;
    private TextView mSaleNumRight;
    private ImageView mSaleoutRight;
    private NetworkImageView mIconRight;
    private ImageView mAddCartRight; //加入购物车
    private View mLineRight;

    public DiamondMainItemView(ViewGroup parent, Activity activity) {
        this.activity = activity;
        this.view = activity.getLayoutInflater().inflate(R.layout.item_diamond_goods, parent, false);
        mSKUPop = new SKUWPopWinDialog(activity);

        mMoreLayout = (LinearLayout) view.findViewById(R.id.masonry_good_more);
        mCategoryName = (TextView) view.findViewById(R.id.masonry_good_categoryname);

        //左边
        mGoodLayoutLeft = (LinearLayout) view.findViewById(R.id.masonry_good_layout_01);
        mTitleLeft = (TextView) view.findViewById(R.id.masonry_good_name_01);
        mPriceLeft = (TextView) view.findViewById(R.id.masonry_good_money_01);
        mSaleNumLeft = (TextView) view.findViewById(R.id.masonry_good_mark_01);
        mSaleoutLeft = (ImageView) view.findViewById(R.id.masonry_good_flag_01);
        mIconLeft = (NetworkImageView) view.findViewById(R.id.masonry_good_icon_01);
        mAddCartLeft = (ImageView) view.findViewById(R.id.masonry_good_addcart_01);
        mLineLeft = view.findViewById(R.id.masonry_good_line_01);

        //右边
        mGoodLayoutRight = (LinearLayout) view.findViewById(R.id.masonry_good_layout_02);
        mTitleRight = (TextView) view.findViewById(R.id.masonry_good_name_02);
        mPriceRight = (TextView) view.findViewById(R.id.masonry_good_money_02);
        mSaleNumRight = (TextView) view.findViewById(R.id.masonry_good_mark_02);
        mSaleoutRight = (ImageView) view.findViewById(R.id.masonry_good_flag_02);
        mIconRight = (NetworkImageView) view.findViewById(R.id.masonry_good_icon_02);
        mAddCartRight = (ImageView) view.findViewById(R.id.masonry_good_addcart_02);
        mLineRight = view.findViewById(R.id.masonry_good_line_02);

        // Each icon gets half of the screen width left after the blank dimension, which
        // getDimension returns in pixels and the cast truncates; e.g. a 1080 px screen and a 30.5
        // px blank give (1080 - 30) / 2 = 525 px.
        float blankw = activity.getResources().getDimension(R.dimen.masonry_dp_01);
        int iw = (PhoneUtil.getScreenWidth(activity) - (int) blankw) / 2;

        // Width and height get the same value so both icons are square; the params object is
        // changed in place while the row is not yet attached, so the size applies at its first
        // layout.
        ViewGroup.LayoutParams lpLeft = mIconLeft.getLayoutParams();
        lpLeft.width = iw;
        lpLeft.height = iw;

        ViewGroup.LayoutParams lpRight = mIconRight.getLayoutParams();
        lpRight.width = iw;
        lpRight.height = iw;
    }

    public View getView() {
        return view;
    }

    /**
     * With no module and type 0, the more link is hidden and the divider lines keep whatever state
     * they had.
     */
    public void setData(ItemBo infoLeft, final ItemBo infoRight, final int position, final int count, int type) {
        setData(infoLeft, infoRight, position, count, type, null);
    }

    /**
     * Type 0 is the module layout, where position and the module decide the more link and
     * dividers; type 1 is the plain list, where only the last row (position == count - 1) drops
     * its dividers. Rows are recycled, so each branch sets visibility both ways and no state from
     * an earlier item stays.
     */
    public void setData(final ItemBo infoLeft, final ItemBo infoRight, final int position, final int count, int type, final MsonryMainResponse.TData.CommonGoodModule module) {
        if (type == 0) {
            // The more link appears only on the row at position 2 and only when the module asks
            // for it; e.g. position 2 with isShowMore 1 shows it and wires it to open the module
            // list, and any other row hides it.
            if (position == 2 && module != null && module.getIsShowMore() == 1) {
                mMoreLayout.setVisibility(View.VISIBLE);
                mMoreLayout.setOnClickListener(new ItemClickListener(module, 1));
            } else {
                mMoreLayout.setVisibility(View.GONE);
            }
            if (module != null) {
                // Dividers are hidden on the last row only when the module shows no more link;
                // e.g. with count 4, position 3 and isShowMore 0 both lines go, but with
                // isShowMore 1 they stay.
                if (position == count - 1 && module.getIsShowMore() == 0) {
                    mLineLeft.setVisibility(View.GONE);
                    mLineRight.setVisibility(View.GONE);
                } else {
                    mLineLeft.setVisibility(View.VISIBLE);
                    mLineRight.setVisibility(View.VISIBLE);
                }
            }
        } else if (type == 1) {
            if (position == count - 1) {
                // On the last list row a side's divider is hidden only if that side has an item;
                // an empty right side keeps its old divider state, but that cell is made invisible
                // below.
                if (infoLeft != null) {
                    mLineLeft.setVisibility(View.GONE);
                }
                if (infoRight != null) {
                    mLineRight.setVisibility(View.GONE);
                }
            } else {
                mLineLeft.setVisibility(View.VISIBLE);
                mLineRight.setVisibility(View.VISIBLE);
            }
        }

        if (infoLeft != null) {
            // The cart listener is set before the stock check so a sold-out item can clear it
            // right after; the detail click stays active in both cases.
            mAddCartLeft.setOnClickListener(new ItemClickListener(infoLeft, 2));
            mGoodLayoutLeft.setOnClickListener(new ItemClickListener(infoLeft, 0));

            mTitleLeft.setText(infoLeft.getItemName());
            mPriceLeft.setText(CommonTools.doubleToString(2, infoLeft.getItemPrice()));
            // Shows the first big image, so the item must carry at least one.
            CommonTools.showImage(activity, infoLeft.getBigImgList().get(0), mIconLeft);

            // Stock 0 marks the item sold out: the count label is hidden, the flag is shown, and
            // the cart button is greyed and made unclickable.
            if (infoLeft.getStock() == 0){//售馨
                mSaleNumLeft.setVisibility(View.GONE);
                mSaleoutLeft.setVisibility(View.VISIBLE);
                mAddCartLeft.setImageResource(R.drawable.icon_addcart_disable);
                mAddCartLeft.setOnClickListener(null);
            }else {
                mAddCartLeft.setImageResource(R.drawable.icon_addcart_nomal);
                mSaleoutLeft.setVisibility(View.GONE);//显示出售状态
                // A stock of at most 20 shows the count label, e.g. stock 8 fills
                // diamond_mian_stock with "8"; above 20 the label is hidden.
                if (infoLeft.getStock() <= 20) {
                    mSaleNumLeft.setVisibility(View.VISIBLE);
                    mSaleNumLeft.setText(ShowUtils.getLabelAndValue(activity, R.string.diamond_mian_stock, "" + infoLeft.getStock()));
                } else {
                    mSaleNumLeft.setVisibility(View.GONE);
                }
            }
        }

        // The right cell repeats the left cell's steps; with no right item it is made INVISIBLE
        // rather than GONE, so it still takes up its space in the row.
        if (infoRight != null) {
            mGoodLayoutRight.setVisibility(View.VISIBLE);
            mAddCartRight.setOnClickListener(new ItemClickListener(infoRight, 2));
            mGoodLayoutRight.setOnClickListener(new ItemClickListener(infoRight, 0));
            mGoodLayoutRight.setVisibility(View.VISIBLE);

            mTitleRight.setText(infoRight.getItemName());
            mPriceRight.setText(CommonTools.doubleToString(2, infoRight.getItemPrice()));
            CommonTools.showImage(activity, infoRight.getBigImgList().get(0), mIconRight);

            if (infoRight.getStock() == 0){//售馨
                mSaleNumRight.setVisibility(View.GONE);
                mSaleoutRight.setVisibility(View.VISIBLE);
                mAddCartRight.setImageResource(R.drawable.icon_addcart_disable);
                mAddCartRight.setOnClickListener(null);
            }else {
                mAddCartRight.setImageResource(R.drawable.icon_addcart_nomal);
                mSaleoutRight.setVisibility(View.GONE);
                if (infoRight.getStock() <= 20) {
                    mSaleNumRight.setVisibility(View.VISIBLE);
                    mSaleNumRight.setText(ShowUtils.getLabelAndValue(activity, R.string.diamond_mian_stock, "" + infoRight.getStock()));
                } else {
                    mSaleNumRight.setVisibility(View.GONE);
                }
            }
        } else {
            mGoodLayoutRight.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Handles one click target, chosen by clickType. Only the field set by the constructor used is
     * filled: the item for types 0 and 2, the module for type 1. The type passed in must therefore
     * match that constructor.
     */
    private class ItemClickListener implements View.OnClickListener {
        private ItemBo bo;
        private int clickType;//0点击item进入详情 1点击更多进入商品列表 2点击加购按钮
        private MsonryMainResponse.TData.CommonGoodModule module;
        private String name;

        public ItemClickListener(ItemBo bo, int clickType) {
            this.bo = bo;
            this.clickType = clickType;
        }

        public ItemClickListener(MsonryMainResponse.TData.CommonGoodModule module, int clickType) {
            this.module = module;
            this.clickType = clickType;
        }

        @Override
        public void onClick(final View v) {
            switch (clickType) {
                case 0:
                    ACT_ItemDetail.launch(activity, bo.getItemId(), 0, true);
                    break;
                case 1:
                    ACT_DiamondProductList.launch(activity, module.getName(), module.getVipModuleId());
                    break;
                case 2:
                    try {
                        // FilterVipModel decides first whether the add-to-cart flow may go on;
                        // only when onResult reports shouldStop false is the SKU popup shown,
                        // anchored to the clicked view.
                        new FilterVipModel().shelvesFilter(activity, 2, new FilterVipModel.FilterListener() {
                            @Override
                            public void onResult(boolean shouldStop) {
                                if (!shouldStop) {
                                    mSKUPop.showSKU(bo, v);
                                    // When the popup closes, the cart total in the activity's
                                    // masonry_bottom_btn is refreshed through DiamondModel using
                                    // the cart number URL; exceptions there are only printed.
                                    mSKUPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            try {
                                                TextView mBottomView = (TextView) activity.findViewById(R.id.masonry_bottom_btn);
                                                new DiamondModel(activity).getCartGoodTotalShow(activity, mBottomView, URIConstants.cartNumberUrl());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Any exception from the filter check is printed and the click does
                        // nothing more.
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
