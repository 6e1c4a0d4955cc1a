/*
 * Binds one brand or subject entry to a list row: a logo, title and benefit text, plus a
 * horizontal strip of the entry's goods that is shown only when there are at least three. setbrand
 * stores the entry in mTimesBizInfo and refills newList in place. It then either creates the
 * adapter and scroll listener on that first bind or just notifies the adapter, so both read the
 * newest entry. Tapping the header routes by bizType to a brand or subject page. Tapping a good
 * opens its detail page, and scrolling right records how many goods were reached.
 */
package com.obleto.prirarix.item.widget.itemview;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.UIUtil;
import com.prirarix.utils.log.KLog;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil;
import com.obleto.prirarix.item.view.main.utils.ItemSubjectLeaveExposureUtil;
import com.obleto.prirarix.personalized.bo.AxisItemBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.TimesBizInfo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.shape.ShapeSingle;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.xaop.annotation.CatchException;

import java.util.ArrayList;
import java.util.List;

public class ItemNewBrandView implements BaseItemBrandView {

    /**
     * Built once, over newList, on the first bind that has enough goods; later binds reuse it.
     */
    private CommonAdapter<ItemBo> brandItemBoAdapter = null;
    /**
     * The adapter's backing list; setbrand clears and refills this same instance so that
     * notifyDataSetChanged sees the new goods.
     */
    private List<ItemBo> newList = null;
    private RecyclerView item_brand_rcv;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Rounded background set behind the logo on vGrayMask; its corner radius of 6 matches the
     * logo's rounding.
     */
    private Drawable mShape;
    /**
     * The entry from the latest setbrand call, read by the adapter's convert and by the scroll
     * listener instead of the values they captured.
     */
    private TimesBizInfo mTimesBizInfo;

    /**
     * Configures the holder's rlvBrandTeam view as a horizontal, fixed-size list with nested
     * scrolling and focus turned off, and builds the shared list and mask shape.
     */
    public ItemNewBrandView(@NonNull ViewHolder viewHolder) {
        if (item_brand_rcv == null) {
            item_brand_rcv = (RecyclerView) viewHolder.getView(R.id.rlvBrandTeam);//平铺
        }
        if (linearLayoutManager == null) {
            linearLayoutManager = new LinearLayoutManager(item_brand_rcv.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        }
        if (item_brand_rcv != null) {
            item_brand_rcv.setHasFixedSize(true);
            item_brand_rcv.setLayoutManager(linearLayoutManager);
            item_brand_rcv.setNestedScrollingEnabled(false);
            item_brand_rcv.setFocusableInTouchMode(false);
            item_brand_rcv.setFocusable(false);
            item_brand_rcv.requestFocus();
        }
        if (newList == null) {
            newList = new ArrayList<>();
        }
        if (mShape == null) {
            mShape = new ShapeBuilder()
                    .setShape(0)
                    .setCornerRadius(6.0f)
                    .setSolidColor("#05000000")
                    .setStroke("#05000000", 0.0f)
                    .build();
        }
    }

    @Override
    public void setbrand(final ViewHolder viewHolder, final int position, @NonNull final TimesBizInfo timesBizInfo, int listNum,
                         int questLen, boolean isFromServer) {
        // A null entry leaves every view of the row as it was from its previous bind.
        if(timesBizInfo == null) {
            return;
        }
        mTimesBizInfo = timesBizInfo;

        final ImageView ivBrandLogo = (ImageView) viewHolder.getView(R.id.ivBrandLogo);
        View vGrayMask = viewHolder.getView(R.id.vGrayMask);
        ImageLoaderUtils.setImageRound(6.0f ,timesBizInfo.getBizSmallImg(),ivBrandLogo);
        if (mShape !=null) {
            vGrayMask.setBackground(mShape);
        }
        TextView tvBrandName =  (TextView) viewHolder.getView(R.id.tvBrandName);
        tvBrandName.setText(timesBizInfo.getMainTitle());
        TextView tvPrivilegeTip = (TextView) viewHolder.getView(R.id.tvPrivilegeTip);
        tvPrivilegeTip.setText(timesBizInfo.getBenefit());
        View vTopWrapper = viewHolder.getView(R.id.cslTopWrapper);

        // The header tap passes the outer row position, which is used only in the subject click
        // report.
        vTopWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMoreNext(position,timesBizInfo);
            }
        });

        List<AxisItemBo> brandItemList = timesBizInfo.getBrandItemList();

        // Refilling rather than replacing the list keeps the adapter's reference valid; the goods
        // are copied from the entry, so later changes to its list are not seen.
        if (newList.size() > 0) {
            newList.clear();
        }
        newList.addAll(brandItemList);

        item_brand_rcv.setVisibility(View.VISIBLE);

        // With 0, 1 or 2 goods the strip is hidden and the method returns before the adapter is
        // created or notified.
        if(newList.size() < 3) {
            //少于3个商品不显示
            item_brand_rcv.setVisibility(View.GONE);
            return;
        }

        ViewModifyUtils.setWidthWithFlags(item_brand_rcv, 351);

        // The adapter and the scroll listener are created only on the first bind that has 3 or
        // more items. Both read the latest bound TimesBizInfo; later binds only refresh newList.
        if (brandItemBoAdapter == null) {
            brandItemBoAdapter = new CommonAdapter<ItemBo>(item_brand_rcv.getContext(), R.layout.yj_item_brand_team_item_of_item, newList) {
                @Override
                protected void convert(ViewHolder holder, final ItemBo item, final int position) {
                    final ImageView ivGoodPic = (ImageView) holder.getView(R.id.ivGoodPic);
                    ImageView img_over = (ImageView) holder.getView(R.id.img_over);
                    // Only the first good gets a left margin (12), and every good gets a right
                    // margin of 6, so the strip starts indented and keeps even gaps.
                    if (position == 0) {
                        ViewModifyUtils.setLeftMarginWithFlags(holder.getConvertView(), 12);
                    } else {
                        ViewModifyUtils.setLeftMarginWithFlags(holder.getConvertView(), 0);
                    }
                    ViewModifyUtils.setRightMarginWithFlags(holder.getConvertView(), 6);
                    // Four or more goods use 96-sized pictures so more fit in the row; exactly
                    // three use 105. With 5 goods, for example, each picture and its overlay are
                    // 96 by 96.
                    if (newList.size() > 3) {
                        ViewModifyUtils.setWidthWithFlags(ivGoodPic, 96);
                        ViewModifyUtils.setHeightWithFlags(ivGoodPic, 96);
                        ViewModifyUtils.setWidthWithFlags(img_over, 96);
                        ViewModifyUtils.setHeightWithFlags(img_over, 96);
                    } else {
                        ViewModifyUtils.setWidthWithFlags(ivGoodPic, 105);
                        ViewModifyUtils.setHeightWithFlags(ivGoodPic, 105);
                        ViewModifyUtils.setWidthWithFlags(img_over, 105);
                        ViewModifyUtils.setHeightWithFlags(img_over, 105);
                    }


                    TextView tvRMBPrice = (TextView) holder.getView(R.id.tvPrice);
                    TextView tvSalePrice = (TextView) holder.getView(R.id.tvOldPrice);
                    // tvPrice shows getItemPrice and tvOldPrice shows getItemVipPrice, which is
                    // drawn struck through.
                    tvRMBPrice.setText("￥" + CommonTools.formatMoney(item.getItemPrice()));
                    tvSalePrice.setText("￥" + CommonTools.formatMoney(item.getItemVipPrice()));
                    tvSalePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    ImageLoaderUtils.setImageRound(4.0f, item.getItemImgSmall(), ivGoodPic);
                    img_over.setBackground(ShapeSingle.SingleHolder.instance.drawable);
                    // Only subject entries (bizType 2) set the overlay. A good that is on sale
                    // (disabled 0) and in stock hides it, on sale with stock 0 or below shows
                    // shape_over_50, and any other disabled value shows shape_soldout_50. For
                    // other bizTypes the overlay keeps whatever visibility it had.
                    if (mTimesBizInfo.getBizType() == 2) {
                        img_over.setVisibility(View.VISIBLE);
                        if (item.getDisabled() == 0) {//onsale
                            if (item.getStock() > 0) {//stock>0
                                img_over.setVisibility(View.GONE);
                            } else {
                                img_over.setImageResource(R.drawable.shape_over_50);
                            }
                        } else {
                            img_over.setImageResource(R.drawable.shape_soldout_50);
                        }
                    }

                    TextView tvSaleVolume = (TextView) holder.getView(R.id.tvSaleVolume);
                    // INVISIBLE rather than GONE keeps the label's space, so cards with and
                    // without a store code line up.
                    if (StringUtils.isNullOrEmpty(item.getStoreCode())) {
                        UIUtil.setViewVisibility(tvSaleVolume, UIUtil.ViewState.INVISIBLE);
                    } else {
                        UIUtil.setViewVisibility(tvSaleVolume, UIUtil.ViewState.VISIBLE);
                        tvSaleVolume.setText(item.getStoreCode());
                    }

                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ACTLaunch.getInstance().openItemDetailById(item.getItemId());
                            // The reported position is 1-based, so the first good in the strip
                            // reports "1".
                            YJReportTrack.reportItemClick("10001", "", "专题商品", "", ItemReportUtil.getTabName(), item.getItemName(), "" + (position + 1), "" + item.getItemId(), GrayUtils.getInstance().getDescription());
                        }
                    });
                }
            };
            item_brand_rcv.setAdapter(brandItemBoAdapter);

            addScrollLastVisibleItemCountListener(item_brand_rcv,timesBizInfo);
        }else {
            brandItemBoAdapter.notifyDataSetChanged();
        }

    }

    /**
     * bizType 1 opens the brand page, 2 opens the subject page, and any other value makes the
     * header tap do nothing.
     */
    private void gotoMoreNext(int position,@NonNull TimesBizInfo timesBizInfo) {
        if(timesBizInfo.getBizType() == 1){
            //品牌
            gotoBrand(timesBizInfo);
        }else if(timesBizInfo.getBizType() == 2){
            //专题
            gotoSubject(timesBizInfo,position);
        }
    }

    /**
     * 跳转到品牌
     */
    private void gotoBrand(@NonNull TimesBizInfo timesBizInfo) {
        // The page operation is tracked before the brand page is opened.
        YJReportTrack.trackPageOperation("22", "" + timesBizInfo.getBizId());
        ACTLaunch.getInstance().openBrandPage(timesBizInfo.getBizId());
    }

    /**
     * 跳转到专题
     */
    private void gotoSubject(@NonNull TimesBizInfo timesBizInfo,int position) {
        // The report carries the subject id, the subject key prefix joined with that id, the
        // subject name, the outer row position and the current tab name.
        YJReportTrack.trackClickListPoint("10001", "" + timesBizInfo.getBizId(), YJPID.PREFIX_SUB.getKey() + timesBizInfo.getBizId(), timesBizInfo.getBizName(), "" + position, ItemReportUtil.getTabName());
        ACTLaunch.getInstance().openSpecialTopicById("" + timesBizInfo.getBizId());
    }

    private void addScrollLastVisibleItemCountListener(RecyclerView recyclerView, TimesBizInfo timesBizInfo){
        // The row's strip is reused by a new instance on every bind, so the listener of the entry
        // bound before is removed first.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only leftward scrolls (negative dx) are skipped. A dx of 0, which RecyclerView
                // also sends after a layout pass, still records the count.
                if(dx<0){
                    return;
                }
                // Passes the field rather than the captured parameter, so the count is saved under
                // whichever entry was bound last.
                saveScrollLastVisibleItemCount(recyclerView,mTimesBizInfo);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @CatchException
    private void saveScrollLastVisibleItemCount(RecyclerView recyclerView,TimesBizInfo timesBizInfo) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The count is the last visible position plus one. With no visible good, NO_POSITION (-1)
        // gives 0, and a missing layout manager also gives 0.
        int itemCount = linearLayoutManager==null?0:linearLayoutManager.findLastVisibleItemPosition() + 1;
        if(itemCount < 0){
            return;
        }
        // Caps the count at the number of bound goods. A last visible position of 4 gives 5, which
        // becomes 3 if only three goods are bound.
        if(newList != null && itemCount > newList.size()){
            itemCount =  newList.size();
        }
        KLog.i("itemCount="+itemCount);
        // Stores the count as the end index for this entry's bizId.
        ItemSubjectLeaveExposureUtil.getInstance().setEndIndex(timesBizInfo.getBizId(), itemCount);
    }

}
